package com.elrorio.phantomalert;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.webkit.WebView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MyLocationOverlay;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Map activity that also receives orientation sensor updates, GPS fixes and the text-to-speech
 * init callback. Most state is static, so the worker threads below and later instances share it.
 */
@SuppressWarnings("deprecation")
public class ALK3 extends MapActivity implements SensorListener,
                                                 LocationListener,
                                                 TextToSpeech.OnInitListener {

   public CameraDB cameraDB;

   public static double currentLat;
   public static double currentLon;

   private static LocationManager locationManagerInfo;
   private static WebView wv;
   private static WebView wvFast2;
   private static boolean inMonitorTab = false;

   private static boolean inMapsTab = false;

   private static boolean inTrackingTab = false;
   public static int closestCameraID = -1;
   public static int whichPOI = POI.SELECT_POI_TORONTO;
   private static float GPS_UPDATE_FREQUENCY = 25; // Meter;
   public static boolean autoCompassMode = true;
   public static boolean autoStartMode = true;
   public static boolean licenseAcceptedByUser = false;
   public static boolean loadingDB = false;
   public static boolean needToReOpenDB = false;
   public static boolean needToReOpenSettingsDB = false;
   public static int trialExpirationDate = 1;
   private static int MAX_POIS_SAVED = 5;
   private static double[] lastPOIDistance = new double[MAX_POIS_SAVED];

   private static boolean terminateFlag = false;
   private static int SWIPE_LEFT = 3;
   private static boolean enableTTS;

   private static boolean initMapsOK;

   Alert alert;
   NotificationManager mNotificationManager;

   File fFlorida;
   File fPhantom;
   boolean force;
   private boolean mNetworkAvailable;
   GoogleAnalyticsTracker tracker;

   Speed speed;

   // Traffic UI Feature
   TrafficUI trafficUI;
   private int backgroundTrafficThreshold = 0;

   // POI Data
   public Phantom phantom = new Phantom(this);

   private UserInfo userInfo = new UserInfo();

   DecimalFormat df2 = new DecimalFormat("0.0");

   int oldScreenTimeOut = 600000;
   boolean disableScreenTimeOut = true;
   boolean forceMaxBrightness = true;
   int storedScreenTimeOut = 600000;

   private boolean showCamBearing = true;
   private boolean realEstateModeEnabledFlag = false;
   private boolean smartModeEnabled = false;
   private int lastVersionCode = 0;
   private boolean checkLocation = false;

   private int lastRegion = POI.REGION1;
   private int lastLocation = POI.SELECT_POI_TORONTO;
   private boolean loadOnlyOneCity = true;

   private boolean dualView = false;

   QuickToast quickToast = new QuickToast();
   RealEstateHandler realEstateHandler = new RealEstateHandler();
   SpecialALK specialALK = new SpecialALK();
   Vibrator vibrate = null;
   boolean runBackground = false;

   // Display
   public MyLocationOverlay mMyLocationOverlay;

   private SensorManager mSensorManager;
   public CameraHandler CameraHandler = new CameraHandler();

   String restInfo = "";
   ALUM alum = new ALUM();

   private boolean inBackground = false;
   private boolean needToAutoStart = false;

   private boolean firstTime = true;
   private int currentPOI = 0;
   private int[] pois = new int[MAX_POIS_SAVED];

   private int idMLS = -1;
   private boolean inAutoCompassMode = false;

   private Handler mHandler = new Handler();
   private int timer_wait_period = TIMER_WAIT_PERIOD;
   private TextToSpeech mTts = null;
   PhantomAdded phantomAdded = new PhantomAdded();

   /**
    * Reloads the Phantom Alert POI data in a background thread while a
    * progress dialog is shown, then stores the settings.
    */
   private void loadPhantomData(String msg) {
      // Set before the thread starts, so showInitialDisplay does not begin tracking while data
      // loads. The worker clears it once the data is loaded and the settings are saved.
      loadingDB = true;
      String source;
      if (fPhantom.exists()) {
         source = "local file on SD";
      } else {
         source = "Latest Real-Time Data";
      }
      // With an empty msg, the default title is used and the message lists radius and source.
      // Otherwise msg becomes the title and only the time warning is shown. The dialog is
      // indeterminate and cannot be cancelled.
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
            LoadPhantomDB(true);
            UpdateSettingsDB();
            loadingDB = false;
            needToAutoStart = true;
            // Runs on the worker thread. The isShowing check skips a dialog that is already
            // closed.
            if (pd.isShowing()) {
               pd.dismiss();
            }
         }
      }).start();
   }

   void showClosestRest() {
      // Shown only for the Toronto POI, with a positive threshold and rest data loaded. Otherwise
      // the call does nothing.
      if ((whichPOI == POI.SELECT_POI_TORONTO) && (specialALK.thresholdAlert > 0)
          && (specialALK.restLoaded == true)) {
         specialALK.PredictRest(currentLat, currentLon, false);
         // Each prediction is an index into the parallel restName, restAddress, restDetails and
         // restDate arrays.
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

   void showDetailedInfo() {
      int numCameras = CameraHandler.NumCamerasAdded();
      int numPhantom = phantom.NumPhantomAdded();
      String info;
      String expiration;
      // Registered users get no expiration line. Unregistered users get one only when isOEM is
      // set.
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
                  + (PhantomAlert.date - PhantomAlert.datedLastLoadedPhantomData)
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
                  // Closing this dialog sets needToAutoStart.
                  needToAutoStart = true;
               }
            }).show();
   }

   void UpdateSettingsDB() {
      cameraDB.CreateSettingsTable();
      saveSettings();
   }

   private boolean saveSettings() {
      // The arguments must stay in the order of insertSettingsInfo's parameters, and readSettings
      // maps the matching Settings fields back. Change both together. The ten literal true values
      // fill slots that readSettings never reads.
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
      // Always returns true. A failed insert is only logged.
      return true;
   }

   /**
    * Loads the traffic cameras of the region of the given location in a
    * background thread and optionally restarts the app afterwards.
    */
   void changedLocation(int which, boolean forceAppRestart) {
      force = forceAppRestart;
      // No reload happens when the new city is in the last region and the whole region was loaded
      // (loadOnlyOneCity false). In every other case the region is recorded and its cameras are
      // loaded.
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
         // A progress dialog exists only for a forced restart, so inside this branch the force
         // text is always chosen.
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
                  // TrafficLand cities take precedence over the region loaders. A region matching
                  // none of the branches loads nothing, but the table is still rebuilt below.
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
               cameraDB.CreateTable();
               CameraHandler.StoreCameraToDB(cameraDB);
               loadingDB = false;
               // -1 is the starting value, so the closest camera is looked up again against the
               // new set.
               closestCameraID = -1;
               // The restart needs the dialog to still be showing. If it was dismissed earlier,
               // the app is not restarted.
               if (force && (dialog1 != null) && dialog1.isShowing()) {
                  dialog1.dismiss();
                  if (force) {
                     alert.playSound(3);
                     // restart the app
                     Intent intent = getIntent();
                     // Termination is prepared before the same intent is relaunched with onlyMap
                     // set to 2.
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
      enableTTS = settings.speechToggle;
      if (settings.alertsToggle) {
         alert.setSoundEnable();
      } else {
         alert.setSoundDisable();
      }
      // autoCompassMode is forced on at every load, although saveSettings stores its current
      // value.
      autoCompassMode = true;
      autoStartMode = settings.autoStartMode;
      licenseAcceptedByUser = settings.licenseAcceptedByUser;
      PhantomAlert.centerLat = settings.lat;
      PhantomAlert.centerLon = settings.lon;
      PhantomAlert.radius = settings.radius;
      PhantomAlert.phantomCode = "PHANTOM_CODE_PLACEHOLDER";
      // Fields with Reserved, fav or URL names carry unrelated settings. This mapping mirrors the
      // argument order in saveSettings.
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
      // A null value, or anything other than "Yes", turns checkLocation off. This matches the
      // "Yes"/"No" string that saveSettings writes.
      checkLocation = (settings.Reserved14 != null) && (settings.Reserved14.compareTo("Yes") == 0);
   }

   /**
    * Called if Activity has been sent a message telling it to shutdown The code
    * here should free up unmanaged resources such as locationManager etc.
    * Overridden Method
    */
   @Override
   public void onDestroy() {

      // With runBackground on, onPause can keep the listeners registered, so they are released
      // here.
      mNotificationManager.cancelAll();
      if (mTts != null)
         mTts.shutdown();
      tracker.stop();
      if (runBackground == true) {
         locationManagerInfo.removeUpdates(this);
         mHandler.removeCallbacks(mUpdateTimeTask);
         mSensorManager.unregisterListener(this);
         if (initMapsOK) {
            mMyLocationOverlay.disableMyLocation();
         }
         // Restores the timeout that onResume replaced with -1.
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
      // The app keeps running only in background mode, or in the tracking tab with auto compass
      // mode. terminateFlag is static and is cleared again in onResume.
      if ((runBackground == false)
          && ((inTrackingTab == false) || (inAutoCompassMode == false))) {
         terminateFlag = true;
      }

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

      alert.killSound();
      // Location updates are also kept in the monitor tab under auto compass mode, unless
      // termination was requested.
      if ((((inTrackingTab == false) || ((inAutoCompassMode == false) && (inMonitorTab == false)))
           && (runBackground == false)) || (terminateFlag == true)) {
         locationManagerInfo.removeUpdates(this); // Remove Listener for
         // location updates
      }
      inBackground = true;
   }

   // SENSOR
   private int sensorCompassStatus;

   @Override
   public void onAccuracyChanged(int sensor, int accuracy) {
      // The last reported compass accuracy is kept as the sensor status.
      sensorCompassStatus = accuracy;
   }

   private void initProcessTrackingTab() {

      // Cleared before tracking starts, so the auto-start toast in onResume is not shown for this
      // start.
      needToAutoStart = false;
      processTrackingTab();

      inTrackingTab = true;
      trafficUI.setModeOn(0);
   }

   void showInitialDisplay() {
      // Tracking starts only when no database load is running. Otherwise the views are cleared and
      // the start is deferred through needToAutoStart.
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
      // The update task first runs one second after resume. onPause and onDestroy remove it.
      mHandler.postDelayed(mUpdateTimeTask, 1000);

      if (needToReOpenDB == true) {
         cameraDB.open();
         needToReOpenDB = false;
      }

      if (needToReOpenSettingsDB == true) {
         needToReOpenSettingsDB = false;

         LoadSettingsDB();
         // A stored city that differs from the loaded one triggers a reload followed by a restart.
         if (lastLocation != whichPOI) {
            // reload
            changedLocation(whichPOI, true);
         }
      }

      speed.reset();

      // Check Input GPS, sensor status
      getCurrentLocation(locationManagerInfo);

      // Coming back from auto compass mode, onPause left the listeners registered, so only the
      // sound is replayed and the deleted POIs are reloaded.
      if (inAutoCompassMode == true) {
         this.alert.stopLastPlayed();
         this.alert.playSound(4);
         phantom.loadDeletedPOIs();

      } else {
         // Listeners are registered on the first resume, or whenever background mode is off. In
         // background mode they stay registered across pauses.
         if ((runBackground == false) || (firstTime == true)) {

            // For GPS try to get location updates every 1 second for
            // a minimum displacement of GPS_UPDATE_FREQUENCY metres
            locationManagerInfo.requestLocationUpdates(
                  LocationManager.GPS_PROVIDER, 1000, GPS_UPDATE_FREQUENCY, this);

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

      // Auto compass mode lasts only until the next resume.
      inAutoCompassMode = false;

      // Returning from the monitor tab also leaves the tracking tab and resets the traffic modes.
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
      // Any status change marks the network as available. Nothing here sets it back to false.
      mNetworkAvailable = true;
   }

   /**
    * No route is drawn on the map.
    */
   protected boolean isRouteDisplayed() {
      return false;
   }

   /**
    * -1 marks an empty slot in both arrays. currentPOI is left as it is, so the next save may not
    * go to slot 0.
    */
   private void initPOI() {
      for (int i = 0; i < MAX_POIS_SAVED; i++) {
         pois[i] = -1;
         lastPOIDistance[i] = -1;
      }
   }

   /**
    * pois and lastPOIDistance form a ring of MAX_POIS_SAVED slots, indexed by currentPOI. After
    * five saves the index wraps to 0, so the sixth save overwrites slot 0, the oldest entry.
    */
   private void savePOI(int poi, double distance) {
      pois[currentPOI] = poi;
      lastPOIDistance[currentPOI] = distance;
      currentPOI++;
      if (currentPOI >= MAX_POIS_SAVED) {
         currentPOI = 0; // clear just overwrite later
      }
   }

   private void processRE(int swipeDirection) {
      vibrate.vibrate(50);

      // A left swipe emails the listing URL. Any other direction opens it, but only when idMLS
      // lies in 0..camerasAdded-1.
      if (swipeDirection == SWIPE_LEFT) {

         // With no email address set, the user is asked to enter one instead.
         if (PhantomAlert.phantomEmail.length() > 0) {
            Intent emailIntent = new Intent(
                  android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                  new String[] { PhantomAlert.phantomEmail });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                  "Reference Number from Augmented Traffic Views");

            String tmpS = realEstateHandler.getMLSURLClosest(idMLS) + " \n";
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, tmpS);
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

}
