/*
 * Shows a single-select list of ID types, one gather_item row per IdTypeBean. Each row shows the
 * ok or off icon from that bean's own select flag. selectS tracks the currently selected bean.
 * change() moves the selection and refreshes the list. Binding also assigns selectS whenever a
 * bean is already flagged, so a selection that arrives with the data is the one cleared by the
 * next change().
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.activeline1902.model.InputActivePersonInfoModel;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;

import java.util.List;

public class IdTypeAdapter extends XXBaseAdapter<InputActivePersonInfoModel.IdTypeBean, IdTypeAdapter.JiheHolder> {
	private ResultListener listener;
	private InputActivePersonInfoModel.IdTypeBean selectS;
	/**
	 * The index must be valid for listItem. For example, with bean 0 selected, change(2) clears
	 * bean 0, flags bean 2 and redraws so only row 2 shows the ok icon.
	 */
	public void change(int i){
		if (selectS != null) {
			selectS.select = false;
		}
		selectS = listItem.get(i);
		selectS.select = true;
		notifyDataSetChanged();
	}
	public IdTypeAdapter(Context context, List<InputActivePersonInfoModel.IdTypeBean> listItem) {
		super(context, listItem);
	}
	
	public IdTypeAdapter(Context context, List<InputActivePersonInfoModel.IdTypeBean> listItem, ResultListener listener) {
		this(context, listItem);
		this.listener = listener;
	}

	@Override
	public JiheHolder createHolder(int position, View convertView, ViewGroup parent) {
		
		return new JiheHolder(convertView);
	}

	@Override
	public int getViewId(int position) {
		return R.layout.gather_item;
	}

	public class JiheHolder extends XXHolder {
		
		private TextView nameTv;
		private ImageView img;
		/**
		 * Holds the position this holder was last bound to.
		 */
		int index = -1;
		public JiheHolder(View convertView) {
			super(convertView);
		}
		
		@Override
		public void initViews(View conVertView) {
			nameTv = (TextView) conVertView.findViewById(R.id.name_tv);
			img = (ImageView) conVertView.findViewById(R.id.img);
		}
		
		@Override
		public void initDatas(int position, Object object) {
			InputActivePersonInfoModel.IdTypeBean gb = (InputActivePersonInfoModel.IdTypeBean) object;
			index = position;
			nameTv.setText(gb.name);
			if (gb.select) {
				img.setImageResource(R.drawable.order_person_ok);
				// Keeps selectS in step with flags set outside change(), so that a later change()
				// clears them.
				selectS = gb;
			}else {
				img.setImageResource(R.drawable.order_person_off);
			}
		}
	}
}
