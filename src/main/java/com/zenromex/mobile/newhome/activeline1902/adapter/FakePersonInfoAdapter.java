/*
 * Backs a list of participant entry forms with a plain BaseAdapter, inflating
 * active_new_apply_item for each row. It can be built from a raw list or from an
 * InputActivePersonInfoModel, whose newApplyUpDataList becomes the rows and which is kept in
 * model. Each getView call builds a fresh ViewHolder. That holder looks up the form's views,
 * attaches toast handlers to the two title actions, and then records the row index and casts the
 * item to NewApplyUpData.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.newhome.activeline1902.model.InputActivePersonInfoModel;
import com.zenromex.mobile.util.Common;

import java.util.ArrayList;
import java.util.List;

public class FakePersonInfoAdapter extends BaseAdapter {

	/**
	 * The empty list is only an initial value; both constructors replace it with the list they are
	 * given.
	 */
	private List objects = new ArrayList();
	private Context context;
	private InputActivePersonInfoModel model;

	public FakePersonInfoAdapter(Context context, List objects) {
		this.context = context;
		this.objects = objects;
	}
	
	/**
	 * Delegates with model.newApplyUpDataList, so model must not be null. The model reference is
	 * stored after the row list is set.
	 */
	public FakePersonInfoAdapter(Context context, InputActivePersonInfoModel model ) {
		this(context, model.newApplyUpDataList);
		this.model = model;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused but no tag is stored on it, so every call builds a new ViewHolder.
		// This repeats all the view lookups and listener setup for recycled rows.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.active_new_apply_item, null);
		}
		initializeViews(position, new ViewHolder(convertView));
		return convertView;
	}

	private void initializeViews(int position, ViewHolder holder) {
		holder.initDatas(position, getItem(position));
	}

	protected class ViewHolder {

		/**
		 * The position most recently bound through initDatas.
		 */
		private int index;
		private RelativeLayout layoutTitle;
		private TextView itemNumTv;
		private TextView asContractTv;
		private TextView addToUsualTv;
		private LinearLayout layoutName;
		private EditText nameTv;
		private ImageView ivContacts;
		private View vName;
		private LinearLayout layoutPhone;
		private EditText phoneTv;
		private View vMan1;
		private LinearLayout layoutIdType;
		private Spinner idTypeSp;
		private View vMan;
		private LinearLayout layoutIdcode;
		private EditText idNumEt;
		private View vPhone;
		private LinearLayout layoutSex;
		private RadioGroup radioGroup;
		private RadioButton radioMan;
		private RadioButton radioWoman;
		private View vMan4;
		private LinearLayout layoutBorth;
		private TextView borthTv;
		private View vIdcode;
		private LinearLayout othersLl;
		private LinearLayout layoutInfo;

		public ViewHolder(View view) {
			layoutTitle = (RelativeLayout) view.findViewById(R.id.layout_title);
			itemNumTv = (TextView) view.findViewById(R.id.item_num_tv);
			asContractTv = (TextView) view.findViewById(R.id.as_contract_tv);
			addToUsualTv = (TextView) view.findViewById(R.id.add_to_usual_tv);
			layoutName = (LinearLayout) view.findViewById(R.id.layout_name);
			nameTv = (EditText) view.findViewById(R.id.name_tv);
			ivContacts = (ImageView) view.findViewById(R.id.iv_contacts);
			vName = (View) view.findViewById(R.id.v_name);
			layoutPhone = (LinearLayout) view.findViewById(R.id.layout_phone);
			phoneTv = (EditText) view.findViewById(R.id.phone_tv);
			vMan1 = (View) view.findViewById(R.id.v_man1);
			layoutIdType = (LinearLayout) view.findViewById(R.id.layout_id_type);
			idTypeSp = (Spinner) view.findViewById(R.id.id_type_sp);
			vMan = (View) view.findViewById(R.id.v_man);
			layoutIdcode = (LinearLayout) view.findViewById(R.id.layout_idcode);
			idNumEt = (EditText) view.findViewById(R.id.id_num_et);
			vPhone = (View) view.findViewById(R.id.v_phone);
			layoutSex = (LinearLayout) view.findViewById(R.id.layout_sex);
			radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
			radioMan = (RadioButton) view.findViewById(R.id.radioMan);
			radioWoman = (RadioButton) view.findViewById(R.id.radioWoman);
			vMan4 = (View) view.findViewById(R.id.v_man4);
			layoutBorth = (LinearLayout) view.findViewById(R.id.layout_borth);
			borthTv = (TextView) view.findViewById(R.id.borth_tv);
			vIdcode = (View) view.findViewById(R.id.v_idcode);
			othersLl = (LinearLayout) view.findViewById(R.id.others_ll);
			layoutInfo = (LinearLayout) view.findViewById(R.id.layout_info);
			
			// Both title actions only show a toast message through Common.toast.
			addToUsualTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Common.toast("这到底是干嘛的");
				}
			});
			// The toast text reads "set as order contact".
			asContractTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Common.toast("设为订单联系人");
				}
			});
			
		}

		/**
		 * The item must be a NewApplyUpData, or the cast throws ClassCastException.
		 */
		public void initDatas(int index, Object item) {
			this.index = index;
			NewApplyUpData data = (NewApplyUpData) item;
		}
	}
}
