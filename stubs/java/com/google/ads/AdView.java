/*
 * Stand-in for the ads library's AdView: a plain View that shows no ads.
 */
package com.google.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
