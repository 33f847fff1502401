/*
 * Shows one row per applicant and, for an online event, one extra reply row. Row views are made
 * once per position and kept in rows; they are rebuilt only after rows is cleared by setList,
 * setVisibleItem or a new applicant count. Each field's watcher writes edits straight into that
 * row's NewApplyUpData object, so the list passed in is the form's result. The reply row's text is
 * kept in reply.
 */
package com.zenromex.mobile.club.widget.applywidget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.NewApplyUpData;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-up form: one block of fields per applicant, writing straight into the applicant, with
 * only the fields whose flag in the server's list is not "0" shown (0 name, 1 ID number, 2 sex,
 * 3 mobile, 4 emergency phone, 5 QQ, 7 postal address, 8 address). For an online event
 * (setISONLINE) a last row asks for the reason of the application (getReply). The spec list
 * (SpecAdapterNew) tells through getCallback how many applicants the order takes.
 */
public class MyApplyItem extends BaseAdapter {

	/** Told the number of places chosen. */
	public interface CallBack {
		void onSelectTotal(int total);
	}

	/**
	 * Indexes match positions in the server's flag list; the 0 at index 6 means flag 6 has no
	 * field here and is skipped.
	 */
	private static final int[] FIELDS = {R.id.club_apply_name, R.id.club_apply_credentials, R.id.club_apply_sex,
			R.id.club_apply_mobile, R.id.club_apply_phone, R.id.club_apply_qq, 0, R.id.club_apply_postaladdress,
			R.id.club_apply_address};

	private final Activity mContext;
	private ArrayList<NewApplyUpData> list;
	/**
	 * Flags missing from the end of this list count as hidden.
	 */
	private List<String> visibleItems = new ArrayList<String>();
	private boolean isOnline;
	/**
	 * Kept across setList, since only the applicant rows are cleared.
	 */
	private String reply = "";
	/** Each row keeps its view, so a field keeps its focus while the list lays out again. */
	private final List<View> rows = new ArrayList<View>();
	private View replyRow;

	public MyApplyItem(Activity context, ArrayList<NewApplyUpData> list) {
		this.mContext = context;
		this.list = list;
	}

	/**
	 * Adds or removes only the trailing reply row, so existing rows are kept.
	 */
	public void setISONLINE(boolean isOnline) {
		this.isOnline = isOnline;
		notifyDataSetChanged();
	}

	public void setVisibleItem(List<String> items) {
		visibleItems = items == null ? new ArrayList<String>() : items;
		// Cached rows carry the old visibility, so they must be rebuilt.
		rows.clear();
		notifyDataSetChanged();
	}

	public void setList(ArrayList<NewApplyUpData> list) {
		this.list = list;
		rows.clear();
		notifyDataSetChanged();
	}

	public String getReply() {
		return reply;
	}

	/** Grows or shrinks the applicants to the number of places chosen (at least one). */
	public CallBack getCallback() {
		return new CallBack() {
			@Override
			public void onSelectTotal(int total) {
				// Example: with 1 applicant, total 3 adds 2 empty ones; total 0 still keeps 1.
				// Removal starts from the end, and kept applicants keep their data because their
				// objects stay in the list.
				while (list.size() < total) {
					list.add(new NewApplyUpData());
				}
				while (list.size() > Math.max(total, 1)) {
					list.remove(list.size() - 1);
				}
				rows.clear();
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public int getCount() {
		return list.size() + (isOnline ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The reply row's item is the reply text.
		return position < list.size() ? list.get(position) : reply;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Without a view type, ListView does not hand these rows back as convertView, which is
		// ignored here because each position keeps its own view.
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only reachable when isOnline, since getCount adds a row only then.
		if (position == list.size()) {
			if (replyRow == null) {
				replyRow = View.inflate(mContext, R.layout.club_apply_reply_item, null);
				((EditText) replyRow.findViewById(R.id.club_apply_reply)).addTextChangedListener(new Watcher() {
					@Override
					public void afterTextChanged(Editable s) {
						reply = s.toString();
					}
				});
			}
			return replyRow;
		}
		// Pads with nulls so the set below has an index to write.
		while (rows.size() <= position) {
			rows.add(null);
		}
		if (rows.get(position) == null) {
			rows.set(position, createRow(list.get(position), position));
		}
		return rows.get(position);
	}

	private View createRow(final NewApplyUpData data, int position) {
		View row = View.inflate(mContext, R.layout.club_apply_item, null);
		((TextView) row.findViewById(R.id.club_apply_index)).setText(mContext.getString(R.string.club_apply_person, position + 1));
		for (int i = 0; i < FIELDS.length; i++) {
			if (FIELDS[i] != 0) {
				// A field is shown only if the server sent its flag and that flag is not "0".
				boolean shown = i < visibleItems.size() && !"0".equals(visibleItems.get(i));
				row.findViewById(FIELDS[i]).setVisibility(shown ? View.VISIBLE : View.GONE);
			}
		}
		// bind sets the text before adding the watcher, so filling in saved data does not trigger
		// it.
		bind(row, R.id.club_apply_name, data.name, new Watcher() {
			public void afterTextChanged(Editable s) { data.name = s.toString(); }
		});
		bind(row, R.id.club_apply_credentials, data.credentials, new Watcher() {
			public void afterTextChanged(Editable s) { data.credentials = s.toString(); }
		});
		bind(row, R.id.club_apply_mobile, data.mobile, new Watcher() {
			public void afterTextChanged(Editable s) { data.mobile = s.toString(); }
		});
		bind(row, R.id.club_apply_phone, data.phone, new Watcher() {
			public void afterTextChanged(Editable s) { data.phone = s.toString(); }
		});
		bind(row, R.id.club_apply_qq, data.qq, new Watcher() {
			public void afterTextChanged(Editable s) { data.qq = s.toString(); }
		});
		bind(row, R.id.club_apply_postaladdress, data.postaladdress, new Watcher() {
			public void afterTextChanged(Editable s) { data.postaladdress = s.toString(); }
		});
		bind(row, R.id.club_apply_address, data.address, new Watcher() {
			public void afterTextChanged(Editable s) { data.address = s.toString(); }
		});
		RadioGroup sex = (RadioGroup) row.findViewById(R.id.club_apply_sex);
		// "1" and "2" select a button; any other value leaves neither selected.
		if ("1".equals(data.sex)) {
			sex.check(R.id.club_apply_man);
		} else if ("2".equals(data.sex)) {
			sex.check(R.id.club_apply_woman);
		}
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				data.sex = checkedId == R.id.club_apply_man ? "1" : "2";
			}
		});
		return row;
	}

	private static void bind(View row, int id, String value, Watcher watcher) {
		EditText edit = (EditText) row.findViewById(id);
		edit.setText(value);
		edit.addTextChangedListener(watcher);
	}

	/**
	 * Leaves only afterTextChanged to implement, which is the single callback the fields use.
	 */
	private abstract static class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
