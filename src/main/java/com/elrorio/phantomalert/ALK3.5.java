package com.elrorio.phantomalert;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.location.LocationListener;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class ALK3 extends MapActivity implements SensorListener,  LocationListener, TextToSpeech.OnInitListener {

	private UserInfo userInfo = new UserInfo();
	
	public CameraDB		cameraDB;			//database of traffic cameras
	public MapView mvMap;

	//information for map
	public static double 	currentLat;
	public static double 	currentLon;
	
	//for POIS
	private static double latPOI;
	private static double lonPOI;
	private static int 	waypointPOI;

	
	//for modes
	public static int 		closestCameraID = -1;
	public static int 		whichPOI  		= POI.SELECT_POI_TORONTO;
	public static boolean 	autoCompassMode = true;

	private MapController mc;
	
	//webview for pictures
	private static WebView 			wv;
	private static WebView 			wvFast2;
	
	DecimalFormat df = new DecimalFormat("0");
	
	//for alerts
	private String remls;
	private String redesc;
	private String reurl; 
	
	//for real estate details	
	private boolean realEstateModeEnabledFlag = false;
	
	private static boolean inTrackingTab = false;	
	private static String statusMessage = "";
	
	//modes
	public static boolean inFast2Mode = false;

	//class handlers
	QuickToast 		quickToast = new QuickToast(); 
	RealEstateHandler  realEstateHandler			= new RealEstateHandler();
	SpecialALK specialALK					= new SpecialALK();
	bufferManagement bufferManagement 			= new bufferManagement();

	public CameraHandler CameraHandler	= new CameraHandler();
	
	private boolean smartModeEnabled = false;
	private int smartModeVisitCountMinCameras= 0;
	
	private boolean loadOnlyOneCity = true;
	
	private boolean showBM = true;
	
	private boolean showCamerasAlways = true;

	private boolean showMapsAlways = false;
	private boolean dualView   = false;
	
	private int currentDirection =1;
	
	private int idMLS = -1;
	
	private boolean inAutoCompassMode = false;
	
	double currentBearing = 0.0;	
	int numGPSSamples = 0;

//events
	private int numTimesPlayedPOIAlert =0;
	
	private int timer_wait_period 					= TIMER_WAIT_PERIOD; //milliseconds to wait between actions
	
	private static int MIN_TIMER_WAIT_PERIOD 		= 3000; //3sec
	private static int MAX_TIMER_WAIT_PERIOD 		= 10000;//10sec
	private static int TIMER_WAIT_INCREMENT			= 1000;
	
	private TextToSpeech mTts = null;	
	private static boolean enableTTS;
	
	static int MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS;
    private int numPredictedImagesShown = 0;
    
    private String cameraNameInBackBuffer = "";
    
	private boolean mapShowing 		= false;
	private boolean mapZoomOut 	= false;
	
	private int mapZoomOutX = 0;
	private int mapZoomOutY =-0;

    
	//for alerts
    Alert alert;
    
	LoadImage loadImage;
	ScrollLine scrollContinuous;
	
	File fFlorida;
	


	///Launch Radar Screen
	void startRadar(double latTarget, double lonTarget, double latOriginal, double lonOriginal, boolean killMode, boolean targetMode, int idTarget, String address, int wayPOI){
		
		// Resets the alert repeat count each time the radar is launched.
		numTimesPlayedPOIAlert = 1;
		
		Intent i = new Intent(Intent1.intentRadar);
		//for real estate POI, different information is set
        if (idTarget == POI.POI_REALESTATE){
		
        	String remlsTemp;
		
        	// With demoBackground on and no real estate entries added, fixed sample values stand
        	// in for the lookups.
        	if (demoBackground && (realEstateHandler.camerasAdded == 0))
        		remlsTemp = "12345";
        	else
        		remlsTemp = realEstateHandler.getMLSURLClosest(idMLS);

			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				remls = "12345";
			else
				remls = realEstateHandler.GetMLSCLosestPOI();
			
			
			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				redesc = "ALKBackgroundTest";
			else
				redesc = realEstateHandler.GetDescCLosestPOI();
			
			String redesc2;
			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				redesc2 = "ALKBackgroundTest";
			else 
				redesc2 = PhantomAlert.phantomEmail;
			
			
			String redesc3;
			redesc3 = remlsTemp;
		
			if (demoBackground && (realEstateHandler.camerasAdded == 0))
				reurl = "http://www.toronto.ca/trafficimages/loc6.jpg";
			else
			reurl = realEstateHandler.GetURLCLosestPOI();
	
	        // Coordinates are sent as float. For values between 32 and 64 one float step is 2^-18,
	        // about 0.0000038 degrees, well under a metre.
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
	    	i.putExtra("REEmail",redesc2);
	    	// REMLS carries the value from getMLSURLClosest, while the toast shows remls from
	    	// GetMLSCLosestPOI.
	    	i.putExtra("REMLS",redesc3);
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
	    	// With no restaurants added these extras are empty strings, so the lookups are not
	    	// called.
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
	    	i.putExtra("idTarget",POI.POI_TRAFFICCAM);
	    	i.putExtra("useMetric",PhantomAlert.useMetric);
	    	i.putExtra("REURL",address);
	    	i.putExtra("REEmail","");
	    	i.putExtra("REMLS","");
	    	i.putExtra("waypoint",0); //no waypoint
	    	
	        quickToast.showToast(getApplicationContext(),redesc);

	    }
	    else{	//for another POI, different information is set
	    	
	        i.putExtra("latitudeTarget",(float)latTarget);
	        i.putExtra("longitudeTarget",(float)lonTarget);
	        i.putExtra("latitudeOriginal",(float)latOriginal);
	        i.putExtra("longitudeOriginal",(float)lonOriginal);
	    	i.putExtra("autoKillMode",killMode);
	    	i.putExtra("TargetMode",targetMode);
	    	i.putExtra("address",address);
	    	i.putExtra("idTarget",idTarget);
	    	i.putExtra("useMetric",PhantomAlert.useMetric);
	    	// This branch sends "email" and "REDesc" instead of "REURL" and "REEmail", and it is
	    	// the only one that passes a real waypoint.
	    	i.putExtra("email",PhantomAlert.phantomEmail);
	    	i.putExtra("REDesc","");
	    	i.putExtra("REMLS","");
	    	i.putExtra("waypoint",wayPOI);
	    	Log.i("waypoint",""+wayPOI);
	    }
	        
        startActivity(i);

        
	}
	
	boolean increaseTimerWaitPeriod() {

		// The value is clamped to the range MIN_TIMER_WAIT_PERIOD..MAX_TIMER_WAIT_PERIOD. Going
		// from 9000 gives 10000 and returns true; going from 10000 gives 11000, which is clamped
		// back to 10000 and returns false.
		timer_wait_period = timer_wait_period + TIMER_WAIT_INCREMENT;
        if (timer_wait_period>MAX_TIMER_WAIT_PERIOD){
            timer_wait_period = MAX_TIMER_WAIT_PERIOD;
            return false; //maximum reached
        }
        
        return true;
	}
	
	boolean decreaseTimerWaitPeriod() {

		// Going from 3000 gives 2000, which is clamped to 3000 and returns false.
		timer_wait_period = timer_wait_period - TIMER_WAIT_INCREMENT;
        
        if (timer_wait_period<MIN_TIMER_WAIT_PERIOD){
            timer_wait_period = MIN_TIMER_WAIT_PERIOD;
            return false; //minimum reached
        }
        
        return true;
    
	}

	private void speakMessage(String Message){
		
		// Does nothing until TTS is enabled and the engine exists.
		if (enableTTS && mTts != null) 
			mTts.speak(Message, TextToSpeech.QUEUE_ADD,null);
	}

	private void speakMessageInterrupt(String Message){
		
		//interupt = QUEUE FLUSH
		if (enableTTS && mTts != null) 
			mTts.speak(Message, TextToSpeech.QUEUE_FLUSH, null);
	}

	private void showMapsInPredictedMode(boolean playSound){
		
		if (playSound){
			alert.playSound(6);
		}
		
		showInfo("");
		
		// Starts a new camera cycle in ShowNextPredicted.
		numPredictedImagesShown = 0;
		
		mapShowing =true;
		


		// In dual view the camera views and map stay as they are, since both are shown together.
		if (dualView==false){
			wvFast2.setVisibility(View.INVISIBLE);
			wv.setVisibility(View.INVISIBLE);
			mvMap.setVisibility(View.VISIBLE);
		}		
		
	}
	
	void computeDeltaXY (double bearing){

		// Bearing ranges are half-open and cover 0 to 360, with 360 itself counted as north.
		// Anything outside, such as a negative value or NaN, hits the last branch and keeps the
		// previous offsets. Example: bearing 270 gives X = -80 on a phone, or -200 on a landscape
		// tab or streak, with Y = 0.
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
	
	


	int currentCameraPos = 0;

	TrafficImage trafficImage = null;

	public int MAP_ZOOM_LEVEL = 15;

	boolean originalLandscape = false;

	boolean haveStreak = false;

	boolean haveTab = false;
	
	private boolean onlyMap = false;

	private void ShowNextPredicted() {
		
		int num = CameraHandler.getNumCamerasPredicted(); 
		
		currentCameraPos = CameraHandler.lastID();
				
        // Taken before the buffers swap, because the back buffer's camera becomes the visible one
        // below. showInfo must show that name, not the one loaded next.
        String lastCameraName = cameraNameInBackBuffer ;
        
        // Both handlers move their last ID to current before the empty check, so the move also
        // happens when no cameras are predicted.
        if (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded && POI.inCanada(whichPOI)) realEstateHandler.setLast2CurrentID();
        CameraHandler.setLast2CurrentID();
        
		if (num>0){
					
			if (smartModeEnabled)
				numPredictedImagesShown++;

			showBM=false;
			
	        // numPredictedImagesShown only rises in smart mode, so without it this branch always
	        // runs. With MIN = 3, the calls go camera, camera, map (at 3), then the fourth call
	        // falls to the else branch, where showMapsInPredictedMode resets the counter to 0.
	        if ((numPredictedImagesShown <= MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS)  && (showMapsAlways==false)){
	        	
	        	//show cameras only
	        	mapShowing =false;
	        	
				// mapZoomOut records that the else branch zoomed out. Restoring MAP_ZOOM_LEVEL
				// here once and clearing the flag keeps the zoom from being reset on every camera
				// frame.
				if (dualView && mapZoomOut  && (mc!=null)) {
				    	mc.setZoom(MAP_ZOOM_LEVEL);	
				    	mapZoomOut = false;
				}
				
	
				
				if (showCamerasAlways || (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded && POI.inCanada(whichPOI))){

					if (numPredictedImagesShown == MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS){
						
						//show Map
						showLocalTrafficMap();
						
					}  else {
						
						cameraNameInBackBuffer = showNextCameraInBuffer(wv, wvFast2, inFast2Mode);
						
					}
					
	
					// Double buffering: the WebView just filled becomes visible, the other is
					// hidden to receive the next image, and inFast2Mode flips so the roles swap on
					// the next call.
					if (inFast2Mode){
		
						// The same guard sits on both lines: the WebViews change only with no tab
						// or streak, or in portrait with cameras selected and not map-only.
						if ((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS))) wvFast2.setVisibility(View.VISIBLE);
						if ((!haveStreak && !haveTab) || (!originalLandscape && !onlyMap && (whichPOI != POI.SELECT_POI_NO_CAMERAS))) wv.setVisibility(View.INVISIBLE); //dont know why need this?
						if (dualView==false)  mvMap.setVisibility(View.INVISIBLE);

						inFast2Mode = false;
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
			
					showInfo(lastCameraName);
					
				} else {
					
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
	        	
	        		if (dualView && (mc!=null)) {
	        			mc.zoomOut();
	        			computeDeltaXY(currentBearing);
	        			// In the normal tab state the map is shifted a further 288 pixels left on
	        			// top of the bearing offset. computeDeltaXY must run after zoomOut so the
	        			// offsets apply at the new zoom.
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
        	// With no predicted cameras the map is shown in their place.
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
	
	boolean inSpeech = false;

	boolean demoBackground = false;
	
	
	private void processTrackingTab() {

		if (closestCameraID == -1){

			//takes you to next camera or NW/ NE etc
			inFast2Mode = true;
			showClosestCamera(true,false);

			bufferManagement.setCurrentBufferFirst();
	        
			
			//set the camera bars in the front to the nearest camera IN FRONT
	        CameraHandler.PredictCameras(false, currentDirection, closestCameraID,smartModeVisitCountMinCameras,currentLat, currentLon,(numGPSSamples>=2)?currentBearing:-99999); 

			cameraNameInBackBuffer = showNextCameraInBuffer(wv, wvFast2, false); //back buffer

		    if (trafficImage != null) if (trafficImage.isLandscape)
				   	   TrafficImage.advanceImage2Show();


			
		} else {
			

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
		// inAutoCompassMode is set before the radar starts, so a POI alert opens the radar only
		// once until the flag is cleared.
		if ((POIType>=0) && autoCompassMode && (inAutoCompassMode == false)){
			inAutoCompassMode = true; //set to true
			startRadar(latPOI,lonPOI,currentLat,currentLon,true,false,POIType,"",waypointPOI);
		}
		
	
	}
	
	void updateVisitCountForCamera(int id){
		
		if (smartModeEnabled){
			// Visit counts are written only in smart mode.
			cameraDB.openForTracking();
			
			if (CameraHandler.incrementAndUpdateCameraToDB(cameraDB,id)== false)
				Log.e("DB visitCount","Failure");
	
		}
		
	}
	
	// read back from database
	void LoadCameraDB(boolean changeTrafficCameras) {
		boolean res = false;

		// read traffic cameras from database

		try{

			res =CameraHandler.ReadCameraDB(cameraDB);

		} catch (SQLException e) {
			Log.e("SQL failure", e.toString());
		}				
		
		
		// A failed read, including an SQLException, leaves res false, so the camera list is
		// downloaded again and the table rebuilt. changeTrafficCameras forces the same path.
		if ((res==false) || (changeTrafficCameras==true)) {
			
			int regionToLoad = POI.locationRegion(whichPOI);
			
			// Trafficland is checked first and takes the place of any regional source for the
			// selected POI.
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

			// The table is created only after the download fills CameraHandler, and
			// StoreCameraToDB then writes those cameras. A region matching none of the branches
			// still creates the table.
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

		List<Settings> c = cameraDB.readSettingsInfo();

		// Only the first settings row is read. With none stored yet, the table is created and the
		// current field values are saved as the first row.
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
     
				
		 // inSpeech stops a second recognizer from being launched while one is active.
		 if (inSpeech==false){
  		 Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
	            intent.putExtra("android.speech.extra.LANGUAGE_MODEL",
	                    "free_form");
	            
		    // The prompt is shown only for yes/no questions.
		    if(askYN){
		         intent.putExtra("android.speech.extra.PROMPT",
	                    message);
         
		    }
         
         // The recognizer's result comes back to onActivityResult under request code 1234.
         startActivityForResult(intent, 1234);
         
		 }
    }
	
	
}
