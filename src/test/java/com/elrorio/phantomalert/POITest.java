/*
 * Checks how POI maps a position to its nearest area with findClosest and how locationString and
 * getCities turn an area or region into text. The TrafficLand test reads the raw city list first,
 * then expects its cities to take area numbers in file order from TRAFFICLAND_BASE upward.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class POITest {

	@Test
	public void closestAreaIsTheOneAroundThePosition() {
		assertEquals(POI.SELECT_POI_TORONTO, POI.findClosest(43.6532, -79.3832));
		assertEquals(POI.SELECT_POI_CHICAGO, POI.findClosest(41.8781, -87.6298));
	}

	@Test
	public void trafficLandCitiesFromTheRawListBecomeAreas() {
		POI.readTrafficLandCities(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.trafficlandcities));
		// The raw list holds 8 cities; Tucson resolves to TRAFFICLAND_BASE and Austin to BASE + 1.
		assertEquals(8, POI.numTrafficLandCities);
		assertEquals(POI.TRAFFICLAND_BASE, POI.findClosest(32.2226, -110.9747));
		assertEquals("Tucson, AZ", POI.locationString(POI.TRAFFICLAND_BASE));
		assertEquals(POI.TRAFFICLAND_BASE + 1, POI.findClosest(30.27, -97.74));
		assertEquals("Austin, TX", POI.locationString(POI.TRAFFICLAND_BASE + 1));
	}

	@Test
	public void boulderIsFoundAndARegionListsItsCities() {
		assertEquals(POI.SELECT_POI_TRAFFICLAND_BOULDER, POI.findClosest(40.015, -105.27));
		// Region 3 holds two of the last three rows, which mStrings lacks.
		String cities = POI.getCities(POI.REGION3, POI.SELECT_POI_ATLANTA);
		assertTrue(cities, cities.endsWith("Virginia Washington DC "));
	}
}
