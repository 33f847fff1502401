/*
 * Lists the clubs the signed-in user has joined, loaded in one request when the screen opens. The
 * callback rebuilds clubs and rows together, so a row's position picks its club. A tap opens
 * LSClubDetailActivity with that club's id.
 */
package com.zenromex.mobile.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.model.ClubMainListModel;
import com.zenromex.mobile.club.model.ClubMainModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的俱乐部 (the mine tab's "俱乐部"): the clubs the user has joined (C.CLUB_MAIN's joinclub); a
 * row opens the club's page.
 */
public class MyJoinClubActivity extends LSListActivity {

    private final List<ClubMainListModel> clubs = new ArrayList<ClubMainListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.club_my_clubs));
        getList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LSClubDetailActivity.class);
        // The id goes in as whatever type the model holds. LSClubDetailActivity reads the extra as
        // an Object and turns it into text, so an int or a String both work.
        intent.putExtra("clubID", clubs.get(position).id);
        startActivity(intent);
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // With nobody signed in, getUser returns an empty user, so an empty user_id is sent.
        map.put("user_id", DataManager.getInstance().getUser().getUser_id());
        MyRequestManager.getInstance().requestPost(C.CLUB_MAIN, map, new ClubMainModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                ClubMainModel model = (ClubMainModel) task.getResultModel();
                if (model == null || model.joinclub == null) {
                    return;
                }
                // Both lists are cleared before refilling, so a repeated reply replaces the rows
                // instead of adding duplicates. A null reply keeps the old list.
                clubs.clear();
                rows.clear();
                for (ClubMainListModel club : model.joinclub) {
                    clubs.add(club);
                    rows.add(club.title);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
