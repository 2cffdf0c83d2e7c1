/*
 * Screen where the user picks a team to support and then switches between a survey of team buttons
 * and a grid of support data. onCreate loads the layout, wires one click listener per team button
 * and records each button in a map, then creates the grid adapter and a SupportService that owns
 * the selected team. Clicking a team passes it to the service together with this activity. The
 * select and change buttons mark the current team's button as pressed and flip the ViewSwitcher,
 * and updateView refreshes the title, the action buttons and the switcher. The lifecycle callbacks
 * forward start, resume and pause to the service.
 */
package ar.com.zenvavik.libertadores2013.supports;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import ar.com.zenvavik.libertadores2013.ControlBotones;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.TrackedActivity;
import ar.com.zenvavik.libertadores2013.data.ActualTeam;
import ar.com.zenvavik.libertadores2013.data.Team;

import java.util.HashMap;
import java.util.Map;

public class Supports extends TrackedActivity {

    private ControlBotones controlBotones;
    
    /**
     * Created in buildSupportList. The action buttons, the lifecycle callbacks and the team
     * listeners all read it, so it must exist before any of them run.
     */
    private SupportService supportService;

    /**
     * Holds two children. Each showNext call toggles between them, so every flip here alternates
     * the visible page rather than choosing one.
     */
    private ViewSwitcher switcherStatsVsSurvey;

    private Button viewSelectSupport;
    
    private Button viewChangeSupport;

    private ImageView viewSelectedTeam;
    
    /**
     * Maps each team to its button so the currently supported team's button can be shown pressed.
     * It is filled only by setSupportTeamListener.
     */
    private Map<Team, View> teamSelectors;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initializeScreen();
        
        // Must run before updateActions, which queries supportService and would otherwise
        // dereference null.
        buildSupportList();
        updateActions();
    }


    private void initializeScreen() {
        setContentView(R.layout.supports);
        
        controlBotones = new ControlBotones(this);
        
        switcherStatsVsSurvey = (ViewSwitcher)findViewById(R.id.switcherSupport);
        viewSelectSupport = (Button)findViewById(R.id.botonSelectSupport);
        viewChangeSupport = (Button)findViewById(R.id.botonChangeSupport);
        viewSelectedTeam = (ImageView)findViewById(R.id.imageSelectedTeam);
        
        // Both buttons share one listener, so "select" and "change" do the same thing. Only their
        // visibility differs, and updateActions sets it.
        findViewById(R.id.botonSelectSupport).setOnClickListener(selectSupportListener);
        findViewById(R.id.botonChangeSupport).setOnClickListener(selectSupportListener);
        
        // Runs after setContentView, because findViewById returns null before a layout is set.
        addSelectors();
    }

    
    private void addSelectors() {
        // A fresh map per call. If one team were registered twice, put would keep only the later
        // button.
        teamSelectors = new HashMap<Team, View>();
        
        setSupportTeamListener(R.id.botonEquiposArsenal, ActualTeam.ARSENAL);
        setSupportTeamListener(R.id.botonEquiposBarcelona, ActualTeam.BARCELONA);
        setSupportTeamListener(R.id.botonEquiposBocaJuniors, ActualTeam.BOCA);
        setSupportTeamListener(R.id.botonEquiposCaracas, ActualTeam.CARACAS);
        setSupportTeamListener(R.id.botonEquiposCDLara, ActualTeam.CD_LARA);
        setSupportTeamListener(R.id.botonEquiposCerroPorteno, ActualTeam.CERRO_PORTENO);
        setSupportTeamListener(R.id.botonEquiposCorinthians, ActualTeam.CORINTHIANS);
        setSupportTeamListener(R.id.botonEquiposEmelec, ActualTeam.EMELEC);
        setSupportTeamListener(R.id.botonEquiposFluminense, ActualTeam.FLUMINENSE);
        setSupportTeamListener(R.id.botonEquiposHuachipato, ActualTeam.HUACHIPATO);
        setSupportTeamListener(R.id.botonEquiposLibertad, ActualTeam.LIBERTAD);
        setSupportTeamListener(R.id.botonEquiposMillonarios, ActualTeam.MILLONARIOS);
        setSupportTeamListener(R.id.botonEquiposMineiro, ActualTeam.MINEIRO);
        setSupportTeamListener(R.id.botonEquiposNacionalUru, ActualTeam.NACIONAL);
        setSupportTeamListener(R.id.botonEquiposNewells, ActualTeam.NEWELLS);
        setSupportTeamListener(R.id.botonEquiposPalmeiras, ActualTeam.PALMEIRAS);
        setSupportTeamListener(R.id.botonEquiposPenarol, ActualTeam.PENAROL);
        setSupportTeamListener(R.id.botonEquiposRealGarcilaso, ActualTeam.REAL_GARCILASO);
        setSupportTeamListener(R.id.botonEquiposSanJose, ActualTeam.SAN_JOSE);
        setSupportTeamListener(R.id.botonEquiposSantaFe, ActualTeam.SANTA_FE);
        setSupportTeamListener(R.id.botonEquiposSporting, ActualTeam.SPORTING);
        setSupportTeamListener(R.id.botonEquiposTheStrongest, ActualTeam.STRONGEST);
        setSupportTeamListener(R.id.botonEquiposTijuana, ActualTeam.TIJUANA);
        setSupportTeamListener(R.id.botonEquiposToluca, ActualTeam.TOLUCA);
        setSupportTeamListener(R.id.botonEquiposUniversidadDeChile, ActualTeam.U_CHILE);
        setSupportTeamListener(R.id.botonEquiposVelez, ActualTeam.VELEZ);
        setSupportTeamListener(R.id.botonEquiposTigre, ActualTeam.TIGRE);
        setSupportTeamListener(R.id.botonEquiposSanPablo, ActualTeam.SAN_PABLO);
        setSupportTeamListener(R.id.botonEquiposIquique, ActualTeam.IQUIQUE);
        setSupportTeamListener(R.id.botonEquiposTolima, ActualTeam.TOLIMA);
        setSupportTeamListener(R.id.botonEquiposOlimpia, ActualTeam.OLIMPIA);
        setSupportTeamListener(R.id.botonEquiposGremio, ActualTeam.GREMIO);
    }
    
    /**
     * If viewId is not in the layout, findViewById returns null and setOnClickListener throws,
     * which aborts onCreate.
     */
    private void setSupportTeamListener(int viewId, Team team) {
        View selector = findViewById(viewId);
        selector.setOnClickListener(new SupportTeamOnClickListener(team));
        teamSelectors.put(team, selector);
    }

    /**
     * Captures one team per button, so each click knows which team to support without inspecting
     * the view.
     */
    private class SupportTeamOnClickListener implements View.OnClickListener {

        private Team team;

        public SupportTeamOnClickListener(Team team) {
            this.team = team;
        }

        @Override
        public void onClick(View v) {
            supportTeam(team);
        }
    }

    private void buildSupportList() {
        // The adapter starts with no cursor. The service receives this same instance, and the grid
        // displays whatever the service puts into it.
        SupportAdapter adapter = new SupportAdapter(this, R.layout.support_item, null);
        supportService = new SupportService(this, adapter);
        GridView supportLists = (GridView)findViewById(R.id.gridViewSupport);
        supportLists.setAdapter(adapter);
    }


    private void updateSwitcherStatsVsSurvey() {
        this.switcherStatsVsSurvey.showNext();
    }

    @Override
    protected int getTituloSeccionId() {
        return R.string.support_title;
    }

    @Override
    protected void onResume() {
        // The service resumes after the superclass has finished resuming, and in onPause it is
        // paused before super.onPause, so its work is bracketed inside the visible period.
        super.onResume();

        supportService.resume();
    }

    @Override
    protected void onPause() {
        supportService.pause();

        super.onPause();
    }

    
    private View.OnClickListener selectSupportListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if (supportService.hasSelectedTeam()) {
                // The lookup yields null for a team that has no button in the map, and the null
                // check skips the highlight in that case.
                View selector = teamSelectors.get(supportService.getSelectedTeam());
                if (selector != null) {
                    selector.setPressed(true);
                }
            }
            // Flips unconditionally, even when no team is selected.
            switcherStatsVsSurvey.showNext();
        }
    };
    
    protected void supportTeam(Team team) {
        supportService.selectTeam(team, this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();

        // runUpdate receives the activity and runs on every start, which is before onResume.
        supportService.runUpdate(this);
    }


    @Override
    public void updateView() {
        // Title first, then buttons, then a page flip. The flip toggles, so each call moves to the
        // other page.
        updateTituloSeccion();
        updateActions();
        updateSwitcherStatsVsSurvey();
    }

    private void updateActions() {
        Team team;
        // Both buttons start hidden, and exactly one is then made visible: "change" when a team is
        // selected, "select" otherwise.
        int selectSupportVisibility = View.GONE;
        int changeSupportVisibility = View.GONE;
        if (supportService.hasSelectedTeam()) {
            changeSupportVisibility = View.VISIBLE;
            team = supportService.getSelectedTeam();
            
            // The team's display name is inserted into a format string resource to build the
            // button label.
            String voteString = getString(R.string.support_change_vote_button, team.getName(this));
            viewChangeSupport.setText(voteString);

            // The image level is the team's ordinal; for example, a team with ordinal 3 shows
            // level 3.
            viewSelectedTeam.setImageLevel(team.ordinal());
            
        }
        else {
            selectSupportVisibility = View.VISIBLE;
            // With no team, the level is one past the last ordinal. For example, with 32 constants
            // the level is 32, while teams use levels 0 to 31.
            viewSelectedTeam.setImageLevel(ActualTeam.values().length);
        }

        viewSelectSupport.setVisibility(selectSupportVisibility);
        viewChangeSupport.setVisibility(changeSupportVisibility);
    }

}
