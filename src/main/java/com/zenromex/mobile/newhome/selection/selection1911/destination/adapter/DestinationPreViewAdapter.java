/*
 * Feeds a ViewPager with image pages built from RecommendModel items, plus one trailing
 * placeholder page while more data may follow. The placeholder shows a progress bar, or a
 * no-network text whose tap invokes call so the host can reload; addList appends the next batch.
 * Each real page loads its image through GlideUtil or a host-supplied LSImageGralleryGetView.
 * While the shared visibleInfo flag is on, the page also overlays the poster's user info, up to
 * two user tags and the item's tag name. notifyDataSetChanged works with getItemPosition to
 * rebuild pages so that flag changes show.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.club.widget.TouchImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class DestinationPreViewAdapter extends PagerAdapter{

	private Context mContext;
	/**
	 * Kept by reference, so addList also grows the list the caller passed in; the list must be
	 * non-null for addList.
	 */
	List<RecommendModel> photos;
	/**
	 * Shared by all pages, so one tap on any image hides or shows the overlay on every page.
	 */
	private boolean visibleInfo = true;
	
	private CallBack call;
	private boolean isNoNetWork = false;
	
	/**
	 * Number of getItemPosition calls still to answer POSITION_NONE; reset to getCount() on each
	 * notifyDataSetChanged.
	 */
	private int mChildCount = 0;

	/**
	 * Switches the placeholder page between the retry text and the progress bar; it has effect
	 * only while isLastPage is false.
	 */
	public void setNoNetWork(boolean isNoNetWork) {
		
		this.isNoNetWork = isNoNetWork;
		notifyDataSetChanged();
	}
	
	public CallBack getCall() {
		return call;
	}

	public void setCall(CallBack call) {
		this.call = call;
	}
	
	/**
	 * When true, no placeholder page is appended and getCount equals the list size.
	 */
	private boolean isLastPage;
	
	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
		notifyDataSetChanged();
	}
	
	public boolean isLastPage() {
		return isLastPage;
	}
	
	public void addList(List<RecommendModel> photos){
		this.photos.addAll(photos);
		notifyDataSetChanged();
	}
	
	public DestinationPreViewAdapter(Context context, List<RecommendModel> photos) {
		
		mContext = context;
		this.photos = photos;
		
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
		super.setPrimaryItem(container, position, object);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public Object instantiateItem(ViewGroup parent, final int position)
	{
		// A fresh view is inflated on every call, and that view itself is returned as the page
		// key, which isViewFromObject relies on.
		View view = View.inflate(mContext, R.layout.destination_preview_item, null);
		parent.addView(view);
		
		final TouchImageView imageView = (TouchImageView) view.findViewById(R.id.ivBanner);
		
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		
		TextView tvNoNetWork = (TextView) view.findViewById(R.id.tvNoNetWork);

		final TextView tvTags 		= (TextView) view.findViewById(R.id.tvTags);
		RoundCornerImageView ivHeadicon = (RoundCornerImageView) view.findViewById(R.id.ivHeadicon);
		LinearLayout layoutBg 		= (LinearLayout) view.findViewById(R.id.layoutBg);
		TextView tvNickname 		= (TextView) view.findViewById(R.id.tvNickname);
		LinearLayout layoutTag 		= (LinearLayout) view.findViewById(R.id.layoutTag);
		ImageView ivTag1 			= (ImageView) view.findViewById(R.id.ivTag1);
		TextView 	tvTag1		= (TextView) view.findViewById(R.id.tvTag1);
		ImageView ivTag2 			= (ImageView) view.findViewById(R.id.ivTag2);
		TextView 	tvTag2		= (TextView) view.findViewById(R.id.tvTag2);
		View layoutUserInfo = view.findViewById(R.id.layoutUserInfo);
		
		// Every optional view starts hidden because each page is built from scratch, and only the
		// branches below reveal what the item actually has.
		layoutUserInfo.setVisibility(View.GONE);
		tvTags			 .setVisibility(View.INVISIBLE);
		ivHeadicon  	 .setVisibility(View.GONE);
		
		tvNickname		 .setVisibility(View.GONE);
		layoutTag		 .setVisibility(View.GONE);
		
		ivTag1			 .setVisibility(View.GONE);
		tvTag1			 .setVisibility(View.GONE);
		ivTag2			 .setVisibility(View.GONE);
		tvTag2			 .setVisibility(View.GONE);
		
		tvNoNetWork		.setVisibility(View.GONE);
		
		// The extra last position has no backing item, so this must return before
		// photos.get(position) runs. Example: with 5 photos and isLastPage false, the count is 6
		// and position 5 is the placeholder.
		if(!isLastPage && (position == getCount() - 1)){
			//显示加载
			
			if(isNoNetWork){
				tvNoNetWork.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tvNoNetWork.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(call != null)
							call.handler(null);
					}
				});
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			
			return view;
		}
		
		// A host-supplied loader, when set, replaces the default Glide gallery load.
		if(lsImageGralleryGetView == null){

			GlideUtil.getInstance().getImageGrallery((Activity) mContext,photos.get(position).images,imageView,progressBar);
		}else{
			
			lsImageGralleryGetView.getView(position,imageView,progressBar);
		}
		
		// Flips the shared overlay flag, then rebuilds the pages so each one reflects it.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				visibleInfo = !visibleInfo;
				
				if(lsImageGralleryListner != null){
					lsImageGralleryListner.onClickPageView(v,position);
				}
				
				notifyDataSetChanged();
			}
		});
		
		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				// The long press is consumed only when a listener exists; otherwise false lets
				// default handling proceed.
				if(lsImageGralleryLongClickListner != null){
					lsImageGralleryLongClickListner.onLongClickPageView(imageView,position);
					return true;
				}
				
				return false;
			}
		});
		
		// With the overlay off, the page shows only the image, because the views hidden above stay
		// hidden.
		if(!visibleInfo){
			return view;
		}
		
		
		final UserInfoBeanModel userInfo = photos.get(position).userInfo;
		
		if(userInfo != null){
				
			layoutUserInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Common.goUserHomeActivit((Activity) mContext, userInfo.userId, userInfo.pv_log);
				}
			});
			
			layoutUserInfo.setVisibility(View.VISIBLE);
			tvNickname		.setVisibility(View.VISIBLE);
			ivHeadicon  	.setVisibility(View.VISIBLE);
			
			GlideUtil.getInstance().getHeadImageView((Activity) mContext, userInfo.headicon, ivHeadicon);
			tvNickname.setText(userInfo.nickname);
			
			// At most two tags are shown and any further tags are ignored; a tag icon appears only
			// when its image string is non-empty.
			if(!Common.isEmpty(userInfo.userTag)){
				
				layoutTag.setVisibility(View.VISIBLE);
				
				if(userInfo.userTag.size() > 0){
					
					tvTag1.setText(userInfo.userTag.get(0).name);
					tvTag1.setVisibility(View.VISIBLE);
					if(Common.notEmpty(userInfo.userTag.get(0).images)){
						
						ivTag1.setVisibility(View.VISIBLE);
						GlideUtil.getInstance().getListImageBG((Activity) mContext, userInfo.userTag.get(0).images, ivTag1);
					}
				}
				if(userInfo.userTag.size() > 1){
					
					tvTag2.setText(userInfo.userTag.get(1).name);
					tvTag2.setVisibility(View.VISIBLE);
					if(Common.notEmpty(userInfo.userTag.get(1).images)){
						
						ivTag2.setVisibility(View.VISIBLE);
						GlideUtil.getInstance().getListImageBG((Activity) mContext, userInfo.userTag.get(1).images, ivTag2);
					}
				}
				
			}
		}
		
		// tvTags starts INVISIBLE rather than GONE, so it keeps its space even without a tag name.
		if(photos.get(position).tags != null && Common.notEmpty(photos.get(position).tags.name)){
			tvTags			 .setVisibility(View.VISIBLE);
			tvTags.setText(photos.get(position).tags.name);
		}
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Pages are removed and not cached, so returning to a position inflates it again.
		container.removeView((View)object);
	}
	
	@Override
	public int getCount()
	{
		// Returns 0 for a null list; otherwise the list size, plus one placeholder unless
		// isLastPage is set.
		if(photos == null)
			return 0;
		else if(isLastPage)
			return photos.size();
		else
			return photos.size() + 1;
	}
	
	public LSImageGralleryListner lsImageGralleryListner;
	
	public interface LSImageGralleryListner{
		
		public void onClickPageView(View view,int postion);
	}
	
	public LSImageGralleryGetView lsImageGralleryGetView;
	
	public interface LSImageGralleryGetView{
		
		public void getView(int postion,ImageView imageView,View progressBar);
	}
	
	public LSImageGralleryLongClickListner lsImageGralleryLongClickListner;
	
	public interface LSImageGralleryLongClickListner{
		public void onLongClickPageView(ImageView imageView,int postion);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Takes the page count before the superclass call, because that call is what leads
		// ViewPager to query getItemPosition.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returns POSITION_NONE for up to mChildCount queries after a notify, so ViewPager
		// destroys and re-instantiates those pages and the visibility changes appear. Later
		// queries fall back to the default answer. Example: 3 photos with isLastPage false set
		// mChildCount to 4, which covers every page.
		if ( mChildCount > 0) {
			mChildCount --;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// A match holds because instantiateItem returns the inflated view itself as the key.
		return arg0 == arg1;
	}
}
