package com.midarel.eventbus.events;

/**
 * Posted when a purchase was followed (fav = true) or unfollowed.
 */
public class FavPurchaseEvent {

    private boolean fav;
    private String id;

    public FavPurchaseEvent(boolean fav, String id) {
        this.fav = fav;
        this.id = id;
    }

    public boolean isFav() {
        return fav;
    }

    public String getId() {
        return id;
    }
}
