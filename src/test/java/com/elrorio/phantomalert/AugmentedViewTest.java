/*
 * Drives the augmented view end to end. @Before starts ALK3 at a Toronto position and taps its box
 * at index 1 until it launches the augmented activity. It then builds CamPreview in landscape from
 * that intent and swipes from the restaurants to the traffic cameras, waiting for the POI loader
 * thread after each step. Each test feeds orientation readings through the shadow sensor service
 * and draws cam.mDraw onto a recording Canvas to see which cameras appear as blips and where the
 * compass letters land. Touches go straight to mDraw, each followed by a main-looper run, and the
 * camera image is checked through the content frame's WebView.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AugmentedViewTest {

	// On Sheppard Ave, west of Yonge: Bayview (1.9 km) and Leslie (3.6 km) lie due east.
	private static final double LAT = 43.769, LON = -79.410;
	private static final String BAYVIEW = "Bayview Ave+Sheppard Ave", LESLIE = "Leslie St+Sheppard Ave";

	private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
	/**
	 * Grows by 20 ms per reading and is not reset between heading() calls within a test, so
	 * timestamps keep rising.
	 */
	private long sensorNanos = 0;
	private CamPreview cam;

	@Before
	public void startAugmentedViewOnCameras() throws InterruptedException {
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(orientation);
		ALK3 alk3 = AppTesting.startAccepted(LAT, LON);
		// Ten pixels inside the main screen's box 1, the box whose tap starts the augmented view.
		int x = TrafficUI.BOX_X[1] + 10, y = TrafficUI.BOX_Y[1] + 10;
		// In tracking mode the boxes are hidden, and the first touch only brings them up.
		if (!AppTesting.drawnText(alk3.mDraw).contains("Augmented"))
			AppTesting.tap(alk3, x, y);
		AppTesting.tap(alk3, x, y);
		Intent intent;
		// Skips any activities ALK3 started earlier until it reaches the one with the augmented
		// action.
		do
			intent = shadowOf(alk3).getNextStartedActivity();
		while (!Intent1.intentAugmented.equals(intent.getAction()));
		// The landscape qualifier is set before CamPreview is built, so the activity is created
		// with that configuration.
		RuntimeEnvironment.setQualifiers("+land");
		cam = Robolectric.buildActivity(CamPreview.class, intent).setup().get();
		waitForPOIs();
		// Toronto starts on the restaurants; a swipe goes on to the traffic cameras.
		touch(MotionEvent.ACTION_DOWN, 300, 150);
		touch(MotionEvent.ACTION_MOVE, 200, 155);
		touch(MotionEvent.ACTION_UP, 100, 160);
		// Waits again for the loader that the swipe sets off, so blips() sees the camera slots
		// filled.
		waitForPOIs();
	}

	@Test
	public void headingEastShowsTheCamerasAheadAndATouchShowsItsImage() {
		assertTrue(content().getChildAt(0) instanceof Preview);
		AppTesting.fix(LAT, LON);
		heading(90);
		Map<String, Point> blips = blips();
		assertTrue(blips.toString(), blips.containsKey(BAYVIEW) && blips.containsKey(LESLIE));
		// The 5.0 m comes from the accuracy that AppTesting.location gives every fix.
		assertTrue(AppTesting.drawnText(cam.mDraw).contains("GPS Accuracy: 5.0m"));

		Point bayview = blips.get(BAYVIEW);
		touch(MotionEvent.ACTION_DOWN, bayview.x, bayview.y);
		touch(MotionEvent.ACTION_UP, bayview.x, bayview.y);
		WebView image = webView();
		assertEquals("http://images.camfeeds.example/tor/103.jpg", shadowOf(image).getLastLoadedUrl());
		assertEquals(View.VISIBLE, image.getVisibility());
		// Five seconds of looper time hide the image again.
		AppTesting.idle(5000);
		assertEquals(View.INVISIBLE, image.getVisibility());
	}

	@Test
	public void headingWestShowsNoneOfTheCamerasEast() {
		heading(270);
		Map<String, Point> blips = blips();
		assertTrue(blips.toString(), blips.containsKey("Finch+Dufferin") && !blips.containsKey(BAYVIEW) && !blips.containsKey(LESLIE));
	}

	@Test
	public void aFrozenCompassIgnoresNewHeadings() {
		heading(90);
		// Ten pixels into the compass box; a tap there toggles the freeze.
		int x = CamPreview.COMPASS_BOX_TOP_LEFT_X + 10, y = CamPreview.COMPASS_BOX_TOP_LEFT_Y + 10;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		heading(270);
		// Frozen at 90 degrees, the eastern Bayview camera still shows even though the new reading
		// is 270.
		assertTrue(blips().containsKey(BAYVIEW));

		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		heading(270);
		// The second tap unfreezes the compass, so the 270 reading now drops Bayview.
		assertFalse(blips().containsKey(BAYVIEW));
	}

	@Test
	public void headingEastTheRoseHasNorthOnTheLeftAndATouchAboveTheCamerasPicksTheTopmost() {
		AppTesting.fix(LAT, LON);
		heading(90);
		final Map<String, PointF> letters = new HashMap<String, PointF>();
		cam.mDraw.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				letters.put(text, new PointF(x, y));
			}
		});
		// Heading east turns the rose so that north is drawn left of the radar centre and south
		// right of it.
		assertTrue(letters.get("N").x < CamPreview.RADAR_CIRCLE_CENTERX && letters.get("S").x > CamPreview.RADAR_CIRCLE_CENTERX);

		assertTrue(blips().size() >= 2);
		// the slots past the shown cameras hold none
		Arrays.fill(CamPreview.idCam, cam.maxCam, CamPreview.MAX_CAMS, -1);
		// A touch at (5,0), above every blip, is expected to load the camera in the last shown
		// slot, maxCam - 1.
		touch(MotionEvent.ACTION_DOWN, 5, 0);
		touch(MotionEvent.ACTION_UP, 5, 0);
		assertEquals(cam.CameraHandler.GetCameraURL(CamPreview.idCam[cam.maxCam - 1], 0), shadowOf(webView()).getLastLoadedUrl());
	}

	/** Orientation readings at 50 Hz through the sensor service: 12, as the legacy listener smooths the azimuth over 12. */
	private void heading(float degrees) {
		SensorManager sensors = (SensorManager) cam.getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < 12; i++) {
			// Twelve readings 20 ms apart give 50 Hz; the second call's first reading, for
			// example, is stamped 260 ms.
			sensorNanos += 20000000L;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
					.setValues(new float[] {degrees, 0, 0}).setTimestamp(sensorNanos).build());
		}
		AppTesting.idle(0);
	}

	/** Draws the overlay; for each camera shown, its name and the point where its blip was drawn. */
	private Map<String, Point> blips() {
		final Set<Point> drawn = new HashSet<Point>();
		cam.mDraw.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				// Each bitmap is recorded as its top-left plus 8 px each way, so a slot counts
				// only when a bitmap was drawn 8 px up and left of its xCam/yCam point.
				drawn.add(new Point((int) left + 8, (int) top + 8));
			}
		});
		// A TreeMap keeps the names sorted, so failure messages list the blips in a fixed order.
		Map<String, Point> blips = new TreeMap<String, Point>();
		// Only slots minCam to maxCam - 1 are checked, each named through its camera id.
		for (int i = cam.minCam; i < cam.maxCam; i++) {
			Point at = new Point(CamPreview.xCam[i], CamPreview.yCam[i]);
			if (drawn.contains(at))
				blips.put(cam.CameraHandler.GetCameraLocation(CamPreview.idCam[i], 0), at);
		}
		return blips;
	}

	private ViewGroup content() {
		return (ViewGroup) cam.findViewById(android.R.id.content);
	}

	private WebView webView() {
		for (int i = 0; i < content().getChildCount(); i++)
			if (content().getChildAt(i) instanceof WebView)
				return (WebView) content().getChildAt(i);
		return null;
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		cam.mDraw.dispatchTouchEvent(e);
		e.recycle();
		AppTesting.idle(0);
	}

	/** Waits for CamPreview's POI loader thread (selectPOIs1). */
	private static void waitForPOIs() throws InterruptedException {
		// Scans every live thread's stack for a selectPOIs1 frame and joins each such thread for
		// up to 10 s; a loader that has not started yet or has already finished is not waited for.
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getMethodName().equals("selectPOIs1"))
					t.join(10000);
	}
}
