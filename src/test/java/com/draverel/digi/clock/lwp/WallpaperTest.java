/*
 * Checks the wallpaper engine and the frames it drives, with native graphics so bitmaps hold real
 * pixels. Tests make an engine through Host, set statics of Settings, ClockService and Draw, draw
 * frames with Host.frame and compare pixels, typefaces or the x recorded for each text. Others
 * follow the render thread through pause, resume and end, or read Position's values for each font.
 * Host.reset runs before each test because these statics outlive earlier tests.
 */
package com.draverel.digi.clock.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.draverel.digi.clock.utils.Assets;
import com.draverel.digi.clock.utils.Draw;
import com.draverel.digi.clock.utils.Position;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/**
	 * Pixel colour the tests expect where the default app picture is drawn.
	 */
	static final int P1 = 0xFF1E3A8A;

	@Before
	public void reset() {
		Host.reset();
	}

	/**
	 * commit writes at once, so an engine shown next reads the new colour.
	 */
	static void storeColor(String key, int color) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ColorName", Context.MODE_PRIVATE)
				.edit().putInt(key, color).commit();
	}

	@Test
	public void frameDrawsPictureThenTextsInTheChosenFontAndColour() {
		Host.Frame frame = Host.frame(Host.shownEngine());
		// With every effect off, the bottom-left pixel shows the default picture, more than 100
		// white pixels show the texts, and all six texts use typeface 0 because Draw.fontStyle is
		// 0.
		assertEquals(P1, frame.bitmap.getPixel(0, frame.bitmap.getHeight() - 1));
		assertTrue(frame.count(Color.WHITE) > 100);
		assertEquals(6, frame.typeface.size());
		for (Object face : frame.typeface)
			assertEquals(Assets.typeface[0], face);
	}

	@Test
	public void backgroundIsTheSolidColourOrAPictureTwiceAsWideToScroll() {
		storeColor("BackColorValue", Color.GREEN);
		Settings.checkbackColor = true;
		Host.Frame frame = Host.frame(Host.shownEngine());
		assertEquals(Color.GREEN, frame.bitmap.getPixel(0, frame.bitmap.getHeight() - 1));

		Settings.checkbackColor = false;
		Settings.checkoffset = true;
		// Showing the engine again reloads the background; with scrolling on it must be twice the
		// screen's width.
		Host.shownEngine();
		assertEquals(2 * ClockService.screenWidth, Draw.backgroundpic.getWidth());
	}

	@Test
	public void outlineAndShadowAreDrawnInTheirColours() {
		storeColor("outlineColorValue", Color.RED);
		storeColor("radiusColorValue", Color.GREEN);
		ClockService.ClockEngine engine = Host.shownEngine();
		// The outline colour is stored but the outline is off, so no red pixel is drawn.
		assertEquals(0, Host.frame(engine).count(Color.RED));

		Settings.checkoutline = true;
		Settings.outlineWidth = "3";
		assertTrue(Host.frame(engine).count(Color.RED) > 100);

		Settings.checkoutline = false;
		Settings.checkshadow = true;
		Settings.shadowRadius = "1";
		Settings.shadowOffset = "8";
		assertTrue(Host.frame(engine).count(Color.GREEN) > 100);
	}

	@Test
	public void parallaxShiftsTextsWithTheHomeScreenScroll() {
		ClockService.ClockEngine engine = Host.shownEngine();
		Host.Frame still = Host.frame(engine);
		// The arguments are x offset 0.5, x step 0.25 and x pixels -200. A quarter of the scroll
		// is 50 px and half is 100 px.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -200, 0);
		Host.Frame moved = Host.frame(engine);
		// day, month, year, time, AM/PM, date: quarter or half of the scroll, alternating sides
		float[] shift = { -50, 50, -100, 50, -100, 100 };
		for (int i = 0; i < shift.length; i++)
			assertEquals(still.x.get(i) + shift[i], moved.x.get(i), 0);
	}

	@Test
	public void bounceStepsOutAndBackAfterAPageChangeAndSettlesWithin740ms() {
		ClockService.ClockEngine engine = Host.shownEngine();
		Settings.textanimation = "2";
		Host.Frame still = Host.frame(engine);
		engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		// Time since the page change, halfway between the steps' thresholds. A quarter step on a
		// 320 px screen gives 20 px a factor: day bounces right first, year left, time stays.
		long[] at = { 140, 220, 300, 540, 620, 700, 900 };
		float[] day = { 20, 40, -20, -80, -60, -40, 0 };
		for (int i = 0; i < at.length; i++) {
			ClockService.startTime = System.currentTimeMillis() - at[i];
			Host.Frame frame = Host.frame(engine);
			assertEquals("at " + at[i] + " ms", still.x.get(0) + day[i], frame.x.get(0), 0);
			assertEquals(still.x.get(2) - day[i], frame.x.get(2), 0);
			assertEquals(still.x.get(3), frame.x.get(3), 0);
		}
		// By 900 ms the bounce has settled and bounceX is back to 0.
		assertEquals(0, ClockService.bounceX, 0);
	}

	@Test
	public void bounceRestartsAtTheEndsOrAfterAlmostAFullPage() {
		ClockService.ClockEngine engine = Host.shownEngine();
		// 320 px over four pages: 80 px a page.
		int[] offsets = { 0, -79, -80, -40, -320 };
		boolean[] restarts = { true, false, true, false, true };
		for (int i = 0; i < offsets.length; i++) {
			// Cleared first, so a nonzero bounceX can only come from this call. -79 and -40 stay
			// inside a page, while 0, -80 and -320 restart.
			ClockService.bounceX = 0;
			engine.onOffsetsChanged(0, 0, 0.25f, 0, offsets[i], 0);
			assertEquals("at " + offsets[i], restarts[i], ClockService.bounceX != 0);
		}
	}

	@Test
	public void engineRunsPausesResumesAndEndsTheRenderThread() throws Exception {
		ClockService.ClockEngine engine = Host.shownEngine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		// The thread exists only after onSurfaceCreated.
		Thread thread = engine.thread;
		assertTrue(thread.isAlive());
		engine.onVisibilityChanged(false);
		// Hiding the engine is expected to park the thread in WAITING; showing it again must wake
		// it.
		awaitState(thread, true);
		engine.onVisibilityChanged(true);
		awaitState(thread, false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		// Destroying the surface must end the thread within 2 s.
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void destroyingAHiddenEngineEndsItsPausedThread() throws Exception {
		ClockService.ClockEngine engine = Host.shownEngine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onVisibilityChanged(false);
		awaitState(engine.thread, true);
		// onDestroy alone must end a thread that is paused while the engine is hidden.
		engine.onDestroy();
		engine.thread.join(2000);
		assertFalse(engine.thread.isAlive());
	}

	/**
	 * Polls up to 100 times at 20 ms, about 2 s, then asserts the final state, so a thread that is
	 * slow but correct still passes.
	 */
	private static void awaitState(Thread thread, boolean waiting) throws InterruptedException {
		for (int i = 0; i < 100 && (thread.getState() == Thread.State.WAITING) != waiting; i++)
			Thread.sleep(20);
		assertEquals(waiting, thread.getState() == Thread.State.WAITING);
	}

	@Test
	public void eachFontGetsItsOwnPositionsAndNoneCarriesOver() {
		// update is expected to read only Draw.fontStyle, so no context is passed.
		Position position = new Position(null);
		Draw.fontStyle = 16;
		position.update();
		assertEquals(40, Position.timeSize);
		assertEquals(60, Position.intervalPositionX);
		// Fonts 5, 13 and 15 share one layout. Checking them after font 16 shows that none of 16's
		// values carry over.
		for (int condensed : new int[] { 5, 13, 15 }) {
			Draw.fontStyle = condensed;
			position.update();
			assertEquals(18, Position.timePositionX);
			assertEquals(25, Position.dayPositionX);
			assertEquals(34, Position.timeSize);
			assertEquals(70, Position.intervalPositionX);
		}
		Draw.fontStyle = 0;
		position.update();
		assertEquals(5, Position.timePositionX);
		assertEquals(65, Position.datePositionY);
		// Going back to font 0 must not leave monthPositionX at the value from the earlier fonts.
		assertNotEquals(40, Position.monthPositionX);
	}
}
