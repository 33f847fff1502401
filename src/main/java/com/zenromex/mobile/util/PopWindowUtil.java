/*
 * Builds the app's selection popups and bottom-sheet dialogs for club, city, time, batch, filter
 * and refund-reason lists, activity rating, sharing and simple choices. The PopupWindow builders
 * share the static pop. Most of them treat a call made while it shows as a close and return it,
 * and closePop dismisses it. Choices go back through CallBack as a MyTask holding an index or code
 * in result, often with a {name, value} String[] in resultModel, and many popups also send
 * handler(null) when dismissed. Dialog builders create a new full-width Dialog on each call and
 * mostly report through ResultListener. The city popups chain a province list request, a location
 * fix and a reverse lookup, whose result lands in static fields, Common and
 * SharedPreferencesHelper.
 */
package com.zenromex.mobile.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ArrayAdapter;
import com.zenromex.mobile.club.filter.model.FilterGetName;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.filter.model.FilterConditionModel.ListEntity;
import com.zenromex.mobile.club.filter.model.FilterConditionModel.OrderListEntity;
import com.zenromex.mobile.club.model.ActiveMainCityListModel;
import com.zenromex.mobile.club.model.ActiveMainCityListModel.CitylistEntity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.BatchListEntity;
import com.zenromex.mobile.club.model.ProvinceModel;
import com.zenromex.mobile.club.model.ShareCommonModel;
import com.zenromex.mobile.club.model.TopicSeriesBatchsListModel;
import com.zenromex.mobile.club.newtopic.series.model.ManagerSeriesLineListModel;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.mine.model.LSMyActivity;
import com.zenromex.mobile.newhome.activeline1902.adapter.IdTypeAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.JihediAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.GatherModel;
import com.zenromex.mobile.newhome.activeline1902.util.PosterImageUrl;
import com.zenromex.mobile.util.LocationUtil.getLocation;
import com.zenromex.mobile.util.PopListAdapter.CheckModel;
import com.zenromex.mobile.util.PopListAdapter.ClubDetailsAdapter;
import com.zenromex.mobile.util.PopListAdapter.ExerciseDetailAdapter;
import com.zenromex.mobile.util.PopListAdapter.ExerciseDetailAdapterList;
import com.zenromex.mobile.util.PopListAdapter.NearByActiveTime;
import com.zenromex.mobile.util.PopListAdapter.NearByNewSort;
import com.zenromex.mobile.util.PopListAdapter.TopicActiveSeriesLineAdapter;
import com.zenromex.mobile.util.PopListAdapter.TopicActiveSeriesLineManagerAdapter;
import com.zenromex.mobile.util.RuntimePermissionsManager.RequestCallback;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.share.CommonShare;
import com.zenromex.mobile.util.share.CommonShare.PostParam;
import com.zenromex.mobile.util.share.MaxShareControllerNew;
import com.zenromex.mobile.util.share.MaxShareControllerNew.ControllerAssistant;
import com.zenromex.mobile.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopWindowUtil {

	/**
	 * The one PopupWindow that every list, grid and filter popup in this class stores itself in.
	 * Methods test pop.isShowing() before building, and closePop dismisses whatever was assigned
	 * last. The three exercise/club builders replace it without showing it, so a later closePop
	 * can close a window the caller displayed itself.
	 */
	private static PopupWindow pop;

	public static PopupWindow showTopicReply(final View view,
			final CallBack callBack) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		return pop;

	}

	/**
	 * Province from the latest reverse lookup. requestProvienceInfo hands this object to the
	 * request manager. doCheckLocation then replaces it with the task's result model before
	 * copying its name and id into Common, provinceName and the preferences.
	 */
	static ProvinceModel provienceModel = new ProvinceModel();

	/**
	 * City list loaded by showActiveMainCityListWithActivity. doCheckLocation scans its
	 * provinceList for the row marked "1". While this field is null, that scan sees an empty list
	 * and the located province is reported instead.
	 */
	private static ActiveMainCityListModel model;

	private static int GPS_REQUEST_CODE = 200;

	/**
	 * Province name written into the city header. It comes from the stored location pair or from a
	 * reverse lookup and keeps its last value between popups. Until one of those sets it, the
	 * header shows an empty string.
	 */
	private static String provinceName = "";

	/**
	 * Opens the club list from PopWindowData.getTopicClub below view, sized to match its parent,
	 * with row position marked selected. When the shared popup is already showing, it is only
	 * dismissed and returned, so a second call acts as a close. A row tap reports the row index as
	 * result and a {name, value} pair as resultModel. Every dismissal, including the one after a
	 * tap, then sends handler(null).
	 */
	public static PopupWindow showTopicClub(int position, View view,
			final CallBack callBack) {

		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View clubList = View.inflate(LSBaseActivity.activity,
				R.layout.topic_club_new_topic, null);
		View bg = clubList.findViewById(R.id.bg);

		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				closePop();
			}
		});

		ListView list = (ListView) clubList.findViewById(R.id.list);

		final ArrayList<HashMap<String, String>> alist = PopWindowData
				.getTopicClub();

		// currentMapClub is pointed at row 0 first, so setMap clears row 0 and marks the requested
		// row. Example: position 2 sets row 0's select to "0" and row 2's to "1". Position 0
		// passes the same map twice, and setMap leaves it as it is.
		currentMapClub = alist.get(0);
		setMap(alist.get(position), currentMapClub);

		final ActiveAllTimesAdapter adapter = new ActiveAllTimesAdapter(
				LSBaseActivity.activity, alist);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// Without a callback a tap changes nothing and the list stays open, since both the
				// marking and closePop sit inside this check.
				if (null != callBack) {

					setMap((HashMap<String, String>) adapter.getItem(position),
							currentMapClub);

					// Index 0 carries the display name and index 1 the "value" code, the same pair
					// layout the city popups use.
					String s[] = new String[2];
					s[0] = alist.get(position).get("name");
					s[1] = alist.get(position).get("value");

					MyTask task = new MyTask();
					task.setresult(position + "");
					task.setResultModel(s);
					callBack.handler(task);
					closePop();
				}
			}
		});

		// The popup covers the whole window. The layout's bg view fills the area around the list
		// and closes the popup on tap.
		pop = new PopupWindow(clubList, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		// A non-null background together with outside-touchable lets touches outside the content
		// dismiss the window, and focusable lets it take key events such as Back.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		pop.showAsDropDown(view);

		// Fires on every dismissal, whether from bg, from closePop after a tap or from an outside
		// touch. A caller therefore first receives the selection task and then a null task.
		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	/**
	 * Same flow as showTopicClub over PopWindowData.getActiveCityList, tracked through
	 * currentActiveCity. The window is the screen height minus 200dp tall and is placed 50dp above
	 * the bottom of the screen.
	 */
	public static PopupWindow showActiveCityList(int position, View view,
			final CallBack callBack) {

		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View clubList = View.inflate(LSBaseActivity.activity,
				R.layout.active_all_times_chose, null);
		View bg = clubList.findViewById(R.id.bg);

		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				closePop();
			}
		});

		ListView list = (ListView) clubList.findViewById(R.id.list);

		final ArrayList<HashMap<String, String>> alist = PopWindowData
				.getActiveCityList();

		// Same marking as the club list: row 0 is the starting reference, so position 0 changes
		// nothing and any other position clears row 0 and marks that row.
		currentActiveCity = alist.get(0);
		setMap(alist.get(position), currentActiveCity);

		final ActiveAllTimesAdapter adapter = new ActiveAllTimesAdapter(
				LSBaseActivity.activity, alist);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				if (null != callBack) {

					setMap((HashMap<String, String>) adapter.getItem(position),
							currentActiveCity);

					String s[] = new String[2];
					s[0] = alist.get(position).get("name");
					s[1] = alist.get(position).get("value");

					MyTask task = new MyTask();
					task.setresult(position + "");
					task.setResultModel(s);
					callBack.handler(task);
					closePop();
				}
			}
		});

		// Example: with Common.HEIGHT at 1920 and dip2px(200) returning 600, the window is 1320
		// pixels tall.
		pop = new PopupWindow(clubList, LayoutParams.MATCH_PARENT, Common.HEIGHT
				- Common.dip2px(200));
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		// With Gravity.BOTTOM, the y offset lifts the window's bottom edge that many pixels above
		// the bottom of the screen.
		pop.showAtLocation(view, Gravity.BOTTOM, 0, Common.dip2px(50));

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	/**
	 * 活动列表一级城市选择弹框
	 * 
	 * @param currentLatitude
	 * @param currenLongitude
	 * @param currentProvinceName
	 * @param view
	 * @param callBack
	 */
	public static void showActiveMainCityList(String currentLatitude,
			String currenLongitude, final String currentProvinceName,
			View view, final CallBack callBack) {
		// Unlike the toggling lists, an open popup is dismissed and a new one is still built, so
		// repeated calls replace the popup rather than close it.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();

		}
		// The province list arrives asynchronously, and the popup is built inside this callback. A
		// null task or null model means no popup appears. The model here is a local, separate from
		// the static field, so doCheckLocation does not see this list.
		PopWindowData.getActiveMainCityList(currentLatitude, currenLongitude,
				new CallBack() {
					@Override
					public void handler(MyTask task) {
						if (task == null) {
							return;
						}
						ActiveMainCityListModel model = (ActiveMainCityListModel) task
								.getResultModel();
						if (model == null) {
							return;
						}
						// 默认一级城市要定位到哪个
						for (CitylistEntity m : model.provinceList) {
							m.select = "0";
							if (m.name.equals(currentProvinceName)) {
								m.select = "1";
							}
						}

						View mainCityList = View.inflate(
								LSBaseActivity.activity,
								R.layout.active_all_times_chose, null);
						View bg = mainCityList.findViewById(R.id.bg);
						ImageView close = (ImageView) mainCityList
								.findViewById(R.id.close_img);

						// In this variant only the close image dismisses the popup; bg gets no
						// listener.
						close.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								closePop();
							}
						});

						ListView list = (ListView) mainCityList
								.findViewById(R.id.list);

						final ActiveCityMainList adapter = new ActiveCityMainList(
								LSBaseActivity.activity, model.provinceList);

						list.setAdapter(adapter);

						View headView = View.inflate(
								LSBaseActivity.activity,
								R.layout.citylist_item_header, null);
						LinearLayout dangqiandingweiLl = (LinearLayout) headView
								.findViewById(R.id.dangqiandingweiLl);
						LinearLayout weikaiqiLl = (LinearLayout) headView
								.findViewById(R.id.weikaiqiLl);
						LinearLayout shuaxinLl = (LinearLayout) headView
								.findViewById(R.id.shuaxinLl);
						final TextView localTv = (TextView) headView
								.findViewById(R.id.localTv);
						list.addHeaderView(headView);

						// The stored state picks which header row shows: "1" shows
						// dangqiandingweiLl with the province name, "0" shows weikaiqiLl and "2"
						// shows shuaxinLl. Any other value leaves the visibilities from the
						// layout. The value is read once here, so a change while the popup is open
						// does not change what a header tap does in this variant.
						final String success = SharedPreferencesHelper
								.getSuccess();

						if (success.equals("1")) {

							String[] city = SharedPreferencesHelper
									.getLocationProvience();
							// Only a stored pair of length 2 updates provinceName. Otherwise the
							// header keeps the previous provinceName, which the line after the
							// visibility changes writes again.
							if (city != null && city.length == 2) {
								localTv.setText(city[0]);
								provinceName = city[0];
							}
							dangqiandingweiLl.setVisibility(View.VISIBLE);
							weikaiqiLl.setVisibility(View.GONE);
							shuaxinLl.setVisibility(View.GONE);
							localTv.setText(provinceName);
						} else if (success.equals("0")) {

							dangqiandingweiLl.setVisibility(View.GONE);
							weikaiqiLl.setVisibility(View.VISIBLE);
							shuaxinLl.setVisibility(View.GONE);

						} else if (success.equals("2")) {

							dangqiandingweiLl.setVisibility(View.GONE);
							weikaiqiLl.setVisibility(View.GONE);
							shuaxinLl.setVisibility(View.VISIBLE);
						}

						list.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								if (null != callBack) {
									// Position 0 is the header added with addHeaderView, so
									// province rows start at 1 and are read with position - 1.
									// Example: tapping the first province gives position = 1, reads
									// getItem(0), and reports the result "1".
									if (position == 0) {
										// 关闭
										if (success.equals("1")) {
											// In state "1" a header tap only closes the popup and
											// reports nothing through callBack.
											if (pop != null && pop.isShowing()) {
												pop.dismiss();
											}
										} else if (success.equals("0")) {
											// This variant opens the general system settings
											// screen, not the app details page built by
											// getAppDetailSettingIntent, and the popup stays open.
											Intent intentPath = new Intent(
													Settings.ACTION_SETTINGS);
											LSBaseActivity.activity
													.startActivityForResult(
															intentPath, 887);
										} else if (success.equals("2")) {
											// 获取位置
											doCheckLocation(callBack, localTv);
										}
									} else {

										ActiveMainCityListModel.CitylistEntity city = (ActiveMainCityListModel.CitylistEntity) adapter
												.getItem(position - 1);
										String s[] = new String[2];
										s[0] = city.name;
										s[1] = city.id;

										MyTask task = new MyTask();
										task.setresult(position + "");
										task.setResultModel(s);
										callBack.handler(task);
										closePop();
									}
								}
							}
						});

						pop = new PopupWindow(mainCityList,
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						pop.setOutsideTouchable(true);
						pop.setBackgroundDrawable(new BitmapDrawable());
						pop.setFocusable(true);

						// Anchored at the bottom of the screen with the status bar height as the y
						// offset.
						pop.showAtLocation(view, Gravity.BOTTOM, 0,
								Common.getStatusBarHeight(LSBaseActivity.activity));

						// Left empty, so closing this popup sends no handler(null), unlike the
						// single-level lists.
						pop.setOnDismissListener(new OnDismissListener() {

							@Override
							public void onDismiss() {
							}
						});

					}
				});
	}

	/**
	 * 打开应用详情设置界面的Intent
	 */
	public static Intent getAppDetailSettingIntent(Context context) {
		// On Gingerbread and later, the intent opens the app details settings page through a
		// package URI. On Froyo and earlier, it names the InstalledAppDetails activity and passes
		// the package as an extra. The two version tests cover every SDK level, so an action is
		// always set. Example: for package p, the data is "package:p". FLAG_ACTIVITY_NEW_TASK lets
		// the intent be started from a non-Activity context.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent
					.setData(Uri.fromParts("package", context.getPackageName(),
							null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					context.getPackageName());
		}

		return intent;

	}

	/**
	 * Created again with the Activity passed to each call, so requests run against that Activity.
	 */
	private static RuntimePermissionsManager runtimePermissionsManager;

	/**
	 * 活动列表一级城市选择弹框 开启新界面
	 * 
	 * @param context
	 * @param currentLatitude
	 * @param currenLongitude
	 * @param currentProvinceName
	 * @param view
	 * @param callBack
	 */
	public static void showActiveMainCityListWithActivity(
			final Activity context, String currentLatitude,
			String currenLongitude, final String currentProvinceName,
			View view, final CallBack callBack) {
		// Same popup as showActiveMainCityList, with three differences. The loaded list is kept in
		// the static model so doCheckLocation can report the marked province. Coarse location
		// permission is requested each time the list is built. Header taps re-read the stored
		// state.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();

		}
		PopWindowData.getActiveMainCityList(currentLatitude, currenLongitude,
				new CallBack() {
					@Override
					public void handler(MyTask task) {
						if (task == null) {
							return;
						}
						// Assigning the static field, not a local, is what lets doCheckLocation
						// later find the row marked "1".
						model = (ActiveMainCityListModel) task.getResultModel();
						if (model == null) {
							return;
						}
						// 默认一级城市要定位到哪个
						for (CitylistEntity m : model.provinceList) {
							m.select = "0";
							if (m.name.equals(currentProvinceName)) {
								m.select = "1";
							}
						}

						View mainCityList = View.inflate(
								LSBaseActivity.activity,
								R.layout.active_all_times_chose, null);
						View bg = mainCityList.findViewById(R.id.bg);

						ImageView close = (ImageView) mainCityList
								.findViewById(R.id.close_img);
						close.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								closePop();
							}
						});

						ListView list = (ListView) mainCityList
								.findViewById(R.id.list);

						final ActiveCityMainList adapter = new ActiveCityMainList(
								LSBaseActivity.activity, model.provinceList);

						list.setAdapter(adapter);

						View headView = View.inflate(
								LSBaseActivity.activity,
								R.layout.citylist_item_header, null);
						final LinearLayout dangqiandingweiLl = (LinearLayout) headView
								.findViewById(R.id.dangqiandingweiLl);
						final LinearLayout weikaiqiLl = (LinearLayout) headView
								.findViewById(R.id.weikaiqiLl);
						final LinearLayout shuaxinLl = (LinearLayout) headView
								.findViewById(R.id.shuaxinLl);
						final TextView localTv = (TextView) headView
								.findViewById(R.id.localTv);
						list.addHeaderView(headView);

						// Placeholder text from the stored city. The state branches below and a
						// later reverse lookup overwrite it.
						localTv.setText(SharedPreferencesHelper
								.getLocationCity());
						// 判断用户是否同意申请的权限
						// The manager is bound to the Activity of this call.
						runtimePermissionsManager = new RuntimePermissionsManager(
								context, false);
						// On grant, the state is recorded as "1" and a location run starts at
						// once, so callBack can receive a {name, id} result without any row tap.
						// On denial, the state becomes "0" and the weikaiqiLl row is shown.
						runtimePermissionsManager
								.workwithPermission(
										Manifest.permission.ACCESS_COARSE_LOCATION,
										new RequestCallback() {
											@Override
											public void requestSuccess() {
												dangqiandingweiLl
														.setVisibility(View.VISIBLE);
												weikaiqiLl
														.setVisibility(View.GONE);
												shuaxinLl
														.setVisibility(View.GONE);

												SharedPreferencesHelper
														.setSuccess("1");
												doCheckLocation(callBack,
														localTv);
											}

											@Override
											public void requestFailed() {
												dangqiandingweiLl
														.setVisibility(View.GONE);
												weikaiqiLl
														.setVisibility(View.VISIBLE);
												shuaxinLl
														.setVisibility(View.GONE);

												SharedPreferencesHelper
														.setSuccess("0");

											}
										});

						final String success = SharedPreferencesHelper
								.getSuccess();
						// Same header selection as in showActiveMainCityList.
						if (success.equals("1")) {

							String[] city = SharedPreferencesHelper
									.getLocationProvience();
							if (city != null && city.length == 2) {
								localTv.setText(city[0]);
								provinceName = city[0];
							}
							dangqiandingweiLl.setVisibility(View.VISIBLE);
							weikaiqiLl.setVisibility(View.GONE);
							shuaxinLl.setVisibility(View.GONE);
							localTv.setText(provinceName);
						} else if (success.equals("0")) {

							dangqiandingweiLl.setVisibility(View.GONE);
							weikaiqiLl.setVisibility(View.VISIBLE);
							shuaxinLl.setVisibility(View.GONE);

						} else if (success.equals("2")) {

							dangqiandingweiLl.setVisibility(View.GONE);
							weikaiqiLl.setVisibility(View.GONE);
							shuaxinLl.setVisibility(View.VISIBLE);
						}
						list.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								if (null != callBack) {
									// On a header tap, state "0" opens this app's details settings
									// for a result and closes the popup. State "2" starts a
									// location run and closes it, and state "1" only closes it.
									// None of these report a selection directly.
									if (position == 0) {
										// 权限回调可能已改变状态，这里重新读取
										if (SharedPreferencesHelper.getSuccess().equals("1")) {
											if (pop != null && pop.isShowing()) {
												pop.dismiss();
											}
										} else if (SharedPreferencesHelper.getSuccess().equals("0")) {
											Intent intent = getAppDetailSettingIntent(context);
											context.startActivityForResult(
													intent, 887);
											if (pop != null && pop.isShowing()) {
												pop.dismiss();
											}
											return;
										} else if (SharedPreferencesHelper.getSuccess().equals("2")) {
											doCheckLocation(callBack, localTv);
											if (pop != null && pop.isShowing()) {
												pop.dismiss();
											}
											return;

										}
									} else {
										// Rows map to the adapter at position - 1, as in
										// showActiveMainCityList. The result carries a position
										// that counts the header, so the first province reports
										// "1".
										ActiveMainCityListModel.CitylistEntity city = (ActiveMainCityListModel.CitylistEntity) adapter
												.getItem(position - 1);
										String s[] = new String[2];
										s[0] = city.name;
										s[1] = city.id;

										MyTask task = new MyTask();
										task.setresult(position + "");
										task.setResultModel(s);
										callBack.handler(task);
										closePop();
									}
								}
							}
						});

						pop = new PopupWindow(mainCityList,
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);

						pop.setOutsideTouchable(true);
						pop.setBackgroundDrawable(new BitmapDrawable());
						pop.setFocusable(true);

						pop.showAtLocation(view, Gravity.BOTTOM, 0,
								Common.getStatusBarHeight(LSBaseActivity.activity));

						// Empty, so dismissal sends no handler(null).
						pop.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
							}
						});

					}
				});
	}

	/**
	 * Runs one location fix and reverse lookup; the listener is installed before getLocation is
	 * called. On a fix, the coordinates go to the static Latitude and Longitude, a zero coordinate
	 * records state "2", and the province lookup starts. The lookup's reply updates Common,
	 * provinceName, localTv and the preferences, then reports a {name, id} pair through callBack.
	 * Location updates are stopped as soon as the lookup has been sent, not when it answers.
	 */
	public static void doCheckLocation(final CallBack callBack,
			final TextView localTv) {
		// 开始定位
		LocationUtil mLocation = LocationUtil.getinstance();
		mLocation.setGlocation(new getLocation() {
			@Override
			public void Location(double latitude, double longitude,
					String address) {
				Latitude = latitude;
				Longitude = longitude;
				// A coordinate of exactly 0 on either axis is taken as a failed fix, but the
				// lookup below still runs with those values.
				if (latitude == 0 || longitude == 0) {
					SharedPreferencesHelper.setSuccess("2");
				}
				Common.saveRealLocation(LocationUtil.bdLocation);

				requestProvienceInfo(Latitude, Longitude, new CallBack() {
					@Override
					public void handler(MyTask task) {
						// A null model ends here: the header text stays as it was and callBack is
						// not called.
						provienceModel = (ProvinceModel) task.getResultModel();
						if (provienceModel == null) {
							return;
						}
						Common.locationCityName = provienceModel.name;
						Common.locationCityId = provienceModel.id;
						provinceName = provienceModel.name;
						localTv.setText(provinceName);

						SharedPreferencesHelper.saveLocationProvience(
								provienceModel.name, provienceModel.id);

						SharedPreferencesHelper
								.saveLocationCity(provienceModel.name);

						String cityName = "";
						String cityId = "";
						boolean isSelect = false;
						// With the static model null, the loop runs over an empty list. If several
						// rows are marked, the last one wins. Example: rows A (select "0") and B
						// (select "1") give {B.name, B.id}. With no marked row, the located
						// province from Common is sent.
						for (CitylistEntity c : model != null ? model.provinceList
								: new ArrayList<CitylistEntity>()) {
							if (c.select.equals("1")) {
								cityName = c.name;
								cityId = c.id;
								isSelect = true;
							}
						}

						if (isSelect) {
							String[] s = new String[2];
							s[0] = cityName;
							s[1] = cityId + "";

							// Only resultModel is set here, whereas row taps in the city popups
							// also set result to the position.
							MyTask task2 = new MyTask();
							task2.setResultModel(s);
							callBack.handler(task2);
						} else {
							String[] s = new String[2];
							s[0] = Common.locationCityName;
							s[1] = Common.locationCityId + "";

							MyTask task2 = new MyTask();
							task2.setResultModel(s);
							callBack.handler(task2);
						}
					}
				});
				if (mLocation != null) {
					mLocation.stopLocation();
				}
			}
		});
		mLocation.getLocation();
	}

	/**
	 * Start at -1 and then hold the last fix, including 0 when doCheckLocation saw a failed one.
	 */
	public static double Latitude = -1;
	public static double Longitude = -1;

	/**
	 * Map treated as the club popup's current row by setMap; showRefundOrChange also passes it.
	 */
	private static HashMap<String, String> currentMapClub = new HashMap<String, String>();

	// 经纬度获取省
	public static void requestProvienceInfo(double currentLatitude,
			double currenLongitude, CallBack callBack) {
		// Sends the coordinates to C.GET_PROVIENCE without a progress dialog and passes the shared
		// provienceModel to the request manager. callBack receives the task whose result model
		// doCheckLocation reads.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("latitude", currentLatitude);
		params.put("longitude", currenLongitude);

		MyRequestManager.getInstance().requestPostNoDialog(
				C.GET_PROVIENCE, params, provienceModel, callBack);

	}

	/**
	 * Current row of the time list, set to row 0 each time showActiveAllTimes runs.
	 */
	private static HashMap<String, String> currentMap = new HashMap<String, String>();

	/**
	 * Time list from PopWindowData.getActiveTime, the screen height minus 50dp tall and placed
	 * 50dp above the bottom. A second call while it is open only dismisses it. The report differs
	 * from the other lists: result holds the row's "value" and resultModel holds the row index.
	 */
	public static PopupWindow showActiveAllTimes(int position, View view,
			final CallBack callBack) {

		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View clubList = View.inflate(LSBaseActivity.activity,
				R.layout.active_all_times_chose, null);
		View bg = clubList.findViewById(R.id.bg);

		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				closePop();
			}
		});

		ListView list = (ListView) clubList.findViewById(R.id.list);

		final ArrayList<HashMap<String, String>> alist = PopWindowData
				.getActiveTime();

		currentMap = alist.get(0);

		// setMap would return early for position 0 anyway, since both arguments are row 0; the
		// guard only skips that call.
		if (position != 0) {

			setMap(alist.get(position), currentMap);
		}

		final ActiveAllTimesAdapter adapter = new ActiveAllTimesAdapter(
				LSBaseActivity.activity, alist);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				if (null != callBack) {

					setMap((HashMap<String, String>) adapter.getItem(position),
							currentMap);

					// Example: tapping row 3 sets result to row 3's "value" and resultModel to the
					// boxed Integer 3.
					String s = alist.get(position).get("value");

					MyTask task = new MyTask();
					task.setresult(s);
					task.setResultModel(position);
					callBack.handler(task);
					closePop();
				}

			}
		});

		pop = new PopupWindow(clubList, LayoutParams.MATCH_PARENT,
				Common.HEIGHT - Common.dip2px(50));
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		pop.showAtLocation(view, Gravity.BOTTOM, 0, Common.dip2px(50));

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	/**
	 * Writes "0" to beforeSet's select, then "1" to afterSelect's. The identity check keeps a row
	 * from being cleared right after it is marked when both are the same map; in the reversed
	 * order, that row would end at "0". The caller's reference to its current map is not moved, so
	 * the next call clears that same map again.
	 */
	private static void setMap(HashMap<String, String> afterSelect,
			HashMap<String, String> beforeSet) {

		if (afterSelect == beforeSet) {
			return;
		}

		beforeSet.put("select", "0");
		afterSelect.put("select", "1");
	}

	private static HashMap<String, String> currentMapCity = new HashMap<String, String>();
	/**
	 * Row treated as current by showActiveCityList.
	 */
	private static HashMap<String, String> currentActiveCity = new HashMap<String, String>();

	/**
	 * Scans PopWindowData.getActiveCityList for the row whose "value" equals id and returns {name,
	 * index as text}. The second element is the row index, not the value. No match returns the
	 * default pair ending in "0". id must be non-null, since id.equals is called on it. Example: a
	 * match on the third row gives {that row's name, "2"}.
	 */
	public static String[] getCityNameWithId(String id) {
		String s[] = { "全部归属地", "0" };

		int position = 0;

		for (HashMap<String, String> listModel : PopWindowData
				.getActiveCityList()) {

			if (id.equals(listModel.get("value"))) {

				s[1] = position + "";
				s[0] = listModel.get("name");

				return s;
			}
			position++;
		}
		return s;
	}

	/**
	 * Same lookup over the no-argument PopWindowData.getActiveMainCityList, returning {name,
	 * index}. With no match, the fixed default pair is returned. id must be non-null here too.
	 */
	public static String[] getMainCityNameWithId(String id) {
		String s[] = { "北京", "2" };

		int position = 0;

		for (HashMap<String, String> listModel : PopWindowData
				.getActiveMainCityList()) {

			if (id.equals(listModel.get("value"))) {

				s[1] = position + "";
				s[0] = listModel.get("name");

				return s;
			}
			position++;
		}
		return s;
	}

	/**
	 * Batch picker over model.batchList, shown at the screen bottom, with the panel
	 * Common.getHEIGHT(activity) minus 200dp tall. Row taps only move the adapter's mark; the OK
	 * button reports adapter.getPosition() as result and closes. Rows with isEnd or isBaoming
	 * equal to 1 cannot be chosen. A second call while it is open only dismisses it.
	 */
	public static PopupWindow showActiveSeriesLine(final Activity activity,
			int position, View view, TopicSeriesBatchsListModel model,
			final CallBack callBack) {

		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View bsLineList = View.inflate(LSBaseActivity.activity,
				R.layout.pop_active_series_line, null);

		View bg = bsLineList.findViewById(R.id.bg);

		LinearLayout layout = (LinearLayout) bsLineList
				.findViewById(R.id.layout);
		layout.getLayoutParams().height = Common.getHEIGHT(activity)
				- Common.dip2px(200);
		Button btnOk = (Button) bsLineList.findViewById(R.id.btn_ok);
		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePop();

			}
		});
		ListView list = (ListView) bsLineList.findViewById(R.id.list);

		final TopicActiveSeriesLineAdapter adapter = new TopicActiveSeriesLineAdapter(
				LSBaseActivity.activity, model.batchList);

		list.setAdapter(adapter);

		// With no incoming choice (-1) and exactly one batch that has neither isEnd nor isBaoming
		// equal to 1, that batch is preselected. Example: one open batch gives position 0; two
		// batches keep -1.
		if (position == -1 && model.batchList.size() == 1
				&& model.batchList.get(0).isEnd != 1
				&& model.batchList.get(0).isBaoming != 1) {
			adapter.setPosition(0);
		} else
			adapter.setPosition(position);

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without a callback the OK button does nothing and the popup stays open.
				if (null != callBack) {

					MyTask task = new MyTask();
					task.setresult(adapter.getPosition() + "");
					callBack.handler(task);
					closePop();
				}

			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Rows with isEnd or isBaoming equal to 1 ignore taps, so a tap never moves the
				// mark onto them.
				BatchListEntity batch = (BatchListEntity) adapter.getItem(position);
				if (batch.isEnd == 1 || batch.isBaoming == 1) {
					return;
				}
				adapter.setPosition(position);

			}
		});

		pop = new PopupWindow(bsLineList, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	/**
	 * Manager version of the batch picker. Every row can be chosen, there is no preselection
	 * beyond position, and the panel height uses Common.HEIGHT rather than a per-activity height.
	 */
	public static PopupWindow showActiveSeriesLineManager(int position,
			View view, ManagerSeriesLineListModel model, final CallBack callBack) {

		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View bsLineList = View.inflate(LSBaseActivity.activity,
				R.layout.pop_active_series_line_manager, null);

		LinearLayout layout = (LinearLayout) bsLineList
				.findViewById(R.id.layout);
		layout.getLayoutParams().height = Common.HEIGHT - Common.dip2px(200);
		View bg = bsLineList.findViewById(R.id.bg);
		Button btnOk = (Button) bsLineList.findViewById(R.id.btn_ok);

		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePop();

			}
		});

		ListView list = (ListView) bsLineList.findViewById(R.id.list);

		final TopicActiveSeriesLineManagerAdapter adapter = new TopicActiveSeriesLineManagerAdapter(
				LSBaseActivity.activity, model.batchList);

		list.setAdapter(adapter);
		adapter.setPosition(position);

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (null != callBack) {

					MyTask task = new MyTask();
					task.setresult(adapter.getPosition() + "");
					callBack.handler(task);
					closePop();
				}

			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				adapter.setPosition(position);

			}
		});

		pop = new PopupWindow(bsLineList, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	// 活动出发时间
	private static PopupWindow showNearbyActive(int position, View view,
			ArrayList<HashMap<String, String>> datalist, final CallBack callBack) {
		// Drop-down under view built from datalist, with position marked; a tap reports its index
		// as result. Unlike the other lists, the popup closes on a tap even without a callback.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View popWindowNearbyActiveTime = View.inflate(LSBaseActivity.activity,
				R.layout.pop_window_nearby_active_time, null);

		LinearLayout layout = (LinearLayout) popWindowNearbyActiveTime
				.findViewById(R.id.layout);
		View bg = popWindowNearbyActiveTime.findViewById(R.id.bg);

		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				closePop();
			}
		});

		ListView list = (ListView) popWindowNearbyActiveTime
				.findViewById(R.id.list);

		final NearByActiveTime adapter = new NearByActiveTime(
				LSBaseActivity.activity, datalist);
		list.setAdapter(adapter);
		adapter.setposition(position);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				if (null != callBack) {

					MyTask task = new MyTask();
					task.setresult(position + "");
					callBack.handler(task);
				}

				closePop();
			}
		});

		pop = new PopupWindow(popWindowNearbyActiveTime,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		// Replaces the MATCH_PARENT height with the value Common.getPopupwindowHeightInWindow
		// computes for the anchor, before the window is shown.
		pop.setHeight(Common.getPopupwindowHeightInWindow(view));

		pop.showAsDropDown(view);

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	/**
	 * Rating dialog for a joined activity, 90% of the display height. The header shows the leader
	 * when leader_userid is not "0", otherwise the creator. The star value drives the hint and
	 * panel text. Submit needs at least one star and posts reasons (below five stars), free text
	 * and order fields; on success it dismisses and sends handler(null). A server error is toasted
	 * and the dialog stays open.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static PopupWindow showMyJoinActiveEvaluate(
			final Activity activity, View view, final LSMyActivity model,
			final CallBack callBack) {

		View contentView = View.inflate(LSBaseActivity.activity,
				R.layout.my_join_active_detail_evaluate, null);

		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		// 找到布局控件
		final RelativeLayout commentView = (RelativeLayout) contentView
				.findViewById(R.id.commentView);
		final LinearLayout commentPanel = (LinearLayout) contentView
				.findViewById(R.id.commentPanel);
		final TextView leaderNameView = (TextView) contentView
				.findViewById(R.id.leaderNameView);
		final LinearLayout labelPanel = (LinearLayout) contentView
				.findViewById(R.id.labelPanel);
		final TextView labelView1 = (TextView) contentView
				.findViewById(R.id.labelView1);
		final TextView labelView2 = (TextView) contentView
				.findViewById(R.id.labelView2);
		final TextView labelView3 = (TextView) contentView
				.findViewById(R.id.labelView3);
		final TextView titleView = (TextView) contentView
				.findViewById(R.id.comentTitleView);
		final RatingBar ratingBar = (RatingBar) contentView
				.findViewById(R.id.ratingBar);
		final TextView rateInfoView = (TextView) contentView
				.findViewById(R.id.rateInfoView);
		final RelativeLayout tucaoPanel = (RelativeLayout) contentView
				.findViewById(R.id.tucaoPanel);
		RoundedImageView headerView = (RoundedImageView) contentView
				.findViewById(R.id.headerView);

		 // The checkboxes are looked up under commentView and the text box under commentPanel, so
		 // those ids must live inside those containers in the layout.
		 final CheckBox diffcultView=(CheckBox) commentView.findViewById(R.id.diffcultView);
		 final CheckBox serviceView=(CheckBox) commentView.findViewById(R.id.serviceView);
		 final CheckBox feeView=(CheckBox) commentView.findViewById(R.id.feeView);
		 final CheckBox tripView=(CheckBox) commentView.findViewById(R.id.tripView);
		 final EditText contentView2 = (EditText) commentPanel
		 .findViewById(R.id.contentView);
		// 数据赋值;
		if (!model.leader_userid.equals("0")) {
			// The title is the same in both branches; only the avatar and nickname switch between
			// leader and creator.
			ImageLoader.getInstance().displayImage(model.leader_headicon,
					headerView, ImageUtil.getclub_topic_headImageOptions());
			titleView.setText(model.title);
			leaderNameView.setText(model.leader_nickname);
		} else {
			ImageLoader.getInstance().displayImage(model.create_user_headicon,
					headerView, ImageUtil.getclub_topic_headImageOptions());
			titleView.setText(model.title);
			leaderNameView.setText(model.create_user_nickname);
		}

		// Null or empty tags hide the whole panel. Otherwise the first three at most fill the
		// labels and any others are ignored. Example: two tags show labelView1 and labelView2 and
		// hide labelView3.
		if (model.leader_tag == null || model.leader_tag.size() == 0) {
			labelPanel.setVisibility(View.GONE);
		} else {
			labelPanel.setVisibility(View.VISIBLE);
			labelView1.setVisibility(View.VISIBLE);

			labelView1.setText(model.leader_tag.get(0));

			if (model.leader_tag.size() > 1) {
				labelView2.setVisibility(View.VISIBLE);
				labelView2.setText(model.leader_tag.get(1));

				if (model.leader_tag.size() > 2) {
					labelView3.setVisibility(View.VISIBLE);
					labelView3.setText(model.leader_tag.get(2));

				} else {
					labelView3.setVisibility(View.GONE);
				}
			} else {
				labelView2.setVisibility(View.GONE);
				labelView3.setVisibility(View.GONE);
			}
		}

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

			    // The rating is truncated, so 3.5 stars counts as 3. A value of 0 matches no case
			    // and leaves the views as they were.
			    int score=(int) rating;
				switch (score) {
				case 1:
					contentView2.setHint("在这里吐槽...");
					tucaoPanel.setVisibility(View.VISIBLE);
					rateInfoView.setText("“强烈不满，我要吐槽”");
					break;
				case 2:
					contentView2.setHint("在这里吐槽...");
					tucaoPanel.setVisibility(View.VISIBLE);
					rateInfoView.setText("“不是很满意”");
					break;
				case 3:
					contentView2.setHint("在这里吐槽...");
					tucaoPanel.setVisibility(View.VISIBLE);
					rateInfoView.setText("“一般般吧”");
					break;
				case 4:
					contentView2.setHint("在这里吐槽...");
					tucaoPanel.setVisibility(View.VISIBLE);
					rateInfoView.setText("“还不错吧”");
					break;
				case 5:
					contentView2.setHint("您宝贵的建议...");
					tucaoPanel.setVisibility(View.GONE);
					rateInfoView.setText("“难忘的体验”");
					break;

				}
			}
		});

		View doneButton = contentView.findViewById(R.id.doneButton);

		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    
				int score=(int) ratingBar.getRating();
				// Zero stars stops the submit with a toast, and no request is made.
				if(score==0){
				    
				    Toast.makeText(activity, "请先打个星级吧", Toast.LENGTH_LONG).show();
				    return;
				}
				
				String y="";
				
				StringBuffer sb =new StringBuffer("");
				// Reasons are only gathered below five stars. They are joined with "_" in the
				// fixed order trip, difficulty, fee, service, whatever order they were ticked in.
				// Example: fee and trip ticked give "行程问题_费用问题". At five stars, comment is sent
				// empty even if boxes are ticked.
				if(score<5){
				//拼接评论信息; 
	    		
	    		if(tripView.isChecked()){
	    		    
	    		    if(sb.length()==0){
	    			sb.append("行程问题");
	    		    }
	    		    else{
	    			sb.append("_行程问题");
	    		    }
	    		}    		    
	    		if(diffcultView.isChecked()){
	    		    
	    		     if(sb.length()==0){
	    			 sb.append("难度问题");
		    		    }
		    		    else{
		    			sb.append("_难度问题");
		    		    }
	    		}
	    		if(feeView.isChecked()){
	    		    
	    		     if(sb.length()==0){
	    			 sb.append("费用问题");
		    		    }
		    		    else{
		    			sb.append("_费用问题");
		    		    }

	    		}	  
	    		
	    		if(serviceView.isChecked()){
	    		    
	    		     if(sb.length()==0){
	    			 sb.append("服务态度问题");
		    		    }
		    		    else{
		    			sb.append("_服务态度问题");
		    		    }

	    		}	       		
				}
				
				
				String r =contentView2.getEditableText().toString();
				if(r!=null){
				    
				    y=r;
				}
				
				
				String strr= C.MY_ACTIVITY_ADD_COMMENT_NEW;
				// star is the truncated score and user_id comes from the logged-in user;
				// activity_code is only sent when it is non-null.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("comment", sb.toString());
				params.put("custom", y);
				params.put("star", score);
				params.put("user_id", DataManager.getInstance().getUser().getUser_id());
				params.put("ordercode", model.ordercode);
				params.put("login_id", 153);	
				
				params.put("leader_userid", model.leader_userid);
				params.put("create_userid", model.create_userid);
				params.put("club_id", model.club_id);
				params.put("batch_id",model.batch);
				if(model.activity_code!=null){
				    params.put("activity_code", model.activity_code);   
				}
				
				// The handler reads model1.error rather than the task; a non-empty error keeps the
				// dialog open.
				final BaseModel model1 = new BaseModel();
				MyRequestManager.getInstance().requestPost(strr,
						params,
						model1,
						new CallBack() {
							@Override
							public void handler(MyTask task) {
							    
							 if(model1.error!=null && model1.error.length()>0){
								 Toast.makeText(activity, model1.error, Toast.LENGTH_LONG).show();
							     return;
							 }
							    
							    Common.toast("感谢您的评价");
							    dialog.dismiss();
							    
							    if(callBack!=null){
								callBack.handler(null);
							    }
							}
						});	 			    
			}
		});

		View closeButton = contentView.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Example: on a 1080 x 2000 display, the dialog window is 1080 wide and 1800 tall.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.height = (int) (Common.getDisplay(activity).y * 0.9);
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return null;
	}

	/**
	 * Bottom sheet over change_sex_dialog. nan_tv reports "1" and nv_tv reports "0"; those taps
	 * leave the dialog open, so the caller dismisses it through the returned Dialog. The
	 * background and close image dismiss without a result.
	 */
	public static Dialog showChangeSexDialog(final Activity activity,
			final String sex, final ResultListener callBack) {
		View contentView = View.inflate(activity, R.layout.change_sex_dialog,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View bgView = contentView.findViewById(R.id.bg_view);
		View nanView = contentView.findViewById(R.id.nan_tv);
		View nvView = contentView.findViewById(R.id.nv_tv);
		View closeView = contentView.findViewById(R.id.close_img);
		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		nanView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onResult("1");
				}
			}
		});
		nvView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onResult("0");
				}
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The window takes the full display width and sits at the bottom, with its height set by
		// the content.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Bottom sheet listing the entries of gatherModel through JihediAdapter, which also receives
	 * callBack. A row tap stores the index in gatherModel.index, reports it and dismisses.
	 */
	public static Dialog showChooseLocationDialog(final Activity activity,
			final GatherModel gatherModel, final ResultListener callBack) {
		View contentView = View.inflate(activity,
				R.layout.change_active_location_dialog, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View bgView = contentView.findViewById(R.id.bg_view);
		ListView listView = (ListView) contentView.findViewById(R.id.listview);
		View closeView = contentView.findViewById(R.id.close_img);
		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setAdapter(new JihediAdapter(activity, gatherModel, callBack));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (gatherModel != null) {
					gatherModel.index = position;
				}
				if (callBack != null) {
					callBack.onResult(position);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Date picker sheet starting on 1 January 1990 (DatePicker months count from 0) and capped at
	 * the current time. OK dismisses, then reports year, month and day with the month shifted to
	 * 1-based. Example: picker month 0, day 15 reports (y, 1, 15).
	 */
	public static Dialog showChooseDateDialog(final Activity activity,
			final ResultListener callBack) {
		View contentView = View.inflate(activity, R.layout.choose_date_dialog,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View bgView = contentView.findViewById(R.id.bg_view);
		View cancelView = contentView.findViewById(R.id.borth_cancle);
		View okView = contentView.findViewById(R.id.borth_ok);
		final DatePicker datePicker = (DatePicker) contentView
				.findViewById(R.id.choose_borth_dp);
		datePicker.init(1990, 0, 1, null);
		datePicker.setMaxDate(System.currentTimeMillis());
		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int y = datePicker.getYear();
				int m = datePicker.getMonth() + 1;
				int d = datePicker.getDayOfMonth();
				if (callBack != null) {
					callBack.onResult(y, m, d);
				}
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * The callback receives list.get(position) itself. The adapter's mark is moved after that, then
	 * the dialog closes.
	 */
	public static Dialog showChooseIDTypeDialog(final Activity activity,
			final List list, final ResultListener callBack) {
		View contentView = View.inflate(activity,
				R.layout.change_id_type_dialog, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View bgView = contentView.findViewById(R.id.bg_view);
		ListView listView = (ListView) contentView.findViewById(R.id.listview);
		View closeView = contentView.findViewById(R.id.close_img);
		View rr = contentView.findViewById(R.id.rr);
		// INVISIBLE hides rr while keeping its space in the layout.
		rr.setVisibility(View.INVISIBLE);
		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The adapter receives callBack too. The row tap below reports the raw list element, since
		// list is untyped.
		final IdTypeAdapter adapter = new IdTypeAdapter(activity, list, callBack);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (callBack != null) {
					callBack.onResult(list.get(position));
				}
				adapter.change(position);
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Share sheet for a mini video. The delete row appears only when code is non-empty and deletes
	 * through the share controller. nan_tv fetches share data for id as TYPE_DYNAMIC and passes it
	 * to ShareMimiProgram when the reply comes, after the dialog has closed. nv_tv sets
	 * PosterImageUrl.url and calls ShareWXCircleCard(id). Every dismissal clears PosterImageUrl.
	 */
	public static Dialog showMiniVideoShareDialog(final Activity activity,
			final String id, final String code, final CallBack callBack) {
		View contentView = View.inflate(activity,
				R.layout.mini_video_share_dialog, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		final ControllerAssistant controllerAssistant = new MaxShareControllerNew(
				activity, callBack).getControllerAssistant();
		View bgView = contentView.findViewById(R.id.bg_view);
		View nanView = contentView.findViewById(R.id.nan_tv);
		View nvView = contentView.findViewById(R.id.nv_tv);
		View deleteView = contentView.findViewById(R.id.delete_tv);
		View closeView = contentView.findViewById(R.id.close_img);

		if (Common.notEmpty(code)) {
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					controllerAssistant.deleteDynamic(code);
					dialog.dismiss();
				}
			});
		}else {
			deleteView.setVisibility(View.GONE);
		}
		
		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		nanView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PostParam p = new CommonShare.PostParam();
				p.id = id;
				p.type = CommonShare.TYPE_DYNAMIC;
				CommonShare.getShareCommon(activity, p, new EasyCallBack<ShareCommonModel>() {
					@Override
					public void handle(ShareCommonModel model) {
						controllerAssistant.ShareMimiProgram(model.shareInfo);
					}
				});
				dialog.dismiss();
			}
		});
		nvView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The poster url is set before the share call; the dismiss listener clears it
				// after dismiss() below.
				PosterImageUrl.url = PosterImageUrl.miniVideoUrl;
				controllerAssistant.ShareWXCircleCard(id);
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				PosterImageUrl.clear();
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Same sheet for an equipment list, driven by postParam. nan_tv dismisses first and then
	 * fetches share data for postParam. nv_tv sets the equipment poster url and calls
	 * ShareWXCircleCard with postParam.id.
	 */
	public static Dialog showEquipQingDanShareDialog(final Activity activity,
			final PostParam postParam, final CallBack callBack) {
		View contentView = View.inflate(activity,
				R.layout.equip_qing_dan_share_dialog, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		final ControllerAssistant controllerAssistant = new MaxShareControllerNew(
				activity, callBack).getControllerAssistant();
		View bgView = contentView.findViewById(R.id.bg_view);
		View nanView = contentView.findViewById(R.id.nan_tv);
		View nvView = contentView.findViewById(R.id.nv_tv);
		View closeView = contentView.findViewById(R.id.close_img);
		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		nanView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CommonShare.getShareCommon(activity, postParam, new EasyCallBack<ShareCommonModel>() {
					@Override
					public void handle(ShareCommonModel model) {
						controllerAssistant.ShareMimiProgram(model.shareInfo);
					}
				});
			}
		});
		nvView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PosterImageUrl.url = PosterImageUrl.equipPosterUrl;
				controllerAssistant.ShareWXCircleCard(postParam.id);

				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				PosterImageUrl.clear();			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Reuses change_sex_dialog with relabelled text as an unfollow confirmation. OK reports 0 and
	 * cancel reports 1, both after dismissing; the close image and background dismiss with no
	 * report.
	 */
	public static Dialog showUnFollowDialog(final Activity activity,
			final ResultListener callBack) {
		View contentView = View.inflate(activity, R.layout.change_sex_dialog,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View bgView = contentView.findViewById(R.id.bg_view);
		TextView okView = (TextView) contentView.findViewById(R.id.nan_tv);
		TextView cancelView = (TextView) contentView.findViewById(R.id.nv_tv);
		TextView titleView = (TextView) contentView.findViewById(R.id.rr);
		View closeView = contentView.findViewById(R.id.close_img);

		titleView.setText("确定不再关注？");
		okView.setText("确定");
		cancelView.setText("取消");

		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.onResult(0);
				}
			}
		});
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.onResult(1);
				}
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Same layout relabelled as a head image picker. The photo row reports 0 and the album row
	 * reports 1, each after dismissing.
	 */
	public static Dialog showChangeUserHeadImgDialog(Activity activity,
			final ResultListener callBack) {
		View contentView = View.inflate(activity, R.layout.change_sex_dialog,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View bgView = contentView.findViewById(R.id.bg_view);
		TextView takePhotoView = (TextView) contentView
				.findViewById(R.id.nan_tv);
		TextView albumView = (TextView) contentView.findViewById(R.id.nv_tv);
		TextView titleView = (TextView) contentView.findViewById(R.id.rr);
		View closeView = contentView.findViewById(R.id.close_img);

		titleView.setText("替换头像");
		takePhotoView.setText("拍照");
		albumView.setText("从手机相册选择");

		bgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		takePhotoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.onResult(0);
				}
			}
		});
		albumView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBack != null) {
					callBack.onResult(1);
				}
			}
		});
		dialog.setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Common.getDisplay(activity).x;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Grid of filter tags under view. A span above 0 sets the column count, and span 2 also widens
	 * spacing and padding. Tapping the selected tag clears it, reports an empty result and closes;
	 * any other tag moves the selection and reports its tagId. A second call while it is open only
	 * dismisses it.
	 */
	public static PopupWindow showFilterMenu(final Activity activity,
			final List<ListEntity> list, View view, final CallBack callBack,
			int span) {

		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View clubList = View.inflate(LSBaseActivity.activity,
				R.layout.filter_gridview, null);
		MyGridView gridView = (MyGridView) clubList.findViewById(R.id.grid);
		if (span > 0) {
			gridView.setNumColumns(span);
		}
		
		if (span == 2) {
			gridView.setHorizontalSpacing(Common.dip2px(50));
			gridView.setPadding(Common.dip2px(50), Common.dip2px(30), Common.dip2px(50), Common.dip2px(50));
		}

		final PopListAdapter.ThreeGrid adapter = new PopListAdapter.ThreeGrid(activity, list);

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// A null item ends the tap with the grid still open.
				ListEntity m = (ListEntity) adapter.getItem(position);
				if (m == null) {
					return;
				}
				int select = adapter.getSelect();
				// Tapping the current tag deselects it. callBack is called on this path without a
				// null check, so it must be non-null.
				if (select == position) {
					m.select = 0;
					adapter.setSelect(-1);// 取消排序
					MyTask task2 = new MyTask();
					task2.setresult("");
					callBack.handler(task2);
					closePop();
					return;
				}
				// Example: with tag 1 selected, tapping tag 3 sets item 1's select to 0, item 3's
				// to 1 and the adapter's selection to 3, then reports item 3's tagId.
				if (select != -1) {
					ListEntity m2 = (ListEntity) adapter.getItem(select);
					m2.select = 0;// 取消已选择；设置其他的未选择状态。
				}

				m.select = 1;// 设置已选择；
				adapter.setSelect(position);// 设置当前选择的position;

				if (null != callBack) {
					MyTask task = new MyTask();
					task.setresult(m.tagId + "");
					callBack.handler(task);
				}

				closePop();

			}
		});

		pop = new PopupWindow(clubList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		int height = Common.getPopupwindowHeightInWindow(view);

		pop.setHeight(height);
		pop.showAsDropDown(view);

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	/**
	 * Month grid under view, span columns. A tap chooses the entry (select 1) and reports it as the
	 * task's resultModel; a tap on the chosen one clears it and reports a null resultModel. The list
	 * then closes; closing it reports null, as the other filters do.
	 */
	public static PopupWindow showMonthFilter(final Activity activity,
			final List<? extends FilterGetName> list, View view, final CallBack callBack, int span) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}
		// Names are copied once; only the text color follows getSelect, which is read on each
		// getView.
		List<String> names = new ArrayList<String>();
		for (FilterGetName item : list) {
			names.add(item.getName());
		}
		android.widget.GridView listView = new android.widget.GridView(activity);
		listView.setNumColumns(span);
		listView.setBackgroundColor(Color.WHITE);
		// android.R.layout.simple_list_item_1 is a single TextView, which the cast in getView
		// relies on.
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView text = (TextView) super.getView(position, convertView, parent);
				text.setGravity(Gravity.CENTER);
				text.setTextColor(activity.getResources().getColor(list.get(position).getSelect() == 1 ? R.color.text_color_green : R.color.color_six));
				return text;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// clear is read before every entry is reset, so tapping the chosen entry leaves
				// none selected, while any other tap leaves exactly that one selected. Example:
				// with A chosen, tapping A sets all to 0 and sends a null resultModel; tapping B
				// leaves only B at 1 and sends B.
				FilterGetName chosen = list.get(position);
				boolean clear = chosen.getSelect() == 1;
				for (FilterGetName item : list) {
					item.setSelect(0);
				}
				chosen.setSelect(clear ? 0 : 1);
				if (callBack != null) {
					MyTask task = new MyTask();
					task.setResultModel(clear ? null : chosen);
					callBack.handler(task);
				}
				closePop();
			}
		});
		pop = new PopupWindow(listView, LayoutParams.MATCH_PARENT, Common.getPopupwindowHeightInWindow(view));
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.showAsDropDown(view);
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (callBack != null) {
					callBack.handler(null);
				}
			}
		});
		return pop;
	}

	/**
	 * Sort list under view, using NearByNewSort. Tapping the current choice only closes; any other
	 * row clears the old choice, marks the new one and reports its rule as result. A second call
	 * while it is open only dismisses it.
	 */
	public static PopupWindow showFilterConditionList(View view, List<OrderListEntity> alist,
			final CallBack callBack) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View clubList = View.inflate(LSBaseActivity.activity, R.layout.pop_window_nearby_active_time, null);
		View bg = clubList.findViewById(R.id.bg);

		bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closePop();
			}
		});

		ListView list = (ListView) clubList.findViewById(R.id.list);

		final NearByNewSort adapter = new NearByNewSort(LSBaseActivity.activity, alist);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				OrderListEntity order = (OrderListEntity) adapter.getItem(position);
				int select = adapter.getPostion();
				if (position == select) {
					closePop();
					return;
				}
				if (select != -1) {
					OrderListEntity order2 = (OrderListEntity) adapter.getItem(select);
					order2.select = 0;
				}
				order.select = 1;// 设置当前状态；

				if (null != callBack) {
					MyTask task = new MyTask();
					task.setresult(order.rule + "");
					callBack.handler(task);
				}
				closePop();
			}
		});

		pop = new PopupWindow(clubList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		pop.setHeight(Common.getPopupwindowHeightInWindow(view));
		pop.showAsDropDown(view);

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});
		return pop;
	}

	public static PopupWindow showRefundOrChange(final Activity activity, int position, View view, List<String> itemList,
			String title, final CallBack callBack) {
		// A null or empty list returns before pop is touched, so an open popup stays open.
		if (itemList == null || itemList.size() == 0) {
			return null;
		}

		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}

		View clubList = View.inflate(LSBaseActivity.activity, R.layout.equip_refund_change_reason_pop, null);
		View bg = clubList.findViewById(R.id.bg);

		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePop();
			}
		});

		ListView list = (ListView) clubList.findViewById(R.id.list);
		TextView tvTitle = (TextView) clubList.findViewById(R.id.title);
		ImageView cancelBtn = (ImageView) clubList.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closePop();
			}
		});
		tvTitle.setText(title);
		final ArrayList<HashMap<String, String>> alist = new ArrayList<>();

		// Each reason becomes a map with "name" and select "0", so nothing starts marked.
		for (int i = 0; i < itemList.size(); i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("name", itemList.get(i));
			map.put("select", "0");
			alist.add(map);
		}

		final EquipRefundAdapter adapter = new EquipRefundAdapter(activity, alist);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				if (null != callBack) {
					// setMap marks the tapped row and writes "0" into currentMapClub, the map
					// shared with the club list.
					setMap((HashMap<String, String>) adapter.getItem(position), currentMapClub);

					String name = alist.get(position).get("name");
					MyTask task = new MyTask();
					task.setresult(name);
					callBack.handler(task);
					closePop();
				}
			}
		});

		pop = new PopupWindow(clubList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (callBack != null) {

					callBack.handler(null);
				}
			}
		});

		return pop;
	}

	/**
	 * Does nothing when no popup exists or it is hidden. Dismissal runs the window's dismiss
	 * listener, so closing after a tap also delivers whatever that listener sends.
	 */
	public static void closePop() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();

		}
	}

	/**
	 * 运动世界运动详情的弹窗---简易版本
	 * 
	 * @param context
	 * @param itemList
	 * @param maxColumnNum
	 *            显示几列
	 * @param checkedIndex 列表默认选中的index
	 * @param decoration item之间的分割线
	 * @param dismissListener
	 * @param onItemClickListener
	 * @return
	 */
	public static PopupWindow showExerciseDetail(final Context context, List<String> itemList, int maxColumnNum,
			int checkedIndex, FirstAndLastItemDecoration decoration, PopupWindow.OnDismissListener dismissListener,
			PopListAdapter.OnItemClickListener onItemClickListener) {
		// Builds the popup but does not show it; the caller positions it. An open popup is
		// dismissed first and the new one replaces it in pop, so closePop can close it later.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.pop_esxercise_detail, null);
		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		GridLayoutManager layoutManager = new GridLayoutManager(context, maxColumnNum);
		mRecyclerView.setLayoutManager(layoutManager);
		if (decoration != null) {
			mRecyclerView.addItemDecoration(decoration);
		}
		// Only index checkedIndex is marked; -1 or any index outside the list marks none. Example:
		// three items with checkedIndex 1 give false, true, false.
		List<CheckModel> taskList = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++) {
			if (checkedIndex == -1) {
				taskList.add(new CheckModel(itemList.get(i), false));
			} else if (checkedIndex == i) {
				taskList.add(new CheckModel(itemList.get(i), true));
			} else {
				taskList.add(new CheckModel(itemList.get(i), false));
			}
		}
		final ExerciseDetailAdapter adapter = new ExerciseDetailAdapter(taskList);
		adapter.setOnItemClickListener(onItemClickListener);
		mRecyclerView.setAdapter(adapter);

		// The dismiss listener is the caller's, so this window sends nothing through a CallBack.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop.setOnDismissListener(dismissListener);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		return pop;
	}

	/**
	 * 运动世界运动详情的弹窗---列表版本
	 * 
	 * @param context
	 * @param itemList
	 * @param checkedIndex 列表默认选中的index
	 * @param decoration item之间的分割线
	 * @param dismissListener
	 * @param onItemClickListener
	 * @return
	 */
	public static PopupWindow showExerciseDetailList(final Context context, List<String> itemList, int checkedIndex,
			FirstAndLastItemDecoration decoration, PopupWindow.OnDismissListener dismissListener,
			PopListAdapter.OnItemClickListener onItemClickListener) {
		// Vertical list version of showExerciseDetail, with the same marking and the same window
		// that the caller shows and gives a dismiss listener.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.pop_esxercise_detail_list, null);
		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		mRecyclerView.setLayoutManager(layoutManager);
		if (decoration != null) {
			mRecyclerView.addItemDecoration(decoration);
		}
		List<CheckModel> taskList = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++) {
			if (checkedIndex == -1) {
				taskList.add(new CheckModel(itemList.get(i), false));
			} else if (checkedIndex == i) {
				taskList.add(new CheckModel(itemList.get(i), true));
			} else {
				taskList.add(new CheckModel(itemList.get(i), false));
			}
		}
		final ExerciseDetailAdapterList adapter = new ExerciseDetailAdapterList(taskList);
		adapter.setOnItemClickListener(onItemClickListener);
		mRecyclerView.setAdapter(adapter);

		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop.setOnDismissListener(dismissListener);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		return pop;
	}

	public static PopupWindow showClubDetails(final Context context, List<String> itemList, int checkedIndex,
			PopupWindow.OnDismissListener dismissListener, PopListAdapter.OnItemClickListener onItemClickListener) {
		// Three-column grid version with a fixed decoration of 6 vertical and 5 horizontal spacing
		// on every item, first and last included. Marking and showing follow showExerciseDetail.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.pop_esxercise_detail, null);
		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
				.setTopSpace(6.0F)
				.setBottomSpace(6.0F)
				.setLeftSpace(5.0F)
				.setRightSpace(5.0F)
				.setFirstLeftSpace(5.0F)
				.setFirstRightSpace(5.0F)
				.setFirstTopSpace(6.0F)
				.setFirstBottomSpace(6.0F)
				.setLastTopSpace(6.0F)
				.setLastBottomSpace(6.0F)
				.setLastLeftSpace(5.0F)
				.setLastRightSpace(5.0F)
				.build());
		List<CheckModel> taskList = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++) {
			if (checkedIndex == -1) {
				taskList.add(new CheckModel(itemList.get(i), false));
			} else if (checkedIndex == i) {
				taskList.add(new CheckModel(itemList.get(i), true));
			} else {
				taskList.add(new CheckModel(itemList.get(i), false));
			}
		}
		final ClubDetailsAdapter adapter = new ClubDetailsAdapter(taskList);
		adapter.setOnItemClickListener(onItemClickListener);
		mRecyclerView.setAdapter(adapter);

		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop.setOnDismissListener(dismissListener);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		return pop;
	}

	/**
	 * Last filter state confirmed with OK: 0 none, 1 only tvDynamic, 2 only tvTopic, 3 both. The
	 * parameter of the same name in showSearchContentFilter shadows it, so the method writes to it
	 * through the class name.
	 */
	private static int selectType=0;
	/**
	 * 动态、话题筛选弹框
	 * @param activity
	 * @param view
	 * @param selectType
	 * @param callBack
	 */
	public static PopupWindow showSearchContentFilter(final Activity activity,
			View view,int selectType, final CallBack callBack) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return pop;
		}
		PopWindowUtil.selectType = selectType;
		View clubList = View.inflate(LSBaseActivity.activity, R.layout.content_filter_pop, null);
		final TextView tvTopic,tvDynamic;
		TextView resetView,okButton;
		tvTopic=(TextView) clubList.findViewById(R.id.tvTopic);
		tvDynamic=(TextView) clubList.findViewById(R.id.tvDynamic);
		resetView=(TextView) clubList.findViewById(R.id.tvReset);
		okButton=(TextView) clubList.findViewById(R.id.tvOK);
		
		// Each TextView's tag holds an Integer 0 or 1 as its toggle state. Every branch sets both
		// tags, because the click handlers cast getTag to int. An unknown type clears both tags
		// but keeps the layout's backgrounds.
		switch (selectType) {
			case 0:
				// 都没有
				tvTopic.setBackgroundResource(0);
				tvDynamic.setBackgroundResource(0);

				tvTopic.setTag(0);
				tvDynamic.setTag(0);
				break;
			case 1:
				// 动态
				tvTopic.setBackgroundResource(0);
				tvDynamic.setBackgroundResource(R.drawable.round_f2f2f2_bg);

				tvTopic.setTag(0);
				tvDynamic.setTag(1);
				break;
			case 2:
				// 话题
				tvTopic.setBackgroundResource(R.drawable.round_f2f2f2_bg);
				tvDynamic.setBackgroundResource(0);

				tvTopic.setTag(1);
				tvDynamic.setTag(0);
				break;
			case 3:
				// 都有
				tvTopic.setBackgroundResource(R.drawable.round_f2f2f2_bg);
				tvDynamic.setBackgroundResource(R.drawable.round_f2f2f2_bg);

				tvTopic.setTag(1);
				tvDynamic.setTag(1);
				break;
			default:
				tvTopic.setTag(0);
				tvDynamic.setTag(0);
				break;
		}

		tvTopic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles only the tag and background; nothing is reported until OK or reset.
				if (1 == (int)tvTopic.getTag()) {
					tvTopic.setBackgroundResource(0);
					tvTopic.setTag(0);
				}else{
					tvTopic.setBackgroundResource(R.drawable.round_f2f2f2_bg);
					tvTopic.setTag(1);
				}
			}
		});

		tvDynamic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 ==(int) tvDynamic.getTag()) {
					tvDynamic.setBackgroundResource(0);
					tvDynamic.setTag(0);
				}else{
					tvDynamic.setBackgroundResource(R.drawable.round_f2f2f2_bg);
					tvDynamic.setTag(1);
				}
			}
		});
		// 重置
		resetView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing first also fires the dismiss listener, so besides handlerCancel(null)
				// the callback receives handlerError(null).
				closePop();
				if (null == callBack) {
					return;
				}
				callBack.handlerCancel(null);
			}
		});
		
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)  {
				closePop();
				// Tags are read after closePop, while the views still exist. Example: tvTopic 1
				// and tvDynamic 0 give 2; both 1 give 3. The value is stored in selectType and
				// sent in task.RequestCode.
				int flag1= (int) tvTopic.getTag();
				int flag2= (int) tvDynamic.getTag();
				if (flag1==0 && flag2==0) {
					PopWindowUtil.selectType=0;
				}else if (flag1==1 && flag2==1) {
					PopWindowUtil.selectType=3;
				}else if (flag2==1) {
					PopWindowUtil.selectType=1;
				} else if (flag1==1) {
					PopWindowUtil.selectType=2;
				}else {
					PopWindowUtil.selectType=0;
				}
				if (null == callBack) {
					return;
				}

				MyTask task = new MyTask();
				task.RequestCode =PopWindowUtil.selectType;
				callBack.handler(task);
			}
		});
		pop = new PopupWindow(clubList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		pop.showAsDropDown(view);
		// Runs on every close, OK and reset included, so handlerError(null) follows each of them.
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				closePop();
				if (null == callBack) {
					return;
				}
				callBack.handlerError(null);
			}
		});
		return pop;
	}

	/**
	 * Rows for showRefundOrChange: the "name" text, green when select is "1" and color_six
	 * otherwise, with the divider hidden on the last row.
	 */
	static class EquipRefundAdapter extends MyBaseAdapter {

		public EquipRefundAdapter(Activity activity, ArrayList list) {
			super(activity, list);
		}

		@Override
		public View setView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Recycled rows reuse the Holder stored in the tag instead of looking views up again.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.equip_refund_pop_item, null);
				holder = new Holder();
				holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
				holder.iv_line = convertView.findViewById(R.id.iv_line);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			HashMap<String, String> m = (HashMap<String, String>) getItem(position);

			// A null item returns the view as it is, which for a recycled view still shows its
			// earlier row.
			if (m == null) {
				return convertView;
			}

			if ("1".equals(m.get("select"))) {

				holder.tv_all.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
			} else {
				holder.tv_all.setTextColor(mContext.getResources().getColor(R.color.color_six));
			}

			// Both branches set the divider, because a recycled view may still have the GONE set
			// for a last row.
			if (position == getCount() - 1) {
				holder.iv_line.setVisibility(View.GONE);
			}else {
				holder.iv_line.setVisibility(View.VISIBLE);
			}
			
			holder.tv_all.setText(m.get("name"));

			return convertView;
		}

		class Holder {

			TextView tv_all;
			View iv_line;
		}

	}

	/**
	 * Province rows for the city popups, keyed on CitylistEntity.select: "1" shows tv_select and
	 * colors the name, and any other value hides the mark.
	 */
	static class ActiveCityMainList extends MyBaseAdapter {

		public ActiveCityMainList(Activity activity, ArrayList list) {
			super(activity, list);
		}

		@Override
		public View setView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.active_all_times_chose_item, null);
				holder = new Holder();
				holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
				holder.tv_select = (ImageView) convertView.findViewById(R.id.tv_select);
				holder.iv_line = convertView.findViewById(R.id.iv_line);
				holder.location_ll = (LinearLayout) convertView.findViewById(R.id.location_ll);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			CitylistEntity m = (CitylistEntity) getItem(position);

			if (m == null) {
				return convertView;
			}

			// location_ll is always INVISIBLE here, so it keeps its space.
			holder.location_ll.setVisibility(View.INVISIBLE);

			if ("1".equals(m.select)) {

				holder.tv_select.setVisibility(View.VISIBLE);
				holder.tv_all.setTextColor(Color.parseColor("#d59c01"));
			} else {
				holder.tv_select.setVisibility(View.INVISIBLE);
				holder.tv_all.setTextColor(mContext.getResources().getColor(
						R.color.text_color_black));
			}

			if (position == getCount() - 1) {
				holder.iv_line.setVisibility(View.GONE);
			}else {
				holder.iv_line.setVisibility(View.VISIBLE);
			}
			
			holder.tv_all.setText(m.name);

			return convertView;
		}

		class Holder {

			TextView tv_all;
			ImageView tv_select;
			View iv_line;
			LinearLayout location_ll ;
		}

	}

	/**
	 * Rows for the map-based lists: select "1" shows tv_select with green text. The location block
	 * is hidden with GONE, so unlike in ActiveCityMainList it takes no space.
	 */
	static class ActiveAllTimesAdapter extends MyBaseAdapter {

		public ActiveAllTimesAdapter(Activity activity, ArrayList list) {
			super(activity, list);
		}

		@Override
		public View setView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.active_all_times_chose_item, null);
				holder = new Holder();
				holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
				holder.tv_select = (ImageView) convertView.findViewById(R.id.tv_select);
				holder.iv_line = convertView.findViewById(R.id.iv_line);
				holder.gps_ll = (LinearLayout) convertView.findViewById(R.id.location_ll);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			HashMap<String, String> m = (HashMap<String, String>) getItem(position);

			if (m == null) {
				return convertView;
			}

			if ("1".equals(m.get("select"))) {

				holder.tv_select.setVisibility(View.VISIBLE);
				holder.tv_all.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
			} else {
				holder.tv_select.setVisibility(View.INVISIBLE);
				holder.tv_all.setTextColor(mContext.getResources().getColor(R.color.color_six));
			}

			if (position == getCount() - 1) {
				holder.iv_line.setVisibility(View.GONE);
			}else {
				holder.iv_line.setVisibility(View.VISIBLE);
			}
			
			holder.tv_all.setText(m.get("name"));
			holder.gps_ll.setVisibility(View.GONE);
			

			return convertView;
		}

		class Holder {

			TextView tv_all;
			ImageView tv_select;
			View iv_line;
			LinearLayout gps_ll ;
		}
	}

}
