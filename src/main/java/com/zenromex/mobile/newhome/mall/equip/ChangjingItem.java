/*
 * Renders one cell of a horizontal strip. Each cell holds up to two images, taken from a shared
 * list at positions itemIndex*2 and itemIndex*2+1, so consecutive cells page through the list two
 * entries at a time. The constructor inflates the layout and finds both image views. getItemView
 * binds the images, the click handlers and a 12dp left margin. isLast then adds a matching right
 * margin.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.model.EquipHomeHeaderModel2;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChangjingItem {
	Context context;
	RoundCornerImageView img1,img2;
	View itemView;
	List<EquipHomeHeaderModel2.ZbcatedataBean.ReMenBean> list;
	int itemIndex;
	
	public ChangjingItem(Context context, List<EquipHomeHeaderModel2.ZbcatedataBean.ReMenBean> list, int item){
		this.list = list;
		this.itemIndex = item;
		this.context = context;
		itemView = View.inflate(context, R.layout.changjing_item, null);
		
		img1 = (RoundCornerImageView) itemView.findViewById(R.id.img1);
		img2 = (RoundCornerImageView) itemView.findViewById(R.id.img2);
	}
	
	public View getItemView(){
		// The first slot is shown only if its index lies inside the list. For example, itemIndex 2
		// with 5 entries shows index 4 here, and the second slot is hidden because 5 is not below
		// 5.
		if (itemIndex * 2 < list.size()) {
			
			ImageLoader.getInstance().displayImage(list.get(itemIndex * 2).images, img1, ImageUtil.getListImageBG());
			img1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.toastInTest("index===" + itemIndex * 2);
					// Records the entry's id as the source tag before opening the list screen
					// filtered by that entry.
					ComeFrom.getInstance().setFromEquip("TJ_scenario_id", list.get(itemIndex * 2).id);
					ActivityUtil.goEquipListActivityWithNoCategory(context, list.get(itemIndex * 2).id, list.get(itemIndex * 2).name);
				}
			});
		}else {
			img1.setVisibility(View.GONE);
		}
		
		if (itemIndex * 2 + 1 < list.size()) {
			
			ImageLoader.getInstance().displayImage(list.get(itemIndex * 2 + 1).images, img2, ImageUtil.getListImageBG());
			img2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.toastInTest("index===" + (itemIndex * 2 + 1));
					ComeFrom.getInstance().setFromEquip("TJ_scenario_id", list.get(itemIndex * 2 + 1).id);
					ActivityUtil.goEquipListActivityWithNoCategory(context, list.get(itemIndex * 2 + 1).id, list.get(itemIndex * 2 + 1).name);
				}
			});
			
		}else {
			img2.setVisibility(View.GONE);
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = Common.dip2px(12);
		itemView.setLayoutParams(params);
		return itemView;
	}
	
	/**
	 * Edits the params that getItemView assigns. If called before getItemView, getLayoutParams
	 * returns null because the view was inflated without a parent.
	 */
	public void isLast(){
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) itemView.getLayoutParams();
		params2.rightMargin = Common.dip2px(12);
		itemView.setLayoutParams(params2);
	}
	
}
