package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PhantomTest {

	// Driving east along 43.65 N; one POI behind, then a red light camera 80 m ahead and a
	// speed trap 200 m ahead, in longitude order as readPhantom leaves them.
	private static final double LAT = 43.65, LON = -79.38, EAST = 90;
	private static final double[] POI_LAT = { 43.65, 43.65, 43.65 };
	private static final double[] POI_LON = { -79.381, -79.379, -79.3775 };
	private static final int[] POI_TYPE = { 2, 2, 3 };
	private static final int[] POI_ID = { 10230, 10234, 10235 };

	@Before
	public void clearAppData() {
		delete(new File(Environment.getDataDirectory(), "data/com.elrorio.phantomalert"));
		Arrays.fill(PhantomAlert.distanceTolerances, 300);
		PhantomAlert.useMetric = false;
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) for (File c : files) delete(c);
		f.delete();
	}

	// What ALK3.loadNewPhantom does after a load: save Phantom's tables with PhantomAlertIO.
	private static void saveLoadedPOIs() {
		System.arraycopy(POI_LAT, 0, Phantom.phantomLat, 0, 3);
		System.arraycopy(POI_LON, 0, Phantom.phantomLon, 0, 3);
		System.arraycopy(POI_TYPE, 0, Phantom.phantomDescription, 0, 3);
		System.arraycopy(POI_ID, 0, Phantom.phantomVisitCount, 0, 3);
		new PhantomAlertIO().savePhantomToFile(Phantom.phantomLat, Phantom.phantomLon, Phantom.phantomDescription, Phantom.phantomVisitCount, 3);
		Arrays.fill(Phantom.phantomLat, 0);
		Arrays.fill(Phantom.phantomLon, 0);
		Arrays.fill(Phantom.phantomDescription, 0);
		Arrays.fill(Phantom.phantomVisitCount, 0);
	}

	// A start of the app: ALK3.LoadPhantomDB reads the local file, then the deleted POIs.
	private static Phantom restart() {
		Phantom phantom = new Phantom(RuntimeEnvironment.getApplication());
		assertTrue(phantom.readPhantomFromLocalFile());
		phantom.loadDeletedPOIs();
		return phantom;
	}

	// The id of the POI Phantom alerts for, as ALK3.processPOI reads it; -1 for none.
	private static int alertedId(Phantom phantom) {
		int poi = phantom.CheckPOI(new CameraHandler(), LAT, LON, EAST, new int[] { -1, -1, -1, -1, -1 }, 5, PhantomAlert.useMetric);
		return poi < 0 ? -1 : phantom.GetVisitCount(poi);
	}

	@Test
	public void savedPOIsComeBackFromTheLocalFile() {
		assertFalse(new Phantom(RuntimeEnvironment.getApplication()).readPhantomFromLocalFile());
		saveLoadedPOIs();
		Phantom phantom = restart();
		assertEquals(3, phantom.numPhantom);
		for (int i = 0; i < 3; i++) {
			assertEquals(POI_LAT[i], Phantom.phantomLat[i], 0);
			assertEquals(POI_LON[i], Phantom.phantomLon[i], 0);
			assertEquals(POI_TYPE[i], Phantom.phantomDescription[i]);
			assertEquals(POI_ID[i], Phantom.phantomVisitCount[i]);
		}
	}

	@Test
	public void deletedPOIIsSkippedAfterARestartAndAlertsAgainAfterPurge() {
		saveLoadedPOIs();
		assertEquals(10234, alertedId(restart()));
		// RadarActivity records the delete with its own PhantomDeleted.
		new PhantomDeleted().addDeletedPOI(10234);
		Phantom phantom = restart();
		assertEquals(10235, alertedId(phantom));
		phantom.purgeDeletedPOIs();
		assertEquals(10234, alertedId(phantom));
		assertEquals(10234, alertedId(restart()));
	}

	@Test
	public void dataOutsideTheLoadedAreaCallsForAReload() {
		PhantomAlert.centerLat = 43.6532;
		PhantomAlert.centerLon = -79.3832;
		PhantomAlert.radius = 25;
		// 30 km north is 18.6 miles, 50 km north is 31 miles.
		assertFalse(PhantomAlert.checkDistanceForDataOutOfRange(43.6532 + 30 / 111.195, -79.3832));
		assertTrue(PhantomAlert.checkDistanceForDataOutOfRange(43.6532 + 50 / 111.195, -79.3832));
		PhantomAlert.useMetric = true;
		assertTrue(PhantomAlert.checkDistanceForDataOutOfRange(43.6532 + 30 / 111.195, -79.3832));
		// No fix yet.
		assertFalse(PhantomAlert.checkDistanceForDataOutOfRange(0, 0));
	}

	@Test
	public void staleDataCallsForAReloadOnlyWhenItsPeriodHasPassed() {
		PhantomAlert.numDaysBetweenLoadingData = 7;
		PhantomAlert.datedLastLoadedPhantomData = 2023100;
		PhantomAlert.date = 2023106;
		assertFalse(PhantomAlert.checkForStaleData());
		PhantomAlert.date = 2023107;
		assertTrue(PhantomAlert.checkForStaleData());
		// Across the end of a leap year: 27 Dec 2024 to 2 and 3 Jan 2025 are 6 and 7 days.
		PhantomAlert.datedLastLoadedPhantomData = 2024362;
		PhantomAlert.date = 2025002;
		assertFalse(PhantomAlert.checkForStaleData());
		PhantomAlert.date = 2025003;
		assertTrue(PhantomAlert.checkForStaleData());
		// Loaded manually only.
		PhantomAlert.numDaysBetweenLoadingData = 0;
		assertFalse(PhantomAlert.checkForStaleData());
	}

	@Test
	public void liveReplyWithCRLFAShortWaypointNameAndTheClosestPOITables() throws IOException {
		Phantom phantom = new Phantom(RuntimeEnvironment.getApplication());
		// The POI server's reply (tab-separated) with CRLF line ends, ending with a line end.
		String reply = "Lat\tLon\tDescription\r\n43.65\t-79.379\tRed Light Camera -- King St\t10234\r\n";
		ReflectionHelpers.callInstanceMethod(phantom, "processPhantomLive", ClassParameter.from(InputStream.class, new ByteArrayInputStream(reply.getBytes())),
				ClassParameter.from(double.class, LAT), ClassParameter.from(double.class, LON), ClassParameter.from(int.class, 25), ClassParameter.from(boolean.class, false));
		assertEquals(1, phantom.numPhantom);
		assertEquals(2, Phantom.phantomDescription[0]);
		assertEquals(10234, Phantom.phantomVisitCount[0]);
		// A waypoints.csv description shorter than the names' 19 characters is read too.
		File waypoints = new File(Environment.getExternalStorageDirectory(), "waypoints.csv");
		Files.write(waypoints.toPath(), "lon,lat,description\n-79.379,43.65,Saved Location\n".getBytes());
		assertTrue(phantom.readPhantom(0, waypoints, false, "", LAT, LON, 25, true, PhantomAlert.distanceTolerances));
		assertEquals(1, phantom.numPhantom);
		assertEquals(1, Phantom.phantomDescription[0]);

		// 40 POIs west of the position along its street, in longitude order: the last is the nearest.
		phantom.numPhantom = 40;
		for (int i = 0; i < 40; i++) {
			Phantom.phantomLat[i] = LAT;
			Phantom.phantomLon[i] = LON - (39 - i) * 0.001;
		}
		phantom.computeClosestPOIs2(LAT, LON);
		assertEquals(39, phantom.getNextClosest());
		// Of three POIs, no slot of the earlier 40 stays; the nearest and the two before it, the first POI too.
		phantom.numPhantom = 3;
		assertEquals(3, phantom.computeClosestPOIs2(LAT, LON));
		assertEquals(3, phantom.computeClosestPOIs(LAT, LON));
		assertEquals(2, phantom.getNextClosest());
	}
}
