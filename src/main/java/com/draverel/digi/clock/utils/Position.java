/*
 * Holds the layout that Draw reads as shared static values. X values are percentages of screen
 * width, Y values are percentages of height, and sizes are percentages of width. update first
 * resets every default, then applies overrides chosen by Draw.fontStyle, so the values match the
 * font chosen at the last call.
 */
package com.draverel.digi.clock.utils;

import android.content.Context;

/**
 * This class will update the x,y positions of text and font size according font style
 * 
 *
 */
public class Position {
	
	/**
	 * For example, dayPositionX 20 on a 480 wide screen places the day at 96 pixels.
	 */
	public static int dayPositionX, dayPositionY, monthPositionX, monthPositionY,
			yearPositionX, yearPositionY, timePositionX, timePositionY, intervalPositionX, intervalPositionY, datePositionX,
			datePositionY;
	/**
	 * For example, timeSize 34 on a 480 wide screen gives about 163 pixel text.
	 */
	public static int otherSize,timeSize,dateSize;

	public Position(Context context) {
	}

	public void update() {
		dayPositionX = 20;
		dayPositionY = 50;
		otherSize = 15;
		monthPositionX = 40;
		monthPositionY = 75;
		yearPositionX = 70;
		yearPositionY = 85;
		timePositionX = 5;
		timePositionY = 30;
		timeSize = 34;
		intervalPositionX = 70;
		intervalPositionY = 40;
		datePositionX = 0;
		datePositionY = 75;
		dateSize = 29;
		// The defaults are reset above, so overrides from an earlier font never carry over; fonts
		// not listed keep the defaults.
		switch (Draw.fontStyle) {
		case 0:
			monthPositionX = 20;
			datePositionY = 65;
			otherSize = 13;
			break;
		case 3:
			monthPositionX = 35;
			break;
		case 6:
			monthPositionX = 35;
			otherSize = 13;
			break;
		case 8:
			monthPositionX = 30;
			break;
		case 10:
			timeSize = 30;
			dateSize = 25;
			otherSize = 13;
			monthPositionX = 35;
			break;
		case 11:
			monthPositionX = 35;
			break;
		case 13:
			timePositionX = 18;
			dayPositionX = 25;
			datePositionX = 18;
			break;
		case 14:
			monthPositionX = 35;
			break;
		case 15:
			timePositionX = 18;
			dayPositionX = 25;
			datePositionX = 18;
			break;
		case 16:
			timeSize = 40;
			dateSize = 35;
			monthPositionX = 35;
			otherSize = 21;
			intervalPositionX = 60;
			break;
		case 18:
			intervalPositionX = 60;
			break;
		case 5:
			timePositionX = 18;
			dayPositionX = 25;
			datePositionX = 18;
			break;
		}

	}

}
