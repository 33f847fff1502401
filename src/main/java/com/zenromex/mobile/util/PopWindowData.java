package com.zenromex.mobile.util;

import com.zenromex.mobile.club.model.ActiveMainCityListModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of PopWindowUtil's pickers, each a map of "name", "value" and "select" ("1" chosen). The
 * provinces come from the server (getActiveMainCityList with a location) and are kept for the pickers
 * that list them; every list starts with its "all" row, value "0".
 */
public class PopWindowData {

	private static final ArrayList<ActiveMainCityListModel.CitylistEntity> provinces = new ArrayList<ActiveMainCityListModel.CitylistEntity>();

	/** Asks for the provinces near a location; the callback gets the ActiveMainCityListModel. */
	public static void getActiveMainCityList(String latitude, String longitude, final CallBack callBack) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		MyRequestManager.getInstance().requestPostNoDialog(C.ACTIVE_MAIN_CITY_LIST, map, new ActiveMainCityListModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				ActiveMainCityListModel model = (ActiveMainCityListModel) task.getResultModel();
				if (model != null && model.provinceList != null) {
					provinces.clear();
					provinces.addAll(model.provinceList);
				}
				callBack.handler(task);
			}

			@Override
			public void handlerError(MyTask task) {
				callBack.handlerError(task);
			}
		});
	}

	/** The provinces last fetched. */
	public static ArrayList<HashMap<String, String>> getActiveMainCityList() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (ActiveMainCityListModel.CitylistEntity province : provinces)
			list.add(row(province.name, province.id, "1".equals(province.select)));
		return list;
	}

	/** "全部归属地", then the provinces last fetched. */
	public static ArrayList<HashMap<String, String>> getActiveCityList() {
		ArrayList<HashMap<String, String>> list = getActiveMainCityList();
		list.add(0, row("全部归属地", "0", true));
		return list;
	}

	public static ArrayList<HashMap<String, String>> getTopicClub() {
		return all("全部俱乐部");
	}

	public static ArrayList<HashMap<String, String>> getActiveTime() {
		return all("全部时间");
	}

	private static ArrayList<HashMap<String, String>> all(String name) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.add(row(name, "0", true));
		return list;
	}

	private static HashMap<String, String> row(String name, String value, boolean select) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("name", name);
		row.put("value", value);
		row.put("select", select ? "1" : "0");
		return row;
	}
}
