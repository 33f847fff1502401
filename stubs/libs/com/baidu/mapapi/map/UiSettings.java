// Stand-in for the Baidu map SDK (not served by any registry; no map is drawn here): the map's gesture settings.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
