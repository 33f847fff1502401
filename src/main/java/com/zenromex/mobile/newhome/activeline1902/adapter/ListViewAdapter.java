/*
 * Shows a list of InputActivePersonInfoModel.IdTypeBean items, each row holding the item's name
 * and a selected or unselected icon. setView reuses a recycled row when it gets one, or inflates
 * gather_item and caches its views in a ViewHolder stored as the row's tag. Then initializeViews
 * fills that holder from the list returned by getList() at the same position.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.model.InputActivePersonInfoModel;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class ListViewAdapter extends MyBaseAdapter
{
    public ListViewAdapter( Activity mContext, List models)
    {
        super(mContext, models);
    }

    @Override
    public View setView( int position, View convertView, ViewGroup parent)
    {
        /*
       1、如果convertView == null，那么就利用LayoutInflater加载布局文件，然后创建ViewHolder，初始化ViewHolder。
       2、如果convertView != null，那么就没必要利用LayoutInflater加载布局文件了，而是直接再次利用ViewHolder，
       也就是说ViewHolder必须和convertView一起使用，初始化ViewHolder从setView方法中提取到了initializeViews()函数里面。
         */
        ViewHolder holder;//声明ViewHolder
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.gather_item,null);
            holder = new ViewHolder(convertView);
            // The else branch reads this tag back, so a recycled row only works if it was tagged
            // here when first inflated.
            convertView.setTag(holder);
        }else{
            //效率高
            holder = (ViewHolder)convertView.getTag();
        }
        initializeViews(getList(), holder, convertView, position);
        return convertView;
    }

    /**
     * Holds the two child views so a recycled row does not repeat findViewById on every bind.
     */
    private class ViewHolder {
        private final TextView nameTv;
        private final ImageView img;

        public ViewHolder(View rootView) {
            nameTv = (TextView) rootView.findViewById(R.id.name_tv);
            img = (ImageView) rootView.findViewById(R.id.delete_id_img);
        }
    }

    /**
     * Writes one item into the holder; the Object argument is the adapter's list, and position
     * must be a valid index into it.
     */
    private void initializeViews(Object object, ViewHolder holder, View convertView, final int position) {
        // The cast is unchecked, so a list of any other element type only fails when an element is
        // read below.
        List<InputActivePersonInfoModel.IdTypeBean> list = (List<InputActivePersonInfoModel.IdTypeBean>) object ;
        holder.nameTv.setText(list.get(position).name);
        // Both branches set an image, so a recycled row never keeps the icon of the item it showed
        // before.
        if (list.get(position).select)
        {
            holder.img.setImageResource(R.drawable.line_people_select);
        }else
        {
            holder.img.setImageResource(R.drawable.line_people_unselect);
        }
    }
}
