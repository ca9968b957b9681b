/*
 * Runs a live wallpaper whose engine copies screen size, a background picture, a typeface and four
 * colors from the "ColorName" preferences into public static fields that drawing code can read. A
 * ViewThread does the work: it is started when the surface is created, paused and resumed as
 * visibility changes, stopped when the surface goes away and disposed when the engine is
 * destroyed. Each visibility change also reloads the settings and picture, so edits made in
 * Settings take effect the next time the wallpaper is shown. Offset changes record the horizontal
 * pixel offset and restart a bounce timer at either end of the home screen or after almost a full
 * page of scrolling.
 */
package com.draverel.digi.clock.lwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.draverel.digi.clock.utils.Assets;
import com.draverel.digi.clock.utils.Debug;
import com.draverel.digi.clock.utils.Draw;
import com.draverel.digi.clock.utils.Position;
import com.draverel.digi.clock.utils.ViewThread;

public class ClockService extends WallpaperService {
	
	/**
	 * Set to the current xOffsetStep each time the bounce restarts in onOffsetsChanged.
	 */
	public static float bounceX;
	/**
	 * Wall-clock milliseconds at the last bounce restart.
	 */
	public static long startTime;
	/**
	 * Read from the default display in the engine constructor; screenWidth also serves as the
	 * far-end pixel offset (-screenWidth) and as the total length split into pages.
	 */
	public static int screenHeight , screenWidth;
	/**
	 * Last xPixelOffset received, stored on every offset change.
	 */
	public static int offsetX;
	public static Typeface typeface;
	
	/**
	 * Loaded by settingSharedPreference; the defaults there equal the ones in
	 * Settings.MyFragment's getters.
	 */
	public static int Fontcolor ,Backcolor,radiuscolor,outlinecolor;
	/**
	 * Pixel offset at the last bounce restart; the next restart between the ends is measured from
	 * it.
	 */
	float lastBounceOffset;
	/**
	 * Set on the first offset change with a usable step and then kept, so later step changes do
	 * not alter it.
	 */
	int pageCount;
	
	public static Resources res;
	
     
	 

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    public class ClockEngine extends Engine 
  	{
            public final String TAG = getClass().getName();
    		/**
    		 * This instance is only a placeholder: it is never started here, and onSurfaceCreated
    		 * replaces it with a new thread whenever the current one is not alive.
    		 */
    		ViewThread thread = new ViewThread(getApplicationContext(),this);
    		private WindowManager windowManager = (WindowManager) getSystemService(
    				Context.WINDOW_SERVICE);
    		private Position position;
    		private Assets assets;
    		
            public ClockEngine() {
            	screenHeight = windowManager.getDefaultDisplay().getHeight();				
    			screenWidth = windowManager.getDefaultDisplay().getWidth();	
    		
    			
    		
    			res = getApplicationContext().getResources();
    			
    			
    			assets = new Assets(getApplicationContext());
    			position = new Position(getApplicationContext());
    			
    			// The picture is assigned before position.update(); the same order is repeated in
    			// onVisibilityChanged.
    			Draw.backgroundpic = this.assets.getbackgroundpic();
    			this.position.update();
    			settingSharedPreference();
        }
            
            private void settingSharedPreference()
            {
            	// The font is recreated from the asset on every call, including each visibility
            	// change.
            	typeface = Typeface.createFromAsset(getAssets(), "ARCHITRN_0.TTF");				
                
                // Same file and keys that the Settings color setters write with commit().
                SharedPreferences prefs = getSharedPreferences("ColorName", MODE_PRIVATE);                 
                Fontcolor = prefs.getInt("FontColorValue", 0xFFFFFFFF);
                Backcolor = prefs.getInt("BackColorValue", 0xFF000000);
                radiuscolor = prefs.getInt("radiusColorValue", 0xFF888888);
                outlinecolor = prefs.getInt("outlineColorValue", 0xFF000000);
                
                
            }
            
            
            
            



          @Override
            public void onCreate(SurfaceHolder surfaceHolder) {
                    super.onCreate(surfaceHolder);
            }


            @Override
            public void onVisibilityChanged(boolean visible) {
            	Debug.log(TAG, "onvisible", true);
            	if(visible)
    			{
    				this.thread.resumeThread();
    				
    			}
    			else
    			{
    				
    				this.thread.pauseThread();
    			}
            	
            	// Runs on both showing and hiding, so values saved in Settings are picked up as
            	// soon as the wallpaper becomes visible again.
            	settingSharedPreference();
            	Draw.backgroundpic = this.assets.getbackgroundpic();
    			this.position.update();
                   

                    
            }

            @Override
             public void onSurfaceCreated(SurfaceHolder holder) {
    			// A finished Java thread cannot be started again, so a fresh ViewThread is built
    			// and started whenever the current one is not alive, including the first time.
    			if(!this.thread.isAlive())
    			{
    				this.thread = new ViewThread(getApplicationContext(),this);
    				this.thread.setRunning(true);
    				this.thread.start();
    			}
    			Debug.log(TAG, "oncreate", true);
             }

             @Override
             public void onSurfaceDestroyed(SurfaceHolder holder) {
            	 Debug.log(TAG, "ondestroy", true);
     			// Only a running thread is asked to stop; dispose in onDestroy is called either
     			// way.
     			if(this.thread.isAlive())
     			{
     				
     				this.thread.setRunning(false);
     				this.thread.stopThread();
     			}
                    
             }

             @Override
             public void onDestroy() {
            	 this.thread.dispose();
                      super.onDestroy();
             }

             @Override
             public void onOffsetsChanged(float xOffset, float yOffset,
                                    float xOffsetStep, float yOffsetStep,
                                    int xPixelOffset, int yPixelOffset) {
            	 
            	 
				if (pageCount == 0) {
					// With a step of 0.25 this gives 4 pages; a step above 1 truncates to 0, while
					// a zero step gives Integer.MAX_VALUE because 1f/0 is infinity.
					pageCount = (int) (1f / xOffsetStep);
				}

				// Falls back to one page so the division below never divides by zero.
				if (pageCount == 0) {
					pageCount = 1;
				}

				// With a width of 1080 and 4 pages each page is 270 pixels; this is the distance
				// the restart check compares against.
				int pageLength = screenWidth / pageCount;

				// Reaching the left end (offset 0) always restarts the bounce.
				if (xPixelOffset == 0) {
					lastBounceOffset = xPixelOffset;
					bounceX = xOffsetStep;
					startTime = System.currentTimeMillis();
					
				} else if (xPixelOffset == -screenWidth) {
					lastBounceOffset = xPixelOffset;
					bounceX = xOffsetStep;
					startTime = System.currentTimeMillis();
					
				} else {
					// Between the ends, restart only after moving almost a full page from the last
					// recorded offset: with lastBounceOffset -270 and pageLength 270, -540 triggers,
					// -500 does not.
					if (lastBounceOffset > xPixelOffset) {
						if (lastBounceOffset - pageLength + 1 > xPixelOffset) {
							lastBounceOffset = xPixelOffset;
							bounceX = xOffsetStep;
							startTime = System.currentTimeMillis();
							
						}
					} else if (lastBounceOffset < xPixelOffset) {
						if (lastBounceOffset + pageLength - 1 < xPixelOffset) {
							lastBounceOffset = xPixelOffset;
							bounceX = xOffsetStep;
							startTime = System.currentTimeMillis();
							
						}
					}
				}
				
				offsetX = xPixelOffset;
                     super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                            xPixelOffset, yPixelOffset);
             }

    }

	

}
