package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeedAlertTest {

	private static final String TERMS = "Terms and Conditions of Use";
	/** The app's default timer period (timer_wait_period) in milliseconds. */
	private static final int TICK = 6000;
	/** West Toronto, away from every traffic camera and POI, so no alert changes the timer. */
	private static final double LON = -79.60;
	private double lat = 43.70;
	private ActivityController<ALK3> app;

	/** Starts the app with this speed setting and unit (as Settings hands them on) and lets the first tick take the position. */
	private ALK3 start(int speedSetting, boolean metric) {
		app = AppTesting.start(lat, LON);
		if (AppTesting.dialog(TERMS) != null) AppTesting.press(TERMS, AlertDialog.BUTTON_POSITIVE);
		AppTesting.waitForLoad();
		app.get().speed.setSpeed(speedSetting);
		PhantomAlert.useMetric = metric;
		AppTesting.idle(1000);
		return app.get();
	}

	/** One fix per timer tick, each as far north as the given speed (km/h) covers in a tick. */
	private void drive(int... kmh) {
		for (int v : kmh) {
			lat += v / 3.6 * TICK / 1000 / 111195.0;
			AppTesting.fix(lat, LON);
			AppTesting.idle(TICK);
		}
	}

	private static List<Intent> watch() {
		List<Intent> sent = new ArrayList<>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (Intent1.intentSettingsMetaWatch.equals(i.getAction())) sent.add(i);
		}
		return sent;
	}

	@Test
	public void theEmptyCameraLineIsDrawnAndABigScreensIconsEachHaveTheirOwnRow() {
		final List<Rect> drawn = new ArrayList<>();
		new Speed().drawCameraSnapshot(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(Rect r, Paint paint) {
				drawn.add(new Rect(r));
			}
		}, 0, 0, 0, false, false, false);
		assertEquals(1, drawn.size());
		assertFalse(drawn.get(0).isEmpty());

		// 100 px icons down the right edge: volume, smart, radar
		TrafficUI ui = new TrafficUI(800, 480, true, false, false);
		assertTrue(ui.isVolumeIconTouched(790, 90) && !ui.isSmartIconTouched(790, 90));
		assertTrue(ui.isSmartIconTouched(790, 200) && !ui.isRadarIconTouched(790, 200));
	}

	@Test
	public void speedBuildingUpPastTheThresholdNotifiesTheWatchOnce() {
		ALK3 alk3 = start(110, true);
		ShadowTextToSpeech speech = AppTesting.speech(alk3);
		// a jump from standstill to 200 km/h is taken as a GPS error
		drive(200, 60, 100);
		assertEquals(0, watch().size());
		drive(130);
		List<Intent> sent = watch();
		assertEquals(1, sent.size());
		assertEquals(9216, sent.get(0).getIntArrayExtra("array").length);
		assertEquals(4, sent.get(0).getIntExtra("vibrate_cycles", 0));
		// the police sound cannot play here, so the warning is said
		assertEquals("Warning Speed Threshold Exceeded", speech.getLastSpokenText());
		// no second warning until the speed has dropped 10 below the threshold
		drive(140, 101, 130);
		assertEquals(1, watch().size());
		drive(99, 130);
		assertEquals(2, watch().size());
	}

	@Test
	public void aThresholdInMilesPerHourIsComparedInMilesPerHourAndTheSpeedingLineIsDrawn() {
		ALK3 alk3 = start(65, false);
		drive(60, 90, 90);
		assertEquals(0, watch().size());
		assertFalse(AppTesting.drawnText(alk3.mDraw).contains("Speeding"));
		drive(110);
		assertEquals(1, watch().size());
		String drawn = AppTesting.drawnText(alk3.mDraw);
		assertTrue(drawn, drawn.contains("*** Speeding: 68 mi"));
	}

	@Test
	public void belowTheThresholdDisabledOrAfterARestartNothingIsSent() {
		ALK3 alk3 = start(110, true);
		drive(60, 100, 105);
		alk3.speed.setSpeed(0);
		drive(130, 140);
		assertEquals(0, watch().size());
		alk3.speed.setSpeed(110);
		drive(140);
		assertEquals(1, watch().size());
		// the app restarts (as it does after switching area) and stands still: the old speed is gone
		app.pause().stop().destroy();
		start(110, true);
		assertEquals(1, watch().size());
	}
}
