/*
 * Lets the user choose a departure batch for an activity before applying. onCreate reads the
 * PayModel from the intent, and getListNew then requests the batch list for its topicId. The
 * request callback builds the adapter with the first row selected and wires up the confirm button
 * and the row taps. Confirming copies the chosen batch's start time and id into payModel and opens
 * the application screen for result 997. When that screen returns RESULT_OK, this one also
 * finishes with RESULT_OK, so success passes back to its own caller.
 */
package com.zenromex.mobile.club.activityinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BatchListEntity;
import com.zenromex.mobile.club.model.TopicSeriesBatchsListModel;
import com.zenromex.mobile.club.newtopic.series.LSApplySeriesNew;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class SericeListActivity extends LSBaseActivity  {
	private ListView list;
	private Button btn_ok;// 确定按钮

	// 获取到所有的系列
	private TopicSeriesBatchsListModel model;
	private int activityId;// 活动id
	private int clubId;// 俱乐部ID

	// 整个支付流程的参数model
	private PayModel payModel;

	private String startTime;// 出发日期
	private int batchId;// 每个系列的id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serice_list);

		// 处理数据
		Intent i = getIntent();
		// The extra must be present, because its fields are read straight away on the next lines.
		payModel = (PayModel) i.getSerializableExtra("PAYMODEL");
		activityId = payModel.topicId;
		clubId = payModel.clubId;

		initViews();
		setTitle("选择出发日期");
		getListNew();
	}

	@Override
	protected void initViews() {
		super.initViews();
		list = (ListView) findViewById(R.id.list);
		btn_ok = (Button) findViewById(R.id.btn_ok);
	}

	private void cleanInfo() {
	}

	/**
	 * Keeps one selected index; setPosition redraws the list so that only that row gets the
	 * pressed background and white text.
	 */
	class ListAdapter extends MyBaseAdapter {

		/**
		 * Starts at 0, so the first row is highlighted before any tap.
		 */
		private int position = 0;

		public ListAdapter(Activity context, List<?> list) {
			super(context, list);
		}

		public void setPosition(int position) {
			this.position = position;
			notifyDataSetChanged();
		}

		public int getPosition() {
			return position;
		}

		@Override
		public View setView(int position, View convertView, ViewGroup parent) {
			// Each row view is inflated once and its ViewHolder stored as the tag, so recycled
			// rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(ActivityPattern.activity, R.layout.calendar_list_adapter, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
			return convertView;
		}

		private void initializeViews(Object object, final ViewHolder holder, int position) {
			BatchListEntity model = (BatchListEntity) object;
			String data = "出发日期：" + model.starttime;
			String data1 = "集合日期：" + model.settime;
			String price = "¥" + model.price;

			holder.tvData.setText(data);
			holder.tvData1.setText(data1);
			holder.tvPrice.setText(price);

			// Both branches set every color, because a recycled row may still carry the look of a
			// previously selected position.
			if (this.position == position) {
				holder.layoutBg.setBackgroundResource(R.drawable.calendar_list_adapter_bg_press);
				holder.tvData.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tv_up.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				holder.layoutBg.setBackgroundResource(R.drawable.calendar_list_adapter_bg);
				holder.tvData.setTextColor(mContext.getResources().getColor(R.color.color_666));
				holder.tvData1.setTextColor(mContext.getResources().getColor(R.color.color_nine));
				holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_666));
				holder.tv_up.setTextColor(mContext.getResources().getColor(R.color.color_nine));
			}
		}

		protected class ViewHolder {
			private TextView tvData;
			private TextView tvData1;
			private TextView tvPrice;
			private TextView tv_up;
			private RelativeLayout layoutBg;

			public ViewHolder(View v) {
				layoutBg = (RelativeLayout) v.findViewById(R.id.layout_bg);
				tvData = (TextView) v.findViewById(R.id.tv_data);
				tvPrice = (TextView) v.findViewById(R.id.tv_price);
				tvData1 = (TextView) v.findViewById(R.id.tv_data1);
				tv_up = (TextView) v.findViewById(R.id.tv_up);
			}
		}
	}

	private void goNextActivity(int id) {
		payModel.batchId = id;
		payModel.startTime = this.startTime;
		Intent i = new Intent(activity, LSApplySeriesNew.class);
		i.putExtra("PAYMODEL", payModel);
		// The request code 997 is matched in onActivityResult.
		startActivityForResult(i, 997);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful application closes this screen; a cancel leaves the list open so
		// another date can be chosen.
		if (requestCode == 997 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void getListNew() {
		LSRequestManager.getInstance().getSericeTimes(activityId, new CallBack() {
			@Override
			public void handler(MyTask task) {
				// The confirm button and the row taps get their listeners only here, after the
				// batch list has arrived, so before that a tap on confirm does nothing.
				model = (TopicSeriesBatchsListModel) task.getResultModel();
				final ListAdapter adapter = new ListAdapter(activity, model.batchList);
				list.setAdapter(adapter);
				adapter.setPosition(0);
				btn_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no batches, confirming does nothing.
						if (model.batchList.isEmpty()) {
							return;
						}
						// The selection comes from the adapter; for example, after tapping the
						// third row the position is 2, so batchList.get(2) supplies both starttime
						// and batchId.
						startTime = model.batchList.get(adapter.getPosition()).starttime;
						batchId = model.batchList.get(adapter.getPosition()).batchId;
						goNextActivity(batchId);
					}
				});

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						adapter.setPosition(position);
					}
				});
			}
		});
	}
}
