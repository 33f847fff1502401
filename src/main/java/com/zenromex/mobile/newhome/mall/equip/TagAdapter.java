/*
 * Binds up to five category tags as radio buttons with a single selection that a second click
 * clears. getInfo sets each row's text, applies the constructor's preselected category id once,
 * attaches a click handler that updates selectId and the models' selected flags, then sets checked
 * state and text color from the model's isSelected flag.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;

import java.util.ArrayList;
import java.util.List;

class TagAdapter extends MyBaseRecycler<TagAdapter.ViewHolder> {

	private OnItemClickListener onItemClickListener;
	List<TagModel> lists;
	public boolean isSelect = false;
	private View view;
	public String selectId = "";
	private String catagory = "";

	public TagAdapter(List list, Context context) {
		super(list, context);
		lists = new ArrayList<TagModel>();
	}

	public TagAdapter(List list, PinPaiInfoActivityNew ppian, String catagory) {
		super(list, ppian);
		this.catagory = catagory;
	}

	public void setOnItemClickListener(
			OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		view = View.inflate(mContext, R.layout.filter_fenlei_item, null);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// At most five tags are shown however long the list is.
		return list.size() < 5 ? list.size() : 5;
	}

	@Override
	public boolean getInfo(ViewHolder viewHolder, final int position) {
		final TagModel tagModel = (TagModel) list.get(position);
		lists = (List<TagModel>) list;

		viewHolder.filterFenleiTv.setText(tagModel.cat_name);
		viewHolder.filterFenleiTv.setChecked(false);
		viewHolder.filterFenleiTv.setSelected(false);

		// The matching tag is selected on its first bind; clearing catagory afterwards stops it
		// overriding later clicks.
		if (catagory == null || !tagModel.cat_id.equals(catagory)) {
		} else {
			selectId = tagModel.cat_id;
			catagory = "";
			for (TagModel info : lists) {
				info.setSelected(false);
			}
			((TagModel) list.get(position)).setSelected(true);
			
		}
		
		
		viewHolder.filterFenleiTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reference comparison holds because selectId was assigned from this same model's
				// cat_id string; clicking the selected tag again clears the selection.
				if (selectId == tagModel.cat_id) {
					
					selectId = "";
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
					for (TagModel info : lists) {
						info.setSelected(false);
					}
					((TagModel) list.get(position)).setSelected(false);
					// This branch updates only this row directly instead of calling
					// notifyDataSetChanged.
					viewHolder.filterFenleiTv.setChecked(false);
					
					tagModel.setSelected(false);
					viewHolder.filterFenleiTv
					.setTextColor(Color.parseColor("#666666"));
				} else {
					selectId = tagModel.cat_id;
					// selectId is already updated when the listener runs, but the models' selected
					// flags are not yet.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
					for (TagModel info : lists) {
						info.setSelected(false);
					}
					((TagModel) list.get(position)).setSelected(true);
					// Rebinding every row lets the former selection redraw as unchecked.
					notifyDataSetChanged();
					
				}
				
			}
		});
		if (tagModel.isSelected) {
			viewHolder.filterFenleiTv.setChecked(true);
			tagModel.setSelected(true);
			viewHolder.filterFenleiTv.setTextColor(Color.parseColor("#000000"));
		} else {
			viewHolder.filterFenleiTv.setChecked(false);
			tagModel.setSelected(false);
			viewHolder.filterFenleiTv
					.setTextColor(Color.parseColor("#666666"));
		}
		return false;
	}

	protected class ViewHolder extends RecyclerView.ViewHolder {
		private final RadioButton filterFenleiTv;

		public ViewHolder(View itemView) {
			super(itemView);
			filterFenleiTv = (RadioButton) itemView
					.findViewById(R.id.rb_tag);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
