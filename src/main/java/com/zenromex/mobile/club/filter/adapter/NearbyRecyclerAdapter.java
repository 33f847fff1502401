/*
 * Shows filter tags as buttons in a list and highlights exactly one position. onCreateViewHolder
 * inflates one button per row. getInfo takes that row's FilterConditionModel.ListEntity, sets its
 * tagName as the button text, and picks the selected or unselected style by comparing the position
 * with select. setSelect moves the highlight and refreshes every row, so both the old and the new
 * position are restyled.
 */
package com.zenromex.mobile.club.filter.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.filter.model.FilterConditionModel;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;

import java.util.List;

public class NearbyRecyclerAdapter extends MyBaseRecycler<NearbyRecyclerAdapter.ViewHodler>
{
	private LayoutInflater inflater;
	/**
	 * The highlighted position starts at 0, so the first tag appears selected before any setSelect
	 * call. A value outside the list range highlights nothing.
	 */
	private int select = 0;
	public NearbyRecyclerAdapter(List list , Context mContext)
	{
		super(list , mContext);
		inflater = LayoutInflater.from(mContext);
	}

	public void setSelect(int select)
	{
		this.select = select;
		notifyDataSetChanged();
	}

	public int getSelect()
	{
		return select;
	}

	@Override
	public boolean getInfo(ViewHodler viewHodler , int i)
	{
		// The cast expects every list item to be a FilterConditionModel.ListEntity; any other item
		// type throws ClassCastException here.
		FilterConditionModel.ListEntity info = (FilterConditionModel.ListEntity) getItem(i);
		// Both branches set the background and the text colour, so a recycled holder never keeps
		// the previous row's style.
		if(select == i)
		{
			viewHodler.btn.setBackgroundResource(R.drawable.filter_button_select);
			viewHodler.btn.setTextColor(mContext.getResources().getColor(R.color.white));
		} else
		{
			viewHodler.btn.setBackgroundResource(R.drawable.filter_button_unselect_white);
			viewHodler.btn.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
		}
		viewHodler.btn.setText(info.tagName);
		return false;
	}

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup , int i)
    {
        View view = inflater.inflate(R.layout.nearby_tyle_button , viewGroup , false);
        ViewHodler viewHodler = new ViewHodler(view);
        return viewHodler;
    }

	protected static class ViewHodler extends RecyclerView.ViewHolder
	{
		public TextView btn;

		public ViewHodler(View itemView) {
			super(itemView);
			btn = (TextView)itemView.findViewById(R.id.btn);
		}
	}
}
