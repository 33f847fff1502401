// Stand-in for xUtils3's database part (not served by any registry). Nothing in the app opens a DbManager, so
// this holds only what its callers (util/dbhelp/StringImageChildModel and StringImageModel) need to compile: the table that a model class maps to.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
