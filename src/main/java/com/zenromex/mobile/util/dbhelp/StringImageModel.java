package com.zenromex.mobile.util.dbhelp;

import com.zenromex.mobile.club.model.BaseModel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity(
		indexes = {
				@Index(
						value = "parentId Asc"
				)
		}
)
public class StringImageModel extends BaseModel {
	// parentId is the primary key, so there is at most one row per value.
	@Id
	public Long parentId;
	public String content;
	public String img;
	public byte[] imgInfo;
	public int isEditing;

}
