package com.zenromex.mobile.application.data;

import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;

/**
 * Holds the signed-in user. The user is read from SharedPreferencesHelper on first use and written
 * back by setUser, so a sign-in survives a restart.
 */
public class DataManager {

    private static DataManager instance;

    private UserBean user;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** Never null: with nobody signed in, a user with empty fields. */
    public UserBean getUser() {
        if (user == null) {
            user = SharedPreferencesHelper.getUser();
        }
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user == null ? new UserBean() : user;
        SharedPreferencesHelper.saveUser(this.user);
    }

    public void setLogin_flag(boolean login) {
        SharedPreferencesHelper.saveLoginFlag(login);
    }
}
