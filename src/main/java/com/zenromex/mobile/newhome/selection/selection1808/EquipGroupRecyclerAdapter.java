/*
 * Binds a list of EquipEntity goods into item cards for a RecyclerView built on MyBaseRecycler.
 * onCreateViewHolder inflates each card and MyHolder keeps its views. getInfo hands the position
 * to MyHolder.initData, which reads the item through the outer adapter's getItem and sets the
 * card's margins, click target, image, discount badge, tag, name and price. Tapping a card stores
 * the goods id in ComeFrom and then opens the goods detail through ActivityUtil.
 */
package com.zenromex.mobile.newhome.selection.selection1808;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EquipGroupRecyclerAdapter extends MyBaseRecycler<EquipGroupRecyclerAdapter.MyHolder> {

    /**
     * Spacing in pixels from Common.dip2px(10): the left margin of every card, and also the right
     * margin of the last one.
     */
    int left = Common.dip2px(10);

    public EquipGroupRecyclerAdapter(List<?> listData, Context mContext) {
        super(listData, mContext);
    }

    @Override
    public boolean getInfo(MyHolder holder, int position) {
        holder.initData(position);
        return false;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.home_equip_group_item,null);

        MyHolder holder = new MyHolder(view);
        return holder;
    }

    /**
     * Inner, non-static class, so it can call the adapter's getItem, getItemCount and mContext
     * directly.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        private LinearLayout active1Ll;

        private RoundCornerImageView active1Img;
        private TextView tvTag1, tvDiscount1, goodsZhijiangTv1;
        private ImageView goodsLishihaojiaIv1;

        private TextView active1TitleTv, active1PriceTv;


        public MyHolder(View view) {
            super(view);

            active1Ll = (LinearLayout)view.findViewById(R.id.active1_ll);

            active1Img = (RoundCornerImageView)view.findViewById(R.id.active1_img);
            tvTag1 = (TextView)view.findViewById(R.id.tv_tag1);
            tvDiscount1 = (TextView)view.findViewById(R.id.tvDiscount1);

            goodsLishihaojiaIv1 = (ImageView)view.findViewById(R.id.goods_lishihaojia_iv1);
            goodsZhijiangTv1 = (TextView)view.findViewById(R.id.goods_zhijiang_tv1);

            active1TitleTv = (TextView)view.findViewById(R.id.active1_title_tv);
            active1PriceTv = (TextView)view.findViewById(R.id.active1_price_tv);

        }

        public void initData(int position) {
            // Each item is cast to EquipEntity, so any other type in the list throws
            // ClassCastException; a null entry returns before anything is bound.
            final EquipEntity info = (EquipEntity)getItem(position);
            if(info == null) {
                return;
            }

            // Only the last card also gets a right margin, so the row ends with the same gap it
            // starts with. With a single item, position 0 is also the last and takes this branch.
            // The first and middle branches set the same left-only margin.
            if(position == getItemCount()-1){
                LinearLayout.LayoutParams inLayoutParams = (LinearLayout.LayoutParams) active1Ll.getLayoutParams();
                inLayoutParams.setMargins(left,0,left,0);
                active1Ll.setLayoutParams(inLayoutParams);
            }else if(position == 0){
                LinearLayout.LayoutParams inLayoutParams = (LinearLayout.LayoutParams) active1Ll.getLayoutParams();
                inLayoutParams.setMargins(left,0,0,0);
                active1Ll.setLayoutParams(inLayoutParams);
            }else {
                LinearLayout.LayoutParams inLayoutParams = (LinearLayout.LayoutParams) active1Ll.getLayoutParams();
                inLayoutParams.setMargins(left,0,0,0 );
                active1Ll.setLayoutParams(inLayoutParams);
            }

            // The listener captures this bind's info, so rebinding a recycled holder replaces it
            // with the new item.
            active1Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The goods id is written under "quotient_goods_id" before the detail screen
                    // is started.
                    ComeFrom.getInstance().setFromEquip("quotient_goods_id",info.goodsId);
                    ActivityUtil.goEquipInfo(mContext,info);
                }
            });

            ImageLoader.getInstance().displayImage(info.equip_image, active1Img, ImageUtil.getListImageBG());

            // Holders are reused, so all three badges are hidden first and then at most one is
            // shown, chosen by discount_type. Without this, a badge from an earlier item would
            // stay visible.
            tvDiscount1.setVisibility(View.GONE);
            goodsZhijiangTv1.setVisibility(View.GONE);
            goodsLishihaojiaIv1.setVisibility(View.GONE);

            // Type "1" shows the discount followed by 折, "2" shows the two parts of message, and
            // "3" shows a fixed two-line label. Any other value, including null, shows no badge.
            if("1".equals(info.discount_type)){
                tvDiscount1.setText(info.discount + "折");
                tvDiscount1.setVisibility(View.VISIBLE);
            } else if ("2".equals(info.discount_type)) {
                // message must contain Common.FENGE. The text before its first occurrence becomes
                // the first line, and the text from one character after that occurrence follows ¥
                // on the second line. If it is absent, indexOf returns -1 and substring(0, -1)
                // throws StringIndexOutOfBoundsException.
                String first = info.message.substring(0,info.message.indexOf(Common.FENGE));
                String second = info.message.substring(info.message.indexOf(Common.FENGE)+1);

                goodsZhijiangTv1.setText(first +"\n¥"+second);
                goodsZhijiangTv1.setVisibility(View.VISIBLE);
            } else if ("3".equals(info.discount_type)) {
                tvDiscount1.setText("历史\n好价");
                tvDiscount1.setVisibility(View.VISIBLE);
            }

            if(Common.notEmpty(info.goods_brief)){
                tvTag1.setText(info.goods_brief);
                tvTag1.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the tag's space, so cards with and without a
                // brief keep the same layout.
                tvTag1.setVisibility(View.INVISIBLE);
            }
            active1TitleTv.setText(info.goods_name);
            active1PriceTv.setText("¥"+info.price);




        }
    }

}
