/*
 * An xUtils table row holding one child entry (image reference, image bytes, text, editing flag)
 * that belongs to a StringImageModel row named by parentId.
 */
package com.zenromex.mobile.util.dbhelp;

import com.zenromex.mobile.club.model.BaseModel;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name = "StringImageChild")
public class StringImageChildModel extends BaseModel{

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "parentId")
    public int parentId;

    @Column(name = "img")
    public String img;

    @Column(name = "imgInfo")
    public byte [] imgInfo;

    @Column(name = "content")
    public String content;

    @Column(name = "isEditing")
    public int isEditing;

    /**
     * Looks up the owning row by its id through the given DbManager and passes on any DbException.
     */
    public StringImageModel getParent(DbManager dbManager) throws DbException {
        return dbManager.findById(StringImageModel.class, parentId);
    }
}
