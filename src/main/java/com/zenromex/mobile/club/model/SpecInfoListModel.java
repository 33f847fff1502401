package com.zenromex.mobile.club.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The price specifications of a trip batch, and how many places one order may take.
 */
public class SpecInfoListModel extends BaseModel {
	public int buy_limit;
	public int is_equal;
	public ArrayList<GuigelistEntity> guigelist;

	public static class GuigelistEntity implements Serializable {
		public String id;
		public String name;
		public String price;
		public int selectNum;
	}
}
