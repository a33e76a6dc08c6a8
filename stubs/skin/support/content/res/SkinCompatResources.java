// Stand-in for Android-Skin-Support: reads a resource from the loaded skin by the app resource's type and name, else from the app.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    private Resources skinResources;
    private String skinPackageName;
    private String skinName = "";

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public synchronized void setSkinResources(Resources resources, String packageName, String name) {
        skinResources = resources;
        skinPackageName = packageName;
        skinName = name == null ? "" : name;
    }

    public synchronized String getSkinName() {
        return skinName;
    }

    public static int getColor(Context context, int resId) {
        return INSTANCE.getSkinColor(context, resId);
    }

    private synchronized int getSkinColor(Context context, int resId) {
        if (skinResources != null) {
            Resources appResources = context.getResources();
            int skinId = skinResources.getIdentifier(appResources.getResourceEntryName(resId),
                    appResources.getResourceTypeName(resId), skinPackageName);
            if (skinId != 0) {
                return skinResources.getColor(skinId, null);
            }
        }
        return ContextCompat.getColor(context, resId);
    }
}
