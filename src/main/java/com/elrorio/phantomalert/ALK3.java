/*
 * Runs a map screen that follows the device's position and warns of nearby traffic cameras and
 * other points of interest with speech, sounds and a radar drawn over the map. The position
 * arrives through onLocationChanged or getCurrentLocation and is kept in static fields that the
 * rest of the class reads. mUpdateTimeTask is posted on mHandler and reposts itself; each run
 * shows the next predicted camera image in one of two WebViews, speaks distances, starts data
 * loads and redraws. onCreate opens cameraDB and reads settings before initWindows and processView
 * build the layout for the screen size. readDB then loads cameras and POI data on a worker thread
 * while loadingDB is true. Touches on any view go to processInput, and most changed settings are
 * written back through UpdateSettingsDB.
 */
package com.elrorio.phantomalert;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.tts.TTS;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Map activity that also receives compass, location and text-to-speech callbacks. Most of its
 * state is static, so it is shared by every instance of the activity. It tracks the current
 * position and paints the radar, camera, status and overlay graphics through the DrawOnTop view.
 */
@SuppressWarnings({ "unused", "deprecation" })
public class ALK3 extends MapActivity implements SensorListener, LocationListener, TextToSpeech.OnInitListener
{
	// True only when the launching intent carries onlyMap equal to 1. The swipe-up restart sends 2
	// when this is true and 1 when it is false, so each swipe-up restart flips the view. The
	// restart after a city change sends 2 and always comes back with camera images.
	private boolean onlyMap=false;
   	// Menu.FIRST is 1, so this id is 1, well below the SET_* ids, which start at 100.
   	public static final int EXIT_ID = Menu.FIRST;
	// For Text-to-Speech callback
	private static final int MY_DATA_CHECK_CODE = 5678;
	// onActivityResult tells the TTS data check (MY_DATA_CHECK_CODE) apart from a speech
	// recognition result by these two request codes, so the two must stay distinct.
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------	------
	// Menu items
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------	------
    public static final int NOTFOUND=-1;
    // The ids are offsets from SET_SETTINGS, which is 100 because Menu.FIRST is 1. The offsets as
    // written give distinct ids from 100 to 124, and onOptionsItemSelected relies on that because
    // it switches on them. For example SET_HELP is 111 and SET_RE_DEMO is SET_RE_HELP + 1 = 124.
    public static final int SET_SETTINGS = Menu.FIRST + 99;
    public static final int SET_SAVE_LOCATION = SET_SETTINGS + 5;
    public static final int SET_DIRECTION = SET_SETTINGS + 9;
    public static final int SET_PROXIMITY_URL = SET_SETTINGS + 10;
    public static final int SET_HELP = SET_SETTINGS + 11;
    public static final int SET_ENTER_PREMIUM_CODE = SET_SETTINGS + 12;
    public static final int SET_VIDEO_PROXIMITY = SET_SETTINGS + 13;
    public static final int SET_CAMERAS1 = SET_SETTINGS + 15;
    public static final int SET_CAMERAS2 = SET_CAMERAS1 + 1;
    public static final int SET_CAMERAS3 = SET_CAMERAS2 + 1;
    public static final int SET_CAMERAS4 = SET_CAMERAS3 + 1;
    public static final int SET_680 = SET_SETTINGS + 14;
    public static final int SET_DETAILED_HELP = SET_SETTINGS + 20;
    public static final int SET_RE_HELP = SET_SETTINGS + 23;
    public static final int SET_RE_DEMO = SET_RE_HELP + 1;
    public static final int SET_VIDEO_PROXIMITY1 = SET_SETTINGS + 22;
    public static final int SET_LOAD_CLOSEST_TRAFFIC_CAMERAS = SET_SETTINGS + 21;
    public static final int SET_DELETE_DB = SET_SETTINGS + 1;
    public static final int SET_RELOAD_POIDB = SET_SETTINGS + 7;
    public static final int SET_SHOW_INFO = SET_SETTINGS + 8;
    // This group is offset from SET_HELP (111): SET_TRAFFICLAND is 130, SET_PURGE_DELETED_POIS
    // 131, SET_EMAIL 132, SET_TTS 133, SET_RATE 134, SET_SHARE 135, SET_REST 136 and SET_REST_HELP
    // 137. All lie above the SET_SETTINGS offsets, so no ids collide.
    public static final int SET_PURGE_DELETED_POIS = SET_HELP + 20;
    public static final int SET_EMAIL = SET_HELP + 21;
    public static final int SET_TRAFFICLAND = SET_HELP + 19;
    public static final int SET_TTS = SET_PURGE_DELETED_POIS + 2;
    public static final int SET_RATE = SET_HELP + 23;
    public static final int SET_SHARE = SET_HELP + 24;
    public static final int SET_REST = SET_HELP + 25;
    public static final int SET_REST_HELP = SET_HELP + 26;
    
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------	------
	// Global Data
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------	------
	private static boolean inMonitorTab=false;
	// These tab flags are static and shared by all instances. inMonitorTab, just above, is set by
	// augmentedViews and makes onResume turn tracking off on return. inMapsTab is set when a tap
	// shows the closest camera, and it routes later up and down swipes to manual camera stepping
	// in processInput.
	private static boolean inMapsTab=false;				// maps tab
	// Gates the camera cycling in the periodic task, the POI checks in onLocationChanged and the
	// radar drawing. Any options menu choice clears it, and needToAutoStart or a tap on box 0
	// turns it back on.
	private static boolean inTrackingTab=false;			// tracking/map tab

	// Text that DrawOnTop scrolls continuously. showInfo, ShowNextPredicted, TrafficImage and the
	// smart mode logic write it, and onDraw restarts the scroll whenever the text differs from the
	// one it is already scrolling.
	private static String statusMessage="";

	// Reset to NOTFOUND after each camera load, so the next processTrackingTab searches for the
	// nearest camera again and onLocationChanged holds back direction prediction until one is
	// found.
	public static int closestCameraID= NOTFOUND;		// CameraID of our closest active camera
	public static int predictedCameraID = 0;			// Camera ID of next predicted camera
	public static int SHOWCLOSEST = 1;
	public static int SHOWFAV = 2;
	// Index of the selected camera city. It is persisted as the settings field whichLocation and
	// compared with POI.SELECT_POI_* values throughout. Changing it needs a camera reload through
	// changedLocation, whose worker thread reads this field.
	public static int whichPOI=POI.SELECT_POI_TORONTO;
	public static int showFavOrClosest=SHOWCLOSEST;

	// Passed with a 1000 ms interval to requestLocationUpdates in onResume, so GPS fixes come at
	// most about once a second and only after roughly 25 m of movement.
	private static float GPS_UPDATE_MIN_DISTANCE = 25.0f; // Meter;


	// Location of the POI currently being tracked
	private static double latPOI, lonPOI;
	// Visit count of the alerted phantom POI, passed to startRadar as wayPOI. latPOI and lonPOI,
	// declared above, are set to the current position whenever no POI is found, so any distance
	// measured to them is then zero.
	private static int waypointPOI;
	// The MapView, kept so onCreate can attach the touch listener that forwards events to
	// processInput.
	private static View mView;

	// User setting: when true, a newly found POI sends onLocationChanged or processTrackingTab
	// into startRadar. toggleAutoCompassMode flips it and saveSettings stores it.
	public static boolean autoCompassMode=true;
	// When true, showInitialDisplay starts tracking at once, or, while data is still loading,
	// leaves needToAutoStart set for the periodic task.
	public static boolean autoStartMode=true;
	public static boolean licenseAcceptedByUser=false;
	// Set before every background load and cleared by that load's thread. While it is true the
	// periodic task starts no refresh or auto start, showClosestCamera stays silent and
	// onConfigurationChanged skips the relayout.
	public static boolean loadingDB=false;				// in the middle of loading DB flag
	// settings() closes cameraDB and sets both flags. onResume then reopens the database and
	// rereads the settings that the settings screen may have changed.
	public static boolean needToReOpenDB=false;
	public static boolean needToReOpenSettingsDB=false;
	// Marks which WebView is current in the two-buffer display. ShowNextPredicted flips it on
	// every image, and the next image always loads into the view that is about to be hidden, so it
	// has a whole period to load off screen.
	public static boolean inFast2Mode=false;
	// wv is the main image view. wvFast2 comes from the layout's webview2 when that exists;
	// otherwise initWindows creates it and adds it with addContentView.
	private static WebView wv,wvFast2;
	// Expiry as YYYYMMDD, compared with savedDate. Values below 2000 mean it was never set, and
	// onCreate then computes it from today's date.
	public static int trialExpirationDate=1;

	// Converters: kilometres times MILES_PER_KM gives miles, so 2.0 km shows with df2 as 1.2.
	// Kilometres times YARDS_PER_KM gives yards.
	private static double MILES_PER_KM = 0.621371192;
	private static float YARDS_PER_KM = 1093.6133f;
	// Current step, 1 to 6, of the emulated route in getCurrentLocation; after step 6 it wraps to
	// 1.
	private static int locationCounter = 1;

	// Set to NOTFOUND whenever a POI check finds nothing, and to the returned POI type when
	// processPOIRest finds a restaurant.
	private static int lastPOI = NOTFOUND;
	// Size of the ring buffer formed by pois and lastPOIDistance. savePOI fills it and every
	// CheckPOI call receives it.
	private static int MAX_POIS_SAVED = 5;
	private static double[] lastPOIDistance = new double[MAX_POIS_SAVED];
	
	static int statusGPS=0;  // 0=waiting for a fix, 1=have a fix, 2=network source, -1=not enabled

	// Default pause in ms between runs of mUpdateTimeTask. increaseTimerWaitPeriod and
	// decreaseTimerWaitPeriod move timer_wait_period in TIMER_WAIT_INCREMENT steps, clamped to the
	// MIN and MAX values below.
	private static int TIMER_WAIT_PERIOD = 6000;
	private static int MIN_TIMER_WAIT_PERIOD = 3000; //3sec
	private static int MAX_TIMER_WAIT_PERIOD = 10000;//10sec
	private static int TIMER_WAIT_INCREMENT = 1000;
	// Halved, this gives a 4000 ms repost delay while a radar activity is up for a POI (auto
	// compass mode in the tracking tab).
	private static int TIMER_WAIT_PERIOD_WALKING = 8000;

	// In emulation mode this counts periodic runs. Starting from 1 and pre-incremented, it reaches
	// SECONDS_CHECK_LOCATION_CHANGE (10) on the ninth run; a new emulated fix is taken then and
	// the counter returns to 1.
	private static int checkForLocationChange = 1;
	private static int SECONDS_CHECK_LOCATION_CHANGE = 10;

	// When true, getCurrentLocation ignores the location providers and steps through six fixed
	// coordinates instead.
	private static boolean emulationMode = false;
	// Set by getReadyForTermination and by onPause when nothing needs to keep running. Outside
	// auto compass mode the periodic task then stops reposting, and onLocationChanged unregisters
	// the location listener. onResume clears it.
	private static boolean terminateFlag = false;
	// Swipe stuff
    private static int numMoveActions=0;
    // numMoveActions, above, counts move events since touch down. With this threshold of 1, a
    // single move event makes the release eligible as a swipe.
    private static int NUM_MOVE_ACTIONS_FOR_SWIPE=1;
	// start position of the current touch gesture
	private static int initialX,initialY;
	// Pixels the dominant axis must travel. A shorter release is handled as a tap.
	private static int MIN_SWIPE_TRAVEL=80;
	// Directions as processInput classifies them. NO_SWIPE also covers a release where either
	// delta is exactly zero.
	private static int NO_SWIPE=0, SWIPE_UP=1,SWIPE_DOWN=2,SWIPE_LEFT=3,SWIPE_RIGHT=4;


	private AdView adView;

	// Static, so getCurrentLocation and the register and unregister calls in onResume, onPause and
	// onDestroy all use the manager fetched by the most recent onCreate.
	private static LocationManager locationManagerInfo;
	Alert alert;
	public CameraDB cameraDB;			//database of traffic cameras
	double currentLatPOI, currentLonPOI;
	ProgressDialog dialog, mProgressDialog;
	// Files on external storage. fPhantom's existence chooses the source named in
	// loadPhantomData's dialog, and the file is passed to phantom.readPhantom. fFlorida goes to
	// the region camera loaders.
	File fCustom, fFlorida, fPhantom;
	// Copy of changedLocation's forceAppRestart for its worker thread; a later call overwrites it
	// before an earlier thread reads it.
	boolean force;
	// Id from CameraHandler.GetCameraID for the image showCamera showed last.
	private int lastDisplayedCameraID;
	LoadImage loadImage;
	// Overlay view added last in initWindows, so it draws above the map and the web views and
	// receives touches there.
	DrawOnTop mDraw;
	public MyLocationOverlay mMyLocationOverlay;
	Bitmap mTrafficCam;
	private boolean mNetworkAvailable;
	private SensorManager mSensorManager;
	// Accuracy last reported by onAccuracyChanged.
	private int sensorCompassStatus;
	Speed speed;
	Bitmap maudiooff;
	Bitmap mradaron, mradaroff;
	public MapView mvMap;
	// Replaced on every processView call, so a configuration change drops any scroll in progress.
	ScrollLine scrollContinuous, scrollOnce, scrollStatusBottom;
	// Rebuilt by processView for each orientation and form factor. It draws the boxes and icons
	// and answers processInput's hit tests.
	TrafficUI trafficUI;
	// Today's date, filled in by onCreate and used for savedDate and for the trial expiry
	// computation.
	private int mYear;
    private int mMonth;
    private int mDate;
    // Dialog that readDB shows while its worker loads the databases; the worker dismisses it.
    private ProgressDialog pd1;
    // Set by startRadar and processTrafficCamViewBackground. The periodic task shows them in
    // toasts on each run while the radar activity is up.
    private String redesc;
    private String remls;
    private String reurl;
    GoogleAnalyticsTracker tracker;
    // Posts the running notification in onCreate; onDestroy cancels all of its notifications.
    NotificationManager mNotificationManager;
	// Map controller set by initMaps. Callers test it for null before zooming or scrolling.
	private MapController mc;

	// Toggled by SET_RE_DEMO on builds that are not OEM; turning it on also moves the current
	// position to the first emulated point.
	private boolean DemoREModeEnabled = false;

	// Passed to checkNextCameraBackground while running in the background; persisted with the
	// settings.
	private int backgroundTrafficThreshold=0;
	public Phantom phantom = new Phantom(this);
	private UserInfo userInfo = new UserInfo();
	// Status message that we'll display
	
	int statusMessageX=0,statusMessageY=0;
	// Decimal format for displaying distances
	DecimalFormat df = new DecimalFormat("0");
	// Decimal format for displaying finer precision distances
	DecimalFormat df2 = new DecimalFormat("0.0");
	// System screen timeout in ms, read in onCreate. onResume writes -1 while disableScreenTimeOut
	// is on, so onPause and onDestroy write this value back.
	int oldScreenTimeOut = 600000;// 10 minutes default
	boolean disableScreenTimeOut = true;
	boolean forceMaxBrightness = true;
	// Persisted copy of the user's timeout. onCreate offers to restore it when it finds the system
	// value at -1.
	int storedScreenTimeOut = 600000;// 10 minutes default
	
	// Radar diameter in px. DrawOnTop centres the radar at radarWidth/2 on both axes with radius
	// radarWidth/2 - 8, so 320 gives centre (160,160) and radius 152, and dual-view portrait's 240
	// gives (120,120) and 112.
	private int radarWidth=320, radarWidthStart=320;

	// When true, the current camera and listing blips are drawn with their bearing.
	private boolean showCamBearing = true;
	private boolean realEstateModeEnabledFlag = false;
	// Smart mode state: smartModeVisitCountMinCameras is the least visit count a camera needs to
	// count as on the learned path. decideIfCameraIsNotOnLearnedPath raises it, and the first
	// camera found off the path sets it to 0, which turns the filter off.
	private boolean smartModeEnabled = false;
	private boolean smartModeNewLocationFound = false;
	private int smartModeVisitCountMinCameras=0;
	private int smartModeVisitCountMinPhantom=0;

	// Visit counts above min * 4 raise the minimum to count / 4.
	private int SMART_MODE_RATIO = 4;
	
	// Text of the bottom scrolling line. The speed check, the network check and each processPOI*
	// method overwrite it.
	String statusMessageBottom="";	
	
	// Package versionCode seen at the last start. When onCreate finds a different one it shows the
	// release notes and saves the new code.
	private int lastVersionCode = 0;
	private boolean checkLocation = false;
	// Region of the last camera load. The value -1 makes changedLocation's region test fail, so
	// the next call loads.
	private int lastRegion = POI.REGION1;
	// whichPOI at the moment settings() opened the settings screen; onResume compares it with
	// whichPOI to detect a city change.
	private int lastLocation = POI.SELECT_POI_TORONTO;
	// While this is true changedLocation always reloads, because it skips a load only when the
	// region is unchanged and this flag is false.
	private boolean loadOnlyOneCity = true;
	private boolean showBM = true;
	// Toggled by the smart icon. With it off, showClosestCamera shows nothing unless forced, and
	// the predicted view blanks the images unless real estate is showing.
	private boolean showCamerasAlways = true;
	// When true, ShowNextPredicted shows only the map.
	private boolean showMapsAlways = false;
	// Set by initWindows for displays 501 to 600 px wide and at most 600 px tall; it changes the
	// image scale and lowers the status line.
	private boolean haveDroid = false;
	// True when the map and a camera image are on screen together. initWindows sets it, and
	// processView revises it on phone layouts.
	private boolean dualView = false;
	// Today as YYYYMMDD, compared with trialExpirationDate.
	private int savedDate = 0;
	
	Context mcontext = this;
	QuickToast quickToast = new QuickToast();
    
    boolean smartAlerts = false;
    RealEstateHandler realEstateHandler = new RealEstateHandler();
    
    SpecialALK specialALK = new SpecialALK();					
    
    // True when some activity handles RECOGNIZE_SPEECH; without it no voice prompt is ever
    // launched.
    boolean haveSpeech = false;
    Vibrator vibrate = null;
    
    // Persisted. When true, onPause keeps the sensor, the location updates and the periodic task
    // running, and onLocationChanged runs background camera checks.
    boolean runBackground=false;
    
    bufferManagement bufferManagement = new bufferManagement();
    
    public CameraHandler CameraHandler = new CameraHandler();
    // The periodic task ends auto compass mode when runBackground is on but this file does not
    // exist.
    File fRunBackgroundActive = new File(Environment.getDataDirectory()+Intent1.phantomRunBackgroundActive);
    TrafficRadar trafficRadar = new TrafficRadar();
    // Toggled by left and right swipes in tracking mode. It decides whether DrawOnTop draws the
    // status line and the smart mode bars.
    boolean showRadarTracking = false;
    // Latest positive direction from CameraHandler.determineDirection. When a new direction
    // differs, onLocationChanged clears the POI ring.
    private int currentDirection = 1;
    int savedWhichDirection = 1;
    boolean autoUnlock = false;
   	// One-shot: the first periodic run that starts no POI refresh clears it and reloads the camera
   	// city.
   	private boolean loadTrafficLandOnStartup = true;											 
    // Text assembled by showClosestRest for its dialog.
    String restInfo = "";
    ALUM alum = new ALUM();

	// True between onPause and onResume; onLocationChanged runs background camera checks only
	// while it is set.
	private boolean inBackground=false;
	// Asks the periodic task to start tracking once loadingDB is false. Data loads and dismissed
	// info or help dialogs set it.
	private boolean needToAutoStart=false;

	// Lets the first onResume register the listeners even when runBackground is on.
	private boolean firstTime=true;					

	// Next slot savePOI writes in pois and lastPOIDistance.
	private int currentPOI=0;
	private int pois[] = new int[MAX_POIS_SAVED];
	// Index of the listing on screen; processRE opens or emails its URL.
	private int idMLS = NOTFOUND;

	// Listing index stepped by showNextCameraRE and showPrevCameraRE.
	int currentCamIDRE = 0;

	// True once a radar activity has been launched for a POI. It blocks new POI alerts in
	// onLocationChanged and makes the periodic task announce the distance. onResume clears it when
	// the user returns.
	private boolean inAutoCompassMode=false;

	// Type of the POI last alerted; the periodic task reads it for names and toasts.
	private int POIType=0;
	// Previous fix. onLocationChanged computes bearing and direction from it before overwriting
	// it, so the first bearing is measured from (0,0).
	double oldLat = 0;
	double oldLon = 0;
	double currentBearing = 0;
	// Fixes received so far. The bearing is trusted only from the second fix on; before that,
	// PredictCameras gets -99999 as the bearing.
	int numGPSSamples = 0;
	// Camera index stepped by manual up and down swipes; a tap sets it to the closest camera.
	int currentCamID=0;
	// Flipped by showNextCameraInBuffer so that cameras and listings alternate when both are
	// available.
	private boolean showRealEstate=false;
	// startRadar sets it to 1 to count the alert already given. The periodic task stops replaying
	// once it reaches poiNumTimeToPlayAlert, unless that limit is 0.
	private int numTimesPlayedPOIAlert=0;
	
	int MAX_PROGRESS = 100;
	
	// Periodic background task, rescheduled on every run
	private Handler mHandler = new Handler();
	// Delay in ms before the next periodic run outside auto compass mode; it is read from the
	// settings.
	private int timer_wait_period = TIMER_WAIT_PERIOD; //milliseconds to wait between actions
	
	// Alternates in auto compass mode: one run plays the radar alert, the next speaks the
	// distance.
	private boolean playTTSOrAudio=false;
	// Counts periodic runs. In demo background mode every fourth run opens a test page when no
	// radar is up.
	private int demoBackgroundTicks=0;
	// Periodic work, posted by onCreate and onResume. Each run advances the camera display,
	// handles auto compass announcements, starts at most one action from its else-if chain, checks
	// the speed, reposts itself and redraws.
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() 
		{
			// The position before getCurrentLocation moves it, so determineDirection can compare
			// the old and new points.
			double tempLat=0,tempLon=0;
			tempLat = currentLat;
			tempLon = currentLon;
			int direction = 0;
			trafficUI.updateCountUI();
			if( inTrackingTab)
			{
				if( emulationMode)
				{
					// A new emulated fix is taken every SECONDS_CHECK_LOCATION_CHANGE runs; the
					// runs in between only cycle the predicted images.
					if( (++checkForLocationChange)>=SECONDS_CHECK_LOCATION_CHANGE)
					{
						getCurrentLocation(locationManagerInfo);// get GPS right away
						closestCameraID = CameraHandler.FindClosestCamera(currentLat, currentLon);
						showCamera( closestCameraID,0);
						checkForLocationChange=1;
					    processPOI(false);
						direction = CameraHandler.determineDirection( tempLat, tempLon, currentLat, currentLon);
						boolean reload = false;
							
						// Predict again when a direction is known, or when nothing is predicted
						// yet. reload tells PredictCameras whether the direction stayed the same.
						if( direction>0||CameraHandler.getNumCamerasPredicted()==0)
						{				
							if( direction==currentDirection)
								reload=true;
							else
								reload=false;
							if( direction!=currentDirection)
								currentDirection=direction;
							showClosestCamera( inTrackingTab,false);
							// Before two fixes the bearing is passed as -99999.0, which marks it
							// as unknown.
							CameraHandler.PredictCameras( reload, currentDirection,closestCameraID, smartModeVisitCountMinCameras, currentLat, currentLon,(numGPSSamples>=2)?currentBearing:-99999.0);
						}
					}
					else{
						ShowNextPredicted();
					}
				}
				else
				{
					// Cycle through the Predicted cameras
			   			ShowNextPredicted();
				}
			}
			// While a radar is up for a POI, each run refreshes the position and alternates
			// between speaking the distance and playing the alert.
			if( inTrackingTab&&inAutoCompassMode)
			{
				getCurrentLocation(locationManagerInfo);// get GPS right away
				DecimalFormat df = new DecimalFormat("0");
				// Distance in km to latPOI/lonPOI. For example 0.25 km is spoken as 250meters, or
				// in yards as 0.25 * 1093.6133 = 273.4, formatted with no decimals as 273yards.
				double distance =  GeoUtils.distanceKm(latPOI,lonPOI,currentLat,currentLon);		// yields km
				// With background running on but its marker file gone, auto compass mode ends
				// here, so later runs use the normal delay again.
				if( runBackground&&(!fRunBackgroundActive.exists()))
				{
					inAutoCompassMode=false;	// end the auto stuff if we're in an end running state
				}
				else
				if( playTTSOrAudio)
				{
					if( PhantomAlert.useMetric)
					{
						distance*= 1000;		// meters
						// Restaurant alerts get no spoken distance.
						if( POIType!=POI.POI_REST)
							speakMessageInterrupt(df.format(distance)+"meters");
					}
					else
					{
						distance*=YARDS_PER_KM;
						if( POIType!=POI.POI_REST)
							speakMessageInterrupt(df.format(distance)+"yards");
					}
					playTTSOrAudio=false;
				}
				else
				{
					// With TTS alerts, the radar sound and the POI name play on every other run,
					// with no repeat limit.
					if( PhantomAlert.useTTSForALerts() )
					{
						alert.playRadarSound1( distance, POIType, PhantomAlert.useMetric);	
						speakMessageInterrupt( POI.POINames[POIType]);	
					}
					else
					{
						// Otherwise repeats stop after poiNumTimeToPlayAlert plays, where 0 means
						// no limit. A return of 1 from playRadarSound counts as a play. With 2
						// nothing more happens and nothing is counted. Any other value adds the
						// radar sound and the spoken name and counts.
						if( (PhantomAlert.poiNumTimeToPlayAlert ==0)||
							(numTimesPlayedPOIAlert<PhantomAlert.poiNumTimeToPlayAlert) )
						{
							int stat = alert.playRadarSound( distance, POIType, PhantomAlert.useMetric);	
							if( stat==1)
							   numTimesPlayedPOIAlert++;
							else
							if( stat!=2)
							{
								alert.playRadarSound1( distance, POIType, PhantomAlert.useMetric);	
								speakMessageInterrupt( POI.POINames[POIType]);	
								numTimesPlayedPOIAlert++;
							}
						}
					}
					// The next run speaks the distance.
					playTTSOrAudio=true;
				}
				// A toast per POI type on every run in this mode, built from remls and redesc as
				// startRadar set them.
				if( POIType==POI.POI_REALESTATE)
				{
					quickToast.showToast(getApplicationContext(), "Reference #: "+remls+" \n\n"+redesc);
				}
				else
				if( POIType==POI.POI_REST)
					quickToast.showToast(getApplicationContext(), "Restaurant Health Warning: "+redesc);
				else
				if( POIType==POI.POI_TRAFFICCAM)
					quickToast.showToast(getApplicationContext(), redesc);
			}
			// At most one branch of this else-if chain acts per run, in this order: POI data
			// refresh, the one-time camera load, auto start, the call-home prompt, the restaurant
			// load, the real estate load, then the map fallback. Refresh needs premium or OEM and
			// a position outside the loaded area or stale data.
			if( (!loadingDB)&&
				(userInfo.isUserPremium() || Intent1.isOEM)&&
					(PhantomAlert.checkDistanceForDataOutOfRange( currentLat, currentLon) ||
					 PhantomAlert.checkForStaleData() ) )
			{
				// Update data
				speakMessage("Refreshing your Phantom Alert P O I data.");
				// loadPhantomData sets loadingDB at once, so later runs cannot start a second
				// refresh until its thread finishes.
				loadPhantomData( "");
			}
			else			
			if( loadTrafficLandOnStartup )
			{
				// Cleared before loading so this runs once; map-only views and the no-camera city
				// skip the load itself.
				loadTrafficLandOnStartup = false;
				if( (!onlyMap)&&(whichPOI!=POI.SELECT_POI_NO_CAMERAS) )
					reloadTrafficLand();
			}
			else
			if( needToAutoStart &&(!loadingDB))
			{
				// initProcessTrackingTab clears needToAutoStart, so one request starts tracking
				// once.
				initProcessTrackingTab();
			}
			else
			if( inTrackingTab&&alum.checkTriggerCall( currentLat, currentLon))
			{
				// No prompt while a POI voice confirmation is pending. lookingForCallHome routes
				// the next confirm word to callHome.
				if( haveSpeech&&(!waitingPOISpeechStart))
				{
					startVoiceRecognitionActivity(true,"Say confirm or cancel to trigger call home");
					lookingForCallHome=true;
				}
			}
			else
			if( inTrackingTab&&(whichPOI==POI.SELECT_POI_TORONTO)&&(specialALK.thresholdAlert>0)&&(!specialALK.restLoaded))
			{	
				// Starts one background load. While notLoading is false, later runs only show the
				// "still loading" toast; a fetch that failed sets it again, to start another.
				if( specialALK.notLoading)
				{
					quickToast.showToast(getApplicationContext(), "Loading Restaurant Health Info for Toronto");
					 new Thread(new Runnable() {
					      public void run() 
					      {
							try {
								specialALK.loadRestData();
							} catch (IOException e) {
								e.printStackTrace();
							}	
					 	}
					}).start();
				}
				else
				if( !specialALK.restLoaded)
					quickToast.showToast(getApplicationContext(), "Still Loading Restaurant Health Info ...");	
			}
			else
			if( inTrackingTab&&POI.inCanada(whichPOI)&&realEstateModeEnabled())
			{
				// In demo background mode, fixed coordinates replace the live position for the
				// real estate requests.
				if(realEstateHandler.showLoadingState( demoBackground?43.859617:currentLat,demoBackground?-79.34929543:currentLon))
					quickToast.showToast(getApplicationContext(), "Loading Real Estate Data");
				
				// showLoadingState3 is tested before showLoadingState2, so at most one of those
				// two toasts appears per run.
				if(realEstateHandler.showLoadingState3())
					quickToast.showToast(getApplicationContext(), "Still Waiting for Real Estate Info");
				else
				if( realEstateHandler.showLoadingState2()) {
					quickToast.showToast(getApplicationContext(), "Parsing Real Estate Info");
					// The table is filled and sorted anew below: slots alerted in the old one mean nothing now.
					initPOI();
				}
				
				// Requested on every run that reaches this branch.
				realEstateHandler.getNextRealEstateData( demoBackground?43.859617:currentLat,demoBackground?-79.34929543:currentLon,true);
			}
			else
			if( (!initMapsOK)&&trafficImage!=null)
				TrafficImage.setNoMap();
			// The counter rises on every run but resets only in demo background mode.
			if( (++demoBackgroundTicks)>=4&&demoBackground)
			{
				demoBackgroundTicks=0;
				if( !inAutoCompassMode)
					alkTestYorkdale();
			}
			
			// Let's alert if needed
			statusMessageBottom = speed.computeInstantSpeed( currentLat,currentLon, PhantomAlert.useMetric);
			if( statusMessageBottom!="")
			{
				metaWatchNotify();
				if( alert.playSound( 20)==3)
					speakMessage("Warning Speed Threshold Exceeded");
			}
			
			
			// Schedule the next update
	    	mHandler.removeCallbacks(this);
			// The removeCallbacks just above drops any other pending copy of this runnable, since
			// onCreate and onResume post it too; without it two chains would run side by side.
			// Auto compass mode reposts every 4000 ms even when terminateFlag is set; otherwise
			// terminateFlag ends the chain.
			if( inTrackingTab&&inAutoCompassMode)
					mHandler.postDelayed(this, TIMER_WAIT_PERIOD_WALKING/2);
			else
			if( !terminateFlag )
				mHandler.postDelayed(this, timer_wait_period);
			
			// Refreshes networkType and networkTypeState for the status line and the camera
			// snapshot.
			checkUsingWifi();
	    	mDraw.invalidate();
		}
	};
	
	private TuneTTS tuneTTS = new TuneTTS();

    private TTS.InitListener ttsInitListener = new TTS.InitListener() {
        public void onInit(int version) {
            if (enableTTS) {
            }
        }
    };

	// Created only in onActivityResult after the TTS data check passes, and null before then;
	// speakMessage and the shutdown paths test for that.
	private TextToSpeech mTts = null;
	
	// Counts predicted images in smart mode only; ShowNextPredicted uses it to show the map after
	// MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS images.
	private int numPredictedImagesShown = 0;
    // Label of the image loaded into the hidden buffer; it becomes the status text on the next
    // run, when that buffer is shown.
    private String cameraNameInBackBuffer="";
    // True while the predicted view shows the map; DrawOnTop then draws the radar north-up.
    private boolean mapShowing=false;
    // While the map is zoomed out in dual view, mapZoomOutX and mapZoomOutY hold the scroll from
    // computeDeltaXY; DrawOnTop skips the radar and draws its centre shifted by them.
    private boolean mapZoomOut=false;
    private int mapZoomOutX=0,mapZoomOutY=0;
    
	// Value last reported by CameraHandler.lastID(), passed to the camera snapshot drawing.
	int currentCameraPos=0;
	// True when we are waiting for speech.
	// Set to true when waiting to confirm a call home
	boolean inSpeech=false, lookingForCallHome=false, demoBackground=false;
	
	// Set to the POI type if waiting for a speech command
	int waitingPOISpeech=NOTFOUND;
	// Set by addPOISpeech. DrawOnTop.onDraw clears it and launches the recognizer with a confirm
	// prompt.
	boolean waitingPOISpeechStart=false;
	
	
	PhantomAdded phantomAdded = new PhantomAdded();
	PhantomAlertIO mphantomAlertIO = new PhantomAlertIO();
	// Subtype name with a leading space, appended as it is to the status line.
	String networkType="";
	// 0 for no network, 1 GPRS, 2 EDGE, 3 UMTS, HSDPA or HSPA, and 5 WIFI or any other subtype;
	// NOTFOUND until the first check.
	int networkTypeState=NOTFOUND;
	// Copy of readDB's argument for its worker thread.
	private boolean changeTraffic=false;
	// Display size, updated by processView; processInput's hit tests and the add-POI icons use it.
	int maxY = 320;
	int maxX = 480;
	
	// Null when POI.weirdURL(whichPOI) holds, and not created by processView's phone branches;
	// images then load straight into the WebViews. Otherwise TrafficImage draws them on the
	// overlay.
	TrafficImage trafficImage = null;

	private String quickHelp2 = "\n\nIn automatic tracking mode, up to 10 cameras ahead in your predicted direction of travel around your current location will be displayed. The images will change automatically every few seconds.\n\nChange time between traffic camera images via menu-settings->Inter-Image time for Auto-Tracking.\nTapping on the screen will display several icons/options for a few seconds.\n  There are a couple of key icons:\n    - audio on/off toggle\n    - show traffic cameras always mode on/off toggle\nYou can stop this automated mode by touching on the PhantomAlerts icon at any time.";
	private String quickHelp3 = "\n\n In Augmented Reality Traffic View, you can move the phone around you to see traffic camera locations around you.\n Touch any of the green blips to see the camera view for the specific camera.\n You can touch the green compass/circle to freeze the display (it turns red when frozen).\n   Touch again to unfreeze the display.\n   For Digital Metawatch support, enable speed alerts (menu->settings->Speed to alert at)\n Press the back button to return.";

	// Current position, static and shared. onLocationChanged, getCurrentLocation and the demo menu
	// item write it. Before any fix it stays 0.0, which the checks that |lat| and |lon| exceed 1
	// treat as no position.
	public static double			currentLat = 0.0;
	public static double			currentLon = 0.0;
	private static int[]			nextStateMaps			= { 1, 7, 3, 4, 5, 6, 0, 8, 9, 10, 11, 12, 2, 0 };
	private static boolean			enableTTS				= true;			// enable Text-to-Speech API support
	// In smart mode the map appears after this many predicted images.
	static int						MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS = 5;
	// The POI_SPEECH_* values index three parallel arrays: whichPOIString for text, whichPOICode
	// for the numeric code sent by addPhantomPOI, and whichPOICodePhantom for the duplicate check.
	// Index 0 pairs "Red Light Camera" with code 1, the same code that addRedLightPOI sends.
	static int						POI_SPEECH_RED_LIGHT_CAMERA = 0;
	static int						POI_SPEECH_SPEED_TRAP = 1;
	static int						POI_SPEECH_SPEED_CAMERA = 2;
	public static final String[]	whichPOIString			= { "Red Light Camera", "Speed Trap", "Speed Camera" };
	public static final int[]		whichPOICode			= { 1, 2, 3 };
	public static final int[]		whichPOICodePhantom		= { POI.POI_REDLIGHTCAMERA, POI.POI_SPEEDTRAPCOP, POI.POI_FIXEDSPEEDCAMERA };
	// Height of the smart mode indicator rectangles built in processView.
	static int RECT_HEIGHT= 6;
	static int						RECT_HEIGHT2= 14;
	// Set by initWindows for dual-view landscape phones; processView reads it to choose radar
	// offsets.
	static boolean					originalLandscapeDual	= false;

	// Set only on the first fix in initMaps; the map helpers do nothing until then.
	private static boolean			initMapsOK				= false;

	private String					quickHelp1				= "1) Driving Mode - Touch Auto-tracking button to start auto-tracking and a 100% hands-free mode. This mode enables the showing of traffic cameras in your predicted direction of travel. \n       - touch screen in this mode to show other options\n       - Swipe left for speech commands - for help say - what can I say\n\n 2) Non-Driving Mode - Touch Augmented Traffic Views Icon to show cameras around you; \n      Move the phone around to view traffic cameras in the direction of the current view.\n\n 3) Select Menu button for more options including changing the current city for traffic cameras; \n\n 4) Touch screen in non auto-tracking mode to see the closest traffic camera. Swipe up/down to manually change traffic cameras; "
																+ quickHelp2 + quickHelp3;
	private String					whatCanISay				= "\n\n You can say one of the following voice commands:\n\n 680 News\n Reload Phantom\n Closest Traffic Cameras\n Red Light Camera\n Speed Trap\n Speed Cameras\n Show Info\n Show Help\n Augmented Traffic Views";
	private PhantomCookie			phantomCookie			= new PhantomCookie();
	// Zoom for the map at start and whenever the zoomed-out predicted map returns.
	public int						MAP_ZOOM_LEVEL			= 15;
	boolean							originalLandscapeNotDroid = false;
	boolean							originalLandscape		= false;
	// True for tab, streak and Xoom layouts and for any display taller than 500 px; it enables the
	// dashboard and the image strip in DrawOnTop.
	boolean							haveLargeVerticalArea	= false;
	boolean							haveStreak				= false; // other form factors
	boolean							haveTab					= false; // other form factors
	boolean							highDensity				= false;
	private boolean					haveXoom				= false;
	// City closest to the start position, offered in onCreate when it differs from the saved one.
	int								closestPOI				= -1;
	// Set at the end of onCreate; onDraw returns at once before that, because the bitmaps and
	// views it needs are not ready.
	private boolean					readyToDraw				= false;
	// Four bottom-right rectangles built in processView and drawn green as smart mode's state
	// bars.
	private Rect mTextBounds1 = null;
	private Rect mTextBounds2 = null;
	private Rect mTextBounds3 = null;
	private Rect mTextBounds4 = null;


	// Real estate counts as on when the user flag is set or an alert distance is stored.
	boolean							realEstateModeEnabled() { return realEstateModeEnabledFlag || realEstateHandler.thresholdAlert > 0; };

	// raises the minimum visit count as cameras on the learned path are visited more often
	boolean	decideIfCameraIsNotOnLearnedPath(int currentVisitCount)
	{
		// Example with the minimum at 0: a visit count of 8 exceeds 0 * 4, so the minimum becomes
		// 2, and 8 < 2 returns false. A later count of 1 leaves the minimum at 2 and returns true,
		// off the learned path. onLocationChanged then sets the minimum back to 0.
		if (currentVisitCount > smartModeVisitCountMinCameras*SMART_MODE_RATIO) smartModeVisitCountMinCameras= currentVisitCount / SMART_MODE_RATIO;
		return (currentVisitCount < smartModeVisitCountMinCameras);
	}

	// Returns the installed versionCode, or 0 when the package lookup fails.
	private static int getVersionNumber(Context context, String activity)
	{
		int v = 0;

		try
		{
			ComponentName comp = new ComponentName(context, activity);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			v = pinfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		return v;
	}


	// statusMessage is static, so the text also reaches later instances. onDraw restarts the
	// scroll when the text changes.
	public void showInfo(String info)
	{
		statusMessage = info;
		mDraw.invalidate();
	}


	// values[0] of the orientation sensor is the azimuth in degrees. The radar uses it as heading
	// only before the second GPS fix.
	public void onSensorChanged(int sensor, float[] values)
	{
		mOrientation = values[0];
		mDraw.postInvalidate();
	}


	// With a TrafficImage present, the bitmap goes to the static TrafficImage loader and the
	// WebView argument is ignored; otherwise the page loads into the given WebView.
	private void showTrafficImage1(WebView wv, String webimage, String name)
	{
		if (trafficImage != null) TrafficImage.loadBitmapFromURL(webimage, name);
		else
		{
			wv.loadUrl(webimage);
			wv.requestFocus();
		}
	}


	// Centres the map on the overlay's own fix. It does nothing before initMapsOK, and an
	// out-of-memory error only shows a toast.
	private void showLocalTrafficMap()
	{
		if (initMapsOK)
		{
			try
			{
				GeoPoint geo = mMyLocationOverlay.getMyLocation();
				if (geo != null)
				{
					mvMap.getController().animateTo(geo);
					mvMap.invalidate();
				}
			}
			catch (OutOfMemoryError e)
			{
				quickToast.showToastShort(this.getApplicationContext(), "Out of memory");
			}
		}

	}


	// GeoPoint takes microdegrees; 43.765928 times 1e6 is truncated by the int cast to 43765928.
	private void showLocalMap(double lat, double lon)
	{
		if (initMapsOK)
		{
			double iLat = lat * 1e6;
			double iLon = lon * 1e6;
			GeoPoint geo = new GeoPoint((int) iLat, (int) iLon);
			mvMap.getController().animateTo(geo);
			mvMap.invalidate();
		}
	}


	// Takes the last known GPS fix, else the last network fix. With neither, currentLat and
	// currentLon keep their old values. In emulation mode it steps through six fixed points
	// instead.
	private void getCurrentLocation(LocationManager lm)
	{
		if (!emulationMode)
		{
			Location loc1 = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (loc1 != null)
			{
				currentLat = loc1.getLatitude();
				currentLon = loc1.getLongitude();
			}
			else
			{
				loc1 = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (loc1 != null)
				{
					currentLat = loc1.getLatitude();
					currentLon = loc1.getLongitude();

				}
			}

		}
		else
		{
			// Each call moves to the next point, with 6 wrapping back to 1.
			switch (locationCounter)
			{
			case 1:
				currentLon = -79.369705;
				currentLat = 43.765928;
				locationCounter = 2;
				break;
			case 2:
				currentLon = -79.354212;
				currentLat = 43.766424;
				locationCounter = 3;
				break;
			case 3:
				currentLon = -79.342883;
				currentLat = 43.767043;
				locationCounter = 4;
				break;
			case 4:
				currentLon = -79.338892;
				currentLat = 43.772808;
				locationCounter = 5;
				break;
			case 5:
				currentLon = -79.343190;
				currentLat = 43.793731;
				locationCounter = 6;
				break;
			case 6:
				currentLon = -79.354470;
				currentLat = 43.813915;
				locationCounter = 1;
				break;
			}
		}
	}


	
	// The items depend on whichPOI, premium status and the OEM flag at the time the menu is built.
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);

		menu.add(0, SET_SHOW_INFO, Menu.NONE, R.string.menu_show_info).setIcon(R.drawable.info);
		menu.add(0, SET_SETTINGS, Menu.NONE, R.string.menu_set_settings).setIcon(R.drawable.settings);

		menu.add(0, SET_RELOAD_POIDB, Menu.NONE, R.string.menu_reload_POIDB).setIcon(R.drawable.phantom);
		menu.add(0, EXIT_ID, Menu.NONE, R.string.menu_exit);

		menu.add(0, SET_HELP, Menu.NONE, R.string.menu_help).setIcon(R.drawable.help);
		{
			menu.add(0, SET_VIDEO_PROXIMITY, Menu.NONE, R.string.menu_video1);
			if (whichPOI == POI.SELECT_POI_TORONTO) menu.add(0, SET_680, Menu.NONE, R.string.menu_680);
		}
		if (!userInfo.userPremium)
		{

			// The literal 112 equals SET_ENTER_PREMIUM_CODE (100 + 12); onOptionsItemSelected
			// matches it as a literal as well.
			menu.add(0, 112, Menu.NONE, R.string.menu_user).setIcon(R.drawable.phantom);
		}

		
		menu.add(0, SET_DETAILED_HELP, Menu.NONE, R.string.menu_detailed_help).setIcon(R.drawable.help);
		menu.add(0, SET_PURGE_DELETED_POIS, Menu.NONE, R.string.menu_purge1);
		menu.add(0, SET_LOAD_CLOSEST_TRAFFIC_CAMERAS, Menu.NONE, R.string.menu_load_closest_traffic_cameras);
		menu.add(0, SET_EMAIL, Menu.NONE, R.string.menu_email);
		menu.add(0, SET_RATE, Menu.NONE, "Rate Application");
		menu.add(0, SET_SHARE, Menu.NONE, "Share this Application");
		if (whichPOI == POI.SELECT_POI_TORONTO)
		{
			menu.add(0, SET_REST, Menu.NONE, "Show Closest Restaurant Health Warnings");
			menu.add(0, SET_REST_HELP, Menu.NONE, "Help on Restaurant Feature");
		}
		// SET_RE_DEMO is added in both branches under different titles, and onOptionsItemSelected
		// branches on Intent1.isOEM in the same way.
		if (!Intent1.isOEM)
		{
			menu.add(0, SET_RE_DEMO, Menu.NONE, R.string.menu_re_demo).setIcon(R.drawable.help);
			menu.add(0, SET_RE_HELP, Menu.NONE, R.string.menu_re_help).setIcon(R.drawable.help);
			menu.add(0, SET_VIDEO_PROXIMITY1, Menu.NONE, R.string.menu_video2);
			
		}
		else
			menu.add(0, SET_RE_DEMO, Menu.NONE, "Background Demo Enable");
		return result;

	}


	void toggleAutoCompassMode()
	{
		if (autoCompassMode)
		{
			speakMessage("Disabling Auto Single Target Mode for POIs");
			autoCompassMode = false;
		}
		else
		{
			autoCompassMode = true;
			speakMessage(" Enabled Auto Single Target mode for POIs detected");
		}
	}



	// Runs only for cities that POI.selectTrafficland picks. lastRegion -1 makes changedLocation
	// load without a restart, and the settings are then saved.
	private void reloadTrafficLand()
	{
		if (POI.selectTrafficland(whichPOI, userInfo.isUserPremium()))
		{
			lastRegion = -1;
			changedLocation(whichPOI, false);
			UpdateSettingsDB();
		}

	}


	// The flags go first: terminateFlag stops the periodic chain and makes the onPause that
	// finish() brings remove the listeners, and runBackground false keeps onPause from holding
	// them.
	private void getReadyForTermination()
	{
		terminateFlag = true;
		runBackground = false;
		if (mTts != null) mTts.shutdown();
		cameraDB.close();
		if (smartModeEnabled) cameraDB.closeTracking();
		finish();
	}

	/* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean needToSaveTODB = false;
		// Any menu choice leaves tracking mode first; dialogs that set needToAutoStart on OK bring
		// it back.
		inTrackingTab = false;
		trafficUI.setModeOff(0);
		trafficRadar.stopSweep();
		switch (item.getItemId())
		{
		case EXIT_ID:
			getReadyForTermination();
			break;
		case SET_SETTINGS:
			settings();
			break;
		case SET_RELOAD_POIDB:
			loadPhantomData("");
			break;
		case SET_SHOW_INFO:
			showDetailedInfo();
			break;

		case SET_HELP:
			showQuickHelp(quickHelp1);
			break;
		// Subscription code entry; an accepted code makes the user premium and is saved.
		case 112:
		{
			FrameLayout fl = new FrameLayout(this);

			final EditText input = new EditText(this);

			fl.addView(input, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			new AlertDialog.Builder(mcontext)
					.setTitle("Enter Phantom ALert Subscription Code:")
					.setView(fl)

					.setPositiveButton("OK",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									int i = 0;

									CharSequence code = input.getText();
									String sCode = code.toString();
									// shortcut code mapped to a full subscription code
									if (sCode.compareTo("DEMO_CODE_PLACEHOLDER") == 0)
										sCode = "SUBSCRIPTION_CODE_PLACEHOLDER";
									// i stops at the first non-digit, so i < length means the code
									// holds a non-digit; 12a45 stops at 2 and is rejected. 123456
									// passes the digit test and the 4 to 10 length test and is
									// then decided by phantom.checkCode for the current position.
									while (i < sCode.length()
											&& Character.isDigit(sCode
													.charAt(i)))
										i++;
									if (i < sCode.length()
											|| sCode.length() < 4
											|| sCode.length() > 10
											|| !phantom.checkCode(sCode,
													currentLat, currentLon))
									{
										speakMessage("Subscription Code Rejected. Please contact Phantom Alert");
										showInfo("Invalid Code - Rejected");
									}
									else
									{
										// Premium status and the code are saved now, and the
										// spoken message asks for a restart.
										userInfo.SetUserPremium(true);
										PhantomAlert.phantomCode = sCode;
										speakMessage("Subscription Code Accepted. Please exit and restart the application");
										showInfo("Code accepted:"
												+ PhantomAlert.phantomCode);
										UpdateSettingsDB();
									}

								}
							})

					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									speakMessage("cancelled");
								}
							}).show();

		}

			break;

		case SET_VIDEO_PROXIMITY:
		{
			Intent i4 = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://m.youtube.com/index?desktop_uri=%2F&gl=CA#/profile?user=examplechannel"));

			startActivity(i4);
		}
			break;


		// Sound 8 is also what the voice command "680 news" plays.
		case SET_680:
			alert.playSound(8);
			break;


		case SET_DETAILED_HELP:
		{
			Intent i3 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Intent1.intentHelp));

			startActivity(i3);
		}
			break;

		case SET_LOAD_CLOSEST_TRAFFIC_CAMERAS:
			loadClosestTrafficCameras();
			break;
		case SET_VIDEO_PROXIMITY1:
		{
			Intent i5 = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://m.youtube.com/index?desktop_uri=%2F&gl=CA#/profile?user=examplechannel"));

			startActivity(i5);
		}
			break;
		case SET_RE_HELP:
		{
			Intent i3 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Intent1.intentHelpRE));
			startActivity(i3);
		}
			break;
		case SET_RE_DEMO:
			// OEM builds enable demo background mode and send the watch broadcast. Other builds
			// toggle DemoREModeEnabled and, when turning it on, move the current position to the
			// first emulated point.
			if (Intent1.isOEM)
			{

				demoBackground = true;
				metaWatchNotify();
			}
			else
			{
				if (DemoREModeEnabled)
					DemoREModeEnabled = false;
				else
				{
					currentLon = -79.369705;
					currentLat = 43.765928;
					DemoREModeEnabled = true;
				}
			}
			break;
		case SET_TRAFFICLAND:
			reloadTrafficLand();
			break;
		case SET_PURGE_DELETED_POIS:
			phantom.purgeDeletedPOIs();
			break;
		case SET_EMAIL:
			setEmail("");
			break;
		case SET_RATE:
			rateApp();
			break;
		case SET_SHARE:
			shareApp();
			break;
		case SET_REST:
			// show closest warning health status
			showClosestRest();
			break;
		case SET_REST_HELP: 
		{
			Intent iHelp = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/restaurant-feature-help/"));
			startActivity(iHelp);
		}
		break;
		};
		if (needToSaveTODB) UpdateSettingsDB();
		return super.onOptionsItemSelected(item);
	}

	// Needs the stored email: the recommendation is addressed to that address through a chooser.
	// Without one, the user is asked to enter an address.
	void shareApp()
	{
		String body;
		if (PhantomAlert.phantomEmail.length() > 0)
		{
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]
			{
				PhantomAlert.phantomEmail
			});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Why don't you give "+Intent1.appTitleShort+" a try?");
			body = "I've tried "+Intent1.appTitleShort+" and I recommend this Android application to you.\n"+Intent1.appTitleShort + " allows you to see the traffic ahead of you and to be alerted automatically with POIs.\n"+
			"You can download it by clicking this link from your Android device: http://market.android.com/search?q=pname:"+Intent1.intentNamespace+"\n\n Kind regards\nAugmented Traffic Views";
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			quickToast.showToast(this.getApplicationContext(), "Sending email");
			startActivity(Intent.createChooser(emailIntent, "Sending mail..."));
		}
		else
		{
			quickToast.showToastShort(this.getApplicationContext(), "Need to enter email address to share the app");
			speakMessage("Please Enter email address to use this feature");
			setEmail("");

		}

	}

	// Scales the mw drawable to 96x96 and copies its ARGB pixels row by row, so pixel (x, y) sits
	// at index y * 96 + x in the 9216 entries.
	private int[] bitmapFromDrawable()
	{
		int i = 0;
		int[] data = new int[96 * 96];

		Bitmap bImageScaled = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.mw)).getBitmap(), 96, 96, true);

		for (int y = 0; y < 96; y++)
		{
			for (int x = 0; x < 96; x++)
			{
				int nPixel = bImageScaled.getPixel(x, y);
				data[i++] = nPixel;
			}
		}
		return data;
	}

		// Broadcasts the icon pixels with a vibration pattern of 1000 ms on and 500 ms off,
		// repeated 4 times.
		void metaWatchNotify()
		{
			try
			{
				Intent intent = new Intent();
				intent.setAction(Intent1.intentSettingsMetaWatch);

				Bundle bundle = new Bundle();
				bundle.putIntArray("array", bitmapFromDrawable());

				bundle.putInt("vibrate_on", 1000);
				bundle.putInt("vibrate_off", 500);
				bundle.putInt("vibrate_cycles", 4);

				intent.putExtras(bundle);

				sendBroadcast(intent);

			}
			catch (ActivityNotFoundException e)
			{

			}
		}
	
	// Opens the store page for this package; without a handler for market: URIs a toast reports
	// the failure.
	void rateApp()
	{
		try
		{
			Uri uri = Uri.parse("market://details?id="+Intent1.intentNamespace);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Log.e(Intent1.Notification, "Activity call to market failed", e);
			quickToast.showToast(this.getApplicationContext(), "Cannot find market Intent on this phone" + e);
		}

	}

	void setEmail(String additionalPrompt)
	{
		FrameLayout fl1 = new FrameLayout(this);

		final EditText input1 = new EditText(this);

		fl1.addView(input1, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		new AlertDialog.Builder(mcontext)
				.setTitle(additionalPrompt).setMessage("Enter email address:")
				.setView(fl1)

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						CharSequence code = input1.getText();
						String sCode = code.toString();

						if (sCode.indexOf('@') < 0
								|| sCode.indexOf('.') < 0
								) {
							speakMessage("Invalid email syntax");
							showInfo("Email address not proper format");
						} else {
							PhantomAlert.phantomEmail = sCode;
							speakMessage("Email address accepted");
							showInfo("Email address accepted:"
									+ PhantomAlert.phantomEmail);
							UpdateSettingsDB();
						}

					}
				})

				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								speakMessage("cancelled");
							}
						}).show();

	}

	void loadClosestTrafficCameras()
	{
		// |lat| and |lon| above 1 serve as the test that a fix exists, since both start at 0.0.
		// The closest city is written to whichPOI before changedLocation runs, because its thread
		// reads that field, and the app restarts when the load ends.
		if (Math.abs(currentLat) > 1 && Math.abs(currentLon) > 1)
		{
			whichPOI = POI.findClosest(currentLat, currentLon);
			scrollOnce.showScrollingNameStart("Setting Closest Area for Traffic Cameras: " + POI.locationString(whichPOI), Color.RED);
			lastRegion = -1;
			changedLocation(whichPOI, true);
			UpdateSettingsDB();
		}
	}

	void settings()
	{
		// Closes cameraDB before the settings screen opens, so the two flags make onResume reopen
		// it and reread the settings; lastLocation lets onResume notice a new city.
		needToReOpenDB = true;
		needToReOpenSettingsDB = true;
		showBM = false;
		cameraDB.close();
		lastLocation = whichPOI;
		if (lastRegion != POI.locationRegion(whichPOI)) speakMessage("Problem with last Region not being right");
		Intent i = new Intent(Intent1.intentSettings);
		i.putExtra("latitudeTarget", 1.0f);
		startActivity(i);
	}

	// Like loadPhantomData, but it shows a toast instead of a dialog and sets needToAutoStart
	// before the load starts.
	private	void loadPhantomDataOld(String msg)
	{
		loadingDB = true;
		String source = (fPhantom.exists()) ? "local file on SD" : "Latest Real-Time Data";
		String msg1;
		if (msg.length()> 0) msg1 = msg; else msg1 = "Loading the latest Phantom Alert POI Data.";
		msg1 = msg1 + ((msg.length() == 0) ?" Radius: "+PhantomAlert.radius+" "+PhantomAlert. measure() +"\nSource: "+source: "");
		quickToast.showToast(getApplicationContext(), msg1 + "\nThis could take up to one minute depending on location and internet connection.");
		needToAutoStart = true;

		speakMessage("Refreshing the Phantom Alert local data");

		new Thread(new Runnable()
		{
			public void run()
			{
				LoadPhantomDB(true);
				UpdateSettingsDB();
				loadingDB = false;
			}
		}).start();
	}

	

   /**
    * Reloads the Phantom Alert POI data in a background thread while a
    * progress dialog is shown, then stores the settings.
    */
   private void loadPhantomData(String msg) {
      // loadingDB is set before the dialog appears, so the periodic task starts no second refresh.
      loadingDB = true;
      String source;
      if (fPhantom.exists()) {
         source = "local file on SD";
      } else {
         source = "Latest Real-Time Data";
      }
      // The dialog is indeterminate and cannot be cancelled. Radius and source are listed only
      // when no message was given.
      final ProgressDialog pd = ProgressDialog.show(this,
            msg.length() > 0 ? msg : "Loading the latest Phantom Alert POI Data",
            (msg.length() == 0 ? "Radius: " + PhantomAlert.radius + " " + PhantomAlert.measure()
                  + "\nSource: " + source : "")
                  + "\nThis could take up to one minute depending on location and internet connection.",
            true, false);
      speakMessage("Refreshing the Phantom Alert local data, hold on for a few seconds");
      new Thread(new Runnable() {
         @Override
         public void run() {
            // In the worker: load, save the settings, then clear loadingDB and set
            // needToAutoStart, so the next periodic run restarts tracking on the new data.
            LoadPhantomDB(true);
            UpdateSettingsDB();
            loadingDB = false;
            needToAutoStart = true;
            if (pd.isShowing()) {
               pd.dismiss();
            }
         }
      }).start();
   }

   void showClosestRest() {
      // Shows nothing unless the city is Toronto, restaurant alerts are on and their data has
      // loaded.
      if ((whichPOI == POI.SELECT_POI_TORONTO) && (specialALK.thresholdAlert > 0)
          && (specialALK.restLoaded == true)) {
         specialALK.PredictRest(currentLat, currentLon, false);
         restInfo = "";
         // After PredictRest, the first numRestCamsToCompute entries of SpecialALK.restPredictions
         // are read as restaurant ids. Each distance is in km with one decimal, so 1.26 km shows
         // as 1.3.
         for (int i = 0; i < specialALK.numRestCamsToCompute; i++) {
            int id = SpecialALK.restPredictions[i];
            restInfo = restInfo + SpecialALK.restName[id]
                  + "\n  " + specialALK.GetStatus(id) + "\n  "
                  + SpecialALK.restAddress[id] + " ("
                  + df2.format(GeoUtils.distanceKm(currentLat, currentLon,
                        specialALK.GetLatForCamera(id), specialALK.GetLonForCamera(id)))
                  + " km)" + "\n  "
                  + SpecialALK.restDetails[id] + " (" + SpecialALK.restDate[id] + ")"
                  + "\n\n";
         }
         new AlertDialog.Builder(this).setTitle(Intent1.realTitle).setMessage(restInfo)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int whichButton) {
                  }
               }).show();
      }
   }

   // The counts come from the handlers at call time. OK sets needToAutoStart because choosing this
   // from the menu turned tracking off.
   void showDetailedInfo() {
      int numCameras = CameraHandler.NumCamerasAdded();
      int numPhantom = phantom.NumPhantomAdded();
      String info;
      String expiration;
      if (userInfo.isUserPremium() == true) {
         info = "Registered";
         expiration = "";
      } else {
         info = "User Not Registered";
         if (Intent1.isOEM == true) {
            expiration = "\n Trial Expiration Date: " + trialExpirationDate;
         } else {
            expiration = "";
         }
      }
      new AlertDialog.Builder(this).setTitle(Intent1.appTitle)
            .setMessage("#Phantoms:" + numPhantom
                  + "\n   Center Lat:" + df2.format(PhantomAlert.centerLat)
                  + "\n   Center Lon:" + df2.format(PhantomAlert.centerLon)
                  + "\n   Radius:" + PhantomAlert.radius + " " + PhantomAlert.measure()
                  + "\n   Distance from Center: "
                  + df2.format(PhantomAlert.distanceFromCenter(currentLat, currentLon))
                  + "\n   Num Deleted POIs: " + phantom.numDeletedPOIs()
                  + "\n   Num Added POIs: " + phantomAdded.numAdded()
                  + "\n   # days since last load: "
                  + PhantomAlert.daysSinceLastLoad()
                  + "\n # Traffic Cams:" + numCameras
                  + "\n Current City: " + POI.locationString(whichPOI)
                  + "\n  #TrafficLand Cities: " + POI.numTrafficLandCities
                  + specialALK.status(whichPOI)
                  + "\n User Type:" + info
                  + "\n Email: "
                  + ((PhantomAlert.phantomEmail != null && PhantomAlert.phantomEmail.length() > 0)
                        ? PhantomAlert.phantomEmail : "None")
                  + "\n Software Version: " + Intent1.intentVersion + expiration
                  + "\n\nNew in this release:\n" + Intent1.shortReleaseNotes
                  + (userInfo.isUserPremium() ? alum.getInfo() : ""))
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int whichButton) {
                  needToAutoStart = true;
               }
            }).show();
   }

   void UpdateSettingsDB() {
      // Creates the settings table first, so insertSettingsInfo has a table to write to on a fresh
      // database.
      cameraDB.CreateSettingsTable();
      saveSettings();
   }

   private boolean saveSettings() {
      // Arguments are positional and must follow insertSettingsInfo's parameter order.
      // readSettings maps the stored record back through Settings fields with other names; for
      // example realEstateHandler.thresholdAlert comes back from poiDistanceTolerance. The outcome
      // is only logged, and true is returned either way.
      if (cameraDB.insertSettingsInfo(enableTTS, alert.getSoundStatus(), autoCompassMode, autoStartMode,
            licenseAcceptedByUser, PhantomAlert.centerLat, PhantomAlert.centerLon, PhantomAlert.radius,
            realEstateHandler.thresholdAlert, PhantomAlert.datedLastLoadedPhantomData,
            PhantomAlert.numDaysBetweenLoadingData, specialALK.thresholdAlert,
            PhantomAlert.poiNumTimeToPlayAlert, whichPOI, lastVersionCode, forceMaxBrightness,
            userInfo.isUserPremium(), disableScreenTimeOut, smartModeEnabled, PhantomAlert.useMetric,
            true, true, true, true, true, true, true, true, true, true,
            runBackground, showCamBearing, realEstateModeEnabledFlag, realEstateHandler.minPrice,
            storedScreenTimeOut, timer_wait_period, trialExpirationDate, speed.savedSetting,
            PhantomAlert.getThresholds(), PhantomAlert.phantomEmail, PhantomAlert.phantomCode,
            alum.getNumber(), alum.getHomeLat(), alum.getHomeLon(), alum.getDistance(),
            backgroundTrafficThreshold, checkLocation ? "Yes" : "No")) {
         Log.i("Settings Saved", "");
      } else {
         Log.i("Unable to Save Settings", "");
      }
      return true;
   }

   /**
    * Loads the traffic cameras of the region of the given location in a
    * background thread and optionally restarts the app afterwards.
    */
   void changedLocation(int which, boolean forceAppRestart) {
      // The worker reads the whichPOI and lastRegion fields, not which, so callers set whichPOI
      // before calling. force is kept in a field for the worker.
      force = forceAppRestart;
      // Skips the load only for a repeated region while loadOnlyOneCity is false; with its default
      // of true every call reloads.
      if ((lastRegion == POI.locationRegion(which)) && (loadOnlyOneCity == false)) {
         speakMessage("Traffic Cameras for " + POI.locationString(which)
               + "already loaded with the last city " + POI.locationString(lastLocation));
         Log.i("region", "last: " + lastRegion + " need " + POI.locationRegion(which));
      } else {
         lastRegion = POI.locationRegion(which);
         loadingDB = true;
         quickToast.showToast(getApplicationContext(),
               "Area for Traffic Cameras: " + POI.locationString(which));
         ProgressDialog pdLocation;
         // Only a forced switch shows a dialog, and only a dialog still showing leads to the
         // restart below.
         if (force == true) {
            pdLocation = ProgressDialog.show(this,
                  "Switching to " + POI.locationString(which) + "'s Traffic Cameras",
                  force ? "Will restart the app after switching" : "", true, false);
         } else {
            pdLocation = null;
         }
         speakMessage("Switching to " + POI.locationString(which) + "'s Traffic Cameras"
               + (force ? "Will restart the app after switching" : ""));
         final ProgressDialog dialog1 = pdLocation;
         new Thread(new Runnable() {
            @Override
            public void run() {
               try {
                  if (POI.selectTrafficland(whichPOI, userInfo.isUserPremium())) {
                     CameraHandler.addTrafficLand(whichPOI, userInfo.isUserPremium());
                  } else if (lastRegion == POI.REGION1) {
                     CameraHandler.processCameraKML(loadOnlyOneCity, whichPOI,
                           "http://www.trafficdata.example/trafficcameras.kml", fFlorida,
                           userInfo.isUserPremium());
                  } else if (lastRegion == POI.REGION2) {
                     CameraHandler.addFlorida(fFlorida, "http://www.trafficdata.example/florida.xml",
                           userInfo.isUserPremium());
                  } else if (lastRegion == POI.REGION3) {
                     CameraHandler.addCamerasEastCoast(loadOnlyOneCity, whichPOI, "",
                           userInfo.isUserPremium());
                  } else if (lastRegion == POI.REGION4) {
                     CameraHandler.addCamerasMidWest(loadOnlyOneCity, whichPOI, "",
                           userInfo.isUserPremium());
                  } else if (lastRegion == POI.REGION5) {
                     CameraHandler.addCamerasWestCoast(loadOnlyOneCity, whichPOI, "",
                           userInfo.isUserPremium());
                  } else if (lastRegion == POI.REGION6) {
                     CameraHandler.addCamerasEastCoast2(loadOnlyOneCity, whichPOI, "",
                           userInfo.isUserPremium());
                  } else if (lastRegion == POI.REGION7) {
                     CameraHandler.addCamerasWestCoast2(loadOnlyOneCity, whichPOI, "",
                           userInfo.isUserPremium());
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               }
               // Runs after every branch, even after an IOException, so the table is rebuilt from
               // whatever CameraHandler holds. closestCameraID is set to NOTFOUND so tracking
               // looks for the nearest camera again.
               cameraDB.CreateTable();
               CameraHandler.StoreCameraToDB(cameraDB);
               loadingDB = false;
               closestCameraID = NOTFOUND;
               // getReadyForTermination finishes this instance, and the extra 2 brings the new one
               // back with camera images.
               if (force && (dialog1 != null) && dialog1.isShowing()) {
                  dialog1.dismiss();
                  if (force) {
                     alert.playSound(3);
                     // restart the app
                     Intent intent = getIntent();
                     getReadyForTermination();
                     intent.putExtra("onlyMap", 2);
                     startActivity(intent);
                  }
               }
            }
         }).start();
      }
   }

   private void readSettings(Settings settings) {
      // Copies the stored Settings record into fields. alert and speed must exist before this
      // runs, which onCreate arranges.
      enableTTS = settings.speechToggle;
      if (settings.alertsToggle) {
         alert.setSoundEnable();
      } else {
         alert.setSoundDisable();
      }
      autoCompassMode = settings.autoCompassToggle;
      autoStartMode = settings.autoStartMode;
      licenseAcceptedByUser = settings.licenseAcceptedByUser;
      PhantomAlert.centerLat = settings.lat;
      PhantomAlert.centerLon = settings.lon;
      PhantomAlert.radius = settings.radius;
      PhantomAlert.phantomCode = "PHANTOM_CODE_PLACEHOLDER";
      PhantomAlert.poiNumTimeToPlayAlert = settings.Reserved7;
      PhantomAlert.datedLastLoadedPhantomData = settings.fav1;
      PhantomAlert.numDaysBetweenLoadingData = settings.fav2;
      realEstateHandler.minPrice = settings.Reserved8;
      speed.setSpeed(settings.Reserved9);
      whichPOI = settings.whichLocation;
      lastVersionCode = settings.userType;
      timer_wait_period = settings.timer_wait_period;
      PhantomAlert.setThresholds(settings.versionID);
      backgroundTrafficThreshold = settings.Reserved10;
      userInfo.SetUserPremium(settings.Reserved1);
      disableScreenTimeOut = settings.Reserved2;
      storedScreenTimeOut = settings.Reserved6;
      forceMaxBrightness = settings.Reserved3;
      smartModeEnabled = settings.Reserved4;
      PhantomAlert.useMetric = settings.Reserved5;
      PhantomAlert.phantomEmail = settings.CameraURL;
      realEstateHandler.thresholdAlert = settings.poiDistanceTolerance;
      specialALK.thresholdAlert = settings.fav3;
      runBackground = settings.PhantomReserved10;
      showCamBearing = settings.PhantomReserved11;
      realEstateModeEnabledFlag = settings.PhantomReserved12;
      trialExpirationDate = settings.trialExpirationDate;
      alum.setNumber(settings.GenericPOIURL);
      alum.setHomeLat(settings.Reserved11);
      alum.setHomeLon(settings.Reserved12);
      alum.setDistance(settings.Reserved13);
      // Only the exact string "Yes", which saveSettings writes, turns checkLocation on; null reads
      // as off.
      checkLocation = (settings.Reserved14 != null) && (settings.Reserved14.compareTo("Yes") == 0);
   }

   /**
    * Called if Activity has been sent a message telling it to shutdown The code
    * here should free up unmanaged resources such as locationManager etc.
    * Overridden Method
    */
   @Override
   public void onDestroy() {

      // With runBackground on, or in the tracking tab in auto compass mode, onPause keeps the
      // listeners registered, so they are released here.
      mNotificationManager.cancelAll();
      if (mTts != null)
         mTts.shutdown();
      // tracker.stop and the TTS shutdown run on every destroy; the cleanup below runs only in the
      // cases where onPause left things running.
      tracker.stop();
      if ((runBackground == true) || ((inTrackingTab == true) && (inAutoCompassMode == true))) {
         locationManagerInfo.removeUpdates(this);
         mHandler.removeCallbacks(mUpdateTimeTask);
         mSensorManager.unregisterListener(this);
         if (initMapsOK) {
            mMyLocationOverlay.disableMyLocation();
         }
         // Restores the system timeout that onResume had set to -1.
         if (disableScreenTimeOut == true) {
            // set back to what it was
            android.provider.Settings.System.putInt(getContentResolver(),
                  android.provider.Settings.System.SCREEN_OFF_TIMEOUT, oldScreenTimeOut);
         }

      }
      super.onDestroy();
   }

   /**
    * On pause method, it is called when Activity has become partly/ fully
    * invisible or when user has navigated away from the Activity Overridden
    * Method
    */
   @Override
   public void onPause() {
      super.onPause();
      // terminateFlag marks a pause with nothing to keep alive: background mode is off and no
      // radar is up in tracking mode.
      if ((runBackground == false)
          && ((inTrackingTab == false) || (inAutoCompassMode == false))) {
         terminateFlag = true;
      }

      // The periodic task, the compass and the map's own location are stopped in those same cases,
      // or after getReadyForTermination.
      if ((terminateFlag == true)
          || (((inTrackingTab == false) || (inAutoCompassMode == false)) && (runBackground == false))) {
         mHandler.removeCallbacks(mUpdateTimeTask);
         // Remove registered listener for SENSOR
         mSensorManager.unregisterListener(this);
         if (initMapsOK) {
            mMyLocationOverlay.disableMyLocation();
         }
         if (disableScreenTimeOut == true) {
            // set back to what it was
            android.provider.Settings.System.putInt(getContentResolver(),
                  android.provider.Settings.System.SCREEN_OFF_TIMEOUT, oldScreenTimeOut);
         }
      }

      // Alert sound stops on every pause.
      alert.killSound();
      // Location updates stay registered while background mode is on or a radar is up in tracking
      // mode, so onLocationChanged keeps alerting; otherwise they are removed.
      if ((((inTrackingTab == false) || ((inAutoCompassMode == false) && (inMonitorTab == false)))
           && (runBackground == false)) || (terminateFlag == true)) {
         locationManagerInfo.removeUpdates(this); // Remove Listener for
         // location updates
      }
      // onLocationChanged reads this to run background camera checks.
      inBackground = true;
   }

   // SENSOR

   @Override
   public void onAccuracyChanged(int sensor, int accuracy) {
      sensorCompassStatus = accuracy;
   }

   private void initProcessTrackingTab() {

      // needToAutoStart is cleared first so the periodic task does not call this again.
      needToAutoStart = false;
      processTrackingTab();

      inTrackingTab = true;
      trafficUI.setModeOn(0);
   }

   void showInitialDisplay() {
      // Starts tracking directly when auto start is on and data has loaded. Otherwise it clears
      // the images and, with auto start on, leaves needToAutoStart set for the periodic task.
      if ((autoStartMode == true) && (loadingDB == false)) {
         initProcessTrackingTab();
      } else if (inTrackingTab == false) {
         wv.clearView();
         if (dualView == false) {
            wvFast2.clearView();
         }
         if (autoStartMode == true) {
            needToAutoStart = true;
         }
      }
   }

   /**
    * On Resume method Its is called when user resumes his Activity which he had
    * left sometime earlier or if it in the background Overridden Method
    */
   @Override
   public void onResume() {
      super.onResume();

      terminateFlag = false;
      // First run after 1 s; the task's own removeCallbacks keeps this from doubling a chain that
      // is already running.
      mHandler.postDelayed(mUpdateTimeTask, 1000);

      if (needToReOpenDB == true) {
         cameraDB.open();
         needToReOpenDB = false;
      }

      if (needToReOpenSettingsDB == true) {
         needToReOpenSettingsDB = false;

         // The settings screen may have changed them. A new city forces a camera reload and a
         // restart.
         LoadSettingsDB();
         if (lastLocation != whichPOI) {
            // reload
            changedLocation(whichPOI, true);
         }
      }

      speed.reset();

      // Check Input GPS, sensor status
      getCurrentLocation(locationManagerInfo);

      // Back from the radar activity: onPause left the listeners registered, so only the sound and
      // the deleted POIs are refreshed. inAutoCompassMode is cleared below so the next POI can
      // alert.
      if (inAutoCompassMode == true) {
         this.alert.stopLastPlayed();
         this.alert.playSound(4);
         phantom.loadDeletedPOIs();

      } else {
         // Outside auto compass mode the listeners are registered on every resume, except that
         // with background mode on only the first resume registers them.
         if ((runBackground == false) || (firstTime == true)) {

            // For GPS try to get location updates every 1 second for
            // a minimum displacement of GPS_UPDATE_MIN_DISTANCE metres
            locationManagerInfo.requestLocationUpdates(
                  LocationManager.GPS_PROVIDER, 1000, GPS_UPDATE_MIN_DISTANCE, this);

            // -1 is written as the system screen timeout while the app is in front; onPause and
            // onDestroy put oldScreenTimeOut back.
            if (disableScreenTimeOut == true) {

               // display timer is off
               android.provider.Settings.System.putInt(getContentResolver(),
                     android.provider.Settings.System.SCREEN_OFF_TIMEOUT, -1);

            }

            if (initMapsOK == true) {
               mMyLocationOverlay.enableMyLocation();
            }

            mSensorManager.registerListener(this, SensorManager.SENSOR_ORIENTATION,
                  SensorManager.SENSOR_DELAY_NORMAL); // SENSOR
         }
      }

      inAutoCompassMode = false;

      // Back from the augmented view: tracking is turned off.
      if (inMonitorTab == true) {
         inMonitorTab = false;
         inTrackingTab = false;
         trafficUI.resetModes();

      }

      inMapsTab = false;
      if (inTrackingTab == true) {

         // monitor traffic cameras
         trafficUI.setModeOn(0);
      }

      // Every resume restarts the two-buffer display from the first buffer.
      resetFastBuffers();

      showInfo("");
      showInitialDisplay();

      if (needToAutoStart == true) {
         quickToast.showToast(getApplicationContext(),
               "Starting Auto-Tracking Mode. Touch Screen for Options");
      }

      if (forceMaxBrightness == true) {
         brightnessFull();
      }
      firstTime = false;
      inBackground = false;

   }

   @Override
   public void onProviderDisabled(String provider) {
      if (LocationManager.GPS_PROVIDER.equals(provider)) {
         Log.i("GPS off", "detected");
      }
   }

   @Override
   public void onProviderEnabled(String provider) {

   }

   @Override
   public void onStatusChanged(String provider, int status, Bundle extras) {
      mNetworkAvailable = true;
   }

   // MapActivity requires this; no route is drawn.
   protected boolean isRouteDisplayed() {
      return false;
   }

   private void initPOI() {
      // -1 marks an empty slot. This runs at start, when tracking is turned on, when the direction
      // changes and when real estate data is parsed anew.
      for (int i = 0; i < MAX_POIS_SAVED; i++) {
         pois[i] = -1;
         lastPOIDistance[i] = -1;
      }
   }

   private void savePOI(int poi, double distance) {
      // Ring buffer: with MAX_POIS_SAVED at 5, writing slot 4 wraps currentPOI to 0, so the sixth
      // alert overwrites the first.
      pois[currentPOI] = poi;
      lastPOIDistance[currentPOI] = distance;
      currentPOI++;
      if (currentPOI >= MAX_POIS_SAVED) {
         currentPOI = 0; // clear just overwrite later
      }
   }

   private void processRE(int swipeDirection) {
      // A left swipe emails the listing URL to the user's own stored address. Any other direction
      // opens the URL when idMLS lies within the loaded listings.
      vibrate.vibrate(50);

      if (swipeDirection == SWIPE_LEFT) {

         if (PhantomAlert.phantomEmail.length() > 0) {
            Intent emailIntent = new Intent(
                  android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                  new String[] { PhantomAlert.phantomEmail });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                  "Reference Number from Augmented Traffic Views");

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, realEstateHandler.getMLSURLClosest(idMLS) + " \n");
            quickToast.showToast(getApplicationContext(),
                  "Sending Reference # in email");

            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
         } else {
            quickToast.showToastShort(getApplicationContext(),
                  "Need to enter email address to send MLS #s");
            speakMessage("Please Enter email address to use this feature");
            setEmail("");
         }
      } else {
         if ((idMLS >= 0) && (idMLS < realEstateHandler.camerasAdded)) {
            Intent i;
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(realEstateHandler
                  .getMLSURLClosest(idMLS)));
            startActivity(i);
         }
      }
   }


	private void showNextCameraRE() {
		// Steps forward with wrap, so with 3 listings the order is 0, 1, 2, 0, and centres the map
		// on each one.
		int maxCameras = this.realEstateHandler.NumCamerasAdded();
		if (maxCameras > 0) {
			if (currentCamIDRE < maxCameras - 1)
				currentCamIDRE = currentCamIDRE + 1;
			else
				currentCamIDRE = 0;

			showCameraRE(currentCamIDRE);
			showLocalMap(this.realEstateHandler.GetLatForCamera(currentCamIDRE),
					this.realEstateHandler.GetLonForCamera(currentCamIDRE));
		}
	}

	private void showPrevCameraRE() {
		// Steps back with wrap, so 0 goes to the last index.
		int maxCameras = this.realEstateHandler.NumCamerasAdded();
		if (maxCameras > 0) {

			if (currentCamIDRE <= 0)
				currentCamIDRE = maxCameras - 1;
			else
				currentCamIDRE = currentCamIDRE - 1;

			showCameraRE(currentCamIDRE);

			showLocalMap(this.realEstateHandler.GetLatForCamera(currentCamIDRE),
					this.realEstateHandler.GetLonForCamera(currentCamIDRE));
		}
	}

	private void showCameraRE(int id) {
		// Negative ids are ignored. idMLS follows the shown listing so that processRE acts on it.
		if (id >= 0) {

			this.idMLS = id;
			String url1 = this.realEstateHandler.GetCameraURL(id);
			String cameraName = this.realEstateHandler.GetCameraLocation(id);
			double distance = this.realEstateHandler.GetDistance(id, currentLat,
					currentLon);
			if (!PhantomAlert.useMetric)
				distance = distance * MILES_PER_KM;

			showInfo(cameraName + " (" + df2.format(distance) + " "
					+ PhantomAlert.shortMeasure() + ")");

			showTrafficImage1(
					wv,
					url1,
					cameraName + " (" + df2.format(distance) + " "
							+ PhantomAlert.shortMeasure() + ")");
			wv.setInitialScale(POI.locationScaleFactor(whichPOI, this.haveDroid));
		}
	}

	private int processPOI(boolean actuallyMoving) {
		// Phantom POIs are checked first. Only when none is found are restaurants checked in
		// Toronto, and only when no restaurant is found is real estate checked in Canada. Returns
		// the POI type found or -1; with no hit, latPOI and lonPOI become the current position.
		int newPOIFound = -1;
		int poi = phantom.CheckPOI(CameraHandler, currentLat, currentLon,
				currentBearing, pois, MAX_POIS_SAVED, PhantomAlert.useMetric);

		if (poi >= 0) {
			latPOI = phantom.GetPOILat(poi);
			lonPOI = phantom.GetPOILon(poi);
			waypointPOI = phantom.GetVisitCount(poi);
			double distance = CameraHandler.computeDistance(latPOI, lonPOI, currentLat,
					currentLon);

			/* CheckPOI has identified a new POI so alert */
			newPOIFound = phantom.GetPOIType(poi);
			POIType = newPOIFound;

			statusMessageBottom = POI.POINames[newPOIFound];

			// With TTS alerts the radar sound and the name always play; otherwise the name is
			// spoken only when playRadarSound returns 3.
			if (PhantomAlert.useTTSForALerts()) {
				alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
				speakMessage(statusMessageBottom);
			} else {
				int alertType = alert.playRadarSound(distance, newPOIFound,
						PhantomAlert.useMetric);
				if (alertType == 3) {
					alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
					speakMessage(statusMessageBottom);
				}
			}
			// Recorded in the ring that the next CheckPOI call receives.
			savePOI(poi, distance);

		} else {

			if ((specialALK.thresholdAlert > 0) && specialALK.restLoaded
					&& (whichPOI == POI.SELECT_POI_TORONTO)) {
				// A restaurant hit returns at once, so real estate is not checked on this fix.
				int restPOI = processPOIRest();
				if (restPOI >= 0) {
					newPOIFound = lastPOI = restPOI;

					return newPOIFound;
				}
			}

			if ((this.realEstateHandler.thresholdAlert > 0)
					&& this.realEstateHandler.alertsLoaded && POI.inCanada(whichPOI)) {

				newPOIFound = processPOIRE();

			} else {
				latPOI = currentLat;
				lonPOI = currentLon;
				lastPOI = NOTFOUND;
			}
		}

		return newPOIFound;
	}

	// Process POI for real estate objects
	
	private int processPOIRE() {
		// Same flow as the phantom branch. Listing ids go into the same pois ring as phantom and
		// restaurant ids, and the status line names the closest listing.
		int newPOIFound = -1;
		int poi = this.realEstateHandler.CheckPOI(currentLat, currentLon, currentBearing,
				pois, MAX_POIS_SAVED, PhantomAlert.useMetric);

		if (poi >= 0) {
			latPOI = this.realEstateHandler.GetPOILat(poi);
			lonPOI = this.realEstateHandler.GetPOILon(poi);
			double distance = CameraHandler.computeDistance(latPOI, lonPOI, currentLat,
					currentLon);

			/* CheckPOI has identified a new POI so alert */
			newPOIFound = POI.POI_REALESTATE;
			POIType = newPOIFound;

			statusMessageBottom = "Real Estate "
					+ this.realEstateHandler.GetDescCLosestPOI();

			if (PhantomAlert.useTTSForALerts()) {
				alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
				speakMessage(statusMessageBottom);
			} else {
				int alertType = alert.playRadarSound(distance, newPOIFound,
						PhantomAlert.useMetric);
				if (alertType == 3) {
					alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
					speakMessage(statusMessageBottom);
				}
			}
			savePOI(poi, distance);
		} else {
			latPOI = currentLat;
			lonPOI = currentLon;
			lastPOI = NOTFOUND;
		}
		return newPOIFound;
	}

	private int processPOIRest() {
		// Restaurant warnings use speakMessageInterrupt, so they cut off any queued speech.
		int newPOIFound = -1;
		int poi = this.specialALK.CheckPOI(currentLat, currentLon, currentBearing, pois,
				MAX_POIS_SAVED, PhantomAlert.useMetric);

		if (poi >= 0) {
			latPOI = this.specialALK.GetPOILat(poi);
			lonPOI = this.specialALK.GetPOILon(poi);
			double distance = CameraHandler.computeDistance(latPOI, lonPOI, currentLat,
					currentLon);

			/* CheckPOI has identified a new POI so alert */
			newPOIFound = POI.POI_REST;
			POIType = newPOIFound;

			statusMessageBottom = "Restaurant Health Warning "
					+ this.specialALK.GetDescCLosestPOI();

			String alkAlertMessage = this.specialALK.GetDescCLosestPOI1();

			if (PhantomAlert.useTTSForALerts()) {
				alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
				speakMessageInterrupt(alkAlertMessage);
			} else {
				int alertType = alert.playRadarSound(distance, newPOIFound,
						PhantomAlert.useMetric);
				if (alertType == 3) {
					alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
					speakMessageInterrupt(alkAlertMessage);

				}
			}
			savePOI(poi, distance);
		} else {
			latPOI = currentLat;
			lonPOI = currentLon;
			lastPOI = NOTFOUND;
		}
		return newPOIFound;
	}

	public void onLocationChanged(Location location) {
		/* Just store off the new location in crude format so the rendering
		 * Thread and other routines can process it.
		 */

		String provider = location.getProvider();
		long elapseTime = SystemClock.uptimeMillis();

		int lastClosest = closestCameraID;
		
		boolean useLocation = true;
		// Any fix marks GPS as having a fix for the status line.
		statusGPS = 1;

		if (useLocation) {
			numGPSSamples++;
			currentLat = location.getLatitude();
			currentLon = location.getLongitude();
			accuracyGPS = location.getAccuracy();
			// Bearing from the previous fix. The first fix's bearing is measured from (0,0), which
			// is why numGPSSamples gates its use.
			currentBearing = GeoUtils.bearing(oldLat, oldLon, currentLat, currentLon);
		}

		
		/* Be sure we are initialized */
		if( closestCameraID != NOTFOUND)
		{
			// Prediction waits until a closest camera is known, and only a positive direction is
			// used.
			int newDirection = CameraHandler.determineDirection(oldLat, oldLon, currentLat, currentLon);
			
			if( newDirection > 0)
			{
				boolean sameAsBefore = false;

				if( newDirection  == currentDirection)
				{
					sameAsBefore = true;
				}

				/* If the direction changes re-initialize the POI search to cover the new area */
				if( newDirection != currentDirection)
				{
					// A new direction clears the alerted-POI ring so that POIs along the new
					// heading can alert.
					currentDirection = newDirection; 
					initPOI();
				}
				
		   		// Updates closestCameraID without showing the camera.
		   		showClosestCamera( false, false);
		   		
		   		// In smart mode each change of closest camera bumps that camera's visit count in
		   		// the tracking DB. The first camera found off the learned path, and every change
		   		// after that, sets the minimum to 0, which turns the filter off.
		   		if( this.smartModeEnabled && !needToReOpenDB && (lastClosest >= 0) && (lastClosest != closestCameraID))
		   		{
		    	  updateVisitCountForCamera( closestCameraID);
		      
		    	  if(!smartModeNewLocationFound)
		    	  {
		    		if(decideIfCameraIsNotOnLearnedPath( CameraHandler.GetVisitCountForCamera( closestCameraID))  == true)
		    		{
		    			statusMessage = "Halting Smart mode due to traffic camera";
		    			smartModeNewLocationFound = true;
		    			smartModeVisitCountMinCameras = 0; // Disable Smart mode
		    		}
		    	  }
                else
                {
		    		smartModeNewLocationFound = true;
		    		smartModeVisitCountMinCameras = 0; // Disable Smart mode
                }
		   		}
		   		// sameAsBefore tells PredictCameras that the direction held.
		   		CameraHandler.PredictCameras( sameAsBefore, currentDirection, closestCameraID, smartModeVisitCountMinCameras, currentLat, currentLon, (numGPSSamples >= 2 ? currentBearing : -99999));
			
			}
		}

		// Stored only after direction and bearing have used the old values.
		oldLat = currentLat;
		oldLon = currentLon;

		if (inTrackingTab) {
			// Refreshes the POI list that the radar draws.
			phantom.computeClosestPOIs2(currentLat, currentLon);
			
			// No new alerts while a radar is up.
			if( this.inAutoCompassMode == false )
			{
				POIType = processPOI(true);
			
				if (POIType >= 0) {
					if ((autoCompassMode) && (this.inAutoCompassMode == false)) {
						// Set before startRadar so that later fixes do not launch it again.
						this.inAutoCompassMode = true;

						// Red light and DUI alerts also send metaWatchNotify's broadcast when
						// speed alerts are on.
						if (((POIType == POI.POI_REDLIGHTCAMERA) || 
							 (POIType == POI.POI_DUICHECKPOINT)) && speed.enableSpeed )
								metaWatchNotify();
						
						startRadar(latPOI, lonPOI, currentLat, currentLon, true, false,
								POIType, "", waypointPOI);
					}
				}
				else /* Normal GPS location handling */
				{
					/* We are running in background, so look for a camera near the current location */
					if ( this.inBackground && this.runBackground) 
					{
						// In the background with no POI hit, checkNextCameraBackground, given
						// backgroundTrafficThreshold, returns a camera index or a negative value;
						// a hit starts a camera radar.
						int closest = CameraHandler.checkNextCameraBackground( backgroundTrafficThreshold, currentLat, currentLon, PhantomAlert.useMetric);
							
						if( closest >= 0)
						{
							processTrafficCamViewBackground( closest);
						}
					}

				}
			}
		}
		
		// Unregisters after termination was requested, so no more fixes arrive.
		if (terminateFlag) {
			/* If the request to terminate flag set remove manager */
			locationManagerInfo.removeUpdates(this);
		}
		mDraw.invalidate();

	}
	private void processTrafficCamViewBackground( int id) {
		// Starts a radar for a camera. The distance is formatted with two decimals, the camera
		// location is spoken, and the image URL is passed as the address. inAutoCompassMode blocks
		// further alerts until onResume.
		POIType = POI.POI_TRAFFICCAM;
		this.inAutoCompassMode = true;
		DecimalFormat df = new DecimalFormat("0.00");							

		double distance = CameraHandler.GetDistance( id, currentLat, currentLon);

		 redesc = CameraHandler.GetCameraLocation( id, 0) + " (" + df.format( distance) + ")";
		
		alert.playRadarSound1(distance, POI.POI_TRAFFICCAM, PhantomAlert.useMetric);
		speakMessage( "Camera View at "  + redesc);
		latPOI = CameraHandler.GetLatForCamera( id);
		lonPOI = CameraHandler.GetLonForCamera( id);

		startRadar( latPOI, lonPOI, currentLat, currentLon, true, false, POI.POI_TRAFFICCAM, CameraHandler.GetCameraURL( id, 0), 0);
	}
	
	private void alkTestYorkdale() {
        // Opens a fixed web page; the periodic task calls this every fourth run in demo background
        // mode.
        Intent iHelp = new Intent(Intent.ACTION_VIEW, Uri
                .parse( "http://www.yorkdale.com/parking"));
		startActivity(iHelp);
	}
	
	private void showClosestCamera(boolean showCamera, boolean showNoMatterWhat ) {
		// Finds the nearest camera. Only when forced or showCamerasAlways is on: the name is
		// spoken and a sound played if the camera changed and no load is running, and the image is
		// shown if showCamera is also true.
		int oldCamera = closestCameraID;
		closestCameraID = this.CameraHandler.FindClosestCamera(currentLat,
				currentLon);

		if (closestCameraID != NOTFOUND) {
			DecimalFormat df = new DecimalFormat("0.00");
			double distance =  this.CameraHandler.GetDistance(closestCameraID, currentLat, currentLon);

			if (showNoMatterWhat || showCamerasAlways) {
				if( !loadingDB && (closestCameraID != oldCamera) )
				{
					speakMessage( "" + TuneTTS.tuneMessageForTTS( CameraHandler.GetCameraLocation( closestCameraID, 0)));
					alert.playSound( 3);
				}

				if (showCamera)
					showCamera(closestCameraID, 0);
			}

		}
	}

	private void showNextCamera() {
		// Manual stepping through every loaded camera with wrap, centring the map on each.
		int maxCameras = this.CameraHandler.NumCamerasAdded();
		if (maxCameras > 0) {
			if (currentCamID < maxCameras - 1)
				currentCamID = currentCamID + 1;
			else
				currentCamID = 0;

			showCamera(currentCamID, 0);

			showLocalMap(this.CameraHandler.GetLatForCamera(currentCamID),
					this.CameraHandler.GetLonForCamera(currentCamID));

		}
	}

	private void showPrevCamera() {
		int maxCameras = this.CameraHandler.NumCamerasAdded();
		if (maxCameras > 0) {

			if (currentCamID <= 0)
				currentCamID = maxCameras - 1;
			else
				currentCamID = currentCamID - 1;

			showCamera(currentCamID, 0);
			showLocalMap(this.CameraHandler.GetLatForCamera(currentCamID),
					this.CameraHandler.GetLonForCamera(currentCamID));

		}
	}

	private int getScaleFactor() {
		// Extra percent added to the WebView's initial scale: 50 on streak portrait, 25 on tab
		// landscape and 90 on tab portrait. The tab test comes last; all other layouts get 0.
		int scaleFactor = 0;

		if (this.haveStreak && !this.originalLandscape)
			scaleFactor = 50;
		
		if( this.haveTab)
		{
			if( this.originalLandscape == true)
				scaleFactor = 25;
			else
				scaleFactor = 90;
		}
		
		return scaleFactor;
	}

	private void showCamera(int id, int state) {
		if (id >= 0) {
			String url1 = this.CameraHandler.GetCameraURL(id, state);
			this.lastDisplayedCameraID = this.CameraHandler.GetCameraID(id, state);

			/* Display camera name in PhantomAlert */
			String cameraName = this.CameraHandler.GetCameraLocation(id, state);

			double distance = CameraHandler.GetDistance(id, currentLat, currentLon);
			if (PhantomAlert.useMetric == false)
				distance = distance * MILES_PER_KM;

			showTrafficImage1(
					wv,
					url1,
					cameraName + " (" + df2.format(distance) + " "
							+ PhantomAlert.shortMeasure() + ")");
			// Scale is the city's factor plus the form factor's extra.
			wv.setInitialScale(POI.locationScaleFactor(whichPOI, haveDroid) + getScaleFactor());

			showInfo(cameraName + " (" + df2.format(distance) + " "
					+ PhantomAlert.shortMeasure() + ")");
		}
	}

	private String showNextCameraInBuffer(WebView mainWV, WebView backWV, boolean usingBackBuffer) 
	{
		String ret = "";
		if( !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS) )
		{
			// Cameras are shown when showCamerasAlways is on and listings are off, not loaded,
			// outside Canada, or a listing came last. Every other case shows a listing, so with
			// both available the two alternate.
			if( this.showCamerasAlways && (!realEstateModeEnabledFlag || !realEstateHandler.alertsLoaded|| !POI.inCanada(whichPOI) || !showRealEstate ) )
			{
				int id = CameraHandler.getNextPredictCamera();
				this.showRealEstate = true;

				double distance = CameraHandler.GetDistance( id, currentLat, currentLon);
				if( PhantomAlert.useMetric == false )
					distance = distance * MILES_PER_KM;

				if( usingBackBuffer )
				{
					showTrafficImage1( mainWV, CameraHandler.GetCameraURL( id, 0), CameraHandler.GetCameraLocation( id, 0) + " (" + df2.format(distance) + " "
							+ PhantomAlert.shortMeasure() + ")");
					wv.setInitialScale(POI.locationScaleFactor(whichPOI, this.haveDroid ) + getScaleFactor());
				}
				else
				{
					showTrafficImage1( backWV, CameraHandler.GetCameraURL( id, 0), CameraHandler.GetCameraLocation( id, 0) + " (" + df2.format(distance) + " "
							+ PhantomAlert.shortMeasure() + ")");
					wvFast2.setInitialScale(POI.locationScaleFactor(whichPOI,  this.haveDroid) + getScaleFactor());
				}

				ret = CameraHandler.GetCameraLocation( id, 0) + " (" + df2.format(distance) + " "
						+ PhantomAlert.shortMeasure() + ")";
				
			}
			else
			{
				int id = this.realEstateHandler.getNextPredictCamera();
				this.showRealEstate = false;

				this.idMLS = id;
				double distance = realEstateHandler.GetDistance(id, currentLat, currentLon);
				if (PhantomAlert.useMetric == false)
					distance = distance * MILES_PER_KM;

				if( usingBackBuffer )
				{
					showTrafficImage1( mainWV,
						realEstateHandler.GetCameraURL(id), realEstateHandler.GetCameraLocation(id) + " (" + df2.format(distance) + " "
								+ PhantomAlert.shortMeasure() + ")");
					// Listings use a fixed extra of 130 in place of the city factor.
					wv.setInitialScale(getScaleFactor() + 130);
				}
				else
				{
					showTrafficImage1( backWV,
							realEstateHandler.GetCameraURL(id), realEstateHandler.GetCameraLocation(id) + " (" + df2.format(distance) + " "
									+ PhantomAlert.shortMeasure() + ")");
					wvFast2.setInitialScale(getScaleFactor() + 130);
				}
				ret = realEstateHandler.GetCameraLocation(id) + " (" + df2.format(distance) + " "
				+ PhantomAlert.shortMeasure() + ")";

			}
		}
		
		return ret;
	}

	


	///Launch Radar Screen
	void startRadar(double latTarget, double lonTarget, double latOriginal, double lonOriginal, boolean killMode, boolean targetMode, int idTarget, String address, int wayPOI){
		
		// Counts the alert already given before the radar opens. The extras differ per target
		// type. Positions are sent as floats, which near 44 degrees have steps of about 4e-6
		// degrees.
		numTimesPlayedPOIAlert = 1;
		
		Intent i = new Intent(Intent1.intentRadar);
		//for real estate POI, different information is set
        if (idTarget == POI.POI_REALESTATE){
		
        	String remlsTemp;
		
        	// In demo background mode with no listings loaded, fixed values are sent in place of
        	// handler data.
        	if (demoBackground && (realEstateHandler.camerasAdded == 0))
        		remlsTemp = "12345";
        	else
        		remlsTemp = RealEstateHandler.mlsURL + realEstateHandler.GetMLSCLosestPOI();

			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				remls = "12345";
			else
				remls = realEstateHandler.GetMLSCLosestPOI();
			
			
			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				redesc = "ALKBackgroundTest";
			else
				redesc = realEstateHandler.GetDescCLosestPOI();
			
			String reemail;
			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				reemail = "ALKBackgroundTest";
			else 
				reemail = PhantomAlert.phantomEmail;
			
			
		
			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				reurl = "http://www.toronto.ca/trafficimages/loc6.jpg";
			else
			reurl = realEstateHandler.GetURLCLosestPOI();
	
	        i.putExtra("latitudeTarget",(float)latTarget);
	        i.putExtra("longitudeTarget",(float)lonTarget);
	        i.putExtra("latitudeOriginal",(float)latOriginal);
	        i.putExtra("longitudeOriginal",(float)lonOriginal);
	    	i.putExtra("autoKillMode",killMode);
	    	i.putExtra("TargetMode",targetMode);
	    	i.putExtra("address",address);
	    	i.putExtra("idTarget",idTarget);
	    	i.putExtra("useMetric",PhantomAlert.useMetric);
	    	
	    	i.putExtra("REURL",reurl);
	    	i.putExtra("REEmail",reemail);
	    	// REMLS carries the alerted listing's page URL, while the toast shows its reference.
	    	i.putExtra("REMLS",remlsTemp);
	    	i.putExtra("waypoint",0); //no waypoint
	    	
	    	quickToast.showToast(getApplicationContext(),"Reference #: " + remls + " \n\n" + redesc);

	    }else if (idTarget==POI.POI_REST){
        	
	    	//for restaurants, different information is set
	    	
			if (demoBackground && (specialALK.restAdded == 0))
				redesc = "ALKBackgroundTest";
			else
			redesc   = specialALK.GetDescCLosestPOI();
	    	

	        i.putExtra("latitudeTarget",(float)latTarget);
	        i.putExtra("longitudeTarget",(float)lonTarget);
	        i.putExtra("latitudeOriginal",(float)latOriginal);
	        i.putExtra("longitudeOriginal",(float)lonOriginal);
	    	i.putExtra("autoKillMode",killMode);
	    	i.putExtra("TargetMode",targetMode);
	    	i.putExtra("address",address);
	    	//closed restaurants use POI_REST2
	    	i.putExtra("idTarget",specialALK.ClosestPOIClosed()?POI.POI_REST2:idTarget);
	    	i.putExtra("useMetric",PhantomAlert.useMetric);
	    	// With no restaurants loaded, the name, address and date extras are empty.
	    	i.putExtra("REURL",specialALK.restAdded == 0?"":specialALK.GetNameCLosestPOI());
	    	i.putExtra("REEmail",specialALK.restAdded == 0?"":specialALK.GetAddressCLosestPOI());
	    	i.putExtra("REMLS",specialALK.restAdded == 0?"":specialALK.GetDateCLosestPOI());
	    	i.putExtra("waypoint",0); //no waypoint
	    	
	        quickToast.showToast(getApplicationContext(),"Restaurant Health Warning: " +redesc);

	    } else if (idTarget==POI.POI_TRAFFICCAM) {
	    	
	    	//for traffic cameras, different information is set
	    	
	        i.putExtra("latitudeTarget",(float)latTarget);
	        i.putExtra("longitudeTarget",(float)lonTarget);
	        i.putExtra("latitudeOriginal",(float)latOriginal);
	        i.putExtra("longitudeOriginal",(float)lonOriginal);
	    	i.putExtra("autoKillMode",killMode);
	    	i.putExtra("TargetMode",targetMode);
	    	i.putExtra("address",address);
	    	// Camera radars send the image URL both as address and as REURL.
	    	i.putExtra("idTarget",POI.POI_TRAFFICCAM);
	    	i.putExtra("useMetric",PhantomAlert.useMetric);
	    	i.putExtra("REURL",address);
	    	i.putExtra("REEmail","");
	    	i.putExtra("REMLS","");
	    	i.putExtra("waypoint",0); //no waypoint
	    	
	        quickToast.showToast(getApplicationContext(),redesc);

	    }
	    else{	//for another POI, different information is set
	    	
	        // Only these other POIs pass the waypoint visit count, and they use the email and
	        // REDesc keys in place of REEmail and REURL.
	        i.putExtra("latitudeTarget",(float)latTarget);
	        i.putExtra("longitudeTarget",(float)lonTarget);
	        i.putExtra("latitudeOriginal",(float)latOriginal);
	        i.putExtra("longitudeOriginal",(float)lonOriginal);
	    	i.putExtra("autoKillMode",killMode);
	    	i.putExtra("TargetMode",targetMode);
	    	i.putExtra("address",address);
	    	i.putExtra("idTarget",idTarget);
	    	i.putExtra("useMetric",PhantomAlert.useMetric);
	    	i.putExtra("email",PhantomAlert.phantomEmail);
	    	i.putExtra("REDesc","");
	    	i.putExtra("REMLS","");
	    	i.putExtra("waypoint",wayPOI);
	    	Log.i("waypoint",""+wayPOI);
	    }
	        
        startActivity(i);

        
	}
	
	boolean increaseTimerWaitPeriod() {

		// Adds 1000 ms up to MAX_TIMER_WAIT_PERIOD. From 10000 it tries 11000, settles back at
		// 10000 and returns false.
		timer_wait_period = timer_wait_period + TIMER_WAIT_INCREMENT;
        if (timer_wait_period>MAX_TIMER_WAIT_PERIOD){
            timer_wait_period = MAX_TIMER_WAIT_PERIOD;
            return false; //maximum reached
        }
        
        return true;
	}
	
	boolean decreaseTimerWaitPeriod() {

		// Takes 1000 ms off, down to MIN_TIMER_WAIT_PERIOD. From 3000 it tries 2000, settles back
		// at 3000 and returns false.
		timer_wait_period = timer_wait_period - TIMER_WAIT_INCREMENT;
        
        if (timer_wait_period<MIN_TIMER_WAIT_PERIOD){
            timer_wait_period = MIN_TIMER_WAIT_PERIOD;
            return false; //minimum reached
        }
        
        return true;
    
	}

	private void speakMessage(String Message){
		
		// Queues after anything already being spoken; it is silent while TTS is off or not yet
		// created.
		if (enableTTS && mTts != null) 
			mTts.speak(Message, TextToSpeech.QUEUE_ADD,null);
	}

	private void speakMessageInterrupt(String Message){
		
		//interupt = QUEUE FLUSH
		if (enableTTS && mTts != null) 
			mTts.speak(Message, TextToSpeech.QUEUE_FLUSH, null);
	}

	private void showMapsInPredictedMode(boolean playSound){
		
		// Switches the predicted view to the map and restarts the image count. In dual view the
		// images stay visible next to it.
		if (playSound){
			alert.playSound(6);
		}
		
		showInfo("");
		
		numPredictedImagesShown = 0;
		
		mapShowing =true;
		


		if (dualView==false){
			wvFast2.setVisibility(View.INVISIBLE);
			wv.setVisibility(View.INVISIBLE);
			mvMap.setVisibility(View.VISIBLE);
		}		
		
	}
	
	void computeDeltaXY (double bearing){

		// Picks the map scroll for zoom-out from the bearing: north for [0,45) and [315,360], east
		// for [45,135), south for [135,225), west for [225,315). At 100 degrees x scrolls by 150,
		// or by 200 on tab and streak landscape. Values outside 0 to 360 only show a message and
		// leave the last offsets in place.
		if ((bearing>=0 && bearing<45) || (bearing>=315 && bearing<=360)){ 
			//going north (add 0.00x to lat)
			mapZoomOutX =0;
			mapZoomOutY = ((haveTab || haveStreak)  && originalLandscape)? -200 : -150;
			
		} else if ((bearing>=135 && bearing<225)){ //south
			//going south (remove 0.00x to lat)
			mapZoomOutX =0;
			mapZoomOutY = ((haveTab || haveStreak) && originalLandscape) ? 200 : 150;
		} else if (bearing>=45 && bearing<135){ //east
			//going east (add 0.00x to lon)
			mapZoomOutX = ((haveTab || haveStreak) && originalLandscape) ? 200 : 150;
			mapZoomOutY = 0;
			
		} else if (bearing>=225 && bearing<315) { //west
			//going west (remove 0.00x to lon)
			mapZoomOutX = ((haveTab || haveStreak) && originalLandscape) ? -200 : -80;
			mapZoomOutY = 0;
		} else {
			//unknown
			scrollContinuous.showScrollingNameStart("bearing<0" +df.format((bearing)), Color.RED);

		}
		
	}


	private void ShowNextPredicted() {
		
		// One step of the predicted view per periodic run. In smart mode, runs 1 to 4 show
		// cameras, run 5 the live map and run 6 the zoomed-out map, which resets the count. With
		// smart mode off the count stays 0, so every run shows an image, or blanks when neither
		// cameras nor listings are shown.
		int num = CameraHandler.getNumCamerasPredicted(); 
		
		currentCameraPos = CameraHandler.lastID();
				
        String lastCameraName = cameraNameInBackBuffer ;
        
        // Marks the previous current ids before the next one is taken.
        if (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded && POI.inCanada(whichPOI)) realEstateHandler.setLast2CurrentID();
        CameraHandler.setLast2CurrentID();
        
		if (num>0){
					
			if (smartModeEnabled)
				numPredictedImagesShown++;

			showBM=false;
			
	        if ((numPredictedImagesShown <= MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS)  && (showMapsAlways==false)){
	        	
	        	//show cameras only
	        	mapShowing =false;
	        	
				// Leaving the zoomed-out map: zoom back in once.
				if (dualView && mapZoomOut  && (mc!=null)) {
				    	mc.setZoom(MAP_ZOOM_LEVEL);	
				    	mapZoomOut = false;
				}
				
	
				
				if (showCamerasAlways || (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded && POI.inCanada(whichPOI))){

					// The fifth image slot shows the live map instead of loading a camera.
					if (numPredictedImagesShown == MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS){
						
						//show Map
						showLocalTrafficMap();
						
					}  else {
						
						cameraNameInBackBuffer = showNextCameraInBuffer(wv, wvFast2, inFast2Mode);
						
					}
					
	
					if (inFast2Mode){
		
						// Tab and streak layouts swap the views only in portrait with cameras;
						// elsewhere TrafficImage draws the images.
						if ((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS))) wvFast2.setVisibility(View.VISIBLE);
						if ((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS))) wv.setVisibility(View.INVISIBLE); //dont know why need this?
						if (dualView==false)  mvMap.setVisibility(View.INVISIBLE);

						inFast2Mode = false;
						// bufferManagement records which buffer is showing now; DrawOnTop uses it
						// to place the status line.
						bufferManagement.setCurrentBufferSecond();
							
							//advance to next image (2nd one)
						if (trafficImage != null) 
							   TrafficImage.advanceImage2Show();
						

						
					}else {			//inFast2Mode = false
				
						if ((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS))) wv.setVisibility(View.VISIBLE);
						if ((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS))) wvFast2.setVisibility(View.INVISIBLE);
						if (dualView==false) mvMap.setVisibility(View.INVISIBLE);

						inFast2Mode = true;
						bufferManagement.setCurrentBufferFirst();
							
							//advance to next image (1st one)
						if (trafficImage != null) 
								TrafficImage.advanceImage2Show();

					}
			
					// Label of the image loaded on the previous run, now visible.
					showInfo(lastCameraName);
					
				} else {
					
					// With nothing to show, both image views are blanked.
					if (dualView==false)
					 wvFast2.setBackgroundColor(Color.BLACK);
					wvFast2.clearView();
					wv.setBackgroundColor(Color.BLACK);
					wv.clearView();
					
					statusMessage = "";
					
				}
				
				if (dualView==true)
			      		showLocalTrafficMap();
		
	        } else { 
	        	
	        		// Zoom out and scroll ahead along the bearing; tab-normal layouts shift x by a
	        		// further -288.
	        		if (dualView && (mc!=null)) {
	        			mc.zoomOut();
	        			computeDeltaXY(currentBearing);
	        			mc.scrollBy(loadImage.stateTabNormal() ? mapZoomOutX - 288 : mapZoomOutX,mapZoomOutY);

	        				mapZoomOut = true;
	        		}
	        		
	        		showMapsInPredictedMode(false);

	    			if (showMapsAlways){
	    				
	    				//MAPS ONLY
	    				showLocalTrafficMap();
	    				
	        		} else {
	        			
	        			//rewind the image to show the correct triplet of camera images
	        			if (trafficImage != null) if (trafficImage.isLandscape) TrafficImage.backupOne();
	        	
	        				cameraNameInBackBuffer = showNextCameraInBuffer(wv, wvFast2, inFast2Mode);

	        			if	(inFast2Mode){
		
	        				inFast2Mode = false;
		
	        			} else {
		
	        				inFast2Mode = true;
			
	        			}	        	
	        			
	        			 
	        		}

	        }
	              
        } else if (showCamerasAlways){
        	// No predicted cameras: show the map instead.
        	showLocalTrafficMap(); //just show the map then
    		showMapsInPredictedMode(false);

  			
        } else {
        	
        	if (dualView==false) 
        		wvFast2.setBackgroundColor(Color.BLACK);

    
        	wvFast2.clearView();
        	wv.setBackgroundColor(Color.BLACK);
        	wv.clearView();
	    	statusMessage = "";
        
		}
		
	}

	
	
	private void processTrackingTab() {

		// Enters tracking. With no closest camera yet it finds one, predicts ahead and preloads
		// the back buffer; otherwise it predicts from the known camera and starts the image cycle.
		// A POI check then runs at once and may launch the radar.
		if (closestCameraID == NOTFOUND){

			//takes you to next camera or NW/ NE etc
			inFast2Mode = true;
			// Shows the closest camera before prediction, so PredictCameras starts from it.
			showClosestCamera(true,false);

			bufferManagement.setCurrentBufferFirst();
	        
			
			//set the camera bars in the front to the nearest camera IN FRONT
	        CameraHandler.PredictCameras(false, currentDirection, closestCameraID,smartModeVisitCountMinCameras,currentLat, currentLon,(numGPSSamples>=2)?currentBearing:-99999); 

			// Preloads the next prediction into wvFast2.
			cameraNameInBackBuffer = showNextCameraInBuffer(wv, wvFast2, false); //back buffer

		    if (trafficImage != null) if (trafficImage.isLandscape)
				   	   TrafficImage.advanceImage2Show();


			
		} else {
			

			 // Landscape and tab-portrait TrafficImage layouts start with the closest camera
			 // shown.
			 if (trafficImage != null){
				if (trafficImage.isLandscape || trafficImage.isTabPortrait) {
					inFast2Mode = false;
					showClosestCamera(true,false);
					if (trafficImage.isTabPortrait) TrafficImage.setStart();
				} else {
					inFast2Mode = true;
				}
			 }
			 else      inFast2Mode = false;
			 
			bufferManagement.setCurrentBufferFirst();

		
	        
			//set the camera bars in the front to the nearest camera IN FRONT
	        CameraHandler.PredictCameras(false, currentDirection, closestCameraID,smartModeVisitCountMinCameras,currentLat, currentLon,(numGPSSamples>=2)?currentBearing:-99999);
	        CameraHandler.GetDistance(closestCameraID,currentLat, currentLon); //get distance/name from camera
			if (showCamerasAlways == false){
				wv.clearView();        	
			} else {
    	 		ShowNextPredicted();

	        	
	        }
	        

			
	   }	      
	        	        
	   inTrackingTab =true;
		
	
		//check for POI alert
		int POIType= processPOI(false);
		// The local POIType above shadows the field; processPOI sets the field itself when it
		// finds a POI.
		if ((POIType>=0) && autoCompassMode && (inAutoCompassMode == false)){
			inAutoCompassMode = true; //set to true
			startRadar(latPOI,lonPOI,currentLat,currentLon,true,false,POIType,"",waypointPOI);
		}
		
	
	}
	
	void updateVisitCountForCamera(int id){
		
		// Smart mode only: opens the tracking DB and increments the camera's visit count. Failures
		// are only logged.
		if (smartModeEnabled){
			cameraDB.openForTracking();
			
			if (CameraHandler.incrementAndUpdateCameraToDB(cameraDB,id)== false)
				Log.e("DB visitCount","Failure");
	
		}
		
	}
	
	// read back from database
	void LoadCameraDB(boolean changeTrafficCameras) {
		// Reads the stored cameras first. A failed read, or a requested city change, fetches the
		// cameras by region and rewrites the table. Runs on readDB's worker thread.
		boolean res = false;

		// read traffic cameras from database

		try{

			res =CameraHandler.ReadCameraDB(cameraDB);

		} catch (SQLException e) {
			Log.e("SQL failure", e.toString());
		}				
		
		
		if ((res==false) || (changeTrafficCameras==true)) {
			
			int regionToLoad = POI.locationRegion(whichPOI);
			
			// The region chain follows the one in changedLocation, keyed on regionToLoad instead
			// of lastRegion.
			if (POI.selectTrafficland(whichPOI,userInfo.isUserPremium())){
				
				try {
					CameraHandler.addTrafficLand(whichPOI,userInfo.isUserPremium());
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			} else if (regionToLoad == POI.REGION1) {				
				CameraHandler.processCameraKML(loadOnlyOneCity,whichPOI,"http://cameras.example/trafficcameras.kml",fFlorida, userInfo.isUserPremium());

			} else if (regionToLoad == POI.REGION2) {
				CameraHandler.addFlorida(fFlorida,"http://cameras.example/florida.xml",userInfo.isUserPremium());
			} else if (regionToLoad == POI.REGION3) {
				try {
					CameraHandler.addCamerasEastCoast(loadOnlyOneCity,whichPOI,"",userInfo.isUserPremium());
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (regionToLoad == POI.REGION4) {
				
				try {
					CameraHandler.addCamerasMidWest(loadOnlyOneCity,whichPOI,"",userInfo.isUserPremium());
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (regionToLoad == POI.REGION5) {
				try {
					CameraHandler.addCamerasWestCoast(loadOnlyOneCity,whichPOI,"",userInfo.isUserPremium());
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (regionToLoad == POI.REGION6) {
				
				try {
					CameraHandler.addCamerasEastCoast2(loadOnlyOneCity,whichPOI,"",userInfo.isUserPremium());
				} catch (IOException e) {
					e.printStackTrace();
				}
			  }  else if (regionToLoad == POI.REGION7) {
				try {
					CameraHandler.addCamerasWestCoast2(loadOnlyOneCity,whichPOI,"",userInfo.isUserPremium());
				} catch (IOException e) {
					e.printStackTrace();
				}
			  } 
			
			
				Log.i("Need to read Camera info",""+POI.locationString(whichPOI));

			// Store results are only logged.
			if (cameraDB.CreateTable()) {

				if (CameraHandler.StoreCameraToDB(cameraDB))	
					Log.i("Database created successfully","");
				else	
					Log.i("Database failure - unable to write all Camera info","");
		
			} else												
				Log.i("Unable to Create Database Table","");
			
		}


		
	}
	
	void LoadSettingsDB() {

		// Uses the first stored row. With none, it writes a row from the current defaults.
		List<Settings> c = cameraDB.readSettingsInfo();

		if (c.size()>0){
			
			Settings camera = c.get(0);

			readSettings(camera);
			
		} else {
				
				//no settings saved in DB yet, add the first one
						
				cameraDB.CreateSettingsTable();
				saveSettings();
				
			}
		
	}


	///Voice recognition

	private void startVoiceRecognitionActivity(boolean askYN, String message){
     
				
		 // inSpeech blocks a second prompt until onActivityResult clears it.
		 if (inSpeech==false){
  		 Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
	            intent.putExtra("android.speech.extra.LANGUAGE_MODEL",
	                    "free_form");
	            
		    if(askYN){
		         intent.putExtra("android.speech.extra.PROMPT",
	                    message);
         
		    }
         
         // The result comes back to onActivityResult under VOICE_RECOGNITION_REQUEST_CODE.
         startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
         inSpeech = true;
		 }
    }
	
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataIn) {
		// A passed TTS data check creates mTts; otherwise the install screen opens and mTts stays
		// null.
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// Success, create the TTS instance
				mTts = new TextToSpeech(this, this);
			}
			else {
				// Missing data, need to install the data
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
		}
		else if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
			// Populate the wordsList with the String values of the suggestions.
			ArrayList<String> wordsList = dataIn.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// Alternatives are matched in order, exactly and case-sensitively, and the first
			// matched command breaks the loop. notrecognized reflects only the last alternative
			// examined, so the toast appears only when nothing matched.
			boolean notrecognized = false;
			int last = wordsList.size(); 
			// The POI waiting for a confirm, whichever alternative the confirm word comes in.
			int pendingPOI = waitingPOISpeech;

			for (int ii = 0; ii < last; ii++) {
				notrecognized = false;
				String action = wordsList.get(ii);
				if (null == action) {
					notrecognized = true;
					continue;
				}

				if (action.compareTo("confirm") == 0 ||
						action.compareTo("ok") == 0 ||
						action.compareTo("okay") == 0 ||
						action.compareTo("confirmed") == 0 ||
						action.compareTo("yes") == 0) {

					quickToast.showToastShort(getApplicationContext(), action);
					if (lookingForCallHome) {
						lookingForCallHome = false;
						callHome();
					}
					else {
						// With no POI pending, pendingPOI is -1 and processPOISpeech does
						// nothing.
						processPOISpeech(pendingPOI);
						waitingPOISpeech = NOTFOUND;
					}
					break;
				}
				// Reached for every alternative that is not a confirm word, including unrecognized
				// ones; a confirm in a later alternative still adds the POI kept in pendingPOI.
				waitingPOISpeech = NOTFOUND; // Invalidate any outstanding POI waiting to add

				if (action.compareTo("680 news") == 0) {
					quickToast.showToastShort(getApplicationContext(), action);
					alert.playSound(8);
					break;
				}
				else if (action.compareTo("cancel") == 0 ||
						action.compareTo("stop") == 0 ||
						action.compareTo("no") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					speakMessage("Cancelling");
					lookingForCallHome = false;
					break;
				}
				else if (action.compareTo("reload phantom") == 0 ||
						action.compareTo("reload phantom alert") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					loadPhantomData("");
					break;
				}
				else if (action.compareTo("demo background mode") == 0 ||
						action.compareTo("background mode enabled") == 0 ||
						action.compareTo("enable demo mode") == 0 ||
						action.compareTo("demo mode") == 0 ||
						action.compareTo("background mode demo") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					demoBackground = true;
					break;
				}
				else if (action.compareTo("load traffic cameras") == 0 ||
						action.compareTo("closest traffic cameras") == 0 ||
						action.compareTo("load closest traffic cameras") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					loadClosestTrafficCameras();
					break;
				}
				else if (action.compareTo("red light camera") == 0 ||
						action.compareTo("red light cameras") == 0 ||
						action.compareTo("add red light cameras") == 0 ||
						action.compareTo("add red light camera") == 0 ) {
					quickToast.showToast(getApplicationContext(), "Say confirm or cancel for " + whichPOIString[POI_SPEECH_RED_LIGHT_CAMERA]);
					addPOISpeech(POI_SPEECH_RED_LIGHT_CAMERA);
					break;
				}
				else if (action.compareTo("speed camera") == 0 ||
						action.compareTo("speed cameras") == 0 ||
						action.compareTo("add speed cameras") == 0 ||
						action.compareTo("add speed camera") == 0 ) {
					quickToast.showToast(getApplicationContext(), "Say confirm or cancel for " + whichPOIString[POI_SPEECH_SPEED_CAMERA]);
					addPOISpeech(POI_SPEECH_SPEED_CAMERA);
					break;
				}
				else if (action.compareTo("speed trap") == 0 ||
						action.compareTo("speed traps") == 0 ||
						action.compareTo("add speed traps") == 0 ||
						action.compareTo("add speed trap") == 0 ) {
					quickToast.showToast(getApplicationContext(), "Say confirm or cancel for " + whichPOIString[POI_SPEECH_SPEED_TRAP]);
					addPOISpeech(POI_SPEECH_SPEED_TRAP);
					break;
				}
				else if (action.compareTo("show restaurants") == 0 ||
						action.compareTo("show restaurant") == 0 ||
						action.compareTo("restaurant") == 0 ) {
					showClosestRest();
					break;
				}
				else if (action.compareTo("set home") == 0 ||
						action.compareTo("home location") == 0 ||
						action.compareTo("set home location") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					// Home is stored as strings and saved with the settings.
					alum.setHomeLat(currentLat + "");
					alum.setHomeLon(currentLon + "");
					UpdateSettingsDB();
					speakMessage("Saving home location");
					break;
				}
				else if (action.compareTo("make a call") == 0 ||
						action.compareTo("phone call") == 0 ||
						action.compareTo("phone home") == 0 ||
						action.compareTo("call home") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					callHome();
					break;
				}
				else if (action.compareTo("debug mode") == 0 ||
						action.compareTo("enable debug mode") == 0 ||
						action.compareTo("debug") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					alum.enableDebugMode();
					break;
				}
				else if (action.compareTo("set distance trigger") == 0 ||
						action.compareTo("set distance") == 0 ||
						action.compareTo("set trigger") == 0 ||
						action.compareTo("set trigger distance") == 0 ||
						action.compareTo("trigger") == 0 ||
						action.compareTo("distance") == 0 ||
						action.compareTo("distance trigger") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);

					// dialog box
					FrameLayout fl = new FrameLayout(this);
					final EditText input = new EditText(this);
					fl.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					new AlertDialog.Builder(mcontext)
					.setTitle("Enter Distance to trigger an automatic call to Home Phone Number from ALUM:")
					.setView(fl)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							CharSequence code = input.getText();
							String sCode = code.toString();
							int ii = 0;
							while (ii < sCode.length() && Character.isDigit(sCode.charAt(ii))) {
								ii++;
							}
							// Accepts 1 to 5 digits only: 0 and 10000 pass, while 123456, 12a and
							// an empty entry fail.
							if (ii >= sCode.length() && sCode.length() >= 1 && sCode.length() <= 5) {
								alum.setDistance(sCode);
								speakMessage("Distance Trigger Saved");
								quickToast.showToast(getApplicationContext(), "Distance Trigger " + alum.getDistance());
								UpdateSettingsDB();
							}
							else {
								speakMessage("Distance Trigger Rejected. Please enter a # from 0 to 10000 digit number");
								quickToast.showToast(getApplicationContext(), "Must be between 0-1000 meters");
							}
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							speakMessage("cancelled");
						}
					}).show();

				
					break;
				}
				else if (action.compareTo("set home phone number") == 0 ||
						action.compareTo("set phone number") == 0 ||
						action.compareTo("home phone number") == 0 ||
						action.compareTo("phone number") == 0 ||
						action.compareTo("home number") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);

					// dialog box
					FrameLayout fl = new FrameLayout(this);
					final EditText input = new EditText(this);
					fl.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					new AlertDialog.Builder(mcontext)
					.setTitle("Enter Home Phone Number to Call from ALUM:")
					.setView(fl)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							CharSequence code = input.getText();
							String sCode = code.toString();
							int ii = 0;
							while (ii < sCode.length() && Character.isDigit(sCode.charAt(ii))) {
								ii++;
							}
							// Exactly 10 digits: 0123456789 passes, while 012-345-6789 stops at
							// the dash and fails.
							if (ii >= sCode.length() && sCode.length() == 10) {
								alum.setNumber(sCode);
								speakMessage("Phone Number Saved");
								quickToast.showToast(getApplicationContext(), "Phone Number Saved " + alum.getNumber());
								UpdateSettingsDB();
							}
							else {
								speakMessage("Phone Number Rejected. Please enter a 10 digit number");
								quickToast.showToast(getApplicationContext(), "Invalid phone number format");
							}
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							speakMessage("cancelled");
						}
					}).show();

				
					break;
				}
				else if (action.compareTo("augmented views") == 0 ||
						action.compareTo("augmented traffic news") == 0 ||
						action.compareTo("augmented traffic views") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					augmentedViews();
					break;
				}
				else if (action.compareTo("settings") == 0 ||
						action.compareTo("show settings") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					settings();
					break;
				}
				else if (action.compareTo("show detailed info") == 0 ||
						action.compareTo("show detail info") == 0 ||
						action.compareTo("show info") == 0 ||
						action.compareTo("detail info") == 0 ||
						action.compareTo("detailed info") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					showDetailedInfo();
					break;
				}
				else if (action.compareTo("what can I say") == 0 ||
						action.compareTo("help me") == 0 ||
						action.compareTo("ha") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					showQuickHelp(whatCanISay);
					break;
				}
				else if (action.compareTo("show help") == 0 ||
						action.compareTo("quick help") == 0 ||
						action.compareTo("help") == 0 ) {
					quickToast.showToastShort(getApplicationContext(), action);
					showQuickHelp(quickHelp1);
					break;
				}
				else {
					notrecognized = true;
				}
			}
			if (notrecognized) {
				quickToast.showToastShort(getApplicationContext(), "Unable to recognize speech");
			}
		}
		
		inSpeech = false;
		super.onActivityResult(requestCode, resultCode, dataIn);
	}	

	void callHome() {
		// Ask ALUM to call the home number
		try {
			Intent myIntent = new Intent();
			myIntent.setAction(Intent1.intentALUM);
			Bundle myExtras = new Bundle();
			myExtras.putString("phone", alum.getNumber());
			myExtras.putString("name", "ATV");
			myExtras.putString("label", "ALK");
			myExtras.putString("target_latitude", alum.getHomeLat());
			myExtras.putString("target_longitude", alum.getHomeLon());
			myExtras.putString("enabled", "true");
			myIntent.putExtras(myExtras);
			sendBroadcast(myIntent);
			quickToast.showToastShort(getApplicationContext(), "Initiating Call Home");
		} catch (ActivityNotFoundException anfe) {
			Log.e("ATV", "Call failed", anfe);
			quickToast.showToast(getApplicationContext(), "Intent to ATV failed" + anfe);
		}
	}

	// Remember which POI type waits for a spoken confirmation
	void addPOISpeech(int speechPOI) {
		// Needs two fixes. The confirm prompt is then launched from onDraw through
		// waitingPOISpeechStart.
		if (speechPOI >= 0) {
			if (numGPSSamples < 2) {
				quickToast.showToastShort(getApplicationContext(), "Need valid GPS location before setting POI location.");
			}
			else {
				waitingPOISpeech = speechPOI;
				waitingPOISpeechStart = true;
			}
		}
	}

	/**
	 * Adds the POI at currentLatPOI/currentLonPOI, not at the live currentLat/currentLon. speechPOI
	 * indexes all three parallel arrays and must be a valid POI_SPEECH_* value.
	 */
	void processPOISpeech(int speechPOI) {
		if (speechPOI >= 0) {
			// An email is required first. The duplicate check uses the Phantom POI type and the
			// submission uses the numeric code.
			if (PhantomAlert.phantomEmail.length() > 0) {
				if (phantom.isDuplicate(whichPOICodePhantom[speechPOI], currentLatPOI, currentLonPOI, phantomAdded)) {
					quickToast.showToastShort(getApplicationContext(), "Trying to add duplicate POI, ignoring request");
				}
				else {
					if (phantomCookie.addPhantomPOI(whichPOICode[speechPOI], currentLatPOI, currentLonPOI, PhantomAlert.phantomEmail)) {
						quickToast.showToastShort(getApplicationContext(), "Added " + whichPOIString[speechPOI] + " POI");
						speakMessage("adding " + whichPOIString[speechPOI] + " Pee Oh eye");
						phantomAdded.addAddedPOI(currentLatPOI, currentLonPOI);
					}
					else {
						quickToast.showToastShort(getApplicationContext(), "Problem adding " + whichPOIString[speechPOI] + " POI");
					}
				}
			}
			else {
				quickToast.showToastShort(getApplicationContext(), "Need to enter email address to add POI");
				speakMessage("Please Enter email address to use this feature");
				setEmail("");
			}
		}
	}

	void addRedLightPOI() {
		// Adds at the live position when Confirm is pressed, unlike processPOISpeech. Code 1
		// matches whichPOICode for red light cameras.
		new AlertDialog.Builder(this)
		.setTitle("Please confirm Add Red Light Camera POI")
		.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setResult(RESULT_OK);
				vibrate.vibrate(50);
				if (PhantomAlert.phantomEmail.length() > 0) {
					if (!phantom.isDuplicate(POI.POI_REDLIGHTCAMERA, currentLat, currentLon, phantomAdded)) {
						if (phantomCookie.addPhantomPOI(1, currentLat, currentLon, PhantomAlert.phantomEmail)) {
							quickToast.showToastShort(getApplicationContext(), "Added Red Light Camera POI");
							speakMessage("adding Red Light Camera Pee Oh eye");
							phantomAdded.addAddedPOI(currentLat, currentLon);
						}
						else {
							quickToast.showToastShort(getApplicationContext(), "Problem adding Red Light Camera POI");
						}
					}
					else {
						quickToast.showToastShort(getApplicationContext(), "Trying to add duplicate POI, ignoring request");
					}
				}
				else {
					quickToast.showToastShort(getApplicationContext(), "Need to enter email address to add POI");
					speakMessage("Please Enter email address to use this feature");
					setEmail("");
				}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {}
		}).show();
	}


	void addSpeedCameraPOI() {
		// Same flow as addRedLightPOI, with code 3 and the fixed speed camera type.
		new AlertDialog.Builder(this)
		.setTitle("Please confirm Add Speed Camera POI")
		.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setResult(RESULT_OK);
				vibrate.vibrate(50);
				if (PhantomAlert.phantomEmail.length() > 0) {
					if (!phantom.isDuplicate(POI.POI_FIXEDSPEEDCAMERA, currentLat, currentLon, phantomAdded)) {
						if (phantomCookie.addPhantomPOI(3, currentLat, currentLon, PhantomAlert.phantomEmail)) {
							quickToast.showToastShort(getApplicationContext(), "Added Speed Camera POI");
							speakMessage("adding Speed Camera Pee Oh eye");
							phantomAdded.addAddedPOI(currentLat, currentLon);
						}
						else {
							quickToast.showToastShort(getApplicationContext(), "Problem adding Speed Camera POI");
						}
					}
					else {
						quickToast.showToastShort(getApplicationContext(), "Trying to add duplicate POI, ignoring request");
					}
				}
				else {
					quickToast.showToastShort(getApplicationContext(), "Need to enter email address to add POI");
					speakMessage("Please Enter email address to use this feature");
					setEmail("");
				}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {}
		}).show();
	}


	void addSpeedTrapPOI() {
		// Same flow as addRedLightPOI, with code 2 and the speed trap type.
		new AlertDialog.Builder(this)
		.setTitle("Please confirm Add Speed Trap POI")
		.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setResult(RESULT_OK);
				vibrate.vibrate(50);
				if (PhantomAlert.phantomEmail.length() > 0) {
					if (!phantom.isDuplicate(POI.POI_SPEEDTRAPCOP, currentLat, currentLon, phantomAdded)) {
						if (phantomCookie.addPhantomPOI(2, currentLat, currentLon, PhantomAlert.phantomEmail)) {
							quickToast.showToastShort(getApplicationContext(), "Adding Speed Trap POI");
							speakMessage("adding speed trap Pee Oh eye");
							phantomAdded.addAddedPOI(currentLat, currentLon);
						}
						else {
							quickToast.showToastShort(getApplicationContext(), "Problem adding Speed Trap POI");
						}
					}
					else {
						quickToast.showToastShort(getApplicationContext(), "Trying to add duplicate POI, ignoring request");
					}
				}
				else {
					quickToast.showToastShort(getApplicationContext(), "Need to enter email address to add POI");
					speakMessage("Please Enter email address to use this feature");
					setEmail("");
				}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {}
		}).show();
	}

	void augmentedViews()
	{
		// No closest camera known yet: find it and predict the cameras first.
		if ( closestCameraID == NOTFOUND )
		{
		    showClosestCamera(true, false);
			CameraHandler.PredictCameras(false, currentDirection, closestCameraID,
					smartModeVisitCountMinCameras, currentLat, currentLon,
					numGPSSamples >= 2 ? currentBearing :  -99999.0);
		}

		// restFlag 2 is sent only with Toronto restaurant alerts on; cameraFlag is 2 with real
		// estate on in Canada, else 1. inMonitorTab makes onResume turn tracking off on return.
		Intent i = new Intent(Intent1.intentAugmented);

		i.putExtra("location", whichPOI);
		i.putExtra("lat", currentLat);
		i.putExtra("lon", currentLon);

		if (whichPOI == POI.SELECT_POI_TORONTO && specialALK.thresholdAlert > 0)
			i.putExtra("restFlag", 2);

		i.putExtra("cameraFlag", (realEstateModeEnabledFlag || realEstateHandler.thresholdAlert > 0) && POI.inCanada(whichPOI) ? 2 : 1);

		inMonitorTab = true;

		startActivity(i);

	}

    void loadNewPhantom(){

        // Premium or OEM only. The load date is written before reading, so a failed read still
        // leaves the new date.
        if(userInfo.isUserPremium() || Intent1.isOEM){

            if(Math.abs(currentLat)>1 && Math.abs(currentLon)>1){
                PhantomAlert.centerLat = currentLat;
                PhantomAlert.centerLon = currentLon;
            }else{
                // Fall back to the center of the selected camera city
                PhantomAlert.centerLat = POI.getLatForCurrentCameraCity(whichPOI);
                PhantomAlert.centerLon = POI.getLonForCurrentCameraCity(whichPOI);
            }


            try {
                PhantomAlert.datedLastLoadedPhantomData = PhantomAlert.date;
                if(!phantom.readPhantom(whichPOI, fPhantom, userInfo.isUserPremium(), PhantomAlert.phantomCode, PhantomAlert.centerLat, PhantomAlert.centerLon, PhantomAlert.radius, PhantomAlert.useMetric, PhantomAlert.distanceTolerances)) {
                    //Loading the Phantom data failed.
                    statusMessage = "Data connection problem - try again";
                    speakMessage("You must have a stable internet connection to load the Phantom data. Please try again.");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read that broke off is a failed load too; its partial table is not cached.
                statusMessage = "Data connection problem - try again";
                speakMessage("You must have a stable internet connection to load the Phantom data. Please try again.");
                return;
            }


            // This runs even after a failed read, saving whatever the static Phantom arrays hold.
            mphantomAlertIO.savePhantomToFile(Phantom.phantomLat, Phantom.phantomLon, Phantom.phantomDescription, Phantom.phantomVisitCount, phantom.numPhantom);
        }
    }

    void LoadPhantomDB(boolean createNew) {

        // createNew downloads. Otherwise the local file is tried first, and a download follows
        // only if that fails. Deleted POIs are reloaded either way.
        if(createNew)
            loadNewPhantom();
        else{ //try reading in from local file
            if(!phantom.readPhantomFromLocalFile()){
                loadNewPhantom();
            }
        }

        phantom.loadDeletedPOIs();

    }

	private boolean checkNetworkOK() {

		ConnectivityManager connMgr = (ConnectivityManager)  getSystemService (Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// True only with an active network that is connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	private void checkUsingWifi() {
		// Maps the subtype name to networkTypeState: EDGE gives 2, and an unlisted subtype such as
		// LTE gives 5. With no network, statusMessageBottom shows a warning.
		ConnectivityManager connMgr = (ConnectivityManager)  getSystemService (Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if(networkInfo!=null){
			networkType = " " + networkInfo.getSubtypeName();
			if (networkType.compareTo(" UMTS") == 0) {
				networkTypeState = 3;
			} else if (networkType.compareTo(" HSDPA") == 0) {
				networkTypeState = 3;
			} else if (networkType.compareTo(" HSPA") == 0) {
				networkTypeState = 3;
			} else if (networkType.compareTo(" WIFI") == 0) {
				networkTypeState = 5;
			} else if (networkType.compareTo(" GPRS") == 0) {
				networkTypeState = 1;
			} else if (networkType.compareTo(" EDGE") == 0) {
				networkTypeState = 2;
			} else {
				networkTypeState = 5;
			}

		}else{
			networkType = " No Network";
			networkTypeState = 0;
			statusMessageBottom = "Warning - No Network";
		}

	}


	private void readDB(boolean firstTime, boolean changeTrafficCameras){

		// firstTime is true only on the first license acceptance. The closest city is picked,
		// Canada switches to metric and the POI centre is set, all saved before the load. The
		// worker then loads cameras and POI data and clears loadingDB.
		changeTraffic = changeTrafficCameras;

		if(firstTime){

			if(Math.abs(currentLat)>1 && Math.abs(currentLon)>1){

				whichPOI = POI.findClosest(currentLat, currentLon);

				if(POI.inCanada(whichPOI))
					PhantomAlert.useMetric = true;

				scrollOnce.showScrollingNameStart("Closest Area Detected for Traffic Cameras: "+ POI.locationString(whichPOI),  Color.RED);
				lastRegion =POI.locationRegion(whichPOI);
			}

			if(Math.abs(currentLat)>1 && Math.abs(currentLon)>1){
				PhantomAlert.centerLat = currentLat;
				PhantomAlert.centerLon = currentLon;
			}else{
				// Fall back to the center of the selected camera city
				PhantomAlert.centerLat = POI.getLatForCurrentCameraCity(whichPOI);
				PhantomAlert.centerLon = POI.getLonForCurrentCameraCity(whichPOI);
			}

			ALK3.this.UpdateSettingsDB();
		}

		// Shown on the UI thread before the worker starts; the worker dismisses it.
		pd1 = ProgressDialog.show(ALK3.this, "Please wait for the databases to load.",  " For the very first time, this takes up to 1-2 minutes. Future start-ups will take only a few seconds. Change the location for the traffic cameras via menu->settings->Local Area of Interest. Load new PhantomAlerts via menu->Reload Phantom DB. The auto-tracking mode is for driving, the AR view is when NOT driving.", true, false);

		new Thread(new Runnable()

		{

			@Override
			public void run()

			{

				ALK3.this.LoadCameraDB(changeTraffic);

				ALK3.this.LoadPhantomDB(false);

				loadingDB = false;

				if(pd1.isShowing() && pd1 != null)
					pd1.dismiss();

			}

		}).start();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Skips the relayout while a load runs.
		super.onConfigurationChanged(newConfig);

		if(!loadingDB){
			processView(false);
			mDraw.invalidate();
		}
	}

	void processView(boolean onlyMap) {

		// Rebuilds trafficUI, TrafficImage, the scroll lines and the radar offsets for the current
		// orientation and form factor; onlyMap here is the parameter, not the field. Orientation
		// is locked to the one initWindows found.
		int orient = getResources().getConfiguration().orientation;
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))	.getDefaultDisplay();
		maxY = display.getHeight();
		maxX = display.getWidth();

		if(!originalLandscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // require port.
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		if (orient == Configuration.ORIENTATION_PORTRAIT) { // portrait
			if(haveXoom){
				trafficUI = new TrafficUI(800,1024,false,true, highDensity);
				trafficImage = (POI.weirdURL(whichPOI)) ? null : new TrafficImage(600,480,false, true, true, maudio);
				speed.setTab(true);
				radarWidth = radarWidthStart;
				trafficRadar.xOffset = 240;
				trafficRadar.yOffset = 720;
			}else if(haveStreak){
				trafficUI = new TrafficUI(480, (maxY > 850 ? 854 : 800), true, false, highDensity);  
				trafficImage = (POI.weirdURL(whichPOI)) ? null : new TrafficImage(480,400,false, false, false, maudio);
				speed.setStreak(true, maxX);
				radarWidth = radarWidthStart;
				trafficRadar.xOffset = 80;
				// Streak portrait with cameras puts the radar at y 467 on a screen taller than 850
				// px and at 440 otherwise.
				trafficRadar.yOffset = onlyMap ? (maxY > 850 ? 267 : 240) : (maxY > 850 ? 400 + 67 : 400 + 40);
			}else if(haveTab){
				trafficUI = new TrafficUI(600,1024,false,true, highDensity);
				trafficImage = (POI.weirdURL(whichPOI)) ? null : new TrafficImage(600,480,false, true, false, maudio);
				speed.setTab(true);
				radarWidth = radarWidthStart;
				trafficRadar.xOffset = 140;
				trafficRadar.yOffset = onlyMap ? 352 : 592;
			}
			else{
				trafficUI = new TrafficUI(320,480,false,false, highDensity);
				radarWidth = radarWidthStart;
				// Portrait phones get dual view unless the start layout was landscape.
				if(!originalLandscapeDual  && !originalLandscapeNotDroid)
				{
					trafficRadar.xOffset = 40;
					trafficRadar.yOffset = 240;
					dualView = true;
				}else{
					dualView = false;
					trafficRadar.xOffset = 0;
					trafficRadar.yOffset = 0;
				}

				if(dualView)
					radarWidth = 240;

			}
		} else { // landscape
			if(haveStreak){
				trafficUI = new TrafficUI((maxX > 850 ? 854 : 800), 480, true , false, highDensity);
				trafficImage = (POI.weirdURL(whichPOI)) ? null : new TrafficImage(320,240,true, false, false, maudio);
				speed.setStreak(false, maxX);
				radarWidth = radarWidthStart;
				trafficRadar.xOffset = onlyMap ? (maxX > 850 ? 267 : 240) : (maxX > 850 ? 320 + 107 : 320 + 80);
				trafficRadar.yOffset = 80;
			}
			else if(haveTab){
				trafficUI = new TrafficUI(1024,600,false,true, highDensity);
				trafficImage = (POI.weirdURL(whichPOI)) ? null : new TrafficImage(400,300,true, false, false, maudio);
				speed.setTab(false);
				radarWidth = radarWidthStart;
				trafficRadar.xOffset = onlyMap ? 352 : 540;
				trafficRadar.yOffset = 140;
			}else{
				if (!originalLandscapeDual ) {
					trafficRadar.xOffset = 0;
					trafficRadar.yOffset = 0;
					dualView = false;
					radarWidth = radarWidthStart - 10;
				} else {
					if(maxX > 500){
						trafficRadar.xOffset = 375;
						trafficRadar.yOffset = 55;
						dualView = true;
						radarWidth = 210;
					}else{
						trafficRadar.xOffset = 0;
						trafficRadar.yOffset = 0;
						dualView = false;
						radarWidth = radarWidthStart;
					}

				}
				trafficUI = new TrafficUI(480,320,false,false, highDensity);
			}
		}


		// Modes are reset after the rebuild, and tracking mode is turned back on if active.
		trafficUI.setMenuNotInView();
		trafficUI.resetModes();


		if (inTrackingTab)
			trafficUI.setModeOn(0);

		// Status line position per form factor; dual-view portrait phones move it to the top.
		statusMessageX = trafficUI.getStatusMessageX();
		if(haveStreak){
			if(maxY > 600)
				statusMessageY = 370;
			else
				statusMessageY = 465;
		}else if(haveTab){
			if(maxY > 1000)
				statusMessageY = 370;
			else statusMessageY = 585;
		}else{
			statusMessageY = trafficUI.getStatusMessageY();
			if(haveDroid)
				statusMessageY += 15;  //lower on Droid
			if(dualView && orient == Configuration.ORIENTATION_PORTRAIT)
				statusMessageY = 10;
		}

		// Scroll lines restart from scratch. Wide screens, or orientation 0 (undefined), get the
		// wide variant.
		scrollOnce = new ScrollLine(true, (maxX > 500 || orient == 0), haveStreak || haveTab);  
		scrollContinuous = new ScrollLine(false, maxX > 500 || orient == 0, haveStreak || haveTab);

		scrollStatusBottom = new ScrollLine(true, false, haveStreak || haveTab);

		// Four adjacent rectangles, each CamPreview.RECT_WIDTH wide and RECT_HEIGHT tall, at the
		// bottom right; each ends one px before the next begins.
		mTextBounds1 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH*4, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X-CamPreview.RECT_WIDTH*3-1, TrafficUI.MAX_Y);
		mTextBounds2 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH*3, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X-CamPreview.RECT_WIDTH*2-1, TrafficUI.MAX_Y);
		mTextBounds3 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH*2, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X-CamPreview.RECT_WIDTH-1, TrafficUI.MAX_Y);
		mTextBounds4 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X, TrafficUI.MAX_Y);
	}

	void resetFastBuffers(){
		// Back to the first buffer: wv is shown where the layout allows, and wvFast2 and, without
		// dual view, the map are hidden.
		inFast2Mode = false;

		if((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap  && (whichPOI != POI.SELECT_POI_NO_CAMERAS)))
			wv.setVisibility(View.VISIBLE);   //Show the original buffers
		bufferManagement.setCurrentBufferFirst();
		if(!dualView)
			mvMap.setVisibility(View.INVISIBLE);

		if(!haveStreak && !haveTab || !originalLandscape)
			wvFast2.setVisibility(View.INVISIBLE);

		if (trafficImage != null)
			trafficImage.reset();
	}

	void showQuickHelp(String msg){

		// OK sets needToAutoStart, which brings tracking back after the menu turned it off.
		new AlertDialog.Builder(ALK3.this)

		.setTitle("Quick Help Guide")

		.setMessage(msg)

		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				needToAutoStart = true;
			}
		}).show(); //turn on after dialog returned
	}

    // action: 0 = touch down, 1 = touch up, 2 = move
    void processInput(int directionX, int directionY, int action) {
        boolean needToResetUI = false;
        showBM = false;
        switch (action) {
            case 0:
                // Touch down records the start point for the swipe test.
                numMoveActions = 0;
                initialX = directionX;
                initialY = directionY;
                break;
            case 1: {
                // A release counts as a swipe only if at least NUM_MOVE_ACTIONS_FOR_SWIPE move
                // events arrived since touch down; a plain tap stays a tap even if the finger
                // ended far away.
                boolean swipe = numMoveActions >= NUM_MOVE_ACTIONS_FOR_SWIPE;
                numMoveActions = 0;

                // Deltas from touch down. (100,100) to (250,130) gives 150,30: a right swipe,
                // since 150 > 30 and 150 > 80. (100,100) to (130,150) gives 30,50: no axis passes
                // 80, so it is a tap. A zero delta on either axis matches no branch and is never a
                // swipe.
                int deltaX = directionX - initialX;
                int deltaY = directionY - initialY;

                // the dominant axis decides the swipe direction
                int swipeDirection = NO_SWIPE;
                if (deltaX > 0 && deltaY > 0) {
                    if (deltaX > deltaY && deltaX > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_RIGHT;
                    } else if (deltaY > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_DOWN;
                    }
                } else if (deltaX < 0 && deltaY > 0) {
                    if (deltaX * -1 > deltaY && deltaX * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_LEFT;
                    } else if (deltaY > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_DOWN;
                    }
                } else if (deltaX > 0 && deltaY < 0) {
                    if (deltaX > deltaY * -1 && deltaX > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_RIGHT;
                    } else if (deltaY * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_UP;
                    }
                } else if (deltaX < 0 && deltaY < 0) {
                    if (deltaX * -1 > deltaY * -1 && deltaX * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_LEFT;
                    } else if (deltaY * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_UP;
                    }
                }

                if (swipeDirection == NO_SWIPE) {
                    swipe = false;
                }

                // Any release while the overlay UI shows restarts its countdown after the switch.
                if (inTrackingTab && trafficUI.showUI()) {
                    vibrate.vibrate(50L);
                    needToResetUI = true;
                }

                // The hit tests run in order and the first match leaves the switch; the countdown
                // reset and the redraw below still run.
                if (inTrackingTab && trafficUI.showUI() && trafficUI.isVolumeIconTouched(directionX, directionY)) {
                    vibrate.vibrate(50L);
                    // Sounds turn on only when speech and alerts are both off; otherwise both turn
                    // off.
                    if (!enableTTS && !alert.getSoundStatus()) {
                        enableTTS = true;
                        alert.setSoundEnable();
                        quickToast.showToastShort(getApplicationContext(), "Enabling Sounds");
                    } else {
                        enableTTS = false;
                        alert.setSoundDisable();
                        quickToast.showToastShort(getApplicationContext(), "Disabling Sounds");
                    }
                    UpdateSettingsDB();
                    break;
                }

                if (trafficUI.showUI() && trafficUI.isRealEstateIconTouched(directionX, directionY) && inTrackingTab) {
                    vibrate.vibrate(50L);
                    if (realEstateModeEnabledFlag) {
                        realEstateModeEnabledFlag = false;
                        quickToast.showToastShort(getApplicationContext(), "Disabling Showing Real Estate Views");
                    } else {
                        realEstateModeEnabledFlag = true;
                        quickToast.showToastShort(getApplicationContext(), "Enabling Showing Real Estate Views ");
                    }
                    UpdateSettingsDB();
                    break;
                }

                if (trafficUI.showUI() && trafficUI.isSmartIconTouched(directionX, directionY) && inTrackingTab) {
                    vibrate.vibrate(50L);
                    if (showCamerasAlways) {
                        showCamerasAlways = false;
                        quickToast.showToastShort(getApplicationContext(), "Disabling Showing Traffic Cameras");
                    } else {
                        showCamerasAlways = true;
                        quickToast.showToastShort(getApplicationContext(), "Enabling Showing Traffic Cameras");
                    }
                    UpdateSettingsDB();
                    break;
                }

                // The add-POI icons act only on OEM builds, and only after two fixes.
                if (trafficUI.showUI() && phantom.isAddIconTouched(directionX, directionY, maxX, maxY, 1)
                        && inTrackingTab && Intent1.isOEM) {
                    if (numGPSSamples < 2) {
                        quickToast.showToastShort(getApplicationContext(),
                                "Need valid GPS location before setting POI location.");
                        break;
                    }
                    addRedLightPOI();
                    break;
                }

                if (trafficUI.showUI() && phantom.isAddIconTouched(directionX, directionY, maxX, maxY, 3)
                        && inTrackingTab && Intent1.isOEM) {
                    if (numGPSSamples < 2) {
                        quickToast.showToastShort(getApplicationContext(),
                                "Need valid GPS location before setting POI location.");
                        break;
                    }
                    addSpeedCameraPOI();
                    break;
                }

                if (trafficUI.showUI() && phantom.isAddIconTouched(directionX, directionY, maxX, maxY, 2)
                        && inTrackingTab && Intent1.isOEM) {
                    if (numGPSSamples < 2) {
                        quickToast.showToastShort(getApplicationContext(),
                                "Need valid GPS location before setting POI location.");
                        break;
                    }
                    addSpeedTrapPOI();
                    break;
                }

                // In tracking mode, a tap while the UI is hidden only reveals it.
                if (inTrackingTab && !trafficUI.showUI() && !swipe) {
                    vibrate.vibrate(50L);
                    trafficUI.startCountingUI();
                    break;
                }

                // Box 0 toggles tracking and box 1 opens the augmented view.
                int whichBox = trafficUI.checkBoxesTouched(directionX, directionY);
                if (!swipe && whichBox >= 0) {
                    vibrate.vibrate(50L);
                    resetFastBuffers();
                    switch (whichBox) {
                        case 0:
                            if (inTrackingTab) {
                                inTrackingTab = false;
                                speakMessage("Tracking Off");
                                trafficUI.setModeOff(whichBox);
                                trafficRadar.stopSweep();
                                quickToast.showToastShort(getApplicationContext(),
                                        "Press Phantom ICON to resume auto-tracking mode");
                                break;
                            }
                            // Tracking on: clears the POI ring, re-arms smart mode and starts
                            // tracking at once.
                            inTrackingTab = true;
                            inMapsTab = false;
                            trafficUI.setModeOn(whichBox);
                            trafficUI.resetCountUI();
                            initPOI();
                            speakMessage("Tracking On");
                            trafficRadar.startSweep();
                            smartModeVisitCountMinCameras = 0;
                            smartModeNewLocationFound = false;
                            processTrackingTab();
                            break;
                        case 1:
                            augmentedViews();
                            break;
                        default:
                            break;
                    }
                    break;
                }

                if (inTrackingTab) {
                    if (swipe) {
                        if (swipeDirection == SWIPE_UP) {
                            // Swipe up restarts the activity with onlyMap flipped, except on tab
                            // layouts not in their normal state and not a streak.
                            if (!loadImage.stateTabNormal() && !haveStreak) {
                                break;
                            }
                            alert.playSound(3);
                            Intent intent = getIntent();
                            getReadyForTermination();
                            intent.putExtra("onlyMap", onlyMap ? 2 : 1);
                            startActivity(intent);
                            break;
                        }
                        // toggleshowImages runs only when the layout allows, and a false result
                        // skips the toast.
                        if (swipeDirection == SWIPE_DOWN) {
                            if (!loadImage.stateTabNormal() && (!haveStreak || maxX <= maxY)
                                    || !loadImage.toggleshowImages()) {
                                break;
                            }
                            quickToast.showToastShort(getApplicationContext(),
                                    "Swipe DOWN to return to normal view");
                            break;
                        }
                        if (swipeDirection != SWIPE_RIGHT && swipeDirection != SWIPE_LEFT) {
                            break;
                        }
                        // Horizontal swipes in the upper half act on the listing when real estate
                        // is loaded. Otherwise a left swipe starts voice commands, and all other
                        // cases toggle the radar status line.
                        if (initialY < maxY / 2 && realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                            processRE(swipeDirection);
                        } else if (haveSpeech && swipeDirection == SWIPE_LEFT) {
                            vibrate.vibrate(50L);
                            // The position at swipe time is where a spoken POI will be added.
                            currentLatPOI = currentLat;
                            currentLonPOI = currentLon;
                            startVoiceRecognitionActivity(false, "");
                        } else if (showRadarTracking) {
                            showRadarTracking = false;
                        } else {
                            showRadarTracking = true;
                        }
                        UpdateSettingsDB();
                    }
                    break;
                }

                // Maps tab: up and down step through cameras or listings by hand.
                if (inMapsTab) {
                    if (swipe) {
                        vibrate.vibrate(50L);
                        if (swipeDirection == SWIPE_UP) {
                            if (!dualView) {
                                mvMap.setVisibility(View.INVISIBLE);
                            }
                            if (!haveStreak && !haveTab || !originalLandscape) {
                                wv.setVisibility(View.VISIBLE);
                            }
                            if (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                                showNextCameraRE();
                            } else {
                                showNextCamera();
                            }
                            alert.playSound(3);
                            if (trafficImage != null) {
                                TrafficImage.advanceImage2Show();
                            }
                            break;
                        }
                        if (swipeDirection == SWIPE_DOWN) {
                            if (!dualView) {
                                mvMap.setVisibility(View.INVISIBLE);
                            }
                            if (!haveStreak && !haveTab || !originalLandscape) {
                                wv.setVisibility(View.VISIBLE);
                            }
                            if (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                                showPrevCameraRE();
                            } else {
                                showPrevCamera();
                            }
                            alert.playSound(3);
                            if (trafficImage != null) {
                                TrafficImage.advanceImage2Show();
                            }
                            break;
                        }
                        // Uses a fixed 240 px split here, where tracking mode uses maxY/2.
                        if (initialY < 240 && realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                            processRE(swipeDirection);
                            break;
                        }
                        mvMap.invalidate();
                        showMapsInPredictedMode(true);
                    }
                    break;
                }

                // A tap outside both tabs shows the closest camera, even with showCamerasAlways
                // off, and enters the maps tab.
                vibrate.vibrate(50L);
                speakMessage("showing closest traffic camera");
                if (!dualView) {
                    mvMap.setVisibility(View.INVISIBLE);
                }
                if (!haveStreak && !haveTab || !originalLandscape) {
                    wv.setVisibility(View.VISIBLE);
                }
                showClosestCamera(true, true);
                currentCamID = closestCameraID;
                showLocalMap(CameraHandler.GetLatForCamera(currentCamID),
                        CameraHandler.GetLonForCamera(currentCamID));
                inMapsTab = true;
                break;
            }
            case 2:
                numMoveActions++;
                break;
            default:
                break;
        }

        if (needToResetUI) {
            trafficUI.resetCountUI();
        }
        mDraw.invalidate();
    }

    public void initMaps() {
        // initMapsOK is set only in runOnFirstFix, so the map helpers stay idle until the first
        // fix.
        mc = mvMap.getController();

        mMyLocationOverlay = new MyLocationOverlay(this, mvMap);
        if (mc != null && mMyLocationOverlay != null) {
            mMyLocationOverlay.enableMyLocation();
            mMyLocationOverlay.runOnFirstFix(new Runnable() {
                public void run() {
                    try {
                        GeoPoint myLocation = mMyLocationOverlay.getMyLocation();
                        if (myLocation != null) {
                            mc.animateTo(myLocation);
                            mc.setZoom(MAP_ZOOM_LEVEL);

                            initMapsOK = true;
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            });

            mvMap.setClickable(true);
            mvMap.setEnabled(true);
            mvMap.setSatellite(false);
            mvMap.setTraffic(true);
            mvMap.setStreetView(false);
            mc.setZoom(MAP_ZOOM_LEVEL);
            mvMap.invalidate();
        }

    }

    public void brightnessFull() {
        // Full brightness for this window only.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();

        attrs.screenBrightness = 1.0F;
        getWindow().setAttributes(attrs);
    }


    private void initWindows(boolean OnlyMap) {

        // Picks the layout by display size and sets the form-factor flags and radar offsets.
        // 480x854 becomes a streak with large1, 854x480 a landscape streak with l3, 480x320 a
        // phone without dual view, and any side above 1200 the Xoom layout.
        int useOrient = getResources().getConfiguration().orientation;

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // These locals shadow the maxX and maxY fields, which processView, called right after,
        // sets from the display for processInput's hit tests; the Xoom override further down
        // changes only these locals.
        int maxX = display.getWidth();
        int maxY = display.getHeight();

        Log.i("maxx", "" + maxX);
        Log.i("maxY", "" + maxY);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only exactly DENSITY_HIGH counts as high density.
        highDensity = metrics.densityDpi == DisplayMetrics.DENSITY_HIGH;

        // A standalone WebView, kept unless the layout chosen below supplies webview2.
        wvFast2 = new WebView(this);

        originalLandscape = false;

        if (maxY <= 1200 && maxX <= 1200) {

            if (maxY > 600) {

                if (maxY > 1000) {
                    haveTab = true;

                    if (OnlyMap == true) {
                        setContentView(R.layout.tablarge);
                        wvFast2 = (WebView) findViewById(R.id.webview2);
                    } else {
                        setContentView(R.layout.tab);
                    }
                    wv = (WebView) findViewById(R.id.webview1);

                    if (OnlyMap == true) {
                        trafficRadar.yOffset = 140;
                    } else {
                        trafficRadar.yOffset = 564;
                    }
                    trafficRadar.xOffset = 300;

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;
                    dualView = true;

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }

                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }

                } else {
                    haveStreak = true;

                    if (OnlyMap == true) {
                        if (maxX > 850) {
                            setContentView(R.layout.large1a);
                        } else {
                            setContentView(R.layout.large11);
                        }
                        wvFast2 = (WebView) findViewById(R.id.webview2);
                    } else {
                        if (maxX > 850) {
                            setContentView(R.layout.l3a);
                        } else {
                            setContentView(R.layout.large1);
                        }
                    }

                    wv = (WebView) findViewById(R.id.webview1);

                    if (OnlyMap == true) {
                        trafficRadar.yOffset = 240; // for radar positioning y axis
                    } else {
                        trafficRadar.yOffset = 640; // for radar positioning y axis
                    }
                    trafficRadar.xOffset = 240;

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;
                    dualView = true;

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }

                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }
                }

            } else if (maxX > 600) {

                if (maxX > 1000) {
                    haveTab = true;

                    if (OnlyMap == true) {
                        setContentView(R.layout.tabl2);
                    } else {
                        setContentView(R.layout.tabl);
                    }
                    wv = (WebView) findViewById(R.id.webview1);
                    wvFast2 = (WebView) findViewById(R.id.webview2);

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }
                    trafficRadar.yOffset = 140;

                    if (OnlyMap == true) {  // adjust for landscape mode
                        trafficRadar.xOffset = 352;
                    } else {
                        trafficRadar.xOffset = 400;
                    }

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;
                    originalLandscape = true;
                    dualView = true;
                    // Can do both browser and maps
                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }

                } else {
                    haveStreak = true;

                    if (OnlyMap == true) {
                        if (maxX > 850) {
                            setContentView(R.layout.largemap3);
                        } else {
                            setContentView(R.layout.large1l2);
                        }
                    } else {
                        if (maxX > 850) {
                            setContentView(R.layout.l3);
                        } else {
                            setContentView(R.layout.large1l);
                        }
                    }

                    wv = (WebView) findViewById(R.id.webview1);
                    wvFast2 = (WebView) findViewById(R.id.webview2);

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }

                    trafficRadar.yOffset = 80; // for radar positioning y axis

                    if (OnlyMap == true) {  // adjust for landscape mode
                        trafficRadar.xOffset = 240;
                    } else {
                        trafficRadar.xOffset = 320;
                    }

                    trafficRadar.xOffset = 320;

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;

                    originalLandscape = true;

                    dualView = true;
                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }
                }

            } else if (maxX > 500) {
                setContentView(R.layout.image);
                wv = (WebView) findViewById(R.id.webview1);
                trafficRadar.xOffset = 320;
                haveDroid = true;
                dualView = true;
                originalLandscapeDual = true;
                originalLandscape = true;

            } else {

                dualView = true;

                // small landscape screens get only one view
                if (maxX < 500 && maxY < 500) {
                    if (maxX > maxY)
                        dualView = false;
                }

                originalLandscapeDual = false;
                originalLandscapeNotDroid = false;

                if (dualView) {
                    setContentView(R.layout.main);
                    wv = (WebView) findViewById(R.id.webview1);

                    if (maxX < maxY) {
                        // PORTRAIT MODE
                        trafficRadar.xOffset = 40; // radar positioning x axis
                        trafficRadar.yOffset = 240;
                    } else {
                        // LANDSCAPE MODE
                        originalLandscapeDual = true;
                        trafficRadar.xOffset = 320;
                        originalLandscape = true;
                    }

                } else {
                    setContentView(R.layout.image2);
                    wv = new WebView(this);

                    originalLandscapeNotDroid = true;
                    originalLandscape = true;
                }

                haveDroid = false;
            }

        } else {
            haveXoom = true;
            maxY = 1280;
            maxX = 800;

            setContentView(R.layout.xoom);

            wv = (WebView) findViewById(R.id.webview1);

            trafficRadar.yOffset = 720; // for radar positioning y axis
            trafficRadar.xOffset = 400; // for radar positioning x axis

            originalLandscapeDual = false;
            originalLandscapeNotDroid = false;
            dualView = true;
            haveLargeVerticalArea = true;
            if (highDensity) {
                PhantomAlert.highDensity = true;
            }
        }

        // Also applies to the Xoom branch, whose locals were set to 1280 by 800.
        if (maxY > 500) {
            haveLargeVerticalArea = true;
        }

        // JavaScript is on in both views for the camera pages.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);

        wvFast2.getSettings().setJavaScriptEnabled(true);
        wvFast2.setVerticalScrollBarEnabled(false);
        wvFast2.setHorizontalScrollBarEnabled(false);

        // The map comes from whichever layout was set above.
        mvMap = (MapView) findViewById(R.id.mapmain);
        mView = mvMap;
        initMaps();

        mDraw = new DrawOnTop(this);

        // Image views are added only with cameras: wv when the layout lacks it (no dual view), and
        // wvFast2 at a size per form factor.
        if (OnlyMap == false && whichPOI != POI.SELECT_POI_NO_CAMERAS) {
            if (dualView == false) {
                addContentView(wv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
            }

            if (haveXoom == true) {
                addContentView(wvFast2, new ViewGroup.LayoutParams(600, 424));
            } else if (haveStreak == true && maxY > 600 && OnlyMap == false) {
                addContentView(wvFast2, new ViewGroup.LayoutParams(480, 400));
            } else if (haveTab == true && maxY > 600) {
                addContentView(wvFast2, new ViewGroup.LayoutParams(600, 424));
            } else if (!haveTab && !haveStreak || maxX <= 600 || OnlyMap == true) {
                if (dualView && maxX < 500) {
                    addContentView(wvFast2, new ViewGroup.LayoutParams(320, 240));
                } else {
                    addContentView(wvFast2, new ViewGroup.LayoutParams(320, 320));
                }
            }
        }

        // Added last, so it draws above everything else.
        addContentView(mDraw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (((haveXoom || haveStreak) || (haveTab)) == false
                || (originalLandscape == false && !onlyMap && whichPOI != POI.SELECT_POI_NO_CAMERAS)) {
            wvFast2.setVisibility(View.INVISIBLE);
            if (OnlyMap == false && whichPOI != POI.SELECT_POI_NO_CAMERAS) {
                wv.setVisibility(View.VISIBLE);
            }
        }

        if (dualView && (originalLandscape == false) && !onlyMap && whichPOI != POI.SELECT_POI_NO_CAMERAS) {
            try {
                wvFast2.setBackgroundResource(R.id.webview1);
            } catch (Exception ex) {
            }
            wvFast2.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }

    }

	Bitmap maudioofff = null;
	Bitmap maudio = null;
	Bitmap maudioon = null;
	Bitmap micon = null;
	Bitmap mreal2 = null;
	Bitmap mrealestate = null;
	Bitmap mtrackingon = null;
	Bitmap msmarton = null;
	Bitmap msmartoff = null;
	Bitmap maugmentedon = null;
	Bitmap mrealestateoff = null;

	Bitmap mtrackingoff = null;

	Bitmap mPhantom3 = null;
	Bitmap mPhantom2 = null;
	Bitmap mPhantom1 = null; 

	
	// Order matters here: alert and speed must exist before LoadSettingsDB because readSettings
	// calls into them, cameraDB opens before the settings are read, and initWindows and
	// processView must set the views and maxX/maxY before LoadImage uses them.
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		alert = new Alert(this);
		
		speed = new Speed();
		
		// Stays true until readDB's worker finishes.
		loadingDB = true;
		
		cameraDB = new CameraDB(this);		
        cameraDB.open();
        
		fPhantom = new File(Environment.getExternalStorageDirectory() + "/waypoints.csv"); 	
		fCustom = new File(Environment.getExternalStorageDirectory() + "/custom.csv");
		fFlorida = new File(Environment.getExternalStorageDirectory() + "/florida.xml");
		
		// load the traffic camera cities from the raw resource
	    POI.readTrafficLandCities(getResources().openRawResource(R.raw.trafficlandcities));
		 					 	          	          		
		locationManagerInfo = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	
		// A last known fix, if there is one, lets the closest-city check below work.
		getCurrentLocation(locationManagerInfo);
		
		statusGPS = 0; // 0 means unknown status of GPS on the device
		if(!locationManagerInfo.isProviderEnabled( LocationManager.GPS_PROVIDER)) {
			statusGPS = -1;
			// display notice to the user that GPS is not enabled on the device		
			new AlertDialog.Builder(this)
    		.setTitle("Please note that you need to enable the GPS.")
    		.setMessage("Please go to settings->Location and enable all options.\n" +
    				"Most key functionality will not work properly until GPS is enabled.")
    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
     			public void onClick(DialogInterface dialog, int whichButton) {        				
     			}
     		})
     		.show();
		}	
		
		LoadSettingsDB();
		// lastRegion follows the saved city so changedLocation can compare against it.
		lastRegion = POI.locationRegion(whichPOI);
		
	    Intent checkIntent = new Intent();
	    checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
	    // The result creates mTts in onActivityResult.
	    startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
		
	    Calendar c = Calendar.getInstance();
	    mYear = c.get(Calendar.YEAR);
	    mMonth = c.get(Calendar.MONTH) + 1; // starts from 0 Jan, ends 11 Dec
	    mDate = c.get(Calendar.DAY_OF_MONTH);
	    // Month 3 and day 7, for example, add 307 to year * 10000.
	    savedDate = mYear*10000 + mMonth*100 + mDate;  // YYYYMMDD
	    PhantomCookie.setUnique( c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH),c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),c.get(Calendar.SECOND) );
	    // Year times 1000 plus the day of year, which runs from 1 to 366.
	    PhantomAlert.date = mYear*1000 + c.get(Calendar.DAY_OF_YEAR); // YYYYDDD
	    
	    // Runs after LoadSettingsDB, so a stored expiry is kept.
	    if(trialExpirationDate < 2000) {
	    	//lower than 2000, means never been initialized based on today's date
	    	trialExpirationDate = userInfo.setTrialExpirationDate(mYear, mMonth, mDate);
	    }
	    if(userInfo.isUserPremium() == false) { 
		    if(Intent1.isOEM) {
		    	// The expired-trial notice only informs; the app keeps running.
		    	if( savedDate >= trialExpirationDate) {
		    		new AlertDialog.Builder(this)
		    		.setTitle("Your free trial is over.")
		    		.setMessage("Please enter a pin number if you have one.\n"+
		    				"Visit www.trafficapp.example\nor Call TrafficApp: (555) 010-0100")
		    		.setPositiveButton("OK to continue using a free trial", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int whichButton) {        				
		    			}
		    		})
		    		.show();
		    	}
		    	
		    }
	    }
	   
	    // The network notice only informs; loading goes ahead.
	    if(checkNetworkOK() == false ) {
	    	
	    	new AlertDialog.Builder(this)
    		.setTitle("Stable internet connection not detected.")
    		.setMessage("Please note that you need to ensure a stable internet connection, to properly use this application.")
    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
     			public void onClick(DialogInterface dialog, int whichButton) {        				
     			}
     		})
     		.show();
	    }
	    
	    // Until the license is accepted no data is loaded and loadingDB stays true; Decline
	    // finishes the activity.
	    if(licenseAcceptedByUser == false) {
    		POI.forceOldDisplay = true;
    		new AlertDialog.Builder(this)
    		.setTitle("Terms and Conditions of Use")
    		.setMessage("Please confirm your acceptance of the terms of use of this software." +
    			"M.A.D. (Motorists Against Detection) SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT WARNING DATABASE LICENSING AND TERMS: " +
    			"Use of the TrafficApp.example (we, us, TrafficApp.example) SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT WARNING DATABASE " +
    			"constitutes acceptance of the TrafficApp.example User Agreement (the agreement) " +
    			"and Terms of Use (terms). The user (you) represent that you have read and understood these terms and agree to be bound by them.  "+
    			"We do not guarantee that all SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT " +
    			"in our database. Therefore we give no representation or warranty as to the accuracy of the content of the " +
    			"database either expressed or implied and assume no responsibility for errors or omissions. The database is for " +
    			"informational purposes only. It must be understood that by the ever changing nature the medium, the database will always " +
    			"have discrepancies. We disclaim all liability in respect of such information and its provision. Neither TrafficApp.example nor " +
    			"any of the site's editors or contributors shall be liable for any loss or damages, speeding fines or points on your license " +
    			"suffered as a result of any use of the database, including but not limited to direct loss or consequential loss.  " +
    			"The TrafficApp.example Speed Camera Warning Database is provided on an as is and as available basis. " +
    			"We shall not be liable for any direct, indirect, incidental, special, or consequential damages. " +
    			"This includes, without limitation and even if we are advised of the possibility thereof, " +
    			"any damages for loss of goodwill or any and all other commercial damages or losses including loss of profit " +
    			"that result from the use of, or inability to use the database. " +
    			"The user agrees not to rely on any information obtained from the database and indemnifies " +
    			"us from mistakes, omissions, errors, interruptions, delays of service or performance, defects, " +
    			"harmful components, viruses and bugs, howsoever caused. It is the user's duty to execute anti-contamination " +
    			"or virus software and ensure that any information, if contaminated or infected, will not damage the user's information or system. " +
    			"The entire risk as to the use of the database is with the licensee and end user. " +
    			"We cannot be held responsible for any damage caused to your hardware through incorrect installation. " +
    			"If you are unsure about installation please do not proceed. Please seek help in our forums. " +
    			"In order to use the TrafficApp.example SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT WARNING DATABASE you must agree to be legally bound and to abide by the terms and " +
    			"to indemnify and hold TrafficApp.example harmless from all alleged or actual damages, claims and expenses. " +
    			"This also includes, without limitation, attorney's fees. The use of the software is deemed to be an agreement of this condition.  "+
    			"If a term, covenant, provision, or condition of this agreement becomes, or shall be held by any court of competent jurisdiction " +
    			"to be against public policy or illegal, all remaining provisions of this agreement shall remain in full force and effect " +
    			"and unaffected, impaired or invalidated by this decision. The invalidated item shall be modified by the parties to the " +
    			"full extent possible to carry out all the intentions and directives stated in this agreement.  Any such contract will be " +
    			"interpreted, construed and enforced in all respects in accordance with the laws of West Virginia, USA, and you and " +
    			"TrafficApp.example irrevocably submit to the jurisdiction of the West Virginia Courts. This agreement is governed by West " +
    			"Virginia law and all disputes will be handled solely in West Virginia. You consent to such venue and jurisdiction. " +
    			"TrafficApp.example controls and operates its database from its offices in West Virginia and makes no representations or " +
    			"warranties that its content or use is legal in other locations.  All POI databases, including SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT " +
    			"WARNING DATABASE, are provided with a license for individual use. You are not allowed to copy, redistribute, concatenate " +
    			"or use these data in any way without the permission of the originators. This includes consolidating the data onto CDs or " +
    			"any other storage medium. Under no circumstances are you permitted to sell the data commercially in any format without " +
    			"a license from TrafficApp.example or the originator of the data set.  Copyright and Protection \u00a9 for " +
    			"TrafficApp.example SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT WARNING DATABASE (for the whole or a part of), all rights reserved Worldwide. " +
    			"Thousands of working hours have been spent (and ongoing) obtaining, compiling, collating, validating, editing, " +
    			"formatting, distributing, supporting and improving upon the database.  The database is a compilation of data " +
    			"arranged in a systematic way. TrafficApp.example makes a qualitatively and quantitatively substantial investment " +
    			"in the collection, assembly, verification, organization and presentation of the contents of the database and a " +
    			"significant investment of human, financial and technical resources. " +
    			"This entitles TrafficApp.example by law to claim sole copyright of the database. A number of " +
    			"fluid, changeable methods are in place where we can easily identify copied versions of the SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT " +
    			"WARNING DATABASE. All individual downloads and batches of the SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT WARNING DATABASE " +
    			"can be identified both to a particular download and member. For commercial reasons we do not disclose details " +
    			"of this protection methodology nor do we give all (some will be obvious to the more technical) system or " +
    			"visual clues that protection is active. Attempts at corruption of the protection system and consequent " +
    			"dissemination of the data will result in prosecution. Membership will also be revoked with no refund. " +
    			"The database and data contained within it are owned by and copyright of TrafficApp.example. This data is not allowed to be " +
    			"shared, reproduced, incorporated on any website or in any application including CD and DVD or newer media in part or " +
    			"in full without our prior written authorization from TrafficApp.example.  \t    Data, text, graphics, " +
    			"indicia and code are protected by UK, US, EU and International Copyright Laws, and may not be copied, reprinted, published, " +
    			"translated, hosted, or otherwise distributed by any means without explicit permission. All " +
    			"SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT WARNING DATABASE  subscriber and non-subscriber submissions, additions and amendments automatically become " +
    			"the individual and collective property of TrafficApp.example. No permission will be granted to companies, organizations, websites or " +
    			"author's who distribute our data without a current commercial TrafficApp.example license.  You may not store any content " +
    			"downloaded from TrafficApp.example on any platform accessible to anyone apart from the purchaser, including " +
    			"personal computers, network computers, mobile devices, http and ftp servers. Content must not be served " +
    			"dynamically to more than one person, that person being the purchaser. You may not transfer ownership of our " +
    			"content to another party. You may not sell any of our content on auction sites nor include it with or " +
    			"within any item sold on an auction site. You may not modify, disassemble or reverse-engineer any content " +
    			"downloaded from this site. You may not distribute any content from this site (free or for a fee) as " +
    			"part of a package without prior permission from TrafficApp.example.  Business use of " +
    			"SPEED TRAP, RED LIGHT CAMERA, SPEED CAMERA, SCHOOL ZONE, DUI CHECK POINT WARNING DATABASE is not allowed under the members subscription model. " +
    			"Please email orders@trafficapp.example with your company's name, address, phone number and contact details " +
    			"if you require commercial licensing information. The camera database warnings are not to help you speed, run " +
    			"red lights, drive intoxicated. Obey all traffic laws."+
    			"Please note that Google Analytics is being used only on start-up to track configuration data for tuning purposes.")
    		.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
     			public void onClick(DialogInterface dialog, int whichButton) {        				
     				// The first acceptance runs readDB(true), which picks the closest city; the
     				// settings are saved once more afterwards.
     				boolean saveSetting = false;
     				if(licenseAcceptedByUser == false) {
     					saveSetting = true;
     				}
     				licenseAcceptedByUser = true;
     				trialExpirationDate = userInfo.setTrialExpirationDate(mYear, mMonth, mDate);
     				readDB(saveSetting, false);
     				UpdateSettingsDB();
     			}
     		})
     		.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
     			public void onClick(DialogInterface dialog, int whichButton) {        				
     				// the user declined the terms: shut down and exit
     				terminateFlag = true;
     				if(mTts != null) {
     					mTts.shutdown();
     				}
    				cameraDB.close();
     				finish();
     			}
     		})
     		.show();
    	} else {		
			try {
				// Only with the license already accepted: the current system timeout is read so it
				// can be restored later.
				oldScreenTimeOut = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
			} catch (android.provider.Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}    	
    		
    		if(disableScreenTimeOut == true) {
				// A system timeout of -1 together with a stored value offers to restore the stored
				// one on exit; otherwise the current value becomes the stored one.
				if(oldScreenTimeOut == -1 && storedScreenTimeOut != -1) {
					// warn the user, has stored screen timeout and has never timeout the screen
					new AlertDialog.Builder(this)
		    		.setTitle("Screen timeout detected as: Never TimeOut")
		    		.setMessage("Press OK to restore to "+ (storedScreenTimeOut/60000)+" Minutes on application exit or Cancel to leave as is.")
		    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		     			public void onClick(DialogInterface dialog, int whichButton) {        				
		     				oldScreenTimeOut = storedScreenTimeOut;
		     				setResult(RESULT_OK);
		     			}
		     		})
		     		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		     			public void onClick(DialogInterface dialog, int whichButton) {        				
		     			}
		     		})
		     		.show();
				} else {
					// just save the storedScreenTimeOut then
					storedScreenTimeOut = oldScreenTimeOut;
					
					UpdateSettingsDB(); // regenerate settings dB
				}
			}
			// detect location, if I know current position
    		
    		closestPOI = POI.findClosest(currentLat,currentLon);
    		// With a fix, a different closest city is offered only when checkLocation is on; every
    		// path ends in readDB.
    		if(Math.abs(currentLat) > 1.0 && Math.abs(currentLon) > 1.0) {
    			
    			if(whichPOI != closestPOI && checkLocation == true) {
    				// offer to switch to the closest traffic camera area
    				new AlertDialog.Builder(this)
    	    		.setTitle("Warning closest")
    	    		.setMessage("detected Traffic Cameras ("+POI.locationString(closestPOI)+
    	    				") is different than Settings ("+POI.locationString(whichPOI)+
    	    				")\nPress OK to change to ("+POI.locationString(closestPOI)+") Traffic Cameras")
    	    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	     			public void onClick(DialogInterface dialog, int whichButton) {        				
    	     				whichPOI = closestPOI;
    	     				UpdateSettingsDB();
    	     				readDB(false, true);
    	     				setResult(RESULT_OK);
    	     			}
    	     		})
    	     		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	     			public void onClick(DialogInterface dialog, int whichButton) {        				
    	     				readDB(false, false);
    	     			}
    	     		})
    	     		.show();

    			} else {    			
    				readDB(false, false);  
    			}
    		} else {    			
				readDB(false, false); 
			}
        }
    	
    	//
    	//Code for 'What's New in this version'
    	//
    	int newCode = getVersionNumber(this,"com.elrorio.phantomalert");    	
    	// A new versionCode marks the restaurant data for reload, shows the release notes and
    	// saves the code.
    	if(lastVersionCode != newCode) {
    		lastVersionCode = newCode;
    		
    		specialALK.setNeedToReloadDataFromWebSite();
    		
    		new AlertDialog.Builder(this)
    		.setTitle("What's new in "+Intent1.intentVersion)
    		.setMessage(Intent1.shortReleaseNotes+"")
    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
     			public void onClick(DialogInterface dialog, int whichButton) {        				
     			}
     		})
     		.show();
    		
    		UpdateSettingsDB(); // save last version code
    	}
		
		if( userInfo.isUserPremium() && Intent1.isOEM) {			
			PhantomAlert.phantomEmail.length();
		}
		
		String ns = Context.NOTIFICATION_SERVICE;
		mNotificationManager = (NotificationManager) getSystemService(ns);

		// Set the icon, scrolling text and timestamp
		int icon = R.drawable.logo;
		CharSequence tickerText = Intent1.notificationText;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		// The PendingIntent to launch our activity if the user selects this notification
		Context context = getApplicationContext();
		CharSequence contentTitle = Intent1.Notification;
		CharSequence contentText = "Running";
		Intent notificationIntent = getIntent();
		
		// Android 12 and later require an explicit mutability flag on a PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The Builder posts to the channel named Intent1.intentNamespace, so the channel is
		// created first.
		mNotificationManager.createNotificationChannel(new NotificationChannel(Intent1.intentNamespace, contentTitle, NotificationManager.IMPORTANCE_LOW));
		notification = new Notification.Builder(context, Intent1.intentNamespace).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		                        
		int HELLO_ID = 1; 
		
		// Send the notification to the system.
		mNotificationManager.notify(HELLO_ID, notification);
				
		// First periodic run after 1 s; onResume posts too, and the task removes the duplicate.
		mHandler.postDelayed(mUpdateTimeTask, 1000);
		
		mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

		phantom.computeClosestPOIs2(currentLat, currentLon);
		
		initPOI();
		
		// Several POI types share one bitmap. mPhantom1 to mPhantom3 first register the radar
		// icons and are then replaced by the scaled report icons for the add buttons.
		maudioon = ((BitmapDrawable) getResources().getDrawable(R.drawable.audioon)).getBitmap();
		mtrackingoff =((BitmapDrawable) getResources().getDrawable(R.drawable.phantom2)).getBitmap();
		mtrackingon = ((BitmapDrawable) getResources().getDrawable(R.drawable.phantom3)).getBitmap();
		maugmentedon = ((BitmapDrawable) getResources().getDrawable(R.drawable.augmentedon)).getBitmap();
		mrealestateoff = ((BitmapDrawable) getResources().getDrawable(R.drawable.realestateoff)).getBitmap();
		
		
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.radarblip)).getBitmap();			
	    PhantomAlert.initBitMaps(micon);			
		
		PhantomAlert.loadBitMap(POI.POI_GENERIC,micon);	
		
    	PhantomAlert.loadBitMap(POI.POI_LOCATION,micon);
		
    	micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.duicheckpoint)).getBitmap();	
    	PhantomAlert.loadBitMap(POI.POI_DUICHECKPOINT,micon);
    	
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.dangerousintersection)).getBitmap();	
    	PhantomAlert.loadBitMap(POI.POI_DANGEROUSINTERSECTION,micon);
    	
    	micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.railroadcrossing)).getBitmap();	
    	PhantomAlert.loadBitMap(POI.POI_RAILROADCROSSING,micon);
		
		// Red light camera icon
		mPhantom1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.camerared)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_REDLIGHTCAMERA,mPhantom1);
		
		mPhantom1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.reportredlight)).getBitmap();
		// Scaled to Phantom.ICON_SIZE for the add buttons that onDraw draws.
		mPhantom1 = Bitmap.createScaledBitmap(mPhantom1, Phantom.ICON_SIZE, Phantom.ICON_SIZE, false);
		
		// Speed Camera icon
		mPhantom3 = ((BitmapDrawable) getResources().getDrawable(R.drawable.fixedspeedcamera)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_FIXEDSPEEDCAMERA,mPhantom3);	 
		
		mPhantom3 = ((BitmapDrawable) getResources().getDrawable(R.drawable.reportspeedcamera)).getBitmap();
		mPhantom3 = Bitmap.createScaledBitmap(mPhantom3, Phantom.ICON_SIZE, Phantom.ICON_SIZE, false);
		
		// Speed Trap Cop icon
		mPhantom2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.policecar)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_SPEEDTRAPCOP,mPhantom2);	
					
		mPhantom2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.reportspeedtrap)).getBitmap();
		mPhantom2 = Bitmap.createScaledBitmap(mPhantom2, Phantom.ICON_SIZE, Phantom.ICON_SIZE, false);
		
		// realestate icon
		mrealestate = ((BitmapDrawable) getResources().getDrawable(R.drawable.realestate)).getBitmap();		
		PhantomAlert.loadBitMap(POI.POI_REALESTATE,mrealestate);	

		mreal2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.real2)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_REALESTATE2,mreal2);

		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.schoolzone)).getBitmap();	
    	PhantomAlert.loadBitMap(POI.POI_SCHOOLZONE,micon);
		
    	micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.cameramobile1)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_MOBILESPEEDCAMERA,micon);
		
		PhantomAlert.loadBitMap(POI.POI_REDLIGHTANDSPEEDCAMERA, micon);
		
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.speedtrap3)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_SPEEDTRAPMOTORCYCLE, micon);
		PhantomAlert.loadBitMap(POI.POI_SPEEDTRAPINSCHOOLZONE,  micon);
		PhantomAlert.loadBitMap(POI.POI_SPEEDTRAPCONSTRUCTION,  micon);
		
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.dangerouscurve)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_DANGEROUSCURVE,micon);
		
		maudio = ((BitmapDrawable) getResources().getDrawable(R.drawable.audio)).getBitmap();
				
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.speedbump)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_SPEED_BUMP,micon);
		
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.health1)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_REST, micon);
		
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.health3)).getBitmap();
		PhantomAlert.loadBitMap(POI.POI_REST2, micon);
		
		msmarton = ((BitmapDrawable) getResources().getDrawable(R.drawable.smarton1)).getBitmap();	
		msmartoff = ((BitmapDrawable) getResources().getDrawable(R.drawable.smartoff1)).getBitmap();	
		PhantomAlert.loadBitMap(POI.POI_TRAFFICCAM, msmarton);		
		
		maudioofff = ((BitmapDrawable) getResources().getDrawable(R.drawable.alk)).getBitmap();
				
		vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			    
    	Window win = getWindow();
    	win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    	        		 
    	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	Intent i = getIntent();

    	// getting attached intent data

    	int flag= i.getIntExtra("onlyMap", 0);
    	// Only 1 means map-only; an absent extra (0) or 2 shows cameras. A no-camera city also
    	// gets the map-only layout.
    	onlyMap = (flag == 1);
    	initWindows(onlyMap?true:(whichPOI == POI.SELECT_POI_NO_CAMERAS)); // Set whether the Map is on or off
    	processView(onlyMap?true:(whichPOI == POI.SELECT_POI_NO_CAMERAS));
		    	
    	// Needs maxX and maxY as processView just set them.
    	loadImage = new LoadImage(CameraHandler, msmarton, haveTab || haveXoom, haveStreak,maxX,maxY);
				
		if(loadingDB == false) {
			quickToast.showToast(getApplicationContext(),"Current Area for Traffic Cameras: "+POI.locationString(whichPOI));
		}
		
		// Launch google analytics to track the configuration in use
		
		tracker = GoogleAnalyticsTracker.getInstance();

		
		// Start the tracker, dispatching every 60 seconds
		tracker.start("UA-XXXXXXXX-X", 60,this);		
		// The category is the product name plus the city with spaces removed; the action and label
		// record user type and smart mode.
		tracker.trackEvent(Intent1.analyticsName+POI.locationString(whichPOI).replace(" ",""),  // Category
				userInfo.isUserPremium()?(Intent1.analyticsName+"/Registered"):(Intent1.analyticsName+"/TrialUser"),  // Action
				smartModeEnabled?(Intent1.analyticsName+"/SmartON"):(Intent1.analyticsName+"/SmartOff"),   // Label
			     0);       // Value
		String s = Intent1.analyticsName+"/Exp:"+trialExpirationDate;	
		tracker.trackEvent(Intent1.analyticsName+"/"+ Intent1.intentVersion,  // Category
				s.replace(" ", ""),  // Action
				realEstateModeEnabled()?(Intent1.analyticsName+"/REON"):Intent1.analyticsName+"/REOff",   // Label RE=Real Estate
			     0);       // Value
		
		smartModeNewLocationFound = false;
		
		PackageManager pm = getPackageManager();
	
		List<ResolveInfo> list =
				pm.queryIntentActivities(
						new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

		// haveSpeech is set when any activity handles speech recognition.
		if (list.size() != 0) {
			haveSpeech = true;
		}
           	
		// All four views route touches to processInput. Returning true consumes each event, so the
		// map and the WebViews do not act on it themselves.
		mView.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {				
				processInput((int)event.getX(),(int)event.getY(),event.getAction());
				mDraw.invalidate();
				return true;
			}						
		});
		
		mDraw.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				processInput((int)event.getX(),(int)event.getY(),event.getAction());
				mDraw.invalidate();
				return true;
			}						
		});
		
		wv.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {				
				processInput((int)event.getX(),(int)event.getY(),event.getAction());
				mDraw.invalidate();
				return true;
			}						
		});
		
		wvFast2.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {				
				processInput((int)event.getX(),(int)event.getY(),event.getAction());
				mDraw.invalidate();
				return true;
			}						
		});

		// From here on onDraw draws.
		readyToDraw = true;
	}
			

	// Compass azimuth from onSensorChanged.
	float mOrientation=0;
	static double accuracyGPS=0;							// current GPS accuracy

	
	@Override
	public void onInit(int status) {
	}
	
	// Transparent overlay that draws everything above the map in one pass; its onDraw also
	// launches a pending voice confirmation.
	class DrawOnTop extends View {
		boolean firstTimeonDraw=false;
		public DrawOnTop(Context context) {
			super(context);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			String status="";
		
			Paint paint=new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.GRAY);			
			paint.setTextSize(16);
		
			Paint paint2=new Paint(Paint.FILTER_BITMAP_FLAG);
			
			if(!readyToDraw)
				return;
			
			// Launches the pending POI confirmation from the draw pass and clears the flag, so it
			// launches once.
			if(haveSpeech && waitingPOISpeechStart){
				waitingPOISpeechStart=false;
				startVoiceRecognitionActivity(true, "Say Confirm or Cancel");

			}
			// TrafficImage draws the camera image and returns the status text.
			if(trafficImage!=null && whichPOI!=POI.SELECT_POI_NO_CAMERAS && ((showCamerasAlways) || realEstateModeEnabledFlag && realEstateHandler.alertsLoaded && POI.inCanada(whichPOI)) && !onlyMap){
				statusMessage = trafficImage.showImage(canvas,paint2);
			}
			
			if(showRadarTracking)
				trafficUI.drawStatusLine(canvas, paint);  // draw above map
			trafficUI.updateAllBoxes(paint, canvas, inTrackingTab);
			paint.setColor(Color.BLACK);
			paint.setTextSize(14);
			paint.setAntiAlias(true);
			if(trafficUI.isMenuInView())
				trafficUI.updateAllMenuBoxes(paint, canvas, whichPOI);
			
			paint.setColor(0xaf00cf00);
			// GPS status text from statusGPS; -1 (disabled) is drawn in red.
			if(statusGPS==1){
				status="GPS Accuracy: "+df.format(accuracyGPS)+"m";
			}else if(statusGPS==2){
				status="GPS Source: Rogers.  Accuracy: "+df.format(accuracyGPS)+"m";
			}else if(statusGPS==0){
				status="GPS Waiting ...";
			}else if(statusGPS==-1){
				paint.setColor(Color.RED);
				status="GPS Disabled - ";				
			}
				
			// Dashboard and image strip appear only on large layouts in tracking mode.
			if(inTrackingTab && haveLargeVerticalArea){				
					speed.drawDashBoard(canvas);
					if(!onlyMap && whichPOI!=POI.SELECT_POI_NO_CAMERAS)
						speed.drawCameraSnapshot(canvas, CameraHandler.getNumCamerasPredicted(), currentCameraPos, networkTypeState, smartModeEnabled && !smartModeNewLocationFound && smartModeVisitCountMinCameras>0, loadingDB, trafficImage!=null);
				loadImage.showNextImage(canvas,paint2, haveTab, haveStreak, maxX, maxY);
			}
			// Icons show while the UI is revealed, or always outside tracking mode.
			if(trafficUI.showUI() || !inTrackingTab){
				paint2.setAlpha(255);				
				if(inTrackingTab && trafficUI.showUI()){
					if(enableTTS || alert.getSoundStatus())
						canvas.drawBitmap(maudioon,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.MIN_Y , paint2);
					else
						canvas.drawBitmap(maudioofff,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.MIN_Y, paint2);						
					if(showCamerasAlways)
						canvas.drawBitmap(msmarton,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.SMART_ICON_Y , paint2);	
					else
						canvas.drawBitmap(msmartoff,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.SMART_ICON_Y , paint2);
					if(POI.inCanada(whichPOI)){
						if(realEstateModeEnabledFlag)
							canvas.drawBitmap(mrealestate,TrafficUI.MAX_X-2*TrafficUI.VOLUME_ICON_X-1,TrafficUI.SMART_ICON_Y , paint2);	
						else
							canvas.drawBitmap(mrealestateoff,TrafficUI.MAX_X-2*TrafficUI.VOLUME_ICON_X-1,TrafficUI.SMART_ICON_Y , paint2);	
					}
					canvas.drawBitmap(mtrackingon,TrafficUI.BOX_X[0]+TrafficUI.BOX_SPACING,TrafficUI.BOX_Y[0] , paint2);	
				}
				canvas.drawBitmap(maugmentedon,TrafficUI.BOX_X[1],TrafficUI.BOX_Y[1] , paint2);	
				if(inTrackingTab && (Intent1.isOEM)){
					paint.setColor(Color.RED);
					canvas.drawBitmap(mPhantom1, phantom.getAddIconX(maxX,maxY,1), phantom.getAddIconY(maxX,maxY,1), paint2);	
					phantom.showAddPOI(canvas, paint, maxX, maxY, 1);
					canvas.drawBitmap(mPhantom2, phantom.getAddIconX(maxX,maxY,2), phantom.getAddIconY(maxX,maxY,2), paint2);	
					phantom.showAddPOI(canvas, paint, maxX, maxY, 2);
					canvas.drawBitmap(mPhantom3, phantom.getAddIconX(maxX,maxY,3), phantom.getAddIconY(maxX,maxY,3), paint2);
					phantom.showAddPOI(canvas, paint, maxX, maxY, 3);
					paint.setTextSize(16);
				}

				
			}

			
			paint.setColor(Color.GREEN);
			// Smart mode bars: one bar while it is on, two until a new location is found, four
			// while a visit minimum is active.
			if(smartModeEnabled && inTrackingTab && showRadarTracking){
				canvas.drawRect(mTextBounds1, paint);
				if(!smartModeNewLocationFound){
					canvas.drawRect(mTextBounds2, paint);
					if(smartModeVisitCountMinCameras>0){
						canvas.drawRect(mTextBounds3, paint);
						canvas.drawRect(mTextBounds4, paint);
					}
				}
			}
			
			if(inTrackingTab){
				if(smartModeEnabled && autoCompassMode)
					status+=" Auto/Radar On";
				else if(autoCompassMode)
					status+=" Auto Mode:Radar On";
				else
					status+=" Auto Mode";
			}else{
				canvas.drawBitmap(mtrackingoff,TrafficUI.BOX_X[0]+TrafficUI.BOX_SPACING,TrafficUI.BOX_Y[0] , paint2);	
				status+=" Manual Mode";
			}
			status+=networkType;
			if(userInfo.userPremium)
				status+=alum.getStatus();
			status+=" "+df.format(currentBearing);
			paint.setColor(Color.WHITE);
			if(showRadarTracking)
				canvas.drawText(status,0,TrafficUI.MAX_Y-TrafficUI.BOX_Y_OFFSET+6,paint);
			// The radar is drawn only in tracking mode, not zoomed out, with the UI hidden.
			// Heading is north-up in dual view or with the map showing, the GPS bearing from the
			// second fix on, and the compass before that.
			if(inTrackingTab && !mapZoomOut && !trafficUI.showUI()){
				boolean doneNorth=false;
				float mHeading=0;
				if(numGPSSamples<2)
					phantom.computeClosestPOIs2(currentLat, currentLon);
				if(dualView || showMapsAlways || mapShowing){
					mHeading=0;
					doneNorth=true;
				}else if(numGPSSamples>=2){
					mHeading=(float) (currentBearing);
				}else
					mHeading=mOrientation;

				// Centre at radarWidth/2 on both axes, radius radarWidth/2 - 8.
				trafficRadar.drawRadar(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, mOrientation, (float)(currentBearing),mHeading, doneNorth,PhantomAlert.useMetric, accuracyGPS, statusGPS, numGPSSamples);
				// getNextClosest steps through the NumClosest POIs.
				for(int i=0;i<phantom.NumClosest();i++){
					int id=phantom.getNextClosest();
					trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, phantom.GetPOILat(id), phantom.GetPOILon(id), phantom.GetPOIType(id), mHeading, smartModeEnabled?phantom.GetVisitCount(id):0, smartModeVisitCountMinPhantom,PhantomAlert.useMetric, false, false);
				}
				if(inTrackingTab && POI.inCanada(whichPOI) && realEstateModeEnabled() && realEstateHandler.alertsLoaded){
					for(int i=0;i<RealEstateHandler.validNumCameraPredictID;i++){
						int id=RealEstateHandler.cameraPredictions[i];
						// The current listing is drawn as POI_REALESTATE with its bearing, the
						// others as POI_REALESTATE2.
						if(id==realEstateHandler.getCurrentID())
							trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, realEstateHandler.GetLatForCamera(id), realEstateHandler.GetLonForCamera(id), POI.POI_REALESTATE, mHeading, 0, 0, PhantomAlert.useMetric, true, showCamBearing);
						else
							trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, realEstateHandler.GetLatForCamera(id), realEstateHandler.GetLonForCamera(id), POI.POI_REALESTATE2, mHeading, 0, 0, PhantomAlert.useMetric, true, false);
					}
				}
				if(inTrackingTab && whichPOI==POI.SELECT_POI_TORONTO && specialALK.thresholdAlert>0 && specialALK.restLoaded){
					for(int i=0;i<specialALK.numRestCamsToCompute;i++){
						int id=SpecialALK.restPredictions[i];
						// Closed restaurants are drawn as POI_REST2.
						trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, specialALK.GetLatForCamera(id), specialALK.GetLonForCamera(id), SpecialALK.restIsClosed[id]?POI.POI_REST2:POI.POI_REST, mHeading, 0, 0, PhantomAlert.useMetric, true, false);
					}
				}
			
				int curID=CameraHandler.getCurrentID();
				// Only a valid current camera index gets a blip.
				if(curID>=0 && curID<CameraHandler.NumCamerasAdded())
					trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, CameraHandler.GetLatForCamera(curID), CameraHandler.GetLonForCamera(curID), POI.POI_TRAFFICCAM, mHeading, 0, 0, PhantomAlert.useMetric, true, showCamBearing);

				trafficRadar.drawSweep(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8);
			}else if(!trafficUI.showUI())
				trafficRadar.drawCenter(canvas, radarWidth/2, radarWidth/2);
			if(mapZoomOut)			
				trafficRadar.drawCenter(canvas, radarWidth/2-mapZoomOutX, radarWidth/2-mapZoomOutY);
			// Scrolling lines are drawn only while the UI is hidden.
			if(!trafficUI.showUI()){
				paint.setStrokeWidth(2);
				paint.setTextSize(30);
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
			
				scrollOnce.scrollName(statusMessageX, statusMessageY+6*TrafficUI.TEXT_SPACING+3, canvas, paint);
				// A new bottom message restarts its scroll in red.
				if(statusMessageBottom.length()>0 && !scrollStatusBottom.scrollMessageSame(statusMessageBottom))
					scrollStatusBottom.showScrollingNameStart(statusMessageBottom, Color.RED);
				scrollStatusBottom.scrollName(statusMessageX, TrafficUI.MAX_Y-TrafficUI.STATUS_HEIGHT-TrafficUI.TEXT_SPACING, canvas, paint);

				// A changed statusMessage restarts the scroll. Otherwise it continues at a y
				// chosen per layout: a landscape streak uses 25 on the first buffer and 470 on the
				// second.
				if(!scrollContinuous.scrollMessageSame(statusMessage)){
					scrollContinuous.showScrollingNameStart(statusMessage, Color.BLACK);
				}else{
					int x=320;
					boolean currentTabOrStreakIsFirst = bufferManagement.isCurrentBufferFirst();
					if(trafficImage!=null)
						currentTabOrStreakIsFirst=TrafficImage.isFirst();
					if(haveTab)
						x=400;
					int y;
					if(haveLargeVerticalArea){
						if(haveStreak){
							if(originalLandscape){
								if(currentTabOrStreakIsFirst)
									y=25;
								else
									y=470;
							}else
								y=390;
						}else{
							y=500;
						}
					}else
						y=statusMessageY+2*TrafficUI.TEXT_SPACING+3;
					if(haveTab){
						if(originalLandscape){
							if(currentTabOrStreakIsFirst)
								y=25;
							else
								y=580;
						}else
							y=506;
					}
					// the streak/tab offset is only used in the original landscape layout
					scrollContinuous.scrollName((haveStreak || haveTab) && originalLandscape?x:statusMessageX,y, canvas, paint);

				}
			}	
		}

	}
}
