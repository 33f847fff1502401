/*
 * Builds the traveller and order-contact form inside the given LinearLayout and checks what was
 * typed. showInfo(info, peopleNum) must run first. It fills the model with peopleNum blank
 * NewApplyUpData records, then adds the header view, one ContractViewHolder card per traveller and
 * the ContractPerson contact block, in that order. The cards and the contact block share the
 * helper's orderContractIndex and changedIndex, which record which traveller doubles as the order
 * contact and which card a picked usual contact refills. checkInfos and getApplyDatas read every
 * card back into a list whose last element is the contact record.
 */
package com.zenromex.mobile.newhome.activeline1902.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.activeline1902.activity.InputPersonsInfoForOrderActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.TravellingPeopleInfoActivity;
import com.zenromex.mobile.newhome.activeline1902.model.InputActivePersonInfoModel;
import com.zenromex.mobile.newhome.activeline1902.view.InputPersonInfoHeader;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.PopWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 出行人及联系人信息填写
 */

public class PersonInfoAndViewHelper {
    /**
     * Cast to Activity for startActivityForResult and for the pop-up dialogs, so it must be an
     * Activity.
     */
    private Context context;
    protected LinearLayout rootView;
    InputActivePersonInfoModel infoModel;
    /**
     * One holder per traveller, in the same order as infoModel.newApplyUpDataList; created in
     * addMiddle, so it is null until showInfo runs.
     */
    private List<ContractViewHolder> contractViews;
    private InputPersonInfoHeader  inputPersonInfoHeader;
    private ContractPerson contractPerson;
    /**
     * Last list built by checkInfos or getApplyDatas; checkInfos sets it to null when the contact
     * record fails its checks.
     */
    private List<NewApplyUpData> applyDatas;
    /**
     * Index of the card that opened the usual-contact picker; updateAsUsualContract resets it to
     * -1 after use.
     */
    private int changedIndex = 0; //客户资料选择
    /**
     * Index of the traveller chosen as order contact, or -1 when the separate contact fields in
     * ContractPerson are used instead.
     */
    private int orderContractIndex = -1; //默认联系人
    private int peopleNum;

    public PersonInfoAndViewHelper(Context context, LinearLayout root) {
        this.context = context;
        this.rootView = root;
    }

    /**
     * Overwrites infoModel.newApplyUpDataList, so a peopleNum of 3 yields three blank cards
     * whatever the model held before. A peopleNum of 0 gives only the header and the contact
     * block. A second call appends another full set of views to rootView.
     */
    public void showInfo(InputActivePersonInfoModel info,int peopleNum) {
        this.infoModel = info;
        this.peopleNum = peopleNum;
        List<NewApplyUpData> list = new ArrayList<>();
        for(int i=0;i<peopleNum;i++) {
            list.add(new NewApplyUpData());
        }
        infoModel.newApplyUpDataList = list;
        showInfo();
    }

    /**
     * The order of the addView calls sets the order on screen: header on top, then the traveller
     * cards, then the contact block.
     */
    private void showInfo() {
        inputPersonInfoHeader = new InputPersonInfoHeader(context);
        addView(inputPersonInfoHeader.getView());
        inputPersonInfoHeader.showInfo(infoModel);
        addMiddle();
        contractPerson = new ContractPerson(context);
        addView(contractPerson.rootView);
    }

    /**
     * Rebuilds the list from the cards and appends the contact record, flagged is_default "1",
     * before validating. Each traveller, meaning every element but the last, must pass isOk. The
     * contact record only needs a name and a valid mobile. It returns at the first traveller that
     * fails, so only that traveller's messages appear.
     */
    public boolean checkInfos() {
        List<NewApplyUpData> list = new ArrayList<>();
        for (int i =0;i < contractViews.size();i++) {
            list.add(contractViews.get(i).collectData());
        }
        NewApplyUpData contractPersonInfo = new NewApplyUpData();
        contractPersonInfo.is_default = "1";
        // With a traveller chosen as contact, for example orderContractIndex 1, the name and
        // mobile are copied from the second card and the manual contact fields are ignored.
        if (orderContractIndex >= 0) {
            contractPersonInfo.name = list.get(orderContractIndex).name;
            contractPersonInfo.mobile = list.get(orderContractIndex).mobile;
        }else {
            contractPersonInfo.name = contractPerson.nameEt.getText().toString().trim();
            contractPersonInfo.mobile = contractPerson.phoneEt.getText().toString().trim();
        }
        contractPersonInfo.address = inputPersonInfoHeader.getJihedi();
        contractPersonInfo.postaladdress = contractPerson.noteEt.getText().toString().trim();
        list.add(contractPersonInfo);
        // Assigned before validation, so when a traveller fails, applyDatas still holds the
        // unchecked list.
        applyDatas = list;
        // Stops before size() - 1 so the appended contact record is skipped here and checked below
        // instead.
        for (int i = 0;i < list.size() - 1;i++ ) {
            if (!isOk(list.get(i))) {
                return false;
            }
        }

        NewApplyUpData lastInfo = list.get(list.size() - 1);
        if (checkName(lastInfo) && checkPhone(lastInfo)) {
            applyDatas = list;
        }else {
            applyDatas = null;
            return false;
        }
        return true;
    }

    /**
     * The four basic checks short-circuit, so only the first failing one shows a toast. For a
     * passport, the birth-date check runs even after an earlier failure and may add a second
     * toast.
     */
    private boolean isOk(NewApplyUpData data) {
        boolean result = false;
        if (checkName(data) && checkPhone(data) && checkIDNumber(data) && checkSex(data)) {
            result = true;
        }
        if ("护照".equals(data.cardTypes)) {
            boolean isBorthOk = Common.notEmpty(data.borth);
            if (!isBorthOk) {
                Common.toast("出生日期不能为空,请重新填写");
            }
            result = result && isBorthOk;
        }

        // The emergency phone is required only when the server config shows that row. Because of
        // &&, it is checked, and its toast shown, only if everything earlier passed.
        if ("1".equals(infoModel.success.showContacts)) {
            result = result && checkJinjiPhone(data);
        }

        return result;
    }

    private boolean checkName(NewApplyUpData data) {
        if (!Common.notEmpty(data.name)) {
            Common.toast("姓名不能为空,请重新填写");
            return false;
        }
        return true;
    }

    /**
     * ID-card holders skip this check. Only an empty string fails; collectData sets sex to "" when
     * neither radio button is checked.
     */
    private boolean checkSex(NewApplyUpData data) {
        if ("身份证".equals(data.cardTypes)) return true;
        if ("".equals(data.sex)) {
            Common.toast("性别不能为空,请重新填写");
            return false;
        }

        return true;
    }

    private boolean checkPhone(NewApplyUpData data) {
        String phone = data.mobile;
        if (!Common.notEmpty(phone)) {
            Common.toast("手机号不能为空,请重新填写");
            return false;
        }
        // Accepts exactly 11 characters that start with '1' and whose numeric value from
        // Common.string2Long is positive. For example, 13800000000 passes, while 12345 fails on
        // length.
        if (phone.length() == 11 && phone.charAt(0) == '1' && Common.string2Long(phone) > 0) {
            return true;
        }
        Common.toast("手机号格式不正确，请重新输入");
        return false;
    }

    /**
     * Same rule as checkPhone, but it reads the emergency number held in phone, not mobile.
     */
    private boolean checkJinjiPhone(NewApplyUpData data) {
        String phone = data.phone;
        if (!Common.notEmpty(phone)) {
            Common.toast("紧急联系人手机号不能为空,请重新填写");
            return false;
        }
        if (phone.length() == 11 && phone.charAt(0) == '1' && Common.string2Long(phone) > 0) {
            return true;
        }
        Common.toast("紧急联系人手机号格式不正确，请重新输入");
        return false;
    }

    private boolean checkIDNumber(NewApplyUpData data) {
        // When the ID section is hidden, everything passes; collectData also blanks these fields
        // in that case.
        if (!"1".equals(infoModel.success.showIdcard)) return true;
        if (!Common.notEmpty(data.cardTypes)) {
            Common.toast("请选择证件类型");
            return false;
        }

        String ID = data.credentials;
        if (!Common.notEmpty(ID)) {
            Common.toast("证件号不能为空,请重新填写");
            return false;
        }

        //护照
        if ("护照".equals(data.cardTypes)) {

            // Pattern.matches requires the whole number to match one of the five top-level
            // alternatives.
            String passportPattern = "^1[45][0-9]{7}$|(^[P|p|S|s]\\d{7}$)|(^[S|s|G|g|E|e]\\d{8}$)|(^[Gg|Tt|Ss|Ll|Qq|Dd|Aa|Ff]\\d{8}$)|(^[H|h|M|m]\\d{8,10}$)";

            boolean isMatch = Pattern.matches(passportPattern, ID);

            if (!isMatch) {
                Common.toast("护照格式不正确");
            }

            return isMatch;
        }

        //身份证
        if ("身份证".equals(data.cardTypes)) {
            // Hands the ID-card rule to IdCardVerification.isIdValidate and only adds the toast.
            boolean verify = IdCardVerification.isIdValidate(ID);

            if (!verify) Common.toast("身份证格式不正确");

            return verify;
        }

        // Any other card type is accepted once a number is present.
        return true;
    }

    /**
     * Builds the same list as checkInfos but does not validate it and does not set is_default on
     * the contact record. It still overwrites applyDatas.
     */
    public List<NewApplyUpData> getApplyDatas() {
        List<NewApplyUpData> list = new ArrayList<>();
        for (int i =0;i < contractViews.size();i++) {
            list.add(contractViews.get(i).collectData());
        }
        NewApplyUpData contractPersonInfo = new NewApplyUpData();
        if (orderContractIndex >= 0) {
            contractPersonInfo.name = list.get(orderContractIndex).name;
            contractPersonInfo.mobile = list.get(orderContractIndex).mobile;
        }else {
            contractPersonInfo.name = contractPerson.nameEt.getText().toString().trim();
            contractPersonInfo.mobile = contractPerson.phoneEt.getText().toString().trim();
        }
        contractPersonInfo.address = inputPersonInfoHeader.getJihedi();
        contractPersonInfo.postaladdress = contractPerson.noteEt.getText().toString().trim();
        list.add(contractPersonInfo);
        applyDatas = list;

        return applyDatas;
    }

    public void addView(View view) {
        rootView.addView(view);
    }

    private void addMiddle() {
        // Does nothing when infoModel or its list is null, which leaves contractViews null.
        if (infoModel != null && infoModel.newApplyUpDataList != null) {
            contractViews = new ArrayList<>();
            for (int i = 0;i < infoModel.newApplyUpDataList.size();i++) {
                ContractViewHolder holder = new ContractViewHolder();
                holder.initDatas(i,infoModel.newApplyUpDataList.get(i));
                contractViews.add(holder);
                addView(holder.getView());
            }
        }
    }

    /**
     * Toggles a traveller as order contact. Tapping the current contact clears it and shows the
     * manual contact fields again. Tapping another card moves the selection, refreshes the icons
     * on the old and new cards, and hides the manual fields. Example: the contact is card 0 and
     * card 2 is tapped; orderContractIndex becomes 2 and cards 0 and 2 update. Only index is read
     * here.
     */
    public void setContractPerson(int index,NewApplyUpData data) {
        if (index == orderContractIndex) {
            orderContractIndex = -1;
            contractViews.get(index).update();
            contractPerson.showOrderContract(true);
        }else {
            int lastIndex = orderContractIndex;
            orderContractIndex = index;
            if (lastIndex >= 0) {
                contractViews.get(lastIndex).update();
            }
            contractViews.get(index).update();
            contractPerson.showOrderContract(false);
        }
    }

    /**
     * Receives the person picked on the usual-contact screen and refills the card stored in
     * changedIndex. It then sets changedIndex to -1, so a later result without a new tap is
     * ignored. A null data leaves changedIndex unchanged.
     */
    public void updateAsUsualContract(NewApplyUpData data) {
        if (data != null && changedIndex >= 0) {
            contractViews.get(changedIndex).initDatas(this.changedIndex,data);
            changedIndex = -1;
        }
    }

    /**
     * One traveller card. The field initializers inflate the layout and look up its views before
     * the constructor body attaches listeners to them.
     */
    protected class ContractViewHolder {
        private int index;
        private NewApplyUpData applyUpData;
        /**
         * Id of the selected card type, sent as cardTypeId; idTypeTv shows only the type's name.
         */
        private String cardTypdId = "";
        private View itemView = View.inflate(context, R.layout.active_new_apply_item,null);

        private RelativeLayout layoutTitle = itemView.findViewById(R.id.layout_title);
        private TextView itemNumTv = itemView.findViewById(R.id.item_num_tv);
        private TextView asContractTv = itemView.findViewById(R.id.as_contract_tv);
        private TextView addToUsualTv = itemView.findViewById(R.id.add_to_usual_tv);
        private LinearLayout layoutName = itemView.findViewById(R.id.layout_name);
        private EditText nameTv = itemView.findViewById(R.id.name_tv);
        private ImageView ivContacts= itemView.findViewById(R.id.iv_contacts);
        private View vName = itemView.findViewById(R.id.v_name);
        private LinearLayout layoutPhone = itemView.findViewById(R.id.layout_phone);
        private EditText phoneTv = itemView.findViewById(R.id.phone_tv);
        private View vMan1 = itemView.findViewById(R.id.v_man1);
        private LinearLayout layoutIdType = itemView.findViewById(R.id.layout_id_type);
        private TextView idTypeTv = itemView.findViewById(R.id.id_type_sp);
        private View vMan = itemView.findViewById(R.id.v_man);
        private LinearLayout layoutIdcode = itemView.findViewById(R.id.layout_idcode);
        private EditText idNumEt = itemView.findViewById(R.id.id_num_et);
        private View vPhone = itemView.findViewById(R.id.v_phone);
        private LinearLayout layoutSex = itemView.findViewById(R.id.layout_sex);
        private RadioGroup radioGroup = itemView.findViewById(R.id.radioGroup);
        private RadioButton radioMan = itemView.findViewById(R.id.radioMan);
        private RadioButton radioWoman = itemView.findViewById(R.id.radioWoman);
        private View vMan4 = itemView.findViewById(R.id.v_man4);
        private LinearLayout layoutBorth = itemView.findViewById(R.id.layout_borth);
        private TextView borthTv = itemView.findViewById(R.id.borth_tv);
        private View vIdcode = itemView.findViewById(R.id.v_idcode);
        private LinearLayout othersLl = itemView.findViewById(R.id.others_ll);
        private LinearLayout layoutInfo = itemView.findViewById(R.id.layout_info);
        private View vJinji = itemView.findViewById(R.id.v_jinji);
        private LinearLayout layoutJinji = itemView.findViewById(R.id.layout_jinji);
        private EditText jinjiPhoneTv = itemView.findViewById(R.id.jinji_tv);
        private InputActivePersonInfoModel.IdTypeBean idTypeBean;

        public ContractViewHolder() {
            addToUsualTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records this card so updateAsUsualContract knows which one to refill when
                    // the picker's result comes back.
                    changedIndex = index;
                    Intent intent = new Intent(context,TravellingPeopleInfoActivity.class);
                    intent.putExtra("POSITION",0);
                    intent.putExtra("select",true);
                    ((Activity)context).startActivityForResult(intent,InputPersonsInfoForOrderActivity.ADDCONTACTS);
                }
            });
            asContractTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewApplyUpData data = collectData();
                    setContractPerson(index,data);
                }
            });

            idTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the bean whose name equals the type currently shown as selected, so
                    // the dialog can preselect it. Matching is by display name.
                    if (infoModel != null && infoModel.success != null && !Common.isEmpty(infoModel.success.idType)) {
                        String name = idTypeTv.getText().toString();
                        for (InputActivePersonInfoModel.IdTypeBean bean :infoModel.success.idType) {
                            if (bean.name.equals(name)) {
                                bean.select = true;
                            }else {
                                bean.select = false;
                            }

                        }
                        PopWindowUtil.showChooseIDTypeDialog((Activity) context, infoModel.success.idType, new ResultListener() {
                            @Override
                            public void onResult(Object... obj) {
                                idTypeBean = (InputActivePersonInfoModel.IdTypeBean) obj[0];
                                if (idTypeBean != null) {
                                    idTypeTv.setText(idTypeBean.name);
                                    cardTypdId = idTypeBean.id;
                                }

                                // Picking a passport reveals the birth-date row; any other choice
                                // hides it, and collectData then blanks borth.
                                if (idTypeBean != null && "护照".equals(idTypeBean.name)) {
                                    layoutBorth.setVisibility(View.VISIBLE);
                                    vMan4.setVisibility(View.VISIBLE);
                                }else {
                                    layoutBorth.setVisibility(View.GONE);
                                    vMan4.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });

            borthTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopWindowUtil.showChooseDateDialog((Activity) context, new ResultListener() {
                        @Override
                        public void onResult(Object... obj) {
                            // Month and day are written as received, without zero padding, for
                            // example 2000-1-5.
                            int year = (int) obj[0];
                            int month = (int) obj[1];
                            int day = (int) obj[2];
                            borthTv.setText(year+"-"+month+"-"+day);
                        }
                    });
                }
            });
        }

        public View getView() {
            return itemView;
        }

        /**
         * Binds a record into the card and sets row visibility from infoModel.success, which must
         * be non-null for the emergency and custom-field rows. A null record stores only the index
         * and the null and leaves the views as they were. Labels are 1-based, so index 0 shows
         * traveller 1.
         */
        public void initDatas(int index,NewApplyUpData data) {
            this.index = index;
            applyUpData = data;
            if (data == null) return;
            itemNumTv.setText("出行人" + (index + 1));
            nameTv.setText(data.name);
            phoneTv.setText(data.mobile);
            idTypeTv.setText(data.cardTypes);
            cardTypdId = data.cardTypeId;
            idNumEt.setText(data.credentials);
            if("男".equals(data.sex)) {
                radioMan.setChecked(true);
            }else if ("女".equals(data.sex)) {
                radioWoman.setChecked(true);
            }
            borthTv.setText(data.borth);

            if (orderContractIndex == index) {
                asContractTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_person_ok,0,0,0);
            }else {
                asContractTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_person_off,0,0,0);
            }

            //证件类型和证件ID是否显示
            if (infoModel != null && infoModel.success != null && "1".equals(infoModel.success.showIdcard)) {
                layoutIdType.setVisibility(View.VISIBLE);
                layoutIdcode.setVisibility(View.VISIBLE);
                //护照需要填写出生日期
                if ("护照".equals(data.cardTypes)) {
                    layoutBorth.setVisibility(View.VISIBLE);
                    vMan4.setVisibility(View.VISIBLE);
                    // For a passport, male is pre-selected when no sex is bound above.
                    if (!Common.notEmpty(data.sex)) {
                        radioMan.setChecked(true);
                    }
                }else {
                    layoutBorth.setVisibility(View.GONE);
                    vMan4.setVisibility(View.GONE);
                }
            }else {
                layoutIdType.setVisibility(View.GONE);
                layoutIdcode.setVisibility(View.GONE);
                layoutBorth.setVisibility(View.GONE);
                vMan4.setVisibility(View.GONE);
            }

            //是否显示紧急联系人
            if ("1".equals(infoModel.success.showContacts)) {
                vJinji.setVisibility(View.VISIBLE);
                layoutJinji.setVisibility(View.VISIBLE);
            }else {
                vJinji.setVisibility(View.GONE);
                layoutJinji.setVisibility(View.GONE);
            }
            // Custom-field rows are built only once per card; later calls keep the rows that
            // already exist.
            if (infoModel.success.coustoms != null && infoModel.success.coustoms.size() >0) {
                othersLl.setVisibility(View.VISIBLE);
                showAdditionalInfoView(infoModel.success.coustoms);
            }else {
                othersLl.setVisibility(View.GONE);
            }
        }

        AdditionalInfoHolder additionalInfoHolder;

        /**
         * Builds the linked chain of custom-field rows on the first call only, so refilling a card
         * keeps those rows and whatever was typed in them.
         */
        private void showAdditionalInfoView(List<InputActivePersonInfoModel.CoustomsBean> coustoms) {
            if (additionalInfoHolder == null) {
                additionalInfoHolder = new AdditionalInfoHolder(context,coustoms);
                additionalInfoHolder.show(othersLl);
            }
        }

        /**
         * Reads the card's current inputs into a new record without trimming. Custom-field values
         * go into the record's additional-info map, keyed by the custom field's id.
         */
        public NewApplyUpData collectData() {
            NewApplyUpData data = new NewApplyUpData();
            data.name = nameTv.getText().toString();
            data.mobile = phoneTv.getText().toString();
            data.cardTypes = idTypeTv.getText().toString();
            data.credentials = idNumEt.getText().toString();
            data.cardTypeId = cardTypdId;
            data.sex = "";
            if (radioMan.isChecked()) {
                data.sex = "男";
            }
            if (radioWoman.isChecked()) {
                data.sex = "女";
            }
            data.borth = borthTv.getText().toString();
            data.phone = jinjiPhoneTv.getText().toString();
            if (additionalInfoHolder != null) {
                additionalInfoHolder.collectInfo(data.getAdditionalInfo());
            }
            // The type row's visibility is the switch, and initDatas ties it to showIdcard.
            // Blanking here keeps stale ID values out of validation and out of the returned
            // record.
            if (layoutIdType.getVisibility() == View.GONE) {
                //证件信息不显示时清空
                data.cardTypes = "";
                data.cardTypeId = "";
                data.credentials = "";

            }

            if (layoutBorth.getVisibility() == View.GONE) {
                data.borth = "";
            }

            return data;
        }

        /**
         * Refreshes only the contact icon, after orderContractIndex has changed.
         */
        public void update() {
            if (orderContractIndex == index) {
                asContractTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_person_ok,0,0,0);
            }else {
                asContractTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_person_off,0,0,0);
            }
        }
    }

    /**
     * One custom-field row. It links to the following row through next, so a whole list is shown
     * and collected by recursion from the first row.
     */
    protected class AdditionalInfoHolder {
        private View itemView;
        InputActivePersonInfoModel.CoustomsBean coustomsBean;
        AdditionalInfoHolder next;
        private Context context;
        private TextView titleTv;
        private EditText valueEt;

        /**
         * Inflates one row for a single bean; next stays null until the list constructor links it.
         */
        public AdditionalInfoHolder(Context context,InputActivePersonInfoModel.CoustomsBean bean) {
            this.itemView = View.inflate(context,R.layout.additional_info,null);
            this.coustomsBean = bean;
        }

        /**
         * Expects a non-empty list, since beans.get(0) throws on an empty one. Example: three
         * beans give first, then second, then third, linked through next.
         */
        public AdditionalInfoHolder(Context context,List<InputActivePersonInfoModel.CoustomsBean> beans) {
            this(context,beans.get(0));
            AdditionalInfoHolder temp = this;

            for(int i = 1;i < beans.size();i++) {
                temp.next = new AdditionalInfoHolder(context,beans.get(i));
                temp = temp.next;
            }
        }

        /**
         * Views are looked up here, so collectInfo must run only after show; otherwise valueEt is
         * null.
         */
        public void show(LinearLayout root) {
            titleTv = itemView.findViewById(R.id.title);
            valueEt = itemView.findViewById(R.id.name_tv);
            titleTv.setText(coustomsBean.name + "：");

            root.addView(itemView);
            if (next != null) {
                next.show(root);
            }
        }

        /**
         * Stores this row's text under the bean's id and then recurses. If two beans share an id,
         * the later row's value is kept.
         */
        public void collectInfo(HashMap<String, String> map) {
            String value = this.valueEt.getText().toString();
            map.put(coustomsBean.id,value);
            if (next != null) next.collectInfo(map);
        }
    }

    /**
     * Manual order-contact block. checkInfos and getApplyDatas read its name, phone and note
     * fields directly.
     */
    public  class ContractPerson {
        private EditText nameEt;
        private EditText phoneEt;
        private EditText noteEt;
        private LinearLayout layoutNote;
        private View layoutContractV;
        public View rootView;

        public ContractPerson(Context context) {
            rootView = View.inflate(context, R.layout.order_contract_person,null);
            init(rootView);
        }

        public void init(View rootView) {
            layoutContractV = rootView.findViewById(R.id.contract_ll);
            nameEt = rootView.findViewById(R.id.name_tv);
            phoneEt = rootView.findViewById(R.id.phone_tv);
            layoutNote = rootView.findViewById(R.id.layout_note);
            noteEt = rootView.findViewById(R.id.note_tv);
        }

        /**
         * Toggles only the contract_ll group; called by setContractPerson as a traveller is chosen
         * or cleared as contact.
         */
        public void showOrderContract(boolean show) {
            if (show) {
                layoutContractV.setVisibility(View.VISIBLE);
            }else {
                layoutContractV.setVisibility(View.GONE);
            }
        }
    }
}
