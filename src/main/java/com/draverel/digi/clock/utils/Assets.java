/*
 * Loads twenty typefaces from asset font files when constructed, and builds a background bitmap
 * sized to the screen. getbackgroundpic decodes either the built-in drawable picid or the file at
 * picturePath, then stretches it to ClockService's screen size. picturePath, picid and typeface
 * are static, so they are shared across instances. The screen size must be set before
 * getbackgroundpic is called.
 */
package com.draverel.digi.clock.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.draverel.digi.clock.lwp.ClockService;
import com.draverel.digi.clock.lwp.R;
import com.draverel.digi.clock.lwp.Settings;

public class Assets {

	private Context context;
	public static String picturePath;
	public static int picid = R.drawable.p1;
	private int bitmapWidth;
	/**
	 * Each new Assets replaces this shared array; a font's index is its place in the list below.
	 */
	public static Typeface[] typeface;
	/**
	 * Holds the last built background; every call to getbackgroundpic overwrites it.
	 */
	public Bitmap newBitmap=null;

	public Assets(Context con) {
		context = con;
		typeface = new Typeface[]{Typeface.createFromAsset(context.getAssets(), "ABBEY_M1.TTF"),
				Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF"),
				Typeface.createFromAsset(context.getAssets(), "ARCHITRN_0.TTF"),
				Typeface.createFromAsset(context.getAssets(), "BASKVILL.TTF"),
				Typeface.createFromAsset(context.getAssets(), "BELLI.TTF"),
				Typeface.createFromAsset(context.getAssets(), "BOD_PSTC.TTF"),
				Typeface.createFromAsset(context.getAssets(), "BRADHITC.TTF"),
				Typeface.createFromAsset(context.getAssets(), "BRUSHSCI.TTF"),
				Typeface.createFromAsset(context.getAssets(), "COLONNA.TTF"),
				Typeface.createFromAsset(context.getAssets(), "CURLZ___.TTF"),
				Typeface.createFromAsset(context.getAssets(), "JOKERMAN.TTF"),
				Typeface.createFromAsset(context.getAssets(), "MOD20.TTF"),
				Typeface.createFromAsset(context.getAssets(), "MTCORSVA.TTF"),
				Typeface.createFromAsset(context.getAssets(), "NIAGENG.TTF"),
				Typeface.createFromAsset(context.getAssets(), "OLDENGL.TTF"),
				Typeface.createFromAsset(context.getAssets(), "ONYX.TTF"),
				Typeface.createFromAsset(context.getAssets(), "PALSCRI.TTF"),
				Typeface.createFromAsset(context.getAssets(), "SCRIPTBL.TTF"),
				Typeface.createFromAsset(context.getAssets(), "VIVALDII.TTF"),
				Typeface.createFromAsset(context.getAssets(), "VLADIMIR.TTF") };

	}

	public Bitmap getbackgroundpic() {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at half width and height, so a 2000x1500 picture arrives as 1000x750, a quarter
		// of the memory, before scaling.
		options.inSampleSize = 2;
			// With checkoffset the bitmap is twice the screen width, e.g. 720 becomes 1440; the
			// height always matches the screen.
			if (Settings.checkoffset) 
				bitmapWidth = ClockService.screenWidth * 2;
				else
				bitmapWidth = ClockService.screenWidth;
			if (Settings.appPicture){
				newBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), picid, options)),bitmapWidth, ClockService.screenHeight, true);
			}
			else{
				Bitmap picture = BitmapFactory.decodeFile(picturePath, options);
				// A deleted, moved or unset picture gives null; the built-in picture stands in.
				if (picture == null)
					picture = BitmapFactory.decodeResource(context.getResources(), picid, options);
				// Scaling ignores the aspect ratio, stretching the picture to fill the target
				// size.
				newBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(picture), bitmapWidth, ClockService.screenHeight, true);
			}
		
		return newBitmap;
	}


}
