/*
 * Drives the settings screen through Robolectric. Each test starts ALK3 in Toronto with imperial
 * units and every distance tolerance at 300, opens SettingsUI from the menu, changes controls and
 * leaves with Save (button1) or Cancel (button2). It then restarts ALK3 and checks the static
 * fields of ALK3 and PhantomAlert, the recorded downloads, the stored cameras, or what a reopened
 * screen shows. The helpers share the settings controller and its starting intent, so openSettings
 * must run before leave or saveAndReopen. shown flattens the listed controls into one string, so
 * two screens compare with a single equality.
 */
package com.elrorio.phantomalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The controls that shown reports and whatIsSavedIsShownOnTheNextOpening flips, in the order
	 * they appear in the compared string; a control left out of these lists is never checked for
	 * being saved.
	 */
	private static final int[] CHECKBOXES = { R.id.checkbox1, R.id.checkbox2, R.id.checkbox4, R.id.checkbox5, R.id.checkbox6,
			R.id.checkbox7, R.id.checkbox8, R.id.checkbox9, R.id.checkbox10, R.id.checkbox20, R.id.checkbox19, R.id.checkbox21 };
	private static final int[] SPINNERS = { R.id.spinner1, R.id.thresh0, R.id.thresh1, R.id.thresh2, R.id.thresh3, R.id.thresh4,
			R.id.thresh5, R.id.thresh6, R.id.thresh7, R.id.thresh8, R.id.thresh9, R.id.spinner3, R.id.spinner7, R.id.spinner5,
			R.id.spinner2, R.id.spinnerSpeed, R.id.spinnertraff1, R.id.spinnerreal2, R.id.spinnerreal1, R.id.spinnerrest1 };

	/**
	 * The main screen's controller; restart().resume() on it re-reads what Settings saved.
	 */
	private ActivityController<ALK3> main;
	/**
	 * Replaced on every openSettings and saveAndReopen, so leave always tears down the screen that
	 * is currently open.
	 */
	private ActivityController<SettingsUI> settings;
	/**
	 * Kept so saveAndReopen can build a fresh SettingsUI from the same intent without going back
	 * through ALK3's menu.
	 */
	private Intent settingsIntent;

	@Before
	public void startApp() {
		// The tests' assertions compare against these starting values, so they are set before the
		// app starts and reads them.
		ALK3.whichPOI = POI.SELECT_POI_TORONTO;
		PhantomAlert.useMetric = false;
		Arrays.fill(PhantomAlert.distanceTolerances, 300);
		main = AppTesting.start(0, 0);
		// The terms dialog is only checked for here; when it shows, pressing its positive button
		// accepts it so the start can go on.
		if (AppTesting.dialog("Terms and Conditions of Use") != null) {
			AppTesting.press("Terms and Conditions of Use", AlertDialog.BUTTON_POSITIVE);
		}
		AppTesting.waitForLoad();
	}

	@Test
	public void savedAreaMetricAndDistanceAreUsedWithTheNewAreasCameras() throws Exception {
		SettingsUI ui = openSettings();
		// checkbox9 switches to metric and thresh0 sets the first distance tolerance, as the
		// assertions below bear out.
		AppTesting.select(ui, R.id.spinner1, "Florida");
		ui.findViewById(R.id.checkbox9).performClick();
		AppTesting.select(ui, R.id.thresh0, "150");
		leave(ui, R.id.button1);
		main.restart().resume();
		// After an area change ALK3 finishes by itself; this polls up to 300 times at 100 ms each
		// (30 s) until it does, letting queued work run between polls.
		for (int i = 0; i < 300 && !main.get().isFinishing(); i++) {
			Thread.sleep(100);
			AppTesting.idle(0);
		}
		assertEquals(POI.SELECT_POI_FLORIDA, ALK3.whichPOI);
		assertTrue(PhantomAlert.useMetric);
		assertEquals("km", PhantomAlert.shortMeasure());
		assertEquals(150, PhantomAlert.distanceTolerances[0]);
		assertEquals(300, PhantomAlert.distanceTolerances[1]);
		assertTrue(AppTesting.server().requests().contains("http://www.trafficdata.example/florida.xml"));
		CameraDB db = new CameraDB(RuntimeEnvironment.getApplication());
		db.open();
		List<Camera> cameras = db.readCameraInfo();
		db.close();
		// Every stored camera must lie inside the Florida box of latitude 24 to 31 and longitude
		// -88 to -79; the message names the failing coordinates.
		assertTrue(cameras.size() >= 20);
		for (Camera c : cameras) {
			assertTrue(c.lat + "," + c.lon, c.lat > 24 && c.lat < 31 && c.lon > -88 && c.lon < -79);
		}
		// The activity ALK3 started on its way out carries onlyMap set to 2.
		assertEquals(2, shadowOf(main.get()).getNextStartedActivity().getIntExtra("onlyMap", 0));
	}

	@Test
	public void cancelChangesNothing() {
		SettingsUI ui = openSettings();
		// Captured before any change, then compared with a newly opened screen to show that Cancel
		// stored nothing.
		String stored = shown(ui);
		AppTesting.select(ui, R.id.spinner1, "Florida");
		ui.findViewById(R.id.checkbox9).performClick();
		AppTesting.select(ui, R.id.thresh0, "150");
		leave(ui, R.id.button2);
		main.restart().resume();
		AppTesting.idle(0);
		assertFalse(main.get().isFinishing());
		assertEquals(POI.SELECT_POI_TORONTO, ALK3.whichPOI);
		assertFalse(PhantomAlert.useMetric);
		assertEquals(300, PhantomAlert.distanceTolerances[0]);
		assertEquals(stored, shown(openSettings()));
	}

	@Test
	public void whatIsSavedIsShownOnTheNextOpening() {
		SettingsUI ui = openSettings();
		// The app's own settings, saved unchanged; its restaurant distance 20000 is the list's last entry.
		String stored = shown(ui);
		assertTrue(stored, stored.contains("spinnerrest1: 600\n"));
		ui = saveAndReopen(ui);
		assertEquals(stored, shown(ui));

		// One click per checkbox flips each one from its stored state, checkbox9 (metric) among
		// them.
		for (int id : CHECKBOXES) {
			ui.findViewById(id).performClick();
		}
		for (int id : SPINNERS) {
			Spinner s = (Spinner) ui.findViewById(id);
			// The speed list follows the stored unit, so the speed is chosen once metric is saved.
			if (id != R.id.spinnerSpeed) s.setSelection(s.getCount() - 1);
		}
		String chosen = shown(ui);
		ui = saveAndReopen(ui);
		assertEquals(chosen, shown(ui));

		// With metric now stored, the speed list offers km/h entries such as "130 kph".
		AppTesting.select(ui, R.id.spinnerSpeed, "130 kph");
		chosen = shown(ui);
		ui = saveAndReopen(ui);
		assertEquals(chosen, shown(ui));
	}

	@Test
	public void uncheckedCompassStaysOffAfterTheReload() {
		SettingsUI ui = openSettings();
		// The compass box starts checked, so one click leaves it unchecked for the save.
		CheckBox compass = (CheckBox) ui.findViewById(R.id.checkbox4);
		assertTrue(compass.isChecked());
		compass.performClick();
		leave(ui, R.id.button1);
		main.restart().resume();
		AppTesting.idle(0);
		assertFalse(ALK3.autoCompassMode);
		assertFalse(((CheckBox) openSettings().findViewById(R.id.checkbox4)).isChecked());
	}

	@Test
	public void aSettingsSaveKeepsTheLastVersionCode() {
		// The what's-new dialog shows on this first start; after a settings save and a full
		// restart it must not show again.
		AlertDialog whatsNew = AppTesting.dialog("What's new in " + Intent1.intentVersion);
		assertNotNull(whatsNew);
		whatsNew.dismiss();
		leave(openSettings(), R.id.button1);
		main.restart().resume();
		AppTesting.idle(0);
		main.pause().stop().destroy();
		AppTesting.start(0, 0);
		assertNull(AppTesting.dialog("What's new in " + Intent1.intentVersion));
	}

	@Test
	public void thePausedScreenIsPausedAndStoppedOnlyWhenStopped() {
		final List<String> seen = new ArrayList<String>();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) { seen.add("paused " + a.getClass().getSimpleName()); }
			public void onActivityStopped(Activity a) { seen.add("stopped " + a.getClass().getSimpleName()); }
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		openSettings();
		settings.pause().stop();
		// openSettings pauses and stops ALK3 before SettingsUI is built, so ALK3's two events come
		// first, and the settings screen's come only after its own pause and stop.
		assertEquals(Arrays.asList("paused ALK3", "stopped ALK3", "paused SettingsUI", "stopped SettingsUI"), seen);
	}

	/** Opens Settings from the main screen's menu, as the user does. */
	private SettingsUI openSettings() {
		// Menu item 100 starts the settings screen; pausing and stopping main then mirrors the
		// user leaving it.
		main.get().onOptionsItemSelected(new RoboMenuItem(100));
		main.pause().stop();
		// Taking the next started activity consumes it from the shadow's queue, so each call to
		// openSettings sees only its own intent.
		settingsIntent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent1.intentSettings, settingsIntent.getAction());
		// setup() runs create, start and resume, so the controls already show the stored values.
		settings = Robolectric.buildActivity(SettingsUI.class, settingsIntent).setup();
		return settings.get();
	}

	/** Presses Save or Cancel: the screen closes. */
	private void leave(SettingsUI ui, int button) {
		ui.findViewById(button).performClick();
		assertTrue(ui.isFinishing());
		// Driving the finished screen to destroy leaves nothing open before the next build.
		settings.pause().stop().destroy();
	}

	private SettingsUI saveAndReopen(SettingsUI ui) {
		leave(ui, R.id.button1);
		// The new instance reads back whatever the save just stored.
		settings = Robolectric.buildActivity(SettingsUI.class, settingsIntent).setup();
		return settings.get();
	}

	/** What every control shows, one line each. */
	private static String shown(SettingsUI ui) {
		// Checkboxes are labelled by their text and spinners by their resource entry name, one
		// "label: value" line each, e.g. "spinnerrest1: 600".
		StringBuilder b = new StringBuilder();
		for (int id : CHECKBOXES) {
			CheckBox c = (CheckBox) ui.findViewById(id);
			b.append(c.getText()).append(": ").append(c.isChecked()).append('\n');
		}
		for (int id : SPINNERS) {
			b.append(ui.getResources().getResourceEntryName(id)).append(": ").append(((Spinner) ui.findViewById(id)).getSelectedItem()).append('\n');
		}
		return b.toString();
	}
}
