package com.zenromex.mobile.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zenromex.mobile.R;

/**
 * The small menu that a long press on a web page's picture shows, with its "保存图片" entry
 * (R.id.item_longclicked_saveImage). Type 5 is a picture, the one kind the callers pass.
 * A tap outside closes it.
 */
public class ItemLongClickedPopWindow extends PopupWindow {

    private final View contentView;

    public ItemLongClickedPopWindow(Context context, int type, int width, int height) {
        super(width, height);
        contentView = LayoutInflater.from(context).inflate(R.layout.util_widget_longclicked_image, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }
}
