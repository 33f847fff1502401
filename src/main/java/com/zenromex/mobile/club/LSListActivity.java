package com.zenromex.mobile.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenromex.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar over a plain list of text rows (layout screens_b_list_screen) with its empty view;
 * the subclass fills {@link #rows}, tells {@link #adapter} and handles a row in onItemClick.
 */
public class LSListActivity extends LSBaseActivity implements AdapterView.OnItemClickListener {

    protected final List<String> rows = new ArrayList<String>();
    protected ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_b_list_screen);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ListView listView = (ListView) findViewById(R.id.screens_b_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.screens_b_empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** For a list loaded a page at a time: the title bar's right button ("more") loads the next page. */
    protected void pageByRightButton() {
        setRightView(getString(R.string.screens_b_more));
        loadPage();
    }

    /** Requests the page that {@link #page} stands at (lists that pageByRightButton pages). */
    protected void loadPage() {
    }

    @Override
    protected void rightAction() {
        if (!page.isLastPage()) {
            loadPage();
        }
    }
}
