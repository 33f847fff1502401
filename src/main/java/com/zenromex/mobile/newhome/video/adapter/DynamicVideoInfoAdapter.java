/*
 * Binds each DynamicEntity in the list to the FullScreenVideoInfoView of one item layout.
 * initVideoModel takes a whole VideoFullScreenModel, so every bind wraps the entry in a new model
 * and also gives the view its host activity.
 */
package com.zenromex.mobile.newhome.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoNewActivity;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoView;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;

public class DynamicVideoInfoAdapter extends BaseQuickAdapter<VideoFullScreenModel.DynamicEntity, BaseViewHolder> {
    public DynamicVideoInfoAdapter() {
        super(R.layout.activity_video_full_screen_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFullScreenModel.DynamicEntity item) {
        FullScreenVideoInfoView oneInfoView = helper.getView(R.id.fullVideoInfo);
        // The cast throws ClassCastException unless the adapter's context is a
        // FullScreenVideoInfoNewActivity.
        oneInfoView.setParentActivity((FullScreenVideoInfoNewActivity) mContext);
        VideoFullScreenModel model = new VideoFullScreenModel();
        model.dynamic = item;
        oneInfoView.initVideoModel(model);
    }
}
