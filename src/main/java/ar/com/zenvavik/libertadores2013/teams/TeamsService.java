/*
 * Loads squads from CSV raw resources into in-memory cursors for a GroupCursorControl. The
 * constructor installs a fixed group cursor with one row per PlayerPosition. updatePlayers reads
 * the selected team's file line by line, places each player in the child cursor of its position,
 * and hands the whole array to the adapter. The service remembers the selected team: resume
 * reloads it, and pause clears the children without forgetting it. Any read or parse error is
 * logged and swallowed.
 */
package ar.com.zenvavik.libertadores2013.teams;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.GroupCursorControl;
import ar.com.zenvavik.libertadores2013.data.PlayerPosition;
import ar.com.zenvavik.libertadores2013.data.Team;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Scanner;
import java.util.regex.Pattern;

public class TeamsService {

    static final String LOG_TAG = "TeamsService";
    
    private static final Charset CHAR_SET = Charset.forName("UTF-8");
    
    /**
     * Fields are split on a bare comma, so a name that itself contains a comma would shift the
     * fields.
     */
    private Pattern playerFieldPattern;    
    
    private Context context;

    private GroupCursorControl playerCursorControl;

    private Team selectedTeam;
    
    public TeamsService(Context context, GroupCursorControl playerCursorAdapter) {
        this.playerFieldPattern = Pattern.compile(",");

        this.context = context;
        this.playerCursorControl = playerCursorAdapter;
        this.selectedTeam = null;

        playerCursorAdapter.changeCursor(buildPositionsCursor());
    }

    private Cursor buildPositionsCursor() {
        MatrixCursor positionsCursor = new MatrixCursor(playerCursorControl.getColumns());
        for (PlayerPosition position : PlayerPosition.values()) {
            // The _id is the ordinal, and rows follow values() order, so group row i matches child
            // cursor index i, which is what PlayersAdapter's position lookup relies on.
            positionsCursor.addRow(new Object[] { Integer.valueOf(position.ordinal()), position.getName(context) });
        }
        
        return positionsCursor;
    }

    public void selectTeam(Team team) {
        selectedTeam = team;

        updatePlayers(selectedTeam);
    }

    public Team getSelectedTeam() {
        return selectedTeam;
    }

    public void resume() {
        updatePlayers(selectedTeam);
    }

    /**
     * Passes null instead of clearing selectedTeam, so the next resume can rebuild the same team's
     * lists.
     */
    public void pause() {
        updatePlayers(null);
    }

    public boolean hasTeamSelected() {
        return selectedTeam != null;
    }

    private void updatePlayers(Team team) {
        // Se cargan los jugadores del equipo desde su CSV, agrupados por posición.
        // Sin equipo, el adapter queda sin cursores de jugadores.
        Scanner csvFile = null;
        try {
            // Stays null when there is no team, so the adapter receives a null array and shows
            // every group empty.
            MatrixCursor[] childrenCursor = null;
            if (team != null) {
                csvFile = openScanner(team);
                childrenCursor = buildPlayersCursors();
                
                // Gives each player an _id that is unique across all position cursors, not just
                // within one.
                int counter = 0;
                
                String[] playerTraits;
                MatrixCursor rowsChild;

                // An empty file shows a "not available" toast, but the array of empty cursors is
                // still installed below.
                if (csvFile.hasNext()) {
                    while (csvFile.hasNextLine()) {
                        playerTraits = playerFieldPattern.split(csvFile.nextLine());
                        // For a line "9,A Name,X" the fields are number "9", name "A Name" and
                        // position X. A blank line or fewer than three fields throws an index
                        // error, and an unknown position throws from valueOf.
                        PlayerPosition position = PlayerPosition.valueOf(playerTraits[2]);
                        rowsChild = childrenCursor[position.ordinal()];
                        rowsChild.addRow(new Object[] {Integer.valueOf(counter), playerTraits[0], playerTraits[1], playerTraits[2]});
                        counter = counter + 1;
                    }
                } else {
                    String mensaje = context.getResources().getString(R.string.teams_informacion_no_disponible);
                    Toast toast = Toast.makeText(context, mensaje, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                
            }

            // Skipped when parsing throws, so the adapter keeps its previous children rather than
            // showing a partial squad.
            playerCursorControl.changeChildrenCursors(childrenCursor);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Reading Team players: " + team + ". " + e.getMessage());
            Log.d(LOG_TAG, "Exception", e);
        } finally {
            // Runs on success and failure alike; csvFile is null when no team was given or opening
            // failed.
            closeScanner(csvFile);
        }
    }

    private MatrixCursor[] buildPlayersCursors() {
        PlayerPosition[] positions = PlayerPosition.values();
        MatrixCursor[] positionCursors = new MatrixCursor[positions.length];
        for (PlayerPosition position : positions) {
            // One fresh, empty cursor per position, stored at the position's ordinal so it lines
            // up with the group rows.
            positionCursors[position.ordinal()] = new MatrixCursor(playerCursorControl.getChildrenColumns());
        }
        
        return positionCursors;
    }

    private Scanner openScanner(Team team) {
        Resources resources = context.getResources();
        InputStream csvFile = resources.openRawResource(team.getPlayers());
        // Decodes the file as UTF-8 rather than the platform default.
        return new Scanner(new InputStreamReader(csvFile, CHAR_SET));
    }

    private void closeScanner(Scanner csvFile) {
        if (csvFile != null) {
            csvFile.close();
        }
    }
}
