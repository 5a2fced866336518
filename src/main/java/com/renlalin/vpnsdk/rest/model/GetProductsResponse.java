/*
 * Product reply: CommonResponse's result and message, plus the list Gson builds from the products
 * array.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductsResponse extends CommonResponse {
    @SerializedName("products")
    public List<ProductInfo> products;
}
