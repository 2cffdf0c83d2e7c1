/*
 * Wires the share and promotion buttons of the current layout so that each one opens a URL from
 * string resources with an ACTION_VIEW intent, started from the held activity.
 */
package ar.com.zenvavik.libertadores2013;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class ControlBotones extends Control {
	
	private View.OnClickListener twitterListener = new View.OnClickListener() {
		public void onClick(View view) {
			String urlCompartirTwitter = activity.getString(R.string.compartir_twitter_url);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlCompartirTwitter));
			activity.startActivity(i);
		}
	};
	
	private View.OnClickListener facebookListener = new View.OnClickListener() {
		public void onClick(View view) {
			String urlCompartirFacebook = activity.getString(R.string.compartir_facebook_url);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlCompartirFacebook));
			activity.startActivity(i);
		}
	};
	
	private View.OnClickListener adCentroGolListener = new View.OnClickListener() {
		public void onClick(View view) {
			String urladCentroGol = activity.getString(R.string.market_centroGol);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urladCentroGol));
			activity.startActivity(i);
		}
	};

	/**
	 * The activity's content view must already be set and must contain all three button ids, since
	 * findViewById returns null otherwise. The listener fields are initialized after
	 * super(activity), so they exist by the time they are registered here.
	 */
	public ControlBotones(Activity activity) {
		super(activity);
		activity.findViewById(R.id.botonFacebook).setOnClickListener(facebookListener);
		activity.findViewById(R.id.botonTwitter).setOnClickListener(twitterListener);
		activity.findViewById(R.id.adCentroGol).setOnClickListener(adCentroGolListener);

	}

}
