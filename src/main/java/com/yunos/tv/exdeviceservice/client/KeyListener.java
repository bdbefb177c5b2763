/*
 * Receives single key events and registered combination-key matches from the device manager.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

public interface KeyListener {
    void onDKey(DKeyEvent e);

    void onCombKey(CombKeyEvent ce);
}
