/*
 * Interface that lets filter lists read an option's label and get or set its selection value,
 * whatever the option type.
 */
package com.zenromex.mobile.club.filter.model;

public interface FilterGetName {
    String getName();

    void setSelect(int i);

    int getSelect();
}
