/*
 * Paging block of a list reply, bound by fastjson: list holds the rows of this page, and the four
 * counters place the page within the whole result.
 */
package com.midarel.lib.retrofit.subject;

import java.util.ArrayList;

/**
 * One page of a list reply: pageNo is the server's page number (1 = first).
 */
public class PageData<T> {
    /**
     * No initializer, so this stays null when the reply has no list key; check before iterating.
     */
    private ArrayList<T> list;
    /**
     * Stays 0 when the reply omits it, which is not a page number the server sends, since pages
     * count from 1.
     */
    private int pageNo;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
