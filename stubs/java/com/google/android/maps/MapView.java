/*
 * Stand-in for the Google Maps add-on's MapView: a View that a layout can name, filled with a
 * plain background colour. No tiles are drawn; the map modes are only kept.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private MapController controller = new MapController();
	private boolean satellite = false;
	private boolean traffic = false;
	private boolean streetView = false;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public void setTraffic(boolean on) {
		traffic = on;
	}

	public void setStreetView(boolean on) {
		streetView = on;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.LTGRAY);
	}
}
