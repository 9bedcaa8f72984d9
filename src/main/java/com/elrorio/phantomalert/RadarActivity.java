/*
 * Shows a full-screen radar alert for one point of interest described by the launching intent, and
 * closes it on a timer, a tap or a swipe. onCreate writes a marker file, picks a layout and radar
 * size from the orientation and display size, and passes the target coordinates, distance, address
 * and icon to the RadarView. It then installs a touch listener that turns gestures into close,
 * delete or email actions. onResume and onPause attach the view as orientation-sensor and GPS
 * listener and start or stop its sweep, and a Handler runnable rechecks every three seconds
 * whether to close. Each close path stops the timer, and onDestroy deletes the marker file once
 * more.
 */
package com.elrorio.phantomalert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RadarActivity extends Activity {
	private static final String RADAR = "radar";
	private static final String PREF_METRIC = "metric";
	// Menu items
	private static final int MENU_STANDARD = Menu.FIRST + 1;
	private static final int MENU_METRIC = Menu.FIRST + 2;
	/**
	 * Minimum time between GPS updates requested in onResume; the minimum distance passed
	 * alongside it is 1.
	 */
	private static final int LOCATION_UPDATE_INTERVAL_MILLIS = 1000;
	private SensorManager mSensorManager;
	private  LocationManager mLocationManager;
	private RadarView mRadar;
	private SharedPreferences mPrefs;
	/**
	 * Read from the intent; when true, onCreate posts the timer, and the alert closes once the
	 * radar reports that the target has moved away.
	 */
	private boolean autoKillMode = false;
	Vibrator vibrate = null;
	/**
	 * POI id that is recorded as deleted, and sent along with the user's email, when a delete is
	 * confirmed.
	 */
	private int waypointPOI = 0;
	private PhantomDeleted phantomDeleted = new PhantomDeleted();
	private PhantomCookie phantomCookie = new PhantomCookie();
	private String email = "";
	private Handler mHandler = new Handler();
	// swipe detection state
	private static int initialX;
   	private static int initialY;
   	private static int numMoveActions = 0;
   	private static int NUM_MOVE_ACTIONS_FOR_SWIPE = 1;
   	/**
   	 * Pixels a gesture must travel along one axis to count as a swipe; anything shorter is handled
   	 * as a tap.
   	 */
   	private static int MIN_SWIPE_TRAVEL = 80;
   	private static int NO_SWIPE=0;
   	private static int  SWIPE_UP=1;
   	private static int SWIPE_DOWN =2;
   	private static int SWIPE_LEFT=3; 
   	private static int SWIPE_RIGHT=4;
   	Context mcontext;
   	/**
   	 * Set for traffic-cam POIs, so the timer closes the alert after its third run.
   	 */
   	private boolean trafficCam = false;
	/**
	 * True in landscape when the display is wider than 600; selects the radarstreak layout with a
	 * 300-pixel radar and no distance view.
	 */
	private boolean haveStreak = false;
	private Bitmap poiDeletedPA = null;
   	private int trafficCamCount = 0;
	//end swipe
	private static int TIMER_WAIT_PERIOD = 3000;    // 3 seconds between iterations
	/**
	 * Re-posts itself every TIMER_WAIT_PERIOD. The moved-away check comes first on every run. For
	 * a traffic cam the runs at 3 s and 6 s raise the count to 1 and 2 and re-post, and the run at
	 * 9 s reaches 3 and closes.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			if( mRadar.TargetMovedAway() && autoKillMode ){
				// Drops any queued copy so the task cannot run again after finish.
				mHandler.removeCallbacks(mUpdateTimeTask);
				fPhantom.delete();
				finish();    		
			}
			else {
				if( trafficCam ) {
					// traffic cam alerts close after three timer periods
					trafficCamCount++;
					if( trafficCamCount < 3 ) {
						mHandler.postDelayed(mUpdateTimeTask, TIMER_WAIT_PERIOD);	
					}
					else {
						mHandler.removeCallbacks(mUpdateTimeTask);
						fPhantom.delete();
						finish();    		
					}
				}
				else {
					mHandler.postDelayed(mUpdateTimeTask, TIMER_WAIT_PERIOD);	
				}
			}
		}
	};
	/**
	 * Marker file that holds "1" while this alert is open. onDestroy removes it again.
	 */
	File fPhantom = new File(Environment.getDataDirectory() + Intent1.phantomRunBackgroundActive);
	/**
	 * Content written to the marker file in onCreate.
	 */
	private String data = "1";
	private OutputStream osw = null;
	private byte[] buffer = new byte[10];
	Bitmap poiIcon = null;
	Bitmap poi = null; // icon scaled to the radar size
	/**
	 * Scaled in onCreate to the radar width and a quarter of its height (2*maxY/8), e.g. 320 by
	 * 80.
	 */
	Bitmap poiSilence = null;
	Bitmap poiDelete = null;
	private MediaPlayer mpDeleted = new MediaPlayer();
	private String REEmail = "";
	private String REURL = "";
	private String REMLS = "";
	/**
	 * True for real-estate and both rest POI types; a tap then closes without the delete
	 * confirmation, and a left swipe can open an email.
	 */
	private boolean realEstate = false;
	private boolean restPOI = false;
	
	/**
	 * Downloads an image over HTTP with redirects followed and scales it to mx by my without
	 * filtering. Returns null on an IOException or when the data does not decode as a bitmap.
	 * setFollowRedirects is static and so applies to every later HttpURLConnection in the process.
	 */
	private static Bitmap getBitmapFromURL(String src, int mx, int my) {
		try {
		    URL url = new URL(src);
		    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    HttpURLConnection.setFollowRedirects(true);
		    connection.setInstanceFollowRedirects(true);
		    connection.setRequestProperty("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 6.0; en-US; rv:1.9.0.19) Gecko/2010031422 Firefox/3.0.19 GTB7.1 (.NET CLR 3.5.30729)");
		    connection.setDoInput(true);
		    connection.connect();
		    InputStream input = connection.getInputStream();
		    // decodeStream gives null for data that is not an image; the scaling is then skipped
		    // and null is returned.
		    Bitmap myBitmap = BitmapFactory.decodeStream(input);
		    if( myBitmap != null )
		    	myBitmap = Bitmap.createScaledBitmap(myBitmap, mx,my, false);
		    input.close();
		    return myBitmap;
		} catch (IOException e) {
		    e.printStackTrace();
		    return null;
		}
	}
	/**
	 * getBitmapFromURL on a worker thread that the caller waits for, since the main thread may not
	 * do network I/O.
	 */
	private static Bitmap getBitmapFromURLOnWorker(final String src, final int mx, final int my) {
		// A one-element array lets the anonymous worker hand its result back, since it can only
		// capture final locals.
		final Bitmap[] icon = new Bitmap[1];
		Thread worker = new Thread(new Runnable() {
			public void run() {
				icon[0] = getBitmapFromURL(src, mx, my);
			}
		});
		worker.start();
		try {
			// Blocks the caller until the download ends; if interrupted, it returns whatever
			// icon[0] holds, possibly null.
			worker.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return icon[0];
	}
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Makes sure the marker exists; the stream below then truncates it and writes "1".
		if(fPhantom.exists() == false) {
            try {
                     fPhantom.createNewFile();
            } catch (IOException e) {
                     e.printStackTrace();
            }
    }

		try {
			osw =new FileOutputStream(fPhantom);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		buffer = data.getBytes();
		try {
			osw.write(buffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			osw.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Window features must be requested before setContentView is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
    	// Layout choice: portrait taller than 600 uses radarportrait, other portrait uses radar,
    	// landscape wider than 600 uses radarstreak at 300, and other landscape uses notes_row at
    	// 320 with a transparent background. For example, a 1024-wide landscape display gets
    	// radarstreak.
    	int orient=getResources().getConfiguration().orientation;
    	Display mdisp = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        int mdispWidth = mdisp.getWidth();
        int mdispHeight = mdisp.getHeight();

        if( orient == Configuration.ORIENTATION_PORTRAIT ) {
        	if( mdispHeight > 600 ) {
        		setContentView(R.layout.radarportrait);
        		mRadar = (RadarView) findViewById(R.id.radar1);
        		mRadar.maxX = 320;
        		mRadar.maxY = 320;
        	}
        	else {
        		setContentView(R.layout.radar);
        		mRadar = (RadarView) findViewById(R.id.radar);
        		mRadar.maxX = 320;
        		mRadar.maxY = 320;
        	}
        }
        else {
        	if( mdispWidth > 600 )
        		haveStreak = true;
        	if( haveStreak ) {
        		setContentView(R.layout.radarstreak);
        		mRadar = (RadarView) findViewById(R.id.radar1);
        		mRadar.maxX = 300;
        		mRadar.maxY = 300;
        	}
        	else {
        		setContentView(R.layout.notes_row);
        		mRadar = (RadarView) findViewById(R.id.radar1);
        		mRadar.maxX = 320;
        		mRadar.maxY = 320;
        		mRadar.setEndMessage("\n\nPress on image to cancel alert");
        		mRadar.setBackgroundDrawable(null);
        		mRadar.setBackgroundColor(Color.TRANSPARENT);
        	}
        	mRadar.inLandscape = true;
        }
        
        
		// Half the radar width, e.g. 160 for a 320 radar or 150 for the streak layout.
		mRadar.center = mRadar.maxX / 2;

		// Get a reference to the sensor manager
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// Get a reference to the location manager
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		mcontext = this;
		// Process intent
		final Intent intent = getIntent();
		// Degrees are scaled by GeoUtils.MILLION and truncated to int; a missing extra gives 0.
		final int latTarget = (int) (intent.getFloatExtra("latitudeTarget", 0) * GeoUtils.MILLION);
		final int longTarget = (int) (intent.getFloatExtra("longitudeTarget", 0) * GeoUtils.MILLION);
		final int latOriginal = (int) (intent.getFloatExtra("latitudeOriginal", 0) * GeoUtils.MILLION);
		final int longOriginal = (int) (intent.getFloatExtra("longitudeOriginal", 0) * GeoUtils.MILLION);
		autoKillMode = intent.getBooleanExtra("autoKillMode", false); 
		final boolean compass = intent.getBooleanExtra("TargetMode", false);
		final String address = intent.getStringExtra("address");
		final int idTarget = intent.getIntExtra("idTarget", 0);
		final boolean useMetric = intent.getBooleanExtra("useMetric", false);
		waypointPOI = intent.getIntExtra("waypoint", 0);
		REEmail = intent.getStringExtra("REEmail");
		REURL = intent.getStringExtra("REURL");
		REMLS = intent.getStringExtra("REMLS");
		email = intent.getStringExtra("email");

		mRadar.setUseMetric(useMetric);
		mRadar.setTarget(latTarget, longTarget);
		// In the streak layout no distance view is attached.
		if( orient == Configuration.ORIENTATION_PORTRAIT ) 
			mRadar.setDistanceView((TextView) findViewById(R.id.distance));
		else {
			if( haveStreak == false)
				mRadar.setDistanceView((TextView) findViewById(R.id.distance1));
		}
		mRadar.setTargetDistance(latTarget, longTarget,latOriginal,longOriginal);
		mRadar.setUseCompass(compass);
		mRadar.setAddress(address);
		try {
			// Picks the radar icon from the POI type. Real-estate and traffic-cam icons are
			// downloaded from REURL already scaled to the radar size, on a worker thread. The rest
			// come from drawables.
			if( idTarget == POI.POI_SPEEDTRAPCOP || idTarget == POI.POI_SPEEDTRAPMOTORCYCLE || idTarget == POI.POI_SPEEDTRAPINSCHOOLZONE || idTarget == POI.POI_SPEEDTRAPCONSTRUCTION) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.copcar)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_REDLIGHTCAMERA || idTarget == POI.POI_REDLIGHTANDSPEEDCAMERA) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.redlight)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_FIXEDSPEEDCAMERA) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.speedcamerafixed)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_MOBILESPEEDCAMERA) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.speedcameramobile)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_DANGEROUSINTERSECTION) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.danintersection)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_DUICHECKPOINT) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.dui)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_RAILROADCROSSING) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.railroad)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_SCHOOLZONE) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.school)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_DANGEROUSCURVE) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.curve)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_SPEED_BUMP) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.speedbumplarge)).getBitmap();
				mRadar.setIcon(poiIcon);
			}
			else if( idTarget == POI.POI_REALESTATE) {
				if( REURL != "" ) {
					poiIcon = RadarActivity.getBitmapFromURLOnWorker(REURL, mRadar.maxX, mRadar.maxY);
				}
				mRadar.setIcon(poiIcon);
				realEstate = true;
				mRadar.realestate = true;
			}
			else if( idTarget == POI.POI_REST) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.health)).getBitmap();
				mRadar.setIcon(poiIcon);
				restPOI = true;
				realEstate = true;
				mRadar.realestate = true;
			}
			else if( idTarget == POI.POI_REST2) {
				poiIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.health2)).getBitmap();
				mRadar.setIcon(poiIcon);
				restPOI = true;
				realEstate = true;
				mRadar.realestate = true;
			}
			else if( idTarget == POI.POI_TRAFFICCAM) {
				if( REURL != "" ) {
					poiIcon = RadarActivity.getBitmapFromURLOnWorker(REURL, mRadar.maxX, mRadar.maxY);
				}
				mRadar.setIcon(poiIcon);
				trafficCam = true;
				// Traffic cams turn off the radar's flashing and use its real-estate mode, but
				// leave this activity's realEstate false, so tap handling stays the same as for
				// alerts.
				mRadar.noFlash = true;
				mRadar.realestate = true;
			}
			else {
				// Unknown ids get no icon; poiIcon stays null, so the scaling block below is
				// skipped.
				Log.i("invalid POI", Integer.toString(idTarget));
				mRadar.setIcon(null);
			}
			
			poiSilence = ((BitmapDrawable) getResources().getDrawable(R.drawable.silence)).getBitmap();
			poiDelete = ((BitmapDrawable) getResources().getDrawable(R.drawable.delete)).getBitmap();
			poiDeletedPA = ((BitmapDrawable) getResources().getDrawable(R.drawable.confirmdelete)).getBitmap();
			// The POI icon is scaled to fill the radar square. The confirm-delete image is only
			// scaled in the streak and tall-portrait branches; elsewhere it keeps its drawable
			// size.
			if( poiIcon != null ) {
				if( haveStreak ) {
					if( poiIcon != null )
						poi = Bitmap.createScaledBitmap(poiIcon, mRadar.maxX, mRadar.maxY, false);
					if( poiSilence != null )
						poiSilence = Bitmap.createScaledBitmap(poiSilence, mRadar.maxX, (2*mRadar.maxY)/8, false);
					if( poiDelete != null )
						poiDelete = Bitmap.createScaledBitmap(poiDelete, mRadar.maxX, (2*mRadar.maxY)/8, false);
					if( poiDeletedPA != null )
						poiDeletedPA = Bitmap.createScaledBitmap(poiDeletedPA, mRadar.maxX, mRadar.maxY, false);
				}
				else if( mdispHeight > 600 ) {
					if( poiIcon != null )
						poi = Bitmap.createScaledBitmap(poiIcon, mRadar.maxX, mRadar.maxY, false);
					if( poiDeletedPA != null )
						poiDeletedPA = Bitmap.createScaledBitmap(poiDeletedPA, mRadar.maxX, mRadar.maxY, false);
					if( poiSilence != null )
						poiSilence = Bitmap.createScaledBitmap(poiSilence, mRadar.maxX, (2*mRadar.maxY)/8, false);
					if( poiDelete != null )
						poiDelete = Bitmap.createScaledBitmap(poiDelete, mRadar.maxX, (2*mRadar.maxY)/8, false);
				}
				else {
					if( poiIcon != null )
						poi = Bitmap.createScaledBitmap(poiIcon, mRadar.maxX, mRadar.maxY, false);
					if( poiSilence != null )
						poiSilence = Bitmap.createScaledBitmap(poiSilence, mRadar.maxX, (2*mRadar.maxY)/8, false);
					if( poiDelete != null )
						poiDelete = Bitmap.createScaledBitmap(poiDelete, mRadar.maxX, (2*mRadar.maxY)/8, false);
				}
				// Replaces the unscaled icon set above with the scaled one.
				mRadar.setIcon(poi);
				mRadar.setIconDelete(poiDelete);
				mRadar.setIconSilence(poiSilence);
				
			}
		} catch (OutOfMemoryError e) {
			// Bitmap loading or scaling can run out of memory; the alert then finishes, though the
			// rest of onCreate still runs.
			finish();
		}
		// Names are looked up by POI id; larger ids fall back to entry 0.
		if( idTarget <= POI.NUM_POI_TYPES )
			mRadar.setParentMsg(POI.POINames[idTarget]);
		else
			mRadar.setParentMsg(POI.POINames[0]);
		
		
		//start timer here if autoKillMode
		if( autoKillMode )
			mHandler.postDelayed(mUpdateTimeTask, TIMER_WAIT_PERIOD);

		// The vibrator and the delete sound are used by the touch listener below.
		vibrate = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
		mpDeleted = MediaPlayer.create(this, R.raw.deletedaudio);

		// Always returns true, so the view keeps receiving the MOVE and UP events that follow a
		// DOWN.
		mRadar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				boolean ret = true;
		   		int action = event.getAction();

		   		final int X = (int) event.getX();
		   		final int Y = (int) event.getY();

		   		// This initial value is only kept for DOWN and MOVE, where it is never read.
		   		int swipeDirection=SWIPE_UP;

		   		switch (action) {
		   		case MotionEvent.ACTION_DOWN:
		   			numMoveActions=0;
		   			initialX=X;
		   			initialY=Y;

		   			break;
		   		case MotionEvent.ACTION_MOVE:
		   			numMoveActions++;
		   			break;
		   		case MotionEvent.ACTION_UP:
		   			if (numMoveActions>=NUM_MOVE_ACTIONS_FOR_SWIPE)
		   			{
		   			}
		   			numMoveActions=0;
		   			// The longer axis wins if it passes MIN_SWIPE_TRAVEL, otherwise the other axis
		   			// is tried. From a DOWN at (100,100), UP at (250,140) gives dX 150 and dY 40,
		   			// so RIGHT; UP at (130,200) gives DOWN; UP at (110,120) gives NO_SWIPE. A zero
		   			// dX or dY matches no branch and stays NO_SWIPE.
		   			int dX = X-initialX; 
		   			int dY = Y-initialY;
					swipeDirection=NO_SWIPE;
		   			if (dX>0 && dY>0)
		   			{
		   				if (dX>dY && dX > MIN_SWIPE_TRAVEL) // moving more right:
		   				{
		   					swipeDirection=SWIPE_RIGHT;
		   				}
		   				else if (dY>MIN_SWIPE_TRAVEL)
		   				{
		   					swipeDirection=SWIPE_DOWN;
		   				}
		   			}
		   			else if (dX<0 && dY>0)
		   			{
		   				if ((dX*-1)>dY && (dX*-1)>MIN_SWIPE_TRAVEL) // moving more left:
		   				{
		   					swipeDirection=SWIPE_LEFT;
		   				}
		   				else if (dY>MIN_SWIPE_TRAVEL) 
		   				{
		   					swipeDirection=SWIPE_DOWN;
		   				}
		   			}
		   			else if (dX>0 && dY<0)
		   			{
		   				if (dX>(dY*-1) && dX>MIN_SWIPE_TRAVEL) // moving more right:
		   				{
		   					swipeDirection=SWIPE_RIGHT;
		   				}
		   				else if ((dY*-1)>MIN_SWIPE_TRAVEL) 
		   				{
		   					swipeDirection=SWIPE_UP;
		   				}
		   			}
		   			else if (dX<0 && dY<0)
		   			{
		   				if ((dX*-1)>(dY*-1) && (dX*-1)>MIN_SWIPE_TRAVEL) // moving more left:
		   				{
		   					swipeDirection=SWIPE_LEFT;
		   				}
		   				else if ((dY*-1)>MIN_SWIPE_TRAVEL) 
		   				{
		   					swipeDirection=SWIPE_UP;
		   				}
		   			}

		   			// Taps on non-real-estate alerts form a two-step delete: a lower tap arms the
		   			// confirmation, and an upper tap then deletes.
		   			if(swipeDirection == NO_SWIPE &&
		   					realEstate == false ) {
	   					// Confirm state: with a 320 radar, a tap above Y 160 deletes the POI and
	   					// closes, and a lower tap restores the icon and leaves the confirm state.
	   					if( mRadar.inputStateConfirm == true ) {
		   	    			if( Y < (mRadar.maxY * 4) / 8 ) {
				   	       		try {
				   	       			if( mpDeleted != null )
				   	       				mpDeleted.start();
				   				} catch (Exception e) {
				   					e.printStackTrace();
				   				}
		   						// The deletion is recorded locally, and it is also reported with
		   						// the email only when an email was passed in.
		   						phantomDeleted.addDeletedPOI(waypointPOI);
		   						if( email.length() > 0 )
		   							phantomCookie.deletePhantomPOI(waypointPOI, email);
		   						mHandler.removeCallbacks(mUpdateTimeTask);
		   						// Listeners are removed before finish so the radar gets no more
		   						// sensor or location events; onPause repeats this harmlessly.
		   						mSensorManager.unregisterListener(mRadar);
		   						mLocationManager.removeUpdates(mRadar);
		   						vibrate.vibrate(100);	 
		   						fPhantom.delete();
		   						finish();
		   					}
		   					else {
		   						if( poi != null )
		   							mRadar.setIcon(poi);
			   					mRadar.inputStateConfirm = false;
		   					}
	   					}
		   				else {
		   	    			// Normal state: with a 320 radar, a tap above Y 200 just closes the
		   	    			// alert, and a lower tap shows the confirm-delete image and arms the
		   	    			// confirmation.
		   	    			if( Y < (mRadar.maxY * 5) / 8 ) {
		   						mHandler.removeCallbacks(mUpdateTimeTask);
		   						mSensorManager.unregisterListener(mRadar);
		   						mLocationManager.removeUpdates(mRadar);
		   						vibrate.vibrate(100);	 
		   						fPhantom.delete();
		   						finish();
		   					}
		   					else {
			   					mRadar.inputStateConfirm = true;
		   						mRadar.setIcon(poiDeletedPA);
	   							vibrate.vibrate(100);	 
		   					}
		   				}
		   	    	}
		   			else if(swipeDirection == NO_SWIPE &&
		   					realEstate == true ) {
		   				// Real-estate and rest alerts close at once on a tap; the marker file is
		   				// removed by onDestroy.
		   				mHandler.removeCallbacks(mUpdateTimeTask);
		   				mSensorManager.unregisterListener(mRadar);
		   				mLocationManager.removeUpdates(mRadar);
		   				vibrate.vibrate(100);	 
		   				finish();
		   			}
		   			else if(swipeDirection == SWIPE_LEFT && realEstate == true &&
		   					REEmail.length() > 0 ) {
		                  // Left swipe with an agent address: opens a chooser for a plain-text
		                  // email with the MLS value as the body. The alert stays open.
		                  Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		                  emailIntent.setType("plain/text");
		                  emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { REEmail });
		                  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Reference Number from Augmented Traffic Views");
		                  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, REMLS);
		                  RadarActivity.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		   				
		   			}
		   			break;
		   		}

		   		
		   		return ret;
		   	}
		});

	}
	
	public void onDestroy() {
		super.onDestroy();
		// However the alert is left (a tap, the back key or its timer), it no longer counts as
		// showing and its timer stops.
		mHandler.removeCallbacks(mUpdateTimeTask);
		fPhantom.delete();
	}
	protected void onResume() {
		super.onResume();
		// Paired with onPause: the radar listens to the orientation sensor at game rate and to GPS
		// fixes at least one second and one metre apart, only while the activity is in the
		// foreground.
		mSensorManager.registerListener(mRadar, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_GAME);
		mRadar.startSweep();
		
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_INTERVAL_MILLIS, 1, mRadar);
	}

	protected void onPause() {
		// Detaches the radar before super.onPause, so it gets no updates and stops sweeping while
		// hidden.
		mSensorManager.unregisterListener(mRadar);
		mLocationManager.removeUpdates(mRadar);
		mRadar.stopSweep();

		super.onPause();
	}

	
}
