/*
 * A tab item for a title bar. This LinearLayout inflates one child view that holds a name label
 * and an underline image, and it stores a tab id for the caller. select switches between a
 * selected look (black text, underline shown) and an unselected look. All four constructors run
 * initView, so the child views exist as soon as construction ends.
 */
package com.zenromex.mobile.newhome.mall.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;

public class EquipVideoTitleBarLayout extends LinearLayout{

    private Context mContext;
    private TextView tvName;
    private ImageView imgLine;
    private View view;

    private String tabId;

    private boolean isSelect;

    public EquipVideoTitleBarLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public EquipVideoTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public EquipVideoTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EquipVideoTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with a null root means the layout_ attributes on the XML root are ignored.
        // addView then gives the child default LinearLayout params.
        view = View.inflate(mContext, R.layout.equip_video_title_bar_item, null);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        imgLine = (ImageView) view.findViewById(R.id.imgLine);

        addView(view);
    }

    public void setTvName(String tvName) {
        // Returns early if the inflated layout has no tv_name view, instead of throwing.
        if (this.tvName == null)
            return;

        this.tvName.setText(tvName);
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void select(boolean isSelected){

        isSelect = isSelected;

        if (isSelect) {
            // getColor(int, Theme) exists only from API 23, so older releases use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.black, null));
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            imgLine.setVisibility(VISIBLE);

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvName.setTextColor(getResources().getColor(R.color.color_nine, null));
            } else {
                tvName.setTextColor(getResources().getColor(R.color.color_nine));
            }

            // INVISIBLE, unlike GONE, keeps the underline's space, so the label does not shift
            // when the selection changes.
            imgLine.setVisibility(INVISIBLE);
        }
    }

    public boolean getSelect(){
        return isSelect;
    }
}
