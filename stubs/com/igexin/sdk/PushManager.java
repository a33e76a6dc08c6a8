// Stand-in for the Getui push SDK (the push server can't be had): gives this install a client id and lets code hand a pass-through message to the receiver service the manifest declares.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private String receiverService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Finds the receiver service, makes the client id on first use and reports it to the receiver. */
    public synchronized void initialize(Context context) {
        receiverService = findReceiverService(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        send(context, GTIntentService.ACTION_CLIENT_ID, clientId);
    }

    /** The client id, or null before initialize. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        synchronized (this) {
            receiverService = service.getName();
        }
    }

    /** Hands a pass-through message to the receiver service, as the push server would. */
    public boolean sendMessage(Context context, String messageId, byte[] payload) {
        return send(context, GTIntentService.ACTION_MESSAGE_DATA, new GTTransmitMessage(messageId, payload));
    }

    private synchronized boolean send(Context context, int action, java.io.Serializable data) {
        if (receiverService == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), receiverService));
        intent.putExtra(GTIntentService.EXTRA_ACTION, action);
        intent.putExtra(GTIntentService.EXTRA_DATA, data);
        return context.startService(intent) != null;
    }

    private static String findReceiverService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                try {
                    if (GTIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                        return service.name;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
