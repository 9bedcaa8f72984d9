package com.elrorio.phantomalert;

/**
 * POIs for the augmented view: position, and the distance and bearing CamPreview works out for
 * each. No position is known when CamPreview creates this, so the positions are the first
 * MAX_POIS entries of the loaded POI table, in table order; unused table slots are 0, 0.
 */
public class POIData {
	public int MAX_POIS = 100;
	public double POILat[] = new double[MAX_POIS];
	public double POILon[] = new double[MAX_POIS];
	public double POIDistance[] = new double[MAX_POIS];
	public double POIBearing[] = new double[MAX_POIS];

	public POIData() {
		System.arraycopy(Phantom.phantomLat, 0, POILat, 0, MAX_POIS);
		System.arraycopy(Phantom.phantomLon, 0, POILon, 0, MAX_POIS);
	}
}
