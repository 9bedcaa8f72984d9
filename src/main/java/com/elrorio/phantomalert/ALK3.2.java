package com.elrorio.phantomalert;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import java.io.File;

public class ALK3 extends MapActivity implements SensorListener, LocationListener, TextToSpeech.OnInitListener
{		
	public static double			currentLat = 0.0;
	public static double			currentLon = 0.0;
	private static boolean			inTrackingTab			= false;
	private static String			statusMessage			= "";
	public static int				whichPOI				= POI.SELECT_POI_TORONTO;
	public static boolean 			autoCompassMode         = true;
	public static boolean			loadingDB				= false;
	public static boolean			needToReOpenDB			= false;
	public static boolean			needToReOpenSettingsDB	= false;
	private static int				locationCounter			= 1;
	private static boolean			emulationMode			= false;
	private static boolean			terminateFlag			= false;
	private static int[]			nextStateMaps			= { 1, 7, 3, 4, 5, 6, 0, 8, 9, 10, 11, 12, 2, 0 };
	private static boolean			enableTTS				= true;
	static int						MIN_NUM_IMAGES_BETWEEN_REAL_TIMEMAPS = 5;
	static int						POI_SPEECH_RED_LIGHT_CAMERA = 0;
	static int						POI_SPEECH_SPEED_TRAP = 1;
	static int						POI_SPEECH_SPEED_CAMERA = 2;
	/**
	 * These three arrays are parallel and indexed by the POI_SPEECH_* constants 0, 1 and 2.
	 */
	public static final String[]	whichPOIString			= { "Red Light Camera", "Speed Trap", "Speed Camera" };
	public static final int[]		whichPOICode			= { 1, 2, 3 };
	public static final int[]		whichPOICodePhantom		= { POI.POI_REDLIGHTCAMERA, POI.POI_SPEEDTRAPCOP, POI.POI_FIXEDSPEEDCAMERA };
	static int RECT_HEIGHT= 6;
	static int						RECT_HEIGHT2= 14;
	static boolean					originalLandscapeDual	= false;

	private static boolean			initMapsOK				= false;


	Alert							alert;
	public CameraDB					cameraDB;

	File							fPhantom;
	DrawOnTop						mDraw;
	public MyLocationOverlay		mMyLocationOverlay;
	float							mOrientation;
	public MapView					mvMap;
	ScrollLine						scrollOnce;
	TrafficUI						trafficUI;
	private boolean					DemoREModeEnabled		= false;

	public Phantom					phantom					= new Phantom(this);
	private UserInfo				userInfo				= new UserInfo();
	private boolean					realEstateModeEnabledFlag = false;
	private boolean					smartModeEnabled		= false;
	private int						smartModeVisitCountMinCameras = 0;
	private int						SMART_MODE_RATIO		= 4;
	private int						lastRegion				= POI.REGION1;
	private int						lastLocation			= POI.SELECT_POI_TORONTO;
	private boolean					showBM					= true;
	Context							mcontext				= this;
	QuickToast						quickToast				= new QuickToast();
	RealEstateHandler				realEstateHandler		= new RealEstateHandler();
	boolean							runBackground			= false;
	TrafficRadar					trafficRadar			= new TrafficRadar();
	private boolean					needToAutoStart			= false;
	private TextToSpeech			mTts					= null;
	boolean							demoBackground			= false;
	TrafficImage					trafficImage			= null;
	private String					quickHelp1				= "1) Driving Mode - Touch Auto-tracking button to start auto-tracking and a 100% hands-free mode. This mode enables the showing of traffic cameras in your predicted direction of travel. \n       - touch screen in this mode to show other options\n       - Swipe left for speech commands - for help say - what can I say\n\n 2) Non-Driving Mode - Touch Augmented Traffic Views Icon to show cameras around you; \n      Move the phone around to view traffic cameras in the direction of the current view.\n\n 3) Select Menu button for more options including changing the current city for traffic cameras; \n\n 4) Touch screen in non auto-tracking mode to see the closest traffic camera. Swipe up/down to manually change traffic cameras; "
																+ quickHelp2 + quickHelp3;
	private String					whatCanISay				= "\n\n You can say one of the following voice commands:\n\n 680 News\n Reload Phantom\n Closest Traffic Cameras\n Red Light Camera\n Speed Trap\n Speed Cameras\n Show Info\n Show Help\n Augmented Traffic Views";
	private PhantomCookie			phantomCookie			= new PhantomCookie();
	public int						MAP_ZOOM_LEVEL			= 15;
	boolean							originalLandscapeNotDroid = false;
	boolean							originalLandscape		= false;
	boolean							haveLargeVerticalArea	= false;
	boolean							haveStreak				= false;
	boolean							haveTab					= false;
	boolean							highDensity				= false;
	private boolean					onlyMap					= false;
	private boolean					haveXoom				= false;
	int								closestPOI				= -1;
	private boolean					readyToDraw				= false;
	private Rect mTextBounds1 = null;
	private Rect mTextBounds2 = null;
	private Rect mTextBounds3 = null;
	private Rect mTextBounds4 = null;


	/**
	 * Real-estate mode counts as enabled either by the flag or by a positive alert threshold.
	 */
	boolean							realEstateModeEnabled() { return realEstateModeEnabledFlag || realEstateHandler.thresholdAlert > 0; };

	// raises the minimum visit count as cameras on the learned path are visited more often
	boolean	decideIfCameraIsNotOnLearnedPath(int currentVisitCount)
	{
		// Example with the ratio of 4: the minimum is 0 and a count of 12 arrives, so 12 > 0 and
		// the minimum becomes 12 / 4 = 3. A later count of 2 returns true (2 < 3). The minimum
		// only ever rises.
		if (currentVisitCount > smartModeVisitCountMinCameras*SMART_MODE_RATIO) smartModeVisitCountMinCameras= currentVisitCount / SMART_MODE_RATIO;
		return (currentVisitCount < smartModeVisitCountMinCameras);
	}

	private static int getVersionNumber(Context context, String activity)
	{
		int v = 0;

		try
		{
			// Returns 0 when the package cannot be found.
			ComponentName comp = new ComponentName(context, activity);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			v = pinfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		return v;
	}


	public void showInfo(String info)
	{
		statusMessage = info;
		// invalidate() must run on the UI thread. Use postInvalidate() if this is ever called from
		// a worker.
		mDraw.invalidate();
	}


	public void onSensorChanged(int sensor, float[] values)
	{
		// Only the first value is stored, whichever sensor reported it. postInvalidate() allows
		// the redraw request from any thread.
		mOrientation = values[0];
		mDraw.postInvalidate();
	}


	private void showTrafficImage1(WebView wv, String webimage, String name)
	{
		// When a TrafficImage exists, the image is loaded through it and the WebView is not used.
		if (trafficImage != null) TrafficImage.loadBitmapFromURL(webimage, name);
		else
		{
			wv.loadUrl(webimage);
			wv.requestFocus();
		}
	}


	private void showLocalTrafficMap()
	{
		if (initMapsOK)
		{
			// Recentring is skipped until the maps are initialised. A null location from the
			// overlay leaves the map where it is.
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


	private void showLocalMap(double lat, double lon)
	{
		if (initMapsOK)
		{
			// GeoPoint takes integer microdegrees, and the cast truncates toward zero. For
			// example, 43.765928 becomes 43765928.
			double iLat = lat * 1e6;
			double iLon = lon * 1e6;
			GeoPoint geo = new GeoPoint((int) iLat, (int) iLon);
			mvMap.getController().animateTo(geo);
			mvMap.invalidate();
		}
	}


	private void getCurrentLocation(LocationManager lm)
	{
		if (!emulationMode)
		{
			// GPS is preferred and the network provider is the fallback. If both return null, the
			// previous coordinates stay in place.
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
			// Emulation cycles through six fixed points, one per call, and case 6 wraps back to 1.
			// A counter outside 1..6 would leave the position unchanged.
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


	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);

		// These item IDs must match the cases in onOptionsItemSelected. Items 114, 136 and 137
		// appear only for Toronto, and item 112 appears only for non-premium users.
		menu.add(0, 108, Menu.NONE, R.string.menu_show_info).setIcon(R.drawable.info);
		menu.add(0, 100, Menu.NONE, R.string.menu_set_settings).setIcon(R.drawable.settings);

		menu.add(0, 107, Menu.NONE, R.string.menu_reload_POIDB).setIcon(R.drawable.phantom);
		menu.add(0, 1, Menu.NONE, R.string.menu_exit);

		menu.add(0, 111, Menu.NONE, R.string.menu_help).setIcon(R.drawable.help);
		{
			menu.add(0, 113, Menu.NONE, R.string.menu_video1);
			// The 680 item is offered only for Toronto. Its handler plays sound 8.
			if (whichPOI == POI.SELECT_POI_TORONTO) menu.add(0, 114, Menu.NONE, R.string.menu_680);
		}
		if (!userInfo.userPremium)
		{

			menu.add(0, 112, Menu.NONE, R.string.menu_user).setIcon(R.drawable.phantom);
		}

		
		menu.add(0, 120, Menu.NONE, R.string.menu_detailed_help).setIcon(R.drawable.help);
		menu.add(0, 131, Menu.NONE, R.string.menu_purge1);
		menu.add(0, 121, Menu.NONE, R.string.menu_load_closest_traffic_cameras);
		menu.add(0, 132, Menu.NONE, R.string.menu_email);
		menu.add(0, 134, Menu.NONE, "Rate Application");
		menu.add(0, 135, Menu.NONE, "Share this Application");
		if (whichPOI == POI.SELECT_POI_TORONTO)
		{
			menu.add(0, 136, Menu.NONE, "Show Closest Restaurant Health Warnings");
			menu.add(0, 137, Menu.NONE, "Help on Restaurant Feature");
		}
		if (!Intent1.isOEM)
		{
			menu.add(0, 124, Menu.NONE, R.string.menu_re_demo).setIcon(R.drawable.help);
			menu.add(0, 123, Menu.NONE, R.string.menu_re_help).setIcon(R.drawable.help);
			menu.add(0, 122, Menu.NONE, R.string.menu_video2);
			
		}
		else
			menu.add(0, 124, Menu.NONE, "Background Demo Enable");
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



	private void reloadTrafficLand()
	{
		if (POI.selectTrafficland(whichPOI, userInfo.isUserPremium()))
		{
			lastRegion = -1;
			changedLocation(whichPOI, false);
			UpdateSettingsDB();
		}

	}


	private void getReadyForTermination()
	{
		// Order matters here. Flags are cleared first, then speech is shut down and the camera
		// database closed. The tracking database is closed only when smart mode opened it, and
		// finish() runs last.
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
		// Every menu choice leaves the tracking tab and stops the traffic UI mode and the radar
		// sweep before the item is handled.
		boolean needToSaveTODB = false;
		inTrackingTab = false;
		trafficUI.setModeOff(0);
		trafficRadar.stopSweep();
		switch (item.getItemId())
		{
		case 1:
			getReadyForTermination();
			break;
		case 100:
			settings();
			break;
		case 107:
			loadPhantomData("");
			break;
		case 108:
			showDetailedInfo();
			break;

		case 111:
			showQuickHelp(quickHelp1);
			break;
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
									// The code must be all digits and 4 to 10 characters long
									// before checkCode runs. The loop stops at the first
									// non-digit, so "12a4" leaves i = 2 < 4 and is rejected. An
									// empty entry fails on length.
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
										// Premium is set and the code stored before
										// UpdateSettingsDB persists them. The spoken message asks
										// for a restart.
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

		case 113:
		{
			Intent i4 = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://m.youtube.com/index?desktop_uri=%2F&gl=CA#/profile?user=examplechannel"));

			startActivity(i4);
		}
			break;


		case 114:
			alert.playSound(8);
			break;


		case 120:
		{
			Intent i3 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Intent1.intentHelp));

			startActivity(i3);
		}
			break;

		case 121:
			loadClosestTrafficCameras();
			break;
		case 122:
		{
			Intent i5 = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://m.youtube.com/index?desktop_uri=%2F&gl=CA#/profile?user=examplechannel"));

			startActivity(i5);
		}
			break;
		case 123:
		{
			Intent i3 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Intent1.intentHelpRE));
			startActivity(i3);
		}
			break;
		case 124:
			if (Intent1.isOEM)
			{

				demoBackground = true;
				metaWatchNotify();
			}
			else
			{
				// In non-OEM builds this toggles the demo mode. Enabling it also moves the current
				// position to the first emulation point.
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
		case 130:
			reloadTrafficLand();
			break;
		case 131:
			phantom.purgeDeletedPOIs();
			break;
		case 132:
			setEmail("");
			break;
		case 134:
			rateApp();
			break;
		case 135:
			shareApp();
			break;
		case 136:
			// show closest warning health status
			showClosestRest();
			break;
		case 137: 
		{
			Intent iHelp = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/restaurant-feature-help/"));
			startActivity(iHelp);
		}
		break;
		};
		if (needToSaveTODB) UpdateSettingsDB();
		return super.onOptionsItemSelected(item);
	}

	void shareApp()
	{
		String body;
		// Sharing needs a stored email. Without one, the user is prompted for it and nothing is
		// sent; the share has to be chosen again afterwards.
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

	private int[] bitmapFromDrawable()
	{
		int i = 0;
		// The result is 96 * 96 = 9216 pixel colour ints in row order, so pixel (x, y) is at index
		// y * 96 + x.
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

		void metaWatchNotify()
		{
			try
			{
				Intent intent = new Intent();
				intent.setAction(Intent1.intentSettingsMetaWatch);

				Bundle bundle = new Bundle();
				// The broadcast carries the scaled icon pixels plus the vibrate settings in a
				// single bundle.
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
	
	void rateApp()
	{
		try
		{
			Uri uri = Uri.parse("market://details?id="+Intent1.intentNamespace);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The market Activity is started in a new task. If no market app is installed, the
			// error is logged and shown as a toast.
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

						// This only requires an '@' and a '.' somewhere in the text. An empty
						// entry is rejected.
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
		// Both coordinates must exceed 1 degree in magnitude, so the initial 0.0 values count as
		// no fix. Positions within 1 degree of the equator or the prime meridian are also skipped.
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
		// Both reopen flags are set before the camera database is closed, because settings runs in
		// another Activity. whichPOI is saved as lastLocation before leaving.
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

	private	void loadPhantomDataOld(String msg)
	{
		// loadingDB is set on the UI thread before the worker starts and cleared by the worker
		// only after the load and the settings save.
		loadingDB = true;
		String source = (fPhantom.exists()) ? "local file on SD" : "Latest Real-Time Data";
		String msg1;
		if (msg.length()> 0) msg1 = msg; else msg1 = "Loading the latest Phantom Alert POI Data.";
		// Radius and data source are appended only when no custom message is passed.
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

	
}
