package com.elrorio.phantomalert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Image view of the larger layouts. In the normal view nothing is drawn here, since TrafficImage
 * tiles the camera images. A swipe down on a tablet, or on a landscape Streak-sized screen,
 * switches to the image view, where the image TrafficImage loaded for the current camera fills
 * maxX by maxY; another swipe down switches back. Until that image is loaded the placeholder
 * bitmap is drawn there instead, as TrafficImage does for its empty slots.
 */
public class LoadImage {
	private CameraHandler cameraHandler;
	private Bitmap placeholder;
	private boolean tablet;
	private boolean showImages = false;

	public LoadImage(CameraHandler cameraHandler, Bitmap bm, boolean tablet, boolean streak, int maxX, int maxY) {
		this.cameraHandler = cameraHandler;
		this.placeholder = bm;
		this.tablet = tablet;
	}

	/**
	 * True on a tablet layout, where a swipe down may always switch the image view.
	 */
	public boolean stateTabNormal() {
		return tablet;
	}

	/**
	 * Switches between the normal and the image view. True when the image view is now on.
	 */
	public boolean toggleshowImages() {
		showImages = !showImages;
		return showImages;
	}

	/**
	 * TrafficImage names each slot with the camera's location followed by its distance, so the
	 * slot whose name starts with the current camera's location holds that camera's image.
	 */
	public void showNextImage(Canvas canvas, Paint paint, boolean haveTab, boolean haveStreak, int maxX, int maxY) {
		if (!showImages)
			return;
		Bitmap bm = placeholder;
		String name = cameraHandler.GetCameraLocation(cameraHandler.getCurrentID(), 0);
		if (name != null && name.length() > 0) {
			for (int i = 0; i < TrafficImage.myBitmap.length; i++) {
				if (TrafficImage.myBitmap[i] != null && TrafficImage.imageName[i] != null && TrafficImage.imageName[i].startsWith(name))
					bm = TrafficImage.myBitmap[i];
			}
		}
		if (bm != null)
			canvas.drawBitmap(bm, null, new Rect(0, 0, maxX, maxY), paint);
	}
}
