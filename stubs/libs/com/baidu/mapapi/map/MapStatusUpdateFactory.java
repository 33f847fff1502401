// Stand-in for the Baidu map SDK (not served by any registry; no map is drawn here): makes changes of where the map looks.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
