package com.midarel.manager.http.service.model;

import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.model.purchase.OldPurchaseInfo;

/**
 * Purchases for a subscribed keyword, with whether the user subscribed it and turned its push on.
 */
public class PurchaseBookModel {

    private boolean book;
    private boolean bookPush;
    private PageData<OldPurchaseInfo> pageInfo;

    public boolean isBook() {
        return book;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public boolean isBookPush() {
        return bookPush;
    }

    public void setBookPush(boolean bookPush) {
        this.bookPush = bookPush;
    }

    public PageData<OldPurchaseInfo> getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageData<OldPurchaseInfo> pageInfo) {
        this.pageInfo = pageInfo;
    }
}
