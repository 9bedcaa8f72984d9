/*
 * Stand-in for the Google Maps add-on's MapController: keeps the map centre and zoom level
 * (1 to 21, as the add-on allows). Nothing is drawn or scrolled, since there are no tiles.
 */
package com.google.android.maps;

public class MapController {
	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;
	private GeoPoint center = null;
	private int zoom = MIN_ZOOM;

	MapController() {
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	// Returns the zoom level now set.
	public int setZoom(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		return zoom;
	}

	// Returns false when already at the widest level.
	public boolean zoomOut() {
		if (zoom <= MIN_ZOOM)
			return false;
		zoom--;
		return true;
	}

	// Without tiles there is nothing to move.
	public void scrollBy(int x, int y) {
	}
}
