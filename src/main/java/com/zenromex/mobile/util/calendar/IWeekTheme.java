/*
 * Declares the line, background and weekday/weekend colours and the text and line sizes of a week
 * theme.
 */
package com.zenromex.mobile.util.calendar;

public interface IWeekTheme {

	int colorTopLinen();

	int colorBottomLine();
	
	int colorWeekView();
	
	int colorWeekday();
	
	int colorWeekend();
	
	int sizeText();
	
	int sizeLine();
}
