/*
 * Provides one selectable tab header: a name label above an underline image, both inflated from a
 * layout. select switches the label between a green and a dark text color, shows or hides the
 * underline, and stores the state for getSelect. tabId is a string the caller attaches to tell
 * tabs apart.
 */
package com.zenromex.mobile.mine.vip;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;

public class OpenVipTitleBarLayout extends LinearLayout {
    private Context mContext;
    private View view;
    private TextView tvName;
    private ImageView imgLine;
    private boolean isSelect;
    private String tabId;
    public OpenVipTitleBarLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public OpenVipTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public OpenVipTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenVipTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * The inflated layout is added as the only child, so this view wraps it rather than being its
     * root.
     */
    private void initView() {
        view = View.inflate(mContext, R.layout.open_vip_title_bar_item, null);
        tvName = (TextView) view.findViewById(R.id.tvName);
        imgLine = (ImageView) view.findViewById(R.id.imgLine);
        addView(view);
    }

    /**
     * Quietly ignores the call if the layout had no tvName view.
     */
    public void setTvName(String _name){
        if(tvName == null)
            return;
        tvName.setText(_name);
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    /**
     * Both branches choose the getColor overload by API level: from 23 the form that takes a
     * theme, passed null here, and below that the single-argument form. INVISIBLE keeps the
     * underline's space, so the tab keeps its size when it is toggled.
     */
    public void select(boolean _isSelect){
        isSelect = _isSelect;
        if(_isSelect){
            if (Build.VERSION.SDK_INT >= 23) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_green, null));
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
            }
            imgLine.setVisibility(VISIBLE);
        }else {
            if (Build.VERSION.SDK_INT >= 23) {
                tvName.setTextColor(getResources().getColor(R.color.color333, null));
            } else {
                tvName.setTextColor(getResources().getColor(R.color.color333));
            }
            imgLine.setVisibility(View.INVISIBLE);
        }
    }

    public boolean getSelect() {
        return isSelect;
    }
}
