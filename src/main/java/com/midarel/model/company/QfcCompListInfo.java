/*
 * Describes one company in a list for JSON handled by fastjson: id, titles, address, logo, follow
 * and praise state, a product count, booth text, certification flags, and a list of products, each
 * with an id and one image at several sizes. The nested classes ImageInfo, ProductInfo and FlagMap
 * give the shapes of the image, product and flags. Being static, they can be built without an
 * enclosing instance. One field is bound to a JSON key that differs from its Java name, and one is
 * kept out of written JSON.
 */
package com.midarel.model.company;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class QfcCompListInfo implements Serializable{
    /**
     * Fields are package-private and are reached from outside through the getters and setters
     * below.
     */
    String id;
    String title;
    String shopTitle;
    String address;
    String logo;
    String follow;
    String praiseCounts;
    /**
     * ProductInfo here is the nested class declared below, not
     * com.midarel.model.product.ProductInfo used by CompanyInfo, so items of one type cannot be
     * put in a list of the other.
     */
    List<ProductInfo> list;
    /**
     * The JSON key "count" is bound to productCount, while the getter and setter keep the
     * productCount name. CompanyInfo, by contrast, has separate count and productCount fields.
     */
    @JSONField(name = "count")
    String productCount;
    /**
     * serialize = false keeps recImage out of JSON written by fastjson; it can still be read from
     * incoming JSON and set through the setter.
     */
    @JSONField(serialize = false)
    String recImage;
    FlagMap flagMap;
    /**
     * Binds the lower-case JSON key "ispraise" to isPraise in both directions.
     */
    @JSONField(name = "ispraise")
    String isPraise;//1为赞过，0为未赞过
    String boothNoWithMarket;

    /**
     * One image at several sizes plus an image code, with the same five field names as
     * CompanyInfo.CompanyPic.
     */
    public static class ImageInfo{
        String big;
        String imageCode;
        String middle;
        String origin;
        String small;

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }
    }

    /**
     * A list entry carries only a product id and a single ImageInfo.
     */
    public static class ProductInfo{
        String id;
        ImageInfo img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ImageInfo getImg() {
            return img;
        }

        public void setImg(ImageInfo img) {
            this.img = img;
        }
    }

    /**
     * The same three fields as CompanyInfo.CompFlag, but declared as a static nested class.
     */
    public static class FlagMap{
        String certification;
        String openYear;
        String trustGrade;

        public String getCertification() {
            return certification;
        }

        public void setCertification(String certification) {
            this.certification = certification;
        }

        public String getOpenYear() {
            return openYear;
        }

        public void setOpenYear(String openYear) {
            this.openYear = openYear;
        }

        public String getTrustGrade() {
            return trustGrade;
        }

        public void setTrustGrade(String trustGrade) {
            this.trustGrade = trustGrade;
        }
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public FlagMap getFlagMap() {
        return flagMap;
    }

    public void setFlagMap(FlagMap flagMap) {
        this.flagMap = flagMap;
    }

    public List<ProductInfo> getList() {
        return list;
    }

    public void setList(List<ProductInfo> list) {
        this.list = list;
    }

    public String getPraiseCounts() {
        return praiseCounts;
    }

    public void setPraiseCounts(String praiseCounts) {
        this.praiseCounts = praiseCounts;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getRecImage() {
        return recImage;
    }

    public void setRecImage(String recImage) {
        this.recImage = recImage;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getBoothNoWithMarket() {
        return boothNoWithMarket;
    }

    public void setBoothNoWithMarket(String boothNoWithMarket) {
        this.boothNoWithMarket = boothNoWithMarket;
    }
}
