/*
 * Supplies the app's fixed identity to the shared network library: app type, channels, keys and
 * share settings are constants here, while the second channel, fc and isDebug come from
 * BuildConfig and so change with the build flavor and build type.
 */
package com.midarel.cloth.net.data;

import com.midarel.cloth.hi.BuildConfig;
import com.midarel.lib.data.NetConst;

/**
 * The app's NetConst (set by YBApplication). The server base URLs are not here: they are the
 * settings read by RetrofitServiceManager / CountRetrofitServiceManager (system properties
 * midarel.api.baseUrl, midarel.count.baseUrl).
 */
public class YBNetConst implements NetConst {

    @Override
    public String getAppUIPrefix() {
        return "com.midarel.cloth.ui";
    }

    /**
     * getAppType, getAppRs, getAppRsBase and getAppKey all return the same AppType.youbu name;
     * changing one of them does not change the others.
     */
    @Override
    public String getAppType() {
        return AppType.youbu.name();
    }

    @Override
    public String getAppSecretKey() {
        return "yb_app_secret";
    }

    @Override
    public String getFirstChannel() {
        return "app";
    }

    /**
     * getSecondChannel and getFc both return the flavor name.
     */
    @Override
    public String getSecondChannel() {
        return BuildConfig.FLAVOR;
    }

    @Override
    public String getAppApiKey() {
        return "yb_android";
    }

    @Override
    public String getAppRs() {
        return AppType.youbu.name();
    }

    @Override
    public String getAppRsBase() {
        return AppType.youbu.name();
    }

    @Override
    public String getFc() {
        return BuildConfig.FLAVOR;
    }

    @Override
    public String getAppKey() {
        return AppType.youbu.name();
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public String getShareIconUrl() {
        return "https://img.textile-market.example/share/yb_logo.png";
    }

    @Override
    public String getShareRs() {
        return "ybb";
    }
}
