/*
 * Callback for check box changes that hands over the affected ImageEnty.
 */
package com.zenromex.mobile.club.adapter;

import com.zenromex.mobile.util.dbhelp.ImageEnty;

public interface onCheckboxChange {
    void onCheckboxChange(ImageEnty info);
}
