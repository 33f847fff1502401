// Stand-in for the Baidu map SDK (not served by any registry; no map is drawn here): a thing drawn on the map.
package com.baidu.mapapi.map;

public class Overlay {
}
