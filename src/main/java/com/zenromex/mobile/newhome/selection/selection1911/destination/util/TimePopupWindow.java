/*
 * Shows the destination list's time options through SportsTypePopupWindow.show, so marking,
 * picking and closing behave as in the sport-type popup.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.util;

import android.content.Context;
import android.widget.PopupWindow;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel;

import java.util.List;

/** The time filter of the destination list; works as SportsTypePopupWindow. */
public class TimePopupWindow {

    public static PopupWindow showSportsTypePopupWindow(Context context, List<ListModel> list, String id, CallBack callBack) {
        // Passes 2 so the options lay out in two grid columns.
        return SportsTypePopupWindow.show(context, list, id, callBack, 2);
    }
}
