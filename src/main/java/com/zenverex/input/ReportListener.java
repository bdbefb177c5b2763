/*
 * Callback that receives a report as a short array with an integer level.
 */
package com.zenverex.input;

public interface ReportListener {

    public void onReport(short[] data, int level);
}
