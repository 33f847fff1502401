/*
 * List adapter that binds MyArticleBean items to article_item rows. The base XXBaseAdapter
 * supplies the list, context and holder reuse; this class names the layout and creates an
 * ArticleHolder. The holder finds its views once in initViews, and initDatas refills them for each
 * position. It shows the first image, the title, the publish time, the author and a divider, and a
 * click opens the article through ActivityUtil.goRichTopic.
 */
package com.zenromex.mobile.club;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArticleAdapter  extends  XXBaseAdapter
{

	/**
	 * Items are cast to MyArticleModel.MyArticleBean at bind time, so the list may hold only that
	 * type.
	 */
	public ArticleAdapter(Context context, List list)
	{
		super(context, list);
		
	}

	@Override
	public int getViewId(int position)
	{
		return R.layout.article_item;
	}

	@Override
	public XXBaseAdapter.XXHolder createHolder(int type, View convertView,
			ViewGroup parent)
	{
		return this.new ArticleHolder(convertView);
	}
	
	/**
	 * Every position reports the same view type, so all rows share one kind of recycled holder.
	 */
	@Override
	public int getItemViewType(int position) {
	
		return 3;
	}

	class ArticleHolder extends XXHolder
	{
		RoundCornerImageView img;
		TextView title_tv,publishTime_tv,datas_tv;
		View bottomLine_v;
		RoundCornerImageView userHeadImg;
		TextView userName_tv;
		public ArticleHolder(View convertView)
		{
			super(convertView);
			
		}
		@Override
		public void initViews(View view) {
			img = (RoundCornerImageView) view.findViewById(R.id.img);
			title_tv = (TextView) view.findViewById(R.id.title_tv);
			publishTime_tv = (TextView) view.findViewById(R.id.publish_time_tv);
			datas_tv = (TextView) view.findViewById(R.id.datas_tv);
			bottomLine_v = (View) view.findViewById(R.id.bottom_line_v);
			userHeadImg = (RoundCornerImageView) view.findViewById(R.id.user_head);
			userName_tv = (TextView) view.findViewById(R.id.user_name_tv);
		}
		/**
		 * Runs on every bind, including for recycled rows, so each view's visibility is set on
		 * both branches.
		 */
		@Override
		public void initDatas(final int position,Object data)
		{
			final MyArticleModel.MyArticleBean myArticleBean = (MyArticleModel.MyArticleBean) data;
			// img must be non-null; an empty list hides the thumbnail, otherwise only the first
			// URL is shown.
			if (myArticleBean.img.size() == 0) {
				img.setVisibility(View.GONE);
			}else {
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(myArticleBean.img.get(0), img,ImageUtil.getListImageBG());
			}
			
			title_tv.setText(myArticleBean.title);
			// INVISIBLE rather than GONE keeps the row height the same when the time is missing.
			if (TextUtils.isEmpty(myArticleBean.createtime)) {
				publishTime_tv.setVisibility(View.INVISIBLE);
			}else {
				publishTime_tv.setVisibility(View.VISIBLE);
				publishTime_tv.setText("发布时间:"+myArticleBean.createtime);
			}
			
			// userInfo must be non-null or binding throws.
			ImageLoader.getInstance().displayImage(myArticleBean.userInfo.userHeadUrl, userHeadImg,ImageUtil.getclub_topic_headImageOptions());
			userName_tv.setText(myArticleBean.userInfo.userName);
			
			// A new listener replaces the old one on each bind so a recycled row opens its current
			// article.
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ActivityUtil.goRichTopic(new TopicBean(mContext, 6, Common.string2int(myArticleBean.id), "", myArticleBean.pv_log));
				}
			});
			
			// Hides the divider under the last row only: with 5 items, position 4 hides it and
			// positions 0 to 3 show it.
			if (position == listItem.size()-1) {
				bottomLine_v.setVisibility(View.INVISIBLE);
			}else {
				bottomLine_v.setVisibility(View.VISIBLE);
			}
			
		}
	}

}
