/*
 * Exercises ALK3's voice commands under Robolectric. A left swipe starts a speech recogniser with
 * request code 1234, and the tests feed recognised alternatives back through receiveResult. They
 * then check dialogs, spoken text, toasts, broadcasts and server reports. drive must run first: it
 * starts ALK3 at home, answers the speech-data check with pass or fail, and idles so tracking
 * begins. say, answer and asked share the activity's queue of started intents, and each read
 * consumes entries from it.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	private static final double HOME_LAT = 43.6532, HOME_LON = -79.3832;
	/**
	 * The prompt expected on the recogniser intent that asks whether to call home.
	 */
	private static final String CALL_HOME_PROMPT = "Say confirm or cancel to trigger call home";

	@Before
	public void declareRecogniser() {
		// Registers an activity for ACTION_RECOGNIZE_SPEECH with the shadow package manager, so a
		// lookup for that intent finds one.
		ResolveInfo recogniser = new ResolveInfo();
		recogniser.activityInfo = new ActivityInfo();
		recogniser.activityInfo.packageName = "com.example.recogniser";
		recogniser.activityInfo.name = "com.example.recogniser.Recognise";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
	}

	@Test
	public void showInfoThenCallHomeWhenComingBackHome() {
		ALK3 alk3 = drive(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		say(alk3, "show info");
		assertNotNull(AppTesting.dialog(Intent1.appTitle));
		AppTesting.press(Intent1.appTitle, AlertDialog.BUTTON_POSITIVE);

		answer(alk3, leaveAndComeBack(alk3), "confirm");
		// The first broadcast is the call-home intent; its coordinates are formatted to five
		// decimals, so 43.6532 becomes "43.65320".
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent1.intentALUM, sent.getAction());
		assertEquals("4165550123", sent.getStringExtra("phone"));
		assertEquals("43.65320", sent.getStringExtra("target_latitude"));
		assertEquals("-79.38320", sent.getStringExtra("target_longitude"));
	}

	/** "cancel" answers the call-home question: a later "confirm" has nothing to confirm. */
	@Test
	public void cancelDropsTheCallHomeQuestion() {
		ALK3 alk3 = drive(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		answer(alk3, leaveAndComeBack(alk3), "cancel");
		// The last speech instance's spoken text shows that cancel was acted on; the later confirm
		// then sends no broadcast.
		assertEquals("Cancelling", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		say(alk3, "confirm");
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	/** Missing speech data asks to install it; a phrase no command knows is reported, a known later alternative is run. */
	@Test
	public void missingSpeechDataAndUnknownPhrases() {
		ALK3 alk3 = drive(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		// A failed data check starts the install activity, and no speech instance is created.
		assertNotNull(started(alk3, TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

		// Neither alternative is a known command, so the toast reports it; in the next call the
		// second alternative, "show info", is run.
		say(alk3, "open the pod bay doors", "open the pod bay door");
		assertEquals("Unable to recognize speech", ShadowToast.getTextOfLatestToast());
		say(alk3, "show in foe", "show info");
		assertNotNull(AppTesting.dialog(Intent1.appTitle));
		assertNotEquals("Unable to recognize speech", ShadowToast.getTextOfLatestToast());
	}

	/** While the recogniser listens a second swipe starts none; once it has answered, the next swipe does. */
	@Test
	public void oneRecogniserAtATime() {
		ALK3 alk3 = drive(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		AppTesting.swipe(alk3, 300, 300, 50, 320);
		ShadowActivity.IntentForResult listening = asked(alk3);
		// A second swipe while the first recogniser has not answered starts nothing, so asked
		// returns null.
		AppTesting.swipe(alk3, 300, 300, 50, 320);
		assertNull(asked(alk3));
		answer(alk3, listening, "open the pod bay doors");
		say(alk3, "show info");
		assertNotNull(AppTesting.dialog(Intent1.appTitle));
	}

	/** A POI said by voice is reported at the place where it was said once confirmed, also by a later alternative. */
	@Test
	public void aPOISaidIsReportedWhenALaterAlternativeConfirmsIt() {
		PhantomAlert.phantomEmail = "driver@example.com";
		// Not added on an earlier run.
		new File(Environment.getDataDirectory(), "data/com.elrorio.phantomalert/phantomadded.txt").delete();
		int before = AppTesting.server().reports().size();
		ALK3 alk3 = drive(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// Two fixes east of home; the reported longitude -79.3812 is HOME_LON + 0.002, the
		// position when the POI was said.
		AppTesting.fix(HOME_LAT, HOME_LON + 0.001);
		AppTesting.idle(1000);
		AppTesting.fix(HOME_LAT, HOME_LON + 0.002);
		say(alk3, "red light camera");
		// The next frame asks for the confirmation.
		AppTesting.drawnText(alk3.mDraw);
		// The first alternative, "conform", is not accepted, and the second, "confirm", confirms
		// the report.
		answer(alk3, asked(alk3), "conform", "confirm");
		assertEquals(before + 1, AppTesting.server().reports().size());
		// The email's "@" is sent URL-encoded as %40.
		assertTrue(AppTesting.server().reports().get(before).startsWith("action=add&type=1&lat=43.6532&lon=-79.3812&email=driver%40example.com&unique="));
	}

	/** Starts ALK3 at home, answers its speech-data check and lets the timer start tracking (driving mode). */
	private static ALK3 drive(int speechData) {
		ALK3 alk3 = AppTesting.startAccepted(HOME_LAT, HOME_LON);
		// Answers the text-to-speech data check that ALK3 started, with pass or fail as given.
		shadowOf(alk3).receiveResult(started(alk3, TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), speechData, null);
		AppTesting.idle(14000);
		return alk3;
	}

	/** Sets number, trigger distance and home by voice, drives 2 km away and back; returns the call-home question. */
	private static ShadowActivity.IntentForResult leaveAndComeBack(ALK3 alk3) {
		say(alk3, "phone number");
		enter("Enter Home Phone Number to Call from ALUM:", "4165550123");
		say(alk3, "set distance trigger");
		enter("Enter Distance to trigger an automatic call to Home Phone Number from ALUM:", "500");
		say(alk3, "set home");
		assertEquals("Saving home location", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		// 0.02 degrees of latitude is about 2.2 km south, past the 500 m trigger, so no question
		// may follow.
		AppTesting.fix(HOME_LAT - 0.02, HOME_LON);
		AppTesting.idle(13000);
		assertNull(asked(alk3));
		// 0.003 degrees is about 333 m (0.003 × 111195 m), inside 500 m, so the call-home question
		// must be asked.
		AppTesting.fix(HOME_LAT - 0.003, HOME_LON);
		AppTesting.idle(13000);
		ShadowActivity.IntentForResult question = asked(alk3);
		assertNotNull("no call-home question", question);
		assertEquals(CALL_HOME_PROMPT, question.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		return question;
	}

	/** A left swipe starts the recogniser, which hears the given alternatives. */
	private static void say(ALK3 alk3, String... heard) {
		// A swipe from (300,300) to (50,320) runs leftward, which starts the recogniser.
		AppTesting.swipe(alk3, 300, 300, 50, 320);
		ShadowActivity.IntentForResult recogniser = asked(alk3);
		assertNotNull("no speech recognition started", recogniser);
		answer(alk3, recogniser, heard);
	}

	private static void answer(ALK3 alk3, ShadowActivity.IntentForResult started, String... heard) {
		Intent data = new Intent();
		// The alternatives go into EXTRA_RESULTS in the order given, as a recogniser ranks them.
		data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(heard)));
		shadowOf(alk3).receiveResult(started.intent, Activity.RESULT_OK, data);
		// Lets the result's handling run before the caller asserts.
		AppTesting.idle(0);
	}

	/** The last speech recognition started, or null. */
	private static ShadowActivity.IntentForResult asked(ALK3 alk3) {
		ShadowActivity.IntentForResult started;
		// Skips started activities with other request codes; each call consumes what it reads, so
		// a second call returns null unless a new recogniser was started.
		do {
			started = shadowOf(alk3).getNextStartedActivityForResult();
		} while (started != null && started.requestCode != 1234);
		return started;
	}

	private static Intent started(ALK3 alk3, String action) {
		Intent started;
		// Drains plain started activities until one has the given action, or returns null when
		// none is left.
		do {
			started = shadowOf(alk3).getNextStartedActivity();
		} while (started != null && !action.equals(started.getAction()));
		return started;
	}

	private static void enter(String title, String text) {
		((EditText) ((FrameLayout) shadowOf(AppTesting.dialog(title)).getView()).getChildAt(0)).setText(text);
		// The positive button stores the text just typed into the dialog's field.
		AppTesting.press(title, AlertDialog.BUTTON_POSITIVE);
	}
}
