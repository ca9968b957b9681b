/*
 * Lets the user pick one of ten bundled pictures from a gallery strip, showing the picked one
 * large above it. A click stores the picture's resource id, not its position, in both picid and
 * Assets.picid. The strip's adapter decodes a reduced copy of each picture whenever a cell is
 * requested. Touching the large image opens Settings, clearing any activities stacked above it.
 */
package com.draverel.digi.clock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.draverel.digi.clock.lwp.R;
import com.draverel.digi.clock.lwp.Settings;

public class GalleryView extends Activity implements View.OnTouchListener {

	private Context sharedContext;
	ImageView imageView;
	Bitmap bitmap;
	BitmapFactory.Options option;
	public static int picid;
	SharedPreferences sharedpreference;
	SharedPreferences.Editor editpreference;
	Integer[] pics = { R.drawable.p1, R.drawable.p2, R.drawable.p3,
			R.drawable.p4, R.drawable.p5, R.drawable.p6, R.drawable.p7,
			R.drawable.p8, R.drawable.p9, R.drawable.p10 };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		Gallery gallery = findViewById(R.id.Gallery01);
		gallery.setAdapter(new ImageAdapter(this));// custom adapter for displaying
												// images
		imageView = findViewById(R.id.ImageView01);
		// The preview starts on the first picture, but picid stays as it was until an item is
		// clicked.
		imageView.setImageResource(R.drawable.p1);
		imageView.setOnTouchListener(this);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				imageView.setImageResource(pics[position]);
				picid = pics[position];
				Assets.picid = picid;

			}
		});
	}

	public class ImageAdapter extends BaseAdapter {
		int imageBackground;

		public ImageAdapter(Context c) {
			sharedContext = c;
			// ---setting the style---
			TypedArray array = obtainStyledAttributes(R.styleable.Gallery1);
			// first attribute of the style: the gallery item background
			imageBackground = array.getResourceId(0, 1);
			array.recycle();
			option = new BitmapFactory.Options();
			// A sample size of 4 decodes a quarter of each side, so an 800x480 picture becomes
			// 200x120.
			option.inSampleSize = 4;

		}

		public int getCount() {
			return pics.length;
		}

		public Object getItem(int position) {

			return position;

		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a fresh view and decodes the picture again, ignoring convertView;
			// the bitmap field only keeps the latest one.
			ImageView itemView = new ImageView(sharedContext);

			bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(
					getResources(), pics[position], option));// changing the size of the image while
												// displaying
			itemView.setImageBitmap(bitmap);
			itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Each cell is fixed at 150 by 120 pixels, and CENTER_INSIDE fits the reduced picture
			// inside it.
			itemView.setLayoutParams(new Gallery.LayoutParams(150, 120));

			itemView.setBackgroundResource(imageBackground);
			return itemView;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {

		Intent settings = new Intent(this, Settings.class);
		// If Settings is already in the task, the activities above it, this one included, are
		// closed and it comes to the front.
		settings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(settings);

		// Returning false leaves the touch unconsumed, so a non-clickable image gets no more
		// events from the same gesture.
		return false;
	}

}
