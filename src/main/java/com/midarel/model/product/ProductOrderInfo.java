/*
 * Extends ProductInfo with the data used when ordering a product: SKU property lists, quantity
 * price tiers, the SKU list, sample prices, stock, trade status, and several status and option
 * fields kept as strings. The nested static classes mirror nested objects of that data, and each
 * one is a plain bean. Every setter in the file stores the reference it is given without copying,
 * so a list returned by a getter is the stored list itself. The only computed member is
 * isWalanPro, which tests productType.
 */
package com.midarel.model.product;

import java.util.List;

public class ProductOrderInfo extends ProductInfo {
    /**
     * Kept as a nested SkuPropInfo, separate from the skus list; nothing here checks that values
     * in one appear in the other.
     */
    private SkuPropInfo skuProp;
    /**
     * Each tier is a number and price pair of strings; nothing here orders, parses or validates
     * the tiers.
     */
    private List<NumPricesInfo> numPrices;
    /**
     * Entries are SkusInfo objects, a separate type from ProSkuInfo, with their own field set and
     * no Parcel support.
     */
    private List<SkusInfo> skus;
    /**
     * sellStatus through freightType are stored as strings with no conversion, so callers have to
     * compare the string values themselves.
     */
    private String sellStatus;
    private String productCustomNumber;
    private String rapidDelivery;
    private String qualityGuarantee;
    private String freeReturn;
    /**
     * Despite the is prefix this is a String, and its accessors are getIsActivity and
     * setIsActivity rather than a boolean is-accessor.
     */
    private String isActivity;
    private String freightType;
    private String productAddress;
    private String stock;//商品库存
    private String productType;//产品类型
    private String tradeStatus;//交易状态
    private String minAmount;//最小起订量
    private String supportMix;//是否支持混批
    private SamplePriceInfo samplePrice;//样品信息
    private Property numProperty;//数量属性
    private String productStatusQuo;
    private List<String> goodsType; // 产品特性说明


    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductAddress() {
        return productAddress;
    }

    public void setProductAddress(String productAddress) {
        this.productAddress = productAddress;
    }

    public Property getNumProperty() {
        return numProperty;
    }

    public void setNumProperty(Property numProperty) {
        this.numProperty = numProperty;
    }

    public SamplePriceInfo getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(SamplePriceInfo samplePrice) {
        this.samplePrice = samplePrice;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getSupportMix() {
        return supportMix;
    }

    public void setSupportMix(String supportMix) {
        this.supportMix = supportMix;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public SkuPropInfo getSkuProp() {
        return skuProp;
    }

    /**
     * Stores the given object itself, so later changes to it show through getSkuProp.
     */
    public void setSkuProp(SkuPropInfo skuProp) {
        this.skuProp = skuProp;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getProductStatusQuo() {
        return productStatusQuo;
    }

    public void setProductStatusQuo(String productStatusQuo) {
        this.productStatusQuo = productStatusQuo;
    }

    /**
     * Returns the stored list itself, possibly null; changes a caller makes to it change this
     * object.
     */
    public List<String> getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(List<String> goodsType) {
        this.goodsType = goodsType;
    }

    public List<NumPricesInfo> getNumPrices() {
        return numPrices;
    }

    public void setNumPrices(List<NumPricesInfo> numPrices) {
        this.numPrices = numPrices;
    }

    public List<SkusInfo> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusInfo> skus) {
        this.skus = skus;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public String getProductCustomNumber() {
        return productCustomNumber;
    }

    public void setProductCustomNumber(String productCustomNumber) {
        this.productCustomNumber = productCustomNumber;
    }

    public String getRapidDelivery() {
        return rapidDelivery;
    }

    public void setRapidDelivery(String rapidDelivery) {
        this.rapidDelivery = rapidDelivery;
    }

    public String getQualityGuarantee() {
        return qualityGuarantee;
    }

    public void setQualityGuarantee(String qualityGuarantee) {
        this.qualityGuarantee = qualityGuarantee;
    }

    public String getFreeReturn() {
        return freeReturn;
    }

    public void setFreeReturn(String freeReturn) {
        this.freeReturn = freeReturn;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }
    /** 产品类型为 "4" 时返回 true **/
    public boolean isWalanPro() {
        // The literal is on the left, so a null productType yields false instead of throwing; only
        // the exact string "4" matches, not "04" or " 4".
        return "4".equals(productType);
    }
    /**
     * Both list fields have non-ASCII identifiers, and their getters and setters carry the same
     * identifiers, so renaming a field means renaming both of its accessors. Both lists start
     * null.
     */
    public static class SkuPropInfo {
        private List<String> 颜色;
        private List<String> 规格;

        public List<String> get颜色() {
            return 颜色;
        }

        /**
         * Stores the list passed in, not a copy.
         */
        public void set颜色(List<String> 颜色) {
            this.颜色 = 颜色;
        }

        public List<String> get规格() {
            return 规格;
        }

        public void set规格(List<String> 规格) {
            this.规格 = 规格;
        }
    }
    /**
     * One quantity-price tier; both parts are strings, and nothing here parses them.
     */
    public static class NumPricesInfo {
        private String number;
        private String price;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            // Kept exactly as given, so a tier with a null or non-numeric number is accepted.
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
    /**
     * Per-SKU entry with a price, a separate retail price, stock, a properties name and a prop
     * list. Unlike ProSkuInfo.getPropertiesName, its getPropertiesName returns the stored text
     * unchanged, including any trailing semicolon.
     */
    public static class SkusInfo {
        private String skuPrice;
        private String skuRetailPrice;
        private String skuId;
        private String skuStock;
        private String propertiesName;
        /**
         * A plain list of strings; nothing in SkusInfo ties its entries to the SkuPropInfo lists.
         */
        private List<String> prop;

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public String getSkuRetailPrice() {
            return skuRetailPrice;
        }

        public void setSkuRetailPrice(String skuRetailPrice) {
            this.skuRetailPrice = skuRetailPrice;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(String skuStock) {
            this.skuStock = skuStock;
        }

        public String getPropertiesName() {
            return propertiesName;
        }

        public void setPropertiesName(String propertiesName) {
            this.propertiesName = propertiesName;
        }

        public List<String> getProp() {
            return prop;
        }

        public void setProp(List<String> prop) {
            this.prop = prop;
        }
    }
    /**
     * Four independent string fields (small, middle, big and origin), each null until set; no
     * field falls back to another.
     */
    public static class ImagesInfo {
        private String small;
        private String big;
        private String middle;
        private String origin;

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }
    }

    /**
     * A single key and value pair of strings; nothing here enforces unique keys across a
     * collection of them.
     */
    public static class ParamsInfo {
        private String key;
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Groups up to three sample offers. color and meter share the MeterInfo type, while A4 uses
     * A4Info, which has the same nine fields but is a distinct class. Any of the three can be
     * null.
     */
    public static class SamplePriceInfo {

        private MeterInfo color; // 米彩样
        private MeterInfo meter; //   米样
        /**
         * The field name starts with a capital letter, so its accessors are getA4 and setA4.
         */
        private A4Info A4;    // A4

        public MeterInfo getColor() {
            return color;
        }

        public void setColor(MeterInfo color) {
            this.color = color;
        }

        public A4Info getA4() {
            return A4;
        }

        /**
         * The parameter a4 differs from the field A4 only in case, so the bare assignment reaches
         * the field. Naming the parameter A4 would shadow the field, and the assignment would then
         * do nothing.
         */
        public void setA4(A4Info a4) {
            A4 = a4;
        }

        public MeterInfo getMeter() {
            return meter;
        }

        public void setMeter(MeterInfo meter) {
            this.meter = meter;
        }

        /**
         * Nine string fields for one sample offer; price, stock and sell count stay as text and
         * are never parsed here.
         */
        public static class MeterInfo {

            /**
             * id and productId are separate fields, and nothing here requires them to agree with
             * any other object's ids.
             */
            private String id;
            private String samplePrice;
            private String freeFlag;
            private String sampleUnit;
            private String remark;
            private String stockAmount;
            private String sellCount;
            private String sampleType;
            private String productId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSamplePrice() {
                return samplePrice;
            }

            public void setSamplePrice(String samplePrice) {
                this.samplePrice = samplePrice;
            }

            public String getFreeFlag() {
                return freeFlag;
            }

            public void setFreeFlag(String freeFlag) {
                this.freeFlag = freeFlag;
            }

            public String getSampleUnit() {
                return sampleUnit;
            }

            public void setSampleUnit(String sampleUnit) {
                this.sampleUnit = sampleUnit;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getStockAmount() {
                return stockAmount;
            }

            public void setStockAmount(String stockAmount) {
                this.stockAmount = stockAmount;
            }

            public String getSellCount() {
                return sellCount;
            }

            public void setSellCount(String sellCount) {
                this.sellCount = sellCount;
            }

            public String getSampleType() {
                return sampleType;
            }

            public void setSampleType(String sampleType) {
                this.sampleType = sampleType;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }
        }

        /**
         * Field-for-field the same as MeterInfo, but a separate type: code handling both must
         * treat them separately, and a field added to one is not added to the other.
         */
        public static class A4Info {

            private String id;
            private String samplePrice;
            private String freeFlag;
            private String sampleUnit;
            private String remark;
            private String stockAmount;
            private String sellCount;
            private String sampleType;
            private String productId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSamplePrice() {
                return samplePrice;
            }

            public void setSamplePrice(String samplePrice) {
                this.samplePrice = samplePrice;
            }

            public String getFreeFlag() {
                return freeFlag;
            }

            public void setFreeFlag(String freeFlag) {
                this.freeFlag = freeFlag;
            }

            public String getSampleUnit() {
                return sampleUnit;
            }

            public void setSampleUnit(String sampleUnit) {
                this.sampleUnit = sampleUnit;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getStockAmount() {
                return stockAmount;
            }

            public void setStockAmount(String stockAmount) {
                this.stockAmount = stockAmount;
            }

            public String getSellCount() {
                return sellCount;
            }

            public void setSellCount(String sellCount) {
                this.sellCount = sellCount;
            }

            public String getSampleType() {
                return sampleType;
            }

            public void setSampleType(String sampleType) {
                this.sampleType = sampleType;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }
        }
    }

}
