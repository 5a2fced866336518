/*
 * Declares one binding id constant, _all, with value zero.
 */
package com.galberio.adslib;

public class BR {

    public static final int _all = 0;

    public BR() {
    }
}
