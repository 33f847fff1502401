/*
 * Posts the signed-in user's id to the contacts-list endpoint without a waiting dialog, and has
 * MyRequestManager parse the reply into an ApplyContactsListModel for the caller's CallBack.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.club.model.ApplyContactsListModel;
import com.zenromex.mobile.engine.base.CallBack;

import java.util.HashMap;

/** The signed-in user's saved contacts (user_list), for prefilling an application form. */
public class ContactsUtil {

	private static ContactsUtil instance;

	/**
	 * Synchronized so that concurrent first calls still create one shared instance.
	 */
	public static synchronized ContactsUtil getInstance() {
		if (instance == null)
			instance = new ContactsUtil();
		return instance;
	}

	public void getContactsList(CallBack callBack) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", Common.getUserId());
		MyRequestManager.getInstance().requestPostNoDialog(C.CONTACTS_LIST, map, new ApplyContactsListModel(), callBack);
	}
}
