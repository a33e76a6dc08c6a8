/*
 * Records paging state from a PageData reply: the page just received, the page size and whether
 * another page exists. The constructor decides hasNext from the total page count when the reply
 * has one, else from the total item count, else from whether this page came back full. An empty
 * MspPage starts before the first page with hasNext true.
 */
package com.midarel.lib.model.base;

import com.midarel.lib.retrofit.subject.PageData;

/**
 * Paging cursor: currentPage is the last page received (0 before the first), so the next request
 * asks for currentPage + 1.
 */
public class MspPage {
    /**
     * TncPageHandler also uses this as its size.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    private int currentPage = 0;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private boolean hasNext = true;
    private String order;

    public MspPage() {
    }

    public MspPage(PageData<?> pageData) {
        currentPage = pageData.getPageNo();
        // A size of 0 or less in the reply keeps the default of 20.
        if (pageData.getPageSize() > 0) {
            pageSize = pageData.getPageSize();
        }
        int received = pageData.getList() == null ? 0 : pageData.getList().size();
        if (pageData.getTotalPage() > 0) {
            // For example, page 2 of 5 gives true and page 5 of 5 gives false.
            hasNext = currentPage < pageData.getTotalPage();
        } else if (pageData.getTotalCount() > 0) {
            // With 45 items and size 20, page 2 (40 < 45) gives true and page 3 (60 < 45) gives
            // false.
            hasNext = currentPage * pageSize < pageData.getTotalCount();
        } else {
            // With no totals, a full page (20 of 20) is taken to mean more may follow, and a short
            // one means the end.
            hasNext = received >= pageSize;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
