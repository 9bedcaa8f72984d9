/*
 * Drives ALK3 under Robolectric to check restaurant health warnings. The list is downloaded once
 * into alk2.txt in the app's data directory and read from there on a later start. A drive toward a
 * flagged restaurant raises a toast and a radar pop-up. Menu 136 lists the closest restaurants
 * with their distance from the current fix.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestaurantsTest {

	/**
	 * Requests are compared to this URL exactly, so downloads can be counted before and after a
	 * second start.
	 */
	private static final String LIST_URL = "http://www.rest-data.example/alk2.txt";
	private static final String TITLE = "Restaurant Health Warnings";
	// Yonge St, south of Sheppard Grill House (43.7620, -79.4095; FAIL, "Pest control inadequate").
	private static final double LAT = 43.7580, LON = -79.4095;

	@Before
	public void noCachedList() {
		// Without this, a start could read a list left by an earlier test and never request
		// LIST_URL.
		new File(Environment.getDataDirectory(), "data/com.elrorio.phantomalert/alk2.txt").delete();
	}

	// Starts the app in Toronto (the default area, where restaurant warnings are on), sets the
	// restaurant alert distance to 300 in Settings if asked, and waits until the timer has loaded
	// the restaurant list.
	private static ActivityController<ALK3> startWithRestaurants(boolean setDistance) throws InterruptedException {
		ActivityController<ALK3> main = AppTesting.start(LAT, LON);
		if (AppTesting.dialog("Terms and Conditions of Use") != null) {
			AppTesting.press("Terms and Conditions of Use", AlertDialog.BUTTON_POSITIVE);
		}
		AppTesting.waitForLoad();
		ALK3 alk3 = main.get();
		if (setDistance) {
			alk3.onOptionsItemSelected(new RoboMenuItem(100));
			main.pause();
			SettingsUI settings = Robolectric.buildActivity(SettingsUI.class, shadowOf(alk3).getNextStartedActivity()).setup().get();
			AppTesting.select(settings, R.id.spinnerrest1, "300");
			settings.findViewById(R.id.button1).performClick();
			main.resume();
		}
		// Each round sleeps 100 ms of real time for the loading thread and advances the app's
		// timer one second; after 100 rounds the assert below fails.
		for (int i = 0; i < 100 && !alk3.specialALK.restLoaded; i++) {
			Thread.sleep(100);
			AppTesting.idle(1000);
		}
		assertTrue(alk3.specialALK.restLoaded);
		// Drains started activities, such as settings, so later getNextStartedActivity calls see
		// only intents from the test's own steps.
		while (shadowOf(alk3).getNextStartedActivity() != null) {
		}
		return main;
	}

	// Menu 136: the dialog's text.
	private static String closestList(ALK3 alk3) {
		alk3.onOptionsItemSelected(new RoboMenuItem(136));
		AlertDialog list = AppTesting.dialog(TITLE);
		String text = shadowOf(list).getMessage().toString();
		AppTesting.press(TITLE, AlertDialog.BUTTON_POSITIVE);
		return text;
	}

	@Test
	public void warningOnTheWayToAFlaggedRestaurantAndTheClosestList() throws Exception {
		ALK3 alk3 = startWithRestaurants(true).get();
		assertTrue(AppTesting.server().requests().contains(LIST_URL));
		assertTrue(ShadowToast.showedToast("Loading Restaurant Health Info for Toronto"));
		// The restaurant lies 0.004 degrees of latitude north, about 0.45 km, shown rounded as 0.4
		// km.
		assertTrue(closestList(alk3).startsWith(" Sheppard Grill House\n  FAIL\n  15 Sheppard Ave E (0.4 km)"));
		// The menu left auto-tracking: its box turns it on again.
		AppTesting.tap(alk3, TrafficUI.BOX_X[0] + 10, TrafficUI.BOX_Y[0] + 10);

		for (double lat : new double[] { LAT, 43.7585, 43.7590, 43.7595 }) {
			AppTesting.idle(1000);
			AppTesting.fix(lat, LON);
		}
		String warning = ShadowToast.getTextOfLatestToast();
		assertTrue(warning, warning.startsWith("Restaurant Health Warning: ") && warning.contains("Sheppard Grill House\n(FAIL)\n15 Sheppard Ave E")
				&& warning.contains("Pest control inadequate"));
		Intent radar = shadowOf(alk3).getNextStartedActivity();
		assertEquals(Intent1.intentRadar, radar.getAction());
		assertEquals(POI.POI_REST2, radar.getIntExtra("idTarget", 0));
		Robolectric.buildActivity(RadarActivity.class, radar).setup();

		// Asked again after the drive, the list is made anew for the new position.
		String list = closestList(alk3);
		// From 43.7595 the restaurant is 0.0025 degrees north, about 0.28 km, shown as 0.3 km: the
		// list follows the last fix.
		assertTrue(list, list.startsWith(" Sheppard Grill House\n  FAIL\n  15 Sheppard Ave E (0.3 km)\n  Pest control inadequate (2011-02-28)"));
	}

	@Test
	public void secondStartReadsTheCachedListWithoutAskingTheServer() throws Exception {
		ActivityController<ALK3> first = startWithRestaurants(false);
		assertAllRowsAndNoOther(first.get());
		first.pause().stop().destroy();
		assertTrue(new File(Environment.getDataDirectory(), "data/com.elrorio.phantomalert/alk2.txt").isFile());
		long asked = AppTesting.server().requests().stream().filter(LIST_URL::equals).count();

		ALK3 alk3 = startWithRestaurants(false).get();
		// An unchanged count shows the second start took its list from alk2.txt.
		assertEquals(asked, AppTesting.server().requests().stream().filter(LIST_URL::equals).count());
		String list = closestList(alk3);
		assertTrue(list, list.contains("Sheppard Grill House\n  FAIL\n  15 Sheppard Ave E (0.4 km)"));
		assertAllRowsAndNoOther(alk3);
	}

	// The stand-in's list has 15 rows: Show Info counts 15 restaurants, none of them at 0,0.
	private static void assertAllRowsAndNoOther(ALK3 alk3) {
		alk3.onOptionsItemSelected(new RoboMenuItem(108));
		String info = shadowOf(AppTesting.dialog(Intent1.appTitle)).getMessage().toString();
		assertTrue(info, info.contains("# Restaurant Warnings: 15\n"));
		AppTesting.press(Intent1.appTitle, AlertDialog.BUTTON_POSITIVE);
		// Each loaded row must have a nonzero latitude, so no line becomes a restaurant at 0,0.
		for (int i = 0; i < alk3.specialALK.restAdded; i++) {
			assertTrue(alk3.specialALK.GetLatForCamera(i) != 0);
		}
	}

	@Test
	public void aListTheServerCouldNotBeReachedForIsAskedForAgain() throws Exception {
		ALK3 alk3 = AppTesting.startAccepted(LAT, LON);
		// No connection while tracking starts and the list is first asked for.
		System.setProperty("http.proxyPort", "1");
		// With port 1 set as the HTTP proxy port, the first request is expected to fail; this
		// waits until the load has been tried.
		for (int i = 0; i < 100 && !ShadowToast.showedToast("Loading Restaurant Health Info for Toronto"); i++) {
			AppTesting.idle(1000);
		}
		assertTrue(ShadowToast.showedToast("Loading Restaurant Health Info for Toronto"));
		// Gives the failing request time to end before the proxy is restored, so the loaded list
		// must come from a later request.
		Thread.sleep(1000);
		AppTesting.server().useAsProxy();
		for (int i = 0; i < 100 && !alk3.specialALK.restLoaded; i++) {
			Thread.sleep(100);
			AppTesting.idle(1000);
		}
		assertTrue(alk3.specialALK.restLoaded);
	}

	@Test
	public void addressLookupSendsTheStreetNamesSpaces() throws Exception {
		AppTesting.server();
		// The house number goes to stno and the rest, leading space included, is percent-encoded
		// into addresst.
		new SpecialALK().lookupLatLon("15 Sheppard Ave E");
		assertTrue(AppTesting.server().requests().stream().anyMatch(u -> u.contains("&addresst=%20Sheppard%20Ave%20E&stno=15&")));
	}
}
