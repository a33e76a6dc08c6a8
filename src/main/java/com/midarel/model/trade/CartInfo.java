/*
 * Holds one shop's cart: company id and name, an availability flag, a local whole-shop selection
 * flag and the shop's product lines. Both the shop and each line extend BaseObservable, but only
 * some setters call notifyPropertyChanged, so bound views refresh only for those properties:
 * available here, and productNumber and price on a line. The other setters change the value
 * silently, and a view bound to them shows the change only when it next reads the value. Nothing
 * in these classes keeps companyCheck in step with the lines' check flags or recomputes any total.
 */
package com.midarel.model.trade;

import androidx.databinding.BaseObservable;
import com.midarel.lib.BR;
import com.midarel.model.product.Property;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart items of one shop; observable for the cart bindings. companyCheck is the local "whole shop selected" state.
 */
public class CartInfo extends BaseObservable {

    private String companyId;
    private String compName;
    private boolean available;
    private boolean companyCheck;
    private ArrayList<ProductListInfo> productList;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Stores the value before notifying BR.available, so listeners reacting to the notification
     * see the new value.
     */
    public void setAvailable(boolean available) {
        this.available = available;
        notifyPropertyChanged(BR.available);
    }

    public boolean getCompanyCheck() {
        return companyCheck;
    }

    /**
     * Does not notify, so a bound checkbox is not refreshed by this call alone.
     */
    public void setCompanyCheck(boolean companyCheck) {
        this.companyCheck = companyCheck;
    }

    public ArrayList<ProductListInfo> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductListInfo> productList) {
        this.productList = productList;
    }

    /**
     * Static nested line type, distinct from ConfirmOrderInfo.CartListInfo.ProductListInfo, which
     * has no cartId, minimum, normNum or check.
     */
    public static class ProductListInfo extends BaseObservable {

        private String cartId;
        private String productId;
        private String productName;
        private String productImage;
        /**
         * productNumber, minimum and normNum are strings, so comparing a quantity against the
         * minimum needs parsing, and nothing here enforces that rule.
         */
        private String productNumber;
        private String price;
        private String unit;
        private String minimum;
        private String normNum;
        private String isPrivate;
        private List<Property> normValue;
        private boolean check;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public void setProductNumber(String productNumber) {
            this.productNumber = productNumber;
            notifyPropertyChanged(BR.productNumber);
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
            notifyPropertyChanged(BR.price);
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getMinimum() {
            return minimum;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }

        public String getNormNum() {
            return normNum;
        }

        public void setNormNum(String normNum) {
            this.normNum = normNum;
        }

        public String getIsPrivate() {
            return isPrivate;
        }

        public void setIsPrivate(String isPrivate) {
            this.isPrivate = isPrivate;
        }

        public List<Property> getNormValue() {
            return normValue;
        }

        public void setNormValue(List<Property> normValue) {
            this.normValue = normValue;
        }

        public boolean getCheck() {
            return check;
        }

        /**
         * Per-line selection; silent like companyCheck and independent of it.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
