package com.draverel.digi.clock.lwp;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here; kept out of the test run:
 * mvn -B test -Dtest=Start
 * Opens the launcher, then does the wallpaper host's part: creates the engine, takes it through
 * create, surface created and shown, and draws one frame onto a bitmap standing for its surface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			System.out.println("Launcher shows button: " + ((Button) button).getText());
		}

		ClockService service = Robolectric.buildService(ClockService.class).create().get();
		ClockService.ClockEngine engine = (ClockService.ClockEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		System.out.println("Wallpaper engine created, surface created, shown; screen "
				+ ClockService.screenWidth + "x" + ClockService.screenHeight);

		Bitmap frame = Host.frame(engine).bitmap;
		String path = "target/frame.png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drew one clock frame to " + path);

		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
		System.out.println("Surface destroyed and engine destroyed");
	}

}
