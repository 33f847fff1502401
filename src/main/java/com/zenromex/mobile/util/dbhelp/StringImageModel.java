package com.zenromex.mobile.util.dbhelp;

import com.zenromex.mobile.club.model.BaseModel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Entity(
		indexes = {
				@Index(
						value = "parentId Asc"
				)
		}
)
@Table(name = "StringImage")
public class StringImageModel extends BaseModel {
	// parentId is the primary key, so there is at most one row per value; it is also the id that
	// StringImageChildModel.getParent looks up in the xUtils table.
	@Id
	@Column(name = "parentId", isId = true)
	public Long parentId;
	@Column(name = "content")
	public String content;
	@Column(name = "img")
	public String img;
	@Column(name = "imgInfo")
	public byte[] imgInfo;
	@Column(name = "isEditing")
	public int isEditing;

}
