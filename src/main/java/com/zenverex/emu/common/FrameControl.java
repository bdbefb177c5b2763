package com.zenverex.emu.common;

/**
 * 帧率控制。FbaView 持有一个, 不调用它的任何方法 (桢率由内核 coreLoop 控制)。
 */
public class FrameControl {
}
