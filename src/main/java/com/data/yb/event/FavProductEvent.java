package com.data.yb.event;

import com.midarel.model.product.ProductInfo;

/**
 * Posted when a product was collected (collect = true) or removed from favourites.
 */
public class FavProductEvent {

    private boolean collect;
    private ProductInfo info;

    public FavProductEvent(boolean collect, ProductInfo info) {
        this.collect = collect;
        this.info = info;
    }

    public boolean isCollect() {
        return collect;
    }

    public ProductInfo getInfo() {
        return info;
    }
}
