package com.midarel.manager.http.service.model;

import com.midarel.lib.retrofit.subject.PageData;

/**
 * A page of purchases that received quotes, with the count of quotes not yet read.
 */
public class RevQuoteModel<T> extends PageData<T> {

    private String quoteCount;

    public String getQuoteCount() {
        return quoteCount;
    }

    public void setQuoteCount(String quoteCount) {
        this.quoteCount = quoteCount;
    }
}
