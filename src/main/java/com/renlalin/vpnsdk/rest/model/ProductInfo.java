package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * One plan that can be bought. Passed to the caller as it came.
 */
public class ProductInfo {
    @SerializedName("type")
    String type;
    @SerializedName("name")
    String name;
    @SerializedName("price")
    String price;
    @SerializedName("period")
    String period;
}
