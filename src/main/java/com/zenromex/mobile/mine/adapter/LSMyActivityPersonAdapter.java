/*
 * Lists a sign-up's applicants, one row each with the name and mobile, reusing a row the list
 * recycles where it offers one.
 */
package com.zenromex.mobile.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.mine.model.LSMyActivity;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * The applicants of one sign-up: a row with the name and the phone of each.
 */
public class LSMyActivityPersonAdapter extends MyBaseAdapter<LSMyActivity.Applicant> {

	public LSMyActivityPersonAdapter(Activity context, List<LSMyActivity.Applicant> list) {
		super(context, list);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has its views, and both fields are set again below so no earlier
		// applicant's text stays.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.my_join_person_item, null);
		}
		// listItem is the list the base adapter keeps; a position past its end throws.
		LSMyActivity.Applicant item = listItem.get(position);
		((TextView) convertView.findViewById(R.id.personName)).setText(item.name);
		((TextView) convertView.findViewById(R.id.personPhone)).setText(item.mobile);
		return convertView;
	}
}
