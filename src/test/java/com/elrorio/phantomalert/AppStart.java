/*
 * Drives one launch from end to end: the launcher is found through the package manager, built
 * through its lifecycle, the terms dialog is answered, the load is waited for, and each stage is
 * saved as a picture. The shot field numbers the files in the order they are written, so the PNG
 * names sort in the order of the run.
 */
package com.elrorio.phantomalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.elrorio.phantomalert.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the app as Android does, by the launcher activity that the
 * manifest declares, under Robolectric, with the stand-in servers as the HTTP proxy. It accepts
 * the terms dialog, waits for the first load, and saves a PNG of each screen and dialog it reaches
 * to target/screens, printing what is on them. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int shot = 0;

	@Test
	public void start() throws Exception {
		// The server is made the proxy before the activity is built, since requests can start
		// during setup; the finally block stops it even when a step throws.
		StandInServer server = StandInServer.start();
		server.useAsProxy();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
			// The first matching activity is taken as the launcher.
			String name = found.get(0).activityInfo.name;
			System.out.println("Launcher activity: " + name);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			// setup() runs create, start and resume and makes the window visible, as a normal
			// launch would.
			Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
			idle();
			show("start", activity);

			// Accept the terms when asked, then let the first load run.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// contentEquals compares against the title as a CharSequence, whatever its
				// concrete type.
				if (d.isShowing() && d instanceof AlertDialog && "Terms and Conditions of Use".contentEquals(shadowOf((AlertDialog) d).getTitle())) {
					System.out.println("Pressing Accept");
					Button accept = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
					accept.performClick();
				}
			}
			// The real sleeps let work off the main thread progress, and each idle runs what that
			// work posted back; after 120 rounds, about 60 s, the run carries on even if loading
			// has not finished.
			for (int i = 0; i < 120 && ALK3.loadingDB; i++) {
				Thread.sleep(500);
				idle();
			}
			// idleFor moves the simulated clock on three seconds, so delayed main-looper tasks
			// also run before the screen is saved.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			show("loaded", activity);
			if (activity instanceof ALK3) {
				System.out.println("Area: " + POI.locationString(ALK3.whichPOI) + ", cameras in the table: " + ((ALK3) activity).cameraDB.readCameraInfo().size());
			}
			System.out.println("Requests served by the stand-ins: " + server.requests().size());
		} finally {
			server.stop();
		}
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(String step, Activity activity) throws Exception {
		System.out.println("== Screen: " + step + " (" + activity.getClass().getSimpleName() + (activity.isFinishing() ? ", finishing" : "") + ")");
		save(step, activity.getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (!d.isShowing()) continue;
			String title = d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getTitle()) : d.getClass().getSimpleName();
			System.out.println("   dialog: " + title);
			save(step + "-dialog", d.getWindow().getDecorView());
		}
		// This is the latest toast of the whole run, so it may come from an earlier step.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void save(String step, View view) throws Exception {
		// Bitmap.createBitmap rejects a zero width or height, which a view that was never laid out
		// reports.
		int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Under NATIVE graphics mode this draws real pixels into the bitmap.
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The pre-increment names the first save 01-start.png, then 02-start-dialog.png if a
		// dialog is showing.
		File file = new File(dir, String.format("%02d-%s.png", ++shot, step));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}
}
