/*
 * An Android screen that collects applicant details for an activity booking and turns them into an
 * order. On creation it reads a PayModel from the intent and posts the tour, batch and spec ids to
 * fetch the form definition. PersonInfoAndViewHelper renders that form into rootView, and the
 * first saved contact is then filled in. Pressing OK first posts a status check, and only status
 * "1" leads on to validation and the order post. A successful order opens LineOrderAgainActivity,
 * and onActivityResult either finishes with RESULT_OK or feeds a contact picked elsewhere into the
 * helper.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.activityinfo.PayModel;
import com.zenromex.mobile.club.activityinfo.adapter.SpecAdapterNew;
import com.zenromex.mobile.club.model.ApplyContactsListModel;
import com.zenromex.mobile.club.model.ClubTopicGetApplyList;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.club.model.SpecInfoListModel;
import com.zenromex.mobile.club.model.TopicSeriesBatchsListModel;
import com.zenromex.mobile.club.widget.applywidget.MyApplyItem;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.activeline1902.model.ActiveStatusModel;
import com.zenromex.mobile.newhome.activeline1902.model.ContactsListModel;
import com.zenromex.mobile.newhome.activeline1902.model.InputActivePersonInfoModel;
import com.zenromex.mobile.newhome.activeline1902.model.OrderModel;
import com.zenromex.mobile.newhome.activeline1902.util.AllContactsUtil;
import com.zenromex.mobile.newhome.activeline1902.util.PersonInfoAndViewHelper;
import com.zenromex.mobile.newhome.activeline1902.view.InputPersonInfoHeader;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ContactsUtil;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//填写报名信息
public class InputPersonsInfoForOrderActivity extends LSBaseActivity {

	private ListView listview;
	private Button ok_btn;
	/**
	 * Purchase limit: starts at 999 and is replaced by specModel.buy_limit in getSpecs, which then
	 * hands it to specAdapter as the selectable total.
	 */
	private int joinPeople = 999;
	private int isEqual = 0;
	
	/**
	 * Request code that onActivityResult matches for a contact chosen elsewhere, delivered as the
	 * serializable extra "INFO".
	 */
	public static final int ADDCONTACTS = 998;
	
	private String url = C.ACTIVE_INPUT_PERSON_INFO;
	
	private ClubTopicGetApplyList listmodel;

	public ArrayList<NewApplyUpData> updata;
	private PayModel payModel;
	private MyApplyItem adapter;
	private int batchId;
	private int toursId;
	private String guige;
	/**
	 * The default of 3 is always overwritten in onCreate by payModel.selectNum, then handed to the
	 * helper together with the form model.
	 */
	private int peopleNum = 3;
	
	private SpecInfoListModel specModel;
	private SpecAdapterNew specAdapter;
	private FrameLayout calendar_title;
	
	/**
	 * Read from the intent extra "jihedi_index", -1 when absent, and copied into the form model
	 * before it is rendered.
	 */
	private int jihediIndex;
	
	private InputActivePersonInfoModel mainModel;
	
	InputPersonInfoHeader inputPersonInfoHeader;
	PersonInfoAndViewHelper infoAndViewHelper;
	LinearLayout rootView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_apply_persons_info);
		
		// Must run before the helper is built, because rootView is looked up here and passed to
		// the helper's constructor below.
		initViews();
		
		setTitle("填写报名信息");
		payModel=(PayModel)getIntent().getSerializableExtra("PAYMODEL");
		
		jihediIndex = getIntent().getIntExtra("jihedi_index", -1);
		
		// A missing extra falls back to a fresh PayModel, so the ids below take that class's field
		// defaults instead of failing on null.
		if(payModel==null){
			payModel = new PayModel();
		}
		toursId = payModel.topicId;
		batchId = payModel.batchId;
		guige = payModel.img_url;
		peopleNum = payModel.selectNum;
		
		updata = new ArrayList<NewApplyUpData>();
		
		infoAndViewHelper = new PersonInfoAndViewHelper(this, rootView);
		getInfo();
		

	}
	
	/**
	 * Posts tours_id, batch_id and guige (taken from payModel.img_url) to url; a non-null result
	 * is stored in mainModel and rendered, while errors only go to the base handler.
	 */
	private void getInfo()
	{
		HashMap<String, Object > params = new HashMap<String, Object>();
		params.put("tours_id", toursId);
		params.put("batch_id", batchId);
		params.put("guige", guige);
		
		MyRequestManager.getInstance().requestPost(url, params, new InputActivePersonInfoModel(), new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				mainModel = (InputActivePersonInfoModel)task.getResultModel();
				if(mainModel != null)
				{
					InputActivePersonInfoModel.SuccessBean bean = mainModel.success;
					showInfo();
				}
			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
			}
		});
	}
	
	private void showInfo()
	{
		// Written before showInfo so the helper sees the index when it builds the views.
		mainModel.success.jihediIndex = jihediIndex;
		infoAndViewHelper.showInfo(mainModel, peopleNum);	
		// The prefill request starts only after the rows exist, so updateAsUsualContract has views
		// to fill.
		showFirstPersonInfo();
	}
	
	private void showFirstPersonInfo()
	{
		AllContactsUtil.getInstance().getContactsList(new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				ContactsListModel model = (ContactsListModel)task.getResultModel();
				if(model != null && model.contactsList != null)
				{
					// With no saved contacts the form is simply left blank.
					if(model.contactsList.size() == 0)
					{
						return;
					}
					ContactsListModel.ContactsList info = model.contactsList.get(0);
					
					NewApplyUpData data = new NewApplyUpData();
					data.sex = info.enrollSex;
					data.cardTypeId = info.enrollDocumentType;
					data.mobile = info.enrollMobile;
					data.name = info.enrollName;
					data.credentials = info.enrollCredentials;
					data.borth = info.enrollBirthday;
					// Document type codes "1" and "2" get display labels and any other code leaves
					// cardTypes unset; a birthday of "0" counts as no date and becomes an empty
					// string.
					if("1".equals(data.cardTypeId))
					{
						data.cardTypes = "身份证";
					}
					else if("2".equals(data.cardTypeId))
					{
						data.cardTypes = "护照";
					}
					if("0".equals(data.borth))
					{
						data.borth = "";
					}
					
					infoAndViewHelper.updateAsUsualContract(data);
				}
				
			}
		});
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		listview = (ListView) findViewById(R.id.listview);
		
		ok_btn = (Button) findViewById(R.id.btn_ok);
		ok_btn.setOnClickListener(this);
		
		rootView = (LinearLayout)findViewById(R.id.rootView);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn_ok:
			requestOrder();
			break;
		}
	}
	
	/**
	 * The OK button does not order directly: the server status check runs first and decides
	 * whether doRequestOrder is called at all.
	 */
	private void requestOrder()
	{
		checkActiveIsOK();
	}
	
	private void doRequestOrder()
	{
		// Failed validation stops here, before any request is sent.
		if(!infoAndViewHelper.checkInfos())
		{
			return;
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tours_id", toursId);
		params.put("batch_id", batchId);
		params.put("guige", guige);
		
		// the last entry holds the contact person, the others are the applicants
		List<NewApplyUpData> list = infoAndViewHelper.getApplyDatas();
		NewApplyUpData data = list.get(list.size() - 1);
		params.put("contacts_mobile", data.mobile);
		params.put("contacts_name", data.name);
		params.put("remark", data.postaladdress);
		params.put("resort_id", data.address);
		// Every entry except the last is an applicant, joined into a JSON-style array by their
		// toString. For example, three entries give count 2 and "[a,b]"; a single entry gives
		// count 0 and "[]".
		int count = list.size() - 1;
		String s = "";
		for(int i = 0; i < count; i ++)
		{
			NewApplyUpData info = list.get(i);
			
			s += info.toString();
			
			if(i < count - 1)
			{
				s += ",";
			}
		}
		s = "[" + s + "]";
		params.put("applys", s);
		
		MyRequestManager.getInstance().requestPost(C.ACTIVE_POST_ORDER, params, new OrderModel(), new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				OrderModel model = (OrderModel)task.getResultModel();
				String order_id = model.order_id;
				//生成订单成功之后跳转到订单页面
				Intent intent = new Intent(InputPersonsInfoForOrderActivity.this, LineOrderAgainActivity.class);
				intent.putExtra("order_id", order_id);
				// The new order id goes to the order screen; what it returns is handled in
				// onActivityResult.
				startActivityForResult(intent, 191);
			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
			}
		});
	}

	/**
	 * 验证活动是否可报名
	 */
	private void checkActiveIsOK()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tours_id", toursId);
		params.put("batch_id", batchId);
		params.put("guige", guige);
		
		MyRequestManager.getInstance().requestPost(C.CHECK_ACTIVE_STATUS, params, new ActiveStatusModel(), new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				ActiveStatusModel status = (ActiveStatusModel)task.getResultModel();
				if(status != null)
				{
					// Status "1" proceeds to validation and the order; any other status shows the
					// server's msg in a one-button dialog, and a null result does nothing.
					if("1".equals(status.status))
					{
						doRequestOrder();
					}
					else
					{
						showErrorDialog(status.msg);
					}
				}
				
			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
			}
		});
	}
	
	private void showErrorDialog(String msg)
	{
		DialogManager.getInstance().showOneButtonDialog(msg, null);
	}
	
	
	
	/**
	 * Loads saved contacts and filters the first one through setInfo using listmodel.items, so
	 * listmodel must already be set. The result replaces slot 0 of updata, or is added if updata
	 * is empty, and the adapter is refreshed when it exists.
	 */
	private void getContacts()
	{
		ContactsUtil.getInstance().getContactsList(new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				ApplyContactsListModel contactsListModel = (ApplyContactsListModel)task.getResultModel();
				if(contactsListModel != null)
				{
					if(contactsListModel.user_list != null && contactsListModel.user_list.size() != 0)
					{
						NewApplyUpData data = setInfo(listmodel.items,contactsListModel.user_list.get(0));
						
						if(updata.size() == 0)
						{
							updata.add(data);
						}
						else
						{
							updata.set(0, data);
						}
						
						if(adapter != null)
						{
							adapter.setList(updata);
						}
					}
				}
				
			}

			@Override
			public void handlerError(MyTask task) {
				
			}
		});
	}
	
	
	/**
	 * Issues a GET on the series apply-list URL with topicId appended. If items is missing, a
	 * default flag list of one "1" followed by seven "0"s is used, so only the first field counts
	 * as visible. The contacts load runs after both success and error.
	 */
	private void getApplyList()
	{
		listmodel = new ClubTopicGetApplyList();
		String baseUrl = C.ACTIVE_SERIES_APPLY_LIST;
		MyRequestManager.getInstance().requestGet(baseUrl + payModel.topicId, listmodel, new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				listmodel = (ClubTopicGetApplyList)task.getResultModel();
				if(listmodel.items == null)
				{
					listmodel.items = new ArrayList<String>();
					listmodel.items.add("1");
					listmodel.items.add("0");
					listmodel.items.add("0");
					listmodel.items.add("0");
					listmodel.items.add("0");
					listmodel.items.add("0");
					listmodel.items.add("0");
					listmodel.items.add("0");
				}
				
				adapter = new MyApplyItem(ActivityPattern.activity,updata);
				adapter.setVisibleItem(listmodel.items);
				
				listview.setAdapter(adapter);
				
				specAdapter.setCallBack(adapter.getCallback());
				
				getContacts();
			}
			
			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				getContacts();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 999 with RESULT_OK passes the OK result back to the caller and closes this
		// screen.
		if(requestCode == 999 && resultCode == RESULT_OK){
			this.setResult(RESULT_OK);
			finish();
		}else if(requestCode == ADDCONTACTS && resultCode == RESULT_OK)//从通讯录选择的成员信息
		{
			NewApplyUpData info = (NewApplyUpData)data.getSerializableExtra("INFO");

			if("1".equals(info.cardTypeId))
			{
				info.cardTypes = "身份证";
			}
			else if("2".equals(info.cardTypeId))
			{
				info.cardTypes = "护照";
			}
			if("0".equals(info.borth))
			{
				info.borth = "";
			}
			// The picked contact gets the same label and birthday cleanup as the automatic prefill
			// before it is applied.
			infoAndViewHelper.updateAsUsualContract(info);
		}
		// Checked independently of the branches above: a result carrying back=192 is forwarded to
		// the caller with the same extra, and this screen then finishes.
		if(resultCode == RESULT_OK && data.getIntExtra("back", -1) == 192)
		{
			Intent i = new Intent();
			i.putExtra("back", 192);
			setResult(RESULT_OK,i);
			finish();
		}
	}
	
	/**
	 * Copies only the fields whose flag is not "0": index 0 is name, 1 credentials, 2 sex and 3
	 * mobile, and all other fields stay at their defaults. For example, ["1","0","1","0"] copies
	 * name and sex. A null list returns the input unchanged, and a non-null list needs at least
	 * four entries.
	 */
	private NewApplyUpData setInfo(ArrayList<String> arrlist, NewApplyUpData data)
	{
		if(arrlist == null)
			return data;
		
		NewApplyUpData updatainfo = new NewApplyUpData();
		
		String s = "0";
		
		if (!s.equals(arrlist.get(0))) {
			updatainfo.name = data.name;
		}
		if (!s.equals(arrlist.get(1))) {
			updatainfo.credentials = data.credentials;
		}
		if (!s.equals(arrlist.get(2))) {
			updatainfo.sex = data.sex;
		}
		if (!s.equals(arrlist.get(3))) {
			updatainfo.mobile = data.mobile;
		}
		
		return updatainfo;
	}
	
	
	/**
	 * Posts batch_id and activity_id. With a non-empty spec list it stores buy_limit and is_equal,
	 * preselects the first spec with selectNum 1, and puts specAdapter into the list view,
	 * replacing any earlier adapter.
	 */
	private void getSpecs(int batchId)
	{
		String url = C.SPEC_LIST;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("batch_id", batchId);
		params.put("activity_id", payModel.topicId);
		
		specModel = new SpecInfoListModel();
		
		MyRequestManager.getInstance().requestPost(url, params, specModel, new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				specModel = (SpecInfoListModel)task.getResultModel();
				if(specModel == null || specModel.guigelist == null)
				{
					return;
				}
				
				if(specModel.guigelist.size() == 0)
				{
					return;
				}
				joinPeople = specModel.buy_limit;
				isEqual = specModel.is_equal;
				specModel.guigelist.get(0).selectNum = 1;
				
				specAdapter.setSelectTotal(joinPeople);
				specAdapter.setList(specModel.guigelist);
				listview.setAdapter(specAdapter);
			}
		});
	}
	
	/**
	 * Only the first batch is used: its start time and id are written into payModel, and then the
	 * apply list and the specs for that batch are loaded. A null or empty batch list changes
	 * nothing.
	 */
	private void getBatchTimes()
	{
		LSRequestManager.getInstance().getSericeTimes(payModel.topicId, new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				TopicSeriesBatchsListModel model = (TopicSeriesBatchsListModel)task.getResultModel();
				if(model == null || model.batchList == null)
					return;
				
				if(model.batchList.size() > 0)
				{
					payModel.startTime = model.batchList.get(0).starttime;
					payModel.batchId = model.batchList.get(0).batchId;
					getApplyList();
					getSpecs(payModel.batchId);
				}
				
			}
		});
	}
}
