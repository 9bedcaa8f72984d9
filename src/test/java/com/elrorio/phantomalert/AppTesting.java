package com.elrorio.phantomalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elrorio.phantomalert.standin.StandInServer;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: runs the app as its tests need it, with the stand-in servers as the HTTP proxy.
 */
public class AppTesting {

	private static StandInServer server;

	/** The stand-in servers, started once for the test class's JVM. */
	public static StandInServer server() {
		if (server == null) {
			server = StandInServer.start();
			server.useAsProxy();
		}
		return server;
	}

	/** Lets the main looper run what is due, and the clock move on by the given milliseconds. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The last AlertDialog still showing whose title is the given one, or null. */
	public static AlertDialog dialog(String title) {
		AlertDialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && title.contentEquals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				found = (AlertDialog) d;
			}
		}
		return found;
	}

	/** Presses a button of the dialog with this title and lets the main looper run. */
	public static void press(String title, int button) {
		dialog(title).getButton(button).performClick();
		idle(0);
	}

	/** Starts ALK3 as the launcher does; with a GPS position when lat/lon are not 0. */
	public static ActivityController<ALK3> start(double lat, double lon) {
		server();
		if (lat != 0 || lon != 0) {
			LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lon));
		}
		ActivityController<ALK3> controller = Robolectric.buildActivity(ALK3.class).setup();
		idle(0);
		return controller;
	}

	/** Starts ALK3 and accepts the terms when they are asked for, then waits for the first load. */
	public static ALK3 startAccepted(double lat, double lon) {
		ALK3 activity = start(lat, lon).get();
		if (dialog("Terms and Conditions of Use") != null) {
			press("Terms and Conditions of Use", AlertDialog.BUTTON_POSITIVE);
		}
		waitForLoad();
		return activity;
	}

	/** Waits for the loader thread (ALK3.loadingDB) to finish, running the main looper meanwhile. */
	public static void waitForLoad() {
		for (int i = 0; i < 600 && ALK3.loadingDB; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle(0);
		}
		idle(0);
	}

	public static Location location(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return l;
	}

	/** Hands a GPS fix to the device's location service, which passes it to the app's listeners. */
	public static void fix(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(location(lat, lon));
		idle(0);
	}

	/** A touch at x,y on the main screen (down then up), as the overlay receives it. */
	public static void tap(ALK3 activity, int x, int y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** A swipe on the main screen from one point to another (down, move, up). */
	public static void swipe(ALK3 activity, int x1, int y1, int x2, int y2) {
		touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
		touch(activity, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(activity, MotionEvent.ACTION_MOVE, x2, y2);
		touch(activity, MotionEvent.ACTION_UP, x2, y2);
	}

	/** The texts that the view draws, one a line, in the order it draws them. */
	public static String drawnText(android.view.View view) {
		final StringBuilder drawn = new StringBuilder();
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, android.graphics.Paint paint) {
				drawn.append(text).append('\n');
			}
		};
		view.draw(canvas);
		return drawn.toString();
	}

	/** The last RadarActivity intent the activity started since the last call, or null. */
	public static android.content.Intent radar(android.app.Activity activity) {
		android.content.Intent started, found = null;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			if (Intent1.intentRadar.equals(started.getAction())) found = started;
		}
		return found;
	}

	/** Picks the entry with this text in a spinner of the activity. */
	public static void select(android.app.Activity activity, int id, String entry) {
		android.widget.Spinner spinner = (android.widget.Spinner) activity.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (entry.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
		}
		org.junit.Assert.assertEquals(entry, spinner.getSelectedItem());
	}

	private static void touch(ALK3 activity, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.mDraw.dispatchTouchEvent(e);
		e.recycle();
		idle(0);
	}

	/** Answers the app's text-to-speech data check (its first activity started for a result) as passed; returns the speech it then creates. */
	public static org.robolectric.shadows.ShadowTextToSpeech speech(ALK3 activity) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		return shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance());
	}
}
