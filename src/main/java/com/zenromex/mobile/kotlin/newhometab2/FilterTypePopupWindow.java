/*
 * Builds a two-column grid popup of ListModel filter types, marks one as selected and reports the
 * user's pick through a CallBack. The selection lives in each ListModel's isSelect flag, which is
 * changed in place, so the caller's list carries it from one opening to the next. One static field
 * tracks the current popup, and each call dismisses any showing one before building another. The
 * popup is returned unshown, leaving the caller to show and position it.
 */
package com.zenromex.mobile.kotlin.newhometab2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

public class FilterTypePopupWindow {
    /**
     * Shared by every call and read from the listeners, so they always act on the most recent
     * popup, not necessarily the one they were built with.
     */
    private static PopupWindow pop;

    public static PopupWindow showFilterTypePopupWindow(Context context, List<ListModel> list, String id, CallBack callBack) {
        // Dismissing an earlier popup here also fires its dismiss listener, so the earlier
        // caller's handlerCancel runs before the new popup is built.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.sports_type_popupwindow, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.sportTypeListRv);
        View card_dismiss_popv = view.findViewById(R.id.card_dismiss_popv);

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        SportsTypeFilterAdapter sportsTypeFilterAdapter = new SportsTypeFilterAdapter();
        mRecyclerView.setAdapter(sportsTypeFilterAdapter);
        sportsTypeFilterAdapter.setNewData(list);

        // With an empty id the list's existing flags are left as they are. Otherwise only the
        // first entry whose id matches is flagged, and every other entry is cleared.
        if (Common.notEmpty(id)) {
            boolean matched = false;
            for (ListModel listModel : list) {
                listModel.isSelect = false;
                if (!matched && listModel.id.equals(id)) {
                    listModel.isSelect = true;
                    matched = true;
                }
            }
            sportsTypeFilterAdapter.notifyDataSetChanged();
        }

        sportsTypeFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the entry that is already selected does nothing: no callback runs and
                // the popup stays open.
                if (list.get(position).isSelect) {
                    return;
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = false;
                    }
                    list.get(position).isSelect = true;
                    sportsTypeFilterAdapter.notifyDataSetChanged();
                }

                if (callBack != null) {
                    MyTask myTask = new MyTask();
                    myTask.setResultModel(list.get(position));
                    callBack.handler(myTask);
                }

                // This dismissal fires the dismiss listener too, so a pick reaches the callback as
                // handler followed by handlerCancel.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }

            }
        });


        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting can dismiss the popup on
        // platform versions that need one.
        pop.setBackgroundDrawable(new BitmapDrawable());


        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                // Runs on every dismissal, whether by a pick, an outside touch, the dismiss area
                // or a newer popup.
                if (null != callBack) {
                    callBack.handlerCancel(null);
                }
            }
        });

        card_dismiss_popv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        return pop;
    }
}
