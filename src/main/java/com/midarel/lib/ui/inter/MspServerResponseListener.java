package com.midarel.lib.ui.inter;

import com.midarel.lib.model.base.MspPage;

/**
 * Result of a paged server call: the page's data with its paging (page may be null).
 */
public interface MspServerResponseListener<T> {
    void onSuccess(T data, MspPage page);

    void onFailed(String code, String msg);

    void onError();
}
