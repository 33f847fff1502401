package com.zenromex.mobile.newhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.util.Common;

/**
 * The users a user follows, the fans and the recommended users, one tab each; the extra "index"
 * picks the first tab (the fans when absent, as the fans button sends none), "userId" the user
 * (the signed-in one when empty) and "sex" ("1" male) the title's "他的"/"她的" for another user.
 * With type "ADRRESSBOOK" it is the address book: the followed users only, and a tap opens a
 * private chat.
 */
public class MyFriendsActivity extends ActivityPattern1 {

    private static final int[] TABS = {R.id.friends_attention_tab, R.id.friends_fans_tab, R.id.friends_recommend_tab};
    private static final int[] NAMES = {R.string.newhome_friends_attention, R.string.newhome_friends_fans, R.string.newhome_friends_recommend};
    private final MyFriendsFragment[] fragments = new MyFriendsFragment[TABS.length];
    private String owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome_my_friends_activity);
        findViewById(R.id.titleLeft).setOnClickListener(this);
        String userId = getIntent().getStringExtra("userId");
        boolean addressBook = "ADRRESSBOOK".equals(getIntent().getStringExtra("type"));
        if (TextUtils.isEmpty(userId) || userId.equals(Common.getUserId())) {
            owner = "我的";
        } else {
            owner = "1".equals(getIntent().getStringExtra("sex")) ? "他的" : "她的";
        }
        for (int i = 0; i < TABS.length; i++) {
            fragments[i] = new MyFriendsFragment();
            fragments[i].setType(i);
            fragments[i].setUserId(userId);
            if (addressBook) {
                fragments[i].setPageType("ADRRESSBOOK");
            }
            View tab = findViewById(TABS[i]);
            tab.setOnClickListener(this);
            tab.setVisibility(addressBook && i > 0 ? View.GONE : View.VISIBLE);
        }
        show(addressBook ? 0 : getIntent().getIntExtra("index", 1));
    }

    private void show(int index) {
        ((TextView) findViewById(R.id.title)).setText(owner + getString(NAMES[index]));
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.friends_content, fragments[index]).commit();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                show(i);
                return;
            }
        }
        if (v.getId() == R.id.titleLeft) {
            finish();
        }
    }
}
