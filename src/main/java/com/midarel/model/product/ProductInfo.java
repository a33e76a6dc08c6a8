/*
 * Plain bean for a listed product; every getter returns what its setter stored, and prices and
 * flags are kept as strings. It carries two identifiers, three image forms (a url string, one
 * ImageInfo and a list), an IMInfo and a list of key/value properties. A filler instance is marked
 * by the boolean placeholder and can carry its own placeholderImage, while its product fields stay
 * null.
 */
package com.midarel.model.product;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.model.im.IMInfo;
import java.util.ArrayList;

/**
 * A product as listed in searches, shops and favourites (base of ProductOrderInfo). placeholder marks an empty filler cell of a grid.
 */
public class ProductInfo {

    /**
     * id and productId are separate fields that this class never copies into each other, so code
     * must read the one its source sets.
     */
    private String id;
    private String productId;
    private String title;
    /**
     * price, priceType and unit are text and are not combined or formatted here.
     */
    private String price;
    private String priceType;
    private String unit;
    private String cateCode;
    private String companyId;
    private String companyName;
    /**
     * isPrivate, isAdv, collection and is3Dsy are string flags rather than booleans, so a check
     * compares text and a null value matches nothing.
     */
    private String isPrivate;
    private String isAdv;
    /**
     * imageUrl, img and images are independent, so a product may have any of them set, or none.
     */
    private String imageUrl;
    private String collection;
    private String is3Dsy;
    private ImageInfo img;
    private ArrayList<ImageInfo> images;
    /**
     * An IMInfo holding accid, name and token; it is null until set.
     */
    private IMInfo im;
    /**
     * Key/value lines as Property objects, kept in list order.
     */
    private ArrayList<Property> params;
    /**
     * A primitive that defaults to false, so every product built without setPlaceholder counts as
     * a real entry.
     */
    private boolean placeholder;
    /**
     * Set independently of placeholder, so it is meaningful only when isPlaceholder returns true.
     */
    private String placeholderImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getIsAdv() {
        return isAdv;
    }

    public void setIsAdv(String isAdv) {
        this.isAdv = isAdv;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getIs3Dsy() {
        return is3Dsy;
    }

    public void setIs3Dsy(String is3Dsy) {
        this.is3Dsy = is3Dsy;
    }

    public ImageInfo getImg() {
        return img;
    }

    public void setImg(ImageInfo img) {
        this.img = img;
    }

    public ArrayList<ImageInfo> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageInfo> images) {
        this.images = images;
    }

    public IMInfo getIm() {
        return im;
    }

    public void setIm(IMInfo im) {
        this.im = im;
    }

    public ArrayList<Property> getParams() {
        return params;
    }

    public void setParams(ArrayList<Property> params) {
        this.params = params;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }
}
