package com.midarel.eventbus.events;

import com.midarel.model.company.CompanyInfo;

/**
 * Posted when a company was followed (collect = true) or unfollowed.
 */
public class FavCompanyEvent {

    private boolean collect;
    private CompanyInfo info;

    public FavCompanyEvent(boolean collect, CompanyInfo info) {
        this.collect = collect;
        this.info = info;
    }

    public boolean isCollect() {
        return collect;
    }

    public CompanyInfo getInfo() {
        return info;
    }
}
