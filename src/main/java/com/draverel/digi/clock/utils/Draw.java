package com.draverel.digi.clock.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.draverel.digi.clock.lwp.ClockService;
import com.draverel.digi.clock.lwp.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;

/**
 * This class will draw the text on canvas according user selection position
 * , spacing etc.
 * 
 */

public class Draw extends Activity {
	Calendar cal;
	SimpleDateFormat month_name, day_name;
	private String interval, date, year, month, day, time;
	Paint textPaint;
	private float bounceX = 0;
	SurfaceHolder holder;
	private Paint strokePaint;
	public static int fontStyle;
	public static Bitmap backgroundpic;

	/**
	 * The holder is kept from the engine, but frames are drawn on the canvas passed to drawText.
	 */
	public Draw(Context baseContext, ClockService.ClockEngine clockEngine) {
		holder = clockEngine.getSurfaceHolder();
		// Four or more 'M' letters give the full month name in the default locale, e.g. "March".
		month_name = new SimpleDateFormat("MMMMMMMMM");// for text view
		day_name = new SimpleDateFormat("EEEE");// for text view
		textPaint = new Paint();
		strokePaint = new Paint();
	}

	/**
	 * This method will draw the text on to canvas.
	 */
	public void drawText(Canvas canvas) {
		// All fields below come from one Calendar snapshot, so the time and date texts of a frame
		// always agree.
		cal = Calendar.getInstance();
		year = new Formatter().format("%tY", cal).toString();
		// %tI is the 12-hour hour with a leading zero and %tM the two-digit minute, e.g. 14:05
		// gives "02:05".
		time = new Formatter().format("%tI", cal) + ":"
				+ new Formatter().format("%tM", cal);
		// %Tp gives the upper-case marker ("PM"). %te gives the day of month without padding, e.g.
		// " 7".
		interval = " " + new Formatter().format("%Tp", cal);
		date = " " + new Formatter().format("%te", cal);
		month = month_name.format(cal.getTime());
		day = day_name.format(cal.getTime());
		// The background is painted first on every frame so old text is covered. A solid color
		// takes priority; otherwise backgroundpic must be set.
		if (Settings.checkbackColor)
			canvas.drawColor(ClockService.Backcolor);// for background color
		else if (Settings.checkoffset)
			// to apply offset on background
			canvas.drawBitmap(backgroundpic, ClockService.offsetX, 0, null);
		else
			// to draw wallpaper
			canvas.drawBitmap(backgroundpic, 0, 0, null);
		// textanimation must be a numeric string, or parseInt throws. Values other than 1 or 2
		// draw the background only.
		switch (Integer.parseInt(Settings.textanimation)) {
		// Each text shifts by a quarter or half of offsetX, with alternating signs so the texts
		// slide against each other. With offsetX -200, day moves -50 and year -100.
		case 1:// parallex
			draw(canvas,
					day,
					scaleX(Position.dayPositionX)
							+ (ClockService.offsetX / 4),
					Position.dayPositionY, Position.otherSize, false, 0);// day
			draw(canvas,
					month,
					scaleX(Position.monthPositionX)
							- (ClockService.offsetX / 4),
					Position.monthPositionY, Position.otherSize, false, 0);// month
			draw(canvas,
					year,
					scaleX(Position.yearPositionX)
							+ (ClockService.offsetX / 2),
					Position.yearPositionY, Position.otherSize, false, 0);// year
			draw(canvas,
					time,
					scaleX(Position.timePositionX)
							- (ClockService.offsetX / 4),
					Position.timePositionY, Position.timeSize, true, 0);// time
			draw(canvas,
					interval,
					scaleX(Position.intervalPositionX)
							+ (ClockService.offsetX / 2),
					Position.intervalPositionY, Position.otherSize, false, 0);// interval
			draw(canvas,
					date,
					scaleX(Position.datePositionX)
							- (ClockService.offsetX / 2),
					Position.datePositionY, Position.dateSize, true, 0);// date
			break;
		// Direction 1 and -1 bounce opposite ways; time uses 0, so its bounceX product is always 0
		// and it stays still.
		case 2:// bounce
			draw(canvas, day, scaleX(Position.dayPositionX),
					Position.dayPositionY, Position.otherSize, false, 1);// day
			draw(canvas, month, scaleX(Position.monthPositionX),
					Position.monthPositionY, Position.otherSize, false, 1);// month
			draw(canvas, year, scaleX(Position.yearPositionX),
					Position.yearPositionY, Position.otherSize, false, -1);// year
			draw(canvas, time, scaleX(Position.timePositionX),
					Position.timePositionY, Position.timeSize, true, 0);// time
			draw(canvas, interval, scaleX(Position.intervalPositionX),
					Position.intervalPositionY, Position.otherSize, false, -1);// interval
			draw(canvas, date, scaleX(Position.datePositionX),
					Position.datePositionY, Position.dateSize, true, -1);// date
			break;
		}
	}

	/**
	 * The value is a percent of screen width, truncated. With width 480 and value 20 this gives
	 * 96. It is also used for font sizes.
	 */
	public int scaleX(int value) {
		return (((ClockService.screenWidth * value) / 100));
	}

	public int scaleY(int value) {
		return (((ClockService.screenHeight * value) / 100));
	}

	/**
	 * This method will draw the text with some specified properties like
	 * position fontsize etc.
	 * 
	 * @param isTime
	 *            true for the time and date texts, which are drawn bold.
	 * @param direction
	 *            it will define bouncing direction of text(left or right).
	 */
	public void draw(Canvas canvas, String text, int x, int y, int fontsize,
			boolean isTime, int direction) {
		textPaint.setTypeface(Assets.typeface[fontStyle]);// set Font
		// Size follows width, e.g. timeSize 34 on a 480-wide screen gives 163.
		textPaint.setTextSize(scaleX(fontsize));// set Font Size
		textPaint.setColor(ClockService.Fontcolor);// set Font color
		textPaint.setFakeBoldText(isTime);// if it is true it will bold the text
		// The Paint is reused across texts and frames, so the else branch must clear the shadow
		// explicitly; radius 0 removes it.
		if (Settings.checkshadow)
			// apply effects when user select them
			textPaint.setShadowLayer(Integer
					.parseInt(Settings.shadowRadius), Integer
					.parseInt(Settings.shadowOffset), Integer
					.parseInt(Settings.shadowOffset),
					ClockService.radiuscolor);
		else
			textPaint.setShadowLayer(0, 0, 0, Color.BLACK);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setAntiAlias(true);
		if (Settings.checkoutline) {
			strokePaint.setTypeface(Assets.typeface[fontStyle]);// same as above
			strokePaint.setTextSize(scaleX(fontsize));
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(Integer
					.parseInt(Settings.outlineWidth));
			strokePaint.setColor(ClockService.outlinecolor);
			strokePaint.setAntiAlias(true);
		}
		// The step order matters. Each step overwrites bounceX once its time threshold passes, so
		// the latest passed threshold wins. The offset goes +1/4, +2/4, then -1/4 to -4/4, back to
		// -3/4 and -2/4, and 0 after 740 ms.
		if (Integer.parseInt(Settings.textanimation) == 2) {
			// it will select according to steps
			firstStep(100, direction);
			secondStep(260, direction);
			lastStep(580, direction);
			canvas.drawText(text, x + bounceX, scaleY(y), textPaint);
			if (Settings.checkoutline)
				canvas.drawText(text, x + bounceX, scaleY(y), strokePaint);
		} else {// for parallex animation
			canvas.drawText(text, x, scaleY(y), textPaint);
			if (Settings.checkoutline)
				canvas.drawText(text, x, scaleY(y), strokePaint);// for outline
		}
	}

	/**
	 * last step of creating bouncing animation
	 */
	private void lastStep(int startPosition, int direction) {
		// Thresholds are 580 ms (factor 3) and 660 ms (factor 2).
		for (int i = 3; startPosition <= 660; i--) {
			if ((System.currentTimeMillis() - ClockService.startTime) > startPosition) {
				bounceX = (-ClockService.bounceX * ClockService.screenWidth * i) / 4
						* direction;
			}
			startPosition += 80;
		}
		// Clearing ClockService.bounceX too keeps later frames unshifted until it is set again.
		if ((System.currentTimeMillis() - ClockService.startTime) > 740) {
			bounceX = 0;
			ClockService.bounceX = 0;
		}

	}

	/**
	 * second step of creating bouncing animation
	 */
	private void secondStep(int startPosition, int direction) {
		// Thresholds are 260, 340, 420 and 500 ms, with factors 1 to 4, on the opposite side.
		for (int i = 1; startPosition <= 500; i++) {

			if ((System.currentTimeMillis() - ClockService.startTime) > startPosition) {
				bounceX = (-ClockService.bounceX * ClockService.screenWidth * i) / 4
						* direction;
			}
			startPosition += 80;
		}
	}

	/**
	 * first step of creating bouncing animation
	 */
	private void firstStep(int startPosition, int direction) {

		// Thresholds are 100 and 180 ms, with factors 1 and 2.
		for (int i = 1; startPosition <= 180; i++) {
			if ((System.currentTimeMillis() - ClockService.startTime) > startPosition) {
				bounceX = (ClockService.bounceX * ClockService.screenWidth * i) / 4
						* direction;
			}
			startPosition += 80;
		}
	}

}
