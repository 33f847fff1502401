// Stand-in for xUtils3's database part (not served by any registry). Nothing in the app opens a DbManager, so
// this holds only what its one caller (util/dbhelp/StringImageChildModel) needs to compile: the database handle.
package org.xutils;

import org.xutils.ex.DbException;

public interface DbManager {
    <T> T findById(Class<T> entityType, Object idValue) throws DbException;
}
