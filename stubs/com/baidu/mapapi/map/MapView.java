// Stand-in for the Baidu map SDK (a renderer, not rebuilt): a plain view that draws the map's markers, user position and info window on a solid ground.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws no tiles: a flat colour, darker for satellite, then markers in the order they were added,
 * the user position and the info window. Each icon is bottom-centred on its point, or drawn as a
 * red dot when it has no bitmap. Zoom controls are never drawn and onPause does nothing, and a
 * finger lift goes to BaiduMap.onTap with a 24 dp slop.
 */
public class MapView extends View {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.setContext(context);
        map = new BaiduMap(this);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        setVisibility(VISIBLE);
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(70, 90, 60) : Color.rgb(235, 232, 224));
        Projection projection = map.getProjection();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                drawIcon(canvas, marker.getIcon(), projection.toScreenLocation(marker.getPosition()), 0);
            }
        }
        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            MyLocationConfiguration config = map.getLocationConfiguration();
            if (config != null && config.customMarker != null && config.customMarker.getBitmap() != null) {
                drawIcon(canvas, config.customMarker, p, 0);
            } else {
                paint.setColor(Color.rgb(30, 110, 230));
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
        InfoWindow window = map.getInfoWindow();
        if (window != null) {
            drawIcon(canvas, window.bitmap, projection.toScreenLocation(window.position), window.yOffset);
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p, int yOffset) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (bitmap == null) {
            paint.setColor(Color.rgb(220, 50, 40));
            canvas.drawCircle(p.x, p.y - yOffset, 10, paint);
            return;
        }
        canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - yOffset - bitmap.getHeight(), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && map.onTap((int) event.getX(), (int) event.getY(), (int) (24 * getResources().getDisplayMetrics().density))) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
