package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealEstateTest {

	// Yonge & Sheppard: the stand-in's listings lie around it (sorted by longitude, as the server sends them).
	private static final double LON = -79.4070;
	private static final String SPRING_GARDEN = "C2011108"; // $1,395,000 at 43.7595, -79.4070
	private static final String FLORENCE = "C2011106"; // $1,249,000 at 43.7520, -79.4090
	private ActivityController<ALK3> main;

	// Starts the app at the position, turns real-estate mode on in Settings with a 500 alert
	// distance, the given minimum price and restaurants off, and waits for the listings.
	private ALK3 startWithListings(double lat, String minPrice) throws InterruptedException {
		main = AppTesting.start(lat, LON);
		if (AppTesting.dialog("Terms and Conditions of Use") != null) {
			AppTesting.press("Terms and Conditions of Use", AlertDialog.BUTTON_POSITIVE);
		}
		AppTesting.waitForLoad();
		ALK3 alk3 = main.get();
		alk3.onOptionsItemSelected(new RoboMenuItem(100));
		main.pause();
		SettingsUI settings = Robolectric.buildActivity(SettingsUI.class, shadowOf(alk3).getNextStartedActivity()).setup().get();
		((CheckBox) settings.findViewById(R.id.checkbox21)).performClick();
		AppTesting.select(settings, R.id.spinnerreal2, "500");
		AppTesting.select(settings, R.id.spinnerreal1, minPrice);
		AppTesting.select(settings, R.id.spinnerrest1, "Disabled");
		settings.findViewById(R.id.button1).performClick();
		main.resume();
		for (int i = 0; i < 100 && !alk3.realEstateHandler.alertsLoaded; i++) {
			Thread.sleep(100);
			AppTesting.idle(1000);
		}
		assertTrue(alk3.realEstateHandler.alertsLoaded);
		while (shadowOf(alk3).getNextStartedActivity() != null) {
		}
		return alk3;
	}

	// Fixes one second apart (the app asks for updates at most every second) along a longitude.
	// The first one has no earlier fix to take a direction from: nothing lies near it.
	private static void drive(double lon, double... lats) {
		for (double lat : lats) {
			AppTesting.idle(1000);
			AppTesting.fix(lat, lon);
		}
	}

	@Test
	public void listingAheadOpensThePopUpAndSwipesBrowseTheListings() throws Exception {
		ALK3 alk3 = startWithListings(43.7545, "$700,000");
		String search = AppTesting.server().requests().stream().filter(u -> u.contains("MapSearchHandler")).reduce((a, b) -> b).get();
		assertTrue(search, search.contains("%3CLatitudeMax%3E43.767500%3C") && search.contains("%3CLongitudeMin%3E-79.420000%3C")
				&& search.contains("%3CPriceMin%3E700000%3C"));
		assertTrue(ShadowToast.showedToast("Loading Real Estate Data") && ShadowToast.showedToast("Parsing Real Estate Info"));

		drive(LON, 43.7545, 43.7555);
		Intent radar = shadowOf(alk3).getNextStartedActivity();
		assertEquals(Intent1.intentRadar, radar.getAction());
		assertEquals(POI.POI_REALESTATE, radar.getIntExtra("idTarget", 0));
		String image = "http://cdn.realtor.ca/listing/reb82/highres/1/c2011108_1.jpg";
		assertEquals(image, radar.getStringExtra("REURL"));
		assertEquals(RealEstateHandler.mlsURL + SPRING_GARDEN, radar.getStringExtra("REMLS"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Reference #: " + SPRING_GARDEN));
		Robolectric.buildActivity(RadarActivity.class, radar).setup();
		assertTrue(AppTesting.server().requests().contains(image));

		// Tracking off (a tap shows the boxes, box 0), then a tap opens the map and image view:
		// there a swipe up shows the next listing and a swipe right opens its page.
		AppTesting.tap(alk3, 160, 100);
		AppTesting.tap(alk3, TrafficUI.BOX_X[0] + 10, TrafficUI.BOX_Y[0] + 10);
		AppTesting.tap(alk3, 160, 100);
		AppTesting.swipe(alk3, 170, 300, 160, 100);
		assertEquals("http://cdn.realtor.ca/listing/reb82/highres/1/c2011106_1.jpg",
				shadowOf((WebView) alk3.findViewById(R.id.webview1)).getLastLoadedUrl());
		AppTesting.swipe(alk3, 40, 110, 260, 100);
		Intent page = shadowOf(alk3).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(RealEstateHandler.mlsURL + FLORENCE, page.getDataString());
	}

	@Test
	public void aListingOfTheNextFetchAlertsInTheSlotOfOneAlreadyAlerted() throws Exception {
		ALK3 alk3 = startWithListings(43.7545, "$700,000");
		// Spring Garden alerts from the fourth slot of the table sorted by longitude; its pop-up closes.
		drive(LON, 43.7545, 43.7555);
		assertEquals(RealEstateHandler.mlsURL + SPRING_GARDEN, shadowOf(alk3).getNextStartedActivity().getStringExtra("REMLS"));
		main.pause().resume();
		// 1.6 km on, the listings are fetched again: 20 Norton Ave, 280 m ahead, is now in the fourth slot.
		long fetches = fetches();
		drive(LON, 43.7690, 43.7700);
		for (int i = 0; i < 100 && (fetches() == fetches || alk3.realEstateHandler.NumCamerasAdded() == 0 || alk3.realEstateHandler.showLoadingState2()); i++) {
			Thread.sleep(100);
			AppTesting.idle(1000);
		}
		drive(LON, 43.7705);
		assertEquals(RealEstateHandler.mlsURL + "C2011115", AppTesting.radar(alk3).getStringExtra("REMLS"));
	}

	private static long fetches() {
		return AppTesting.server().requests().stream().filter(u -> u.contains("MapSearchHandler")).count();
	}

	@Test
	public void listingsUnderTheMinimumPriceOrBehindDoNotAlert() throws Exception {
		// 18 Doris Ave ($719,000 at 43.7680, -79.4050) lies ahead when driving north, under $800,000.
		ALK3 alk3 = startWithListings(43.7650, "$800,000");
		drive(-79.4050, 43.7650, 43.7660, 43.7665);
		assertNull(shadowOf(alk3).getNextStartedActivity());
		// Driving south from 5 Spring Garden Ave (43.7595), 50 m behind.
		drive(LON, 43.7590, 43.7580, 43.7570);
		assertNull(shadowOf(alk3).getNextStartedActivity());
	}
}
