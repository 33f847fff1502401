/*
 * Callback interface: one no-argument change notice and one notice carrying a string.
 */
package com.zenromex.mobile.newhome.mall.equip;

public interface PriceChangeListener {
    void onPriceChanged();
    void triggerInvalid(String s);
}
