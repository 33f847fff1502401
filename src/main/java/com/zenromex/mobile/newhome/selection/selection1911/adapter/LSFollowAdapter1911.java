/*
 * Shows a follow feed of RecommendModel items. Each item gets a layout chosen from its type
 * fields, and the binding is handed to an inner LSRecommendAdapter1911 flagged as a follow
 * adapter. getItemViewType classifies each item, getViewId turns that class into a layout
 * resource, and UHolder.initDatas turns it into a fixed code for doConvert. A callback registered
 * with HandlerSoundList in the constructor redraws the whole list whenever it fires.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter;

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

public class LSFollowAdapter1911 extends XXBaseAdapter<RecommendModel,LSFollowAdapter1911.UHolder> {

	/**
	 * Layout resources, one per view type, chosen by getViewId.
	 */
	int itemDynamicId = R.layout.selection_concren_dynamic;
	int itemTopicId = R.layout.selection_concren_topic;
	int itemDynamicVideoId = R.layout.selection_concren_dynamic_video;
	int itemArticleId = R.layout.selection_concren_article;
	int itemUserId = R.layout.selection_concren_people;
	int itemUserAd = R.layout.selection_concren_ad;
	int itemCircleId = R.layout.selection_circle_item;

	/**
	 * View type codes; together they cover 0 to 6, matching the count of 7 returned by
	 * getViewTypeCount.
	 */
	private static final int ITEM_DYNAMIC = 0;//动态
	private static final int ITEM_TOPIC = 1;//社区
	private static final int ITEM_DYNAMIC_VIDEO = 2;//动态视频
	private static final int ITEM_ARTICLE = 3;//文章
	private static final int ITEM_CIRCLE_LIST = 5;//圈子
	private static final int ITEM_USER_LIST = 4;//用户
	private static final int ITEM_AD_LIST = 6;//广告

	LSRecommendAdapter1911 lsRecommendAdapter;
	// HandlerSoundList holds its callbacks weakly, so this one lives as long as the adapter.
	private CallBack soundCallBack;
	
	public LSFollowAdapter1911(Context context, List list) {
		super(context, list);
		
		// The inner adapter is used here only for its doConvert binding code and is not attached
		// to any view by this class.
		lsRecommendAdapter = new LSRecommendAdapter1911();
		lsRecommendAdapter.setAsFollowAdapter(true);
		
		// Each sound-list event triggers a full notifyDataSetChanged so that rows bound by the
		// inner adapter are redrawn.
		HandlerSoundList.getInstance().addItem(soundCallBack = new CallBack() {
			
			@Override
			public void handler(MyTask mytask) {
				if(lsRecommendAdapter != null){
					LSFollowAdapter1911.this.notifyDataSetChanged();
				}
			}
		});
		
	}
	
	/**
	 * Forwards to the inner adapter, which the constructor always creates, so this is callable
	 * right after construction.
	 */
	public void setDeleteCallback(CallBack callback){
		lsRecommendAdapter.setDeleteCallback(callback);
	}
	
	public void setRootView(View view){
		lsRecommendAdapter.setRootView(view);
	}

	@Override
	public UHolder createHolder(int position, View view, ViewGroup parent) {
		
		return new UHolder(view);
	}

	@Override
	public int getViewId(int position) {
		
		// An item whose type matches no branch falls through to the plain dynamic layout.
		if(getItemViewType(position) == ITEM_DYNAMIC){
			
			return itemDynamicId;
		}else if(getItemViewType(position) == ITEM_DYNAMIC_VIDEO){
			
			return itemDynamicVideoId;
		}else if(getItemViewType(position) == ITEM_TOPIC){

			return itemTopicId;
		}else if(getItemViewType(position) == ITEM_ARTICLE){

			return itemArticleId;
		}else if(getItemViewType(position) == ITEM_CIRCLE_LIST){

			return itemCircleId;
		}else if(getItemViewType(position) == ITEM_USER_LIST){

			return itemUserId;
		}else if(getItemViewType(position) == ITEM_AD_LIST){

			return itemUserAd;
		}
		return itemDynamicId;
		
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// Items are classified as follows. Type "dynamic" splits on dynamic_type: only "0" gives
		// ITEM_DYNAMIC, and any other value, null included, gives ITEM_DYNAMIC_VIDEO. "topic" maps
		// to ITEM_ARTICLE and "community" to ITEM_TOPIC. A null item or an unknown type becomes
		// ITEM_DYNAMIC. Example: type "dynamic" with dynamic_type "1" returns 2.
		RecommendModel rModel = listItem.get(position);
		if(rModel != null){

			if("dynamic".equals(rModel.type)){

				if("0".equals(rModel.dynamic_type)){
					return ITEM_DYNAMIC;
				}else{

					return ITEM_DYNAMIC_VIDEO;
				}
			}else if("topic".equals(rModel.type)){

				return ITEM_ARTICLE;
			}else if("community".equals(rModel.type)){

				return ITEM_TOPIC;
			}else if("circle_list".equals(rModel.type)){

				return ITEM_CIRCLE_LIST;
			}else if("user_list".equals(rModel.type)){

				return ITEM_USER_LIST;
			}else if("follow_banner".equals(rModel.type)){

				return ITEM_AD_LIST;
			}
		}
		return ITEM_DYNAMIC;
	}
	
	@Override
	public int getViewTypeCount() {
		
		return 7;
	}

	public class UHolder extends XXHolder{
		
		/**
		 * Wraps the row view for the inner adapter's doConvert; it is created once per holder and
		 * reused for every item the holder shows.
		 */
		BaseViewHolder holderHelper;

		public UHolder(View view) {
			super(view);
			
			holderHelper = new BaseViewHolder(view);

		}

		@Override
		public void initDatas(int position, final Object item) {
			
			RecommendModel rModel  = (RecommendModel) item;

			// Each view type passes its own fixed code to doConvert. The pairing must stay in step
			// with the layout that getViewId picked for the same type.
			if(getItemViewType(position) == ITEM_DYNAMIC){
				
				lsRecommendAdapter.doConvert(23, holderHelper, rModel);
			}else if(getItemViewType(position) == ITEM_DYNAMIC_VIDEO){

				lsRecommendAdapter.doConvert(24, holderHelper, rModel);
			}else if(getItemViewType(position) == ITEM_TOPIC){

				lsRecommendAdapter.doConvert(32, holderHelper, rModel);
			}else if(getItemViewType(position) == ITEM_ARTICLE){

				lsRecommendAdapter.doConvert(25, holderHelper, rModel);
			}else if(getItemViewType(position) == ITEM_CIRCLE_LIST){

				lsRecommendAdapter.doConvert(53, holderHelper, rModel);
			}else if(getItemViewType(position) == ITEM_USER_LIST){

				lsRecommendAdapter.doConvert(52, holderHelper, rModel);
			}else if(getItemViewType(position) == ITEM_AD_LIST){

				lsRecommendAdapter.doConvert(54, holderHelper, rModel);
			}
		}

		@Override
		public void initViews(View view) {
			
		}
		
	}

}
