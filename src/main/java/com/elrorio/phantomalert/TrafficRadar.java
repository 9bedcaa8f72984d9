/*
 * Draws a radar display on a canvas: range rings, a GPS accuracy ring, a pie-slice wedge around
 * the current bearing, a rotating sweep line, range labels and blips placed from latitude and
 * longitude. drawRadar advances sweepCountPos by SWEEP_DELTA on each call and turns the sweep red
 * while it lies inside the wedge. drawBlip compares a point against the angle one step behind
 * sweepCountPos, which is the angle drawRadar just drew when it runs first in the frame. A
 * separate expanding-ring pulse is timed from the uptime clock through startSweep, drawSweep and
 * stopSweep. Every shape is shifted by xOffset and yOffset.
 */
package com.elrorio.phantomalert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;

public class TrafficRadar {

	private Paint mGridPaint; 
	private Paint mSweepPaint0;
	private Paint mSweepPaint1;
	private Paint mSweepPaint2;
	private boolean mSweepBefore;
	private long mSweepTime;
	private long mLastGpsFixTime = 0;
	private static final long RETAIN_GPS_MILLIS = 10 * 1000;
	private long mBlipTime;
    /**
     * The distance that maps to the 160 px blip radius; drawBlip places no icon or dot at or
     * beyond it, and drawRadar compares the accuracy value against it.
     */
    static double DRAW_RADIUS = 1.0;
    private static double MILES_PER_KM = 0.621371192;
    private static int circleX = 11;
    private static int circleY = 11;
    private static int circleRadius = 12;
    public int xOffset = 0;
    public int yOffset = 0;
    private boolean mUseMetric;
    
    int FOCUS_WIDTH = 22;
    
    /**
     * Sweep angle in degrees, 0 at the top of the screen and growing clockwise.
     */
    float sweepCountPos = 0.0f;
    float SWEEP_DELTA = 10.0f;

    double INNER_BEARING_THRESHOLD = 25.0f;				// actual bearing to target must be within this angle
    double OUTER_BEARING_THRESHOLD = 2*INNER_BEARING_THRESHOLD;  // if not within INNER ring, check to see if within outer ring

    public TrafficRadar() {
        mGridPaint = new Paint();
        mGridPaint.setColor(0xFF00FF00);
         mGridPaint.setAntiAlias(true);
         mGridPaint.setStyle(Paint.Style.STROKE);
         mGridPaint.setStrokeWidth(2);
         mGridPaint.setTextSize(10);
         mGridPaint.setTextAlign(Paint.Align.CENTER);
         // The three sweep paints share a color at falling alpha (FF, 77, 33), so the nested rings
         // in drawSweep fade inward.
         mSweepPaint0 = new Paint();
         mSweepPaint0.setColor(0xFF33FF33);
         mSweepPaint0.setAntiAlias(true);
         mSweepPaint0.setStyle(Paint.Style.STROKE);
         mSweepPaint0.setStrokeWidth(3);
         mSweepPaint1 = new Paint();
         mSweepPaint1.setColor(0x7733FF33);
         mSweepPaint1.setAntiAlias(true);
         mSweepPaint1.setStyle(Paint.Style.STROKE);
         mSweepPaint1.setStrokeWidth(3);
         mSweepPaint2 = new Paint();
         mSweepPaint2.setColor(0x3333FF33);
         mSweepPaint2.setAntiAlias(true);
         mSweepPaint2.setStyle(Paint.Style.STROKE);
         mSweepPaint2.setStrokeWidth(3);
     }

    /**
     * Fills a 4x4 block from x-2,y-2 to x+1,y+1 using the paint passed in, which shadows the field
     * of the same name.
     */
    void Draw_POI(int x, int y, Paint mGridPaint, Canvas canvas) {
        for(int xx=(x-2); xx<x+2; xx++) 			// draw a decently big point
            for(int yy=(y-2); yy<y+2; yy++)
                canvas.drawPoint(xx, yy, mGridPaint);
    }
    
    public void drawCenter(Canvas canvas, int xCenter, int yCenter) {			// draws indicator center radar
        canvas.drawLine(xOffset+xCenter - 4, yOffset+yCenter - 4, xOffset+xCenter + 4, yOffset+yCenter + 4, mGridPaint);
        canvas.drawLine(xOffset+xCenter - 4, yOffset+yCenter + 4, xOffset+xCenter + 4, yOffset+yCenter - 4, mGridPaint);
    }

	public void drawRadar(Canvas canvas, int xCenter, int yCenter, int radius,
			                                 float mOrientation, float mCurrentBearing, float mHeading, boolean dueNorth, boolean useMetric,
			                                 								double accuracyGPS, int statusGPS, int numGPSSamples) { // mOrientation is azimuth of phone
        // Rings are green when statusGPS is 1 and light gray otherwise.
        if(statusGPS == 1)
            mGridPaint.setColor(0xFF00FF00);
        else
            mGridPaint.setColor(0xFFEFEFEF);

        // Draw the range rings
		canvas.drawCircle(xOffset+xCenter, yOffset+yCenter, radius, mGridPaint);

		canvas.drawCircle(xOffset+xCenter, yOffset+yCenter, radius >> 1, mGridPaint);

        mGridPaint.setColor(0xFF323232);
        // d is accuracyGPS/2000: 500 gives 0.25 and a ring at a quarter of the radius; from 2000
        // up, d reaches DRAW_RADIUS and the ring is fixed just outside the outer ring at radius+4.
        double d = accuracyGPS/2/1000;
        if(d < DRAW_RADIUS)
		    canvas.drawCircle(xOffset+xCenter, yOffset+yCenter, (float)d * radius, mGridPaint);	// draw simple circle for accuracy
        else
            canvas.drawCircle(xOffset+xCenter, yOffset+yCenter, radius+4, mGridPaint);	// draw simple circle for accuracy

        mGridPaint.setColor(0xFF00FF00);
        drawCenter(canvas, xCenter, yCenter);

		mGridPaint.setAntiAlias(true);
        mGridPaint.setTextSize(13);
        mGridPaint.setStrokeWidth(4);
        // Wedge direction relative to the heading, or absolute when dueNorth; negatives wrap, so
        // bearing 10 and heading 30 give -20 and then 340.
        float delta = mCurrentBearing - mHeading;
        if(dueNorth)
        	delta = mCurrentBearing;
        if (delta<-0.0001f)
            delta += 360;

		float deltaLow = delta - (float)INNER_BEARING_THRESHOLD;
		float deltaHigh = delta + (float)INNER_BEARING_THRESHOLD;
		RectF oval = new RectF(xOffset+xCenter-radius, yOffset+yCenter-radius, xOffset+xCenter+radius, yOffset+yCenter+radius);
        mGridPaint.setColor(0xAFCFCFCF);
	    Path path = new Path();
		// Arc angles start at 3 o'clock, so subtracting 90 puts 0 at the top, as for the sweep;
		// the 50-degree arc closed back to the centre forms a slice filled in translucent gray.
		if(dueNorth)
		    path.arcTo(oval, mCurrentBearing-(float)INNER_BEARING_THRESHOLD-90, (float)(2*INNER_BEARING_THRESHOLD));
		else
		    path.arcTo(oval, mCurrentBearing-mHeading-(float)INNER_BEARING_THRESHOLD-90, (float)(2*INNER_BEARING_THRESHOLD));

	    path.lineTo(xOffset+xCenter, yOffset+yCenter);
	    path.close();
	    mGridPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mGridPaint);

        mGridPaint.setStyle(Paint.Style.STROKE);
        // The same slice is outlined, in red once there are at least two GPS samples.
        if(numGPSSamples >= 2)
            mGridPaint.setColor(0xFFFF0000);
        else
            mGridPaint.setColor(0xFFEFEFEF);

        if(dueNorth)
            canvas.drawArc(oval, (mCurrentBearing)-(float)INNER_BEARING_THRESHOLD-90, (float)(2*INNER_BEARING_THRESHOLD), true, mGridPaint);
        else
        	canvas.drawArc(oval, (mCurrentBearing-mHeading)-(float)INNER_BEARING_THRESHOLD-90, (float)(2*INNER_BEARING_THRESHOLD), true, mGridPaint);

        mGridPaint.setColor(0xFF00FF00);
        // Separate tests handle a wedge that crosses 0: delta 10 gives bounds -15 and 35, red for
        // a sweep above 345 or below 35; delta 350 gives 325 and 375, red below 15 or above 325.
        if(deltaLow >= 0 && (sweepCountPos > deltaLow && deltaHigh < 360 && sweepCountPos < deltaHigh)) {
            mGridPaint.setColor(0xFFFF0000);
        } else if(deltaLow < -0.0001f && (sweepCountPos > 360+deltaLow || sweepCountPos < (float)INNER_BEARING_THRESHOLD+deltaLow || sweepCountPos < deltaHigh)) {
            mGridPaint.setColor(0xFFFF0000);
        } else if(deltaHigh > 360 && (sweepCountPos < deltaHigh-360 || sweepCountPos > 360 - ((float)INNER_BEARING_THRESHOLD-(deltaHigh-360)) || sweepCountPos > deltaLow)) {
            mGridPaint.setColor(0xFFFF0000);
        }
        // Draw the sweep indicator
        double drawingAngle = (Math.toRadians(sweepCountPos)) - (Math.PI / 2);
        float drawingCos = (float) Math.cos(drawingAngle);
        float drawingSin = (float) Math.sin(drawingAngle);
        
        canvas.drawLine(xOffset+xCenter, yOffset+yCenter, xOffset+xCenter + (radius * drawingCos), yOffset+yCenter + ((radius+1) * drawingSin), mGridPaint );
        // Advancing the sweep each frame gives the rotating scanner effect
        sweepCountPos += SWEEP_DELTA;
        if (sweepCountPos > 360f)
            sweepCountPos = 0;
        mGridPaint.setStrokeWidth(2);
        mGridPaint.setColor(0xFFFFFFFF);
        // Labels sit at the bottom of the outer ring and of the half ring.
        if(useMetric) {
            canvas.drawText("1 km", xOffset+xCenter, yOffset+yCenter+(radius), mGridPaint);
            canvas.drawText(".5 km", xOffset+xCenter, yOffset+yCenter+(radius >> 1), mGridPaint);
        } else {
            canvas.drawText(".6 Mi", xOffset+xCenter, yOffset+yCenter+(radius), mGridPaint);
            canvas.drawText(".3 Mi", xOffset+xCenter, yOffset+yCenter+(radius >> 1), mGridPaint);
        }
	}
	
	/**
	 * Real-time alerts get a text label offset by 11 px; other types draw the bitmap from
	 * PhantomAlert.getBitMap with its top-left at x,y, or nothing when that is null.
	 */
	void drawTargetIcon(int type, Canvas canvas, int x, int y, Paint mGridPaint) {
		if(type == POI.POI_REAL_TIME_ALERT) {
            mGridPaint.setStrokeWidth(2);
            mGridPaint.setColor(0xFFFFFFFF);
			canvas.drawText("Alert", x+11, y+11, mGridPaint);
		} else {
			Bitmap bm = PhantomAlert.getBitMap(type);
	    	if(bm != null)
	    		canvas.drawBitmap(bm, x, y, mGridPaint);
		}
	}
	
	/**
	 * drawSweep measures the pulse from this uptime stamp, and the 0 set by stopSweep turns it
	 * off.
	 */
	public void startSweep() {
		mSweepTime = SystemClock.uptimeMillis();	
	}
	
	public void stopSweep() {
		mSweepTime = 0;
	}
	
	/**
	 * Under 512 ms the ring grows linearly from 0 to radius+6, the shift by 9 dividing by 512:
	 * radius 160 at 256 ms gives 166*256/512 = 83 px, with fainter rings 2 and 4 px inside.
	 */
	void drawSweep(Canvas canvas, int x, int y, int radius) {
        long now = SystemClock.uptimeMillis();
        if (mSweepTime > 0) {
            long sweepDifference = now - mSweepTime;
            if (sweepDifference < 512) {
                int sweepRadius = (int) ((radius + 6) * sweepDifference >> 9);
		        canvas.drawCircle(xOffset+x, yOffset+y, sweepRadius, mSweepPaint0);
		        canvas.drawCircle(xOffset+x, yOffset+y, sweepRadius-2, mSweepPaint1);
		        canvas.drawCircle(xOffset+x, yOffset+y, sweepRadius-4, mSweepPaint2);
            } else {
                // Moves the start one second ahead, so the next pulse begins 1000 ms after this
                // one ends; until then the difference is negative and so are the computed radii.
                mSweepTime = now + 1000;
            }
        }
	}

	/**
	 * Places one point on the radar and picks icon, dot and ring from its bearing zone, its
	 * distance and whether the sweep has just passed it.
	 */
	public void drawBlip(Canvas canvas, int xCenter, int yCenter, int radius,
			double currentLat, double currentLon, double currentBearing,
			double lat, double lon, int type, float mOrientation,int visitCount, int currentVisitThreshold, boolean useMetric,
			boolean showIconAlways, boolean showCamBearing)
	{
		double distance = GeoUtils.distanceKm(currentLat, currentLon, lat, lon);
		double mBearing = GeoUtils.bearing(currentLat, currentLon, lat, lon);
		// Relative to the phone orientation; subtracting pi/2 after conversion puts 0 at the top,
		// matching the sweep.
		double bearingToTarget = mBearing - mOrientation;			// normalizing to be relative to phones orientation
        double drawingAngle = (Math.toRadians(bearingToTarget)) - (Math.PI / 2);
        float drawingCos = (float) Math.cos(drawingAngle);
        float drawingSin = (float) Math.sin(drawingAngle);
        // Pixels per DRAW_RADIUS of distance, fixed at 160 whatever radius is passed: distance 0.5
        // at relative bearing 90 lands 80 px right of centre.
        int poiRadius = 160;
        mGridPaint.setColor(0xFFFF0000);
        mGridPaint.setStrokeWidth(4);
        drawingAngle = (Math.toRadians(bearingToTarget)) - (Math.PI / 2);
        
		double drawRadius = DRAW_RADIUS;
        
        boolean sweepLineNotPassingThruTarget = false;
        // Previous sweep position, with 0 mapped to 350.
        float lastsweep = sweepCountPos-SWEEP_DELTA;
        if(lastsweep < 0)
        	lastsweep = 350f;
        float cos = (float) Math.cos(drawingAngle);
        float sin = (float) Math.sin(drawingAngle);
        int x = xOffset + (int)(xCenter + (cos * ((distance/drawRadius) * poiRadius)));
        int y = yOffset + (int)(yCenter + (sin * ((distance/drawRadius) * poiRadius)));
        if(bearingToTarget < 0.0d)
        	bearingToTarget += 360.0d;
        // The sweep counts as passing when the relative bearing lies within the last 10-degree
        // step plus 1 degree on each side: lastsweep 80 covers 79 to 91.
        if(bearingToTarget < lastsweep-1) {
        	sweepLineNotPassingThruTarget = true;
        } else if(bearingToTarget > lastsweep+SWEEP_DELTA+1) {
        	sweepLineNotPassingThruTarget = true;
        }
        double diff = 0.0;
        if(mBearing >= currentBearing) { 								// both are 0-360, so take the absolute difference
        	diff = mBearing - currentBearing;
        } else {
        	diff = currentBearing - mBearing;
        }
        // Zones against the travel bearing: with 25 degrees the inner zone is diff below 25 or
        // above 310, and the outer zone, tested only outside the inner one, is diff below 50 or
        // above 260.
        boolean inInnerThreshold = false;
        if(diff < INNER_BEARING_THRESHOLD || diff > (360-2*INNER_BEARING_THRESHOLD))		
        	inInnerThreshold = true;
        boolean inOuterThreshold = false;
        if(!inInnerThreshold) {
	        if(diff < OUTER_BEARING_THRESHOLD || diff > (360-2*OUTER_BEARING_THRESHOLD)) {
	        	inOuterThreshold = true;
	        }
        }
        // The camera bearing line is drawn at any distance, then the paint returns to red at width
        // 4 for the blip.
        if(showCamBearing == true && type == POI.POI_TRAFFICCAM) {
        	mGridPaint.setColor(0xFF0000FF);
        	mGridPaint.setStrokeWidth(2);
        	canvas.drawLine(xOffset+xCenter, yOffset+yCenter, x, y, mGridPaint);
        	mGridPaint.setColor(0xFFFF0000);
        	mGridPaint.setStrokeWidth(4);
        }

        // Inside a zone and in range, the icon shows while the sweep is elsewhere and becomes a
        // dot as the sweep passes. Within half the range the ring is red for the inner zone and
        // blue for the outer; beyond that only the inner zone gets a blue ring. Traffic cameras
        // get none of these here.
        if((inInnerThreshold || inOuterThreshold) && distance < drawRadius) {
            if(sweepLineNotPassingThruTarget) {
            	if(type != POI.POI_TRAFFICCAM)
            		drawTargetIcon(type, canvas, x, y, mGridPaint);
            	
            	if(distance <= drawRadius/2) {
	            	if(inInnerThreshold)
	            		mGridPaint.setColor(0xFFFF0000);
	            	else
	            		mGridPaint.setColor(0xFF0000FF);
	                if(type != POI.POI_TRAFFICCAM)
	                	canvas.drawCircle(x+PhantomAlert.getCircleX(type), y+PhantomAlert.getCircleY(type), PhantomAlert.getRadius(type), mGridPaint);
            	} else {
            		if(inInnerThreshold) {
            			mGridPaint.setColor(0xFF0000FF);
            			if(type != POI.POI_TRAFFICCAM)
            				canvas.drawCircle(x+PhantomAlert.getCircleX(type), y+PhantomAlert.getCircleY(type), PhantomAlert.getRadius(type), mGridPaint);
            		}
            	}
            } else {
            	if(type != POI.POI_TRAFFICCAM)
            		Draw_POI(x, y, mGridPaint, canvas);
            }
        } else if(distance < drawRadius) {		// outside the target zone: place the icon, or a dot on the sweep line
        	// Outside the zones, showIconAlways keeps the icon; otherwise the point is a dot,
        	// cameras included, and the icon appears only on frames when the sweep passes it.
        	if(showIconAlways) {
        		if(type != POI.POI_TRAFFICCAM )
        			drawTargetIcon(type, canvas, x, y, mGridPaint);
        	} else if(sweepLineNotPassingThruTarget)
                Draw_POI(x, y, mGridPaint, canvas);
            else if(type != POI.POI_TRAFFICCAM)
                drawTargetIcon(type, canvas, x, y, mGridPaint);
        }
    }
}
