/*
 * Receives total bytes in and out along with the current speed each way.
 */
package com.renlalin.vpnsdk.interfaces;

public interface BytesUpdatedListener {
    void updateByteCount(long dataIn, long dataOut, long speedIn, long speedOut);
}
