/*
 * A RecyclerView adapter that shows an optional header view followed by detail rows. addHeader
 * supplies the header, which takes position 0 and shifts each body row to detailBeans[position -
 * 1]. Rows of type "1" show an image sized from the item's imageHeight; other rows hide the image
 * view.
 */
package com.zenromex.mobile.newhome.cutprice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.cutprice.model.CutPriceGoodsDetailModel;

import java.util.List;

/**
 *      商品的详情图片 + 商品的介绍
 */
public class GoodsDetailAdapter extends RecyclerView.Adapter<GoodsDetailAdapter.Holder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int HEAD_VIEW = 1;
    private final int BODY_VIEW = 2;
    private List<CutPriceGoodsDetailModel.DetailBean> detailBeans;
    private View header;
    private Activity activity;

    public GoodsDetailAdapter(Activity activity, List<CutPriceGoodsDetailModel.DetailBean> detailBeans) {
        this.detailBeans = detailBeans;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {

            case HEAD_VIEW:
                // The header view supplied through addHeader becomes this holder's item view; this
                // type is only reported when header is non-null.
                return new Holder(header);

            case BODY_VIEW:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_details_image, null);
                return new Holder(view);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Position 0 is the header, which needs no binding.
        if (position != 0) {

            // Only entries of type "1" get an image. Other rows hide the image view.
            if (!detailBeans.get(position - 1).type.equals("1")) {
                holder.image.setVisibility(View.GONE);
                return;
            }
            holder.image.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // The height is twice the server's imageHeight, so "300" gives 600 px. The value is
            // parsed as an integer, so a non-numeric or null string throws here.
            params.height = Integer.valueOf(detailBeans.get(position - 1).imageHeight) * 2;
            holder.image.setLayoutParams(params);

            Glide.with(activity).load(detailBeans.get(position - 1).imageUrl).into(holder.image);

        }

    }

    @Override
    public int getItemCount() {
        // The header adds one slot on top of the detail entries.
        if (header != null) {
            return detailBeans.size() + 1;
        } else {
            return detailBeans.size();
        }

    }

    @Override
    public int getItemViewType(int position) {

        if (header != null && position == 0) {
            return HEAD_VIEW;
        } else {
            return BODY_VIEW;
        }

    }

    /**
     * Storing the header changes both the item count and the view type of position 0.
     */
    public void addHeader(View view) {
        header = view;
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView image;

        public Holder(View itemView) {
            super(itemView);

            // On a header holder this lookup may find no image, which is fine because position 0
            // is never bound.
            image = itemView.findViewById(R.id.iv_goods_details);

        }

    }
}
