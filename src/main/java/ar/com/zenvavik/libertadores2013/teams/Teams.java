/*
 * Screen that lists the tournament's teams and, once one is chosen, shows its squad grouped by
 * position in an expandable list. onCreate loads the layout, builds the PlayersAdapter and a
 * TeamsService that fills it, adds a header and footer, and wires one button per team plus one
 * button with no team. A click stores the team in the service, which reloads the players, then
 * refreshes the title, flips the ViewSwitcher and reloads the ad. The title reads the service's
 * selected team, and resume and pause are forwarded to the service.
 */
package ar.com.zenvavik.libertadores2013.teams;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import ar.com.zenvavik.libertadores2013.ControlBotones;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.TrackedActivity;
import ar.com.zenvavik.libertadores2013.data.ActualTeam;
import ar.com.zenvavik.libertadores2013.data.Team;

public class Teams extends TrackedActivity {

    private ViewSwitcher switcherTeamsVsPlayers;
    
    private TeamsService teamsService;
    
    private ControlBotones controlBotones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initializeScreen();
        // Must come before addTeamSelectors and before any title update, because both paths use
        // teamsService.
        buildTeamsList();
        addTeamSelectors();
    }

    private void initializeScreen() {
        setContentView(R.layout.teams);
        
        controlBotones = new ControlBotones(this);
        
        switcherTeamsVsPlayers = (ViewSwitcher)findViewById(R.id.switcherTeams);
    }
    
    private void buildTeamsList() {
        PlayersAdapter adapter = new PlayersAdapter(this, null, R.layout.position_item, R.layout.player_item);
        teamsService = new TeamsService(this, adapter);
        ExpandableListView listViewPlayers = (ExpandableListView)findViewById(R.id.listViewPlayers);
        
        // Headers and footers are added before setAdapter, since older ListView versions reject
        // addHeaderView after an adapter is set.
        addHeaderAndFooter(listViewPlayers);
        listViewPlayers.setAdapter(adapter);
    }

    private void addHeaderAndFooter(ListView listViewPlayers) {
        View header = inflateView(R.layout.teams_header);
        listViewPlayers.addHeaderView(header);

        View footer = inflateView(R.layout.teams_footer);
        listViewPlayers.addFooterView(footer);
    }

    private View inflateView(int layout) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The list attaches the view itself when it is added as a
        // header or footer.
        return inflater.inflate(layout, null, false);
    }

    private void addTeamSelectors() {
        setTeamSelector(R.id.botonEquiposArsenal, ActualTeam.ARSENAL);
        setTeamSelector(R.id.botonEquiposBarcelona, ActualTeam.BARCELONA);
        setTeamSelector(R.id.botonEquiposBocaJuniors, ActualTeam.BOCA);
        setTeamSelector(R.id.botonEquiposCaracas, ActualTeam.CARACAS);
        setTeamSelector(R.id.botonEquiposCDLara, ActualTeam.CD_LARA);
        setTeamSelector(R.id.botonEquiposCerroPorteno, ActualTeam.CERRO_PORTENO);
        setTeamSelector(R.id.botonEquiposCorinthians, ActualTeam.CORINTHIANS);
        setTeamSelector(R.id.botonEquiposEmelec, ActualTeam.EMELEC);
        setTeamSelector(R.id.botonEquiposFluminense, ActualTeam.FLUMINENSE);
        setTeamSelector(R.id.botonEquiposGremio, ActualTeam.GREMIO);
        setTeamSelector(R.id.botonEquiposHuachipato, ActualTeam.HUACHIPATO);
        setTeamSelector(R.id.botonEquiposIquique, ActualTeam.IQUIQUE);
        setTeamSelector(R.id.botonEquiposLibertad, ActualTeam.LIBERTAD);
        setTeamSelector(R.id.botonEquiposMillonarios, ActualTeam.MILLONARIOS);
        setTeamSelector(R.id.botonEquiposMineiro, ActualTeam.MINEIRO);
        setTeamSelector(R.id.botonEquiposNacionalUru, ActualTeam.NACIONAL);
        setTeamSelector(R.id.botonEquiposNewells, ActualTeam.NEWELLS);
        setTeamSelector(R.id.botonEquiposOlimpia, ActualTeam.OLIMPIA);
        setTeamSelector(R.id.botonEquiposPalmeiras, ActualTeam.PALMEIRAS);
        setTeamSelector(R.id.botonEquiposPenarol, ActualTeam.PENAROL);
        setTeamSelector(R.id.botonEquiposRealGarcilaso, ActualTeam.REAL_GARCILASO);
        setTeamSelector(R.id.botonEquiposSanJose, ActualTeam.SAN_JOSE);
        setTeamSelector(R.id.botonEquiposSanPablo, ActualTeam.SAN_PABLO);
        setTeamSelector(R.id.botonEquiposSantaFe, ActualTeam.SANTA_FE);
        setTeamSelector(R.id.botonEquiposSporting, ActualTeam.SPORTING);
        setTeamSelector(R.id.botonEquiposTheStrongest, ActualTeam.STRONGEST);
        setTeamSelector(R.id.botonEquiposTigre, ActualTeam.TIGRE);
        setTeamSelector(R.id.botonEquiposTijuana, ActualTeam.TIJUANA);
        setTeamSelector(R.id.botonEquiposTolima, ActualTeam.TOLIMA);
        setTeamSelector(R.id.botonEquiposToluca, ActualTeam.TOLUCA);
        setTeamSelector(R.id.botonEquiposUniversidadDeChile, ActualTeam.U_CHILE);
        setTeamSelector(R.id.botonEquiposVelez, ActualTeam.VELEZ);
        // The generic button passes null, which clears the selection and returns the title to the
        // plain section name.
        setTeamSelector(R.id.botonEquipos, null);
    }

    private void selectTeam(Team team) {
        // The service is updated first, so that the title refresh below reads the new team.
        teamsService.selectTeam(team);
        updateTituloSeccion();
        // Toggles pages on every click, whether the team is real or null, so the buttons are
        // expected to sit on alternating pages.
        updateSwitcherTeamsVsPlayers();
        reloadAd();
    }

    private void setTeamSelector(int boton, Team team) {
        findViewById(boton).setOnClickListener(new TeamOnClickListener(team));
    }

    private class TeamOnClickListener implements View.OnClickListener {

        private Team team;

        public TeamOnClickListener(Team team) {
            this.team = team;
        }

        @Override
        public void onClick(View v) {
            selectTeam(team);
        }
    }


    private void updateSwitcherTeamsVsPlayers() {
        this.switcherTeamsVsPlayers.showNext();
    }

    @Override
    protected int getTituloSeccionId() {
        Team actualTeam = this.teamsService.getSelectedTeam();
        // Both branches yield a string resource id: the team's long name or the generic section
        // title.
        return actualTeam != null ? actualTeam.getLongName() : R.string.equipos;
    }
    
    
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Reloads the selected team's players. pause empties the lists, so they are rebuilt each
        // time the screen returns.
        teamsService.resume();
    }
    
    @Override
    protected void onPause() {
        teamsService.pause();
        
        super.onPause();
    }

    private void showOnline() {
        // Does nothing when no team is selected. Otherwise it opens the team's URL, itself read
        // from a string resource, in whatever app handles ACTION_VIEW.
        if (teamsService.hasTeamSelected()) {
            String onlineUrl = getString(teamsService.getSelectedTeam().getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(onlineUrl));
            startActivity(intent);
        }
    }
    
    private View.OnClickListener onlineListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            showOnline();
        }
    };

    

}
