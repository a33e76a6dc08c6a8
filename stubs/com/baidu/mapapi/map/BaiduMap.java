// Stand-in for the Baidu map SDK (a renderer, not rebuilt): keeps the map's type, status, overlays and user position for MapView to draw.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Map state lives in plain fields, and each setter redraws MapView; there is no map engine, so
 * status changes apply at once, with zoom clamped to 4 through 21.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    int width() {
        return mapView.getWidth();
    }

    int height() {
        return mapView.getHeight();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        mapView.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.invalidate();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        mapView.invalidate();
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    /** The map has no tiles to load here: the callback runs once the view has been laid out. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    List<Overlay> getOverlays() {
        return overlays;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        mapView.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status, MIN_ZOOM, MAX_ZOOM);
        mapView.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps to the new status at once, where the SDK animates the move.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mapView.invalidate();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        mapView.invalidate();
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** A tap at (x, y): the info window's listener, else the nearest marker within touchSlop. */
    boolean onTap(int x, int y, int touchSlop) {
        if (infoWindow != null && infoWindow.listener != null && infoWindow.bitmap.getBitmap() != null) {
            Point p = getProjection().toScreenLocation(infoWindow.position);
            int w = infoWindow.bitmap.getBitmap().getWidth();
            int h = infoWindow.bitmap.getBitmap().getHeight();
            int top = p.y - infoWindow.yOffset - h;
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= top && y <= top + h) {
                infoWindow.listener.onInfoWindowClick();
                return true;
            }
        }
        if (markerClickListener == null) {
            return false;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker) {
                Point p = getProjection().toScreenLocation(((Marker) overlay).getPosition());
                if (Math.abs(p.x - x) <= touchSlop && Math.abs(p.y - y) <= touchSlop) {
                    return markerClickListener.onMarkerClick((Marker) overlay);
                }
            }
        }
        return false;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
