/*
 * Stand-in for the AdMob banner view (ad service, not rebuilt here): inflated from a layout like
 * the real one, it shows a plain banner placeholder when an ad is loaded.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request and fetches nothing, unlike AdMob.
	 */
	public void loadAd(AdRequest request) {
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText("Publicidad");
	}

}
