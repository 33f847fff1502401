/*
 * Shows the goods of an order being entered, using two row layouts: a product row and a package
 * row, chosen by item.type. The row count comes from setCount and not from the list size. It
 * starts at 0, so no rows appear until setCount is called. Each row reads only its goodsinfo list.
 * The first entry supplies the main details, and in a package row the remaining entries feed a
 * nested OrderEnterGridAdapter image grid.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.model.OrderEnterItemModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderEnterAdapter extends MyBaseAdapter {
	
	/**
	 * This field sets the number of visible rows independently of the backing list; getCount
	 * returns it as is.
	 */
	private int count = 0;
	
	/**
	 * ListView needs each value from getItemViewType to lie in [0, viewCount), so Product (0) and
	 * Package (1) must stay below this value.
	 */
	private int viewCount = 2;
	
	private int Product = 0;
	private int Package = 1;

	public OrderEnterAdapter(Activity context, List iterms) {
		super(context, iterms);
	}
	
	/**
	 * Changing the count redraws the list immediately.
	 */
	public void setCount(int count){
		this.count = count;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public int getViewTypeCount() {
		return viewCount;
	}
	
    @Override  
    public int getItemViewType(int position) {
        // A null item is drawn as a product row, so the view type can be decided before the data
        // is checked.
        OrderEnterItemModel item = (OrderEnterItemModel) getItem(position);
        
        if(item == null)
        	return Product;
        
        // Type "2" gives a package row, and "1" or any other value gives a product row. For
        // example, type "3" is drawn as a product.
        if("1".equals(item.type)){
        	return Product;
        } else if("2".equals(item.type)){
        	return Package;
        } else
        	return Product;
       
        
    }

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		
		int viewType = getItemViewType(position);
		// getItemViewType returns only Product or Package, so the final return is reached only if
		// those fields change.
		if(viewType == Product){
			return getProduct(position, convertView);
		} else if(viewType == Package){
			return getPackage(position, convertView);
		}
		return convertView;
	}
	
	/**
	 * Both layouts share one ViewHolder class. Because getViewTypeCount is 2, ListView only offers
	 * a convertView of the same type, so a package view is never rebound as a product.
	 */
	private View getPackage(int position, View convertView){
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.equip_order_enter_item_package, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializePackage(getItem(position), (ViewHolder) convertView.getTag(), position);

		return convertView;
	}
	
	private void initializePackage(Object object, ViewHolder holder, int i){
		
		// 获取数据
		OrderEnterItemModel model = (OrderEnterItemModel) object;
		List<OrderEnterItemModel.GoodsinfoEntity> goodsinfo = model.goodsinfo;
		
		// When Common.isEmpty reports goodsinfo as empty, the row's views are left as they were.
		if(Common.isEmpty(goodsinfo))
			return;
		
		OrderEnterItemModel.GoodsinfoEntity info = goodsinfo.get(0); // 主要信息
		// subList is a view over entries 1 to the end. With 3 entries, one feeds the header and
		// two go to the grid; with 1 entry the grid is empty.
		List<OrderEnterItemModel.GoodsinfoEntity> packageGoodsInfo = goodsinfo.subList(1, goodsinfo.size()); // 赠品信息，套装信息，多张图片显示
		
		// A new grid adapter is built on every bind, so a recycled package row never shows the
		// previous row's images.
		OrderEnterGridAdapter adapter = new OrderEnterGridAdapter(mContext, packageGoodsInfo);
		
		holder.grid.setAdapter(adapter);
		
		holder.tvGoodsName.setText(info.goodsName);
		ImageLoader.getInstance().displayImage(info.imgOriginal, holder.ivInfo, ImageUtil.getListImageBG());
		holder.tvGoodsSize.setText(info.goodsAttr);
		holder.tvGoodsQuantity.setText("x" + info.goodsNumber);
		// Package rows show packagesPrice, while product rows show deal_price; both are prefixed
		// with the currency sign.
		holder.tvGoodsPrice.setText("\u00a5" + info.packagesPrice);
		
	}
	
	private View getProduct(int position, View convertView){
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.equip_order_enter_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

		return convertView;
	}

	protected class ViewHolder {
		
		private GridView grid;
		private ImageView ivCrossBorder;
		private RoundCornerImageView ivInfo;
		private TextView tvGoodsName;
		private TextView tvGoodsSize;
		private TextView tvGoodsPrice;
		private TextView tvGoodsQuantity;
		private View bottomLine;
		private TextView vipFirstOrderTv;

		public ViewHolder(View base) {
			grid = (GridView) base.findViewById(R.id.grid);
			ivCrossBorder =base.findViewById(R.id.ivCrossBorder);
			ivInfo =base.findViewById(R.id.ivInfo);
			tvGoodsName=base.findViewById(R.id.tvGoodsName);
			tvGoodsSize =base.findViewById(R.id.tvGoodsSize);
			tvGoodsPrice=base.findViewById(R.id.tvGoodsPrice);
			tvGoodsQuantity=base.findViewById(R.id.tvGoodsQuantity);
			vipFirstOrderTv=base.findViewById(R.id.vipFirstOrderTv);
			bottomLine=base.findViewById(R.id.bottomLine);
		}
	}

	// 赋值
	private void initializeViews(Object object, ViewHolder holder, int i) {
		
		// The divider is hidden on the last row and shown on every other row, because recycled
		// rows keep their earlier visibility.
		if(isLast(i)){
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		// 获取数据
		OrderEnterItemModel model = (OrderEnterItemModel) object;
		List<OrderEnterItemModel.GoodsinfoEntity> goodsinfo = model.goodsinfo;
		
		if(Common.isEmpty(goodsinfo))
			return;
		
		OrderEnterItemModel.GoodsinfoEntity info = goodsinfo.get(0); // 主要信息

		//VIP新会员首单专属优惠
		if (Common.notEmpty(info.corner_icon) && info.corner_icon.equals("2")){

			Common.setSelectTextTagSpan(mContext , holder.tvGoodsName ,info.goodsName , 2);

		}else {
			holder.tvGoodsName.setText(info.goodsName);
		}

		ImageLoader.getInstance().displayImage(info.imgOriginal, holder.ivInfo, ImageUtil.getListImageBG());
		holder.tvGoodsSize.setText(info.goodsAttr);
		holder.tvGoodsQuantity.setText("x" + info.goodsNumber);
		holder.tvGoodsPrice.setText("\u00a5" + info.deal_price);
		
		//判断是否是海淘
		if("1".equals(info.is_haitao)){
			//是海淘，$图标显示，首单优惠隐藏
			holder.vipFirstOrderTv.setVisibility(View.GONE);
			holder.ivCrossBorder.setVisibility(View.VISIBLE);
		}else{
			//不是海淘$图标不显示
			holder.ivCrossBorder.setVisibility(View.GONE);
			//首单优惠
			holder.vipFirstOrderTv.setVisibility(View.GONE);
			if(Common.notEmpty(info.corner_icon) && info.corner_icon.equals("1")){
				holder.vipFirstOrderTv.setVisibility(View.VISIBLE);
			}
		}

		
	}

}
