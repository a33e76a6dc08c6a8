package com.midarel.eventbus.events;

import com.midarel.manager.config.AppConfigManager;

/**
 * Posted when a remote app config entry changed version.
 */
public class AppConfigChangeEvent {

    private AppConfigManager.AppConfigType type;

    public AppConfigChangeEvent(AppConfigManager.AppConfigType type) {
        this.type = type;
    }

    public AppConfigManager.AppConfigType getType() {
        return type;
    }
}
