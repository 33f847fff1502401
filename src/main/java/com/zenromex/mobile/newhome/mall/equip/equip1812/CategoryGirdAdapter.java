/*
 * Shows a grid of channel categories, each cell an image and a name, and opens the goods list for
 * a tapped category after setting the data source. The cell layout comes from setColumn: a count
 * of 4 uses channel_category_item, and any other count uses channel_category_item_5.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.mall.model.EquipChannelModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class CategoryGirdAdapter extends XXBaseAdapter {
    /**
     * Starts at 0, so setColumn has to run before getViewId is asked for a layout.
     */
    int itemViewId;

    public CategoryGirdAdapter(Context context, List dates) {
        super(context, dates);
    }


    @Override
    public XXHolder createHolder(int viewType, View view, ViewGroup viewGroup) {
        return new CategoryHodler(view);
    }

    @Override
    public int getViewId(int position) {
        return itemViewId;
    }

    /**
     * For example, setColumn(4) picks channel_category_item, while setColumn(5) or setColumn(3)
     * picks channel_category_item_5.
     */
    public void setColumn(int column) {
        if (column == 4)
            itemViewId = R.layout.channel_category_item;
        else
            itemViewId = R.layout.channel_category_item_5;
    }

    /**
     * Keeps the bound item so that the click listener, set once in initViews, acts on whichever
     * item was bound last.
     */
    class CategoryHodler extends XXHolder {
        RoundCornerImageView rimg;
        TextView nameTv;
        private EquipChannelModel.CategoryItem categoryItem;

        public CategoryHodler(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            rimg = (RoundCornerImageView)view.findViewById(R.id.logo_img);
            nameTv = (TextView)view.findViewById(R.id.name_tv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before the first bind does nothing.
                    if (categoryItem == null)
                        return;

                    ComeFrom.getInstance().setFromEquip("PD_classification", "PD_classification");

                    ActivityUtil.goEquipListActivityWithCaregoryNew(mContext, categoryItem.pv_log,categoryItem.catId, categoryItem.catName);
                }
            });
        }

        @Override
        public void initDatas(int position, Object datas) {
            // The image load casts mContext to Activity, so the adapter needs an Activity context.
            EquipChannelModel.CategoryItem cItem = (EquipChannelModel.CategoryItem)datas;
            this.categoryItem = cItem;

            GlideUtil.getInstance().getDefualt((Activity) mContext, cItem.image, rimg);
            nameTv.setText(cItem.catName);
        }
    }
}
