// Stand-in for the Baidu map SDK (not served by any registry; no map is drawn here): a point given by latitude and longitude.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
