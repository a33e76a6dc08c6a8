/*
 * Thin static wrappers that get the shared ARouter instance and start a Postcard from either a
 * path string or a Uri.
 */
package com.midarel.route.arouter;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @description: ARouter工具类
 */
public class ARouterHelper {

    public static Postcard build(String path){
        return ARouter.getInstance().build(path);
    }

    public static Postcard build(Uri url){
        return ARouter.getInstance().build(url);
    }
}
