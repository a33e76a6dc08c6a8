package com.midarel.purchase;

import android.content.res.Resources;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The GIF decoder is a native library the host lacks: loading a GIF fails as on a bad file, which the app catches. */
@Implements(pl.droidsonroids.gif.GifDrawable.class)
public class ShadowGifDrawable {
    @Implementation
    protected void __constructor__(Resources res, int id) throws IOException {
        throw new IOException("no GIF decoder on the host");
    }
}
