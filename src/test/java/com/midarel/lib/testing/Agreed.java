package com.midarel.lib.testing;

import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.testing.AppHarness;
import com.midarel.manager.login.RegisterManager;

import localserver.LocalServer;

import org.robolectric.RuntimeEnvironment;

/** A started app whose user has read the start agreement, so the SDKs a login drives (IM, push) are up. */
public final class Agreed {
    private Agreed() {
    }

    public static LocalServer server() {
        LocalServer server = AppHarness.server();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        return server;
    }
}
