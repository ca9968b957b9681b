package com.draverel.digi.clock.utils;

import android.util.Log;

/**
 * Writes debug messages to the log when asked to.
 */
public class Debug {

	/**
	 * The message is written only when show is true.
	 */
	public static void log(String tag, String msg, boolean show) {
		if (show)
			Log.d(tag, msg);
	}

}
