/*
 * Adapts a list of goods into fixed-size horizontal strip cells, capped at the first ten goods.
 * MyBaseRecycler drives binding through getInfo, which sets the cell's margin by position and
 * fills in the name, price and image from the EquipEntity at that position.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class OutdoorRvAdapter extends MyBaseRecycler<OutdoorRvAdapter.ViewHolder> {
    /**
     * Holds only the most recently inflated cell view; each onCreateViewHolder overwrites it.
     */
    private View view;

    public OutdoorRvAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = View.inflate(mContext, R.layout.outdoor_rv_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten, so 14 goods show positions 0 to 9; the caller adds a see-more
        // footer for the rest.
        return list.size() > 10 ? 10 : list.size();
    }

    @Override
    public boolean getInfo(ViewHolder holder, int position) {
        // The first cell gets a 7dp left margin and every later one gets -2dp, pulling neighbours
        // slightly together; both branches set it, so recycled cells never keep a stale margin.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.outdoorRvLl.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(7);
            holder.outdoorRvLl.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.outdoorRvLl.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(-2);
            holder.outdoorRvLl.setLayoutParams(layoutParams);
        }
        // Casts each list item to EquipEntity, so the list passed in must hold only those.
        EquipEntity equipEntity = (EquipEntity) list.get(position);
        holder.name.setText(equipEntity.goods_name);
        holder.price.setText("¥" + equipEntity.price);
        GlideUtil.getInstance().getDefualt((Activity) mContext, equipEntity.equip_image, holder.img);
        return false;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView name;
        private final TextView price;
        private final LinearLayout outdoorRvLl;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            outdoorRvLl = view.findViewById(R.id.outdoorRvLl);

            ViewGroup.LayoutParams parentLayoutParams = outdoorRvLl.getLayoutParams();
            parentLayoutParams.height = Common.dip2px(183);
            // Cells are 110dp wide by 183dp high, and the image is 110dp minus 8dp tall, computed
            // by subtracting two pixel values.
            parentLayoutParams.width = Common.dip2px(110);

            outdoorRvLl.setLayoutParams(parentLayoutParams);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.height = Common.dip2px(110) - Common.dip2px(8);
            img.setLayoutParams(layoutParams);


        }
    }
}
