package com.zenromex.mobile.util.letv;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zenromex.mobile.entry.ActivityPattern;

/**
 * Stand-in for the LeTV cloud video player (a player SDK that no registry serves, not rebuilt here): the
 * screen names the video ("VUID") that the player would stream and closes on back.
 */
public class MovieActivity extends ActivityPattern {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundColor(Color.BLACK);
		text.setTextColor(Color.WHITE);
		text.setText("视频 " + getIntent().getStringExtra("VUID"));
		setContentView(text);
	}
}
