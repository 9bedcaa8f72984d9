/*
 * Checks ALK3's options menu by calling onOptionsItemSelected with bare item ids and then running
 * the main looper: the email item (132), share (135), info (108), rate (134) and exit (1).
 * Addresses are typed into the latest dialog's EditText, and spoken feedback is read from the
 * shadow TextToSpeech that AppTesting.speech creates. Started intents are drained before each
 * check, so only the item's own intent is seen. @Before clears the static
 * PhantomAlert.phantomEmail so no address carries over between tests.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static final String TERMS = "Terms and Conditions of Use";
	/**
	 * A Toronto position, since the info test expects Toronto as the current city.
	 */
	private static final double LAT = 43.7615, LON = -79.4111;

	@Before
	public void noEmailYet() {
		PhantomAlert.phantomEmail = "";
	}

	/**
	 * Menu items are built from their id alone; the looper run lets the item's dialogs and posted
	 * work happen before any check.
	 */
	private static void select(ALK3 alk3, int id) {
		alk3.onOptionsItemSelected(new RoboMenuItem(id));
		AppTesting.idle(0);
	}

	/** Set Email: types the address into the dialog and presses OK. */
	private static void setEmail(ALK3 alk3, String address) {
		select(alk3, 132);
		// The dialog's view is a FrameLayout whose first child is the address field.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((FrameLayout) shadowOf(d).getView()).getChildAt(0)).setText(address);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTesting.idle(0);
	}

	@Test
	public void emailIsCheckedSavedAndUsedToShare() {
		ActivityController<ALK3> first = AppTesting.start(LAT, LON);
		// The terms dialog may not come up, so it is accepted only when it is shown.
		if (AppTesting.dialog(TERMS) != null) AppTesting.press(TERMS, AlertDialog.BUTTON_POSITIVE);
		AppTesting.waitForLoad();
		ALK3 alk3 = first.get();
		ShadowTextToSpeech speech = AppTesting.speech(alk3);
		RoboMenu menu = new RoboMenu(alk3);
		alk3.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(132));
		assertNotNull(menu.findItem(135));
		// Item 112 is expected to be absent from the built menu.
		assertNull(menu.findItem(112));

		setEmail(alk3, "driver@example.com");
		// The malformed second address is refused: the saved address stays and the error is
		// spoken.
		setEmail(alk3, "driver at example");
		assertEquals("driver@example.com", PhantomAlert.phantomEmail);
		assertEquals("Invalid email syntax", speech.getLastSpokenText());
		// a restart reads the address back from the settings table
		first.pause().stop().destroy();
		// Cleared before the restart, so the next assertion proves the address was read back
		// rather than left in the static.
		PhantomAlert.phantomEmail = "";
		ActivityController<ALK3> again = AppTesting.start(LAT, LON);
		AppTesting.waitForLoad();
		assertEquals("driver@example.com", PhantomAlert.phantomEmail);

		ALK3 alk3b = again.get();
		// Drains the activities started during startup, so the next one seen comes from the share
		// item.
		while (shadowOf(alk3b).getNextStartedActivity() != null) { }
		select(alk3b, 135);
		Intent chooser = shadowOf(alk3b).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "driver@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Intent1.appTitleShort));
	}

	@Test
	public void shareWithoutEmailAsksForItFirst() {
		ALK3 alk3 = AppTesting.startAccepted(LAT, LON);
		while (shadowOf(alk3).getNextStartedActivity() != null) { }
		select(alk3, 135);
		// With no saved address, share starts nothing and opens the address dialog instead.
		assertNull(shadowOf(alk3).getNextStartedActivity());
		assertEquals("Enter email address:", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
	}

	@Test
	public void exitFinishesAndClosesTheDatabase() {
		ALK3 alk3 = AppTesting.startAccepted(LAT, LON);
		ShadowTextToSpeech speech = AppTesting.speech(alk3);
		select(alk3, 1);
		assertTrue(speech.isShutdown());
		assertTrue(alk3.isFinishing());
		// A read after exit throws IllegalStateException, which is how the test sees that the
		// database was closed.
		assertThrows(IllegalStateException.class, () -> alk3.cameraDB.readCameraInfo());
	}

	@Test
	public void showInfoNamesTheCurrentArea() {
		ALK3 alk3 = AppTesting.startAccepted(LAT, LON);
		// Loaded on the last day of 2024, shown on the second day of 2025.
		PhantomAlert.datedLastLoadedPhantomData = 2024366;
		PhantomAlert.date = 2025002;
		select(alk3, 108);
		String info = String.valueOf(shadowOf(AppTesting.dialog(Intent1.appTitle)).getMessage());
		assertTrue(info, info.contains("Current City: " + POI.locationString(POI.SELECT_POI_TORONTO)));
		// 2024 has 366 days, so day 366 of 2024 to day 2 of 2025 is 2 days.
		assertTrue(info, info.contains("# days since last load: 2\n"));
		assertTrue(info, info.contains("Software Version: " + Intent1.intentVersion));
	}

	@Test
	public void rateOpensTheMarketOrSaysItIsMissing() {
		ALK3 alk3 = AppTesting.startAccepted(LAT, LON);
		while (shadowOf(alk3).getNextStartedActivity() != null) { }
		select(alk3, 134);
		assertEquals("market://details?id=" + Intent1.intentNamespace, shadowOf(alk3).getNextStartedActivity().getDataString());
		// From here on, Robolectric makes startActivity fail for intents that no activity
		// resolves, so the second press finds no market.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		select(alk3, 134);
		assertNull(shadowOf(alk3).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot find market"));
	}
}
