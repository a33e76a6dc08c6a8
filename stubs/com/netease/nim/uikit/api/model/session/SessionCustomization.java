// Stand-in for the NetEase IM UI kit (not rebuilt): options of a chat screen.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
    /** Whether the input bar offers stickers. */
    public boolean withSticker;
}
