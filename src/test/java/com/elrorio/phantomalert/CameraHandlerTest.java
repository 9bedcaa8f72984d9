package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraHandlerTest {

	// A fresh handler starts at slot 0, as every loader does before adding an area.
	private final CameraHandler cameraHandler = new CameraHandler();

	@Test
	public void closestCameraAndItsFiveNeighboursByDistance() {
		cameraHandler.addCam(43.640, -79.380, "far south", "u0");
		cameraHandler.addCam(43.655, -79.380, "north 556 m", "u1");
		cameraHandler.addCam(43.650, -79.380, "centre", "u2");
		cameraHandler.addCam(43.650, -79.390, "west 805 m", "u3");
		cameraHandler.addCam(43.648, -79.380, "south 222 m", "u4");
		cameraHandler.addCam(43.651, -79.380, "north 111 m", "u5");
		cameraHandler.addCam(43.650, -79.376, "east 322 m", "u6");
		cameraHandler.computeFourClosest();

		assertEquals(2, cameraHandler.FindClosestCamera(43.6502, -79.3801));
		// states 1..5 are the nearest to the fifth nearest; the sixth (slot 0) is left out
		int[] neighbours = new int[5];
		for (int state = 1; state <= 5; state++)
			neighbours[state - 1] = cameraHandler.GetCameraID(2, state);
		assertEquals("[5, 4, 6, 1, 3]", Arrays.toString(neighbours));
		assertEquals(4, cameraHandler.GetCameraID(0, 1));
		assertEquals(2, cameraHandler.GetCameraID(6, 1));
	}

	@Test
	public void directionOfAMoveInToronto() {
		double lat = 43.650, lon = -79.380;
		assertEquals(CameraHandler.ENW, cameraHandler.determineDirection(lat, lon, lat + 0.001, lon));
		assertEquals(CameraHandler.WSE, cameraHandler.determineDirection(lat, lon, lat - 0.001, lon));
		assertEquals(CameraHandler.SEN, cameraHandler.determineDirection(lat, lon, lat, lon + 0.001));
		assertEquals(CameraHandler.NWS, cameraHandler.determineDirection(lat, lon, lat, lon - 0.001));
		assertEquals(0, cameraHandler.determineDirection(lat, lon, lat, lon));
	}

	@Test
	public void predictionKeepsTheCamerasAheadNearestFirst() {
		// a north-south road: slot k at 43.60 + 0.01 k; the car is 55 m short of slot 5 either way
		for (int k = 0; k <= 10; k++)
			cameraHandler.addCam(43.60 + 0.01 * k, -79.38, "cam " + k, "u" + k);
		cameraHandler.computeFourClosest();
		double lon = -79.38;

		int closest = cameraHandler.FindClosestCamera(43.6495, lon);
		int north = cameraHandler.determineDirection(43.6485, lon, 43.6495, lon);
		cameraHandler.PredictCameras(false, north, closest, 0, 43.6495, lon, 0.0);
		assertEquals(Arrays.asList(5, 6, 7, 8, 9, 10), predicted());

		closest = cameraHandler.FindClosestCamera(43.6505, lon);
		int south = cameraHandler.determineDirection(43.6515, lon, 43.6505, lon);
		cameraHandler.PredictCameras(false, south, closest, 0, 43.6505, lon, 180.0);
		assertEquals(Arrays.asList(5, 4, 3, 2, 1, 0), predicted());

		// no direction: the bearing alone keeps the cameras ahead
		closest = cameraHandler.FindClosestCamera(43.6495, lon);
		cameraHandler.PredictCameras(false, 0, closest, 0, 43.6495, lon, 0.0);
		assertEquals(Arrays.asList(5, 6, 7, 8, 9, 10), predicted());

		// no direction and no bearing yet: every camera of the area counts
		assertEquals(11, cameraHandler.PredictCameras(false, 0, closest, 0, 43.6505, lon, -99999.0));
	}

	@Test
	public void backgroundAlertForAnyCameraAheadAndVisitCountAfterTrackingReopens() {
		// the north-south road, stored and read back as the app does (reading clears the shown flags)
		for (int k = 0; k <= 10; k++)
			cameraHandler.addCam(43.60 + 0.01 * k, -79.38, "cam " + k, "u" + k);
		CameraDB db = new CameraDB(RuntimeEnvironment.getApplication()).open();
		db.CreateTable();
		assertTrue(cameraHandler.StoreCameraToDB(db));
		assertTrue(cameraHandler.ReadCameraDB(db));
		cameraHandler.computeFourClosest();
		int north = cameraHandler.determineDirection(43.6485, -79.38, 43.6495, -79.38);
		cameraHandler.PredictCameras(false, north, 5, 0, 43.6495, -79.38, 0.0);
		// further north, 222 m short of slot 7, the third camera predicted: within 500 yards
		assertEquals(7, cameraHandler.checkNextCameraBackground(500, 43.668, -79.38, false));

		// smart mode's tracking connection closed and opened again
		db.openForTracking();
		db.closeTracking();
		db.openForTracking();
		assertTrue(cameraHandler.incrementAndUpdateCameraToDB(db, 7));
		assertEquals(1, db.readCameraInfo().get(7).visitCount);
	}

	private List<Integer> predicted() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = cameraHandler.getNumCamerasPredicted(); i > 0; i--)
			ids.add(cameraHandler.getNextPredictCamera());
		return ids;
	}
}
