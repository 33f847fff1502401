/*
 * Shows one applicant of a sign-up: onCreate reads the Applicant passed as the serialized
 * "PEOPLEINFO" extra into the name and phone fields.
 */
package com.zenromex.mobile.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.mine.model.LSMyActivity;

/**
 * One applicant of a sign-up: the "PEOPLEINFO" extra, numbered by "NUM".
 */
public class MyJoinActivePeopleInfo extends LSBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_join_people_info);
		initViews();
		LSMyActivity.Applicant info = (LSMyActivity.Applicant) getIntent().getSerializableExtra("PEOPLEINFO");
		// With no "NUM" extra the title reads 报名人1.
		setTitle("报名人" + getIntent().getIntExtra("NUM", 1));
		// Without the extra both fields keep the layout's text.
		if (info != null) {
			((TextView) findViewById(R.id.personName)).setText(info.name);
			((TextView) findViewById(R.id.personPhone)).setText(info.mobile);
		}
	}
}
