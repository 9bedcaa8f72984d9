/*
 * Checks traffic cameras end to end. A tap on the map loads the nearest camera's image into the
 * web view, and swipes step to the next and previous ones. TrafficImage keeps two concurrent
 * downloads in separate named slots, and every area loads at least six cameras. Each feed family's
 * loader gives the expected count, name, position and image URL for one sample camera. Results are
 * read back through CameraHandler's index-based getters, and downloads are counted from the
 * requests AppTesting.server() records. ALK3.autoStartMode is static; one test turns it off and
 * the @After hook turns it back on for the tests that follow.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficCamerasTest {

	/**
	 * Prefix shared by the sample image URLs in FAMILIES and the tap test; TL is the query suffix
	 * on the TrafficLand-style rows.
	 */
	private static final String IMG = "http://images.camfeeds.example/";
	private static final String TL = "?system=microsoft&size=full";

	/** Per feed family, an area and one of its cameras: area, cameras loaded, index, name, lat, lon, image URL. */
	private static final Object[][] FAMILIES = {
		{POI.SELECT_POI_CHICAGO, 6, 1, "Lake Shore Dr & Randolph St", 41.8845, -87.619, IMG + "tl/ORD102.jpg" + TL},
		{POI.SELECT_POI_TRAFFICLAND_BAL, 6, 0, "I-95 at Russell St", 39.27, -76.627, IMG + "tl/BAL101.jpg" + TL},
		{POI.SELECT_POI_TRAFFICLAND_WAS, 6, 0, "I-395 at 14th St Bridge", 38.878, -77.041, IMG + "tl/WAS101.jpg" + TL},
		{POI.TRAFFICLAND_BASE, 6, 0, "I-10 at Congress St", 32.222, -110.981, IMG + "tl/TUS101.jpg" + TL},
		{POI.SELECT_POI_SFO, 22, 6, "Bay Bridge", 37.78878, -122.387624, "http://static.cbslocal.com/cbs/kpix/webcams/metro2.jpg"},
		{POI.SELECT_POI_KANSAS_CITY, 13, 7, "I-70 at Paseo Blvd", 39.104, -94.564, IMG + "tl/MCI101.jpg" + TL},
		{POI.SELECT_POI_KANSAS_CITY2, 7, 0, "I-70 & Jackson Ave", 39.096, -94.53, "http://www.kcscout.net/mapsubsystem/snapshots/201.jpg"},
		{POI.SELECT_POI_TORONTO, 76, 6, "Yonge St+Bloor St", 43.6709, -79.3863, IMG + "tor/107.jpg"},
		{POI.SELECT_POI_FLORIDA, 28, 6, "I-95 at Broward Blvd", 26.1224, -80.1373, IMG + "fl/107.jpg"},
		{POI.SELECT_POI_BUFFALO, 24, 6, "I-787 at Quay St", 42.649, -73.749, "http://www.511ny.org/Cameras/cctvimagegetter.aspx?inc=1&CCTV_ID=2101"},
		{POI.SELECT_POI_ST_LOUIS, 7, 0, "I-64 at Jefferson Ave", 38.627, -90.214, IMG + "mo/101.jpg"},
		{POI.SELECT_POI_DENVER, 7, 6, "I-25 at Broadway", 39.707, -104.987, IMG + "co/7.jpg"},
		{POI.SELECT_POI_MILWAUKEE, 7, 0, "I-94 at 16th St", 43.033, -87.933, IMG + "wi/101.jpg"},
		{POI.SELECT_POI_SAN_DIEGO, 20, 13, "SR-57 at Katella Ave", 33.803, -117.876, IMG + "oc/101.jpg"},
		{POI.SELECT_POI_PITTSBURG, 7, 0, "", 40.4406, -79.9959, "http://www.dot35.state.pa.us/public/Districts/District11/WebCams/D11-0042.jpg"},
		{POI.SELECT_POI_PHILADELIPHIA, 7, 6, "I-76 at 30th St", 39.953, -75.185, IMG + "pa/TCamera107?t=1"},
		{POI.SELECT_POI_VANCOUVER, 12, 0, "Granville St at Broadway", 49.263, -123.139, IMG + "van/101.jpg"},
		{POI.SELECT_POI_FORT_WORTH_DALLAS, 7, 4, "I-30 at I-35W Mixmaster", 32.739, -97.32, "http://dfwtraffic.dot.state.tx.us/DalTrans/CameraSnapshots/F201_SingleFrame.jpg"},
		{POI.SELECT_POI_TENNESSEE, 7, 5, "I-40 Exit 209 Nashville", 36.1627, -86.7816, IMG + "tn/106.jpg"},
		{POI.SELECT_POI_SEATTLE, 7, 3, "SR-99 at Royal Brougham Way", 47.59, -122.335, "http://images.wsdot.wa.gov/nwflow/099vc03210.jpg"},
		{POI.SELECT_POI_SEATTLE, 7, 4, "1st Ave S at Royal Brougham Way", 47.59, -122.335, "http://www.seattle.gov/trafficcams/images/1st_royalbrougham.jpg"},
		{POI.SELECT_POI_LONDONUK, 7, 2, "Trafalgar Square", 51.508, -0.128, IMG + "uk/103.jpg"},
		{POI.SELECT_POI_HARTFORD, 7, 0, "I-84 at Exit 48 Asylum St ", 41.769, -72.685, IMG + "ct/101.jpg"},
		{POI.SELECT_POI_NYC, 7, 6, "7th Ave and; 42nd St", 40.758, -73.9855, IMG + "ny/107.jpg"},
		{POI.SELECT_POI_ELPASO, 6, 0, "I-10 at Mesa St", 31.771, -106.508, "http://www.transvista.dot.state.tx.us/its-images/vc/ELP101.gif"},
		{POI.SELECT_POI_BIRMINGHAM, 7, 0, "A38 Aston Expressway", 52.5, -1.884, "http://www.bbc.co.uk/cgi-perl/travelnews/jamcamcache3.pl?mode=img&h=han&region=SP&camid=2201"},
		{POI.SELECT_POI_NORTH_CAROLINA, 7, 0, "I-40 at Exit 289 Wade Ave", 35.796, -78.68, IMG + "nc/101.jpg"},
		{POI.SELECT_POI_BALTIMORE, 7, 0, "I-83 at North Ave", 39.3115, -76.608, IMG + "md/101.jpg"},
	};

	/**
	 * Undoes the static change made by tapShowsTheClosestCameraAndSwipesShowTheNextAndPrevious,
	 * whatever the test's outcome.
	 */
	@After
	public void autoStartBackOn() {
		ALK3.autoStartMode = true;
	}

	@Test
	public void tapShowsTheClosestCameraAndSwipesShowTheNextAndPrevious() {
		// Auto-start off, as the first settings row saves it: the start leaves auto-tracking off.
		ALK3.autoStartMode = false;
		// Started exactly at the Yonge and Bloor camera, so the tap picks that camera at a
		// distance of 0.0.
		ALK3 alk3 = AppTesting.startAccepted(43.6709, -79.3863);
		WebView wv = (WebView) alk3.findViewById(R.id.webview1);

		AppTesting.tap(alk3, 160, 200);
		assertEquals(IMG + "tor/107.jpg", shadowOf(wv).getLastLoadedUrl());
		// The overlay takes a new status line ("name (distance km)") on one frame and draws it from
		// the next, 22 characters at a time in portrait.
		AppTesting.drawnText(alk3.mDraw);
		// Read from the second frame, since the first only takes the new status line.
		String drawn = AppTesting.drawnText(alk3.mDraw);
		assertTrue(drawn, drawn.contains("Yonge St+Bloor St (0.0"));

		// An upward swipe (y from 300 to 100) loads the following camera, 108; the downward swipe
		// after it returns to 107.
		AppTesting.swipe(alk3, 170, 300, 160, 100);
		assertEquals(IMG + "tor/108.jpg", shadowOf(wv).getLastLoadedUrl());
		AppTesting.swipe(alk3, 160, 100, 170, 300);
		assertEquals(IMG + "tor/107.jpg", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void twoImagesAskedForAtOnceGoToTwoSlotsUnderTheirNames() throws InterruptedException {
		AppTesting.server();
		// Resets TrafficImage's static state, imageName among it, before the two loads fill it.
		new TrafficImage(480, 320, true, false, false, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)).reset();
		TrafficImage.loadBitmapFromURL(IMG + "tor/107.jpg", "Yonge St+Bloor St");
		TrafficImage.loadBitmapFromURL(IMG + "tor/108.jpg", "Yonge St+Davenport");
		// The downloads run in the background; this waits up to 100 times 100 ms (10 s) for the
		// second slot, then checks that each name kept its own slot in call order.
		for (int i = 0; i < 100 && !"Yonge St+Davenport".equals(TrafficImage.imageName[1]); i++) Thread.sleep(100);
		assertEquals("Yonge St+Bloor St", TrafficImage.imageName[0]);
		assertEquals("Yonge St+Davenport", TrafficImage.imageName[1]);
	}

	@Test
	public void everyAreaAndTrafficLandCityStoresAtLeastSixCameras() {
		ALK3 alk3 = AppTesting.start(0, 0).get();
		List<Integer> areas = new ArrayList<Integer>();
		// The first column of POI.trafficCameras lists the areas up to a -1 end marker; the
		// TrafficLand cities follow as consecutive ids from TRAFFICLAND_BASE.
		for (int i = 0; POI.trafficCameras[i][0] != -1; i++) {
			areas.add(POI.trafficCameras[i][0]);
		}
		for (int i = 0; i < POI.numTrafficLandCities; i++) {
			areas.add(POI.TRAFFICLAND_BASE + i);
		}
		// Cast to Integer so remove deletes that value rather than the element at that index.
		areas.remove((Integer) POI.SELECT_POI_NO_CAMERAS);
		for (int area : areas) {
			ALK3.whichPOI = area;
			alk3.LoadCameraDB(true);
			// The failure message names the area through POI.locationString.
			assertTrue(POI.locationString(area), alk3.cameraDB.readCameraInfo().size() >= 6);
		}
	}

	@Test
	public void eachFeedFamilyGivesItsCamerasNamesPositionsAndImages() throws Exception {
		ALK3 alk3 = AppTesting.start(0, 0).get();
		CameraHandler cameras = alk3.CameraHandler;
		for (Object[] f : FAMILIES) {
			int area = (Integer) f[0], i = (Integer) f[2];
			// Seattle has two rows in FAMILIES, and each loads the region again before its index
			// is checked.
			if (area == POI.SELECT_POI_SEATTLE) {
				// No Settings row selects Seattle's own feed; its region loader is called as LoadCameraDB calls it.
				cameras.addCamerasWestCoast2(true, area, "", true);
			} else {
				// Downloaded and stored, then read back from the table as the next start does, with no download.
				ALK3.whichPOI = area;
				// The first load downloads and stores; the second must read the table back, which
				// the unchanged request count proves.
				alk3.LoadCameraDB(true);
				int asked = AppTesting.server().requests().size();
				alk3.LoadCameraDB(false);
				assertEquals(asked, AppTesting.server().requests().size());
			}
			// Labels each failure with the camera name and index, since one loop covers every
			// family.
			String what = f[3] + " #" + i;
			assertEquals(what, f[1], cameras.NumCamerasAdded());
			assertEquals(what, f[3], cameras.GetCameraLocation(i, 0));
			// Positions must match to within 1e-9 degrees.
			assertEquals(what, (Double) f[4], cameras.GetLatForCamera(i), 1e-9);
			assertEquals(what, (Double) f[5], cameras.GetLonForCamera(i), 1e-9);
			assertEquals(what, f[6], cameras.GetCameraURL(i, 0));
		}
	}

	@Test
	public void feedsWithoutALengthLoadAndAllCitiesAskForEachListOnce() throws Exception {
		List<String> asked = AppTesting.server().requests();
		CameraHandler cameras = new CameraHandler();
		// Replies in chunks, with no Content-Length: Toronto (KML and built-in list), St Louis, Denver, Philadelphia.
		cameras.processCameraKML(true, POI.SELECT_POI_TORONTO,
				"http://www.trafficdata.example/trafficcameras.kml?chunked", null, true);
		cameras.addMoreCams2(null, "http://www.camfeeds.example/stlouis.txt?chunked");
		cameras.addMoreCams3(null, "http://www.camfeeds.example/denver.txt?chunked");
		// Philadelphia's cameras are appended after this count, and the ids returned by
		// addMoreCams6a are passed on to addMoreCams6b.
		int philly = cameras.NumCamerasAdded();
		int ids = cameras.addMoreCams6a("http://www.camera-lists.example/philadeliphia1.txt?chunked");
		cameras.addMoreCams6b(ids, philly, "http://www.camera-lists.example/philadeliphia2.txt?chunked");
		// Toronto's 76 plus seven each from St Louis, Denver and Philadelphia gives 97.
		assertEquals(76 + 7 + 7 + 7, cameras.NumCamerasAdded());
		// philly + 6 is the seventh Philadelphia camera.
		assertEquals("I-76 at 30th St", cameras.GetCameraLocation(philly + 6, 0));
		// The built-in Battery Park camera stands on Lake Shore by the Remembrance Drive one.
		List<String> names = new ArrayList<String>();
		// Toronto was loaded first, so indices 0 to 75 are its cameras.
		for (int i = 0; i < 76; i++)
			names.add(cameras.GetCameraLocation(i, 0));
		int remembrance = names.indexOf("Lakeshore+Remberance");
		// The Battery Park camera must lie within 0.5 of Remembrance Drive, in the units
		// GetDistance returns.
		assertTrue(cameras.GetDistance(names.indexOf("Lakeshore+Battery Park"),
				cameras.GetLatForCamera(remembrance), cameras.GetLonForCamera(remembrance)) < 0.5);

		// Only requests made by the two region loaders below are counted, and each list must be
		// asked for exactly once.
		int before = asked.size();
		cameras.addCamerasMidWest(false, -1, "", true);
		cameras.addCamerasEastCoast(false, -1, "", true);
		List<String> all = asked.subList(before, asked.size());
		assertEquals(1, Collections.frequency(all, "http://www.camfeeds.example/kcnew2.txt"));
		assertEquals(1, Collections.frequency(all, "http://www.camera-lists.example/washington.txt"));
	}
}
