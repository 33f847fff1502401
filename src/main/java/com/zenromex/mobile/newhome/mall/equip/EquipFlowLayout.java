package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.wefika.flowlayout.FlowLayout;

/**
 * Fills the flow layout from a FlowAdapter and reports item taps by index to a listener.
 */
public class EquipFlowLayout extends FlowLayout {

	FlowAdapter flowAdapter;
	OnItemClickListener onItemClickListener;
	
	public EquipFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EquipFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EquipFlowLayout(Context context) {
		super(context);
	}
	
	public void setAdapter(FlowAdapter flowAdapter) {
		this.flowAdapter = flowAdapter;
		// Views are appended for indexes 0 to count-1, and existing children are not removed
		// first. A count of 0 adds nothing.
		int count = flowAdapter.getCount();
		View view;
		LayoutParams params;
		for(int i = 0; i < count; i++) {
			view = this.flowAdapter.getView(i);
			params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Layout margins are pixels, so each item gets 20 px of space to its right and above
			// it.
			params.rightMargin = 20;
			params.topMargin = 20;
			view.setLayoutParams(params);
			// Each click handler keeps its own copy of the index, so a tap on the third view
			// reports position 2.
			final int position = i;
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so it may be set after setAdapter
					// but must be set before any tap.
					onItemClickListener.onItemClick(v, position);
				}
			});
			addView(view);
		}
	}
	
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public OnItemClickListener getOnItemClickListener() {
		return this.onItemClickListener;
	}
}
