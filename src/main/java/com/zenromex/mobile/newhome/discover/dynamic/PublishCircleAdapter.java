/*
 * Binds CircleInfoModel items to publish_circle_item rows for the circle picker list, keeping a
 * ViewHolder in each row's tag so recycled rows skip the view lookups.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class PublishCircleAdapter extends MyBaseAdapter {
    private int width = 0;

    public PublishCircleAdapter(Activity context) {
        super(context);
    }

    public PublishCircleAdapter(Activity ctx, List infoList) {
        super(ctx, infoList);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its holder created only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.publish_circle_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The holder comes from the tag set at inflation, so every row passing through here
        // carries one.
        initializeViews(this.getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private LinearLayout listParent;
        private ImageView img;
        private ImageView ivTag;
        private TextView tvTitle;
        private TextView tvContent;

        public ViewHolder(View view) {
            ivTag = (ImageView) view.findViewById(R.id.iv_tag);
            listParent = (LinearLayout) view.findViewById(R.id.list_parent);
            img = (ImageView) view.findViewById(R.id.img);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
        }
    }

    /**
     * Items must be CircleInfoModel; any other type in the list fails at this cast.
     */
    private void initializeViews(Object object, final ViewHolder holder) {
        CircleInfoModel model = (CircleInfoModel) object;

        GlideUtil.getInstance().getListImageRoundBG(mContext, model.image, holder.img);
        holder.tvTitle.setText(model.title);

        // With userNumber 12 and dynamicNumber 30 this shows "12个成员 · 30篇内容" (members, posts).
        String str = model.userNumber + "个成员 · " + model.dynamicNumber + "篇内容";
        holder.tvContent.setText(str);
    }

}
