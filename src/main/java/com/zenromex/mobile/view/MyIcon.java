package com.zenromex.mobile.view;

/**
 * The side, in px, of the small square tiles of a three-picture block; LinearLayoutPingCe works
 * it out from its parent's width and sizes the tiles from it.
 */
public class MyIcon {
    public static int w;
}
