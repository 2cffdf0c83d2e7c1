/*
 * Team screen: once its layout is set, every button id stored in MapaEquipos gets a listener that
 * opens that team's URL, and ControlBotones wires the shared buttons.
 */
package ar.com.zenvavik.libertadores2013;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.Set;

public class Equipos extends TrackedActivity {

	private Control controlBotones;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipos);
        configurarBotonesEquipos();
    	controlBotones = new ControlBotones(this);
    }
	
	/**
	 * Relies on MapaEquipos.load having run first; with an empty map no button gets a listener.
	 */
	private void configurarBotonesEquipos() {
		final Set<Integer> idsEquipos = MapaEquipos.getIds();
		for (Integer idEquipo : idsEquipos) {
			findViewById(idEquipo).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					String urlEquipo = MapaEquipos.getUrlEquipos(idEquipo);
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlEquipo));
					startActivity(i);
				}
			});
		}
	}
    
	@Override
	protected int getTituloSeccionId() {
		return R.string.equipos;
	}
	
}
