package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * Driving mode on I-25 through Denver, whose stand-in feed (stubs/server/data/feeds/denver.txt)
 * has a north-south line of cameras; the car keeps to longitude -105.010, just east of them.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTrackingTest {

	private static final double LON = -105.010;
	// the timer period of the default settings ("6 seconds")
	private static final int TICK = 6000;
	private static final String SIXTH = "I-25 at 6th Ave", COLFAX = "I-25 at Colfax Ave", SPEER = "I-25 at Speer Blvd",
			WASHINGTON = "I-70 at Washington St";
	private static final Map<String, double[]> CAMERAS = Map.of(SIXTH, new double[] { 39.725, -105.008 },
			COLFAX, new double[] { 39.740, -105.012 }, SPEER, new double[] { 39.756, -105.012 },
			WASHINGTON, new double[] { 39.775, -104.978 }, "US-6 at Federal Blvd", new double[] { 39.722, -105.025 },
			"I-25 at Broadway", new double[] { 39.707, -104.987 }, "I-225 at Parker Rd", new double[] { 39.665, -104.869 });

	@Before
	public void freshStart() {
		ALK3.licenseAcceptedByUser = false;
		ALK3.closestCameraID = -1;
	}

	@Test
	public void drivingNorthShowsTheCamerasAheadNearestFirst() {
		ALK3 alk3 = AppTesting.startAccepted(39.7185, LON);
		tapAutoTracking(alk3);
		setOff(alk3);

		// the camera shown once the car has set off, then one a tick
		List<String> shown = new ArrayList<String>();
		String first = shownCamera(alk3);
		if (first != null)
			shown.add(first);
		for (double lat = 39.7225; lat < 39.765; lat += 0.002) {
			AppTesting.fix(lat, LON);
			AppTesting.idle(TICK);
			String name = shownCamera(alk3);
			if (name != null) {
				assertTrue(name + " at " + lat, CAMERAS.get(name)[0] > lat);
				shown.add(name);
			}
		}
		assertEquals(SIXTH, shown.get(0));
		assertTrue(shown.toString(), shown.containsAll(List.of(COLFAX, SPEER, WASHINGTON)));
		// past Speer Blvd nothing is left ahead within the cone: the map takes the cameras' place
		assertEquals(SPEER, shown.get(shown.size() - 1));
		assertNull(shownCamera(alk3));

		stop(alk3);
		assertEquals("Press Phantom ICON to resume auto-tracking mode", ShadowToast.getTextOfLatestToast());
		AppTesting.idle(TICK);
		assertFalse(AppTesting.drawnText(alk3.mDraw).contains(".6 Mi"));
	}

	@Test
	public void smartModeCountsVisitsInTheCamerasTableAndKeepsToTheLearnedPath() {
		ActivityController<ALK3> run = AppTesting.start(39.7185, LON);
		AppTesting.press("Terms and Conditions of Use", AlertDialog.BUTTON_POSITIVE);
		AppTesting.waitForLoad();
		ALK3 alk3 = run.get();
		alk3.onOptionsItemSelected(new RoboMenuItem(100));
		Intent settings = shadowOf(alk3).getNextStartedActivity();
		run.pause();
		SettingsUI settingsUI = Robolectric.buildActivity(SettingsUI.class, settings).setup().get();
		settingsUI.findViewById(R.id.checkbox8).performClick();
		settingsUI.findViewById(R.id.button1).performClick();
		// back from the settings, the default auto start turns the mode on
		run.resume();

		// four trips up I-25 from 6th Ave past Colfax Ave to Speer Blvd and back: each camera
		// that becomes the closest one counts a visit
		AppTesting.fix(39.7185, LON);
		for (int trip = 0; trip < 4; trip++) {
			for (double lat : new double[] { 39.7365, 39.7525, 39.7185 }) {
				AppTesting.idle(1000);
				AppTesting.fix(lat, LON);
			}
		}
		for (Camera camera : alk3.cameraDB.readCameraInfo())
			assertEquals(camera.location, List.of(SIXTH, COLFAX, SPEER).contains(camera.location) ? 4 : 0, camera.visitCount);

		stop(alk3);
		run.pause().stop().destroy();
		ALK3 again = AppTesting.start(39.7185, LON).get();
		AppTesting.waitForLoad();
		// the auto start turns the mode on the second tick after loading
		AppTesting.idle(2 * TICK);
		setOff(again);
		// from Colfax Ave on, the car is on its learned path: I-70 at Washington St, ahead but
		// never visited, is dropped
		List<String> shown = new ArrayList<String>();
		for (double lat = 39.7345; lat < 39.7475; lat += 0.002) {
			AppTesting.fix(lat, LON);
			AppTesting.idle(TICK);
			shown.add(shownCamera(again));
		}
		assertTrue(shown.toString(), shown.contains(SPEER) && !shown.contains(WASHINGTON));
		stop(again);
	}

	@Test
	public void radarDrawsTheCameraShownAsABlipAndSwipeRightTogglesTracking() {
		ALK3 alk3 = AppTesting.startAccepted(39.7185, LON);
		tapAutoTracking(alk3);
		setOff(alk3);
		for (double lat = 39.7225; lat < 39.73; lat += 0.002) {
			AppTesting.fix(lat, LON);
			AppTesting.idle(TICK);
			double[] camera = CAMERAS.get(shownCamera(alk3));
			// north up, 160 px a km: the line from the radar centre ends at the camera
			float[] line = bearingLine(alk3);
			assertEquals((camera[1] - LON) * 111.32 * Math.cos(Math.toRadians(lat)) * 160, line[2] - line[0], 3);
			assertEquals(-(camera[0] - lat) * 111.19 * 160, line[3] - line[1], 3);
		}

		AppTesting.swipe(alk3, 40, 300, 240, 320);
		assertTrue(AppTesting.drawnText(alk3.mDraw).contains("Auto Mode:Radar On"));
		AppTesting.swipe(alk3, 40, 300, 240, 320);
		assertFalse(AppTesting.drawnText(alk3.mDraw).contains("Auto Mode:Radar On"));
		stop(alk3);
	}

	private static void tapAutoTracking(ALK3 alk3) {
		AppTesting.tap(alk3, TrafficUI.BOX_X[0] + 30, TrafficUI.BOX_Y[0] + 20);
	}

	/**
	 * The car sets off north: two fixes a second apart give the direction and the bearing. It
	 * waits there for two ticks, in which the auto start of the default settings runs once.
	 */
	private static void setOff(ALK3 alk3) {
		AppTesting.fix(39.7185, LON);
		AppTesting.idle(1000);
		AppTesting.fix(39.7205, LON);
		AppTesting.idle(2 * TICK);
	}

	/** A tap shows the icons; a tap on the app icon then stops the mode. */
	private static void stop(ALK3 alk3) {
		AppTesting.tap(alk3, 100, 100);
		assertTrue(AppTesting.drawnText(alk3.mDraw).contains("Auto-Tracking"));
		tapAutoTracking(alk3);
	}

	/** The camera named on the screen's scrolling line ("name (distance)", its first 22 characters), or null. */
	private static String shownCamera(ALK3 alk3) {
		// a new message is drawn from the second frame on
		AppTesting.drawnText(alk3.mDraw);
		for (String line : AppTesting.drawnText(alk3.mDraw).split("\n")) {
			for (String name : CAMERAS.keySet())
				if (line.startsWith(name + " "))
					return name;
		}
		return null;
	}

	/** The blue bearing line the radar draws to the traffic camera: x1, y1, x2, y2. */
	private static float[] bearingLine(ALK3 alk3) {
		final List<float[]> lines = new ArrayList<float[]>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
				if (paint.getColor() == 0xFF0000FF)
					lines.add(new float[] { x1, y1, x2, y2 });
			}
		};
		alk3.mDraw.draw(canvas);
		assertEquals(1, lines.size());
		return lines.get(0);
	}
}
