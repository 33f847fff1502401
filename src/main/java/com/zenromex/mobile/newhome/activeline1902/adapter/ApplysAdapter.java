/*
 * Lists the travellers (Applys) on an order, labelling each row 出行人 with a 1-based index. Flags on
 * each traveller decide which sections appear: ID type and birthday when show_idcard is "1",
 * emergency contact when show_contacts is "1", and custom fields whenever the custom list is
 * non-empty. Every optional section is hidden first and then shown selectively, so recycled rows
 * never keep a previous traveller's layout.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.model.NameValueBean;
import com.zenromex.mobile.newhome.activeline1902.model.OrderDetailsModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class ApplysAdapter extends MyBaseAdapter {
    public ApplysAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.applys_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // Passes the whole list rather than one item; initializeViews indexes it by position.
        initializeViews(getList(), (ViewHolder) convertView.getTag(), convertView, position);
        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder, final View convertView, int position) {
        List<OrderDetailsModel.OrderDetail.Applys> list = (List<OrderDetailsModel.OrderDetail.Applys>) object;

        OrderDetailsModel.OrderDetail.Applys bean = list.get(position);

        holder.birthRl.setVisibility(View.GONE);
        holder.typeRl.setVisibility(View.GONE);
        if (Common.notEmpty(bean.show_idcard) && bean.show_idcard.equals("1")){
            holder.birthRl.setVisibility(View.VISIBLE);
            holder.typeRl.setVisibility(View.VISIBLE);

            // Within the ID section, the birthday row stays visible only if a birthday is present.
            if (Common.notEmpty(bean.birthday)){
                holder.birthRl.setVisibility(View.VISIBLE);
            }else {
                holder.birthRl.setVisibility(View.GONE);
            }
        }

        // Label priority is the supplied idcard_name first, then document_type "2" for passport
        // and "1" for ID card. Any other type hides the row, even after show_idcard turned it on.
        if (Common.notEmpty(bean.idcard_name)){
            holder.typeTv.setText(bean.idcard_name + "号:");
        }else if (bean.document_type.equals("2")){
            holder.typeTv.setText("护照号:");
        }else if (bean.document_type.equals("1")){
            holder.typeTv.setText("身份证号:");
        }else {
            holder.typeRl.setVisibility(View.GONE);
        }

        holder.jinjiRl.setVisibility(View.GONE);
        if (Common.notEmpty(bean.show_contacts) && bean.show_contacts.equals("1")){
            holder.jinjiRl.setVisibility(View.VISIBLE);
        }

        if (Common.notEmpty(bean.contacts)){
            holder.people.setText(bean.contacts);
        }else {
            holder.people.setText("");
        }

        List<NameValueBean> customList = bean.custom;

        // Custom fields are joined into two parallel columns with a newline between entries but
        // none after the last, so line i of names matches line i of values. For example, entries
        // {A,1} and {B,2} give "A:\nB:" and "1\n2".
        if (customList != null && customList.size() > 0){
            String nameStr = "";
            String mobileStr = "";
            for (int i = 0; i < customList.size(); i++) {
                NameValueBean nameValueBean = customList.get(i);
                nameStr = nameStr + nameValueBean.name + ":";
                mobileStr = mobileStr + nameValueBean.value;

                if (i < customList.size() - 1){
                    nameStr = nameStr + "\n";
                    mobileStr = mobileStr + "\n";
                }
            }

            holder.customRl.setVisibility(View.VISIBLE);
            holder.customName.setText(nameStr);
            holder.customValue.setText(mobileStr);
        }else {
            holder.customRl.setVisibility(View.GONE);
        }

        holder.name.setText(bean.username);
        holder.phone.setText(bean.mobile);
        holder.idNum.setText(bean.idnumber);
        // The sex field is shown only when it is non-empty; otherwise it is hidden.
        if (Common.notEmpty(bean.sex)){
            holder.sex.setText(bean.sex);
            holder.sex.setVisibility(View.VISIBLE);
        }else {
            holder.sex.setVisibility(View.GONE);
        }
        holder.birth.setText(bean.birthday);
        // position + 1 makes the first traveller 出行人1.
        holder.chuxingrenTv.setText("出行人" + (position + 1));
    }

    /**
     * Built once per inflated row and stored as the view's tag, so findViewById runs only on
     * inflation.
     */
    private class ViewHolder {
        private final TextView name;
        private final TextView phone;
        private final TextView idNum;
        private final TextView people;
        private final TextView typeTv;
        private final TextView sex;
        private final TextView birth;
        private final RelativeLayout typeRl;
        private final RelativeLayout birthRl;
        private final RelativeLayout jinjiRl;
        private final RelativeLayout customRl;
        private final TextView customName;
        private final TextView customValue;
        private final TextView chuxingrenTv;

        public ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.name);
            phone = convertView.findViewById(R.id.phone);
            idNum = convertView.findViewById(R.id.idNum);
            people = convertView.findViewById(R.id.people);
            typeTv = convertView.findViewById(R.id.typeTv);
            sex = convertView.findViewById(R.id.sex);
            birth = convertView.findViewById(R.id.birthday);

            typeRl = convertView.findViewById(R.id.typeRl);
            birthRl = convertView.findViewById(R.id.birthRl);
            jinjiRl = convertView.findViewById(R.id.jinjiRl);

            customRl = convertView.findViewById(R.id.customRl);
            customName = convertView.findViewById(R.id.customName);
            customValue = convertView.findViewById(R.id.customValue);

            chuxingrenTv = convertView.findViewById(R.id.chuxingren_tv);
        }
    }
}
