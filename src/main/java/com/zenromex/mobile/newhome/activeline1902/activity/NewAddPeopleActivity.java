/*
 * Form for adding or editing one traveller record, built around a ContactsListModel.ContactsList
 * passed as the "INFO" extra. With no extra, a blank record is created and isNew routes Save to
 * the add call instead of the update call. onCreate loads the record into the fields. iniView
 * wires the clicks and fetches the selectable document types into an overlay list, and onClick
 * toggles that overlay and a birthday picker panel. On Save, getMap checks the fields and builds
 * the request map, and a successful add or update returns RESULT_OK and closes; the sex radio
 * buttons write straight into info, which getMap reads back.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.IdModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.adapter.ListViewAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.ContactsListModel;
import com.zenromex.mobile.newhome.activeline1902.model.InputActivePersonInfoModel;
import com.zenromex.mobile.newhome.activeline1902.util.AllContactsUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class NewAddPeopleActivity extends LSBaseActivity
{
    private TextView                      idcodeTypeTv, birthdayTv;
    private EditText                      nameView, phoneView, idNumView;
    private TextView                      saveTv, cancelTv, borth_cancle, borth_ok;
    private RadioGroup radioGroup;
    private DatePicker datePicker;
    private RelativeLayout borth_ll,        typeAllRl;
    private ImageView                     closeIv;
    private View typeView, v_man;
    private LinearLayout layout_sex, birthdayLl;
    private View birthdayView;
    
    private ListView                      listView;
    
    /**
     * Decides which request Save sends; true only when no "INFO" extra arrived.
     */
    private boolean                       isNew = false;
    
    /**
     * The record being edited; it is non-null once onCreate ends, which the radio listener needs
     * because it writes enrollSex into it.
     */
    private ContactsListModel.ContactsList info;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_people_activity);
        // Read first, but a null value is replaced only after iniView, which works because the
        // radio listener fires only on a later check call.
        info = (ContactsListModel.ContactsList) getIntent().getSerializableExtra("INFO");
        
        initViews();
        this.setTitle("新增出行人");
        iniView();
        
        if (null == info)
        {
            info = new ContactsListModel.ContactsList();
            isNew = true;
        }
        
        nameView.setText(info.enrollName);
        phoneView.setText(info.enrollMobile);
        idNumView.setText(info.enrollCredentials);//赋值证件号
        birthdayTv.setText(info.enrollBirthday);
        // Document type "2" shows the passport-only sex and birthday rows, and "1" hides them; an
        // empty or other value leaves the label text and row visibility unchanged.
        if (Common.notEmpty(info.enrollDocumentType)
            && info.enrollDocumentType.equals("2"))
        {
            idcodeTypeTv.setText("护照");
            layout_sex.setVisibility(View.VISIBLE);
            birthdayLl.setVisibility(View.VISIBLE);
            birthdayView.setVisibility(View.VISIBLE);
            v_man.setVisibility(View.VISIBLE);
        }
        else if (Common.notEmpty(info.enrollDocumentType) && 
        		info.enrollDocumentType.equals("1"))
        {
        	idcodeTypeTv.setText("身份证");
        	layout_sex.setVisibility(View.GONE);
        	birthdayLl.setVisibility(View.GONE);
        	birthdayView.setVisibility(View.GONE);
        	v_man.setVisibility(View.GONE);
        }

        // Checking a button here fires the listener set in iniView, which writes the same value
        // back into info.enrollSex.
        if(!TextUtils.isEmpty(info.enrollSex))
        {
			if ("男".equals(info.enrollSex)) {
				radioGroup.check(R.id.radioMan);
				
			} else if("女".equals(info.enrollSex)){
				radioGroup.check(R.id.radioWoman);
			}
        }
        
    }
    
    private void iniView()
    {
        borth_cancle = (TextView)findViewById(R.id.borth_cancle);
        borth_ok = (TextView)findViewById(R.id.borth_ok);
        birthdayTv = (TextView)findViewById(R.id.birthdayTv);
        idcodeTypeTv = (TextView)findViewById(R.id.idcodeTypeTv);
        saveTv = (TextView)findViewById(R.id.saveTv);
        cancelTv = (TextView)findViewById(R.id.cancelTv);
        borth_ll = (RelativeLayout)findViewById(R.id.borth_ll);

        typeAllRl = (RelativeLayout)findViewById(R.id.typeAllRl);
        nameView = (EditText)findViewById(R.id.nameView);
        phoneView = (EditText)findViewById(R.id.phoneView);
        idNumView = (EditText)findViewById(R.id.idNumView);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        datePicker = (DatePicker) findViewById(R.id.choose_borth_dp);
        layout_sex = (LinearLayout)findViewById(R.id.layout_sex);
        birthdayLl = (LinearLayout) findViewById(R.id.birthdayLl);
        birthdayView = findViewById(R.id.birthdayView);
        
        typeView = findViewById(R.id.typeView);
        closeIv = (ImageView)findViewById(R.id.closeIv);
        closeIv.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        typeView.setOnClickListener(this);
        v_man = findViewById(R.id.v_man);
        birthdayTv.setOnClickListener(this);
        typeAllRl.setOnClickListener(this);
        idcodeTypeTv.setOnClickListener(this);
        borth_cancle.setOnClickListener(this);
        borth_ok.setOnClickListener(this);
        borth_ll.setOnClickListener(this);
        nameView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        idNumView.setOnClickListener(this);

        saveTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        
        // The picker starts at 1 January 1990 (months are zero-based, so 0 is January), and
        // setMaxDate rules out dates after the current time.
        datePicker.init(1990,0,1, null);
        datePicker.setMaxDate(System.currentTimeMillis());
        
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than radioMan is stored as female.
				if(checkedId == R.id.radioMan)
					info.enrollSex = "男";
				else
					info.enrollSex = "女";
			}
		});
        
        // Fetches the document types once per screen creation with an empty parameter map; the
        // overlay list stays empty until this callback runs.
        MyRequestManager.getInstance().requestPost(C.DOCUMENT_TYPE, new HashMap<String, Object>(),
            new InputActivePersonInfoModel.SuccessBean(), new CallBack()
            {
                @Override
                public void handler(MyTask task)
                {
                    InputActivePersonInfoModel.SuccessBean model =
                        (InputActivePersonInfoModel.SuccessBean) task.getResultModel();
                    
                    final List<InputActivePersonInfoModel.IdTypeBean> list =
                        model.idType;
                    
                    final ListViewAdapter adapter = new ListViewAdapter(NewAddPeopleActivity.this, list);
                    
                    listView.setAdapter(adapter);
                    
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id)
                        {
                            // Single choice: every select flag is cleared before the tapped item
                            // is marked, and notifyDataSetChanged redraws the marks.
                            for (InputActivePersonInfoModel.IdTypeBean typeModel : list)
                            {
                                typeModel.select = false;
                            }
                            
                            list.get(position).select = true;
                            adapter.notifyDataSetChanged();
                            
                            idcodeTypeTv.setText(list.get(position).name);
                            
                            // Types are matched by display name, so only an item named "护照" shows
                            // the passport rows; getMap later checks the same label text.
                            if(list.get(position).name.equals("护照"))
							{
								layout_sex.setVisibility(View.VISIBLE);
								birthdayLl.setVisibility(View.VISIBLE);
								birthdayView.setVisibility(View.VISIBLE);
								v_man.setVisibility(View.VISIBLE);
								
							}else{
								layout_sex.setVisibility(View.GONE);
								birthdayLl.setVisibility(View.GONE);
								birthdayView.setVisibility(View.GONE);
								v_man.setVisibility(View.GONE);
							}
                            
                            
                            // Closes the overlay once a type is chosen.
                            typeAllRl.setVisibility(View.GONE);
                        }
                    });
                }
            });
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.birthdayTv :
            	borth_ll.setVisibility(View.VISIBLE);
                Common.hideSoftInput(this);
                // Formatting today's date and parsing it back drops the time of day; the picker is
                // then reset to today, replacing the 1990 default, each time the birthday field is
                // tapped.
                SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
                String str = format.format(new Date());
                SimpleDateFormat strformat=new SimpleDateFormat("yyyy-MM-dd");
                Date d= new Date();
                try {
                	Date newdate= strformat.parse(str);
                	long   time= newdate.getTime();
                	Calendar calendar = Calendar.getInstance();  
                	calendar.setTime(newdate);
                	int year = calendar.get(Calendar.YEAR);  
                	int month = calendar.get(Calendar.MONTH);  
                	int day = calendar.get(Calendar.DAY_OF_MONTH);
                	datePicker.init(year, month, day, null);
                	
				} catch (ParseException e) {
					e.printStackTrace();
				}
                break;
            case R.id.typeView :
            	typeAllRl.setVisibility(View.GONE);
                break;
            case R.id.idcodeTypeTv :
            	Common.hideSoftInput(this);
            	typeAllRl.setVisibility(View.VISIBLE);
            	break;
			// Tapping the overlay area keeps it open; only typeView and closeIv hide it.
			case R.id.typeAllRl :
				Common.hideSoftInput(this);
            	typeAllRl.setVisibility(View.VISIBLE);
                break;
            case R.id.closeIv :
            	typeAllRl.setVisibility(View.GONE);
            	break;
			// Both paths stop early, without a request, when getMap returns null after a failed
			// check.
			case R.id.saveTv :
				if(isNew)
				{
				    addNewInfo();
				}
				else
				{
				    updataInfo();
				}
                break;
            case R.id.cancelTv :
                finish();
                break;
            case R.id.borth_cancle:
            	borth_ll.setVisibility(View.GONE);
            	break;
            // Taps on the picker panel itself keep it shown, so only the cancel and OK buttons
            // close it.
            case R.id.borth_ll:
            	borth_ll.setVisibility(View.VISIBLE);
            	break;
            case R.id.borth_ok:
            	borth_ll.setVisibility(View.GONE);
            	//日历控件获取当前的年月日
            	int year = datePicker.getYear();
            	// DatePicker months are zero-based, hence the +1; picking 7 March 1995 writes
            	// "1995-3-7", with no zero padding.
            	int month = datePicker.getMonth()+1;
            	int date = datePicker.getDayOfMonth();
            	birthdayTv.setText(year+"-"+month+"-"+date+"");
            	break;
        }
    }
    
    private void updataInfo()
    {
        HashMap<String, Object> params = getMap();
        
        if(null == params)
        {
            return;
        }
        
        // getMap put the user id under enroll_id; an update replaces it with the record's own id.
        params.put("enroll_id", info.id);
        
        AllContactsUtil.getInstance().updataContacts(params, new CallBack()
        {
            @Override
            public void handler(MyTask task)
            {
                Common.toast("修改成功");
                sendResult();
            }
        });
    }
    
    private void addNewInfo()
    {
        HashMap<String, Object> params = getMap();
        
        if(null == params)
            return;
        
        AllContactsUtil.getInstance().addContacts(params, new CallBack()
        {
            @Override
            public void handler(MyTask task)
            {
                IdModel model = (IdModel) task.getResultModel();
                
                // A null result or an id of "0" ends here with no toast, so the screen stays open
                // for another try.
                if(null == model)
                    return;
                
                if(!"0".equals(model.id))
                {
                    Common.toast("添加成功");
                    sendResult();
                }
            }
        });
    }
    
    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns null: name,
     * phone, document type, phone format, document number, the ID card or passport format, then
     * sex and birthday for passports only.
     */
    private HashMap<String, Object> getMap()
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String phone = phoneView.getText().toString();
        String name = nameView.getText().toString();
        String idNum = idNumView.getText().toString();
        String birth = birthdayTv.getText().toString();
        String idType = idcodeTypeTv.getText().toString();
        
        if(TextUtils.isEmpty(name))
        {
            Common.toast("姓名不能为空，请重新填写");
            return null;
        }

        if(TextUtils.isEmpty(phone))
        {
            Common.toast("手机号不能为空，请重新填写");
            return null;
        }
        else if(TextUtils.isEmpty(idType))
        {
            Common.toast("请选择证件类型");
            return null;
        }
		else {
			if (!StringUtils.isEmpty(phone)) {
				// The phone must be 1, then one character from the bracket set, then nine digits,
				// 11 characters in all; a value such as 1234 fails.
				boolean flag = Pattern.matches("1[3|4|5|6|7|8|9][0-9]{9}", phone);
				if (!flag) {
					Common.toast("手机号格式不正确，请重新输入");
					return null;
				}
			}
		}
        if(TextUtils.isEmpty(idNum))
        {
            Common.toast("证件号码不能为空，请重新填写");
            return null;
        }
        
		// An ID card number passes as 15 digits, 18 digits, or 17 digits followed by X or x.
		if (idType.equals("身份证")) {
			String regIdNum = "[0-9]{15}";
			String regIdNumOne = "[0-9]{18}";
			String regIdNumTwo = "[0-9]{17}(X|x)";
			if (!idNum.matches(regIdNum)
					&& !idNum.matches(regIdNumOne)
					&& !idNum.matches(regIdNumTwo)) {
				Common.toast("证件号码格式不正确，请重新输入");
				return null;
			}
        }
		
		if (idType.equals("护照")) {
			// The number passes when any one of these alternatives matches it in full.
			String reg = "^1[45][0-9]{7}$|(^[P|p|S|s]\\d{7}$)|(^[S|s|G|g|E|e]\\d{8}$)|(^[Gg|Tt|Ss|Ll|Qq|Dd|Aa|Ff]\\d{8}$)|(^[H|h|M|m]\\d{8,10}$)";
			
			if (!idNum.matches(reg)) {
				Common.toast("证件号码格式不正确，请重新输入");
				return null;
			}
        }
		
        // Sex and birthday are required only for passports, the same type for which their rows are
        // shown.
        if(TextUtils.isEmpty(info.enrollSex) && idType.equals("护照"))
        {
        	Common.toast("请选择性别");
            return null;
		}
		if (TextUtils.isEmpty(birth) && idType.equals("护照")) {
			Common.toast("出生日期不能为空，请重新填写");
			return null;
		}
            
        String id = Common.getUserId();
        
        // Any label other than the ID card name is sent as type "2".
        String type = idType.equals("身份证") ? "1" : "2";
        
        params.put("enroll_id", id);
        params.put("enroll_name", name);
        // Sex comes from info, which the radio listener keeps current, not from a view.
        params.put("enroll_sex", info.enrollSex);
        params.put("enroll_mobile", phone);
        params.put("enroll_document_type", type);
        // The birthday text is sent as displayed, even for ID cards, whose birthday row is hidden.
        params.put("enroll_birthday", birth);
        params.put("enroll_credentials", idNum);
        return params;
    }
    
    private void sendResult()
    {
        // Hands RESULT_OK to the starting screen before closing.
        setResult(RESULT_OK);
        finish();
    }
    
    @Override
    protected void leftAction()
    {
        super.leftAction();
        finish();
    }

	@Override
	protected void onPause() {
		super.onPause();
		// The type overlay is hidden whenever the screen pauses, so it is closed when the user
		// returns.
		typeAllRl.setVisibility(View.GONE);
	}
}
