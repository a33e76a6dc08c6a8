/*
 * Holds an order preview: one delivery address, a list of per-shop cart groups each with its
 * product lines, and the total price and shipping strings. All four levels extend BaseObservable,
 * yet the outer object's setters never notify, so replacing the address, the cart list or the
 * totals does not refresh bound views by itself. Inside, only some setters notify: realName,
 * mobile and address on the address; compName on a shop group; productName, productNumber, unit
 * and isPrivate on a line. totalPrice and shipping are stored as given and never computed from the
 * lines here.
 */
package com.midarel.model.trade;

import androidx.databinding.BaseObservable;
import com.midarel.lib.BR;
import com.midarel.model.product.Property;
import java.util.List;

/**
 * Order preview (openapi.order.add.preview): delivery address, the cart lines per shop and the totals.
 */
public class ConfirmOrderInfo extends BaseObservable {

    /**
     * Replacing the whole address object sends no notification; editing fields of the current one
     * through its notifying setters does.
     */
    private AddressDataInfo addressData;
    private List<CartListInfo> cartList;
    /**
     * totalPrice and shipping stay strings; summing them or checking them against line prices
     * requires parsing first.
     */
    private String totalPrice;
    private String shipping;

    public AddressDataInfo getAddressData() {
        return addressData;
    }

    public void setAddressData(AddressDataInfo addressData) {
        this.addressData = addressData;
    }

    public List<CartListInfo> getCartList() {
        return cartList;
    }

    public void setCartList(List<CartListInfo> cartList) {
        this.cartList = cartList;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    /**
     * Carries the same three visible values as ContactInfo plus deliveryId and isDefault, and
     * those two are stored silently.
     */
    public static class AddressDataInfo extends BaseObservable {

        private String deliveryId;
        private String realName;
        private String mobile;
        private String address;
        private String isDefault;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
            // Notifies after the assignment, so a listener reacting to BR.realName reads the new
            // value; mobile and address follow the same pattern.
            notifyPropertyChanged(BR.realName);
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
            notifyPropertyChanged(BR.mobile);
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
            notifyPropertyChanged(BR.address);
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * One shop's group of preview lines; companyId is stored without notification, while compName
     * notifies.
     */
    public static class CartListInfo extends BaseObservable {

        private String companyId;
        private String compName;
        private List<ProductListInfo> productList;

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
            notifyPropertyChanged(BR.compName);
        }

        public List<ProductListInfo> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListInfo> productList) {
            this.productList = productList;
        }

        /**
         * Distinct from CartInfo.ProductListInfo despite the shared name: it lacks cartId,
         * minimum, normNum and the check flag, so the two types are not interchangeable.
         */
        public static class ProductListInfo extends BaseObservable {

            private String productId;
            private String productName;
            private String productImage;
            private String productNumber;
            private String price;
            private String unit;
            private String isPrivate;
            private List<Property> normValue;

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
                notifyPropertyChanged(BR.productName);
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

            /**
             * price, productId, productImage and normValue are set without notification, unlike
             * the neighbouring productNumber and unit.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
                notifyPropertyChanged(BR.unit);
            }

            public String getIsPrivate() {
                return isPrivate;
            }

            public void setIsPrivate(String isPrivate) {
                this.isPrivate = isPrivate;
                notifyPropertyChanged(BR.isPrivate);
            }

            public List<Property> getNormValue() {
                return normValue;
            }

            public void setNormValue(List<Property> normValue) {
                this.normValue = normValue;
            }
        }
    }
}
