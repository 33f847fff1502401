/*
 * Adapters for the picker lists. PopListAdapter is a RecyclerView adapter over CheckModel rows
 * that keeps one checked row: a tap clears every flag, checks the tapped row, redraws, and reports
 * the index and whether that row was already checked. Its three subclasses only fix the row
 * layout. TickAdapter and its subclasses are MyBaseAdapter ListView adapters that draw a tick and
 * green text on the chosen row and black or grey text on the rest, with each subclass deciding how
 * a row is named and which one is chosen. ThreeGrid colours the chosen tag of a grid.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.filter.model.FilterConditionModel.ListEntity;
import com.zenromex.mobile.club.filter.model.FilterConditionModel.OrderListEntity;
import com.zenromex.mobile.club.model.BatchListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * The lists of PopWindowUtil's pickers. PopListAdapter shows CheckModels (grid or list) and tells its
 * listener which one was tapped, and whether that one was already the checked one; the ListView
 * adapters below mark their chosen row with a tick.
 */
public class PopListAdapter extends RecyclerView.Adapter<PopListAdapter.Holder> {

	public interface OnItemClickListener {
		/** checked: the tapped item was the one already chosen. */
		void onItemClick(int position, boolean checked);
	}

	public static class CheckModel {
		public String name;
		public boolean checked;

		public CheckModel(String name, boolean checked) {
			this.name = name;
			this.checked = checked;
		}
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView text;

		Holder(View view) {
			super(view);
			// Each layout passed in must hold util_pop_check_text; the lookup is done once per
			// inflated row.
			text = (TextView) view.findViewById(R.id.util_pop_check_text);
		}
	}

	private final List<CheckModel> list;
	private final int layout;
	private OnItemClickListener onItemClickListener;

	/**
	 * Package-private, so rows are made through the nested subclasses or by code in this package.
	 */
	PopListAdapter(List<CheckModel> list, int layout) {
		this.list = list;
		this.layout = layout;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		final CheckModel model = list.get(position);
		holder.text.setText(model.name);
		// The checked flag in the model, not the holder, sets the colour, so reused holders show
		// the right state.
		holder.text.setTextColor(holder.text.getResources().getColor(model.checked ? R.color.text_color_green : R.color.color_six));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than captured at bind time, since the
				// bound one may be stale after the list changed.
				int index = holder.getAdapterPosition();
				// Read before the flags are cleared; e.g. with row 1 checked, tapping row 2
				// reports (2, false), and tapping row 2 again reports (2, true).
				boolean wasChecked = list.get(index).checked;
				for (CheckModel m : list)
					m.checked = false;
				list.get(index).checked = true;
				// Every row may change colour, so all are redrawn.
				notifyDataSetChanged();
				if (onItemClickListener != null)
					onItemClickListener.onItemClick(index, wasChecked);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public static class ExerciseDetailAdapter extends PopListAdapter {
		public ExerciseDetailAdapter(List<CheckModel> list) {
			super(list, R.layout.util_pop_check_grid_item);
		}
	}

	public static class ExerciseDetailAdapterList extends PopListAdapter {
		public ExerciseDetailAdapterList(List<CheckModel> list) {
			super(list, R.layout.util_pop_check_list_item);
		}
	}

	public static class ClubDetailsAdapter extends PopListAdapter {
		public ClubDetailsAdapter(List<CheckModel> list) {
			super(list, R.layout.util_pop_check_grid_item);
		}
	}

	/** A ListView of rows with a tick on the chosen one; a row that can't be chosen is grey. */
	abstract static class TickAdapter<T> extends MyBaseAdapter<T> {
		TickAdapter(Activity activity, List<T> list) {
			super(activity, list);
		}

		abstract String name(T item);

		abstract boolean isChosen(int position);

		boolean canChoose(T item) {
			return true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View setView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = View.inflate(mContext, R.layout.active_all_times_chose_item, null);
			T item = (T) getItem(position);
			TextView text = (TextView) convertView.findViewById(R.id.tv_all);
			text.setText(name(item));
			boolean chosen = isChosen(position);
			// Chosen wins over everything and is green; otherwise the text is black when the item
			// can be chosen and grey when not. canChoose only colours the text; nothing here
			// blocks a tap.
			text.setTextColor(mContext.getResources().getColor(chosen ? R.color.text_color_green
					: canChoose(item) ? R.color.text_color_black : R.color.color_six));
			((ImageView) convertView.findViewById(R.id.tv_select)).setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
			// Always hidden in these pickers.
			convertView.findViewById(R.id.location_ll).setVisibility(View.GONE);
			// The separator is hidden only under the last row.
			convertView.findViewById(R.id.iv_line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
			return convertView;
		}
	}

	/** Rows of "name"; the chosen one is set by index. */
	public static class NearByActiveTime extends TickAdapter<HashMap<String, String>> {
		/**
		 * -1 means no row is chosen until setposition is called.
		 */
		private int position = -1;

		public NearByActiveTime(Activity activity, List<HashMap<String, String>> list) {
			super(activity, list);
		}

		public void setposition(int position) {
			this.position = position;
			notifyDataSetChanged();
		}

		@Override
		String name(HashMap<String, String> item) {
			return item.get("name");
		}

		@Override
		boolean isChosen(int position) {
			return position == this.position;
		}
	}

	/** Sort orders; the chosen one has select 1. */
	public static class NearByNewSort extends TickAdapter<OrderListEntity> {
		public NearByNewSort(Activity activity, List<OrderListEntity> list) {
			super(activity, list);
		}

		/** The index of the chosen order, or -1. */
		public int getPostion() {
			// The chosen state lives in each item's select field, so the index is found by
			// scanning; if several items have select 1, all get a tick but the first is returned.
			for (int i = 0; i < getCount(); i++)
				if (isChosen(i))
					return i;
			return -1;
		}

		@Override
		String name(OrderListEntity item) {
			return item.name;
		}

		@Override
		boolean isChosen(int position) {
			return ((OrderListEntity) getItem(position)).select == 1;
		}
	}

	/** A series line's batches: time and price; ended or already joined batches can't be chosen. */
	public static class TopicActiveSeriesLineAdapter extends TickAdapter<BatchListEntity> {
		private int position = -1;

		public TopicActiveSeriesLineAdapter(Activity activity, List<BatchListEntity> list) {
			super(activity, list);
		}

		public void setPosition(int position) {
			this.position = position;
			notifyDataSetChanged();
		}

		public int getPosition() {
			return position;
		}

		@Override
		String name(BatchListEntity item) {
			// isEnd is checked first, so an ended batch that was also joined shows only " 已结束";
			// e.g. 9:00, 10:00, price 50 and isEnd 1 give "9:00 - 10:00  ¥50 已结束".
			String state = item.isEnd == 1 ? " 已结束" : item.isBaoming == 1 ? " 已报名" : "";
			return item.starttime + " - " + item.endtime + "  ¥" + item.price + state;
		}

		@Override
		boolean isChosen(int position) {
			return position == this.position;
		}

		@Override
		boolean canChoose(BatchListEntity item) {
			return item.isEnd != 1 && item.isBaoming != 1;
		}
	}

	/** The manager's view of the batches: every batch can be chosen. */
	public static class TopicActiveSeriesLineManagerAdapter extends TopicActiveSeriesLineAdapter {
		public TopicActiveSeriesLineManagerAdapter(Activity activity, List<BatchListEntity> list) {
			super(activity, list);
		}

		@Override
		boolean canChoose(BatchListEntity item) {
			// Only the colour changes: the name still carries the ended or joined suffix.
			return true;
		}
	}

	/** A grid of filter tags; the chosen one (select 1) is green and its index is kept. */
	public static class ThreeGrid extends MyBaseAdapter<ListEntity> {
		private int select = -1;

		public ThreeGrid(Activity activity, List<ListEntity> list) {
			super(activity, list);
			// Takes the last item with select 1 as chosen, or -1 when there is none; afterwards
			// the index is kept here, and setSelect does not touch the items' select fields.
			for (int i = 0; i < list.size(); i++)
				if (list.get(i).select == 1)
					select = i;
		}

		public int getSelect() {
			return select;
		}

		public void setSelect(int select) {
			this.select = select;
			notifyDataSetChanged();
		}

		@Override
		public View setView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = View.inflate(mContext, R.layout.util_pop_check_grid_item, null);
			TextView text = (TextView) convertView.findViewById(R.id.util_pop_check_text);
			text.setText(((ListEntity) getItem(position)).tagName);
			text.setTextColor(mContext.getResources().getColor(position == select ? R.color.text_color_green : R.color.color_six));
			return convertView;
		}
	}
}
