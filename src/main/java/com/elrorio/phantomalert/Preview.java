package com.elrorio.phantomalert;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Live preview of the device camera. The camera is opened here so that outMemory already tells
 * the caller whether a preview can run; it is released when the surface goes and opened again if
 * the surface comes back.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	public boolean outMemory = false;
	private Camera mCamera = null;

	public Preview(Context context) {
		super(context);
		getHolder().addCallback(this);
		// Needed before Android 3.0 for a camera preview; later versions set it themselves.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mCamera = openCamera();
		outMemory = (mCamera == null);
	}

	// null when there is no camera or it cannot be opened.
	private Camera openCamera() {
		try {
			return Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null)
			mCamera = openCamera();
		if (mCamera == null)
			return;
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
			mCamera.release();
			mCamera = null;
			outMemory = true;
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (mCamera == null)
			return;
		try {
			mCamera.startPreview();
		} catch (RuntimeException e) {
			e.printStackTrace();
			outMemory = true;
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera == null)
			return;
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}
}
