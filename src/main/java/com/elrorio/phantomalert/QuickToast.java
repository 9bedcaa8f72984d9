package com.elrorio.phantomalert;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a toast, long or short.
 */
public class QuickToast
{
	public void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public void showToastShort(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
