/*
 * Counts pages for lists that request by page number. Callers reset with getFirstPage, advance
 * with getNextPage and check isFirst to tell a refresh from a load-more.
 */
package com.midarel.lib.model.base;

/**
 * Page counter for lists that ask by page number directly (1 = first page).
 */
public class TncPageHandler {
    /**
     * The base is chosen by the caller, so lists counting from 0 or from 1 both work.
     */
    private final int firstPageNo;
    private int pageNo;
    /**
     * Fixed at the default of 20; there is no setter.
     */
    private int pageSize = MspPage.DEFAULT_PAGE_SIZE;

    public TncPageHandler(int firstPageNo) {
        this.firstPageNo = firstPageNo;
        this.pageNo = firstPageNo;
    }

    public TncPageHandler getFirstPage() {
        pageNo = firstPageNo;
        return this;
    }

    public TncPageHandler getNextPage() {
        // Advances with no upper bound; the caller decides when to stop.
        pageNo++;
        return this;
    }

    public boolean isFirst() {
        return pageNo == firstPageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
