/*
 * Bundles a purchase request's detail with the list of quotes made against it into one response
 * body; neither field has an initializer, so each stays null until its setter runs.
 */
package com.midarel.manager.http.service.model;

import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.quote.QuoteInfo;

import java.util.ArrayList;

public class MyPurchaseDetailModel {

    private ArrayList<QuoteInfo> quoteList;
    private NewPurchaseInfo purchaseDetail;

    public ArrayList<QuoteInfo> getQuoteList() {
        return quoteList;
    }

    public void setQuoteList(ArrayList<QuoteInfo> quoteList) {
        this.quoteList = quoteList;
    }


    public NewPurchaseInfo getPurchaseDetail() {
        return purchaseDetail;
    }

    public void setPurchaseDetail(NewPurchaseInfo purchaseDetail) {
        this.purchaseDetail = purchaseDetail;
    }

}
