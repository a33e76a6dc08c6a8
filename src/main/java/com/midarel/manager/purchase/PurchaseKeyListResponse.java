package com.midarel.manager.purchase;

import com.midarel.lib.model.base.MspPage;
import com.midarel.model.purchase.OldPurchaseInfo;

import java.util.ArrayList;

/**
 * Result of PurchaseManager.getKeyPurchaseList: a page of purchases for a keyword, with whether
 * the keyword is subscribed and its push is on.
 */
public interface PurchaseKeyListResponse {

    void onSuccess(boolean isBook, boolean isBookPush, ArrayList<OldPurchaseInfo> list, MspPage page);

    void onFailed(String code, String message);

    void onError();
}
