// Stand-in for Android-Skin-Support: a screen or view that redraws itself when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
