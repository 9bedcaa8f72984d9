package com.elrorio.phantomalert;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorListener;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.google.android.maps.MapActivity;
import java.util.ArrayList;

public class ALK3 extends MapActivity implements SensorListener, LocationListener,
		TextToSpeech.OnInitListener {

	public static final String[] whichPOIString;
	public static final int[] whichPOICode;
	public static final int[] whichPOICodePhantom;

	Alert alert;
	double currentLatPOI;
	double currentLonPOI;

	public Phantom phantom = new Phantom(this);
	Context mcontext = this;
	QuickToast quickToast = new QuickToast();
	Vibrator vibrate = null;
	ALUM alum = new ALUM();
	int numGPSSamples = 0;
	private TextToSpeech mTts = null;

	public static double currentLat;
	public static double currentLon;

	boolean inSpeech = false; // True when we are waiting for speech. 

	boolean lookingForCallHome = false; // Set to true when waiting to confirm a call home
	boolean demoBackground = false;
	static int POI_SPEECH_RED_LIGHT_CAMERA;
	static int POI_SPEECH_SPEED_TRAP;
	static int POI_SPEECH_SPEED_CAMERA;
	// Set to the POI type if waiting for a speech command
	int waitingPOISpeech = -1;
	boolean waitingPOISpeechStart = false;

	PhantomAdded phantomAdded = new PhantomAdded();

	private PhantomCookie phantomCookie = new PhantomCookie();

	private String whatCanISay = "\n\n" +
	" You can say one of the following voice commands:\n" +
	"\n" +
	" 680 News\n" +
	" Reload Phantom\n" +
	" Closest Traffic Cameras\n" +
	" Red Light Camera\n" +
	" Speed Trap\n" +
	" Speed Cameras\n" +
	" Show Info\n" +
	" Show Help\n" +
	" Augmented Traffic Views";
	

	/**
	 * Request code 5678 is the TTS voice-data check and 1234 is the speech recognizer; any other
	 * code only clears inSpeech and goes to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataIn) {
		int TTS_DATA_CHECK = 5678;

		if (requestCode == TTS_DATA_CHECK) {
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
		else if (requestCode == 1234 && resultCode == RESULT_OK) {
			// Populate the wordsList with the String values of the suggestions.
			ArrayList<String> wordsList = dataIn.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			boolean notrecognized = false;
			// The recognizer returns alternatives in order, and the first one matching a command
			// wins through break. An empty list leaves notrecognized false, so no "Unable to
			// recognize" toast is shown.
			int last = wordsList.size(); 

			for (int ii = 0; ii < last; ii++) {
				// Reset for each alternative, so the flag after the loop reflects only the last
				// one examined. It can only end true when no alternative matched, because every
				// match breaks.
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
					// A pending call-home confirmation takes priority over a pending POI; only one
					// of them is acted on per confirm.
					if (lookingForCallHome) {
						lookingForCallHome = false;
						callHome();
					}
					else {
						// With no POI pending, waitingPOISpeech is -1 and processPOISpeech does
						// nothing.
						processPOISpeech(waitingPOISpeech);
						waitingPOISpeech = -1;
					}
					break;
				}
				// Reached for every alternative that is not a confirm word, including unrecognized
				// ones. A confirm that appears only in a later alternative therefore finds -1 and
				// adds nothing.
				waitingPOISpeech = -1; // Invalidate any outstanding POI waiting to add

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
					// whichPOIString, whichPOICode and whichPOICodePhantom are parallel arrays
					// indexed by the POI_SPEECH_* values.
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
					// Doubles are stored as their string form, e.g. 43.65 becomes "43.65"; ALUM
					// keeps home and distance as strings.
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
							// Counts leading digits; ii equals the length only when every
							// character is a digit.
							while (ii < sCode.length() && Character.isDigit(sCode.charAt(ii))) {
								ii++;
							}
							// Accepts 1 to 5 digits, so "250" and "00000" pass. "" fails the
							// length check, and "12a" stops at ii = 2 and is rejected.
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
							// Exactly 10 digits are required. A 9-digit string, or one with spaces
							// or dashes, is rejected.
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
		
		// Cleared for every request code and result, including a cancelled recognition, so a new
		// speech request can begin.
		inSpeech = false;
		super.onActivityResult(requestCode, resultCode, dataIn);
	}	

	/**
	 * Sends the home number and home coordinates to ALUM as string extras, in the form ALUM stored
	 * them. Empty values are sent as they are.
	 */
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
	void addPOISpeech(int whichPOI) {
		// Negative types are ignored. At least two GPS samples are required, so a type is never
		// armed before a position has been received.
		if (whichPOI >= 0) {
			if (numGPSSamples < 2) {
				quickToast.showToastShort(getApplicationContext(), "Need valid GPS location before setting POI location.");
			}
			else {
				waitingPOISpeech = whichPOI;
				// Only arms the request; the POI is added later, when a confirm phrase reaches
				// processPOISpeech.
				waitingPOISpeechStart = true;
			}
		}
	}

	/**
	 * Adds the POI at currentLatPOI/currentLonPOI, not at the live currentLat/currentLon. whichPOI
	 * indexes all three parallel arrays and must be a valid POI_SPEECH_* value.
	 */
	void processPOISpeech(int whichPOI) {
		if (whichPOI >= 0) {
			// An empty email blocks every add and opens the email prompt instead.
			if (PhantomAlert.phantomEmail.length() > 0) {
				// The duplicate check uses whichPOICodePhantom, while the upload below uses
				// whichPOICode for the same index.
				if (phantom.isDuplicate(whichPOICodePhantom[whichPOI], currentLatPOI, currentLonPOI, phantomAdded)) {
					quickToast.showToastShort(getApplicationContext(), "Trying to add duplicate POI, ignoring request");
				}
				else {
					if (phantomCookie.addPhantomPOI(whichPOICode[whichPOI], currentLatPOI, currentLonPOI, PhantomAlert.phantomEmail)) {
						quickToast.showToastShort(getApplicationContext(), "Added " + whichPOIString[whichPOI] + " POI");
						speakMessage("adding " + whichPOIString[whichPOI] + " Pee Oh eye");
						// Recording the position here is what lets a later isDuplicate call reject
						// a repeat of this add. It is recorded only after addPhantomPOI reports
						// success.
						phantomAdded.addAddedPOI(currentLatPOI, currentLonPOI);
					}
					else {
						quickToast.showToastShort(getApplicationContext(), "Problem adding " + whichPOIString[whichPOI] + " POI");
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

	/**
	 * Dialog variant of adding a POI. It uses the live currentLat/currentLon at the moment Confirm
	 * is tapped, with no GPS-sample check.
	 */
	void addRedLightPOI() {
		new AlertDialog.Builder(this)
		.setTitle("Please confirm Add Red Light Camera POI")
		.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setResult(RESULT_OK);
				// vibrate starts as null, so it must be assigned before Confirm can be tapped.
				vibrate.vibrate(50);
				if (PhantomAlert.phantomEmail.length() > 0) {
					if (!phantom.isDuplicate(POI.POI_REDLIGHTCAMERA, currentLat, currentLon, phantomAdded)) {
						// Passes code 1 to addPhantomPOI, while the duplicate check uses
						// POI.POI_REDLIGHTCAMERA.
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


	/**
	 * Same flow as addRedLightPOI, using POI.POI_FIXEDSPEEDCAMERA for the duplicate check and code
	 * 3 for the upload.
	 */
	void addSpeedCameraPOI() {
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


	/**
	 * Same flow as addRedLightPOI, using POI.POI_SPEEDTRAPCOP for the duplicate check and code 2
	 * for the upload.
	 */
	void addSpeedTrapPOI() {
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
}
