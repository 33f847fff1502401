package com.zenromex.mobile.entry;

import android.content.Intent;
import android.os.Bundle;

import com.zenromex.mobile.newhome.NewHomeActivity;

/**
 * The launcher. It goes on to the home screen, handing on the push notification's "pushModel"
 * when a push opened the app.
 */
public class LsStartupActivity extends ActivityPattern {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, NewHomeActivity.class);
        if (getIntent().hasExtra("pushModel")) {
            intent.putExtra("pushModel", getIntent().getSerializableExtra("pushModel"));
        }
        startActivity(intent);
        finish();
    }
}
