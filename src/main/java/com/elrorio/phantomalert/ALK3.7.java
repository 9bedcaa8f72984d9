package com.elrorio.phantomalert;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.SensorListener;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

import java.io.File;
import java.io.IOException;

public class ALK3 extends MapActivity implements SensorListener,
		LocationListener, TextToSpeech.OnInitListener {

	public static double currentLat;
	public static double currentLon;


	private static WebView wv;
	private static WebView wvFast2;

	
	private static boolean inMonitorTab = false;
	private static boolean inTrackingTab = false;

	private static String statusMessage = "";

	public static int closestCameraID = -1;

	public static int whichPOI = POI.SELECT_POI_TORONTO;

	public static boolean loadingDB = false;
	public static boolean inFast2Mode = false;

	static int RECT_HEIGHT;

	static boolean originalLandscapeDual = false;

	File fPhantom;
	public Phantom phantom = new Phantom(this);
	private UserInfo userInfo = new UserInfo();

	ScrollLine scrollOnce;
	ScrollLine scrollContinuous;
	ScrollLine scrollStatusBottom;
	int statusMessageX = 0, statusMessageY = 0;
	private int radarWidth = 320, radarWidthStart = 320;

	private boolean realEstateModeEnabledFlag = false;
	private int smartModeVisitCountMinCameras = 0;

	String statusMessageBottom = "";

	Speed speed;

	private int lastRegion = POI.REGION1;

	private boolean haveDroid = false;
	private boolean dualView = false;

	RealEstateHandler realEstateHandler = new RealEstateHandler();
	SpecialALK specialALK = new SpecialALK();

	bufferManagement bufferManagement = new bufferManagement();

	public CameraHandler CameraHandler = new CameraHandler();

	TrafficRadar trafficRadar = new TrafficRadar();

	private int currentDirection = 1;

	private boolean needToAutoStart = false;

	double currentBearing = 0;

	int numGPSSamples = 0;

	PhantomAlertIO mphantomAlertIO = new PhantomAlertIO();
	public MapView mvMap;

	String networkType = "";
	int networkTypeState = -1;

	private boolean changeTraffic = false;

	int maxY = 320, maxX= 480;

	DrawOnTop mDraw;
	TrafficImage trafficImage = null;
	boolean originalLandscapeNotDroid = false;
	boolean originalLandscape = false, haveStreak = false, haveTab = false;
	boolean highDensity = false;
	private boolean onlyMap = false;
	private boolean haveXoom = false;

	private Rect mTextBounds1 = null;
	private Rect mTextBounds2 = null;
	private Rect mTextBounds3 = null;
	private Rect mTextBounds4 = null;


	Bitmap maudio;

	TrafficUI trafficUI;

	void augmentedViews()
	{
		// No closest camera known yet: find it and predict the cameras first.
		if ( closestCameraID == -1 )
		{
		    showClosestCamera(true, false);
			// With fewer than two GPS samples, -99999.0 is passed in place of the bearing.
			CameraHandler.PredictCameras(false, currentDirection, closestCameraID,
					smartModeVisitCountMinCameras, currentLat, currentLon,
					numGPSSamples >= 2 ? currentBearing :  -99999.0);
		}

		Intent i = new Intent(Intent1.intentAugmented);

		i.putExtra("location", whichPOI);
		i.putExtra("lat", currentLat);
		i.putExtra("lon", currentLon);

		// Otherwise restFlag is not put in the intent at all.
		if (whichPOI == POI.SELECT_POI_TORONTO && specialALK.thresholdAlert > 0)
			i.putExtra("restFlag", 2);

		// Parsed as (mode || threshold) && inCanada. It gives 2 only for Canadian areas, otherwise
		// 1.
		i.putExtra("cameraFlag", (realEstateModeEnabledFlag || realEstateHandler.thresholdAlert > 0) && POI.inCanada(whichPOI) ? 2 : 1);

		// Set before the activity starts so the flag is already in place when it runs.
		inMonitorTab = true;

		startActivity(i);

	}

    void loadNewPhantom(){

        if(userInfo.isUserPremium() || Intent1.isOEM){

            // A coordinate within 1 degree of zero counts as no fix, so 0.0 before the first GPS
            // update fails. For example, 43.6/-79.4 passes and 0.5/-79.4 falls back.
            if(Math.abs(currentLat)>1 && Math.abs(currentLon)>1){
                PhantomAlert.centerLat = currentLat;
                PhantomAlert.centerLon = currentLon;
            }else{
                // Fall back to the center of the selected camera city
                PhantomAlert.centerLat = POI.getLatForCurrentCameraCity(whichPOI);
                PhantomAlert.centerLon = POI.getLonForCurrentCameraCity(whichPOI);
            }


            try {
                // This is stamped before reading, so it changes even when the read fails or
                // throws.
                PhantomAlert.datedLastLoadedPhantomData = PhantomAlert.date;
                if(!phantom.readPhantom(whichPOI, fPhantom, userInfo.isUserPremium(), PhantomAlert.phantomCode, PhantomAlert.centerLat, PhantomAlert.centerLon, PhantomAlert.radius, PhantomAlert.useMetric, PhantomAlert.distanceTolerances)) {
                    //Loading the Phantom data failed.
                    statusMessage = "Data connection problem - try again";
                    speakMessage("You must have a stable internet connection to load the Phantom data. Please try again.");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            // This runs even after a failed read or an IOException, saving whatever the static
            // Phantom arrays hold.
            mphantomAlertIO.savePhantomToFile(Phantom.phantomLat, Phantom.phantomLon, Phantom.phantomDescription, Phantom.phantomVisitCount, phantom.numPhantom);
        }
    }

    void LoadPhantomDB(boolean createNew) {

        if(createNew)
            loadNewPhantom();
        else{ //try reading in from local file
            // The local file is tried first; the network load happens only if it fails.
            if(!phantom.readPhantomFromLocalFile()){
                loadNewPhantom();
            }
        }

        // Runs after either load path, so deleted POIs apply to fresh and cached data alike.
        phantom.loadDeletedPOIs();

    }

	private boolean checkNetworkOK() {

		ConnectivityManager connMgr = (ConnectivityManager)  getSystemService (Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		return networkInfo != null && networkInfo.isConnected();
	}

	private void checkUsingWifi() {
		ConnectivityManager connMgr = (ConnectivityManager)  getSystemService (Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if(networkInfo!=null){
			// The subtype name gets a leading space, so comparisons use " UMTS" and the like.
			// States: 0 no network, 1 GPRS, 2 EDGE, 3 UMTS/HSDPA/HSPA, 5 WIFI and any unknown
			// subtype.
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

		// The background thread reads this field, not the parameter, so a later readDB call can
		// change what a pending load sees.
		changeTraffic = changeTrafficCameras;

		if(firstTime){

			if(Math.abs(currentLat)>1 && Math.abs(currentLon)>1){

				whichPOI = POI.findClosest(currentLat, currentLon);

				// useMetric is only ever switched on here, never back off.
				if(POI.inCanada(whichPOI))
					PhantomAlert.useMetric = true;

				scrollOnce.showScrollingNameStart("Closest Area Detected for Traffic Cameras: "+ POI.locationString(whichPOI),  Color.RED);
				lastRegion =POI.locationRegion(whichPOI);
			}

			// Uses whichPOI after it may have just been replaced by the closest area.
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

		// The dialog cannot be cancelled by the user; only the loader thread dismisses it.
		pd1 = ProgressDialog.show(ALK3.this, "Please wait for the databases to load.",  " For the very first time, this takes up to 1-2 minutes. Future start-ups will take only a few seconds. Change the location for the traffic cameras via menu->settings->Local Area of Interest. Load new PhantomAlerts via menu->Reload Phantom DB. The auto-tracking mode is for driving, the AR view is when NOT driving.", true, false);

		new Thread(new Runnable()

		{

			@Override
			public void run()

			{

				// The camera DB loads before the Phantom DB, and loadingDB is cleared only after
				// both finish.
				ALK3.this.LoadCameraDB(changeTraffic);

				ALK3.this.LoadPhantomDB(false);

				loadingDB = false;

				if(pd1.isShowing() && pd1 != null)
					pd1.dismiss();

			}

		}).start();

	}

	private ProgressDialog pd1 ;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// While loading, rotation skips the relayout and keeps the previous layout values.
		if(!loadingDB){
			processView(false);
			mDraw.invalidate();
		}
	}

	void processView(boolean onlyMap) {

		// The orientation is read before the lock below is requested, so the layout follows the
		// current orientation.
		int orient = getResources().getConfiguration().orientation;
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))	.getDefaultDisplay();
		maxY = display.getHeight();
		maxX = display.getWidth();

		if(!originalLandscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // require port.
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Device checks run in order Xoom, Streak, Tab, default. Landscape has no haveXoom branch.
		if (orient == Configuration.ORIENTATION_PORTRAIT) { // portrait
			if(haveXoom){
				trafficUI = new TrafficUI(800,1024,false,true, highDensity);
				trafficImage = (POI.weirdURL(whichPOI)) ? null : new TrafficImage(600,480,false, true, true, maudio);
				speed.setTab(true);
				radarWidth = radarWidthStart;
				trafficRadar.xOffset = 240;
				trafficRadar.yOffset = 720;
			}else if(haveStreak){
				// The 854-pixel layout is used only when maxY exceeds 850. The radar offset is
				// then 400+67=467 (or 400+40=440 at 800).
				trafficUI = new TrafficUI(480, (maxY > 850 ? 854 : 800), true, false, highDensity);  
				trafficImage = (POI.weirdURL(whichPOI)) ? null : new TrafficImage(480,400,false, false, false, maudio);
				speed.setStreak(true, maxX);
				radarWidth = radarWidthStart;
				trafficRadar.xOffset = 80;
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
				// The default branches leave trafficImage unchanged.
				trafficUI = new TrafficUI(320,480,false,false, highDensity);
				radarWidth = radarWidthStart;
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

				// The portrait dual view narrows the radar to 240.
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
					// With radarWidthStart 320 this gives 310.
					radarWidth = radarWidthStart - 10;
				} else {
					// Landscape dual view needs a display wider than 500 pixels.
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


		trafficUI.setMenuNotInView();
		trafficUI.resetModes();


		// Modes were just reset, so tracking mode must be turned back on here.
		if (inTrackingTab)
			trafficUI.setModeOn(0);

		statusMessageX = trafficUI.getStatusMessageX();
		// Streak and Tab use fixed positions. Otherwise the Droid offset is applied first, and
		// portrait dual view then overrides it with 10.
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

		// orient == 0 is Configuration.ORIENTATION_UNDEFINED.
		scrollOnce = new ScrollLine(true, (maxX > 500 || orient == 0), haveStreak || haveTab);  
		scrollContinuous = new ScrollLine(false, maxX > 500 || orient == 0, haveStreak || haveTab);

		scrollStatusBottom = new ScrollLine(true, false, haveStreak || haveTab);

		// Four equal boxes sit right-aligned along the bottom edge, each ending one pixel before
		// the next. With MAX_X 480 and RECT_WIDTH 60 they span 240-299, 300-359, 360-419 and
		// 420-480.
		mTextBounds1 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH*4, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X-CamPreview.RECT_WIDTH*3-1, TrafficUI.MAX_Y);
		mTextBounds2 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH*3, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X-CamPreview.RECT_WIDTH*2-1, TrafficUI.MAX_Y);
		mTextBounds3 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH*2, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X-CamPreview.RECT_WIDTH-1, TrafficUI.MAX_Y);
		mTextBounds4 = new Rect(TrafficUI.MAX_X-CamPreview.RECT_WIDTH, TrafficUI.MAX_Y-RECT_HEIGHT, TrafficUI.MAX_X, TrafficUI.MAX_Y);
	}

	void resetFastBuffers(){
		inFast2Mode = false;

		if((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap  && (whichPOI != POI.SELECT_POI_NO_CAMERAS)))
			wv.setVisibility(View.VISIBLE);   //Show the original buffers
		bufferManagement.setCurrentBufferFirst();
		if(!dualView)
			mvMap.setVisibility(View.INVISIBLE);

		// Parsed as (!haveStreak && !haveTab) || !originalLandscape.
		if(!haveStreak && !haveTab || !originalLandscape)
			wvFast2.setVisibility(View.INVISIBLE);

		if (trafficImage != null)
			trafficImage.reset();
	}

	void showQuickHelp(String msg){

		new AlertDialog.Builder(ALK3.this)

		.setTitle("Quick Help Guide")

		.setMessage(msg)

		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Auto-start waits until the user presses OK.
				needToAutoStart = true;
			}
		}).show(); //turn on after dialog returned
	}
}
