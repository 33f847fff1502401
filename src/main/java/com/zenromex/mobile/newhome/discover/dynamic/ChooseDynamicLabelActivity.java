/*
 * Shows the sport-type tags fetched by RequestDynamicSprotType in a grid and lets the user pick
 * one, which is returned to the calling screen. The model passed in under "MODEL" is only used to
 * mark the earlier choice: its select field is compared by id against each tag and against that
 * tag's child tags. A tag with no child tags is returned at once, while a tag with child tags
 * opens a dialog whose callback returns the chosen child. The screen always finishes with
 * RESULT_OK, and when the pick is new it returns the fetched model under "MODEL" with its select
 * field set to that pick.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestDynamicSprotType;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

public class ChooseDynamicLabelActivity extends LSBaseActivity {

    /**
     * Used once, in onCreate, to load the tag list that fills model.
     */
    private RequestDynamicSprotType request = new RequestDynamicSprotType();
    View back_tv;
    GridView gridView;
    View empty;
    DynamicSprotTypeModel model;
    /**
     * Model received from the caller. Only its select field is read, to highlight the earlier pick
     * and to spot a repeated pick in sendResult.
     */
    private DynamicSprotTypeModel select;
    /**
     * Backed by model's tag list, so it may only be attached to the grid after the request has
     * filled model; before that, getCount would dereference a null model.
     */
    BaseAdapter labelAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return model.getTagList().size();
        }

        @Override
        public Object getItem(int position) {
            return model.getTagList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled. The ViewHolder stored as the tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(ActivityPattern.activity, R.layout.new_dynamic_sport_type_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
            return convertView;

        }

        private void initializeViews(Object object, final ViewHolder holder, final int position) {
            // Example: if select.select.id is "7", a tag whose own id is "7", or whose child tags
            // include id "7", gets the check icon and the highlighted background; every other tag
            // gets the plain look.
            boolean isSelect = false;
            DynamicSprotTypeModel.TagListEntity entry = (DynamicSprotTypeModel.TagListEntity) object;
            if(select!=null&&select.select!=null&&entry.id.equals(select.select.id)){
                isSelect = true;
            }else if(select!=null&&select.select!=null&&!Common.isEmpty(entry.childTag)){
                // a tag is also marked when one of its child tags is the selected one
                for(DynamicSprotTypeModel.TagListEntity tag:entry.childTag){
                    if(tag.id.equals(select.select.id)){
                        isSelect = true;
                        break;
                    }
                }
            }
            // Both branches set visibility and background explicitly, because a recycled row may
            // still show the previous row's state.
            if (isSelect) {
                holder.ivSelect.setVisibility(View.VISIBLE);
                holder.ivBg.setImageResource(R.drawable.new_dynamic_sport_item_bg_select);
            }else{
                holder.ivSelect.setVisibility(View.GONE);
                holder.ivBg.setImageResource(R.drawable.new_dynamic_sport_item_bg);
            }
            holder.ivTitle.setText(entry.name);
            GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, entry.images, holder.iv);
        }

        // Holds the four views of one row, looked up once when the row is inflated.
        class ViewHolder {
            private RoundCornerImageView iv;
            private TextView ivTitle;
            private ImageView ivBg;
            private ImageView ivSelect;

            public ViewHolder(View convertView) {
                ivBg = (ImageView) convertView.findViewById(R.id.ivBg);
                iv = (RoundCornerImageView) convertView.findViewById(R.id.iv);
                ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
                ivTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dynamic_label);
        back_tv = findViewById(R.id.title_back_tv);
        gridView = (GridView) findViewById(R.id.gridview);
        empty = findViewById(R.id.empty);
        empty.setVisibility(View.GONE);
        // May be null when the caller passes no model; every later use checks for that before
        // reading select.
        select = (DynamicSprotTypeModel) getIntent().getSerializableExtra("MODEL");
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The callback stores the result in model before any grid setup, so the adapter and click
        // listener are attached only once there is data behind them.
        request.getInfo(new EasyCallBack<DynamicSprotTypeModel>() {
            @Override
            public void handle(DynamicSprotTypeModel dynamicSprotTypeModel) {
                model = dynamicSprotTypeModel;
                // With no tags the empty view is shown and the grid keeps no adapter, so there is
                // nothing to click.
                if (Common.isEmpty(model.getTagList())) {
                    empty.setVisibility(View.VISIBLE);
                    return;
                } else {
                    empty.setVisibility(View.GONE);
                }
                gridView.setAdapter(labelAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DynamicSprotTypeModel.TagListEntity entity = (DynamicSprotTypeModel.TagListEntity) labelAdapter.getItem(position);
                        // A tag without child tags is itself the answer. Otherwise the dialog gets
                        // the current pick (null when there is none) and the child tags, and the
                        // child it returns goes to sendResult.
                        if (Common.isEmpty(entity.childTag)) {
                            sendResult(entity);
                        } else {
                            DynamicDialog.INSTANCE.showSprotTypeDialog(
                                    ActivityPattern.activity,
                                    select==null?null:select.select,
                                    entity.childTag,
                                    new CallBack() {
                                        @Override
                                        public void handler(MyTask task) {
                                            sendResult((DynamicSprotTypeModel.TagListEntity) task.getResultModel());
                                        }
                                    });
                            labelAdapter.notifyDataSetChanged();
                        }

                    }
                });

            }
        });
    }

    /**
     * Finishes the screen with RESULT_OK on every path; only the "MODEL" extra depends on the
     * pick.
     */
    protected void sendResult(DynamicSprotTypeModel.TagListEntity entity) {
        Intent data = new Intent();
        // choosing the already selected tag again returns no model
        if(select ==null||select.select==null||entity==null||!select.select.id.equals(entity.id)){
            // The fetched model, not the one passed in, carries the pick back. A null entity also
            // reaches this line and leaves select null.
            model.select = entity;
            data.putExtra("MODEL", model);
        }
        setResult(RESULT_OK,data);
        finish();
    }
}
