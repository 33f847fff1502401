package com.zenromex.mobile.newhome.selection.selection1911.destination.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.SportsTypeFilterAdapter;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

/**
 * The sport-type filter of the destination list: the options in two columns, the one whose id
 * is given marked. A pick goes to callBack.handler with the option as result model; every close,
 * a pick too, ends with callBack.handlerCancel, on which the caller restores its filter bar.
 */
public class SportsTypePopupWindow {

    public static PopupWindow showSportsTypePopupWindow(Context context, List<ListModel> list, String id, CallBack callBack) {
        return show(context, list, id, callBack, 2);
    }

    static PopupWindow show(Context context, final List<ListModel> list, String id, final CallBack callBack, int columns) {
        View view = LayoutInflater.from(context).inflate(R.layout.sports_type_popupwindow, null);
        RecyclerView recyclerView = view.findViewById(R.id.sportTypeListRv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        final SportsTypeFilterAdapter adapter = new SportsTypeFilterAdapter();
        recyclerView.setAdapter(adapter);
        if (list != null) {
            for (ListModel m : list) m.isSelect = Common.notEmpty(id) && id.equals(m.id);
        }
        adapter.setNewData(list);

        final PopupWindow pop = popup(view, callBack);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                for (ListModel m : list) m.isSelect = false;
                list.get(position).isSelect = true;
                adapter.notifyDataSetChanged();
                if (callBack != null) {
                    MyTask task = new MyTask();
                    task.setResultModel(list.get(position));
                    callBack.handler(task);
                }
                pop.dismiss();
            }
        });
        return pop;
    }

    /**
     * A popup of view, as wide as the screen, that closes on a tap outside, the back key or
     * view's card_dismiss_popv; every close ends with callBack.handlerCancel.
     */
    static PopupWindow popup(View view, final CallBack callBack) {
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callBack != null) callBack.handlerCancel(null);
            }
        });
        view.findViewById(R.id.card_dismiss_popv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        return pop;
    }
}
