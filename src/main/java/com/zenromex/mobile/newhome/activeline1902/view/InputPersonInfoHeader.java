/*
 * Header for the step where a participant enters personal info. It inflates its own layout without
 * being a View itself, and getView hands that layout to the host. showInfo fills in the activity
 * image, title and departure time, and shows the meeting-point row only when the model lists
 * resorts. Tapping that row opens a chooser dialog, and the choice updates both the label and the
 * id returned by getJihedi. The context must be an Activity, because image loading and the dialog
 * cast it to one.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.activeline1902.model.GatherModel;
import com.zenromex.mobile.newhome.activeline1902.model.InputActivePersonInfoModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.PopWindowUtil;

public class InputPersonInfoHeader {
    private final Context context;
    private View rootView;
    private ImageView one;
    private ImageView two;
    private ImageView three;
    private ImageView four;
    private ImageView activeImg;
    private TextView activeTitleTv;
    private TextView bbb;
    private TextView leaveTimeTv;
    private TextView jiehdiTv;
    private View jihediV2;
    private GatherModel gatherModel;
    /**
     * Null until a meeting point is preselected in showInfo or picked in the chooser.
     */
    private String jihediId;

    /**
     * The layout is inflated before init runs, because init looks up every child view inside
     * rootView.
     */
    public InputPersonInfoHeader(Context context){
        rootView = View.inflate(context, R.layout.input_step_title, null);
        this.context = context;
        init();
    }

    public String getJihedi(){
        return jihediId;
    }

    public void showInfo(final InputActivePersonInfoModel inputActivePersonInfoModel) {
        // A null model or a model without a success part leaves the header unchanged.
        if(inputActivePersonInfoModel == null || inputActivePersonInfoModel.success == null){
            return ;
        }
        final InputActivePersonInfoModel.SuccessBean successBean = inputActivePersonInfoModel.success;
        GlideUtil.getInstance().getDefualt((Activity) context,
                successBean.images, activeImg);
        activeTitleTv.setText(successBean.title);
        leaveTimeTv.setText(successBean.tourtime);
        if(successBean.resorts == null || successBean.resorts.size() <= 0){
            jihediV2.setVisibility(View.GONE);
            jiehdiTv.setVisibility(View.GONE);
        }else{
            jihediV2.setVisibility(View.VISIBLE);
            jiehdiTv.setVisibility(View.VISIBLE);
            // A single resort is always preselected by forcing its index to 0, so the label shows
            // its name and its id is recorded without the user opening the chooser.
            if(successBean.resorts.size() == 1){
                successBean.jihediIndex = 0;
            }
            gatherModel = new GatherModel(successBean.resorts);
            gatherModel.index = successBean.jihediIndex;
            // A negative index means nothing is preselected, so the label shows the prompt text
            // and no id is recorded. Otherwise the label takes its name from gatherModel.list and
            // the id is taken from resorts at the same index.
            if(gatherModel.index >= 0){
                jiehdiTv.setText("集合地："+gatherModel.list.get(gatherModel.index).name);
                jihediId = successBean.resorts.get(gatherModel.index).id;
            }else{
                jiehdiTv.setText("集合地选择");
            }
            jiehdiTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(gatherModel == null){
                        gatherModel = new GatherModel(successBean.resorts);
                    }
                    PopWindowUtil.showChooseLocationDialog((Activity)context,gatherModel, new ResultListener() {
                        @Override
                        public void onResult(Object... object) {
                            // The callback reads whatever index the chooser left in gatherModel,
                            // then updates the label and the stored id from that entry.
                            jiehdiTv.setText("集合地："+gatherModel.list.get(gatherModel.index).name);
                            jihediId = gatherModel.list.get(gatherModel.index).id;
                        }
                    });
                }
            });
        }
    }

    protected void init(){
        one = (ImageView) findViewById(R.id.one);
        two = (ImageView) findViewById(R.id.two);
        three = (ImageView) findViewById(R.id.three);
        four = (ImageView) findViewById(R.id.four);
        activeImg = (ImageView) findViewById(R.id.active_img);
        activeTitleTv = (TextView) findViewById(R.id.active_title_tv);
        bbb = (TextView) findViewById(R.id.bbb);
        leaveTimeTv = (TextView) findViewById(R.id.leave_time_tv);
        jiehdiTv = (TextView) findViewById(R.id.jiehdi_tv);
        jihediV2 = findViewById(R.id.jihedi_2);
    }

    /**
     * Every lookup goes to the inflated root, not to the hosting Activity.
     */
    private View findViewById(int id){
        return rootView.findViewById(id);
    }

    public View getView(){
        return rootView;
    }
}
