/*
 * Lets the user toggle up to three tags from a serializable PostPhotoTagModel received under the
 * "tags" extra and shown in a grid. The selected flags are flipped in place on that model, and
 * selectCount tracks how many are set. The OK button is enabled only while that count is positive.
 * OK returns the edited model under "MODEL" with RESULT_OK, while back just finishes.
 */
package com.zenromex.mobile.club.topicstrimg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.discover.PostPhotoTagModel;
import com.zenromex.mobile.util.Common;

public class ChooseTopicLabelActivity extends LSBaseActivity {

    TextView back_tv;
    TextView ok_tv;
    GridView gridView;

    PostPhotoTagModel model;

    /**
     * Number of tags whose selected flag is true. It is seeded from the incoming model in onCreate
     * and changed together with every flag flip, so it must never be changed on its own.
     */
    int selectCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_topic_label);

        back_tv = (TextView) findViewById(R.id.title_back_tv);
        ok_tv = (TextView) findViewById(R.id.title_ok_tv);
        gridView = (GridView) findViewById(R.id.gridview);

        // Must be assigned before the adapter is attached below, because every adapter method
        // reads the tag list from this field. A missing extra leaves it null, and the loop below
        // then throws.
        model = (PostPhotoTagModel) getIntent().getSerializableExtra("tags");

        // Tags that arrive already selected count toward the limit; for example, two preselected
        // tags leave room for only one more.
        for (PostPhotoTagModel.PhotoTag tag : model.getTagList()) {
            if (tag.selected) {
                selectCount++;
            }
        }

        // Run once here for the seeded count and again after every tap, so the button always
        // matches selectCount.
        updateOk();

        back_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes without setting a result, so the caller gets the default canceled
                // result and none of the flag changes made here are returned.
                finish();
            }
        });

        ok_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("MODEL", model);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        gridView.setAdapter(labelAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a selected tag always deselects it. Tapping an unselected one selects it
                // only while fewer than maxCount are chosen: with three selected, a fourth tap
                // shows a toast and changes nothing.
                if (model.getTagList().get(position).selected) {
                    model.getTagList().get(position).selected = false;
                    selectCount--;
                } else {
                    if (selectCount < maxCount) {
                        model.getTagList().get(position).selected = true;
                        selectCount++;
                    } else {
                        Common.toast(ActivityPattern.activity, "只能选择3个标签");
                    }
                }

                // Both run after every tap, even a rejected one, so the button state and the cell
                // colours always reflect the current flags.
                updateOk();
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    /** OK is enabled, and green, only while at least one tag is selected. */
    private void updateOk() {
        if (selectCount > 0) {
            ok_tv.setEnabled(true);
            ok_tv.setTextColor(getResources().getColor(R.color.text_color_green));
        } else {
            ok_tv.setEnabled(false);
            ok_tv.setTextColor(getResources().getColor(R.color.color_666));
        }
    }

    /**
     * Although declared after onCreate, this is a field initializer, so it already holds 3 before
     * any click can arrive.
     */
    int maxCount = 3;

    /**
     * Reads names and flags straight from model on each call, so calling notifyDataSetChanged
     * after a toggle is enough to redraw the grid.
     */
    BaseAdapter labelAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled cell when the grid offers one. Both branches below reset the
            // background and text colour, so a reused cell never keeps the look of its previous
            // tag.
            if (convertView == null) {
                convertView = View.inflate(ChooseTopicLabelActivity.this, R.layout.topic_label_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.lb);

            textView.setText(model.getTagList().get(position).name);

            if (model.getTagList().get(position).selected) {
                textView.setBackgroundResource(R.drawable.send_dynamic_tags_bg_select);
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                textView.setBackgroundResource(R.drawable.hot_label_bg_no_select);
                textView.setTextColor(Color.parseColor("#333333"));
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return model.getTagList().get(position);
        }

        @Override
        public int getCount() {
            return model.getTagList().size();
        }
    };
}
