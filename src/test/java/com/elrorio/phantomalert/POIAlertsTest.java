package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class POIAlertsTest {

	// Driving east along 43.65 N in Toronto (metric); 0.001 degree of longitude is about 80 m.
	private static final double LAT = 43.65;
	private static final String RED_LIGHT = "-79.395,43.65,Red Light Camera -- Queen St";

	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() throws IllegalAccessException {
		Context context = RuntimeEnvironment.getApplication();
		for (Field f : R.raw.class.getFields()) {
			Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + f.getInt(null));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
		}
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		delete(new File(Environment.getDataDirectory(), "data/com.elrorio.phantomalert"));
		Arrays.fill(PhantomAlert.distanceTolerances, 300);
		PhantomAlert.phantomEmail = "driver@example.com";
		// Each test starts as a new process: terms not yet accepted, no POIs left from the last load,
		// no POI reports taken.
		ALK3.licenseAcceptedByUser = false;
		Arrays.fill(Phantom.phantomLon, 0);
		Arrays.fill(Phantom.phantomLat, 0);
		AppTesting.server().reports().clear();
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) for (File c : files) delete(c);
		f.delete();
	}

	private static void write(String... pois) throws IOException {
		FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "waypoints.csv"));
		w.write("lon,lat,description\n" + String.join("\n", pois) + "\n");
		w.close();
	}

	// Puts the POIs in waypoints.csv (none: no file), starts ALK3 at 43.65,-79.401 with speech
	// available, accepts the terms and waits for the first load.
	private static ActivityController<ALK3> start(String... pois) throws IOException {
		File waypoints = new File(Environment.getExternalStorageDirectory(), "waypoints.csv");
		waypoints.delete();
		if (pois.length > 0) write(pois);
		ActivityController<ALK3> controller = AppTesting.start(LAT, -79.401);
		ALK3 alk3 = controller.get();
		shadowOf(alk3).receiveResult(shadowOf(alk3).getNextStartedActivity(), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		if (AppTesting.dialog("Terms and Conditions of Use") != null) {
			AppTesting.press("Terms and Conditions of Use", AlertDialog.BUTTON_POSITIVE);
		}
		AppTesting.waitForLoad();
		return controller;
	}

	// Fixes one second apart at these longitudes.
	private static void drive(double... lons) {
		for (double lon : lons) {
			AppTesting.idle(1000);
			AppTesting.fix(LAT, lon);
		}
	}

	// Heading east, then the app's timer until auto-tracking is on.
	private static void track(ALK3 alk3) {
		drive(-79.4005, -79.400);
		for (int i = 0; i < 30 && !alk3.trafficUI.mode[0]; i++) AppTesting.idle(1000);
		assertTrue(alk3.trafficUI.mode[0]);
	}

	private boolean playing(int raw) {
		for (ShadowMediaPlayer p : players) {
			if (p.getSourceResId() == raw && p.getState() == ShadowMediaPlayer.State.STARTED) return true;
		}
		return false;
	}

	private static void tap(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		AppTesting.idle(0);
	}

	@Test
	public void approachAlertsAndOpensTheRadarDeleteSilencesThePOIUntilPurge() throws IOException {
		ActivityController<ALK3> controller = start(RED_LIGHT, "-79.5,43.65,Speed Trap: Cop Car on Bloor");
		ALK3 alk3 = controller.get();
		track(alk3);
		drive(-79.399, -79.398);
		assertTrue(playing(R.raw.redlight));
		Intent intent = AppTesting.radar(alk3);
		assertEquals(43.65f, intent.getFloatExtra("latitudeTarget", 0), 0);
		assertEquals(-79.395f, intent.getFloatExtra("longitudeTarget", 0), 0);
		assertEquals(POI.POI_REDLIGHTCAMERA, intent.getIntExtra("idTarget", 0));
		// Auto-compass mode: the timer speaks the distance in turn with the alert sound.
		AppTesting.idle(8000);
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains("241meters"));

		// ALK3 goes to the background while the radar shows.
		controller.pause();
		RadarActivity radar = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
		RadarView view = (RadarView) radar.findViewById(R.id.radar);
		assertEquals(POI.POINames[POI.POI_REDLIGHTCAMERA], view.parentMsg);
		assertNotNull(view.icon);
		// The lower part arms "Delete POI", a tap in the upper half deletes.
		tap(view, 160, 300);
		assertTrue(view.inputStateConfirm);
		tap(view, 160, 100);
		assertTrue(radar.isFinishing());
		assertTrue(playing(R.raw.deletedaudio));
		assertEquals(1, AppTesting.server().reports().size());
		assertTrue(AppTesting.server().reports().get(0).startsWith("action=delete&id=-1&email=driver%40example.com&unique="));
		controller.resume();

		// Back west, then east past the POI again: the turns clear the POIs already alerted.
		drive(-79.398, -79.399, -79.400, -79.399, -79.398, -79.397, -79.396);
		assertNull(AppTesting.radar(alk3));

		drive(-79.399, -79.400, -79.399, -79.398);
		alk3.onOptionsItemSelected(new RoboMenuItem(131));
		// The menu left auto-tracking; the Auto-Tracking box turns it back on.
		AppTesting.tap(alk3, TrafficUI.BOX_X[0] + 10, TrafficUI.BOX_Y[0] + 10);
		intent = AppTesting.radar(alk3);
		assertEquals(-79.395f, intent.getFloatExtra("longitudeTarget", 0), 0);
		radar = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
		// The pop-up shows the live distance to the POI.
		TextView distance = (TextView) radar.findViewById(R.id.distance);
		drive(-79.397);
		assertEquals("161m", distance.getText().toString());
		drive(-79.396);
		assertEquals("80m", distance.getText().toString());
		// Past the POI the radar closes itself.
		drive(-79.395, -79.394, -79.393, -79.392);
		AppTesting.idle(3000);
		assertTrue(radar.isFinishing());
	}

	@Test
	public void onlyAPOIAheadWithinItsKindsDistanceAlerts() throws IOException {
		// Speed traps alert within 100 m, school zones never.
		PhantomAlert.distanceTolerances[3] = 100;
		PhantomAlert.distanceTolerances[8] = 0;
		ActivityController<ALK3> controller = start("-79.4015,43.6495,Red Light Camera -- behind",
				"-79.3985,43.65,School Zone -- speed 40", "-79.395,43.65,Speed Trap: Cop Car ahead");
		ALK3 alk3 = controller.get();
		track(alk3);
		// Over the school zone, and with the speed trap 160 m ahead.
		drive(-79.399, -79.398, -79.397);
		assertNull(AppTesting.radar(alk3));
		drive(-79.396);
		assertEquals(POI.POI_SPEEDTRAPCOP, AppTesting.radar(alk3).getIntExtra("idTarget", 0));
		// Paused for the radar in auto compass mode, ALK3 keeps its location listener until it is destroyed.
		LocationManager lm = (LocationManager) alk3.getSystemService(Context.LOCATION_SERVICE);
		controller.pause();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(alk3));
		controller.stop().destroy();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(alk3));
	}

	@Test
	public void aRefusedServerLoadLeavesTheAppRunningWithItsMessageAndTheNextStartAsksAgain() throws IOException {
		long asked = poiLoads();
		ActivityController<ALK3> controller = start();
		ALK3 alk3 = controller.get();
		assertEquals(asked + 1, poiLoads());
		assertFalse(alk3.isFinishing());
		assertEquals(0, alk3.phantom.numPhantom);
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList()
				.contains("You must have a stable internet connection to load the Phantom data. Please try again."));
		controller.pause().stop().destroy();
		start();
		assertEquals(asked + 2, poiLoads());
	}

	@Test
	public void theEndSoundsPlayOnTheirOwnAndAPopUpLeftByATapOrBackClearsItsMarkerAndTimer() throws Exception {
		// limit reached and updated map, before the radar-end sound has played
		Alert alert = new Alert(RuntimeEnvironment.getApplication());
		assertEquals(1, alert.playSound(5));
		assertEquals(1, alert.playSound(6));

		File marker = new File(Environment.getDataDirectory() + Intent1.phantomRunBackgroundActive);
		marker.getParentFile().mkdirs();
		Intent intent = new Intent(Intent1.intentRadar).putExtra("idTarget", POI.POI_REST).putExtra("autoKillMode", true).putExtra("address", "");
		Field handler = RadarActivity.class.getDeclaredField("mHandler"), timer = RadarActivity.class.getDeclaredField("mUpdateTimeTask");
		handler.setAccessible(true);
		timer.setAccessible(true);
		for (boolean byTap : new boolean[] { true, false }) {
			ActivityController<RadarActivity> controller = Robolectric.buildActivity(RadarActivity.class, intent).setup();
			RadarActivity radar = controller.get();
			assertTrue(marker.exists());
			if (byTap) tap(radar.findViewById(R.id.radar), 160, 100);
			else radar.onBackPressed();
			assertTrue(radar.isFinishing());
			if (byTap) assertFalse(((Handler) handler.get(radar)).hasCallbacks((Runnable) timer.get(radar)));
			controller.pause().stop().destroy();
			assertFalse(((Handler) handler.get(radar)).hasCallbacks((Runnable) timer.get(radar)));
			assertFalse(marker.exists());
		}
	}

	private static long poiLoads() {
		return AppTesting.server().requests().stream().filter(url -> url.contains("/phantomplate/export/index.php?pin=")).count();
	}

	@Test
	public void deletingOneWaypointStillAlertsTheOther() throws IOException {
		PhantomAlert.phantomEmail = "";
		ActivityController<ALK3> controller = start(RED_LIGHT, "-79.387,43.65,Speed Trap: Cop Car on Queen");
		ALK3 alk3 = controller.get();
		// no restaurant warnings (one lies near the speed trap), whenever their list arrives
		alk3.specialALK.thresholdAlert = 0;
		track(alk3);
		drive(-79.399, -79.398);
		Intent intent = AppTesting.radar(alk3);
		assertEquals(-79.395f, intent.getFloatExtra("longitudeTarget", 0), 0);
		deleteInPopUp(controller, intent);

		drive(-79.397, -79.396, -79.395, -79.394, -79.393, -79.392, -79.391, -79.390);
		assertEquals(-79.387f, AppTesting.radar(alk3).getFloatExtra("longitudeTarget", 0), 0);
	}

	@Test
	public void reloadDropsAWaypointTakenOutOfTheFileAndADeletedOneStaysSilentAtASmallerRadius() throws IOException {
		String w = "-79.145,43.65,Speed Trap: Cop Car 20 km east", d = "-79.391,43.65,Speed Trap: Cop Car on Queen";
		String f = "-79.387,43.65,Speed Trap: Cop Car by Bay", c = "-79.383,43.65,Speed Trap: Cop Car by Yonge";
		ActivityController<ALK3> controller = start(RED_LIGHT, w, d, f, c);
		ALK3 alk3 = controller.get();
		alk3.specialALK.thresholdAlert = 0;
		track(alk3);
		assertEquals(Arrays.asList(-79.395f, -79.391f, -79.387f), alerts(controller, -79.399, -79.398, -79.397,
				-79.396, -79.395, -79.394, -79.393, -79.392, -79.391, -79.390));
		// F is deleted in its pop-up.
		deleteInPopUp(controller, popup);

		// C taken out of the file, the radius set to 15 km (the eastern waypoint drops out), Reload.
		write(RED_LIGHT, w, d, f);
		PhantomAlert.radius = 15;
		alk3.onOptionsItemSelected(new RoboMenuItem(107));
		AppTesting.waitForLoad();
		assertEquals(3, alk3.phantom.numPhantom);
		// Back west (the turn clears the POIs already alerted), then east past all of them.
		alerts(controller, -79.391, -79.392, -79.393, -79.394, -79.395, -79.396, -79.397, -79.398, -79.399, -79.400);
		assertEquals(Arrays.asList(-79.395f, -79.391f), alerts(controller, -79.399, -79.398, -79.397, -79.396, -79.395,
				-79.394, -79.393, -79.392, -79.391, -79.390, -79.389, -79.388, -79.387, -79.386, -79.385, -79.384, -79.383));
	}

	// Opens the radar pop-up of this alert over ALK3 and deletes its POI there.
	private static void deleteInPopUp(ActivityController<ALK3> controller, Intent intent) {
		controller.pause();
		RadarActivity radar = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
		View view = radar.findViewById(R.id.radar);
		tap(view, 160, 300);
		tap(view, 160, 100);
		assertTrue(radar.isFinishing());
		controller.resume();
	}

	// Drives through these longitudes, the radar covering ALK3 for a moment at each pop-up;
	// the longitudes of the POIs that popped up, in turn.
	private Intent popup;
	private List<Float> alerts(ActivityController<ALK3> controller, double... lons) {
		List<Float> shown = new ArrayList<>();
		for (double lon : lons) {
			drive(lon);
			popup = AppTesting.radar(controller.get());
			if (popup != null) {
				shown.add(popup.getFloatExtra("longitudeTarget", 0));
				controller.pause().resume();
			}
		}
		return shown;
	}
}
