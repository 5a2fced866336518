/*
 * One element of the bandwidth reply list. Gson fills bandwidth as text, and it stays null when
 * the field is absent.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

public class BandwidthResponse {
    @SerializedName("bandwidth")
    String bandwidth;

    public String getBandwidth() {
        return bandwidth;
    }
}
