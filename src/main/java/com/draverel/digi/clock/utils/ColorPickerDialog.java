package com.draverel.digi.clock.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: a swatch of the colour above alpha, red, green and blue sliders. Callers add
 * their own buttons and read the picked colour with getColor.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	// Alpha, red, green and blue, in the order of their bytes in an ARGB colour.
	private SeekBar[] sliders = new SeekBar[4];
	private int[] sliderColors = { Color.GRAY, Color.RED, Color.GREEN, Color.BLUE };
	private View swatch;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		swatch.setBackgroundColor(initialColor);
		layout.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT, 120);
		for (int i = 0; i < sliders.length; i++) {
			sliders[i] = new SeekBar(context);
			sliders[i].setMax(255);
			sliders[i].setProgress((initialColor >>> (24 - 8 * i)) & 0xFF);
			sliders[i].setProgressTintList(ColorStateList.valueOf(sliderColors[i]));
			sliders[i].setOnSeekBarChangeListener(this);
			layout.addView(sliders[i]);
		}
		// The alpha slider is shown only when asked for.
		setAlphaSliderVisible(false);
		setView(layout);
	}

	public void setAlphaSliderVisible(boolean visible) {
		sliders[0].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getColor() {
		return Color.argb(sliders[0].getProgress(), sliders[1].getProgress(),
				sliders[2].getProgress(), sliders[3].getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
