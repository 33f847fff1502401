/*
 * Shows one club's details. onCreate sets up the views, reads the club id from the extras and
 * requests the club. The callback then fills the views and the title from the reply.
 */
package com.zenromex.mobile.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.model.ClubDetailsModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * 俱乐部详情: loads the club named by the "clubID" extra (an int or a String, as its openers put it)
 * from C.CLUB_DETAILS and shows its logo, name, slogan, place and description.
 */
public class LSClubDetailActivity extends LSBaseActivity {

	private String clubID;
	private ImageView logo_img;
	private TextView name_tv, slogan_tv, place_tv, descript_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_screens_club_detail);
		initViews();
		setTitle("俱乐部详情");
		// The extra is read as a plain Object and turned into text with String.valueOf, so an int
		// 12 and a String "12" both become "12". With no extras, or no "clubID", the id stays
		// null.
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("clubID");
		clubID = id == null ? null : String.valueOf(id);
		requestInfo();
	}

	@Override
	protected void initViews() {
		super.initViews();
		logo_img = (ImageView) findViewById(R.id.club_screens_logo);
		name_tv = (TextView) findViewById(R.id.club_screens_name);
		slogan_tv = (TextView) findViewById(R.id.club_screens_slogan);
		place_tv = (TextView) findViewById(R.id.club_screens_place);
		descript_tv = (TextView) findViewById(R.id.club_screens_descript);
	}

	private void requestInfo() {
		// With no id nothing is requested, and the views stay as the layout left them.
		if (TextUtils.isEmpty(clubID)) return;
		HashMap<String, Object> map = new HashMap<>();
		map.put("id", clubID);
		MyRequestManager.getInstance().requestPost(C.CLUB_DETAILS, map, new ClubDetailsModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				ClubDetailsModel model = (ClubDetailsModel) task.getResultModel();
				if (model != null && model.clubDetail != null) setupData(model.clubDetail);
			}
		});
	}

	private void setupData(ClubDetailsModel.ClubDetailBean club) {
		setTitle(club.title);
		name_tv.setText(club.title);
		slogan_tv.setText(club.slogan);
		// A null part becomes empty, so a null province with city "X" shows " X", with a leading
		// space.
		place_tv.setText((club.province == null ? "" : club.province) + " " + (club.city == null ? "" : club.city));
		descript_tv.setText(club.descript);
		// Without a logo URL, the image view keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(club.logo)) Glide.with(this).load(club.logo).into(logo_img);
	}
}
