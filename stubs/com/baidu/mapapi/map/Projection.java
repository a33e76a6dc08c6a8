// Stand-in for the Baidu map SDK: converts between map points and screen pixels (linear around the centre, 256 px per degree at zoom 3, doubling per level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2, map.getMapStatus().zoom - 3);
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double scale = pixelsPerDegree();
        int x = (int) Math.round(map.width() / 2.0 + (latLng.longitude - status.target.longitude) * scale);
        int y = (int) Math.round(map.height() / 2.0 - (latLng.latitude - status.target.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double scale = pixelsPerDegree();
        double lng = status.target.longitude + (point.x - map.width() / 2.0) / scale;
        double lat = status.target.latitude - (point.y - map.height() / 2.0) / scale;
        return new LatLng(lat, lng);
    }
}
