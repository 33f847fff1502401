/*
 * Binds each ItemBean to a list row using a view holder. setView delegates to setShiPinView, which
 * inflates the row only when there is no view to reuse. It wraps the new row in a ShiPinHolder and
 * stores the holder as the row's tag. On every bind the holder's initDatas fills the avatar, name,
 * up to two user labels, cover, video duration overlay, title, content and reply count. It also
 * attaches click handlers that open the topic or the author's home page. Rows handed back for
 * reuse keep their holder, so child views are looked up once per row.
 */
package com.zenromex.mobile.newhome.discover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.discover.DiscoverHomeMainListModel.ItemBean;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.NativeEntityUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewTopicListAdapter extends MyBaseAdapter {

    public NewTopicListAdapter(Activity context, List listItem) {
        super(context, listItem);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {


        return setShiPinView(position, convertView, parent);
    }



    public View setShiPinView(int position, View convertView, ViewGroup parent) {
        ShiPinHolder shiPinHolder;
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.community_activity_new_list_item, null);

            shiPinHolder = new ShiPinHolder(convertView);

            convertView.setTag(shiPinHolder);
        } else {
            shiPinHolder = (ShiPinHolder) convertView.getTag();
        }
        // A reused view carrying no holder tag is returned without being bound.
        if (shiPinHolder != null) {
            shiPinHolder.initDatas(position, (ItemBean) listItem.get(position));
        }
        return convertView;
    }

    /**
     * Holds the child views of one row. Every bind rewrites each shown field, so nothing from a
     * previously shown item is left behind.
     */
    public class ShiPinHolder extends Holder<ItemBean> {

        /** 用户头像*/
        protected RoundCornerImageView userHead_img;
        /** 用户名称*/
        protected TextView userName_tv;
        /** 用户标签*/
        protected TextView[] userLabel_tvs;

        /** 封面*/
        protected RoundCornerImageView mainImg;

        /** 视频时长*/

        private XXDrawableTextView playView;

        /** 晒单标题*/
        protected TextView title_tv;
        /** 晒单内容*/
        protected TextView contents_tv;

        /** 晒单位置*/
        protected XXDrawableTextView location_tv;
        /** 晒单评论*/
        protected XXDrawableTextView comment_tv;

        /**
         * Shown and hidden together with playView, only for style "4" items.
         */
        private View view_transprant;

        public ShiPinHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void initViews(View convertView) {
            userHead_img = (RoundCornerImageView) convertView.findViewById(R.id.userHead);
            userName_tv = (TextView) convertView.findViewById(R.id.userName);
            // Only two label slots exist, so any notes after the second are not shown.
            userLabel_tvs = new TextView[2];
            userLabel_tvs[0] = (TextView) convertView.findViewById(R.id.user_label);
            userLabel_tvs[1] = (TextView) convertView.findViewById(R.id.user_label2);

            mainImg = (RoundCornerImageView) convertView.findViewById(R.id.img);
            playView = (XXDrawableTextView) convertView.findViewById(R.id.playView);

            title_tv = (TextView) convertView.findViewById(R.id.title);
            contents_tv = (TextView) convertView.findViewById(R.id.contents);
            comment_tv = (XXDrawableTextView) convertView.findViewById(R.id.comment);


            view_transprant = convertView.findViewById(R.id.view_transprant);
        }

        @Override
        public void initDatas(int position, final ItemBean obj) {
            ImageLoader.getInstance().displayImage(obj.headicon, userHead_img, ImageUtil.getListImageBG());
            userName_tv.setText(obj.nickname);
            // The cover is loaded only when the image list is non-empty. Otherwise it is cleared so
            // a reused row does not keep the image of the item it showed before.
            if(obj.imageList!=null&&obj.imageList.size()>0){
                GlideUtil.getInstance().getListImageBG(mContext, obj.imageList.get(0), mainImg);
            } else {
                mainImg.setImageDrawable(null);
            }
            // note must be a non-null array. Length 0 hides both labels, length 1 shows the first
            // and hides the second, and length 3 shows the first two.
            if (obj.note.length == 0) {
                userLabel_tvs[0].setVisibility(View.GONE);
                userLabel_tvs[1].setVisibility(View.GONE);
            } else {
                userLabel_tvs[0].setVisibility(View.VISIBLE);
                userLabel_tvs[0].setText(obj.note[0]);
                userLabel_tvs[0].setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(obj.note[0]));

                if (obj.note.length >= 2) {
                    userLabel_tvs[1].setVisibility(View.VISIBLE);
                    userLabel_tvs[1].setText(obj.note[1]);
                    userLabel_tvs[1].setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(obj.note[1]));
                } else {
                    userLabel_tvs[1].setVisibility(View.GONE);
                }
            }
            // Duration text is set on every row, even when the view is then hidden.
            playView.setText(obj.timelong);
            // Style "4" turns on the play overlay. Calling equals on the literal keeps a null
            // style on the else branch.
            if ("4".equals(obj.style)) {
                playView.setVisibility(View.VISIBLE);
                view_transprant.setVisibility(View.VISIBLE);
            } else {
                playView.setVisibility(View.GONE);
                view_transprant.setVisibility(View.GONE);
            }
            title_tv.setText(obj.title);
            contents_tv.setText(obj.content);
            comment_tv.setText(obj.replyTotal);


            // Listeners are replaced on every bind so a reused row targets its current item.
            // topicId is parsed only on click, where Integer.parseInt throws if it is not a
            // number.
            comment_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.goTopicNew(new TopicBean(mContext, 6, Integer.parseInt(obj.topicId), ""));

                }
            });
            // A tap on the whole row opens the same topic screen as the comment count.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.goTopicNew(new TopicBean(mContext, 6, Integer.parseInt(obj.topicId), ""));
                }
            });
            userHead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.goUserHomeActivit(mContext, obj.userId);
                }
            });
            userName_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.goUserHomeActivit(mContext, obj.userId);
                }
            });
        }
    }

    /**
     * initViews runs from the base constructor before ShiPinHolder's own field initializers. Its
     * fields declare none, so the values found there survive, but adding an initializer such as "=
     * null" would overwrite them.
     */
    abstract class Holder<T> {

        View item;

        public Holder(View item) {
            this.item = item;
            initViews(item);
        }

        /**
         * Leaves item null and views unset until setView is called.
         */
        public Holder() {
        }

        public void setView(View item) {
            this.item = item;
            initViews(item);
        }

        public abstract void initViews(View item);

        public abstract void initDatas(int position, T obj);
    }

}
