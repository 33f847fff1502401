/*
 * Binds each cell of the sub-category grid. A new cell is inflated once and keeps its image and
 * text views in a ViewHolder tag, and every call fills them from the item at that position,
 * loading the image through GlideUtil.
 */
package com.zenromex.mobile.newhome.equip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.equip.model.EquipCategorySecendModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * Grid of sub-categories, one image and name per cell; every item is an
 * EquipCategorySecendModel.CategoryEntity.
 */
public class EquipCategoryGridAdapter extends MyBaseAdapter {

    public EquipCategoryGridAdapter(Activity context, List listItem) {
        super(context, listItem);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout root's layout_ attributes are dropped.
            convertView = View.inflate(mContext, R.layout.equip_category_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items must be CategoryEntity; any other type throws ClassCastException here.
        EquipCategorySecendModel.CategoryEntity model = (EquipCategorySecendModel.CategoryEntity) getItem(position);
        // A null item leaves the views untouched, so a reused cell keeps the previous item's image
        // and name.
        if (model != null) {
            GlideUtil.getInstance().getListImageBG(mContext, model.image, holder.iv);
            holder.tv.setText(model.name);
        }
        return convertView;
    }

    protected class ViewHolder {
        private TextView tv;
        private ImageView iv;

        public ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }
}
