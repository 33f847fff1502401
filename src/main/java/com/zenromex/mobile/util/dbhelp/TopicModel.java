package com.zenromex.mobile.util.dbhelp;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity
public class TopicModel extends BaseModel {
	
	@Id
	public Long id;
	@Index
	public String title;
	public String content;
	public int isPass;
	public String topicId;
	public String clubId;
	public String clubName;
	public String editTime;
	public boolean isAdd;
	public List<StringImageModel> item;

	@Generated(hash = 809857193)
	public TopicModel(Long id, String title, String content, int isPass,
			String topicId, String clubId, String clubName, String editTime,
			boolean isAdd, List<StringImageModel> item) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.isPass = isPass;
		this.topicId = topicId;
		this.clubId = clubId;
		this.clubName = clubName;
		this.editTime = editTime;
		this.isAdd = isAdd;
		this.item = item;
	}

	@Generated(hash = 1280631002)
	public TopicModel() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsPass() {
		return this.isPass;
	}

	public void setIsPass(int isPass) {
		this.isPass = isPass;
	}

	public String getTopicId() {
		return this.topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getClubId() {
		return this.clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getClubName() {
		return this.clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getEditTime() {
		return this.editTime;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	public boolean getIsAdd() {
		return this.isAdd;
	}

	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public List<StringImageModel> getItem() {
		return this.item;
	}

	public void setItem(List<StringImageModel> item) {
		this.item = item;
	}

}
