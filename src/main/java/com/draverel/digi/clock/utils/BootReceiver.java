/*
 * A broadcast receiver whose onReceive is empty, so every delivered intent is ignored.
 */
package com.draverel.digi.clock.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	public BootReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		}

	}
