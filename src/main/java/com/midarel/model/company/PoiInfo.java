package com.midarel.model.company;

/**
 * Map position of a company (latitude/longitude as text) and its distance from the user.
 */
public class PoiInfo {

    private String latitude;
    private String longitude;
    private String distance;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
