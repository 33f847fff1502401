/*
 * Shows one destination: its description in a header text view above a list of its travel-note
 * titles, loaded by posting destID and tagID to C.DESTINATION_DETAILS. onCreate builds the header
 * and adapter before the first requestInfo(), and the same request runs again on each pull-down.
 * setupData fills notes and the adapter side by side, so a row's index in the adapter is also its
 * index in notes.
 */
package com.zenromex.mobile.club.destination;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.model.DestinationDetailsModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 目的地: the destination "destID" (in group "tagID") from C.DESTINATION_DETAILS, its description
 * above a list of its travel notes; pulling down reloads, a note opens its topic.
 */
public class DestinationActivity extends LSBaseActivity {

	PullToRefreshView pull_refresh_view;
	ListView listView;

	private int destID, tagID;
	private TextView desc_tv;
	private final List<DestinationDetailsModel.PlacesDetailBean.TravelBean> notes = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_screens_destination);
		ButterKnife.bind(this);
		initViews();
		setTitle("目的地");
		// Both ids default to 0 when the intent omits them and are sent to the server as they are.
		destID = getIntent().getIntExtra("destID", 0);
		tagID = getIntent().getIntExtra("tagID", 0);
		desc_tv = new TextView(this);
		desc_tv.setPadding(24, 24, 24, 24);
		// Added before setAdapter, which older platform versions require for header views; the
		// false argument makes the header unselectable.
		listView.addHeaderView(desc_tv, null, false);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the header, so with one header a tap on position 1 opens note 0;
				// the range check drops taps on the header itself (index -1).
				int index = position - listView.getHeaderViewsCount();
				if (index >= 0 && index < notes.size())
					Common.goTopic(DestinationActivity.this, 0, Common.string2int(notes.get(index).id));
			}
		});
		pull_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				requestInfo();
			}
		});
		requestInfo();
	}

	private void requestInfo() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("id", destID);
		map.put("tag_id", tagID);
		MyRequestManager.getInstance().requestPost(C.DESTINATION_DETAILS, map, new DestinationDetailsModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				// Stops the refresh spinner on success too, whether or not the model carries data.
				pull_refresh_view.onHeaderRefreshComplete();
				DestinationDetailsModel model = (DestinationDetailsModel) task.getResultModel();
				if (model != null && model.placesDetail != null) setupData(model.placesDetail);
			}

			@Override
			public void handlerError(MyTask task) {
				pull_refresh_view.onHeaderRefreshComplete();
			}
		});
	}

	private void setupData(DestinationDetailsModel.PlacesDetailBean place) {
		setTitle(place.name);
		// Prefers description and falls back to desc when it is null.
		desc_tv.setText(place.description != null ? place.description : place.desc);
		notes.clear();
		adapter.clear();
		if (place.travel != null) {
			for (DestinationDetailsModel.PlacesDetailBean.TravelBean note : place.travel) {
				notes.add(note);
				adapter.add(note.title);
			}
		}
	}
}
