/*
 * Renders a vertical list of brand entries in which one row is shown as selected. setSelect stores
 * the chosen index and redraws the list. For each row, initializeViews sets the background, marker
 * dot, text colour and bold state according to the selection, then decides whether to show the
 * lower divider from the entry's isLast flag and its position.
 */
package com.zenromex.mobile.newhome.equip.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.equip.model.EquipBrandOneModel;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class EquipBrandListAdapter extends MyBaseAdapter {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelect is called.
     */
    private int select;

    public EquipBrandListAdapter(Activity context, List listItem) {
        super(context, listItem);

    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the old row loses its highlight and the
     * new one gains it.
     */
    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.equip_category_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        initializeViews(getItem(position), holder, position);

        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder, int position) {
        final EquipBrandOneModel.BrandEntity model = (EquipBrandOneModel.BrandEntity) object;
        // Background, dot, text colour and bold are set in both branches because rows are recycled
        // and would otherwise keep another row's look.
        if (position == select) {
            holder.layoutMain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.dot.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv.getPaint().setFakeBoldText(true);
        }else {
            holder.layoutMain.setBackgroundColor(Color.parseColor("#fafafa"));
            holder.dot.setVisibility(View.INVISIBLE);
            holder.tv.setTextColor(Color.parseColor("#8d8d8d"));
            holder.line.setVisibility(View.VISIBLE);
            holder.tv.getPaint().setFakeBoldText(false);
        }

        // lineB shows only for an entry flagged isLast that is not the final row. With 5 items,
        // row 2 flagged isLast shows it, while row 4 always hides it.
        if ((position < listItem.size() - 1)) {
            if (model.isLast) {
                holder.lineB.setVisibility(View.VISIBLE);
            }else {
                holder.lineB.setVisibility(View.GONE);
            }
        }else {
            holder.lineB.setVisibility(View.GONE);
        }

        if (model == null) {
            return;
        }

        // The layout is shared with the category list and resolves the same view ids.
        holder.tv.setText(model.name);
    }

    protected class ViewHolder {
        private TextView tv;
        private View dot;
        private View line;
        private View lineB;
        private LinearLayout layoutMain;

        public ViewHolder(View view) {
            layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            dot = view.findViewById(R.id.dot);
            tv = (TextView) view.findViewById(R.id.tv);
            line = view.findViewById(R.id.line);
            lineB = view.findViewById(R.id.line_b);
        }
    }
}
