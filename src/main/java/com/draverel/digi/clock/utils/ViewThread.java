package com.draverel.digi.clock.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.draverel.digi.clock.lwp.ClockService;

/**
 * Render loop that keeps drawing the clock onto the engine's surface until
 * it is stopped.
 * 
 */
public class ViewThread extends Thread {

	private SurfaceHolder holder;
	ClockService.ClockEngine engine;
	volatile boolean running, wait;
	Draw draw;

	public ViewThread(Context context, ClockService.ClockEngine clockEngine) {
		this.engine = clockEngine;
		holder = clockEngine.getSurfaceHolder();
		draw = new Draw(context, clockEngine);
	}

	/**
	 * There is no delay, so frames are drawn as fast as lockCanvas returns.
	 */
	public void run() {
		super.run();

		Canvas c;

		while (running) {
			// wait is only checked at the start of an iteration, so a pause takes effect after the
			// current frame.
			synchronized (this) {
				if (wait) {
					try {
						// Any exception, including an interrupt, is ignored. After waking, one
						// more frame is drawn before running is checked again.
						wait();
					} catch (Exception e) {
					}
				}
			}

			c = holder.lockCanvas();// lock the canvas
			// lockCanvas gives null while the surface is not ready; that frame is skipped.
			if (c != null) {
				draw.drawText(c);// draw on the canvas
				holder.unlockCanvasAndPost(c);// unlock the canvas
			}
		}
	}

	/**
	 * sets whether the drawing loop keeps running
	 */
	public void setRunning(boolean run) {
		running = run;
	}

	/**
	 * this method will pause the thread
	 */
	public void pauseThread() {
		wait = true;
	}

	/**
	 * this method will resume the thread
	 */
	public void resumeThread() {
		// wait is cleared before notify, so the woken thread does not block again.
		wait = false;
		synchronized (this) {
			notify();
		}
	}

	/**
	 * this method will set the value of running and wait to false which allow
	 * the thread to die.
	 */
	public void stopThread() {
		running = false;
		wait = false;
		synchronized (this) {
			notify();
		}
	}

	/**
	 * this method will set the value of running and wait to false which allow
	 * the thread to die.
	 */
	public void dispose() {
		running = false;
		wait = false;
		synchronized (this) {
			notify();
		}
	}

}
