/*
 * Holds one TncProductInfo under the property product, the only field of a product-detail body.
 */
package com.midarel.manager.http.service.model;

import com.midarel.model.product.TncProductInfo;

public class MyProductDetailModel {
    private TncProductInfo product;

    public TncProductInfo getProduct() {
        return product;
    }

    public void setProduct(TncProductInfo product) {
        this.product = product;
    }
}
