// Stand-in for the Baidu map SDK: makes map icons from a drawable resource or a view.
package com.baidu.mapapi.map;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * Resource icons need a context taken from the first MapView built; before one exists,
 * fromResource gives a descriptor whose bitmap is null.
 */
public class BitmapDescriptorFactory {
    private static Application sApp;

    static void setContext(android.content.Context context) {
        if (sApp == null && context != null) {
            sApp = (Application) context.getApplicationContext();
        }
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = sApp == null ? null : BitmapFactory.decodeResource(sApp.getResources(), resourceId);
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
