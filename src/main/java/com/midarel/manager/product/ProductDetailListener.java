/*
 * Callback for a product-detail load: success hands over order info, company, coupons and price
 * description together; failure gives code and message, error nothing.
 */
package com.midarel.manager.product;

import com.midarel.model.company.CompanyInfo;
import com.midarel.model.coupon.CouponInfo;
import com.midarel.model.product.ProductOrderInfo;

import java.util.ArrayList;

public interface ProductDetailListener {
     void onSuccess(ProductOrderInfo productOrderInfo, CompanyInfo companyInfo, ArrayList<CouponInfo> couponList, String attrPriceDescript);
     void onFailed(String code, String message);
     void onError();

}
