/*
 * Lists saved travel contacts, each with a radio button that allows one choice. In select mode the
 * row opens NewAddPeopleActivity to edit the contact, expecting a result with request code
 * ADD_EDIT_CONTACTS. Outside select mode the radio is hidden and the row is moved left. The choice
 * is held in each contact's isSelect flag: selectPosition copies the selected row, and isFitsr
 * counts taps on the checked radio so that it toggles. Each row shows the name, the sex, and a
 * masked phone number and ID number.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.activity.NewAddPeopleActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.TravellingPeopleInfoActivity;
import com.zenromex.mobile.newhome.activeline1902.model.ContactsListModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.io.Serializable;
import java.util.List;

public class ContactsListAdapter extends MyBaseAdapter {

    /**
     * The index of the selected contact, or -1 when none is selected. It is set while the selected
     * row is being drawn and by the toggle listener.
     */
    public int selectPosition = -1;
    private boolean select;
    /**
     * Counts taps on the checked radio: an odd count unchecks it, and an even count checks it
     * again and resets the count to 0. One counter is shared by all rows.
     */
    private int isFitsr = 0;

    /**
     * isSelect chooses between edit/select mode and read-only display for every row.
     */
    public ContactsListAdapter(Activity activity, List list, boolean isSelect) {
        super(activity, list);
        this.select = isSelect;
    }

    @Override
    public View setView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.contacts_list_item_new, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(listItem, (ViewHolder) view.getTag(), position);

        return view;
    }

    private void initializeViews(final Object object, final ViewHolder holder, final int position) {
        final List<ContactsListModel.ContactsList> info = (List<ContactsListModel.ContactsList>) object;
        if (select) {
            holder.selectIv.setVisibility(View.VISIBLE);

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewAddPeopleActivity.class);
                    // The contact goes into the extra "INFO" through a Serializable cast, so
                    // ContactsList must implement Serializable.
                    intent.putExtra("INFO", (Serializable) info.get(position));
                    ((Activity) mContext).startActivityForResult(intent, TravellingPeopleInfoActivity.ADD_EDIT_CONTACTS);
                }
            });
            // The long-click handler returns false, so the long press is not consumed and other
            // handlers still see it.
            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    holder.selectIv.setFocusable(false);
                    return false;
                }
            });
        } else {
            //隐藏点点点
            holder.selectIv.setVisibility(View.INVISIBLE);
            // The layout params are cast to RelativeLayout.LayoutParams, so ll must sit inside a
            // RelativeLayout. The -13 value is passed through Common.dip2px before it is used as
            // the left margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ll.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(-13.0F);
            holder.ll.setLayoutParams(layoutParams);
        }


        // Tapping an unchecked radio clears isSelect on every contact, marks this one, resets the
        // tap counter and redraws the list. On that redraw the selected row gets the toggle
        // listener below, which replaces this one.
        holder.selectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int k = 0; k < info.size(); k++) {
                    info.get(k).isSelect = false;
                }
                info.get(position).isSelect = true;
                isFitsr = 0;
                notifyDataSetChanged();
            }
        });


        // For the selected row the click listener is swapped for a toggle. Example: the first tap
        // makes isFitsr 1, which is odd, so the radio is unchecked and selectPosition becomes -1.
        // The second tap makes it 2, which is even, so the contact is checked again and the count
        // returns to 0.
        if (info.get(position).isSelect) {
            selectPosition = position;
            holder.selectIv.setChecked(true);
            holder.selectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击两次 重置 当前位置
                    isFitsr = isFitsr + 1;
                    if (isFitsr % 2 != 0) {
                        holder.selectIv.setChecked(false);
                        // The contact's isSelect is cleared too, so the next redraw keeps it
                        // unchecked.
                        info.get(position).isSelect = false;
                        selectPosition = -1;
                    } else {
                        info.get(position).isSelect = true;
                        selectPosition = position;
                        holder.selectIv.setChecked(true);
                        isFitsr = 0;
                    }
                }
            });
        } else {
            holder.selectIv.setChecked(false);
        }


        holder.tvName.setText(info.get(position).enrollName);
        //处理性别
        if (info.get(position).enrollSex.equals("2")){
            holder.tvSex.setText("女");
        }else if (info.get(position).enrollSex.equals("1")){
            holder.tvSex.setText("男");
        } else {
            holder.tvSex.setText(info.get(position).enrollSex);
        }
        // Keeps the first three and last three characters with four asterisks between them.
        // Example: "13812345678" becomes "138****678". The number needs at least three characters.
        if (Common.notEmpty(info.get(position).enrollMobile)) {
            holder.tvPhone.setText(info.get(position).enrollMobile.substring(0, 3) + "****" + info.get(position).enrollMobile.substring(info.get(position).enrollMobile.length() - 3, info.get(position).enrollMobile.length()));
        }
        // Keeps the first three and last three characters of the ID number with eleven asterisks
        // between them. Example: an 18-character number becomes 17 characters.
        if (Common.notEmpty(info.get(position).enrollCredentials))
            holder.idNumView.setText(info.get(position).enrollCredentials.substring(0, 3) + "***********" + info.get(position).enrollCredentials.substring(info.get(position).enrollCredentials.length() - 3, info.get(position).enrollCredentials.length()));

    }

    /**
     * Holds one contact row's views; ll is the area that opens the edit screen in select mode.
     */
    protected class ViewHolder {
        private TextView tvPhone; // 手机号码
        private TextView tvSex; // 性别
        private TextView tvName; //姓名
        private TextView idNumView; //卡号
        private RadioButton selectIv; //点点点
        private final LinearLayout ll; // 布局 点击跳转 修改参加的人
        public ViewHolder(View view) {
            ll = (LinearLayout) view.findViewById(R.id.ll);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            selectIv = (RadioButton) view.findViewById(R.id.selectIv);
            tvSex = (TextView) view.findViewById(R.id.sexTv);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            idNumView = (TextView) view.findViewById(R.id.idCardTv);
        }
    }
}
