/*
 * Draws a radar screen with grid rings, an expanding sweep ring, a blip on the bearing to a
 * target, and flashing icons, and acts as both a sensor listener and a location listener. Accepted
 * location fixes go to GeoUtils for distance and bearing to the target. updateDistance then turns
 * the distance into mDistanceRatio, which onDraw uses to place the blip, and writes a formatted
 * distance into the attached TextView. GPS fixes take priority over network fixes for
 * RETAIN_GPS_MILLIS. The sweep ring keeps redrawing itself between startSweep and stopSweep, and
 * TargetMovedAway tracks the distance across fixes to detect growth.
 */
package com.elrorio.phantomalert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RadarView extends View implements SensorListener, LocationListener
{
    /**
     * Static, so one accuracy value is shared by every RadarView. onDraw turns it into the
     * half-width of the bearing wedge: 0 or 1 gives 66 degrees, 2 gives 44, 3 gives 22, and any
     * other value draws both wedge lines on the bearing itself.
     */
    static int sensorCompassStatus = 0;

    private static float KM_PER_METERS = 0.001F;
    private static float METERS_PER_KM = 1000.0F;
    /**
     * Full-scale radar ranges in km, read together with the three metric tables below at the same
     * index. updateDistance only reads index 2, which is 0.3 km with factor 1000 and formats
     * "%.0fm" and "%.0f m".
     */
    private static double[] mMetricScaleChoices = new double[] { 100.0F * KM_PER_METERS, 200.0F * KM_PER_METERS, 300f * KM_PER_METERS, 
            1.0D, 2.0D, 4.0D, 8.0D, 20.0D, 40.0D, 100.0D, 200.0D, 400.0D, 
            1000.0D, 2000.0D, 4000.0D, 10000.0D, 20000.0D, 40000.0D, 80000.0D };
    private static float[] mMetricDisplayUnitsPerKm = new float[] { METERS_PER_KM,METERS_PER_KM,METERS_PER_KM,METERS_PER_KM,METERS_PER_KM,
            1f, 1f, 1f, 1f, 1f, 1f,
            1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f };
    private static String[] mMetricDisplayFormats = { "%.0fm","%.0fm","%.0fm", "%.0fm","%.0fm","%.1fkm", "%.1fkm", "%.0fkm","%.0fkm", "%.0fkm", 
            "%.0fkm", "%.0fkm","%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm" ,"%.0fkm"};
    private static String[] mMetricScaleFormats = { "%.0fm","%.0fm","%.0f m", "%.0fm","%.0fm","%.0fkm", "%.0fkm", "%.0fkm","%.0fkm", "%.0fkm", 
            "%.0fkm", "%.0fkm","%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm" ,"%.0fkm", "%.0fkm"};


    /**
     * The English tables line up by index the same way. At index 2 the range is 300 yards
     * expressed in km (0.27432), and multiplying by YARDS_PER_KM turns it back into about 300 yd.
     */
    private static float KM_PER_YARDS = 0.0009144F;
    private static float KM_PER_MILES = 1.609344F;
    private static float YARDS_PER_KM = 1093.6133F;
    private static float MILES_PER_KM = 0.6213712F;
    private static double[] mEnglishScaleChoices = new double[] { 100F * KM_PER_YARDS,  200F * KM_PER_YARDS,  300F * KM_PER_YARDS,  1000F * KM_PER_YARDS, 
        1.0F * KM_PER_MILES,  2.0F * KM_PER_MILES,  4.0F * KM_PER_MILES,  8.0F * KM_PER_MILES,  
        20.0F * KM_PER_MILES, 40.0F * KM_PER_MILES, 100.0F * KM_PER_MILES, 200.0F * KM_PER_MILES, 
        400F * KM_PER_MILES,  1000F * KM_PER_MILES, 2000.0F * KM_PER_MILES,  4000F * KM_PER_MILES, 
        10000F * KM_PER_MILES,20000.0F * KM_PER_MILES, 40000.0F * KM_PER_MILES, 80000.0F * KM_PER_MILES };
    private static float[] mEnglishDisplayUnitsPerKm = new float[] { YARDS_PER_KM, YARDS_PER_KM, YARDS_PER_KM, YARDS_PER_KM,
        MILES_PER_KM, MILES_PER_KM, MILES_PER_KM, MILES_PER_KM,  
        MILES_PER_KM,MILES_PER_KM,MILES_PER_KM,MILES_PER_KM, 
        MILES_PER_KM,MILES_PER_KM,MILES_PER_KM,MILES_PER_KM, 
        MILES_PER_KM,MILES_PER_KM,MILES_PER_KM,MILES_PER_KM };
    private static String[] mEnglishDisplayFormats = { "%.0fyd","%.0fyd","%.0fyd", "%.0fyd","%.1fmi","%.1fmi", "%.1fmi", "%.1fmi","%.0fmi", "%.0fmi", 
        "%.0fmi","%.0fmi","%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi" ,"%.0fmi", "%.0fmi"};
    private static String[] mEnglishScaleFormats =	null;
    static {
        mEnglishScaleFormats = new String[]  {"%.0fyd","%.0fyd","%.0fyd", "%.0fyd","%.2fmi","%.1fmi", "%.0fmi", "%.0fmi","%.0fmi", "%.0fmi", "%.0fmi","%.0fmi","%.0fmi","%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi" };
    }

    /**
     * A network fix is ignored if it arrives within this many milliseconds of the last GPS fix.
     */
    private static final long RETAIN_GPS_MILLIS = 10 * 1000;
    
    private double mMyLocationLat;
    private double mMyLocationLon;
    private double mTargetLat;
    private double mTargetLon;
    private double mDistance;
    private double mBearing;
    private float mOrientation;
    private boolean mUseMetric;
    private int mLastScale = -1;
    private String[] mDistanceScale = new String[4];
    /**
     * Target distance as a fraction of the full-scale range. The blip sits at this fraction of the
     * outer ring radius, and a value above 1 places it beyond that ring.
     */
    private float mDistanceRatio;
    private boolean mHaveLocation = false;
    /**
     * Start time of the current sweep ring in uptime milliseconds. A value of 0 stops the sweep,
     * and a value in the future delays the next ring.
     */
    private long mSweepTime;
    /**
     * True until the current ring has passed the blip's radius, so mBlipTime is set only once per
     * ring.
     */
    private boolean mSweepBefore;
    private long mBlipTime;
    private Bitmap mBlip;

    private Paint mGridPaint;
    private Paint mErasePaint;
    private Paint mSweepPaint0;
    private Paint mSweepPaint1;
    private Paint mSweepPaint2;
    private Paint mIconPaint;

    private TextView mDistanceView;
    private Rect mTextBounds = new Rect();

    private boolean mGpsAvailable;
    private boolean mNetworkAvailable;
    private Location mNetworkLocation;
    /**
     * A value of 0 means no GPS fix holds priority, so the next network fix is accepted.
     */
    private long mLastGpsFixTime = 0L;
    private double mCurrentBearing;
    private double oldLon;
    private double oldLat;

    /**
     * FOCUS_WIDTH is in degrees. SWEEP_DELTA is how far, in degrees per frame, the search line
     * turns while there is no location.
     */
    int FOCUS_WIDTH = 22;
    float sweepCountPos = 0f;
    float SWEEP_DELTA = 10f;

    /**
     * Screen extents used to lay out the delete and silence bands and the delete icon.
     */
    public int maxX = 320;
    public int maxY = 320;
    public boolean inLandscape = false;

    String parentMsg;
    String address;
    Bitmap icon;
    Bitmap iconDelete;
    Bitmap iconSilence;
    boolean inputStateConfirm = false;

    int countImage = 0;
    int MAX_COUNT = 50;
    int center = 0;

    boolean realestate = false;
    boolean noFlash = false;
    String endMessage = "";
    private boolean useCompass = true; 


    /**
     * Reads E6 integer coordinates and divides them by GeoUtils.MILLION. Distance and bearing are
     * only recomputed on the next accepted location fix.
     */
    public void setTarget( int latE6, int lonE6) {
        mTargetLat = (latE6 /(double)GeoUtils.MILLION);
        mTargetLon = (lonE6 /(double)GeoUtils.MILLION);   
    }

    public void setDistanceView(TextView t) { mDistanceView = t; }

    private static Rect rect = new Rect();
    private static String deleteName = "Touch here to Delete POI";
    private static String deleteNameShort = "Delete POI";

    /**
     * Uses the shared paint field and the static rect. The measured text bounds are replaced by a
     * band from 7/8 of maxY to 20 px below maxY, and the label's baseline sits at maxY. Landscape
     * uses the shorter label.
     */
    public void showDeletePOI(Canvas canvas) {

        String name = deleteName;
        if (inLandscape) name = deleteNameShort;

        paint.getTextBounds(name, 0, name.length(), rect);
        int right = maxX;
        int bot = 20;
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(200, 255, 200, 205);
        rect.set(0, maxY * 7 / 8, right + 0, maxY + bot );
        canvas.drawRect(rect, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText(name, 0, maxY, paint);
    }

    private static Rect silenceRect = new Rect();
    private static String silenceName = "Silence POI";

    /**
     * The same layout as the delete band, but the band covers the top eighth of the view and draws
     * with its own paint.
     */
    public void showSilencePOI(Canvas canvas) {
        String name = silenceName;

        silencePaint.getTextBounds(name, 0, name.length(), silenceRect);
        int right = maxX;
        silencePaint.setStyle(Paint.Style.FILL);
        silencePaint.setARGB(200, 200, 255, 205);
        silenceRect.set(0,0,right + 0,maxY * 1 / 8 );
        canvas.drawRect(silenceRect, silencePaint);
        silencePaint.setColor(Color.BLACK);
        silencePaint.setTextSize(40);
        canvas.drawText(name, 0,0, silencePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        double startBearing;
        double sweepWidth = 0.0;
        int blipRadius;
        double r;
        float x;
        float y;
        float dx;
        float dy;
        final long now = SystemClock.uptimeMillis();
        long sweepDifference;
        long blipDifference;
        
        // center is both the x and y pixel position of the radar's middle. The outer ring is drawn
        // 8 px inside it.
        int radius= center - 8;

        // The counter advances once per frame. The icon is drawn while the counter is below 25 and
        // the counter resets after passing 50, so the icon shows for about half of each cycle
        // unless noFlash keeps it on.
        if( icon != null ){
            countImage++;
            if (countImage < (MAX_COUNT/2) || noFlash) 
            {
                canvas.drawBitmap(icon, 0f, 0f,mIconPaint );
            }
            if (countImage > MAX_COUNT) {
                countImage = 0;
            }
        }

        // In either of these states only the icon is drawn, and the radar is skipped.
        if (noFlash || inputStateConfirm) 
        {
            return;
        }
        
        if (!realestate )
        {
            if (iconSilence != null) 
            {
                canvas.drawBitmap(iconSilence, 0f, 0f,mIconPaint );
            }
            if (iconDelete != null) 
            {
                canvas.drawBitmap(iconDelete, 0f, maxY * 6/8,mIconPaint );
            }
        }

        final Paint gridPaint = mGridPaint;
        canvas.drawCircle(center, center, radius, gridPaint);
        // radius >> 2 draws the inner ring at a quarter of the outer radius.
        canvas.drawCircle(center, center, radius >> 2, gridPaint);

        blipRadius = (int) (mDistanceRatio * radius);

        if (mSweepTime > 0 && mHaveLocation) {
            sweepDifference = now - mSweepTime;
            if (sweepDifference < 512) {
                // The ring grows linearly from 0 to radius+6 over 512 ms, and the >> 9 divides by
                // 512. For example, with radius 152 at 256 ms, (158*256)>>9 = 79. While mSweepTime
                // lies in the future the difference is negative, and so is this radius.
                radius = ((radius + 6) * (int) sweepDifference) >> 9;
                
                canvas.drawCircle(center, center, radius, mSweepPaint0);
                canvas.drawCircle(center, center, radius - 2, mSweepPaint1);
                canvas.drawCircle(center, center, radius - 4, mSweepPaint2);
                
                // The first frame where the ring reaches the blip stamps mBlipTime, and that time
                // drives the blip's fade below.
                if (radius < blipRadius) {
                    
                } else {
                    if (mSweepBefore) {
                        mSweepBefore = false;
                        mBlipTime = now;
                    }
                }
            } else {
                // Starts the next ring 1000 ms from now, which gives a pause between rings, and
                // re-arms the blip stamp.
                mSweepTime = 1000 + now;
                mSweepBefore = true;
            }

            // Requests another frame so the ring keeps animating while a sweep is active and a
            // location is known.
            postInvalidate();
        }

        // Two short diagonals mark the centre with an X.
        canvas.drawLine(center-4, center-4, center+4, center+4, gridPaint);
        canvas.drawLine(center-4, center+4, center+4, center-4, gridPaint);

        if (mHaveLocation) {
            startBearing = mBearing;
            // Bearings strictly between 90 and 270 degrees are replaced by 0, so a target behind
            // is shown straight up. For example, a bearing of 100 puts the blip at the top.
            if (startBearing > 90 && startBearing < 270) {
                startBearing = 0;
            }
            
            // Subtracting pi/2 makes 0 degrees point up and 90 degrees point right, because screen
            // y grows downward.
            r = Math.toRadians(startBearing) - (Math.PI / 2);
           
            dx = (float) Math.cos(r);
            dy = (float) Math.sin(r);

            blipDifference = now - mBlipTime;
            // Alpha falls by 128 for every 1024 ms since the ring passed the blip. For example,
            // 512 ms later it is 255 - 64 = 191.
            gridPaint.setAlpha(255 - (int) (blipDifference * 128 >> 10));

            // The 8 px subtraction offsets the bitmap's top-left corner from the blip point.
            x = center + blipRadius * dx  - 8;
            y = center + blipRadius * dy  - 8;

            canvas.drawBitmap(mBlip, x, y, gridPaint);

            gridPaint.setAlpha(255);

            switch (sensorCompassStatus) {
            case 0:
                sweepWidth = FOCUS_WIDTH * 3;
                break;

            case 1:
                sweepWidth = FOCUS_WIDTH * 3;
                break;

            case 2:
                sweepWidth = FOCUS_WIDTH * 2;
                break;
            case 3:
                sweepWidth = FOCUS_WIDTH;
                break;
            default:
                break;
            }

            // Draws two green lines of blip length at plus and minus sweepWidth around the
            // bearing. The stroke and colour are then reset to the constructor's red width-3
            // state, which the grid rings on the next frame depend on.
            mGridPaint.setStrokeWidth(4);
            mGridPaint.setColor(0xFF00FF00);
            r = Math.toRadians(startBearing + sweepWidth) - (Math.PI / 2);
            dx = (float) Math.cos(r);
            dy = (float) Math.sin(r);
            canvas.drawLine(center, center, center + blipRadius * dx , center
                    + blipRadius * dy, gridPaint);

            r = Math.toRadians(startBearing - sweepWidth) - (Math.PI / 2);
            dx = (float) Math.cos(r);
            dy = (float) Math.sin(r);
            canvas.drawLine(center, center, center + blipRadius * dx , center
                    + blipRadius * dy, gridPaint);
            mGridPaint.setStrokeWidth(3);
            mGridPaint.setColor(0xFFFF0000);
        } else {
            mGridPaint.setStrokeWidth(4);
            mGridPaint.setColor(0xFFFFFFFF);
            r = Math.toRadians(sweepCountPos) - (Math.PI / 2);
            dx = (float) Math.cos(r);
            dy = (float) Math.sin(r);
            canvas.drawLine(center, center, center + radius * dx , center
                    + radius * dy, gridPaint);

            sweepCountPos += SWEEP_DELTA;
            if (sweepCountPos > 360) sweepCountPos = 0;


            mGridPaint.setStrokeWidth(3);
            mGridPaint.setColor(0xFFFF0000);
        } 
    }

    private Paint paint = new Paint();
    private Paint silencePaint = new Paint();
    /**
     * Measures the text into mTextBounds at the paint's current size before switching to size 20
     * to draw. Afterwards the paint is left in STROKE style at size 13, not the constructor's 10.
     */
    private void addText(Canvas canvas,String msg, int x, int y) {

        final Paint gp = mGridPaint;
        gp.getTextBounds(msg, 0, msg.length(), mTextBounds);

        gp.setTextSize(20);
        gp.setStyle(Style.FILL_AND_STROKE);
        gp.setStrokeWidth(2);
        gp.setColor(Color.BLACK);
        canvas.drawText( msg, x, y, gp);

        gp.setStyle(Style.STROKE);

        gp.setTextSize(13);
    }



    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // This red, width-3, stroked state is the one onDraw restores after each frame's wedge or
        // search line.
        mGridPaint = new Paint();
        mGridPaint.setColor(0xffff0000);
        mGridPaint.setAntiAlias(true);
        mGridPaint.setStyle(Style.STROKE);
        mGridPaint.setStrokeWidth(3);
        mGridPaint.setTextSize(10);
        mGridPaint.setTextAlign(Align.CENTER);


        mErasePaint = new Paint();
        mErasePaint.setColor(0xff191919);
        mErasePaint.setStyle(Paint.Style.FILL);

        // Three rings of falling alpha (ff, 77, 33), drawn 2 px apart, give the sweep ring a
        // fading trail.
        mSweepPaint0 = new Paint();
        mSweepPaint0.setColor(0xffff3333);
        mSweepPaint0.setAntiAlias(true);
        mSweepPaint0.setStyle(Style.STROKE);
        mSweepPaint0.setStrokeWidth(3);


        mSweepPaint1 = new Paint();
        mSweepPaint1.setColor(0x77ff3333);
        mSweepPaint1.setAntiAlias(true);
        mSweepPaint1.setStyle(Style.STROKE);
        mSweepPaint1.setStrokeWidth(3);


        mSweepPaint2 = new Paint();
        mSweepPaint2.setColor(0x33ff3333);
        mSweepPaint2.setAntiAlias(true);
        mSweepPaint2.setStyle(Style.STROKE);
        mSweepPaint2.setStrokeWidth(3);

        mIconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mIconPaint.setAlpha(255);
        mBlip =( (BitmapDrawable) getResources().getDrawable(R.drawable.blip)).getBitmap();
    }
    
    /**
     * @see android.hardware.SensorListener#onAccuracyChanged(int, int)
     */
    public void onAccuracyChanged(int sensor, int accuracy) {
        // Writes the static field, so the wedge width changes in every RadarView.
        sensorCompassStatus = accuracy;
    }
    
    /**
     * @see android.hardware.SensorListener#onSensorChanged(int, float[])
     */
    public void onSensorChanged(int sensor, float[] values) {
        // Stores the DATA_X value and requests a redraw.
        mOrientation = values[ SensorManager.DATA_X ];


        postInvalidate();
    }

    /**
     * {@inheritDoc}
     */
    public void onLocationChanged(Location location) {

        // Set on any fix, even one rejected below, so the radar leaves search mode as soon as any
        // provider reports.
        if (!mHaveLocation) {
            mHaveLocation = true;
        }
        final long now = SystemClock.uptimeMillis();
        boolean canUseLocation = false;
        final String provider = location.getProvider();
        // use gps if available, otherwise use network location
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            mLastGpsFixTime = SystemClock.uptimeMillis();
            canUseLocation = true;
        } else
            if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                // Accepted only if the last GPS fix is more than 10 s old. For example, a GPS fix
                // at 5000 ms and a network fix at 9000 ms gives 4000, which is rejected. The copy
                // is still kept so onStatusChanged can replay it if GPS drops.
                canUseLocation = (now - mLastGpsFixTime) > RETAIN_GPS_MILLIS;
                if (mNetworkLocation == null) {
                    mNetworkLocation = new Location(location);
                } else {
                    mNetworkLocation.set(location);
                }
                // get back in network-only mode again
                mLastGpsFixTime = 0;
            }
        // Fixes from other providers, and network fixes rejected above, leave the position,
        // distance and bearing unchanged.
        if (!canUseLocation) {
            return;
        }
        mMyLocationLat = location.getLatitude();
        mMyLocationLon = location.getLongitude();
        mDistance = GeoUtils.distanceKm(mMyLocationLat, mMyLocationLon, mTargetLat, mTargetLon);
        mBearing = GeoUtils.bearing(mMyLocationLat, mMyLocationLon, mTargetLat, mTargetLon);
        
        // Heading from the previous accepted position to this one. Before the first fix, oldLat
        // and oldLon are 0.
        mCurrentBearing= GeoUtils.bearing(oldLat, oldLon, mMyLocationLat, mMyLocationLon);
        oldLat = mMyLocationLat;
        oldLon = mMyLocationLon;
        
        updateDistance(mDistance);
    }

    /**
     * {@inheritDoc}
     */
    public void onProviderDisabled(String provider) {

    }

    /**
     * {@inheritDoc}
     */
    public void onProviderEnabled(String provider) {


    }

    /**
     * {@inheritDoc}
     */
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // When GPS is lost, the cached network fix is replayed with the GPS timestamp cleared so
        // it passes the 10 s check. Without a usable network fix, the radar drops back to search
        // mode.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                mGpsAvailable = false;
                if (mNetworkLocation != null && mNetworkAvailable) {
                    // forget the last GPS fix so the network location is used
                    mLastGpsFixTime = 0;
                    onLocationChanged(mNetworkLocation);
                } else {
                    handleUnknownLocation();
                }
                break;
            case LocationProvider.AVAILABLE:
                mGpsAvailable = true;
                break;
            }

        } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                mNetworkAvailable = false;
                // Losing the network only drops the location when GPS is also unavailable. Both
                // flags start false until an AVAILABLE status arrives.
                if (!mGpsAvailable) {
                    handleUnknownLocation();
                }
                break;
            case LocationProvider.AVAILABLE:
                mNetworkAvailable = true;
                break;
            }
        }

    }
    
    public void setEndMessage(String msg) {
        endMessage = msg;
    }
    
    private void handleUnknownLocation() {
        mHaveLocation = false;
    }

    /**
     * Resetting mLastScale forces the scale labels to be rebuilt in the new units. If there is no
     * location yet, they are rebuilt on the next accepted fix.
     */
    public void setUseMetric(boolean useMetric) {
        mUseMetric = useMetric;
        mLastScale = -1;
        if (mHaveLocation) {
            updateDistance(mDistance);
        }
        invalidate();
    }


    private void updateDistance(double result) {
        double[] choices;
        float[] factors;
        String[] formats;
        String[] nformats;

        double distance;
        String text;
        double scale;
        String msg;


        if (mUseMetric) {
            choices = mMetricScaleChoices;
            factors = mMetricDisplayUnitsPerKm;
            formats = mMetricDisplayFormats;
            nformats = mMetricScaleFormats;

        } else {
            choices = mEnglishScaleChoices;
            factors = mEnglishDisplayUnitsPerKm;
            formats = mEnglishDisplayFormats;
            nformats = mEnglishScaleFormats;
        }

        // The scale index is fixed, so the full-scale range is always entry 2 of the chosen table
        // set.
        int n=2;
        
        
        text = formats[n];
        // The display text scales the argument, but the ratio below uses the mDistance field.
        // Every call in this class passes mDistance, so the two agree.
        distance = result * factors[n];
        if (mLastScale != n) {
            mLastScale = n;

            String s = nformats[n];
            // Scale labels at 1/4, 1/2, 3/4 and the full range are built only when the index
            // changes. In metric that gives 300 m and the labels "75 m", "150 m", "225 m" and "300
            // m".
            scale = choices[mLastScale] * factors[n];

            mDistanceScale[0] = String.format(s,(float) (scale/4.0F));
            mDistanceScale[1] = String.format(s,(float) (scale/2.0F));
            mDistanceScale[2] = String.format(s,(float) (3.0F*(float) scale/4.0F));
            mDistanceScale[3] = String.format(s,(float) scale);

        }
        // For example, a metric distance of 0.15 gives a ratio of 0.15 / 0.3 = 0.5 and the text
        // "150m".
        mDistanceRatio = (float) (mDistance / choices[mLastScale]);

        msg = String.format(text,distance);
        if (mDistanceView != null) mDistanceView.setText(msg);
    }

    /**
     * Starts the first ring immediately and arms the blip stamp for it.
     */
    public void startSweep() {
        mSweepTime = SystemClock.uptimeMillis();
        mSweepBefore = true;
    }
    /**
     * Zero disables the ring block in onDraw, which also ends its self-posted redraws.
     */
    public void stopSweep() {
        mSweepTime = 0;
    }


    public void setParentMsg(String msg) {
        parentMsg = msg;
    }

    public void setAddress(String msg) {
        address = msg;
    }

    public void setIcon(Bitmap bm) {
        icon = bm;
    }
    
    public void setIconSilence(Bitmap bm) {
        iconSilence = bm;
    }
    
    public void setIconDelete(Bitmap bm) {
        iconDelete = bm;
    }
    private void showInfo(String msg) {

    }

    /**
     * Stores the opposite of the argument, so passing true sets useCompass to false.
     */
    public void setUseCompass(boolean b) {
        if( b)
            useCompass = false;
        else
            useCompass = true;
    }

    private float saveDistance = -1f;
    private boolean firstTime = true;
    private int numSamples = 0;
    
    /**
     * Only the resets take effect here, so the next TargetMovedAway call records a fresh baseline
     * distance.
     */
    public void setTargetDistance(int latDestination, int lonDestination, int latCurrent, int lonCurrent ) {
        double lat1 = (latDestination/(double)GeoUtils.MILLION);
        double lon1 = (lonDestination/(double)GeoUtils.MILLION);
        double lat2 = (latCurrent/(double)GeoUtils.MILLION);
        double lon2 = (lonCurrent/(double)GeoUtils.MILLION);

        firstTime = true;
        numSamples = 0;
        
        
    }

    /**
     * The first call stores mDistance as the baseline and returns false. Later calls return true
     * when the distance exceeds 0.25 and is more than 0.1 above the baseline, or on any increase
     * while within 0.25. Smaller increases are counted from 1, so the third one (count 4) returns
     * true, and the count is not reset when the distance falls. A lower distance moves the
     * baseline down, and an equal one changes nothing. For example, from a baseline of 1.0, the
     * readings 1.05, 1.08 and 1.09 return true on 1.09, while a single reading of 1.2 returns true
     * at once.
     */
    public boolean TargetMovedAway() {
        if( firstTime ) {
            saveDistance = (float)mDistance;
            firstTime = false;
            numSamples = 1;
        } else {
            if( (float)mDistance > (float)0.25 && (float)mDistance >  (saveDistance + 0.1)) {
                return true;
            }
            else if( (float)mDistance > saveDistance ) {
                numSamples++;
                if( numSamples >= 4 || (float)mDistance <= (float)0.25) {
                    return true;
                }
            }
            else if( mDistance < saveDistance ) {
                saveDistance = (float)mDistance;
            }
        }
        return false;
    }
}
