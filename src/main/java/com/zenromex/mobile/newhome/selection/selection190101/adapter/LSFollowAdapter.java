/*
 * List adapter for followed content that hands all row binding to an LSRecommendAdapter in follow
 * mode. getItemViewType sorts each RecommendModel into three kinds. Type "dynamic" with
 * dynamic_type "0" is a plain dynamic, any other dynamic is a video, and every other type is a
 * topic. getViewId picks the layout for each kind, and UHolder.initDatas passes the matching code
 * (4, 19 or 5) to doConvert. A callback registered with HandlerSoundList redraws the whole list
 * whenever it fires.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.video.util.HandlerSoundList;

import java.util.List;

public class LSFollowAdapter extends XXBaseAdapter<RecommendModel, LSFollowAdapter.UHolder> {

    private static final int ITEM_DYNAMIC = 0;
    private static final int ITEM_TOPIC = 1;
    private static final int ITEM_DYNAMIC_VIDEO = 2;

    LSRecommendAdapter lsRecommendAdapter;
    // HandlerSoundList holds its callbacks weakly, so this one lives as long as the adapter.
    private CallBack soundCallBack;

    int itemDynamicId = R.layout.item_selection_dynamic;
    int itemTopicId = R.layout.item_selection_topic;
    int itemDynamicVideoId = R.layout.item_selection_video;

    public LSFollowAdapter(Context context, List<RecommendModel> listItem) {
        super(context, listItem);

        // Created with null and used here only as a binder through doConvert, setDeleteCallback
        // and setRootView.
        lsRecommendAdapter = new LSRecommendAdapter(null);
        lsRecommendAdapter.setAsFollowAdapter(true);

        // The callback is registered once per adapter in the constructor, and each time it fires
        // it rebinds all visible rows.
        HandlerSoundList.getInstance().addItem(soundCallBack = new CallBack() {
            @Override
            public void handler(MyTask task) {

                if (lsRecommendAdapter != null) {
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Forwards to the inner binder; rows bound afterwards use the new callback.
     */
    public void setDeleteCallback(CallBack callBack) {

        lsRecommendAdapter.setDeleteCallback(callBack);
    }

    public void setRootView(View view) {

        lsRecommendAdapter.setRootView(view);
    }

    @Override
    public UHolder createHolder(int position, View convertView, ViewGroup parent) {
        return new UHolder(convertView);
    }

    public class UHolder extends XXHolder {


        BaseViewHolder holderHelper;


        public UHolder(View itemView) {
            super(itemView);
            // Wraps the row in BaseViewHolder so the inner adapter's converter can bind it as if
            // it were its own row.
            holderHelper = new BaseViewHolder(itemView);

        }

        @Override
        public void initViews(View itemView) {

        }

        @Override
        public void initDatas(int position, Object object) {


            RecommendModel model = (RecommendModel) object;


            // The view type is recomputed from position, so the code given to doConvert always
            // matches the layout that getViewId inflated for this row.
            if (getItemViewType(position) == ITEM_DYNAMIC) {

                lsRecommendAdapter.doConvert(4, holderHelper, model);

            } else if (getItemViewType(position) == ITEM_DYNAMIC_VIDEO) {

                lsRecommendAdapter.doConvert(19, holderHelper, model);
            } else {
                lsRecommendAdapter.doConvert(5, holderHelper, model);
            }


        }
    }


    @Override
    public int getViewId(int position) {
        if (getItemViewType(position) == ITEM_DYNAMIC) {
            return itemDynamicId;
        } else if (getItemViewType(position) == ITEM_DYNAMIC_VIDEO) {

            return itemDynamicVideoId;

        } else {

            return itemTopicId;
        }
    }

    @Override
    public int getItemViewType(int position) {
        RecommendModel model = listItem.get(position);
        if (model != null) {
            if ("dynamic".equals(model.type)) {
                if ("0".equals(model.dynamic_type)) {
                    return ITEM_DYNAMIC;
                } else {
                    return ITEM_DYNAMIC_VIDEO;
                }
            } else {
                return ITEM_TOPIC;
            }
        }
        // A null list entry is treated as a plain dynamic.
        return ITEM_DYNAMIC;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at 3 because getItemViewType returns values from 0 to 2 only.
        return 3;
    }


}
