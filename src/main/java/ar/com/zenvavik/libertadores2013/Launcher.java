/*
 * Main menu screen. It fills the static team and match URL maps from resources, shows the menu
 * layout and gives each menu button a listener that starts the matching screen. When it is started
 * with a "tweet" string extra, it first offers a dialog to share that text. Accepting appends a
 * link from resources and opens the twitter_compartir_gol_url string with the encoded text added.
 * The title area is switched off for this screen.
 */
package ar.com.zenvavik.libertadores2013;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ar.com.zenvavik.libertadores2013.matches.StageMatches;
import ar.com.zenvavik.libertadores2013.miragoles.ActividadMiraGoles;
import ar.com.zenvavik.libertadores2013.news.NewsActivity;
import ar.com.zenvavik.libertadores2013.supporterstweets.SupportersTweetsActivity;
import ar.com.zenvavik.libertadores2013.supports.Supports;
import ar.com.zenvavik.libertadores2013.teams.Teams;

public class Launcher extends TrackedActivity {

	private Control controlBotones;
	private String tweet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The maps are loaded before any other screen can be opened from here, because Equipos and
		// Partidos read them when they build their buttons. Loading again only overwrites the same
		// keys.
		cargarMapaPartidos();
		cargarMapaEquipos();
		setContentView(R.layout.menu);

		// show does not block, so the menu below is wired whether or not the dialog appears.
		if (getIntent().getStringExtra("tweet") != null) {
			tweet = getIntent().getStringExtra("tweet");
			mostrarDialogoCompartirGol();
		}

		controlBotones = new ControlBotones(this);

		findViewById(R.id.botonNoticias).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						mostrarNoticias();
					}
				});

		findViewById(R.id.botonPartidos).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						mostrarPartidos();
					}
				});

		findViewById(R.id.botonEquipos).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						mostrarEquipos();
					}
				});

		findViewById(R.id.botonFanaticos).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						mostrarFanaticos();
					}
				});

		findViewById(R.id.botonTribunaTwittera).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						mostrarTribunaTwittera();
					}
				});

		findViewById(R.id.botonGoles).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						mostrarGoles();
					}
				});

	}

	/**
	 * Declining only closes the dialog.
	 */
	private void mostrarDialogoCompartirGol() {

		AlertDialog.Builder dialogoCompartirGol = new AlertDialog.Builder(this);

		dialogoCompartirGol.setMessage(getResources().getString(
				R.string.queres_compartir));

		dialogoCompartirGol.setNegativeButton(
				getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		dialogoCompartirGol.setPositiveButton(
				getResources().getString(R.string.compartir),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						String urlTwitter = getResources().getString(
								R.string.twitter_compartir_gol_url);
						// The tweet field is replaced by the text plus a space and the link. For
						// example, "Gol!" becomes "Gol! " followed by the tweet_link string.
						StringBuilder tweetBuilder = new StringBuilder(tweet);
						tweetBuilder.append(" "
								+ getResources().getString(
										R.string.tweet_link));
						tweet = tweetBuilder.toString();
						// The tweet is encoded, so '#' or '&' in it stay in the text.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(urlTwitter + Uri.encode(tweet))));

					}
				});

		dialogoCompartirGol.show();
	}

	private void cargarMapaPartidos() {
		MapaPartidos.load(getResources());
	}

	private void cargarMapaEquipos() {
		MapaEquipos.load(getResources());
	}

	public void mostrarPartidos() {
		Intent i = new Intent(this, StageMatches.class);
		startActivity(i);
	}

	public void mostrarNoticias() {
		Intent i = new Intent(this, NewsActivity.class);
		startActivity(i);
	}

	public void mostrarEquipos() {
		Intent i = new Intent(this, Teams.class);
		startActivity(i);
	}

	public void mostrarTribunaTwittera() {
		Intent i = new Intent(this, SupportersTweetsActivity.class);
		startActivity(i);
	}

	public void mostrarGoles() {
		startActivity(new Intent(this, ActividadMiraGoles.class));
	}

	public void mostrarFanaticos() {
		startActivity(new Intent(this, Supports.class));
	}

	/**
	 * BasicActivity's updateTituloSeccion reads the id only when hasTituloSeccion is true, and
	 * this class turns that off, so this 0 is not passed to setText there.
	 */
	@Override
	protected int getTituloSeccionId() {
		return 0;
	}

	@Override
	protected boolean hasTituloSeccion() {
		return false;
	}

}
