/*
 * Search entry screen where a text box and up to four hot-search labels each lead to the result
 * screen. onCreate opens the keyboard and fetches the labels plus the cart count. A keyboard
 * search action or a tap on a label stores the words in searchWords, and showResult starts the
 * result screen with them as keyword and finishes this one.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.mall.model.HotSearchLabelModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * 搜索界面
 *
 */
public class SearchEquipActivity extends ActivityPattern1
{

	ClearEditText editText;
	View backView, cartView;
	TextView[] hots_tv;
	TextView cartNum_tv;
	//热搜标签接口
	String url  = C.SEARCH_EQUIP_HOT_LABEL;
	/**
	 * Request parameters are kept as a field; each getHotLabels call puts the same keys again,
	 * replacing earlier values.
	 */
	HashMap<String,Object> map = new HashMap<String, Object>();

	String searchWords = "";

	HotSearchLabelModel model;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_equip);
		initViews();
		Common.showSoftInput(this, editText);
		getHotLabels();
	}

	public void initViews()
	{
		backView = findViewById(R.id.backView);
		cartView = findViewById(R.id.img_cart);
		editText = (ClearEditText) findViewById(R.id.editText);
		cartNum_tv = (TextView)findViewById(R.id.cartnum);

		hots_tv = new TextView[4];
		hots_tv[0] = (TextView)findViewById(R.id.hot1);
		hots_tv[1] = (TextView)findViewById(R.id.hot2);
		hots_tv[2] = (TextView)findViewById(R.id.hot3);
		hots_tv[3] = (TextView)findViewById(R.id.hot4);

		backView.setOnClickListener(this);
		cartView.setOnClickListener(this);
		editText.setOnClickListener(this);
		hots_tv[0].setOnClickListener(this);
		hots_tv[1].setOnClickListener(this);
		hots_tv[2].setOnClickListener(this);
		hots_tv[3].setOnClickListener(this);

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
				// On the search action the event is consumed and the keyboard hidden even when the
				// trimmed text is empty, in which case nothing opens.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					searchWords = editText.getText().toString().trim();
					if(!searchWords.equals("")){
						showResult();
					}

					Common.hideSoftInput(SearchEquipActivity.this);

					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backView:
			finish();
			break;
		case R.id.img_cart:
			ActivityUtil.goCartActivity(this);
			break;
		case R.id.hot1:
			chooseHotWords(hots_tv[0],0);
			break;
		case R.id.hot2:
			chooseHotWords(hots_tv[1],1);
			break;
		case R.id.hot3:
			chooseHotWords(hots_tv[2],2);
			break;
		case R.id.hot4:
			chooseHotWords(hots_tv[3],3);
			break;
		default:
			break;
		}
	}

	public void showResult(){

		// Guards against empty words, such as a blank label; after a real query finish() closes
		// this screen once the results open.
		if("".equals(searchWords)){
			return ;
		}

		Intent intent = new Intent(this,SearchEquipResultActivity.class);
		intent.putExtra("keyword", searchWords);
		startActivity(intent);
		finish();
	}

	/**
	 * Only the label's trimmed text is used as the query; the index argument is not read.
	 */
	public void chooseHotWords(TextView view,int i){
		searchWords = view.getText().toString().trim();
		showResult();
	}

	public void getHotLabels(){
		model = new HotSearchLabelModel();
		map.put("device_id", DeviceInfo.IMEI);
		// isEmpty covers both null and the empty string, in which case user_id is sent as "0".
		if(TextUtils.isEmpty(Common.getUserId()))
			map.put("user_id", "0");
		else
			map.put("user_id", Common.getUserId());
		MyRequestManager.getInstance().requestPost(url, map, model, new CallBack()
		{
			@Override
			public void handlerError(MyTask task)
			{
				super.handlerError(task);
			}
			@Override
			public void handler(MyTask task)
			{
				model = (HotSearchLabelModel) task.getResultModel();
				if (model == null)
					return;
				Common.showEquipRedDot(cartNum_tv, model.cartnum, "0");
				if(model.hotdata != null && model.hotdata.size() >0){
					// Caps at the four label views: 6 labels fill hot1 to hot4, while 2 labels
					// fill hot1 and hot2 and leave the others as they were.
					int size = model.hotdata.size() <= 4 ? model.hotdata.size() : 4;
					for(int i=0 ;i < size ; ++i){
						hots_tv[i].setText(model.hotdata.get(i));
						hots_tv[i].setVisibility(View.VISIBLE);
					}
				}

			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records "search" with "0" in ComeFrom on every resume, including the return from the
		// cart screen.
		ComeFrom.getInstance().setFromEquip("search", "0");
	}
}
