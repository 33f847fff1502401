/*
 * Response wrapping a list of NewApplyUpData user entries alongside the inherited error and
 * message fields.
 */
package com.zenromex.mobile.club.model;

import java.util.List;

public class ApplyContactsListModel extends BaseModel{

	public List<NewApplyUpData>user_list;
}
