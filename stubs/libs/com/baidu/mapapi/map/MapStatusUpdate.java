// Stand-in for the Baidu map SDK (not served by any registry; no map is drawn here): a change of where the map looks.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
