package com.draverel.digi.clock.lwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.draverel.digi.clock.utils.Assets;
import com.draverel.digi.clock.utils.Draw;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the wallpaper host's part for the tests: makes the engine through ClockService and draws
 * its frames on a bitmap that records where each text went. The app shares its state through
 * statics, which outlive a test, so each test starts from their first values.
 */
class Host {

	static void reset() {
		Settings.checkshadow = Settings.checkoffset = Settings.checkoutline = Settings.checkbackColor = false;
		Settings.appPicture = true;
		Settings.textanimation = "1";
		Assets.picid = R.drawable.p1;
		Assets.picturePath = null;
		Assets.typeface = null;
		Draw.fontStyle = 0;
		ClockService.offsetX = 0;
		ClockService.bounceX = 0;
		ClockService.screenWidth = ClockService.screenHeight = 0;
	}

	static ClockService.ClockEngine shownEngine() {
		ClockService service = Robolectric.buildService(ClockService.class).create().get();
		ClockService.ClockEngine engine = (ClockService.ClockEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** A frame as ViewThread draws it: Draw.drawText on the canvas of the surface. */
	static Frame frame(ClockService.ClockEngine engine) {
		Frame frame = new Frame(Bitmap.createBitmap(ClockService.screenWidth,
				ClockService.screenHeight, Bitmap.Config.ARGB_8888));
		new Draw(RuntimeEnvironment.getApplication(), engine).drawText(frame);
		return frame;
	}

	/** Records each text's x and typeface in Draw's order: day, month, year, time, AM/PM, date. */
	static class Frame extends Canvas {
		final Bitmap bitmap;
		final List<Float> x = new ArrayList<>();
		final List<Typeface> typeface = new ArrayList<>();

		Frame(Bitmap bitmap) {
			super(bitmap);
			this.bitmap = bitmap;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			this.x.add(x);
			typeface.add(paint.getTypeface());
			super.drawText(text, x, y, paint);
		}

		int count(int color) {
			int n = 0;
			for (int px = 0; px < bitmap.getWidth(); px++)
				for (int py = 0; py < bitmap.getHeight(); py++)
					if (bitmap.getPixel(px, py) == color)
						n++;
			return n;
		}
	}
}
