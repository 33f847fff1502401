// Stand-in for the Baidu map SDK (not served by any registry; no map is drawn here): what an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
