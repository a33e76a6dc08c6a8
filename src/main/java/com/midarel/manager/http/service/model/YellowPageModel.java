/*
 * Yellow-page body that combines a paged list of companies with a separate list of recommended
 * adverts. Paging data covers only list, while advlist arrives whole as an ArrayList.
 */
package com.midarel.manager.http.service.model;

import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.RecommendInfo;

import java.util.ArrayList;

public class YellowPageModel {
    private PageData<CompanyInfo> list;
    private ArrayList<RecommendInfo> advlist;

    public PageData<CompanyInfo> getList() {
        return list;
    }

    public void setList(PageData<CompanyInfo> list) {
        this.list = list;
    }

    public ArrayList<RecommendInfo> getAdvlist() {
        return advlist;
    }

    public void setAdvlist(ArrayList<RecommendInfo> advlist) {
        this.advlist = advlist;
    }

}
