/*
 * Fills grid cells with a brand's image and name. setView inflates a cell or reuses a recycled
 * one, keeping its ViewHolder in the view's tag so the child lookups run only once per inflated
 * cell. initializeViews then loads the image through GlideUtil and sets the name text.
 */
package com.zenromex.mobile.newhome.equip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.equip.model.EquipBrandSecendModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class EquipBrandGridAdapter extends MyBaseAdapter {

    public EquipBrandGridAdapter(Activity context, List listItem) {
        super(context, listItem);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.equip_category_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        initializeViews(getItem(position), holder, position);

        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder, int postion) {
        // Each list item must be a BrandListBean, otherwise the cast throws. For a null item the
        // method returns early, so a recycled cell keeps the image and text of its previous item.
        final EquipBrandSecendModel.BrandListBean model = (EquipBrandSecendModel.BrandListBean) object;
        if (model == null) {
            return;
        }
        GlideUtil.getInstance().getListImageBG(mContext, model.img, holder.iv);

        holder.tv.setText(model.brandName);
    }

    protected class ViewHolder {
        private TextView tv;
        private ImageView iv;

        public ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
            // Brand names wrap to at most two lines in the cell.
            tv.setMaxLines(2);
        }
    }
}
