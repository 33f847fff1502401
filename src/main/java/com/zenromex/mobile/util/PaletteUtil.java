package com.zenromex.mobile.util;

/**
 * Held as a field by the welfare and free-trial card adapters (DiscoverMainRecycler,
 * FreeUseInJingXuanAdapter), which call nothing on it.
 */
public class PaletteUtil {
}
