package com.elrorio.phantomalert;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.MapActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings({ "unused", "deprecation" })
public class ALK3 extends MapActivity implements SensorListener,LocationListener, TextToSpeech.OnInitListener {   

	public static int whichPOI = POI.SELECT_POI_TORONTO;

	public static boolean licenseAcceptedByUser = false;
			
	public static boolean loadingDB = false;
	
	// Any value below 2000 marks the field as not yet set from today's date.
	public static int trialExpirationDate = 1;
	
	private SensorManager mSensorManager;

	private static LocationManager locationManagerInfo; 
		
	
	private int mYear;
	private int mMonth;
	private int mDate;
	
	public static double currentLat = 0.0;
	public static double currentLon = 0.0;
		
	static int statusGPS = 0;
	
	private UserInfo userInfo = new UserInfo();
	
	private static boolean terminateFlag = false;
	
	boolean disableScreenTimeOut = true;
	// 10*60*1000 is 600000 ms.
	int oldScreenTimeOut = (int) 10*60*1000;// 10 minutes default
	int storedScreenTimeOut = (int) 10*60*1000;// 10 minutes default
	
	private boolean smartModeEnabled = false;
	private boolean smartModeNewLocationFound = false;
	private int lastVersionCode = 0;
	private boolean checkLocation = false;
	
	private int lastRegion = POI.REGION1;
	private int savedDate = 0;
	
	QuickToast quickToast = new QuickToast();
			
	SpecialALK specialALK = new SpecialALK();

	boolean haveSpeech = false;
	
	static private WebView wv;
	static private WebView wvFast2;
	private Handler mHandler = new Handler();
	
	private TextToSpeech mTts = null;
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
	
	Vibrator vibrate = null;
	Bitmap mPhantom3 = null;
	Bitmap mPhantom2 = null;
	Bitmap mPhantom1 = null; 
	
	public Phantom phantom = new Phantom(this);
	
	public CameraDB cameraDB;
	File fPhantom;
	File fCustom;
	File fFlorida;
	
	NotificationManager mNotificationManager;
	
	GoogleAnalyticsTracker tracker;
	
	private static View mView;
				
	public CameraHandler CameraHandler = new CameraHandler();
	
	DrawOnTop mDraw;
	
	Alert alert;
	
	Speed speed;
	
	LoadImage loadImage;
	
	int maxY = 320;
	int maxX = 480;
	boolean haveStreak = false;
	boolean haveTab = false;
	private boolean onlyMap = false;
	private boolean haveXoom = false;
	int closestPOI = -1;
	private boolean readyToDraw = false;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		alert = new Alert(this);
		
		speed = new Speed();
		
		// This is set before the database opens. The area toast near the end appears only if
		// something has cleared it by then.
		loadingDB = true;
		
		cameraDB = new CameraDB(this);		
        cameraDB.open();
        
		fPhantom = new File(Environment.getExternalStorageDirectory() + "/waypoints.csv"); 	
		fCustom = new File(Environment.getExternalStorageDirectory() + "/custom.csv");
		fFlorida = new File(Environment.getExternalStorageDirectory() + "/florida.xml");
		
		// load the traffic camera cities from the raw resource
	    POI.readTrafficLandCities(getResources().openRawResource(R.raw.trafficlandcities));
		 					 	          	          		
		locationManagerInfo = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	
		// currentLat and currentLon come from this call and feed the closest-area check and
		// computeClosestPOIs2.
		getCurrentLocation(locationManagerInfo);
		
		// 0 means GPS status is unknown and -1 means the provider is disabled. The dialog only
		// informs, and startup continues either way.
		statusGPS = 0; // 0 means unknown status of GPS on the device
		if(!locationManagerInfo.isProviderEnabled( LocationManager.GPS_PROVIDER)) {
			statusGPS = -1;
			// display notice to the user that GPS is not enabled on the device		
			new AlertDialog.Builder(this)
    		.setTitle("Please note that you need to enable the GPS.")
    		.setMessage("Please go to settings->Location and enable all options.\n" +
    				"Most key functionality will not work properly until GPS is enabled.")
    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
     			// This empty handler only dismisses the dialog.
     			public void onClick(DialogInterface dialog, int whichButton) {        				
     			}
     		})
     		.show();
		}	
		
		// This runs before the trial, license, screen-timeout, location and version checks below,
		// which read fields this call may fill. lastRegion is then derived from the loaded
		// whichPOI.
		LoadSettingsDB();
		lastRegion = POI.locationRegion(whichPOI);
		
	    Intent checkIntent = new Intent();
	    checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
	    // Request code 5678 identifies the text-to-speech data check when its result returns.
	    startActivityForResult(checkIntent, 5678);
		
	    Calendar c = Calendar.getInstance();
	    mYear = c.get(Calendar.YEAR);
	    // Calendar.MONTH runs from 0 to 11, so one is added to get the calendar month.
	    mMonth = c.get(Calendar.MONTH) + 1; // starts from 0 Jan, ends 11 Dec
	    mDate = c.get(Calendar.DAY_OF_MONTH);
	    // This builds year*10000 + month*100 + day. Month 3 day 7 adds 307, so the result sorts
	    // correctly as an integer.
	    savedDate = mYear*10000 + mMonth*100 + mDate;  // YYYYMMDD
	    // This call gets the zero-based month, unlike mMonth above.
	    PhantomCookie.setUnique( c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH),c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),c.get(Calendar.SECOND) );
	    // This is year*1000 plus the day of the year (1 to 366). Day 45 gives year*1000 + 45.
	    PhantomAlert.date = mYear*1000 + c.get(Calendar.DAY_OF_YEAR); // YYYYDDD
	    
	    // A value below 2000 means the field was never set from a real date. It is compared with
	    // savedDate at the trial check, so it must be on the same YYYYMMDD scale.
	    if(trialExpirationDate < 2000) {
	    	//lower than 2000, means never been initialized based on today's date
	    	trialExpirationDate = userInfo.setTrialExpirationDate(mYear, mMonth, mDate);
	    }
	    if(userInfo.isUserPremium() == false) { 
		    if(Intent1.isOEM) {
		    	// Expiry only shows a notice. The button just dismisses it and nothing stops
		    	// further use.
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
	    
	    // The license dialog does not block. onCreate keeps running past show(), so the
	    // notification, bitmaps, views and touch listeners below are set up before the user
	    // chooses. On this path readDB runs only from the Accept handler.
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
     				// This is true unless the flag was set elsewhere between showing the dialog
     				// and the click. That flag is passed as readDB's first argument.
     				boolean saveSetting = false;
     				if(licenseAcceptedByUser == false) {
     					saveSetting = true;
     				}
     				licenseAcceptedByUser = true;
     				// The trial period is recomputed from the date captured when the activity was
     				// created, not from the time of the click.
     				trialExpirationDate = userInfo.setTrialExpirationDate(mYear, mMonth, mDate);
     				// readDB runs first, then settings are saved with licenseAcceptedByUser
     				// already true.
     				readDB(saveSetting, false);
     				UpdateSettingsDB();
     			}
     		})
     		.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
     			public void onClick(DialogInterface dialog, int whichButton) {        				
     				// the user declined the terms: shut down and exit
     				terminateFlag = true;
     				// mTts is null until the text-to-speech engine has been created.
     				if(mTts != null) {
     					mTts.shutdown();
     				}
    				// This closes the database opened near the top of onCreate. Nothing here
    				// reopens it before finish().
    				cameraDB.close();
     				finish();
     			}
     		})
     		.show();
    	} else {		
			try {
				// If the setting is missing, oldScreenTimeOut keeps its 10-minute default.
				oldScreenTimeOut = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
			} catch (android.provider.Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}    	
    		
    		if(disableScreenTimeOut == true) {
				// A system value of -1 means the screen never times out. If an earlier value is
				// stored, the user may choose to have it restored on exit. Cancel leaves
				// oldScreenTimeOut at -1.
				if(oldScreenTimeOut == -1 && storedScreenTimeOut != -1) {
					// warn the user, has stored screen timeout and has never timeout the screen
					new AlertDialog.Builder(this)
		    		.setTitle("Screen timeout detected as: Never TimeOut")
		    		.setMessage("Press OK to restore to "+ (int)(storedScreenTimeOut/60000)+" Minutes on application exit or Cancel to leave as is.")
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
    		// A coordinate within 1 degree of zero counts as no fix, since both fields start at
    		// 0.0. A real position that near the equator or prime meridian takes the same path.
    		// Every branch ends in exactly one readDB call, either at once or after the user's
    		// choice.
    		if(Math.abs(currentLat) > 1.0 && Math.abs(currentLon) > 1.0) {
    			
    			// The switch is offered only when checkLocation is on and the nearest area differs
    			// from the selected one.
    			if(whichPOI != closestPOI && checkLocation == true) {
    				// offer to switch to the closest traffic camera area
    				new AlertDialog.Builder(this)
    	    		.setTitle("Warning closest")
    	    		.setMessage("detected Traffic Cameras ("+POI.locationString(closestPOI)+
    	    				") is different than Settings ("+POI.locationString(whichPOI)+
    	    				")\nPress OK to change to ("+POI.locationString(closestPOI)+") Traffic Cameras")
    	    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	     			public void onClick(DialogInterface dialog, int whichButton) {        				
    	     				// whichPOI is saved before readDB, so the reload uses the newly chosen
    	     				// area.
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
    	// A differing code triggers the reload flag and release notes, including the 0 the field
    	// starts with. The new code is saved at the end of this block.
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
		CharSequence tickerText = Intent1.notText;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		// The PendingIntent to launch our activity if the user selects this notification
		Context context = getApplicationContext();
		CharSequence contentTitle = Intent1.Notification;
		CharSequence contentText = "Running";
		Intent notificationIntent = getIntent();
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras. Tapping the notification then relaunches with the same launch intent, including
		// onlyMap.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		                        
		// Posting again with the same id replaces this notification instead of adding a second
		// one.
		int HELLO_ID = 1; 
		
		// Send the notification to the system.
		mNotificationManager.notify(HELLO_ID, notification);
				
		// The first run is posted one second later on the handler created with this activity.
		mHandler.postDelayed(mUpdateTimeTask, 1000);
		
		mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

		// This uses the position read by getCurrentLocation, which may still be 0.0, 0.0.
		phantom.computeClosestPOIs2(currentLat, currentLon);
		
		initPOI();
		
		// Each loadBitMap call keeps the bitmap passed at that moment. Reassigning micon or
		// mPhantom1 to 3 later does not change earlier registrations.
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
		
		// After registering the map icon, the field is replaced by the report icon scaled to
		// ICON_SIZE square without filtering.
		mPhantom1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.reportredlight)).getBitmap();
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
		
		// Mobile and combined red-light-and-speed cameras share the same icon.
		PhantomAlert.loadBitMap(POI.POI_REDLIGHTANDSPEEDCAMERA, micon);
		
		micon = ((BitmapDrawable) getResources().getDrawable(R.drawable.speedtrap3)).getBitmap();
		// Three speed-trap types share one icon.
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
    	// Fullscreen hides the status bar for the whole activity.
    	win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    	        		 
    	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	Intent i = getIntent();

    	// getting attached intent data

    	int flag= i.getIntExtra("onlyMap", 0);
    	onlyMap = (flag == 1);
    	// When the onlyMap extra is 1, or no camera area is selected, the map-only layout is used.
    	// The touch listeners below dereference mView, mDraw, wv and wvFast2, so initWindows and
    	// processView must have created them, or onCreate throws.
    	initWindows(onlyMap?true:(whichPOI == POI.SELECT_POI_NO_CAMERAS)); // Set whether the Map is on or off
    	processView(onlyMap?true:(whichPOI == POI.SELECT_POI_NO_CAMERAS));
		    	
    	// LoadImage is built after initWindows, so it picks up any values that call set for
    	// haveTab, haveXoom, haveStreak, maxX and maxY. Otherwise it gets the defaults of 480 by
    	// 320.
    	loadImage = new LoadImage(CameraHandler, msmarton, haveTab || haveXoom, haveStreak,maxX,maxY);
				
		if(loadingDB == false) {
			// The area name is shown only when loading has already finished.
			quickToast.showToast(getApplicationContext(),"Current Area for Traffic Cameras: "+POI.locationString(whichPOI));
		}
		
		// Launch google analytics to track the configuration in use
		
		tracker = GoogleAnalyticsTracker.getInstance();

		
		// Start the tracker, dispatching every 60 seconds
		tracker.start("UA-XXXXXXXX-X", 60,this);		
		// Spaces are removed from the area name to form the category.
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

		// Speech input is enabled only when some activity handles ACTION_RECOGNIZE_SPEECH.
		if (list.size() != 0) {
			haveSpeech = true;
		}
           	
		// All four views send touches to processInput and redraw mDraw. Returning true consumes
		// the event, so the views never handle it themselves. That includes WebView scrolling.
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

		// This is set last, after views, bitmaps and listeners exist.
		readyToDraw = true;
	}
			
}
