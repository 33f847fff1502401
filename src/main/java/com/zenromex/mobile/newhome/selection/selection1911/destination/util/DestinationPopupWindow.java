package com.zenromex.mobile.newhome.selection.selection1911.destination.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DestinationFilterAdapter;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The area filter of the destination list: up to three columns, one a level; tapping an area
 * with areas below it opens them in the next column, tapping one without picks it. The area
 * picked before (selected) is marked along its path. A pick goes to callBack.handler with the
 * area as result model; every close ends with callBack.handlerCancel.
 */
public class DestinationPopupWindow {

    public static PopupWindow showDestinationPopupWindow(Context context, List<ListModel> list, ListModel selected, final CallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.destination_popupwindow, null);
        RecyclerView[] columns = {view.findViewById(R.id.levelOneRv), view.findViewById(R.id.levelTwoRv), view.findViewById(R.id.levelThreeRv)};
        final DestinationFilterAdapter[] adapters = new DestinationFilterAdapter[columns.length];
        final PopupWindow pop = SportsTypePopupWindow.popup(view, callBack);
        for (int i = 0; i < columns.length; i++) {
            final int level = i;
            columns[i].setLayoutManager(new LinearLayoutManager(context));
            adapters[i] = new DestinationFilterAdapter();
            columns[i].setAdapter(adapters[i]);
            adapters[i].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    ListModel item = adapters[level].getData().get(position);
                    for (ListModel m : adapters[level].getData()) m.isSelect = false;
                    item.isSelect = true;
                    adapters[level].notifyDataSetChanged();
                    if (level + 1 < adapters.length && item.list != null && !item.list.isEmpty()) {
                        show(adapters, level + 1, item.list);
                        return;
                    }
                    if (callBack != null) {
                        MyTask task = new MyTask();
                        task.setResultModel(item);
                        callBack.handler(task);
                    }
                    pop.dismiss();
                }
            });
        }
        List<ListModel> column = list;
        for (int level = 0; level < adapters.length && column != null; level++) {
            show(adapters, level, column);
            ListModel marked = null;
            for (ListModel m : column) {
                m.isSelect = selected != null && onPath(m, selected);
                if (m.isSelect) marked = m;
            }
            column = marked == null || marked.list == null || marked.list.isEmpty() ? null : marked.list;
        }
        return pop;
    }

    /** Shows list in column level and empties the columns after it. */
    private static void show(DestinationFilterAdapter[] adapters, int level, List<ListModel> list) {
        adapters[level].setNewData(list);
        for (int i = level + 1; i < adapters.length; i++) adapters[i].setNewData(new ArrayList<ListModel>());
    }

    /** m is the area selected, or one that holds it. */
    private static boolean onPath(ListModel m, ListModel selected) {
        if (m.id != null && m.id.equals(selected.id) && (m.level == null || m.level.equals(selected.level))) return true;
        if (m.list == null) return false;
        for (ListModel child : m.list) if (onPath(child, selected)) return true;
        return false;
    }
}
