/*
 * Turns successive location fixes into a speed in km/h and reports a speeding message once per
 * crossing of the threshold. It also draws two thin bars on a Canvas: a three-colour gauge that
 * fills as speed nears the threshold, and a row of camera segments. computeInstantSpeed must be
 * fed each fix; it updates the shared speed state that drawDashBoard reads. The speed state, the
 * unit choice and the screen dimensions are static, so every instance shares them, and setStreak
 * or setTab rewrite the layout for all instances. setSpeed with a value of zero or less turns off
 * tracking and the gauge.
 */
package com.elrorio.phantomalert;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import java.text.DecimalFormat;

public class Speed
{
	private DecimalFormat df = new DecimalFormat("0");
	/**
	 * A mph threshold is divided by this to get km/h, and km/h is multiplied by it for display.
	 */
	private static double MILES_PER_KM = 0.621371192;
	private static double YARDS_PER_KM = 1093.6133;
	private static float METERS_PER_SECOND_FOR_100KM = (float)27.7777777777; // 100 km/h = 27.8 m/s
	/**
	 * Each computeInstantSpeed call overwrites this, so the last caller's unit applies to every
	 * instance.
	 */
	private static boolean useMetric = true;
	public float speedThreshold = 70;
	public boolean enableSpeed = true;

	// dash board for speed gauge
	private static boolean readyForSpeedDetect = false;
	/**
	 * With lastLat and lastLon, holds the previous fix. firstTime makes the next fix only store
	 * itself.
	 */
	private static long lastTime = 0;
	private static double lastLon = 0;
	private static double lastLat = 0;
	private static boolean firstTime = false;

	/**
	 * Current speed in km/h, read by the gauge and by the speeding check.
	 */
	private static float instantSpeed = 0;
	Rect mGreen;
	Rect mYellow;
	Rect mRed;
	Paint pRed;
	Paint pYellow;
	Paint pWIFI;
	Paint pNONETWORK;
	Paint pGPRS;
	Paint pEDGE;
	Paint p3G;
	Paint pGreen;
	Paint cGreen;
	Paint cYellow;
	Paint cSmart;

	/**
	 * Pixel size used by both bars. setStreak and setTab overwrite these and the widths derived
	 * from them.
	 */
	private static int MAX_X = 320;
	private static int MAX_Y = 512;
	private static int DASHBOARD_HEIGHT = 6;
	private static int DASHBOARD_GREEN_WIDTH = MAX_X/2;
	private static int DASHBOARD_RED_WIDTH = MAX_X/8;
	private static int DASHBOARD_YELLOW_WIDTH = MAX_X -  DASHBOARD_GREEN_WIDTH - DASHBOARD_RED_WIDTH;

	/**
	 * These are zone spans in km/h. At 10 pixels per km/h they fill 160, 120 and 40 pixels, which
	 * matches the green, yellow and red widths exactly for the default MAX_X of 320.
	 */
	private static int DASHBOARD_GREEN = 16;  // magic numbers
	private static int DASHBOARD_YELLOW = 12;
	private static int DASHBOARD_RED = 4;
	private static int DASHBOARD_INCREMENT = 10;

	// GPS error check
	private static int GPS_ERROR_THRESHOLD1 = 100;
	private static int GPS_ERROR_THRESHOLD2 = 50;
	/**
	 * The last accepted speed, used as the reference for the jump limiter.
	 */
	private static float lastSpeed = 0;
	private boolean haveStreak = false;
	private boolean streakPortrait = false;
	private boolean tabPortrait = false;
	private boolean haveTab = false;

	public int savedSetting = 0;



	/**
	 * Resets the shared speed state for all instances and arms the speeding check. The rectangles
	 * built here are replaced on each draw.
	 */
	public Speed()  // constructor
	{
		
		lastTime = SystemClock.uptimeMillis();
		firstTime = true;
		lastSpeed = 0;
		instantSpeed = 0;
		readyForSpeedDetect = true;

		mGreen = new Rect(0,MAX_Y-DASHBOARD_HEIGHT,DASHBOARD_GREEN_WIDTH-1,MAX_Y);
		mYellow = new Rect(DASHBOARD_GREEN_WIDTH,MAX_Y-DASHBOARD_HEIGHT,DASHBOARD_GREEN_WIDTH+DASHBOARD_YELLOW_WIDTH-1,MAX_Y);
		mRed = new Rect(DASHBOARD_GREEN_WIDTH+DASHBOARD_YELLOW_WIDTH,MAX_Y-DASHBOARD_HEIGHT,MAX_X-1,MAX_Y);						
		pRed = new Paint();
		pYellow = new Paint();
		pWIFI = new Paint();
		pNONETWORK = new Paint();
		pGPRS = new Paint();
		pEDGE = new Paint();
		p3G = new Paint();
		pGreen = new Paint();
		cGreen = new Paint();
		cYellow = new Paint();
		cSmart = new Paint();
		pRed.setColor(0xAFFF0000);
		pYellow.setColor(0xAFFFFF00);
		pGreen.setColor(0xAF00FF00);
		cYellow.setColor(0xCFFFFF34);
		cGreen.setColor(0xAF00FF34);
		pWIFI.setColor(0xAF0000FF);
		pGPRS.setColor(0xAFFFFFFF);
		pEDGE.setColor(0xAF7F7F7F);
		p3G.setColor(0xAFFFFF00);
		pNONETWORK.setColor(0xAF000000);
		cSmart.setColor(0xAFDF00FF);
	}
	
	public void reset()
	{
		// The next fix only stores position and time, so no speed is computed across the gap.
		firstTime = true;		
	}
	
	/**
	 * The width is split into a green half, a red eighth and a yellow remainder. For 480 pixels
	 * that gives 240, 60 and 180.
	 */
	void setStreak(boolean portrait, int widthLandscape)
	{
		if (portrait)
		{
			streakPortrait = true;
			MAX_X = 480;
			MAX_Y = 768 ; // hardcoded for streak
			DASHBOARD_GREEN_WIDTH = MAX_X/2;
			DASHBOARD_RED_WIDTH = MAX_X/8;
			DASHBOARD_YELLOW_WIDTH = MAX_X -  DASHBOARD_GREEN_WIDTH - DASHBOARD_RED_WIDTH;
		}
		else
		{
			MAX_X = widthLandscape;
			MAX_Y = 448; // hardcoded for streak
			DASHBOARD_GREEN_WIDTH = MAX_X/2;
			DASHBOARD_RED_WIDTH = MAX_X/8;
			DASHBOARD_YELLOW_WIDTH = MAX_X -  DASHBOARD_GREEN_WIDTH - DASHBOARD_RED_WIDTH;
		}
		haveStreak = true;
	}

	void setTab(boolean portrait)
	{
		if (portrait)
		{
			tabPortrait = true;
			MAX_X = 600;
			// Subtracting DASHBOARD_HEIGHT puts the gauge at 1012 to 1018 here, and at 588 to 594
			// in landscape.
			MAX_Y = 1024-DASHBOARD_HEIGHT; // hardcoded for tab
			DASHBOARD_GREEN_WIDTH = MAX_X/2;
			DASHBOARD_RED_WIDTH = MAX_X/8;
			DASHBOARD_YELLOW_WIDTH = MAX_X -  DASHBOARD_GREEN_WIDTH - DASHBOARD_RED_WIDTH;
		}
		else
		{
			MAX_X = 1024;
			MAX_Y = 600-DASHBOARD_HEIGHT;
			DASHBOARD_GREEN_WIDTH = MAX_X/2;
			DASHBOARD_RED_WIDTH = MAX_X/8;
			DASHBOARD_YELLOW_WIDTH = MAX_X -  DASHBOARD_GREEN_WIDTH - DASHBOARD_RED_WIDTH;
		}
		haveTab = true;
	}
	
	/**
	 * The limit is the threshold in km/h plus 4. Green grows from limit-32 and is full at
	 * limit-16; yellow then grows until limit-4, and red until the limit. Each km/h adds 10
	 * pixels. Example, metric threshold 100: the limit is 104, so at 80 km/h green is (80-72)*10 =
	 * 80 pixels and nothing else draws. At 102 km/h, green and yellow are full and red is 20
	 * pixels.
	 */
	public void drawDashBoard(Canvas canvas)
	{
		int iSpeed = (int)instantSpeed;
		int speedThresholdLimit = (int)(speedThresholdKmh() + DASHBOARD_RED);
		int streakOffset = 32;  // hardcoded dashboard offset

		// Below limit-32, or with enableSpeed off, nothing is drawn.
		if (enableSpeed)
		{
			int iX = 0;
			if (iSpeed >= (speedThresholdLimit - DASHBOARD_GREEN - DASHBOARD_YELLOW - DASHBOARD_RED))
			{
				if (iSpeed >= (speedThresholdLimit - DASHBOARD_YELLOW - DASHBOARD_RED)) iX = DASHBOARD_GREEN_WIDTH - 1;
				else
				{
					iX = iSpeed - (speedThresholdLimit - DASHBOARD_GREEN - DASHBOARD_YELLOW - DASHBOARD_RED);
					iX *= DASHBOARD_INCREMENT;
				}
				// The bar fills the last DASHBOARD_HEIGHT pixels above MAX_Y, moved down 32 pixels
				// in streak landscape.
				mGreen = new Rect(0,MAX_Y+ ((haveStreak && !streakPortrait)?streakOffset:0)-DASHBOARD_HEIGHT,iX,MAX_Y+((haveStreak && !streakPortrait)?streakOffset:0));					
				canvas.drawRect(mGreen,pGreen);
			}
			if (iSpeed >= (speedThresholdLimit - DASHBOARD_YELLOW - DASHBOARD_RED))
			{
				if (iSpeed >= speedThresholdLimit - DASHBOARD_RED) iX = DASHBOARD_YELLOW_WIDTH - 1;
				else
				{
					iX = iSpeed - (speedThresholdLimit - DASHBOARD_YELLOW - DASHBOARD_RED);
					iX *= DASHBOARD_INCREMENT;
				}
				mYellow = new Rect(DASHBOARD_GREEN_WIDTH,MAX_Y+((haveStreak && !streakPortrait)?streakOffset:0)-DASHBOARD_HEIGHT,DASHBOARD_GREEN_WIDTH+iX,MAX_Y+((haveStreak && !streakPortrait)?streakOffset:0));				
				canvas.drawRect(mYellow,pYellow);
			}
			if (iSpeed >= speedThresholdLimit - DASHBOARD_RED)
			{
				if (iSpeed >= speedThresholdLimit ) iX = DASHBOARD_RED_WIDTH - 1;
				else
				{
					iX = iSpeed - (speedThresholdLimit - DASHBOARD_RED);
					iX *= DASHBOARD_INCREMENT;
				}
				mRed = new Rect(DASHBOARD_GREEN_WIDTH+DASHBOARD_YELLOW_WIDTH,MAX_Y+((haveStreak && !streakPortrait)?streakOffset:0)-DASHBOARD_HEIGHT,DASHBOARD_GREEN_WIDTH+DASHBOARD_YELLOW_WIDTH+iX,MAX_Y+((haveStreak && !streakPortrait)?streakOffset:0));						
				canvas.drawRect(mRed,pRed);
			}
		}
	}

	public void setSpeed(int setValue) {
		// A value of zero or less turns tracking off but keeps the old threshold. savedSetting
		// keeps the raw value either way.
		savedSetting = setValue;
		if (setValue > 0) {
			enableSpeed = true;
			speedThreshold = setValue;
		} else enableSpeed = false;
	}

	// instantSpeed is in km/h; the threshold is in the unit of the list the user picked (mph when not metric).
	private float speedThresholdKmh() { return useMetric ? speedThreshold : (float)(speedThreshold / MILES_PER_KM); }

	/**
	 * After one speeding message, the check is disarmed until speed falls more than 10 km/h below
	 * the threshold, so a speed hovering near the limit doesn't repeat the message. In every other
	 * case it returns an empty string.
	 */
	private String getSpeedString()
	{
		String speedString = "";
		
		if (readyForSpeedDetect == false)
		{
			if (instantSpeed < (speedThresholdKmh()-10)) // wait until speed drops 10 below threshold
			{
				readyForSpeedDetect = true;
			}
		}
		else
		{
			if (enableSpeed && (instantSpeed > speedThresholdKmh()))
			{
				speedString = "*** Speeding: ";
				readyForSpeedDetect = false;
				if (useMetric)
				{
					speedString += df.format(instantSpeed) + " km/hour";
				}
				else
				{
					// Example: 100 km/h shows as 62 miles/hour.
					float imperialSpeed = (float)(instantSpeed * MILES_PER_KM);
					speedString += df.format(imperialSpeed) + " miles/hour";
				}
			}
		}
		return speedString;
	}


	// intended for speed dashboard
	// computeInstantSpeed - given current location, compute speed
	public String computeInstantSpeed(double lat, double lon, boolean metric)
	{
        // The result of getSpeedString is returned even when tracking is off, so a disarmed check
        // can still re-arm using the last speed.
        long t = SystemClock.uptimeMillis();
        useMetric = metric;

		// we have a speed setting, lets compute speed
		if (enableSpeed)
		{
			// first time, set everything  // take a pause
			if (firstTime)
			{
				// The first fix after construction or reset only records position and time below.
				firstTime = false;
			}
			else // subsequent computations with limiters
			{
				// get delta
				double d = GeoUtils.distanceKm(lat, lon, lastLat, lastLon);

				d = d * 1000; // meters
				// Example: 100 metres in 4000 ms is 25 m/s, and 25 / 27.78 * 100 gives 90 km/h.
				instantSpeed = (float)(d/((t-lastTime)/1000.0));
				instantSpeed = (instantSpeed/METERS_PER_SECOND_FOR_100KM) * 100; // KM_PER_HOUR

				// now apply limiters to dampen GPS errors, if the instantspeed is too large, use last known
				if (lastSpeed < 5)
				{
					// Only upward jumps are rejected. The last speed is kept when the new one is
					// more than 100 km/h above a last speed under 5, or more than 50 above
					// otherwise; drops are always accepted.
					if ((instantSpeed - lastSpeed) > GPS_ERROR_THRESHOLD1) instantSpeed = lastSpeed;
				}
				else // > 5
				{
					if ((instantSpeed - lastSpeed) > GPS_ERROR_THRESHOLD2) instantSpeed = lastSpeed;
				}
				
				lastSpeed = instantSpeed;
			}
			// Updated on the first fix and on later ones, so each interval runs from the previous
			// fix.
			lastTime = t;
			lastLon = lon;
			lastLat = lat;				
        }  // enableSpeed
		return getSpeedString();
	}

	
	/**
	 * Splits MAX_X into numCameras equal segments with a 2-pixel gap; 320 pixels and 4 cameras
	 * give 0-78, 80-158, 160-238 and 240-318. Ordinary segments use pRed when inetDown, otherwise
	 * cSmart or cGreen. Marked segments use the paint chosen by networkState.
	 */
	public void drawCameraSnapshot(Canvas canvas, int numCameras, int redPos, int networkState, boolean speedCamsSmart, boolean inetDown, boolean usingTrafficImage)
	{
		Paint whichP, whichC;
		whichP = pNONETWORK;
		if (inetDown) whichC = pRed;
		else if (speedCamsSmart) whichC = cSmart;
		else whichC = cGreen;

		// States other than 0, 1, 2, 3 and 5 keep pNONETWORK.
		if (networkState == 0)  whichP = pNONETWORK;
		else if (networkState == 1)  whichP = pGPRS;
		else if (networkState == 2)  whichP = pEDGE;
		else if (networkState == 3)  whichP = p3G;
		else if (networkState == 5)  whichP = pWIFI;
		
		if (numCameras > 0)
		{
			int chunk = MAX_X / numCameras;
			for (int i =1; i <= numCameras; i++)
			{
				// The row top is 480 on tab portrait and 0 on tab landscape. It is 360 on streak
				// portrait, 0 on streak landscape, and otherwise MAX_Y-32, above the gauge.
				if (haveTab)
				{
					mGreen = new Rect(chunk*(i-1),((tabPortrait==true)?480:0),chunk*i-2,((tabPortrait==true)?480:0)+DASHBOARD_HEIGHT); // hardcoded for tab
				}
				else
				{
					mGreen = new Rect(chunk*(i-1),(haveStreak?(streakPortrait?360:0):MAX_Y-32),chunk*i-2,(haveStreak?(streakPortrait?360:0):MAX_Y-32)+DASHBOARD_HEIGHT); // hardcoded for streak				
				}
				// For redPos 3 or more, segments redPos down to redPos-3 are marked. For redPos 0,
				// 1 or 2, the first segments plus the last ones are marked; for example, redPos 1
				// with 6 cameras marks 1, 2, 5 and 6.
				if (haveTab && tabPortrait && usingTrafficImage) // red sits all the time
				{
					if (redPos == 0)
					{
						canvas.drawRect(mGreen, ((i==1 || i==numCameras || i==(numCameras-1) || i==(numCameras-2))?whichP:whichC));
					}
					else if (redPos == 1)
					{
						canvas.drawRect(mGreen, ((i==1 || i==2 || i==numCameras || i==(numCameras-1) )?whichP:whichC));
					}
					else if (redPos == 2)
					{
						canvas.drawRect(mGreen, ((i==1 || i==2 || i==3 || i==numCameras )?whichP:whichC));
					}
					else
					{
						canvas.drawRect(mGreen, ((i==redPos || i==redPos-1 || i==redPos-2 || i==redPos-3 )?whichP:whichC));
					}
				}
				// X is green, and we have extra slot which is red
				else if ((haveStreak && !streakPortrait) || (haveTab && !tabPortrait))
				{
					// Marks redPos and the segment before it, or the first and last segments when
					// redPos is 1 or less.
					if (redPos > 1)
					{
						canvas.drawRect(mGreen, ((i==redPos || i==redPos-1)?whichP:whichC));
					}
					else canvas.drawRect(mGreen, ((i==1 || i==numCameras)?whichP:whichC));
				}
				else canvas.drawRect(mGreen, ((i==redPos)?whichP:whichC));
			}
		}
		else  // no cameras, draw empty line
		{
			// With no cameras, draws one full-width strip in the network paint, or pRed when
			// inetDown. On tab portrait it sits at 470 rather than 480.
			int chunk = MAX_X;
			if (inetDown) whichP = pRed;

			if (haveTab)
			{
				mGreen = new Rect(0,((tabPortrait==true)?470:0),chunk,((tabPortrait==true)?470:0)+DASHBOARD_HEIGHT); // hardcoded for tab
			}
			else
			{
				mGreen = new Rect(0,(haveStreak?(streakPortrait?360:0):MAX_Y-32),chunk,(haveStreak?(streakPortrait?360:0):MAX_Y-32)+DASHBOARD_HEIGHT); // hardcoded for streak
			}
			canvas.drawRect(mGreen,whichP);
		}
	}
}
