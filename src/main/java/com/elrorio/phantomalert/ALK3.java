package com.elrorio.phantomalert;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.tts.TTS;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Map activity that also receives compass, location and text-to-speech callbacks. Most of its
 * state is static, so it is shared by every instance of the activity.
 */
public class ALK3 extends MapActivity implements SensorListener, LocationListener, TextToSpeech.OnInitListener
{
	private boolean onlyMap=false;
   	public static final int EXIT_ID = Menu.FIRST;
	// For Text-to-Speech callback
	private static final int MY_DATA_CHECK_CODE = 5678;
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------	------
	// Menu items
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------	------
    public static final int NOTFOUND=-1;
    /**
     * Menu item IDs all hang off SET_SETTINGS (100). DELETE_DB is 101, the settings entries run
     * 105 to 124, and the IDs built on SET_HELP (111) run 130 to 137. Changing a base moves every
     * ID derived from it, and no two items may end up with the same ID.
     */
    public static final int SET_SETTINGS = NOTFOUND+1 + 99;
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
    /**
     * SET_HELP + 20 is 131, so SET_TTS, defined as this plus 2, is 133.
     */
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
	private static boolean inMapsTab=false;				// maps tab
	private static boolean inTrackingTab=false;			// tracking/map tab

	private static String statusMessage="";

	public static int closestCameraID= NOTFOUND;		// CameraID of our closest active camera
	public static int predictedCameraID = 0;			// Camera ID of next predicted camera
	public static int SHOWCLOSEST = 1;
	public static int SHOWFAV = 2;
	public static int whichPOI=POI.SELECT_POI_TORONTO;
	public static int showFavOrClosest=SHOWCLOSEST;

	private static float GPS_UPDATE_FREQUENCY = 25.0f;

	public static double currentLat,currentLon;
	static double accuracyGPS;							// current GPS accuracy

	// Location of the POI currently being tracked
	private static double latPOI, lonPOI;
	private static int waypointPOI;
	private static View mView;

	public static boolean autoCompassMode=true;
	public static boolean autoStartMode=true;
	public static boolean licenseAcceptedByUser=false;
	public static boolean loadingDB=false;				// in the middle of loading DB flag
	public static boolean needToReOpenDB=false;
	public static boolean needToReOpenSettingsDB=false;
	public static boolean inFast2Mode=false;
	private static WebView wv,wvFast2;
	public static int trialExpirationDate=1;

	private static double MILES_PER_KM = 0.621371192;
	private static float YARDS_PER_KM = 1093.6133f;
	private static int locationCounter = 1;

	private static int lastPOI = NOTFOUND;
	private static int MAX_POIS_SAVED = 5;
	/**
	 * Holds one entry per saved POI, the same size as pois.
	 */
	private static double[] lastPOIDistance = new double[MAX_POIS_SAVED];
	
	static int statusGPS=0;

	/**
	 * Delays in milliseconds, used with Handler.postDelayed. Normal cycling starts at 6000 ms.
	 */
	private static int TIMER_WAIT_PERIOD = 6000;
	private static int MIN_TIMER_WAIT_PERIOD = 3000;
	private static int MAX_TIMER_WAIT_PERIOD = 10000;
	private static int TIMER_WAIT_INCREMENT = 1000;
	private static int TIMER_WAIT_PERIOD_WALKING = 8000;

	private static int checkForLocationChange = 1;
	/**
	 * In emulation mode the location refresh runs only when the counter reaches this value. The
	 * counter restarts at 1, so the refresh happens once every 9 runs.
	 */
	private static int SECONDS_CHECK_LOCATION_CHANGE = 10;

	private static boolean emulationMode = false;
	private static boolean terminateFlag = false;
	// Swipe stuff
    private static int numMoveActions=0;
    private static int MUM_MOVE_ACTIONS_FOR_SWIPE=1;
	private static int initialX,initialY;
	private static int MIN_SWIPE_TRAVEL=80;
	private static int NO_SWIPE=0, SWIPE_UP=1,SWIPE_DOWN=2,SWIPE_LEFT=3,SWIPE_RIGHT=4;

	private static int[] nextStateMaps;

	private static boolean enableTTS;			// enable Text-to-Speech API support
	static int MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS;
	static int POI_SPEECH_RED_LIGHT_CAMERA;
	static int POI_SPEECH_SPEED_TRAP;
	static int POI_SPEECH_SPEED_CAMERA;


	public static final String[] whichPOIString;
	public static final int[] whichPOICode;
	public static final int[] whichPOICodePhantom;

	static int RECT_HEIGHT;
	static int RECT_HEIGHT2;
	
	static 	boolean originalLandscapeDual;
	private static boolean initMapsOK;

	private AdView adView;

	private static LocationManager locationManagerInfo;
	Alert alert;
	public CameraDB cameraDB;
	double currentLatPOI, currentLonPOI;
	ProgressDialog dialog, mProgressDialog;
	File fCustom, fFlorida, fPhantom;
	boolean force;
	private int lastDisplayedCameraID;
	LoadImage loadImage;
	DrawOnTop mDraw;
	public MyLocationOverlay mMyLocationOverlay;
	float mOrientation;
	Bitmap mPhantom1, mPhantom2, mPhantom3, mTrafficCam;
	private boolean mNetworkAvailable;
	private SensorManager mSensorManager;
	private int sensorCompassStatus;
	Speed speed;
	Bitmap maudio, maudiooff, maudioon, maugmentedon, maudioofff;
	Bitmap micon;
	Bitmap mradaron, mradaroff, mreal2, mrealestate, mrealestateoff, msmarton, msmartoff;
	Bitmap mtrackingoff, mtrackingon;
	public MapView mvMap;
	ScrollLine scrollContinuous, scrollOnce, scrollStatusBottom;
	TrafficUI trafficUI;
	private int mYear;
    private int mMonth;
    private int mDate;
    private ProgressDialog pd1;
    private String redesc;
    private String remls;
    private String reurl;
    GoogleAnalyticsTracker tracker;
    NotificationManager mNotificationManager;
	private MapController mc;

	private boolean DemoREModeEnabled = false;

	private int backgroundTrafficThreshold=0;
	public Phantom phantom = new Phantom(this);
	private UserInfo userInfo = new UserInfo();
	// Status message that we'll display
	
	int statusMessageX=0,statusMessageY=0;
	// Decimal format for displaying distances
	DecimalFormat df = new DecimalFormat("0");
	// Decimal format for displaying finer precision distances
	DecimalFormat df2 = new DecimalFormat("0.0");
	int oldScreenTimeOut = 600000;
	boolean disableScreenTimeOut = true;
	boolean forceMaxBrightness = true;
	int storedScreenTimeOut = 600000;
	
	private int radarWidth=320, radarWidthStart=320;

	private boolean showCamBearing = true;
	private boolean realEstateModeEnabledFlag = false;
	private boolean smartModeEnabled = false;
	private boolean smartModeNewLocationFound = false;
	private int smartModeVisitCountMinCameras=0;
	private int smartModeVisitCountMinPhantom=0;

	private int SMART_MODE_RATIO = 4;
	
	String statusMessageBottom="";	
	
	private int lastVersionCode = 0;
	private boolean checkLocation = false;
	private int lastRegion = POI.REGION1;
	private int lastLocation = POI.SELECT_POI_TORONTO;
	private boolean loadOnlyOneCity = true;
	private boolean showBM = true;
	private boolean showCamerasAlways = true;
	private boolean showMapsAlways = false;
	private boolean haveDroid = false;
	private boolean dualView = false;
	private int savedDate = 0;
	
	Context mcontext = this;
	QuickToast quickToast = new QuickToast();
    
    boolean smartAlerts = false;
    RealEstateHandler realEstateHandler = new RealEstateHandler();
    
    SpecialALK specialALK = new SpecialALK();					
    
    boolean haveSpeech = false;
    Vibrator vibrate = null;
    
    boolean runBackground=false;
    
    bufferManagement bufferManagement = new bufferManagement();
    
    public CameraHandler CameraHandler = new CameraHandler();
    /**
     * Checked on every timer run. If the app runs in the background and this file is absent,
     * auto-compass tracking stops.
     */
    File fPhantom1 = new File(Environment.getDataDirectory()+Intent1.phantomRunBackgroundActive);
    TrafficRadar trafficRadar = new TrafficRadar();
    boolean showRadarTracking = false;
    private int currentDirection = 1;
    int savedWhichDirection = 1;
    boolean autoUnlock = false;
   	private boolean loadTrafficLandOnStartup = true;											 
    String restInfo = "";
    ALUM alum = new ALUM();

	private boolean inBackground=false;
	private boolean needToAutoStart=false;

	private boolean firstTime=true;					

	private int currentPOI=0;
	private int pois[] = new int[MAX_POIS_SAVED];
	private int idMLS = NOTFOUND;

	int currentCamIDRE = 0;

	private boolean inAutoCompassMode=false;

	private int POIType=0;
	double oldLat = 0;
	double oldLon = 0;
	double currentBearing = 0;
	int numGPSSamples = 0;
	int currentCamID=0;
	private boolean showRealEstate=false;
	private int numTimesPlayedPOIAlert=0;
	
	int MAX_PROGRESS = 100;
	
	// Periodic background task, rescheduled on every run
	private Handler mHandler = new Handler();
	private int timer_wait_period = TIMER_WAIT_PERIOD;
	
	private boolean playTTSOrAudio=false;
	private int test2=0;
	/**
	 * Runs once per timer tick. At most one branch of the long else-if chain below fires per run,
	 * and the data refresh has first priority.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() 
		{
			// The location is saved before getCurrentLocation updates it, so determineDirection
			// compares the previous position with the new one.
			double tempLat=0,tempLon=0;
			tempLat = currentLat;
			tempLon = currentLon;
			int direction = 0;
			trafficUI.updateCountUI();
			if( inTrackingTab)
			{
				if( emulationMode)
				{
					if( (++checkForLocationChange)>=SECONDS_CHECK_LOCATION_CHANGE)
					{
						getCurrentLocation(locationManagerInfo);// get GPS right away
						closestCameraID = CameraHandler.FindClosestCamera(currentLat, currentLon);
						showCamera( closestCameraID,0);
						checkForLocationChange=1;
					    processPOI(false);
						direction = CameraHandler.determineDirection( tempLat, tempLon, currentLat, currentLon);
						boolean reload = false;
							
						// Prediction is redone when a direction is known or when nothing is
						// predicted yet. reload is true only when the direction has not changed
						// since the last pass.
						if( direction>0||CameraHandler.getNumCamerasPredicted()==0)
						{				
							if( direction==currentDirection)
								reload=true;
							else
								reload=false;
							if( direction!=currentDirection)
								currentDirection=direction;
							showClosestCamera( inTrackingTab,false);
							// The bearing is passed only after at least 2 GPS samples. Before
							// that, -99999.0 is sent to mean "no bearing".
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
			if( inTrackingTab&&inAutoCompassMode)
			{
				getCurrentLocation(locationManagerInfo);// get GPS right away
				// Whole-number format, so a spoken distance is rounded, for example 273.4 yards
				// becomes "273".
				DecimalFormat df = new DecimalFormat("0");
				// Distance is in km. For example, 0.25 km is spoken as 250 meters, or as 273 yards
				// (0.25 * 1093.6133).
				double distance =  GeoUtils.distanceKm(latPOI,lonPOI,currentLat,currentLon);		// yields km
				if( runBackground&&(!fPhantom1.exists()))
				{
					inAutoCompassMode=false;	// end the auto stuff if we're in an end running state
				}
				else
				if( playTTSOrAudio)
				{
					if( PhantomAlert.useMetric)
					{
						distance*= 1000;		// meters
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
					if( PhantomAlert.useTTSForALerts() )
					{
						alert.playRadarSound1( distance, POIType, PhantomAlert.useMetric);	
						speakMessageInterrupt( POI.POINames[POIType]);	
					}
					else
					{
						// A poiNumTimeToPlayAlert of 0 means no limit. Otherwise the alert stops
						// once numTimesPlayedPOIAlert reaches it.
						if( (PhantomAlert.poiNumTimeToPlayAlert ==0)||
							(numTimesPlayedPOIAlert<PhantomAlert.poiNumTimeToPlayAlert) )
						{
							int stat = alert.playRadarSound( distance, POIType, PhantomAlert.useMetric);	
							// Status 1 counts as played. Status 2 plays nothing more and is not
							// counted. Any other status falls back to the alternate sound plus the
							// spoken POI name, which is counted.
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
					playTTSOrAudio=true;
				}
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
			// Refreshes only when no load is in progress, the user is premium or OEM, and the data
			// is either out of range for the current position or stale.
			if( (!loadingDB)&&
				(userInfo.isUserPremium() || Intent1.isOEM)&&
					(PhantomAlert.checkDistanceForDataOutOfRange( currentLat, currentLon) ||
					 PhantomAlert.checkForStaleData() ) )
			{
				// Update data
				speakMessage("Refreshing your Phantom Alert P O I data.");
				loadPhantomData( "");
			}
			else			
			if( loadTrafficLandOnStartup )
			{
				// The flag is cleared before the onlyMap and no-cameras check, so the startup
				// TrafficLand load is attempted at most once either way.
				loadTrafficLandOnStartup = false;
				if( (!onlyMap)&&(whichPOI!=POI.SELECT_POI_NO_CAMERAS) )
					reloadTrafficLand();
			}
			else
			if( needToAutoStart &&(!loadingDB))
			{
				initProcessTrackingTab();
			}
			else
			if( inTrackingTab&&alum.checkTriggerCall( currentLat, currentLon))
			{
				// The voice prompt waits while a POI speech prompt is pending. lookingForCallHome
				// marks the pending recognition as the call-home answer.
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
				// "still loading" toast.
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
				// In demo background mode, fixed demo coordinates replace the current location
				// here and below.
				if(realEstateHandler.showLoadingState( demoBackground?43.859617:currentLat,demoBackground?-79.34929543:currentLon))
					quickToast.showToast(getApplicationContext(), "Loading Real Estate Data");
				
				if(realEstateHandler.showLoadingState3())
					quickToast.showToast(getApplicationContext(), "Still Waiting for Real Estate Info");
				else
				if( realEstateHandler.showLoadingState2())
					quickToast.showToast(getApplicationContext(), "Parsing Real Estate Info");
				
				realEstateHandler.getNextRealEstateData( demoBackground?43.859617:currentLat,demoBackground?-79.34929543:currentLon,true);
			}
			else
			if( (!initMapsOK)&&trafficImage!=null)
				TrafficImage.setNoMap();
			// In demo background mode the demo route runs every 4th tick, but not while
			// auto-compass tracking is active.
			if( (++test2)>=4&&demoBackground)
			{
				test2=0;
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
			// While tracking in auto-compass mode the task reposts every 4000 ms (8000 / 2),
			// whatever terminateFlag is. Otherwise it stops only once terminateFlag is set.
			if( inTrackingTab&&inAutoCompassMode)
					mHandler.postDelayed(this, TIMER_WAIT_PERIOD_WALKING/2);
			else
			if( !terminateFlag )
				mHandler.postDelayed(this, timer_wait_period);
			
			// These run after rescheduling, so the next tick is already queued when they execute.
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

	private TextToSpeech mTts = null;
	
	private int numPredictedImagesShown = 0;
    private String cameraNameInBackBuffer="";
    private boolean mapShowing=false;
    private boolean mapZoomOut=false;
    private int mapZoomOutX=0,mapZoomOutY=0;
    
	int currentCameraPos=0;
	boolean inSpeech=false, lookingForCallHome=false, demoBackground=false;
	
	int waitingPOISpeech=NOTFOUND;
	boolean waitingPOISpeechStart=false;
	
	
	PhantomAdded phantomAdded = new PhantomAdded();
	PhantomAlertIO mphantomAlertIO = new PhantomAlertIO();
	String networkType="";
	int networkTypeState=NOTFOUND;
	private boolean changeTraffic=false;
	int maxY = 320;
	int maxX = 480;
	
	TrafficImage trafficImage = null;

	private String quickHelp2 = "\n\nIn automatic tracking mode, up to 10 cameras ahead in your predicted direction of travel around your current location will be displayed. The images will change automatically every few seconds.\n\nChange time between traffic camera images via menu-settings->Inter-Image time for Auto-Tracking.\nTapping on the screen will display several icons/options for a few seconds.\n  There are a couple of key icons:\n    - audio on/off toggle\n    - show traffic cameras always mode on/off toggle\nYou can stop this automated mode by touching on the PhantomAlerts icon at any time.";
	private String quickHelp3 = "\n\n In Augmented Reality Traffic View, you can move the phone around you to see traffic camera locations around you.\n Touch any of the green blips to see the camera view for the specific camera.\n You can touch the green compass/circle to freeze the display (it turns red when frozen).\n   Touch again to unfreeze the display.\n   For Digital Metawatch support, enable speed alerts (menu->settings->Speed to alert at)\n Press the back button to return.";
}
