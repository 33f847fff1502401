/*
 * Shows the share targets from a ShareModel as adapter rows and starts a share when a row is
 * tapped. The constructor takes ShareItems from shareModel.getShareList() and hands them to the
 * base adapter. Each Holder binds an item's name, icon and text color. Its click handler checks
 * the model's shareForbidden flag and then calls hadlerItemClick, which builds a
 * MaxShareControllerNew for that row. A row position indexes both this list and shareModel.share,
 * so the two lists must keep the same order and length.
 */
package com.zenromex.mobile.util.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.view.XXDrawableTextView;

import java.util.List;

public class ShareViewAdapterNew extends XXBaseAdapter{
	Context mContext;
	List<ShareItem> shareItemList;
	ItemType itemType;
	OnTypeItemClickListener onTypeItemClickListener;
	CallBack mCallback;
	CallBack customCallback;
	ShareModel shareModel;
	private boolean isFullScreen;
	private Dialog popupWindow;
	private String cardErrorStr="快照生成失败，请重新操作";
	private String textColor = "#5c5c5c";
	/**
	 * The color is read at bind time through Color.parseColor, so it must be a string that method
	 * accepts. Rows already bound keep their old color until they are bound again.
	 */
	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}
	public ItemType getItemType() {
		return itemType;
	}

	/**
	 * shareModel must be non-null and able to supply its list at once, because commit runs inside
	 * the constructor; callBack is later passed to every MaxShareControllerNew made on a tap.
	 */
	public ShareViewAdapterNew(Context mContext, ShareModel shareModel, final CallBack callBack) {
		super(mContext);
		this.mContext = mContext;
		this.shareModel = shareModel;
		this.itemType = new ItemType();
		this.customCallback = callBack;
		commit();
	}

	/**
	 * shareItemList keeps the list passed to setList, and hadlerItemClick later looks up the
	 * tapped item's index in it.
	 */
	private void commit(){
		shareItemList = shareModel.getShareList();
		setList(shareItemList);
	}

	@Override
	public Holder createHolder(int viewType, View view, ViewGroup parent) {
		return new Holder(view);
	}

	class Holder extends XXHolder{

		public Holder(View itemView) {
			super(itemView);
		}

		XXDrawableTextView xxDrawableTextView;
		int holderPosition;
		ShareItem holderShareItem;

		@Override
		public void initViews(View view) {
			// The listener is attached once per view and reads holderPosition and holderShareItem
			// only when tapped, so it acts on whatever item initDatas bound last.
			xxDrawableTextView = (XXDrawableTextView) view.findViewById(R.id.item_tv);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// 审核中的内容只允许类型 "9" 的分享
					if(!shareModel.share.get(holderPosition).shareType.equals("9") && shareModel.shareForbidden==1){
						// This runs when shareForbidden is 1 and the row's type is not "9"; the
						// tap ends with a toast, and neither a share nor a listener callback
						// follows.
						Common.toast("内容审核中，审核通过后才能进行分享！");
						return;
					}
					if(holderShareItem != null){
						hadlerItemClick(holderShareItem, holderPosition);						
					}
				}
			});
		}

		@Override
		public void initDatas(int position, Object data) {

			// This runs on every bind and rebind; the cast assumes the adapter list holds
			// ShareItem objects.
			holderShareItem = (ShareItem) data;
			holderPosition = position;
			xxDrawableTextView.setTextColor(Color.parseColor(textColor));
			xxDrawableTextView.setText(holderShareItem.name);
			xxDrawableTextView.setDrawableInSide(holderShareItem.resId, 1);
		}
	}

	/**
	 * 点击事件
	 * @param shareItem
	 * @param position
	 */
	public void hadlerItemClick(ShareItem shareItem, int position) {
		// The share payload comes from shareModel.share at the tapped position, while shareItem
		// decides the share type. A new controller is made on each tap and receives the current
		// isFullScreen value.
		ShareInfoEntity shareInfoEntity = shareModel.share.get(position).shareInfo;
		MaxShareControllerNew maxShareController = new MaxShareControllerNew(mContext, shareInfoEntity, customCallback);
		maxShareController.setFullScreen(isFullScreen);
		maxShareController.shareWithType(shareItem);
		if (onTypeItemClickListener != null) {
			// The listener is told only after the share has been started, and it gets the item's
			// index in shareItemList found by indexOf.
			onTypeItemClickListener.onTypeItemClick(shareItemList.indexOf(shareItem));
		}
	}

	/**
	 * item 点击事件
	 */
	public interface OnTypeItemClickListener {
		public void onTypeItemClick(int position);
	}

	/**
	 * 点击事件
	 * @param onTypeItemClickListener
	 */
	public void setonItemClickListener(OnTypeItemClickListener onTypeItemClickListener) {
		this.onTypeItemClickListener = onTypeItemClickListener;
	}

	@Override
	public int getViewId(int type) {
		// Every row uses this one layout whatever its view type.
		return R.layout.new_share_item;
	}

}
