// Stand-in for Android-Skin-Support: loads a skin package (an APK of resources) from assets/skins/NAME, or goes back to the app's own resources, and tells open SkinCompatSupportable activities to apply it.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager implements Application.ActivityLifecycleCallbacks {
    private static volatile SkinCompatManager sInstance;

    private final Application app;
    private final List<Activity> skinnable = new ArrayList<>();

    private SkinCompatManager(Application app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager((Application) context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            init(currentApplication());
        }
        return sInstance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("SkinCompatManager needs init(Context)", e);
        }
    }

    /** Loads assets/skins/skinName; returns false (and keeps the current skin) when it is missing or unreadable. */
    public boolean loadSkin(String skinName) {
        // The skin is copied and loaded on the calling thread in this stub, and success comes back
        // as a boolean; Android-Skin-Support instead loads skins in a background task and reports
        // the result through a listener.
        File file = new File(app.getCacheDir(), "skins/" + skinName);
        try {
            file.getParentFile().mkdirs();
            try (InputStream in = app.getAssets().open("skins/" + skinName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            PackageManager pm = app.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info == null || info.applicationInfo == null) {
                return false;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = file.getAbsolutePath();
            appInfo.publicSourceDir = file.getAbsolutePath();
            Resources resources = pm.getResourcesForApplication(appInfo);
            SkinCompatResources.getInstance().setSkinResources(resources, info.packageName, skinName);
        } catch (IOException | PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
        notifyUpdateSkin();
        return true;
    }

    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().setSkinResources(null, null, "");
        notifyUpdateSkin();
    }

    private void notifyUpdateSkin() {
        for (Activity activity : new ArrayList<>(skinnable)) {
            ((SkinCompatSupportable) activity).applySkin();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof SkinCompatSupportable) {
            skinnable.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        skinnable.remove(activity);
    }
}
