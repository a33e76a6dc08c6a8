package com.midarel.model.purchase;

/**
 * Purchase search filters: keyword and the textile flag switch (1 = textile only).
 */
public class PurchaseSearchForm {

    private String keyword;
    private int spinFlag;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSpinFlag() {
        return spinFlag;
    }

    public void setSpinFlag(int spinFlag) {
        this.spinFlag = spinFlag;
    }
}
