/*
 * Binds location entries to list rows for both the location screen and its search screen, reusing
 * row views through a ViewHolder kept in each view's tag. For each row it can color the search
 * match in the name, and it shows a check mark when the name equals the selected name. When
 * visibleLocation is set, it draws row 0 with only a name, with no image or address.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel.LocationlistsEntity;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class DynamicLocationAdapter extends MyBaseAdapter{

    public void setMatchStr(String matchStr) {
        this.matchStr = matchStr;
    }

    /**
     * Search text to color in names; when it is null or empty, names are drawn plain.
     */
    private String matchStr;
    /**
     * When true, row 0 is drawn as a name-only row.
     */
    private boolean visibleLocation;

    public void setVisibleLocation(boolean visibleLocation) {
        this.visibleLocation = visibleLocation;
    }

    /**
     * The address is stored, but only the name is compared when the check mark is drawn.
     */
    public void setSelectName(String name,String address) {
        this.selectName = name;
        this.selectAddress = address;
    }

    private String selectName;
    private String selectAddress;

    public DynamicLocationAdapter(Activity context) {
        super(context);
    }
    public DynamicLocationAdapter(Activity context, List list) {
        super(context, list);
    }
    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.dynamic_location_item,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // getItem returns the entry at this position, and initializeViews casts it to
        // LocationlistsEntity.
        initializeViews(getItem(position), (ViewHolder)convertView.getTag(),position);
        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder,int position) {

        LocationlistsEntity locationlist = (LocationlistsEntity)object;
        // Only the first occurrence is colored: for the name "Central Park" and the match "Park",
        // indexOf gives 8 and the span covers 8 to 12.
        if(Common.notEmpty(matchStr)&&locationlist.name.contains(matchStr)){

            SpannableString span = new SpannableString(locationlist.name);

            span.setSpan(new ForegroundColorSpan(Color.parseColor("#d59c01")),locationlist.name.indexOf(matchStr),locationlist.name.indexOf(matchStr)+matchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(span);
        }else
            holder.tvTitle.setText(locationlist.name);
        // Visibility is set in both branches because a reused view may still show another row's
        // check mark.
        if (!TextUtils.isEmpty(selectName) && selectName.equals(locationlist.name)){
            holder.img.setVisibility(View.VISIBLE);
        }else {
            holder.img.setVisibility(View.GONE);
        }
        if(position == 0 && visibleLocation){
            holder.iv.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.GONE);
        }else {
            holder.iv.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(locationlist.address);

            GlideUtil.getInstance().getListImageBG(mContext,locationlist.images, holder.iv);
        }
    }

    protected class ViewHolder{
        private RelativeLayout listParent;
        private ImageView iv,img;
        private TextView tvTitle,tvContent;
        public ViewHolder(View v) {

            iv = (ImageView) v.findViewById(R.id.iv);
            listParent = (RelativeLayout) v.findViewById(R.id.listParent);
            img = v.findViewById(R.id.img);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvContent = v.findViewById(R.id.tvContent);

        }
    }
}
