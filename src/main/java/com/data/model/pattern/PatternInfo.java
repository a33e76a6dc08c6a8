/*
 * Holds one pattern as returned by the pattern calls of PatternService and MyPatternService,
 * either as a single detail or as the items of a page. Nearly every field is a String kept exactly
 * as received, flags and codes included, so the helper methods at the end turn the coded fields
 * into a boolean or a display label. Image data, the seller's company and IM data sit in nested
 * objects, and no accessor checks, converts or copies anything.
 */
package com.data.model.pattern;

import com.midarel.model.im.IMInfo;
import java.util.List;

/**
 * A pattern (花型): detail, list item and my-pattern data. productStatus 1 listed / 2 unlisted; auditStatus 0 in review, 1 passed, 2 rejected.
 */
public class PatternInfo {

    /**
     * This id is what getMyPatternDetail and getDetail take as "id", and what the list, status and
     * favourite calls take in productId or productIds.
     */
    private String productId;
    private String productNumber;
    private String productName;
    /**
     * The number the seller types in; PatternSaveForm and savePatternInfo carry this field, not
     * productNumber.
     */
    private String productCustomNumber;
    private String productDesc;
    /**
     * Both prices stay text as received; nothing here parses or orders them, so a caller that
     * compares them has to parse them itself and handle null or non-numeric text.
     */
    private String priceMin;
    private String priceMax;
    private String amount;
    private String cateCode;
    private String cateName;
    private String cateFullName;
    /**
     * Coded flag read by isPatternPrivate; only the exact text "1" counts as private.
     */
    private String isPrivate;
    /**
     * The company also appears in compInfo; the two copies are set independently and nothing here
     * keeps them equal.
     */
    private String companyId;
    private String companyName;
    private String isCollect;
    private String is3Dsy;
    /**
     * Read by getPatternStatusStr; any value other than "1" or "2", null included, gets an empty
     * label.
     */
    private String productStatus;
    /**
     * Read by getPatternAuditStatusStr, which labels only "0", "1" and "2".
     */
    private String auditStatus;
    private String checkFailReason;
    /**
     * A single image and a list are both kept; either may be null, since the setters store
     * whatever they are given.
     */
    private ImgInfo img;
    private List<ImgInfo> images;
    private IMInfo im;
    private CompInfo compInfo;
    /**
     * A plain boolean, so it stays false unless setPlaceholder(true) is called; placeholderImage
     * is kept beside it.
     */
    private boolean placeholder;
    private String placeholderImage;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCustomNumber() {
        return productCustomNumber;
    }

    public void setProductCustomNumber(String productCustomNumber) {
        this.productCustomNumber = productCustomNumber;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateFullName() {
        return cateFullName;
    }

    public void setCateFullName(String cateFullName) {
        this.cateFullName = cateFullName;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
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

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIs3Dsy() {
        return is3Dsy;
    }

    public void setIs3Dsy(String is3Dsy) {
        this.is3Dsy = is3Dsy;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCheckFailReason() {
        return checkFailReason;
    }

    public void setCheckFailReason(String checkFailReason) {
        this.checkFailReason = checkFailReason;
    }

    public ImgInfo getImg() {
        return img;
    }

    public void setImg(ImgInfo img) {
        this.img = img;
    }

    public List<ImgInfo> getImages() {
        return images;
    }

    public void setImages(List<ImgInfo> images) {
        this.images = images;
    }

    public IMInfo getIm() {
        return im;
    }

    public void setIm(IMInfo im) {
        this.im = im;
    }

    public CompInfo getCompInfo() {
        return compInfo;
    }

    public void setCompInfo(CompInfo compInfo) {
        this.compInfo = compInfo;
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

    /**
     * The literal is on the left so a null isPrivate returns false instead of throwing; "0", null
     * and any other text all count as public.
     */
    public boolean isPatternPrivate() {
        return "1".equals(isPrivate);
    }

    /**
     * Maps productStatus to the listed or unlisted label; null or an unknown code returns ""
     * rather than null, so callers get a non-null string in every case.
     */
    public String getPatternStatusStr() {
        if ("1".equals(productStatus)) {
            return "已上架";
        } else if ("2".equals(productStatus)) {
            return "未上架";
        }
        return "";
    }

    /**
     * Same scheme for auditStatus: "0" gives the in-review label, "1" the passed label, "2" the
     * needs-change label, and anything else, null included, gives "".
     */
    public String getPatternAuditStatusStr() {
        if ("0".equals(auditStatus)) {
            return "审核中";
        } else if ("1".equals(auditStatus)) {
            return "审核通过";
        } else if ("2".equals(auditStatus)) {
            return "需要修改";
        }
        return "";
    }

    /**
     * One image of a pattern: an image code with two address strings, origin and small, all plain
     * text that may be null.
     */
    public static class ImgInfo {

        private String imageCode;
        private String origin;
        private String small;

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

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
    }

    /**
     * Seller company block of a pattern; every field is plain text and may be null.
     */
    public static class CompInfo {

        private String companyId;
        private String companyName;
        private String compAddress;
        private String mobile;
        private String otherMsg;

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

        public String getCompAddress() {
            return compAddress;
        }

        public void setCompAddress(String compAddress) {
            this.compAddress = compAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOtherMsg() {
            return otherMsg;
        }

        public void setOtherMsg(String otherMsg) {
            this.otherMsg = otherMsg;
        }
    }
}
