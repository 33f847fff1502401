/*
 * Lists price specifications one per ListView row and lets the user step each spec's selectNum
 * down and up with the minus and plus buttons. change() is the only place counts move: it refuses
 * to go below zero or to push the sum past selectTotal, then redraws the rows and reports the new
 * sum through the callback. Until setSelectTotal is called the cap is Integer.MAX_VALUE, and with
 * no callback set the sum is simply not reported.
 */
package com.zenromex.mobile.club.activityinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.SpecInfoListModel;
import com.zenromex.mobile.club.widget.applywidget.MyApplyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The price specifications of a batch, each with − and + to choose how many places of it to take;
 * all together at most setSelectTotal's limit. The sign-up form (the callback) is told the new
 * number of places after each change.
 */
public class SpecAdapterNew extends BaseAdapter {

	private final Context mContext;
	private List<SpecInfoListModel.GuigelistEntity> list = new ArrayList<SpecInfoListModel.GuigelistEntity>();
	private int selectTotal = Integer.MAX_VALUE;
	private MyApplyItem.CallBack callBack;

	public SpecAdapterNew(Context context) {
		this.mContext = context;
	}

	public void setCallBack(MyApplyItem.CallBack callBack) {
		this.callBack = callBack;
	}

	public void setSelectTotal(int selectTotal) {
		this.selectTotal = selectTotal;
	}

	public void setList(List<SpecInfoListModel.GuigelistEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Sums selectNum over every spec on each call rather than caching it, so the total stays right
	 * after setList swaps in a new list.
	 */
	private int selected() {
		int total = 0;
		for (SpecInfoListModel.GuigelistEntity spec : list) {
			total += spec.selectNum;
		}
		return total;
	}

	private void change(SpecInfoListModel.GuigelistEntity spec, int by) {
		// Example with a limit of 3 and counts 2 and 1: plus is refused because 3 + 1 > 3, while
		// minus on the 1 is allowed and leaves 0. A decrease never checks the limit, so it goes
		// through even if a lowered limit is already exceeded.
		if (spec.selectNum + by < 0 || (by > 0 && selected() + by > selectTotal)) {
			return;
		}
		spec.selectNum += by;
		notifyDataSetChanged();
		if (callBack != null) {
			callBack.onSelectTotal(selected());
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.club_spec_item, null);
		}
		final SpecInfoListModel.GuigelistEntity spec = list.get(position);
		((TextView) convertView.findViewById(R.id.club_spec_name)).setText(spec.name);
		((TextView) convertView.findViewById(R.id.club_spec_price)).setText("¥" + spec.price);
		((TextView) convertView.findViewById(R.id.club_spec_num)).setText(String.valueOf(spec.selectNum));
		convertView.findViewById(R.id.club_spec_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(spec, -1);
			}
		});
		convertView.findViewById(R.id.club_spec_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(spec, 1);
			}
		});
		return convertView;
	}
}
