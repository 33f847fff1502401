/*
 * Adapter for the account-choice list, with one row per UserListBean showing its counts, nickname,
 * account-type icon, an optional badge and a radio button. The chosen row is kept as the status
 * flag on the beans. A radio tap clears every flag, sets the tapped one and rebinds; binding the
 * checked row copies its utype into mainZhanghao, which the hosting screen reads. When an entry
 * arrives with is_choose "1", that entry is preselected and every radio is disabled.
 */
package com.zenromex.mobile.mine;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.model.BindPhoneModel.UserListBean;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectInfoAdapter extends MyBaseAdapter {

    private List<UserListBean> list = new ArrayList<UserListBean>();
    /**
     * position and mainZhanghao are written while the checked row is bound, so they change only
     * after notifyDataSetChanged has rebound the rows. mainZhanghao stays "" until a checked row
     * is drawn.
     */
    public int position;
    public String mainZhanghao = "";
    /**
     * Set true by the constructor when an entry has is_choose "1"; isCanSelect and setCanSelect
     * read and write this same flag.
     */
    private boolean unSelect;

    public boolean isCanSelect() {
        return unSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.unSelect = canSelect;
    }

    protected class ViewHolder {

        private final TextView name, orderNum, couponNum, dynamicNum, order, coupon, dynamic;
        private final RadioButton select;
        private final ImageView iv, icon, vip;

        public ViewHolder(View view) {

            name = (TextView) view.findViewById(R.id.select_main_item_name);
            orderNum = (TextView) view.findViewById(R.id.select_main_item_order_num);
            couponNum = (TextView) view.findViewById(R.id.select_main_item_coupon_num);
            dynamicNum = (TextView) view.findViewById(R.id.select_main_item_dynamic_num);
            order = (TextView) view.findViewById(R.id.select_main_item_order);
            coupon = (TextView) view.findViewById(R.id.select_main_item_coupon);
            dynamic = (TextView) view.findViewById(R.id.select_main_item_dynamic);
            select = (RadioButton) view.findViewById(R.id.select_main_item_iv);
            iv = (ImageView) view.findViewById(R.id.select_main_item_iv1);
            icon = (ImageView) view.findViewById(R.id.select_main_item_icon);
            vip = (ImageView) view.findViewById(R.id.select_main_item_vip);

        }
    }

    public SelectInfoAdapter(Activity a, List l) {

        super(a, l);
        list = l;
        // Stops at the first entry with is_choose "1". Every entry needs a non-null is_choose,
        // since equals is called on it.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).is_choose.equals("1")) {
                unSelect = true;
                return;
            }
        }

    }

    @Override
    public View setView(final int i, View v, ViewGroup viewGroup) {

        if (v == null) {

            v = View.inflate(mContext, R.layout.select_info_item, null);
            v.setTag(new ViewHolder(v));
        }

        initializeViews(getItem(i), (ViewHolder) v.getTag(), v, i);

        return v;
    }

    private void initializeViews(Object object, SelectInfoAdapter.ViewHolder holder, View view,
                                 final int i) {

        UserListBean bean = (UserListBean) object;

        // The badge is hidden first on every bind because row views are reused and the checks
        // below only ever turn it on.
        holder.vip.setVisibility(View.GONE);

        // An is_choose "1" entry gets its status set on each bind, so it is the checked row
        // whenever it is drawn.
        if (bean.is_choose.equals("0")) {
            holder.select.setEnabled(true);
        } else if (bean.is_choose.equals("1")) {
            list.get(i).setStatus(true);
        }

        // With a preset choice, the other rows hide the radio, show iv instead and grey their
        // texts. The preset row keeps a visible but disabled radio and normal colours.
        if (unSelect) {
            if (bean.is_choose.equals("0")) {
                holder.select.setEnabled(false);
                holder.select.setVisibility(View.INVISIBLE);
                holder.iv.setVisibility(View.VISIBLE);

                holder.couponNum.setTextColor(Color.parseColor("#9e9e9e"));
                holder.dynamicNum.setTextColor(Color.parseColor("#9e9e9e"));
                holder.orderNum.setTextColor(Color.parseColor("#9e9e9e"));
                holder.coupon.setTextColor(Color.parseColor("#9e9e9e"));
                holder.dynamic.setTextColor(Color.parseColor("#9e9e9e"));
                holder.order.setTextColor(Color.parseColor("#9e9e9e"));
            } else {
                holder.select.setEnabled(false);
                holder.select.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);

                holder.couponNum.setTextColor(Color.parseColor("#000000"));
                holder.dynamicNum.setTextColor(Color.parseColor("#000000"));
                holder.orderNum.setTextColor(Color.parseColor("#000000"));
                holder.coupon.setTextColor(Color.parseColor("#666666"));
                holder.dynamic.setTextColor(Color.parseColor("#666666"));
                holder.order.setTextColor(Color.parseColor("#666666"));

            }
        }

        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: every status is cleared before the tapped row's is set, and the
                // rebind then updates the checks and mainZhanghao.
                for (UserListBean u : list) {
                    u.setStatus(false);
                }
                UserListBean userListBean = list.get(i);
                userListBean.setStatus(true);
                notifyDataSetChanged();
            }
        });

        if (bean.isStatus()) {
            position = i;
            mainZhanghao = list.get(position).utype;
            holder.select.setChecked(true);

        } else {
            holder.select.setChecked(false);
        }

        if (bean.isMaxMember.equals("1")) {
            holder.vip.setVisibility(View.VISIBLE);
            holder.vip.setImageResource(R.drawable.select_main_vip);
        }

        // Checked after isMaxMember, so when both are "1" this badge image replaces that one.
        if (!TextUtils.isEmpty(bean.is_max_selections)) {

            if (bean.is_max_selections.equals("1")) {
                holder.vip.setVisibility(View.VISIBLE);
                holder.vip.setImageResource(R.drawable.select_main_jingxuanshi);
            }

        }

        holder.orderNum.setText(bean.orderNum);
        holder.couponNum.setText(bean.couponNum);
        holder.dynamicNum.setText(bean.dynamicsNum);

        // Any utype other than the four listed, including "mobile", gets the phone icon.
        if (bean.utype.equals("weixin")) {
            holder.icon.setImageResource(R.drawable.select_main_wechat);
        } else if (bean.utype.equals("sina")) {
            holder.icon.setImageResource(R.drawable.select_main_weibo);
        } else if (bean.utype.equals("qq")) {
            holder.icon.setImageResource(R.drawable.select_main_qq);
        } else if (bean.utype.equals("email")) {
            holder.icon.setImageResource(R.drawable.select_main_email);
        } else {
            holder.icon.setImageResource(R.drawable.select_main_phone);
        }

        holder.name.setText(bean.nickname);

    }
}
