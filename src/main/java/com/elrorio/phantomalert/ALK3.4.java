package com.elrorio.phantomalert;
import android.content.Intent;
import android.hardware.SensorListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import com.google.android.maps.MapActivity;
import java.text.DecimalFormat;

public class ALK3 extends MapActivity implements SensorListener, LocationListener,
		TextToSpeech.OnInitListener {

	/**
	 * Shared by all POI sources: the last POI found, or the current position when none was found.
	 */
	private static double latPOI;
	private static double lonPOI;
	private static int waypointPOI;

	static int statusGPS = 0;
	private static boolean inTrackingTab = false;
	private static LocationManager locationManagerInfo;
	private static String statusMessage = "";
	private static boolean terminateFlag = false;

	public static double currentLat;
	public static double currentLon;
	static double accuracyGPS;
	public static int closestCameraID = -1;
	public static int whichPOI = POI.SELECT_POI_TORONTO;

	public static boolean autoCompassMode = true;
	public static boolean loadingDB = false;
	public static boolean needToReOpenDB = false;
	/**
	 * Distances come in kilometres; 10 km * 0.621371192 prints as 6.2 with df2.
	 */
	private static double MILES_PER_KM = 0.621371192;
	private static int lastPOI = -1;
	private static int MAX_POIS_SAVED = 5;
	private int backgroundTrafficThreshold = 0;
	public Phantom phantom = new Phantom(this);
	DecimalFormat df2 = new DecimalFormat("0.0");
	private boolean realEstateModeEnabledFlag = false;
	private boolean smartModeEnabled = false;
	private boolean smartModeNewLocationFound = false;
	private int smartModeVisitCountMinCameras = 0; 
	String statusMessageBottom = "";
	private boolean showCamerasAlways = true; 
	private boolean haveDroid = false;
	RealEstateHandler realEstateHandler = new RealEstateHandler();
	SpecialALK specialALK = new SpecialALK();
	boolean runBackground = false;
	public CameraHandler CameraHandler = new CameraHandler();
	private int currentDirection = 1;
	private boolean inBackground = false;

	private static WebView wv;
	private static WebView wvFast2;

	DrawOnTop mDraw;
	Alert alert;
	Speed speed;

	/**
	 * One array of MAX_POIS_SAVED entries is shared by the camera, restaurant and real estate
	 * checks, and its length is passed along with it.
	 */
	private int[] pois = new int[MAX_POIS_SAVED];

	private int idMLS = -1;
	int currentCamIDRE = 0;
	private boolean inAutoCompassMode = false;
	private int POIType = 0;

	double oldLat = 0f;
	double oldLon = 0f;
	double currentBearing = 0f;
	int numGPSSamples = 0;

	private int lastDisplayedCameraID;

	int currentCamID = 0;

	private boolean showRealEstate = false;

	boolean originalLandscape = false;
	boolean haveStreak = false;
	boolean haveTab = false;
	private boolean onlyMap = false;

	private void showNextCameraRE() {
		int maxCameras = this.realEstateHandler.NumCamerasAdded();
		if (maxCameras > 0) {
			// Wraps from the last entry back to 0; with 3 entries, 2 goes to 0.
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
		int maxCameras = this.realEstateHandler.NumCamerasAdded();
		if (maxCameras > 0) {

			// Also catches a negative index; with 3 entries, 0 goes to 2.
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
		if (id >= 0) {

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

			// newPOIFound is used as an index here, so GetPOIType must return a valid POINames
			// index.
			statusMessageBottom = POI.POINames[newPOIFound];

			if (PhantomAlert.useTTSForALerts()) {
				alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
				speakMessage(statusMessageBottom);
			} else {
				int alertType = alert.playRadarSound(distance, newPOIFound,
						PhantomAlert.useMetric);
				// Without TTS alerts, the spoken message is added only when playRadarSound returns
				// 3. With TTS alerts it is always spoken.
				if (alertType == 3) {
					alert.playRadarSound1(distance, newPOIFound, PhantomAlert.useMetric);
					speakMessage(statusMessageBottom);
				}
			}
			savePOI(poi, distance);

		} else {

			// Restaurant warnings are checked only when no regular POI matched, and only in
			// Toronto. A hit returns at once, so real estate is not checked on the same fix.
			if ((specialALK.thresholdAlert > 0) && specialALK.restLoaded
					&& (whichPOI == POI.SELECT_POI_TORONTO)) {
				int restPOI = processPOIRest();
				if (restPOI >= 0) {
					newPOIFound = lastPOI = restPOI;

					return newPOIFound;
				}
			}

			// When this branch finds nothing, processPOIRE resets latPOI, lonPOI and lastPOI
			// itself.
			if ((this.realEstateHandler.thresholdAlert > 0)
					&& this.realEstateHandler.alertsLoaded && POI.inCanada(whichPOI)) {

				newPOIFound = processPOIRE();

			} else {
				// With nothing to alert, the POI point falls back to the current position and
				// lastPOI is cleared.
				latPOI = currentLat;
				lonPOI = currentLon;
				lastPOI = -1;
			}
		}

		return newPOIFound;
	}

	// Process POI for real estate objects
	
	private int processPOIRE() {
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
			lastPOI = -1;
		}
		return newPOIFound;
	}

	private int processPOIRest() {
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

			// Restaurant alerts speak this second description and interrupt current speech, while
			// the bottom status keeps the longer text.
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
			lastPOI = -1;
		}
		return newPOIFound;
	}

	public void onLocationChanged(Location location) {
		/* Just store off the new location in crude format so the rendering
		 * Thread and other routines can process it.
		 */

		String provider = location.getProvider();
		long elapseTime = SystemClock.uptimeMillis();

		// Captured before showClosestCamera replaces closestCameraID, so the Smart mode check
		// below can tell that the nearest camera changed. A value of -1 here means no camera was
		// known yet, and the check is skipped.
		int lastClosest = closestCameraID;
		
		boolean useLocation = true;
		statusGPS = 1;

		if (useLocation) {
			numGPSSamples++;
			currentLat = location.getLatitude();
			currentLon = location.getLongitude();
			accuracyGPS = location.getAccuracy();
			// The bearing is taken from the previous fix, so this must run before oldLat and
			// oldLon are overwritten below. On the very first fix they are still 0, which is why
			// PredictCameras gets -99999 until two samples exist.
			currentBearing = GeoUtils.bearing(oldLat, oldLon, currentLat, currentLon);
		}

		
		/* Be sure we are initialized */
		if( closestCameraID != -1)
		{
			int newDirection = CameraHandler.determineDirection(oldLat, oldLon, currentLat, currentLon);
			
			// Only a positive direction is acted on. Otherwise the current direction and the
			// predictions stay as they were.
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
					currentDirection = newDirection; 
					initPOI();
				}
				
		   		showClosestCamera( false, false);
		   		
		   		if( this.smartModeEnabled && !needToReOpenDB && (lastClosest >= 0) && (lastClosest != closestCameraID))
		   		{
		    	  updateVisitCountForCamera( closestCameraID);
		      
		    	  if(!smartModeNewLocationFound)
		    	  {
		    		// Smart mode is stopped the first time a camera off the learned path is
		    		// reached. After that, every camera change keeps the minimum at 0.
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
		   		CameraHandler.PredictCameras( sameAsBefore, currentDirection, closestCameraID, smartModeVisitCountMinCameras, currentLat, currentLon, (numGPSSamples >= 2 ? currentBearing : -99999));
			
			}
		}

		// Saved only after all processing, so the next fix computes bearing and direction against
		// this one.
		oldLat = currentLat;
		oldLon = currentLon;

		if (inTrackingTab) {
			phantom.computeClosestPOIs2(currentLat, currentLon);
			
			if( this.inAutoCompassMode == false )
			{
				POIType = processPOI(true);
			
				if (POIType >= 0) {
					// Once set, inAutoCompassMode stops further POI and background checks in this
					// handler, and nothing here clears it.
					if ((autoCompassMode) && (this.inAutoCompassMode == false)) {
						this.inAutoCompassMode = true;

						// Red light camera and DUI checkpoint alerts also notify the watch, but
						// only while speed is enabled.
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
						int closest = CameraHandler.checkNextCameraBackground( backgroundTrafficThreshold, currentLat, currentLon, PhantomAlert.useMetric);
							
						if( closest >= 0)
						{
							processTrafficCamViewBackground( closest);
						}
					}

				}
			}
		}
		
		// Updates are removed only after the current fix is fully handled.
		if (terminateFlag) {
			/* If the request to terminate flag set remove manager */
			locationManagerInfo.removeUpdates(this);
		}
		mDraw.invalidate();

	}
	private String redesc;
	private void processTrafficCamViewBackground( int id) {
		POIType = POI.POI_TRAFFICCAM;
		// Set before startRadar so later fixes skip POI processing.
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
        Intent iHelp = new Intent(Intent.ACTION_VIEW, Uri
                .parse( "http://www.yorkdale.com/parking"));
		startActivity(iHelp);
	}
	
	private void showClosestCamera(boolean showCamera, boolean showNoMatterWhat ) {
		int oldCamera = closestCameraID;
		closestCameraID = this.CameraHandler.FindClosestCamera(currentLat,
				currentLon);

		if (closestCameraID != -1) {
			DecimalFormat df = new DecimalFormat("0.00");
			double distance =  this.CameraHandler.GetDistance(closestCameraID, currentLat, currentLon);

			if (showNoMatterWhat || showCamerasAlways) {
				// Announced only when the nearest camera changes and no database load is running.
				// Since showCamerasAlways starts true, this happens even when showNoMatterWhat is
				// false.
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
		int scaleFactor = 0;

		// A tab overrides the streak value. Results: streak portrait 50, tab landscape 25, tab
		// portrait 90, anything else 0. The result is added to the region scale.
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
			wv.setInitialScale(POI.locationScaleFactor(whichPOI, haveDroid) + getScaleFactor());

			showInfo(cameraName + " (" + df2.format(distance) + " "
					+ PhantomAlert.shortMeasure() + ")");
		}
	}

	private String showNextCameraInBuffer(WebView mainWV, WebView backWV, boolean usingBackBuffer) 
	{
		String ret = "";
		// Returns an empty string when only the map is shown or the region has no cameras.
		if( !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS) )
		{
			// Cameras and listings alternate. This branch sets showRealEstate so the next call
			// shows a listing, and the listing branch clears it. Listings appear only when real
			// estate mode is on, alerts are loaded and the region is in Canada; otherwise every
			// call shows a camera.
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
					// Listing pages use a fixed base scale of 130 plus the device adjustment, not
					// the region scale.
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

}
