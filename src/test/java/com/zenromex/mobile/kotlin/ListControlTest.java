/*
 * Drives ListControl with do-nothing quick adapters and stubbed list responses. Each getList or
 * footer refresh sends the page number in the form. The response's totalpage sets the page count,
 * and the response's list is appended to the adapter. Listeners record noData and noNetWork events
 * in firing order, so each test can compare what the control reported. Further cases cover an own
 * list that turns to a recommendation list when empty, a header refresh that returns to the own
 * list, and a failed first page.
 */
package com.zenromex.mobile.kotlin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ListControl;
import com.zenromex.mobile.util.ListParam;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/** The paged lists of the Kotlin screens (benefits, orders, search): ListControl against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListControlTest {

	@Rule
	public StubServerRule server = new StubServerRule();
	/**
	 * Shared by setUp's control and by withRecommend's own list, so assertions on it see whichever
	 * control filled it.
	 */
	private BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder> adapter;
	private ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, Object, Object> control;
	/**
	 * Events in the order the listeners fire, e.g. noNetWork false then noData false for a first
	 * page that came back with rows.
	 */
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = adapter();
		ListParam<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> param = param(activity, C.MEMBER_MEMBERRIGHTS_LOCATIONLIST, adapter);
		param.setRv(new RecyclerView(activity));
		param.setPtr(new PullToRefreshView(activity));
		// With NO_DATA_STYLE an empty first page is reported as noData true, as the failure test
		// shows.
		control = new ListControl<>(param, ListControl.NO_DATA_STYLE);
		// Each listener returns Unit.INSTANCE because the control takes Kotlin function types that
		// return Unit.
		control.setNoData(empty -> {
			events.add("noData " + empty);
			return Unit.INSTANCE;
		});
		control.setNoNetWork(off -> {
			events.add("noNetWork " + off);
			return Unit.INSTANCE;
		});
	}

	/**
	 * convert does nothing, because the tests count adapter data and never render rows.
	 */
	private static BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder> adapter() {
		return new BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
			@Override
			protected void convert(BaseViewHolder helper, ClubInfoModel.WelfareListBean item) {
			}
		};
	}

	/** The own list, pulled by ptr and shown in rv, that turns to the recommendations in recommended when it is empty. */
	private ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> withRecommend(Activity activity, PullToRefreshView ptr,
			RecyclerView rv, BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder> recommended) {
		ListParam<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> own = param(activity, C.MEMBER_MEMBERRIGHTS_LOCATIONLIST, adapter);
		own.setPtr(ptr);
		own.setRv(rv);
		// NO_DATA_HEADER together with setRecommendList makes an empty own list load the
		// recommendation URL into the recommended adapter.
		ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> withRecommend = new ListControl<>(own, ListControl.NO_DATA_HEADER);
		withRecommend.setRecommendList(param(activity, C.MEMBER_MEMBERRIGHTSDYNAMICLIST, recommended));
		return withRecommend;
	}

	private static ListParam<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> param(Activity activity, String url,
			BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder> adapter) {
		ListParam<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> param = new ListParam<>();
		param.setUrl(url);
		param.setLm(new LinearLayoutManager(activity));
		param.setParams(new HashMap<>());
		param.setModel(new ClubInfoModel.WelfareBean());
		param.setAdapter(adapter);
		// The model's totalpage becomes the page size of the page object. For example, totalpage 2
		// lets two pages load before the end footer shows.
		param.setSetPage((model, page) -> {
			page.setPageSize(model.totalpage);
			return Unit.INSTANCE;
		});
		// The rows to append are taken from the model's list field.
		param.setReturnList(model -> model.list);
		return param;
	}

	private void write(String json) throws Exception {
		server.write(C.MEMBER_MEMBERRIGHTS_LOCATIONLIST, json);
	}

	@Test
	public void pagesAppendUntilTheLastOneThenTheEndFooterShows() throws Exception {
		// totalpage 2 with two rows per page means two loads fill four rows and reach the last
		// page.
		write("{\"totalpage\":\"2\",\"list\":[{\"id\":\"1\"},{\"id\":\"2\"}]}");
		control.getList();
		StubServerRule.idleUntil(() -> adapter.getData().size() == 2);
		assertEquals(2, adapter.getData().size());
		assertEquals(0, adapter.getFooterLayoutCount());
		// Pages count from 0, so the first request sends page 0.
		assertEquals("0", Calls.to(server.getCalls(), C.MEMBER_MEMBERRIGHTS_LOCATIONLIST).get(0).form.get("page"));

		control.getList();
		StubServerRule.idleUntil(() -> adapter.getData().size() == 4);
		assertEquals(4, adapter.getData().size());
		assertEquals("1", Calls.to(server.getCalls(), C.MEMBER_MEMBERRIGHTS_LOCATIONLIST).get(1).form.get("page"));
		// The end footer appears only once page 1, the last of two, has been added.
		assertEquals(1, adapter.getFooterLayoutCount());
		// pageNo is 2 after two loads that returned rows.
		assertEquals(2, control.getPage().pageNo);
		// The second page fires only noNetWork false; noData is reported for the first page alone.
		assertEquals("[noNetWork false, noData false, noNetWork false]", events.toString());
	}

	@Test
	public void anEmptyListTurnsToTheRecommendationsWhoseEmptyNextPageIsAskedForAgain() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshView ptr = new PullToRefreshView(activity);
		BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder> recommended = adapter();
		ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> withRecommend = withRecommend(activity, ptr, new RecyclerView(activity), recommended);
		// The own list is empty with no pages, which makes the control turn to the recommendation
		// URL.
		write("{\"totalpage\":\"0\",\"list\":[]}");
		server.write(C.MEMBER_MEMBERRIGHTSDYNAMICLIST, "{\"totalpage\":\"3\",\"list\":[{\"id\":\"1\"}]}");
		withRecommend.getList();
		StubServerRule.idleUntil(() -> recommended.getData().size() == 1);

		// An empty recommendation page while totalpage is 3: the control should not move past it.
		server.write(C.MEMBER_MEMBERRIGHTSDYNAMICLIST, "{\"totalpage\":\"3\",\"list\":[]}");
		withRecommend.onFooterRefresh(ptr);
		StubServerRule.idleUntil(() -> Calls.to(server.getCalls(), C.MEMBER_MEMBERRIGHTSDYNAMICLIST).size() == 2);
		server.write(C.MEMBER_MEMBERRIGHTSDYNAMICLIST, "{\"totalpage\":\"3\",\"list\":[{\"id\":\"2\"}]}");
		withRecommend.onFooterRefresh(ptr);
		StubServerRule.idleUntil(() -> recommended.getData().size() == 2);
		// The third recommendation call still asks for page 1, because the empty second answer did
		// not advance the page.
		assertEquals("1", Calls.to(server.getCalls(), C.MEMBER_MEMBERRIGHTSDYNAMICLIST).get(2).form.get("page"));
		assertEquals(2, recommended.getData().size());
	}

	@Test
	public void aRefreshAfterTheRecommendationsAsksForTheOwnListAgain() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshView ptr = new PullToRefreshView(activity);
		RecyclerView rv = new RecyclerView(activity);
		BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder> recommended = adapter();
		ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean> withRecommend = withRecommend(activity, ptr, rv, recommended);
		write("{\"totalpage\":\"0\",\"list\":[]}");
		server.write(C.MEMBER_MEMBERRIGHTSDYNAMICLIST, "{\"totalpage\":\"1\",\"list\":[{\"id\":\"1\"}]}");
		withRecommend.getList();
		StubServerRule.idleUntil(() -> recommended.getData().size() == 1);

		write("{\"totalpage\":\"1\",\"list\":[{\"id\":\"2\"}]}");
		// A header refresh starts again from the own URL and switches the RecyclerView back from
		// the recommended adapter to the own one.
		withRecommend.onHeaderRefresh(ptr);
		StubServerRule.idleUntil(() -> adapter.getData().size() == 1);
		assertEquals(1, adapter.getData().size());
		assertEquals(adapter, rv.getAdapter());
	}

	@Test
	public void aFailedFirstPageShowsNoNetworkAndAnEmptyOneNoData() throws Exception {
		// A non-zero error_code counts as a failure: only noNetWork true is reported and no rows
		// are added.
		write("{\"error_code\":\"500\",\"msg\":\"busy\"}");
		control.getList();
		StubServerRule.idleUntil(() -> events.size() == 1);
		assertEquals("[noNetWork true]", events.toString());

		write("{\"totalpage\":\"0\",\"list\":[]}");
		control.getList();
		// After a success with no rows, the control first clears the network error and then
		// reports noData true, giving three events in all.
		StubServerRule.idleUntil(() -> events.size() == 3);
		assertEquals("[noNetWork true, noNetWork false, noData true]", events.toString());
		assertEquals(0, adapter.getData().size());
	}
}
