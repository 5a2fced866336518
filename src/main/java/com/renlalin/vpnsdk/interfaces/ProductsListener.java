/*
 * Receives either the list of purchasable plans or a failure message.
 */
package com.renlalin.vpnsdk.interfaces;

import com.renlalin.vpnsdk.rest.model.ProductInfo;

import java.util.List;

public interface ProductsListener {
    void onSuccess(List<ProductInfo> products);
    void onFailed(String message);
}
