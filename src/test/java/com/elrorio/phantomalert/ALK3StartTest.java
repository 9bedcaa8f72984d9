/*
 * Robolectric tests of ALK3's first start: the terms dialog and notification on launch, the area
 * and camera table loaded once the terms are accepted, the controls drawn afterwards, and that a
 * decline finishes the activity.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ALK3StartTest {

	private static final String TERMS = "Terms and Conditions of Use";

	@Test
	public void firstStartAsksForTermsAndAcceptLoadsTheDefaultArea() {
		ActivityController<ALK3> first = AppTesting.start(0, 0);
		ALK3 alk3 = first.get();
		assertNotNull(AppTesting.dialog(TERMS));
		List<Notification> posted = shadowOf((NotificationManager) alk3.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The notification is checked before the terms are answered, so it is expected as soon as
		// the activity launches, without waiting for acceptance.
		assertEquals("Running", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		AppTesting.press(TERMS, AlertDialog.BUTTON_POSITIVE);
		AppTesting.waitForLoad();
		assertEquals(POI.SELECT_POI_TORONTO, ALK3.whichPOI);
		assertTrue(alk3.cameraDB.readCameraInfo().size() >= 6);
		assertTrue(AppTesting.server().requests().contains("http://cameras.example/trafficcameras.kml"));

		String drawn = AppTesting.drawnText(alk3.mDraw);
		assertTrue(drawn, drawn.contains("Auto-Tracking") && drawn.contains("Augmented"));

		first.pause().stop().destroy();
		// With the static flag cleared, the restarted activity cannot learn of the acceptance from
		// it, so the absent terms dialog shows the acceptance is kept across a restart some other
		// way.
		ALK3.licenseAcceptedByUser = false;
		AppTesting.start(0, 0);
		assertNull(AppTesting.dialog(TERMS));
	}

	@Test
	public void declineFinishes() {
		ALK3 alk3 = AppTesting.start(0, 0).get();
		AppTesting.press(TERMS, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(alk3.isFinishing());
	}
}
