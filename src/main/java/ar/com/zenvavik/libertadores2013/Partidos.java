/*
 * Match screen: once its layout is set, every button id stored in MapaPartidos gets a listener
 * that opens the URL stored for it, and ControlBotones wires the shared buttons.
 */
package ar.com.zenvavik.libertadores2013;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.Set;

public class Partidos extends TrackedActivity {
	
	private Control controlBotones;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partidos);
        configurarBotonesPartidos();
    	controlBotones = new ControlBotones(this);
    }
	
	/**
	 * MapaPartidos.load must have run first, or the id set is empty and no button is wired. Every
	 * id in the map must also exist in this layout.
	 */
	private void configurarBotonesPartidos() {
		final Set<Integer> idsPartidos = MapaPartidos.getIds();
		for (Integer idPartido : idsPartidos) {
			findViewById(idPartido).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					String urlPartido = MapaPartidos.getUrlPartidos(idPartido);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPartido));
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected int getTituloSeccionId() {
		return R.string.partidos_online;
	}
	
}
