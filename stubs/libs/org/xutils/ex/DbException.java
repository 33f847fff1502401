// Stand-in for xUtils3's database part (not served by any registry). Nothing in the app opens a DbManager, so
// this holds only what its one caller (util/dbhelp/StringImageChildModel) needs to compile: a database failure.
package org.xutils.ex;

public class DbException extends Exception {
}
