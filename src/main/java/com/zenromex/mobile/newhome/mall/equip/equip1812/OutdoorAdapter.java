/*
 * Builds one list row per outdoor guide entry: a full-width banner image, a horizontal strip of up
 * to ten goods from OutdoorRvAdapter, and a see-more footer that is added only when the guide has
 * more than ten goods. Tapping the banner or the footer records the source and statistics, then
 * opens a page chosen by the entry's type. Tapping a good opens that good's detail. Each bind
 * rebuilds the strip's adapter and every listener, so recycled rows always act on their current
 * position.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.EquipHeadPortionModel;
import com.zenromex.mobile.newhome.mall.equip.equip_april.WrapRecyclerView;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.webview.WebViewModel;

import java.util.List;

public class OutdoorAdapter extends MyBaseAdapter {
	public OutdoorAdapter(Activity mContext, List list) {
		super(mContext, list);
	}
	@Override
	public View setView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.outdoor_item, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// The whole guide list is passed along with the position, and initializeViews reads its
		// own entry from it, so the listeners can look the entry up again when tapped.
		initializeViews(getList(), (ViewHolder) convertView.getTag(), convertView, position);
		return convertView;
	}
	private void initializeViews(Object object, ViewHolder holder, View view, int position) {
		final List<EquipHeadPortionModel.OutdoorGuideEntity> outdoorGuide = (List<EquipHeadPortionModel.OutdoorGuideEntity>) object;


		// A new footer is inflated on each bind and given the same 183dp height as the strip, so
		// it lines up with the goods cells.
		final View seeMore = View.inflate(mContext, R.layout.outdoor_see_more, null);
		LinearLayout llHeight = (LinearLayout) seeMore.findViewById(R.id.llHeight);
		ViewGroup.LayoutParams layoutParams = llHeight.getLayoutParams();
		layoutParams.height = Common.dip2px(183);
		llHeight.setLayoutParams(layoutParams);

		// Hides outdoorView on the first row only and shows it on every later row, resetting
		// recycled rows either way.
		if (position == 0) {
			holder.outdoorView.setVisibility(View.GONE);
		}else {
			holder.outdoorView.setVisibility(View.VISIBLE);
		}
		// The banner load is skipped, and the banner cleared, when coverImg is null or empty.
		if (outdoorGuide.get(position).coverImg != null && outdoorGuide.get(position).coverImg.size() > 0) {
			GlideUtil.getInstance().getDefualt(mContext, outdoorGuide.get(position).coverImg.get(0), holder.outdoorBigIv);
		} else {
			holder.outdoorBigIv.setImageDrawable(null);
		}
		final OutdoorRvAdapter adapter = new OutdoorRvAdapter(outdoorGuide.get(position).list.getGoodslist(), mContext);
		holder.outdoorRv.removeFooterView(seeMore);
		// Matches the ten-item cap in OutdoorRvAdapter.getItemCount: with 14 goods the strip shows
		// 10 and the footer appears, while with exactly 10 there is no footer.
		if (outdoorGuide.get(position).list.goodslist.size() > 10)
			holder.outdoorRv.addFootView(seeMore);
		holder.outdoorRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
		holder.outdoorRv.setAdapter(adapter);
		seeMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Types 2 and 8 open jumpto as a web page, and 9 and 15 open the screens named in
				// their branches; any other type records the source and statistics but opens
				// nothing.
				ComeFrom.getInstance().setFromEquip("TM_guide","0");
				Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(outdoorGuide.get(position).pv_log,outdoorGuide.get(position).jumpto);

				if (outdoorGuide.get(position).type.equals("2") || outdoorGuide.get(position).type.equals("8")) {
					//2为URL
					ActivityUtil.goURLActivity(mContext, new WebViewModel(outdoorGuide.get(position).jumpto));
				} else if (outdoorGuide.get(position).type.equals("9")) {
					//9 装备精选
					ActivityUtil.goEquipQingDanInfoActivity(mContext, outdoorGuide.get(position).jumpto,outdoorGuide.get(position).webview,"",outdoorGuide.get(position).pv_log);
				} else if (outdoorGuide.get(position).type.equals("15")) {
					//专题
					ActivityUtil.goEquipQingDanInfo(mContext, outdoorGuide.get(position).jumpto,outdoorGuide.get(position).pv_log);
				}
			}
		});
		adapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {
			@Override
			public void onItemClick(int childPosition) {
				ComeFrom.getInstance().setFromEquip("TM_guide", "0");
				// childPosition indexes the full goods list directly, which works because the
				// strip shows its first ten goods in order.
				ActivityUtil.goEquipInfo(mContext, (EquipEntity) outdoorGuide.get(position).list.getGoodslist().get(childPosition));
			}
		});
		holder.outdoorBigIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComeFrom.getInstance().setFromEquip("TM_guide", "0");
				// Uses the same routing as the footer, so both lead to the same page for a given
				// entry.
				Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(outdoorGuide.get(position).pv_log,outdoorGuide.get(position).jumpto);

				if (outdoorGuide.get(position).type.equals("2") || outdoorGuide.get(position).type.equals("8")) {
					//2为URL
					ActivityUtil.goURLActivity(mContext, new WebViewModel(outdoorGuide.get(position).jumpto));
				} else if (outdoorGuide.get(position).type.equals("9")) {
					//9 装备精选
					ActivityUtil.goEquipQingDanInfoActivity(mContext, outdoorGuide.get(position).jumpto,outdoorGuide.get(position).webview,"",outdoorGuide.get(position).pv_log);
				} else if (outdoorGuide.get(position).type.equals("15")) {
					//专题
					ActivityUtil.goEquipQingDanInfo(mContext, outdoorGuide.get(position).jumpto,outdoorGuide.get(position).pv_log);
				}
			}
		});
	}
 protected  class ViewHolder {
     private final WrapRecyclerView outdoorRv;
     private final ImageView outdoorBigIv;
     private final View outdoorView;
     public ViewHolder(View view) {
         outdoorRv = (WrapRecyclerView) view.findViewById(R.id.outdoorRv);
         outdoorBigIv = (ImageView) view.findViewById(R.id.outdoorBigIv);
         outdoorView = view.findViewById(R.id.outdoorView);
         // The banner takes the full screen width at a 2.5:1 ratio; for example, 1080 pixels wide
         // gives 432 high.
         ViewGroup.LayoutParams layoutParams = outdoorBigIv.getLayoutParams();
         layoutParams.width = Common.WIDTH;
         layoutParams.height = (int) (Common.WIDTH/2.5);
         outdoorBigIv.setLayoutParams(layoutParams);

         ViewGroup.LayoutParams RvLayoutParams = outdoorRv.getLayoutParams();
         // The strip height of 183dp matches the cell height set in OutdoorRvAdapter and the
         // footer height set on each bind.
         RvLayoutParams.height = Common.dip2px(183);
         outdoorRv.setLayoutParams(RvLayoutParams);

     }
 }
}
