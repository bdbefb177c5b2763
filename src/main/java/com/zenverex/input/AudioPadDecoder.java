/*
 * Turns a headset-microphone audio signal into gamepad events. A recording thread reads 8-sample
 * chunks from a shared AudioRecord, and calculateVol measures the spacing between sign changes and
 * runs a state machine that assembles 62-bit frames. decodeFrame splits each frame into 16
 * active-low button bits, four 8-bit axis values and one nibble of a packet that pushNibble
 * collects. Button edges, axis values and assembled packets go to the DecoderListener given to the
 * constructor, all on the recording thread. stopRecording stops and releases the static recorder
 * that startRecording stores, so startRecording must come first. The frame-assembly counters and
 * the previous button bits are static, so every instance shares them and they carry over when a
 * new decoder is created.
 */
package com.zenverex.input;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Process;

import com.zenverex.emu.utils.GameSirEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioPadDecoder {
    /**
     * Bit positions within the 16-bit button word built by decodeFrame, where a low bit means
     * pressed. Positions 14 and 15 have no case in the switch, so they raise no event.
     */
    public static final int PRESS_DPAD_UP = 0;
    public static final int PRESS_DPAD_DOWN = 1;
    public static final int PRESS_DPAD_LEFT = 2;
    public static final int PRESS_DPAD_RIGHT = 3;
    public static final int PRESS_BUTTON_Y = 4;
    public static final int PRESS_BUTTON_B = 5;
    public static final int PRESS_BUTTON_A = 6;
    public static final int PRESS_BUTTON_X = 7;
    public static final int PRESS_BUTTON_L1 = 8;
    public static final int PRESS_BUTTON_R1 = 9;
    public static final int PRESS_BUTTON_L2 = 10;
    public static final int PRESS_BUTTON_R2 = 11;
    public static final int PRESS_BUTTON_SELECT = 12;
    public static final int PRESS_BUTTON_START = 13;
    public static final int PRESS_SLOT_14 = 14;
    public static final int PRESS_SLOT_15 = 15;
    
    /**
     * Each release constant is its press position plus 100, matching the i + 100 switch in
     * decodeFrame.
     */
    public static final int RELEASE_DPAD_UP = 100;
    public static final int RELEASE_DPAD_DOWN = 101;
    public static final int RELEASE_DPAD_LEFT = 102;
    public static final int RELEASE_DPAD_RIGHT = 103;
    public static final int RELEASE_BUTTON_Y = 104;
    public static final int RELEASE_BUTTON_B = 105;
    public static final int RELEASE_BUTTON_A = 106;
    public static final int RELEASE_BUTTON_X = 107;
    public static final int RELEASE_BUTTON_L1 = 108;
    public static final int RELEASE_BUTTON_R1 = 109;
    public static final int RELEASE_BUTTON_L2 = 110;
    public static final int RELEASE_BUTTON_R2 = 111;
    public static final int RELEASE_BUTTON_SELECT = 112;
    public static final int RELEASE_BUTTON_START = 113;
    public static final int RELEASE_SLOT_14 = 114;
    public static final int RELEASE_SLOT_15 = 115;

    public static final int CODE_PRESS_BASE = 10000;
    public static final int CODE_RELEASE_BASE = 10001;
    
    /**
     * Broadcast action that BaseHeadsetPlugReceiver sends, with a true "open" extra, just before
     * it starts recording.
     */
    public static final String OPEN_ACTION = "zenverex_open_ation";

    public static final float PI_APPROX = 3.1415925f;
    /**
     * Previous 16 button bits. Starting at 0xFFFF means all released, so the first frame sends a
     * key down for each low bit and no key ups.
     */
    public static long prevBits = 0xFFFF;
    /**
     * Frame-assembly state: runCount counts consecutive long intervals, zeroCount the zero bits of
     * the current frame, bitCount its bits so far, and halfCount short intervals still waiting for
     * a partner. bitBuffer collects the bits most significant first.
     */
    static int runCount = 0;
    static int zeroCount = 0;
    static int bitCount = 0;
    static int halfCount = 0;
    static long bitBuffer = 0;
    
    
    /**
     * About 0.414. updateDirection sets an axis only when that axis's component exceeds this many
     * times the other component's magnitude.
     */
    public static double TAN_22_5 = Math.tan(Math.toRadians(22.5));
    public static int DEFAULT_STEP = 2;
    /**
     * Last direction sent through emitDirectionKeys, each -1, 0 or 1. The alt pair holds the same
     * for calls with alt set, so each source's changes are judged against its own last state.
     */
    int lastDirX;
    int lastDirY;
    int altDirX;
    int altDirY;

    ReportListener listener;
    /**
     * When false, decodeFrame still updates prevBits but sends no key events, so presses made
     * meanwhile are not replayed when keys are enabled again.
     */
    public boolean keysEnabled;
    DecoderListener decoderListener;
    /**
     * The thresholds set here classify the gap between level changes: under 2 samples is noise, 2
     * to 4 is a short half, 5 to 9 is long, and over 9 is a break.
     */
    public AudioPadDecoder(DecoderListener listener) {
        this.keysEnabled = true;
        this.sampleQueue = new ArrayList<short[]>();
        this.cache = new HashMap<String, short[]>();
        this.running = false;
        this.sampleRate = 0;
        this.state = 0;
        this.level = 0;
        this.lastLevel = 0;
        this.nIndex = 0;
        this.lastIndex = 0;
        this.statePauseLength = 0;
        this.statePauseShort = 0;
        this.maxEvents = 100;
        this.minGap = 10;
        this.gapBase = 20;
        this.reservedLimit = 6;
        this.buffer = new long[50000];
        this.shortPulseMin = 5;
        this.noiseMin = 2;
        this.longPulseMax = 9;
        // state_Reset, stateInitialWait and statePauseFourth must stay 0, 4 and 5, since
        // calculateVol's switch uses those literal case labels.
        this.state_Reset = 0;
        // With a threshold of 0, negative samples read as level 0 and zero-or-positive ones as
        // level 1.
        this.sampleThreshold = 0;
        this.stata_PauseFirst = 1;
        this.statePauseSecond = 2;
        this.stata_PauseThird = 3;
        this.stateInitialWait = 4;
        this.statePauseFourth = 5;
        this.read_First = false;
        this.readFirstIndex = 0;
        this.readCount = 0;
        this.frameCount = 0;
        this.frames = new short[20][320];
        this.readFrameLength = 20;
        this.readFrameStart = 0;
        this.readFrameEnd = 0;
        // Both arrays are sized from maxEvents, so maxEvents must be assigned above this point;
        // otherwise they would take its default of 0.
        this.llResults = new long[maxEvents];
        this.llCommandCodes = new long[maxEvents];
        this.pPressedKeys = new byte[12];
        this.motionValues = new int[4];
        this.decoderListener = listener;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    /**
     * Reads audio and feeds the decoder until running goes false or a newer RecordThread replaces
     * it in recordThread.
     */
    class RecordThread extends Thread {
        private int readSize;
        private StringBuilder builder = new StringBuilder();

        /**
         * run overwrites readSize with 8, so each read asks for 8 samples whatever buffer size
         * startRecording received.
         */
        public RecordThread(int readSize) {
            this.readSize = readSize;
        }

        @Override
        public void run() {
            this.readSize = 8;
            short[] buffer = new short[this.readSize];
            // Urgent audio priority, so reads keep pace with the device.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            // A thread replaced by a later startRecording ends and leaves the new one's flag alone.
            while (running && recordThread == this) {
                int num = recorder.read(buffer, 0, this.readSize);
                // Only a positive count is passed on. The chunk is decoded before it is handed to
                // the report listener, so the listener sees samples whose events were already
                // sent.
                if (num > 0) {
                    calculateVol(buffer);
                    if (listener != null) {
                        listener.onReport(buffer, num);
                    }
                }
            }
            if (recordThread == this)
                running = false;
        }

        /**
         * Keeps up to 31 characters; appending a 32nd empties the builder entirely rather than
         * trimming it.
         */
        private void appendLog(char toEnter) {
            this.builder.append(toEnter);
            if (this.builder.length() > 31) {
                this.builder.delete(0, this.builder.length());
            }
        }

        // Measures the spacing between level changes and assembles the 62-bit frames.
		private void calculateVol(short[] source) {
            for (int i = 0; i < source.length; i++) {
                // Zero samples are skipped and do not advance nIndex, so interval lengths count
                // only nonzero samples.
                if (source[i] != 0) {
                    nIndex++;
                    if (source[i] < sampleThreshold) {
                        level = 0;
                    } else {
                        level = 1;
                    }
                    // pauseLength is the number of nonzero samples since the last accepted change.
                    if (level != lastLevel) {
                        int pauseLength = nIndex - lastIndex;
                        switch (state) {
                            // In reset state the first change only anchors lastIndex and starts
                            // the preamble search.
                            case 0:
                                state = stateInitialWait;
                                break;
                            // Preamble search: long intervals build runCount, and two short
                            // intervals in a row after more than 8 long ones open a frame. For
                            // example, nine longs then two shorts enter state 5, while eight longs
                            // then two shorts fall back to reset.
                            case 4:
                                if (pauseLength > longPulseMax) {
                                    runCount = 0;
                                    state = state_Reset;
                                    halfCount = 0;
                                } else if (pauseLength < shortPulseMin) {
                                    // A glitch under noiseMin is dropped without moving lastIndex,
                                    // so its samples count toward the next interval.
                                    if (pauseLength < noiseMin) {
                                        lastLevel = level;
                                        continue;
                                    }
                                    halfCount++;
                                    if (halfCount == 2) {
                                        if (runCount > 8) {
                                            bitBuffer = 0;
                                            bitCount = 0;
                                            state = statePauseFourth;
                                            zeroCount = 0;
                                            // Sets read_First once while readFirstIndex is 0 and
                                            // readCount - gapBase is below minGap. With the
                                            // initial readCount of 0, 0 - 20 = -20 is below 10, so
                                            // the first frame start sets it.
                                            if (!(read_First || readFirstIndex != 0 || readCount - gapBase >= minGap)) {
                                                read_First = true;
                                            }
                                        } else {
                                            state = state_Reset;
                                        }
                                        runCount = 0;
                                        halfCount = 0;
                                    }
                                } else if (halfCount == 1) {
                                    state = state_Reset;
                                    runCount = 0;
                                    halfCount = 0;
                                } else {
                                    runCount++;
                                    halfCount = 0;
                                }
                                break;
                            // Frame body: a long interval is a 1 bit and a pair of short intervals
                            // is a 0 bit, shifted in most significant first.
                            case 5:
                                if (pauseLength >= shortPulseMin && pauseLength <= longPulseMax) {
                                    bitCount++;
                                    runCount++;
                                    // Aborts on a lone short before a long, on a run of more than
                                    // 8 ones, or on a 1 arriving as bit 9, 18, 27, 36, 45 or 54,
                                    // which must be 0. Those six zeros are why a complete frame
                                    // needs zeroCount of at least 6.
                                    if (halfCount == 1 || runCount > 8 || bitCount % 9 == 0) {
                                        state = state_Reset;
                                        runCount = 0;
                                        zeroCount = 0;
                                        bitCount = 0;
                                        halfCount = 0;
                                        lastLevel = level;
                                        continue;
                                    }
                                    bitBuffer = (bitBuffer << 1) + 1;
                                    halfCount = 0;
                                } else {
                                    if (pauseLength > longPulseMax) {
                                        state = state_Reset;
                                        runCount = 0;
                                        zeroCount = 0;
                                        bitCount = 0;
                                        halfCount = 0;
                                        lastLevel = level;
                                        continue;
                                    }
                                    if (pauseLength < noiseMin) {
                                        lastLevel = level;
                                        continue;
                                    }
                                    halfCount++;
                                    if (halfCount == 2) {
                                        bitBuffer <<= 1;
                                        zeroCount++;
                                        bitCount++;
                                        runCount = 0;
                                        halfCount = 0;
                                    }
                                }
                                // After 62 bits, bitBuffer holds six groups of 9 (8 data bits plus
                                // a separator zero) followed by 8 final bits. The frame is decoded
                                // only with at least 6 zeros, and the machine resets either way.
                                if (bitCount == 62) {
                                    frameCount++;
                                    if (zeroCount >= 6) {
                                        uLongResult = bitBuffer;
                                        // frameCount only grows in this class, so only frames 1 to
                                        // 99 are recorded, into indices 0 to 98. Later frames are
                                        // still decoded.
                                        if (frameCount < maxEvents && frameCount > 0) {
                                            llResults[frameCount - 1] = (long) readFirstIndex;
                                            llCommandCodes[frameCount - 1] = uLongResult;
                                        }
                                        decodeFrame(bitBuffer);
                                    }
                                    state = state_Reset;
                                    bitCount = 0;
                                    bitBuffer = 0;
                                    halfCount = 0;
                                    runCount = 0;
                                    zeroCount = 0;
                                }
                                break;
                            default:
                                break;
                        }
                        lastIndex = nIndex;
                    }
                }
            }
            // Carries the final level into the next chunk, so a change spanning two reads is still
            // detected.
            lastLevel = level;
        }
    }

    private ArrayList<short[]> sampleQueue;
    HashMap<String, short[]> cache;
    /**
     * Volatile because the record thread polls these while startRecording and stopRecording write
     * them from the caller's thread.
     */
    private volatile boolean running;
    private volatile RecordThread recordThread;
    /**
     *  44100
     */
    public int sampleRate;
    public int state;
    public int level;
    public int lastLevel;
    public int nIndex;
    public int lastIndex;
    public int statePauseLength;
    public int statePauseShort;
    public int maxEvents;
    public int minGap;
    public int gapBase;
    public int reservedLimit;
    public long[] buffer;
    public int shortPulseMin;
    public int noiseMin;
    public int longPulseMax;
    public int state_Reset;
    public int sampleThreshold;
    public int stata_PauseFirst;
    public int statePauseSecond;
    public int stata_PauseThird;
    public int stateInitialWait;
    public int statePauseFourth;
    public boolean read_First;
    public int readFirstIndex;
    public int readCount;
    public int frameCount;
    public long uLongResult;
    short[][] frames;
    public int readFrameLength;
    public int readFrameStart;
    public int readFrameEnd;
    public long[] llResults;
    public long[] llCommandCodes;
    
    /**
     * Static, so it is shared by all decoder instances. startRecording overwrites it, and
     * stopRecording stops and releases whichever was stored last.
     */
    public static AudioRecord recorder;

    /**
     * Stores sampleRate alone; calculateVol measures intervals in sample counts and does not read
     * it.
     */
    public void setSampleRate(int channelConfig, int audioFormat, Context appContext, int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * recordThread is replaced before running is set, so the previous thread fails its loop check
     * and ends without clearing running, while the new thread's first check passes.
     */
    public void startRecording(AudioRecord audioRecord, int audioBufferSize) {
        recorder = audioRecord;
        audioRecord.startRecording();
        recordThread = new RecordThread(audioBufferSize);
        this.running = true;
        recordThread.start();
    }

    /**
     * Does not wait for the record thread, which leaves its loop at its next check of running.
     */
    public void stopRecording() {
        this.running = false;
        this.sampleQueue.clear();
        recorder.stop();
        recorder.release();
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Bits 8, 17, 26, 35, 44 and 53 are the separator zeros that calculateVol enforced, so every
     * field below skips them, and bits 0-7 go to pushNibble.
     */
    private void decodeFrame(long data) {
        pushNibble((int) (0xFFL & data));

        // Button states come from bits 9-16 and 18-25 of the frame
        long buttonData = ((0x3FC0000L & data) >> 18 << 8) + ((0x1FE00L & data) >> 9);
        // Each axis is 8 bits, 0 to 255: axis 0 from bits 54-61, axis 1 from 45-52, axis 3 from
        // 36-43 and axis 2 from 27-34.
        this.motionValues[0] = (int) ((data & 0x3FC0000000000000L) >> 54);
        this.motionValues[1] = (int) ((data & 0x1FE00000000000L) >> 45);
        this.motionValues[2] = (int) ((0x7F8000000L & data) >> 27);
        this.motionValues[3] = (int) ((0xFF000000000L & data) >> 36);
        // Sent on every decoded frame, changed or not, in a reused array that the next frame
        // overwrites.
        decoderListener.onSendMotion(this.motionValues);

        // Walks the 16 bits from bit 0 upward, shifting prevBits alongside; a 1-to-0 change is a
        // press and 0-to-1 a release. Example: prevBits 0xFFFF and buttons 0xFFFE send one key
        // down for position 0, the up key.
        long bit = buttonData;
        for (int i = 0; i < 16; i++) {
            if ((1L & bit) != (1L & prevBits)) {
                long bitValue = 1L & bit;
                
                if (bitValue == 0L) {
                    if (keysEnabled) {
                        switch (i) {
                            case PRESS_DPAD_UP:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_UP);
                                break;
                            case PRESS_DPAD_DOWN:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_DOWN);
                                break;
                            case PRESS_DPAD_LEFT:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_LEFT);
                                break;
                            case PRESS_DPAD_RIGHT:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_RIGHT);
                                break;
                            case PRESS_BUTTON_Y:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_Y);
                                break;
                            case PRESS_BUTTON_B:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_B);
                                break;
                            case PRESS_BUTTON_A:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_A);
                                break;
                            case PRESS_BUTTON_X:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_X);
                                break;
                            case PRESS_BUTTON_L1:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_L1);
                                break;
                            case PRESS_BUTTON_R1:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_R1);
                                break;
                            case PRESS_BUTTON_L2:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_L2);
                                break;
                            case PRESS_BUTTON_R2:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_R2);
                                break;
                            case PRESS_BUTTON_SELECT:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_SELECT);
                                break;
                            case PRESS_BUTTON_START:
                                this.decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_BUTTON_START);
                                break;
                            default:
                                break;
                        }
                    }

                }

                if (bitValue == 1L) {
                    if (keysEnabled) {
                        // Adds 100 so the release constants can serve as case labels.
                        switch (i + 100) {
                            case RELEASE_DPAD_UP:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_UP);
                                break;
                            case RELEASE_DPAD_DOWN:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_DOWN);
                                break;
                            case RELEASE_DPAD_LEFT:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_LEFT);
                                break;
                            case RELEASE_DPAD_RIGHT:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_RIGHT);
                                break;
                            case RELEASE_BUTTON_Y:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_Y);
                                break;
                            case RELEASE_BUTTON_B:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_B);
                                break;
                            case RELEASE_BUTTON_A:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_A);
                                break;
                            case RELEASE_BUTTON_X:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_X);
                                break;
                            case RELEASE_BUTTON_L1:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_L1);
                                break;
                            case RELEASE_BUTTON_R1:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_R1);
                                break;
                            case RELEASE_BUTTON_L2:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_L2);
                                break;
                            case RELEASE_BUTTON_R2:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_R2);
                                break;
                            case RELEASE_BUTTON_SELECT:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_SELECT);
                                break;
                            case RELEASE_BUTTON_START:
                                this.decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_BUTTON_START);
                                break;
                            default:
                                break;
                        }
                    }

                }

            }
            bit >>= 1;
            prevBits >>= 1;
        }
        // Stored after the loop because the loop consumed prevBits by shifting it.
        prevBits = buttonData;
    }

    /**
     * Twelve 4-bit slots filled by pushNibble, plus the reused axis array for onSendMotion.
     */
    byte[] pPressedKeys;
    int[] motionValues;
	
    /**
     * Each frame carries one nibble: the high 4 bits pick a slot (modulo 12, so 12 to 15 fold onto
     * 0 to 3) and the low 4 bits are its value. Receiving slot 11 assembles the packet, so slots 0
     * to 10 must already hold the current packet's nibbles.
     */
    private void pushNibble(int data) {
        int index = (data >> 4) % this.pPressedKeys.length;
        this.pPressedKeys[index] = (byte) (data & 15);
        if (index == 11) {
            long tmp = 0;
            // Packs the 12 nibbles into 48 bits, one byte per pair, from slots 10 and 11 in the
            // top byte down to slots 0 and 1 in the low byte. Example: slot 0 = 0x3 and slot 1 =
            // 0xA give a low byte of 0x3A.
            for (int i = 0; i < 12; i += 2) {
                tmp = (tmp << 8) + (this.pPressedKeys[10 - i] << 4) + this.pPressedKeys[11 - i];
            }
            int crc = 0;
            // Takes 8 check bits out of the 48. Bit b comes from position 5b + 5 of the value as
            // it stands, and that bit is then cut out by joining the bits above it to those below.
            // Each cut shifts the higher bits down by one, so the positions refer to the shrinking
            // value, and 40 data bits remain.
            for (int b = 0; b < 8; b++) {
                int intermediate = (b * 5) + 5;
                crc |= (((1L << intermediate) & tmp)) > 0 ? 1 << b : 0;

                tmp = ((tmp >> intermediate+1) << (intermediate))
                        + (tmp & ((1L << (intermediate)) - 1));
            }
            // 100110001 (x^8 + x^5 + x^4 + x^0)
            long remainder = polyRemainder(tmp, (long)crc, 8, 0b100110001);
            
            // The five data bytes are passed in reverse order, so 0xAABBCCDDEE becomes
            // 0xEEDDCCBBAA. The second argument is the remainder of the data, followed by the
            // check bits, divided by the polynomial.
            decoderListener.onProductId(
            		(((tmp & 0xFF) << 32) + ((tmp & 0xFF00) << 16) + ((tmp & 0xFF0000)) + ((tmp & 0xFF000000L) >> 16) + ((tmp & 0xFF00000000L) >> 32)),
            		(int)remainder
            );
        }
    }
	
	/**
	 * Carry-less (GF(2)) remainder of lhs with rhs placed in its low modbits bits, divided by mod;
	 * rhs is expected to fit in modbits bits. Example: lhs 1, rhs 0, modbits 8 and mod 0x131 give
	 * rem 0x100, one XOR with 0x131, and a result of 0x31.
	 */
	static long polyRemainder(long lhs, long rhs, long modbits, long mod) {
		long mask = 1L << modbits;
		long rem = (lhs << modbits) + rhs;
		
		while(rem >= mask) {		
			long mod2 = mod;
			// Align mod 2^modbits
			while (mod2 << 1 <= rem) {
				mod2 <<= 1;
			}
			// Subtract away
			rem = rem ^ mod2;
		}
		
		return rem;
	}
	
	/**
	 * Maps an accumulated (x, y) vector to one of eight directions or center and sends changes
	 * through emitDirectionKeys. A squared length under 20 is center. Example: (10, 3) has 3/10 =
	 * 0.3 for y, so only right is set, while (10, 10) sets right and up.
	 */
	private void updateDirection(long accum_x, long accum_y, boolean alt) {
        int newDirX;
        int newDirY;
		if((accum_x*accum_x) + (accum_y*accum_y) < 20) {
            newDirX = 0;
            newDirY = 0;
		} else {
            if(accum_x != 0) {		
                double slope = (double)accum_y/(double)accum_x;
                if(accum_x < 0) {
                    slope = -slope;
                }
                
                if(slope > TAN_22_5) {
                    newDirY = 1;
                } else if(slope < -TAN_22_5) {
                    newDirY = -1;
                } else {
                    newDirY = 0;
                }
            } else {
                // With x zero, the length check guarantees y is nonzero, so only its sign decides.
                if(accum_y > 0) {
                    newDirY = 1;
                } else {
                    newDirY = -1;
                }
            }
            

            if(accum_y != 0) {		
                double slope = (double)accum_x/(double)accum_y;
                if(accum_y < 0) {
                    slope = -slope;
                }
                
                if(slope > TAN_22_5) {
                    newDirX = 1;
                } else if(slope < -TAN_22_5) {
                    newDirX = -1;
                } else {
                    newDirX = 0;
                }
            } else {
                if(accum_x > 0) {
                    newDirX = 1;
                } else {
                    newDirX = -1;
                }
            }
		}

        // alt selects which stored pair is compared and replaced.
        if(alt == false) {
            emitDirectionKeys(lastDirX, lastDirY, newDirX, newDirY);
            lastDirX = newDirX;
            lastDirY = newDirY;
        } else {
            emitDirectionKeys(altDirX, altDirY, newDirX, newDirY);
            altDirX = newDirX;
            altDirY = newDirY;
        }
		
	}
	
	/**
	 * On each axis a change releases the previous key and presses the new one; 0 sends nothing and
	 * a positive y means up. Example: going from (1, 0) to (0, 1) sends right up, then up down.
	 */
	private void emitDirectionKeys(int prevDirX, int prevDirY, int newDirX, int newDirY) {
		if(prevDirX != newDirX) {
			switch(prevDirX) {
			case -1: decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_LEFT); break;
			case 1: decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_RIGHT); break;
			}
			switch(newDirX) {
			case -1: decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_LEFT); break;
			case 1: decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_RIGHT); break;
			}
		}
		
		if(prevDirY != newDirY) {
			switch(prevDirY) {
			case -1: decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_DOWN); break;
			case 1: decoderListener.onSendKeyUp(GameSirEvent.KEYCODE_DPAD_UP); break;
			}
			switch(newDirY) {
			case -1: decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_DOWN); break;
			case 1: decoderListener.onSendKeyDown(GameSirEvent.KEYCODE_DPAD_UP); break;
			}
		}
		
	}

    /**
     * The key, motion and product-id callbacks come from decodeFrame and pushNibble on the
     * recording thread. onConnected and onDisconnected are called by BaseHeadsetPlugReceiver, not
     * by the decoder.
     */
    public interface DecoderListener {
        public void onSendKeyDown(int keycode);
        public void onSendKeyUp(int keycode);
        public void onSendMotion(int[] values);
        public void onProductId(long productId, int protocolVersion);
        public void onConnected();
        public void onDisconnected();
    }
}
