/*
 * Extends BaseModel with a single integer field, login_id.
 */
package com.zenromex.mobile.club.model;

public class UpdataInfoModel extends BaseModel {

    public int login_id;
}
