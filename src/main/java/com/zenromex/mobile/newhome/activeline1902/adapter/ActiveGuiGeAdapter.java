/*
 * Lists specification options (GuiGeBean), each with a quantity stepper. The buy count is stored
 * on the bean itself, so it survives row recycling and can be read by whoever holds the list.
 * Every + or − tap changes buyNum, refreshes the list and signals the optional CallBack with an
 * empty MyTask, so the caller must recompute totals from the beans.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.BatchListEntity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class ActiveGuiGeAdapter extends MyBaseAdapter {

    private CallBack callBack;
    // 选择总数量
    private int selectTotal = 0;
    public ActiveGuiGeAdapter(Activity context, List list) {
        super(context, list);
    }
    /**
     * Optional; without it, quantity changes are not reported to anyone.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        // A view and its holder are created only when no recycled view is offered; otherwise the
        // tagged holder is reused.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.active_guige_adapter_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(Object object, final ViewHolder holder, int position) {
        final BatchListEntity.GuiGeBean bean = (BatchListEntity.GuiGeBean) object;
        holder.name.setText(bean.title);
        holder.tvNum.setText(""+bean.buyNum);
        holder.price_off.setText("¥"+bean.price);
        // The price is shown per group size; for example, price 199 with contain_people 2 shows
        // "¥199" and "/2人".
        holder.price.setText("/"+bean.contain_people+"人");
        // 能选择多个
        if (bean.buyNum == 0) {
            holder.btnRemove.setBackgroundResource(R.drawable.step_minus_off);
        } else {
            holder.btnRemove.setBackgroundResource(R.drawable.step_minus);
        }
        holder.btnAdd.setBackgroundResource(R.drawable.step_add);
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 能选择多个
                bean.buyNum++;
                holder.tvNum.setText(""+bean.buyNum);
                notifyDataSetChanged();
                setSelectHandler();
            }
        });
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decrement is clamped at zero. Tapping minus at 0 keeps the count at 0 but
                // still notifies the callback.
                int temp = bean.buyNum - 1;
                if(temp<0){
                    temp = 0;
                }
                bean.buyNum = temp;
                setSelectHandler();
                holder.tvNum.setText(""+bean.buyNum);
                notifyDataSetChanged();
            }
        });
    }
    /**
     * 更新选择数量(只能选择多个)
     */
    private void setSelectHandler() {
        if(callBack!=null){
            MyTask task = new MyTask();
            callBack.handler(task);
        }
    }
    protected class ViewHolder {
        private Button btnAdd,btnRemove;
        private TextView tvNum;
        private TextView name;
        private TextView price_off;
        private TextView price;

        public ViewHolder(View convertView) {
            btnAdd = convertView.findViewById(R.id.btn_add);
            tvNum = convertView.findViewById(R.id.tv_num);
            btnRemove = convertView.findViewById(R.id.btn_remove);
            name = convertView.findViewById(R.id.name);
            price_off = convertView.findViewById(R.id.price_off);
            price = convertView.findViewById(R.id.price1);
        }
    }
}
