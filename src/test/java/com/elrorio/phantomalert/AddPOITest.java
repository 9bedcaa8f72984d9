/*
 * Robolectric tests of adding a red-light camera POI from the tracking screen: the tap on the add
 * icon, the confirm dialog, the e-mail prompt when none is set and the GET report that follows;
 * and that a single fix, or a place already in PhantomAdded, sends nothing. Each test counts
 * reports relative to the number seen at its start.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPOITest {

	private static final double LAT = 43.65;
	private static final String CONFIRM = "Please confirm Add Red Light Camera POI";

	@Before
	public void clearAppData() {
		// Deleting the whole data folder removes the added-POI, deleted-POI and installation-tag
		// files, so a POI added in one test cannot make the next one a duplicate.
		delete(new File(Environment.getDataDirectory(), "data/com.elrorio.phantomalert"));
		new File(Environment.getExternalStorageDirectory(), "waypoints.csv").delete();
		PhantomAlert.phantomEmail = "";
	}

	/**
	 * Children go first because File.delete does not remove a directory that still has entries.
	 */
	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) for (File c : files) delete(c);
		f.delete();
	}

	// Starts ALK3 at 43.65,-79.401, hands in fixes one second apart at these longitudes and
	// waits for auto-tracking.
	private static ALK3 startTracking(double... lons) {
		ALK3 alk3 = AppTesting.startAccepted(LAT, -79.401);
		for (double lon : lons) {
			AppTesting.idle(1000);
			AppTesting.fix(LAT, lon);
		}
		// Waits at most 30 simulated seconds and returns even if tracking never starts, leaving
		// the assertions that follow to report the failure.
		for (int i = 0; i < 30 && !alk3.trafficUI.mode[0]; i++) AppTesting.idle(1000);
		return alk3;
	}

	// A tap shows the add-POI icons when they are hidden, then one on the red-light icon.
	private static void tapRedLightIcon(ALK3 alk3) {
		// The 10 px offset moves the tap from the icon's top-left corner to a point inside it.
		int x = (int) alk3.phantom.getAddIconX(alk3.maxX, alk3.maxY, 1) + 10;
		int y = (int) alk3.phantom.getAddIconY(alk3.maxX, alk3.maxY, 1) + 10;
		if (!alk3.trafficUI.showUI()) AppTesting.tap(alk3, x, y);
		AppTesting.tap(alk3, x, y);
	}

	@Test
	public void theRedLightIconReportsAPOIAtThePositionWithTheEmail() {
		List<String> reports = AppTesting.server().reports();
		int before = reports.size();
		ALK3 alk3 = startTracking(-79.4005, -79.400);
		// A first tap shows the three icons, each with its label under it.
		AppTesting.tap(alk3, 1, 1);
		// The pattern drops every line that is not exactly Add POI, so only the three labels
		// remain.
		assertEquals("Add POI\nAdd POI\nAdd POI\n", AppTesting.drawnText(alk3.mDraw).replaceAll("(?m)^(?!Add POI$).*\n", ""));
		tapRedLightIcon(alk3);
		AppTesting.press(CONFIRM, AlertDialog.BUTTON_POSITIVE);
		// Without an e-mail address the app asks for one first.
		AlertDialog ask = AppTesting.dialog("");
		((EditText) ((FrameLayout) shadowOf(ask).getView()).getChildAt(0)).setText("driver@example.com");
		AppTesting.press("", AlertDialog.BUTTON_POSITIVE);
		// Entering the e-mail sends nothing by itself; the icon has to be tapped and confirmed
		// again.
		assertEquals(before, reports.size());

		tapRedLightIcon(alk3);
		AppTesting.press(CONFIRM, AlertDialog.BUTTON_POSITIVE);
		assertEquals(before + 1, reports.size());
		// Java prints -79.400 as -79.4 and URLEncoder turns @ into %40; the tag after unique= is
		// not compared because it depends on when the first start happened.
		assertTrue(reports.get(before), reports.get(before).startsWith("action=add&type=1&lat=43.65&lon=-79.4&email=driver%40example.com&unique="));
		assertEquals("Added Red Light Camera POI", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withOneFixOrAtAPlaceAlreadyAddedNothingIsReported() {
		List<String> reports = AppTesting.server().reports();
		int before = reports.size();
		PhantomAlert.phantomEmail = "driver@example.com";
		// Added on an earlier run.
		new PhantomAdded().addAddedPOI(LAT, -79.400);
		ALK3 alk3 = startTracking(-79.4005);
		tapRedLightIcon(alk3);
		assertNull(AppTesting.dialog(CONFIRM));
		assertEquals("Need valid GPS location before setting POI location.", ShadowToast.getTextOfLatestToast());

		AppTesting.idle(1000);
		AppTesting.fix(LAT, -79.400);
		tapRedLightIcon(alk3);
		AppTesting.press(CONFIRM, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Trying to add duplicate POI, ignoring request", ShadowToast.getTextOfLatestToast());
		assertEquals(before, reports.size());
	}
}
