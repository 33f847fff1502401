/*
 * Centres a map on the point passed in the intent. It forwards the screen's resume, pause and
 * destroy to the map view so the view runs and releases with the screen.
 */
package com.zenromex.mobile.club;

import android.os.Bundle;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenromex.mobile.R;

/**
 * 集合地点: the gathering point ("latitude", "longtitude") of a trip on a whole-screen map.
 */
public class LSClubTopicInfoLocation extends LSBaseActivity {

	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_topic_info_location);
		initViews();
		setTitle(getString(R.string.club_location));
		mapView = (MapView) findViewById(R.id.club_location_map);
		// Either missing extra reads as 0, so a screen opened without a point is centred at 0, 0.
		// The zoom is fixed at 15.
		LatLng point = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longtitude", 0));
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(15).build()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
