/*
 * Callback that passes on the ImageEnty whose check box state changed.
 */
package com.zenromex.mobile.club.adapter;

import com.zenromex.mobile.util.dbhelp.ImageEnty;

public interface CheckBoxChange {
    void onCheckBoxChange(ImageEnty bean);
}
