/*
 * A plain data holder: six String fields, each read and written by its own getter and setter, with
 * no checks or conversion anywhere.
 */
package com.zenromex.mobile.application.data;

/**
 * The signed-in user. DataManager keeps it and saves it through SharedPreferencesHelper; an empty
 * user_id means nobody is signed in.
 */
public class UserBean {

    /**
     * Every field starts as an empty string, so a fresh UserBean, such as the one
     * DataManager.setUser makes for null, returns "" from each getter. A setter given null stores
     * null, and that guarantee is then lost.
     */
    private String user_id = "";
    private String userIdEncrypt = "";
    private String nickname = "";
    private String headicon = "";
    private String sex = "";
    private String accountType = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUserIdEncrypt() {
        return userIdEncrypt;
    }

    public void setUserIdEncrypt(String userIdEncrypt) {
        this.userIdEncrypt = userIdEncrypt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadicon() {
        return headicon;
    }

    public void setHeadicon(String headicon) {
        this.headicon = headicon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
