/*
 * Shows every loaded font as a list row, each name drawn in its own typeface, and closes once a
 * row is tapped. The tapped row's index goes into the static Draw.fontStyle, which the drawing
 * code and Position.update read. If the fonts were not loaded yet, they are loaded and the screen
 * size is read first, because the adapter sizes its text from ClockService.screenWidth and counts
 * rows from Assets.typeface. Every close goes through the overridden finish, which sets a fixed
 * result.
 */
package com.draverel.digi.clock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draverel.digi.clock.lwp.ClockService;
import com.draverel.digi.clock.lwp.R;

public class FontType extends Activity {

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fonttype);
		// Opened before the wallpaper has run in this process, the fonts and screen size are not
		// loaded yet; they are taken as the wallpaper engine takes them.
		if (Assets.typeface == null) {
			new Assets(this);
			// Both values must be set before the adapter is built below, since its constructor
			// picks the size factor from them.
			ClockService.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			ClockService.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		}

		ListView listview = findViewById(R.id.list);
		listview.setAdapter(new ListAdapter(this));// created a custom list
													// adapter

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long arg) {
				// The list position is the font index itself, so row order must match the order of
				// Assets.typeface.
				Draw.fontStyle = position;
		
				finish();

			}
		});

	}

	/**
	 * Any close through finish, the item click above included, reports RESULT_OK with these two
	 * fixed extras.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("returnKey1", "Swinging on a star. ");
		intent.putExtra("returnKey2", "You could be better then you are. ");
		setResult(RESULT_OK, intent);
		super.finish();
	}

	public class ListAdapter extends BaseAdapter {
		private Context mContext;

		/**
		 * Names are matched to Assets.typeface by index, one for each font.
		 */
		String font[] = { "Extended", "Agency FB", "Architecture",
				"BaskerVille", "Bell MT", "Bodoni MT Poster", "Bradley Hand",
				"Brush Script MT", "Colonna MT", "Curlz MT", "Jokerman",
				"Modern No.20", "MonoType Corsiva", "Niagara Engraved",
				"Old English Text MT", "Onyx",
				"Palace Script", "Script MT Bold", "Vivaldi Italic", "Vladimir Script"};
		private float screenfactor;

		public ListAdapter(Context c) {
			mContext = c;
			checkScreensize();
		}

		public int getCount() {
			// The row count follows the loaded typefaces, and each row reads the name at the same
			// index in font.
			return Assets.typeface.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textview;
			if (convertView == null) {
				textview = new TextView(mContext);
			} else
				textview = (TextView) convertView;

			textview.setTypeface(Assets.typeface[position]);
			textview.setText(font[position]);
			// For example, a 480 wide screen uses factor 15 and gets size 32, while 320x480 uses
			// 11 and gets about 29.1.
			textview.setTextSize(ClockService.screenWidth / screenfactor);
			
			return textview;
		}

		/**
		 * to check the screen size and select the factor according that
		 */
		private void checkScreensize() {
			// Only an exact match of both sides picks 8 or 11, so 240x320 gives text size 30;
			// every other screen uses 15.
			if (ClockService.screenWidth == 240 && ClockService.screenHeight == 320)
				screenfactor = 8;
			else if (ClockService.screenWidth == 320 && ClockService.screenHeight == 480)
				screenfactor = 11;
			else
				screenfactor = 15;

		}
	}
}
