package com.zenromex.mobile.newhome;

import android.os.Bundle;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;

/**
 * The users a user follows, the fans and the recommended users, one tab each; the extra "index"
 * picks the first tab and "userId" the user (the signed-in one when empty). With type
 * "ADRRESSBOOK" it is the address book: the followed users only, and a tap opens a private chat.
 */
public class MyFriendsActivity extends LSBaseActivity {

    private static final int[] TABS = {R.id.friends_attention_tab, R.id.friends_fans_tab, R.id.friends_recommend_tab};
    private final MyFriendsFragment[] fragments = new MyFriendsFragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome_my_friends_activity);
        initViews();
        String userId = getIntent().getStringExtra("userId");
        boolean addressBook = "ADRRESSBOOK".equals(getIntent().getStringExtra("type"));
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
        show(addressBook ? 0 : getIntent().getIntExtra("index", 0));
    }

    private void show(int index) {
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
        super.onClick(v);
    }
}
