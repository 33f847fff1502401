/*
 * Shows a list of gather_item rows whose selection comes from the shared GatherModel's index
 * rather than from any per-item flag. The list is the model's own list, and each item is bound as
 * a GatherModel.GatherBean. Only the row whose position equals ga.index gets the ok icon.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.activeline1902.model.GatherModel;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;

import java.util.List;

public class JihediAdapter extends XXBaseAdapter<String, JihediAdapter.JiheHolder> {
	private ResultListener listener;
	private GatherModel ga;
	public JihediAdapter(Context context, List listItem) {
		super(context, listItem);
	}
	
	/**
	 * gb is dereferenced for its list, so it must not be null. Keeping it as ga lets every bind
	 * compare against its current index.
	 */
	public JihediAdapter(Context context, GatherModel gb, ResultListener listener) {
		this(context, gb.list);
		ga = gb;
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
			GatherModel.GatherBean gb = (GatherModel.GatherBean) object;
			index = position;
			nameTv.setText(gb.name);
			// With the first constructor ga stays null, so every row shows the off icon. If
			// ga.index is 2, only the third row shows ok.
			if (ga != null && ga.index == position) {
				img.setImageResource(R.drawable.order_person_ok);
			}else {
				img.setImageResource(R.drawable.order_person_off);
			}
		}
	}
}
