/*
 * Declares the values a day-grid theme must supply: int colours, text sizes, row height and
 * padding, a few mode values, and the noneClick flag; implementations choose the units.
 */
package com.zenromex.mobile.util.calendar;

public interface IDayTheme {

	int colorDesc();

	int colorDecor();
	
    int colorSelectDay();

    int colorSelectBG();
    
    int colorCanclickDay();
    
    int dateHeight();
    
    int sizeDay();
    
    int sizeDesc();
    
    int sizeDecor();
    
    int colorAfterDay();

    boolean noneClick();
    
    int colorBGNoClick();
    
    int smoothMode();
    
    int unDesc();
    
    int clickDay();

    int colorToday();
    
    int colorWeekend();
    
    int colorWeekday();
    
    int colorLine();
    
    int colorRest();
    
    int colorWork();
    
    int colorMonthView();
    
    int paddingTop();
}
