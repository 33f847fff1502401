package com.zenromex.mobile.newhome.selection.selection1911.destination.util;

import android.content.Context;
import android.widget.PopupWindow;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel;

import java.util.List;

/** The sort order ("综合排序") of the destination list, one option a row; works as SportsTypePopupWindow. */
public class ZonghePopupWindow {

    public static PopupWindow showSportsTypePopupWindow(Context context, List<ListModel> list, String id, CallBack callBack) {
        return SportsTypePopupWindow.show(context, list, id, callBack, 1);
    }
}
