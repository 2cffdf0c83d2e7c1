/*
 * Shows matches by tournament stage and switches between a stage list and the selected stage's
 * view. onCreate wires two grids to adapters that a MatchesService fills; the service also holds
 * the selected stage. Every stage button and both back buttons go through selectStage, which
 * updates the service first and then the title, the button visibility and both ViewSwitchers. One
 * switcher flips between the stage list and a stage; the other flips between the matches grid and
 * the group classification grid. The lifecycle callbacks forward to the service.
 */
package ar.com.zenvavik.libertadores2013.matches;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import ar.com.zenvavik.libertadores2013.ControlBotones;
import ar.com.zenvavik.libertadores2013.Partidos;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.TrackedActivity;
import ar.com.zenvavik.libertadores2013.data.Stage;
import ar.com.zenvavik.libertadores2013.fixture.FixtureControl;

public class StageMatches extends TrackedActivity {

	private MatchesService matchesService;
	private ViewSwitcher switcherEtapasVsEtapa;
	private ViewSwitcher switcherPartidosVsClasificacion;
	private FixtureControl fixtureControl;
	private Toast toastLeyenda;
	private View viewClasificacion;
	private View botonFixture;
	private View botonClasificacion;
	
	/**
	 * Flips from the classification grid back to the matches grid.
	 */
	private View.OnClickListener partidosListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switcherPartidosVsClasificacion.showNext();
			reloadAd();
		}
	};
	
	/**
	 * Flips to the classification grid and shows the legend toast each time it opens.
	 */
	private View.OnClickListener clasificacionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switcherPartidosVsClasificacion.showNext();
			showLeyenda();
			reloadAd();
		}
	};

	private View.OnClickListener fixtureListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			fixtureControl.launch();
		}
	};

	private View.OnClickListener leyendaListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showLeyenda();
		}
	};
	
	private View.OnClickListener onlineListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showOnline();
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matches);
		// The adapters start with null data for the service to fill. The matches adapter also
		// needs the service, which is created after it, hence the setter call.
		MatchesAdapter matchesAdapter = new MatchesAdapter(StageMatches.this, R.layout.match_item, null);
		ClassificationAdapter classificationAdapter = new ClassificationAdapter(StageMatches.this, R.layout.classification_item, null);
		matchesService = new MatchesService(StageMatches.this, matchesAdapter, classificationAdapter);
		matchesAdapter.setMatchesService(matchesService);
		GridView gridViewMatches = (GridView) findViewById(R.id.gridViewMatches);
		gridViewMatches.setAdapter(matchesAdapter);
		GridView gridViewClassification = (GridView) findViewById(R.id.gridViewClassification);
		gridViewClassification.setAdapter(classificationAdapter);
		switcherEtapasVsEtapa = (ViewSwitcher) findViewById(R.id.switcherMatches);
		switcherPartidosVsClasificacion = (ViewSwitcher) findViewById(R.id.switcherMatchesStage);

		setStageSelector(R.id.botonGrupo1, Stage.GRUPO_1);
		setStageSelector(R.id.botonGrupo2, Stage.GRUPO_2);
		setStageSelector(R.id.botonGrupo3, Stage.GRUPO_3);
		setStageSelector(R.id.botonGrupo4, Stage.GRUPO_4);
		setStageSelector(R.id.botonGrupo5, Stage.GRUPO_5);
		setStageSelector(R.id.botonGrupo6, Stage.GRUPO_6);
		setStageSelector(R.id.botonGrupo7, Stage.GRUPO_7);
		setStageSelector(R.id.botonGrupo8, Stage.GRUPO_8);
		
		setStageSelector(R.id.botonOctavos, Stage.OCTAVOS);
		setStageSelector(R.id.botonCuartos, Stage.CUARTOS);
		setStageSelector(R.id.botonSemifinal, Stage.SEMI_FINAL);
		setStageSelector(R.id.botonFinal, Stage.FINAL);
		
		// A null stage means no stage is selected: the title falls back to R.string.partidos and
		// the fixture button shows.
		View.OnClickListener gruposListener = new GrupoOnClickListener(null);
		findViewById(R.id.botonGrupos).setOnClickListener(gruposListener);
		findViewById(R.id.botonGrupos2).setOnClickListener(gruposListener);
		findViewById(R.id.botonPartidos).setOnClickListener(partidosListener);
		botonClasificacion = findViewById(R.id.botonClasificacion);
		botonClasificacion.setOnClickListener(clasificacionListener);
		botonFixture = findViewById(R.id.botonFixture);
		botonFixture.setOnClickListener(fixtureListener);
		viewClasificacion = findViewById(R.id.viewClassification);
		viewClasificacion.setOnClickListener(leyendaListener);

		fixtureControl = new FixtureControl(this);
		new ControlBotones(this);
		// Built once, so every show reuses the same toast.
		toastLeyenda = Toast.makeText(this, getString(R.string.matches_leyenda), Toast.LENGTH_LONG);
	}

	private class GrupoOnClickListener implements View.OnClickListener {

		private Stage select;

		public GrupoOnClickListener(Stage select) {
			this.select = select;
		}

		@Override
		public void onClick(View v) {
			selectStage(select);
		}

	}

	/**
	 * The service must be updated first, because each update method below reads getSelectedStage.
	 */
	private void selectStage(Stage stage) {
		matchesService.selectStage(stage);
		updateTituloSeccion();
		updateBotonClasificacion();
		updateBotonFixture();
		updateSwitcherEtapasVsEtapa();
		updateSwitcherPartidosVsClasificacion();
		reloadAd();
	}

	private void setStageSelector(int viewId, Stage stage) {
		findViewById(viewId).setOnClickListener(new GrupoOnClickListener(stage));
	}

	private void updateBotonClasificacion() {
		Stage stage = matchesService.getSelectedStage();
		// A stage whose isGroup() is true gives VISIBLE; null or a non-group stage gives GONE.
		int visibility = stage == null || !stage.isGroup() ? View.GONE : View.VISIBLE; 
		botonClasificacion.setVisibility(visibility);		
	}

	private void updateBotonFixture() {
		Stage stage = matchesService.getSelectedStage();
		// This is the reverse of updateBotonClasificacion, so after each selection exactly one of
		// the two buttons is visible.
		int visibility = stage == null || !stage.isGroup() ?  View.VISIBLE : View.GONE; 
		botonFixture.setVisibility(visibility);
	}

	private void updateSwitcherPartidosVsClasificacion() {	
		Stage stage = matchesService.getSelectedStage();
		// When the classification grid is showing and the new stage is not a group, this flips
		// back to matches, because the classification button is hidden for such a stage. A null
		// stage leaves the switcher as it is.
		if (viewClasificacion.isShown() && stage != null && !stage.isGroup()) {
			switcherPartidosVsClasificacion.showPrevious();
		}
	}

	private void updateSwitcherEtapasVsEtapa() {
		// Flips on every selection, so picking a stage and then a back button (null stage) returns
		// to the list.
		switcherEtapasVsEtapa.showNext();
	}

	private void showLeyenda() {
		toastLeyenda.show();
	}
	
	private void showOnline() {
		Intent intent = new Intent(this, Partidos.class);
        startActivity(intent);
	}
	
	/**
	 * The title for the current selection: the stage's own name resource, or the generic matches
	 * title when none is selected.
	 */
	@Override
	protected int getTituloSeccionId() {
		Stage stage = matchesService.getSelectedStage();
		return stage != null ? stage.getIdName() : R.string.partidos;		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		matchesService.resume();
	}
	
	/**
	 * The service pauses before the superclass does its own pause work.
	 */
	@Override
	protected void onPause() {
		matchesService.pause();
		super.onPause();
	}
	
	/**
	 * A new update runs each time the activity becomes visible, not only when it is created.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		matchesService.runUpdate();
	}




}
