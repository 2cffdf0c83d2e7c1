/*
 * Base for helpers that hold the activity they act on, kept in a protected field.
 */
package ar.com.zenvavik.libertadores2013;

import android.app.Activity;

public abstract class Control {

	protected Activity activity;
	
	public Control(Activity activity) {
		this.activity = activity;
	}
	
	public Activity getContext() {
		return activity;
	}
	
}
