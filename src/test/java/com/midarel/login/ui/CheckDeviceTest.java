/*
 * Checks the device-verification screen against the local server. Each test signs the seller in,
 * marks the device unverified in the ".tnc" preferences, opens the screen with the seller's mobile
 * and waits for the server to hold an SMS code. The right code must finish the screen and turn the
 * stored sign into "1". A wrong one must leave the screen open, toast the error and keep "0".
 */
package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.login.ui.LoginFlows.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.midarel.login.R;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckDeviceTest {
    private LocalServer server;
    private SharedPreferences tnc;

    @Before
    public void setUp() {
        server = server();
        agreedStart();
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        tnc = RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", Context.MODE_PRIVATE);
        // Forcing "0" gives both tests a known starting value, so the final assertions can tell a
        // change apart from whatever the login left behind; commit() writes before it returns.
        tnc.edit().putString("deviceValidateSign", "0").commit();
    }

    /** Opened as the main screen opens it for an unverified device: with the account's mobile. */
    private static CheckDeviceActivity openSendingCode() {
        Bundle b = new Bundle();
        b.putString("phoneNum", SELLER);
        CheckDeviceActivity check = open(CheckDeviceActivity.class, b);
        // The mobile is shown masked: its first three and last four digits stay and four stars
        // stand between them.
        assertEquals("138****0001", ((TextView) check.findViewById(R.id.tv_phone)).getText().toString());
        return check;
    }

    @Test
    public void smsCodeVerifiesTheDevice() {
        CheckDeviceActivity check = openSendingCode();
        // Opening the screen is what sends the code, so the test waits until the server records
        // one for SELLER before typing it.
        waitFor(() -> server.getSmsCode(SELLER) != null);
        step(check, server.getSmsCode(SELLER));
        waitFor(check::isFinishing);
        assertEquals("1", tnc.getString("deviceValidateSign", ""));
    }

    @Test
    public void wrongCodeKeepsTheDeviceUnverified() {
        CheckDeviceActivity check = openSendingCode();
        waitFor(() -> server.getSmsCode(SELLER) != null);
        // Picks a code sure to differ from the one sent: if the server's code is 000000, 111111 is
        // typed instead.
        step(check, "000000".equals(server.getSmsCode(SELLER)) ? "111111" : "000000");
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        assertEquals("0", tnc.getString("deviceValidateSign", ""));
    }
}
