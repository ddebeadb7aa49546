/*
 * Runs one level of a match-three board on a grid of at most 8×8 cells. It builds the level from
 * the game object, turns taps and drags into swaps of neighbouring gems, finds runs of three or
 * more and removes them with their special effects, lets tiles fall and refills row 0, and ends
 * with a win or lose screen. update() drives all of it through the integer state field: after a
 * swap, completeSwap hands runs to resolveMatches (state 8), updateRefill waits out the removal
 * animations (state 9), and updateGameLoop either resolves a cascade or ends the turn. The grids
 * tiles, cellTypes and obstacles describe the same cells and must be changed together. The
 * constructor, then initBoard, must run before update.
 */
package com.elnotec.junglequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.elnotec.junglequest.sprite.Animal;
import com.elnotec.junglequest.sprite.Blinker;
import com.elnotec.junglequest.sprite.HighlightSprite;
import com.elnotec.junglequest.sprite.ProgressBar;
import com.elnotec.junglequest.sprite.ToggleButton;
import com.ui.widget.MenuButton;
import com.game.common.ScoreDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Methods talk through shared fields rather than return values: the collect methods write
 * horizontalRun, verticalRun, pathPoints, targetRow, targetCol and moveDistance, and their callers
 * read them at once, so a second collect call replaces the first call's result. maxDelay carries
 * the longest removal animation from resolveMatches to updateRefill.
 */
public class GameBoard {
    /**
     * Seconds updateGameLoop counts after every tile has settled before it checks the board again;
     * it is the starting stepInterval.
     */
    private static final float STEP_DELAY = 0.26f;
    /**
     * Starting value of maxDelay only; resolveMatches resets maxDelay to 0 and raises it to the
     * longest animation it starts, so this figure applies only before the first removal.
     */
    private static final float REFILL_DELAY = 0.4f;
    /**
     * Coin cost of booster i. createTopBar copies each price into a counter and then into the
     * booster, and activateBooster subtracts the booster's value from coinCounter once the booster
     * has been used.
     */
    private static final int[] BOOSTER_PRICES = {200, 500, 1000, 1500, 2000};

    /**
     * The states update() dispatches by name. STATE_SELECTION and STATE_INIT match no case, so
     * update does nothing until input or a callback sets another state.
     */
    static final int STATE_BONUS = 12;
    /**
     * Set by updateGameLoop when every goal counter is 0 and movesCounter is 0; showWinScreen then
     * scores the stars.
     */
    private static final int STATE_WIN = 10;
    /**
     * Set by completeSwap when the swap formed no run; swapBack then plays the pair back with
     * checkRuns false.
     */
    private static final int STATE_SWAP_BACK = 7;
    /**
     * Set by onTouchMove or onTileTouched once a usable neighbour is chosen; respawnSelected
     * starts the swap animation.
     */
    private static final int STATE_SWAP = 5;
    static final int STATE_SELECTION = 3;
    private static final int STATE_INIT = -1;

    /**
     * Tiles removed this level; popped covers do not count. It drives progressBar, and on a win
     * showWinScreen compares it with starThresholds. setupGoals resets it to 0.
     */
    private int clearedCount;
    public org.andengine.c.c.e scene;
    /**
     * Index 0 is the sum of all goal counts, indexes 1 and 2 are derived from it in setupGoals;
     * showWinScreen gives 3 stars at or above index 2, 2 stars at or above index 1, otherwise 1.
     */
    private int[] starThresholds;
    private Blinker coinIcon;
    public boolean paused;
    ScoreDisplay coinCounter;
    /**
     * Selects the handler update runs each frame; a value with no case, such as STATE_INIT or
     * STATE_SELECTION, leaves the board idle until a touch or callback changes it.
     */
    public int state = STATE_INIT;
    private org.andengine.c.e.e[][] tileBackdrops;
    /**
     * Sprite in each cell, or null for an empty cell or hole. Every write here is paired with a
     * setCell call so getRow and getColumn match the grid position.
     */
    private Animal[][] tiles;
    Animal selectedTile;
    Animal swapTile;
    /**
     * Level codes from buildTileGrid: -1 is a hole, 3 and 4 become type 16, codes above 6 become
     * code + 1, codes 1, 4 and 6 also get a mud mark, and the remaining codes get a gem drawn from
     * gemTypes.
     */
    private int[][] tileCodes;
    private ScoreDisplay[] goalLabels;
    org.andengine.c.e.e goalPanel;
    org.andengine.c.e.e goalCompletePanel;
    /**
     * Gem types of this level, filled in its first typeCount slots by loadLevelTypes; each gem
     * pick uses a(1, typeCount) - 1 as the index, so a level lists at most six types.
     */
    private int[] gemTypes;
    /**
     * HUD goal sprites. Their types are what findGoalIndex, markNeighbor and the two
     * mark*OfMatchingType methods compare with, and their positions are the flight targets in
     * animateTileRemoval and releaseMud.
     */
    private Animal[] goalTiles;
    int goalCount;
    private float refillTimer = 0.0f;
    private float maxDelay = REFILL_DELAY;
    /**
     * Length of the fall being built, in 58-px cell pitches: straight drops add the rows fallen,
     * each diagonal step adds 1, and moveTileAlongPath turns it into 0.08 s per pitch.
     */
    private float moveDistance;
    private float stepTimer = 0.0f;
    private float stepInterval = STEP_DELAY;
    /**
     * Cover over a cell. A covered tile does not fall, cannot be picked for a plain selection or a
     * swap, and a match on it removes the cover instead of the tile.
     */
    private ToggleButton[][] obstacles;
    public int rows;
    public int columns;
    /**
     * Per-cell type kept in step with tiles: 0 empty, -1 hole, a gem type, or above 6 for specials
     * (16 for codes 3 and 4). Run searches and fall paths read this grid, not the sprites.
     */
    private int[][] cellTypes;
    /**
     * Top-left corner of each cell, filled by layoutBoard; the same Point objects are queued as
     * waypoints for falling tiles.
     */
    Point[][] cellPositions;
    public int originX;
    public int originY;
    /**
     * Point where the current touch began; onTouchMove measures the drag from here.
     */
    public int touchStartX;
    public int touchStartY;
    final ButtonsRescue game;
    /**
     * Tiles to clear in the current step, keyed by tileKey so a tile in both a horizontal and a
     * vertical run is stored once.
     */
    private HashMap matchedTiles;
    /**
     * Output of collectHorizontalRun. Each call clears it first, so a caller must read it before
     * the next call.
     */
    private ArrayList horizontalRun;
    /**
     * Output of collectVerticalRun, with the same read-before-next-call rule as horizontalRun.
     */
    private ArrayList verticalRun;
    /**
     * Waypoints of the fall being built, in order; moveTileAlongPath empties it while building the
     * path.
     */
    private Queue pathPoints;
    /**
     * Goal-type tiles that took a hit in the last flushMarkedTiles; a forced flush resets the
     * counts of those not hit again.
     */
    private HashMap hitTiles;
    /**
     * Neighbours of cleared cells, and goal-type tiles marked by the row and column specials,
     * waiting for one hit in flushMarkedTiles.
     */
    private HashMap markedTiles;
    /**
     * shuffleTiles and shuffleValues are parallel lists: entry k of each belongs to the same cell,
     * and shuffleBoard removes the same index from both.
     */
    private ArrayList shuffleTiles;
    private ArrayList shuffleValues;
    /**
     * Specials found next to cleared cells; resolveDelayedTiles handles each one once and then
     * clears the map.
     */
    private HashMap specialTiles;
    /**
     * Mud mark sprite per cell key; releaseMud removes an entry when the cell is cleared, and
     * clearMudMarks empties it on restart.
     */
    private HashMap mudMarks;
    /**
     * End cell of the fall path so far, written by each collect step and read by collectFallPath
     * and moveTileAlongPath.
     */
    private int targetRow;
    private int targetCol;
    /**
     * Y of the board's top edge, where column-clear effects are placed.
     */
    int boardTop;
    /**
     * Lets the first update post the UI action and start the intro exactly once.
     */
    private boolean started;
    /**
     * Booster armed by the player; while it is non-null, onTileTouched hands the next tapped gem
     * to activateBooster instead of selecting it.
     */
    TileButton activeBooster;
    /**
     * Number of entries loadLevelTypes read into gemTypes; it bounds every random gem pick.
     */
    private int typeCount;

    /**
     * The code below attaches to e(0) the background, to e(1) cell backdrops and mud marks, to
     * e(2) tiles and obstacles, and to e(3) effects, HUD and panels.
     */
    public GameBoard(org.andengine.c.c.e scene, ButtonsRescue game) {
        this.started = false;
        this.scene = scene;
        this.game = game;

        // Adds four children to the scene; the e(0) to e(3) calls in this class index them, so
        // they must exist before anything is attached.
        for (int i = 0; i < 4; i++) {
            this.scene.b(new org.andengine.c.a_2());
        }

        this.scene.a(false);
        org.andengine.c.e.e background = new org.andengine.c.e.e(
            -3.0f, -3.0f,
            ButtonsRescue.screenWidth + 6,
            ButtonsRescue.screenHeight + 6,
            this.game.gameBgTexture,
            this.game.getVertexBufferObjectManager()
        );
        this.scene.e(0).b(background);

        // These build progressBar, movesCounter, levelLabel, coinIcon and coinCounter, which
        // setupGoals, resetLevel and the removal code use later through initBoard.
        this.createHud();
        this.createTopBar();

        org.andengine.c.a.i pulseLoop = new org.andengine.c.a.i(
            new org.andengine.c.a.r(
                new org.andengine.c.a.q(0.8f, 0.98f, 1.1f),
                new org.andengine.c.a.q(0.8f, 1.1f, 0.98f)
            )
        );
        // The selection marker lives on e(3) above the tiles; onTileTouched places it over the
        // selected tile and the swap paths hide it.
        this.selectionMarker = new org.andengine.c.e.e(
            0.0f, 0.0f,
            game.selectedTexture,
            game.getVertexBufferObjectManager()
        );
        this.scene.e(3).b(this.selectionMarker);
        this.selectionMarker.a(pulseLoop.a());

        // All scratch collections are created once here and cleared by the methods that use them,
        // not reallocated per move.
        this.matchedTiles = new HashMap();
        this.horizontalRun = new ArrayList();
        this.verticalRun = new ArrayList();
        this.pathPoints = new LinkedList();
        this.hitTiles = new HashMap();
        this.markedTiles = new HashMap();
        this.shuffleTiles = new ArrayList();
        this.shuffleValues = new ArrayList();
        this.specialTiles = new HashMap();
        this.mudMarks = new HashMap();
    }

    org.andengine.c.e.e selectionMarker;

    /**
     * Sets STATE_INIT so update dispatches nothing while the panel is up, then runs the dim
     * overlay and the panel with PauseHandler first in its sequence.
     */
    final void showNotEnoughPanel() {
        this.state = STATE_INIT;
        this.dimOverlay.z();
        this.dimOverlay.e(0.0f);
        this.dimOverlay.b(true);
        this.dimOverlay.a(new org.andengine.c.a.a(0.8f, 0.0f, 0.6f));

        this.notEnoughPanel.b(true);
        this.notEnoughPanel.z();
        // Centres the panel in the band from y 120 that is 464 px tall, the height of eight 58-px
        // rows; for J() of 200 the result is 120 + 132 = 252.
        float notEnoughY = 120.0f + (464.0f - this.notEnoughPanel.J()) / 2;
        this.notEnoughPanel.a(
            new org.andengine.c.a.r(
                new PauseHandler(this),
                new org.andengine.c.a.j(
                    0.6f,
                    this.notEnoughPanel.d_(), this.notEnoughPanel.d_(),
                    -this.notEnoughPanel.J(), notEnoughY,
                    org.andengine.e.i.a.d.a()
                ),
                new org.andengine.c.a.b(0.6f),
                new org.andengine.c.a.j(
                    0.6f,
                    this.notEnoughPanel.d_(), this.notEnoughPanel.d_(),
                    notEnoughY, ButtonsRescue.screenHeight,
                    org.andengine.e.i.a.d.a()
                )
            )
        );
    }

    /**
     * Called by restartLevel before resetLevel fills mudMarks again for the new level, so marks of
     * the old level are detached from e(1) and the map is emptied.
     */
    private void clearMudMarks() {
        for (Map.Entry entry : (Set<Map.Entry>) this.mudMarks.entrySet()) {
            Animal mudMark = (Animal) this.mudMarks.get(entry.getKey());
            if (mudMark == null) return;
            mudMark.y();
            mudMark.setAlive(false);
        }
        this.mudMarks.clear();
    }

    /**
     * Handles a type-16 special next to a cleared cell: the old sprite goes to scheduleTileRemoval
     * and a burst effect is added on e(3). The 0.4 returned feeds maxDelay in resolveDelayedTiles,
     * which then empties the cell.
     */
    private float playIceBreak(Animal tile, int r, int c) {
        this.scheduleTileRemoval(tile);

        HighlightSprite burstEffect = this.game.obtainGlassBreakSprite();
        // Each cell sprite square is 56 px starting 1 px into its 58-px pitch, so adding (56 -
        // t()) / 2 centres the effect; for t() of 40 the inset is 8.
        burstEffect.a_(
            this.cellPositions[r][c].x + (56.0f - burstEffect.t()) / 2,
            this.cellPositions[r][c].y + (56.0f - burstEffect.J()) / 2
        );
        burstEffect.setFlagged(true);
        this.scene.e(3).b(burstEffect);

        burstEffect.a(20L, false, new PieceRemoveListener(this, burstEffect));
        return 0.4f;
    }

    /**
     * Synchronized on the board, as onGoalCollected is, so two callers cannot interleave the read
     * and the write of coinCounter.
     */
    void addCoins(int amount) {
        synchronized (this) {
            this.coinIcon.blink();
            this.coinCounter.setValue(this.coinCounter.getValue() + amount + 1);
        }
    }

    /**
     * Sends an effect sprite from the centre of the source cell to the centre of the destination
     * cell. clearAllOfType and the two mark*OfMatchingType methods call it once per affected cell,
     * with the special tile as source; it changes no grid state and adds nothing to maxDelay.
     */
    private void animateTileMove(int srcR, int srcC, int destR, int destC) {
        ToggleButton flyingTile = this.game.obtainEffectSprite();
        flyingTile.a_(
            this.cellPositions[srcR][srcC].x + (56.0f - flyingTile.t()) / 2,
            this.cellPositions[srcR][srcC].y + (56.0f - flyingTile.J()) / 2
        );
        flyingTile.setEnabled(true);
        this.scene.e(3).b(flyingTile);

        org.andengine.c.a.p flyPath = new org.andengine.c.a.p(2);
        flyPath.a(flyingTile.d_(), flyingTile.u());
        flyPath.a(
            this.cellPositions[destR][destC].x + (56.0f - flyingTile.t()) / 2,
            this.cellPositions[destR][destC].y + (56.0f - flyingTile.J()) / 2
        );
        flyingTile.z();
        flyingTile.a(
            new org.andengine.c.a.k(
                new ResultCallback(this, flyingTile),
                new org.andengine.c.a.q(0.24f, 0.4f, 0.7f),
                new org.andengine.c.a.l(0.24f, flyPath)
            )
        );
    }

    /**
     * Called for each tile resolveMatches clears: the cell drops out of hitTiles and markedTiles
     * because it is gone, and each of its four neighbours goes through markNeighbor, which rejects
     * off-board, empty, covered and already matched cells.
     */
    private void queueNeighbors(int row, int col, boolean isMatch) {
        this.hitTiles.remove(this.tileKey(row, col));
        this.markedTiles.remove(this.tileKey(row, col));
        this.markNeighbor(row + 1, col);
        this.markNeighbor(row - 1, col);
        this.markNeighbor(row, col + 1);
        this.markNeighbor(row, col - 1);
    }

    void scheduleTileRemoval(Animal tile) {
        this.game.postRunnable(new DelayedRestartTask(this, tile));
    }

    /**
     * Empty cells, specials and covered tiles are skipped and stay where they are. pathPoints and
     * moveDistance are reset because the previous tile's fall used them.
     */
    private void startFall(Animal tile, boolean initial) {
        if (tile == null || tile.getType() > 6 || this.obstacles[tile.getRow()][tile.getColumn()] != null) return;
        this.pathPoints.clear();
        this.moveDistance = 0.0f;
        if (initial) {
            // New tiles start above the board and first drop into row 0
            this.pathPoints.add(this.cellPositions[0][tile.getColumn()]);
            this.targetRow = 0;
            this.targetCol = tile.getColumn();
            // Adds the gap between row 0's y and the tile's u(), plus 10 px, expressed in 58-px
            // pitches like the rest of moveDistance.
            this.moveDistance = this.moveDistance
                + (this.cellPositions[0][tile.getColumn()].y - tile.u() + 10.0f) / 58.0f;
        }
        // collectFallPath extends the path from the tile's cell. If it adds nothing and this is
        // not a spawn, pathPoints is empty and moveTileAlongPath returns at once, leaving the tile
        // and its grid entries unchanged.
        this.collectFallPath(tile.getRow(), tile.getColumn());
        this.moveTileAlongPath(tile, initial);
    }

    void clearMatchPiece(HighlightSprite effect) {
        this.game.postRunnable(new ClearTask(this, effect));
    }

    void scheduleEffectRemoval(ToggleButton effect) {
        this.game.postRunnable(new ResumeTask(this, effect));
    }

    /**
     * Builds swapMove for selectedTile and swapMoveBack for swapTile, each running 0.2 from one
     * tile's d_()/u() to the other's, and starts both at once. checkRuns goes only to ResetHandler
     * at the head of swapTile's sequence: respawnSelected passes true, swapBack false.
     */
    private void animateSwapTiles(boolean checkRuns) {
        org.andengine.c.a.r swapMove = new org.andengine.c.a.r(
            new org.andengine.c.a.k(
                new org.andengine.c.a.r(
                    new org.andengine.c.a.q(0.1f, 1.0f, 1.5f),
                    new org.andengine.c.a.q(0.1f, 1.5f, 1.0f)
                ),
                new org.andengine.c.a.j(
                    0.2f,
                    this.selectedTile.d_(), this.swapTile.d_(),
                    this.selectedTile.u(), this.swapTile.u()
                )
            )
        );
        org.andengine.c.a.r swapMoveBack = new org.andengine.c.a.r(
            new ResetHandler(this, checkRuns),
            new org.andengine.c.a.j(
                0.2f,
                this.swapTile.d_(), this.selectedTile.d_(),
                this.swapTile.u(), this.selectedTile.u()
            )
        );
        this.selectedTile.z();
        this.selectedTile.a(swapMove);
        swapMove.a(true);
        this.swapTile.z();
        this.swapTile.a(swapMoveBack);
        swapMoveBack.a(true);
    }

    /**
     * Plays the pop on an effect sprite and returns 0.5, the duration of both parts it is given,
     * so the caller can raise maxDelay and the refill waits for the pop to end.
     */
    private float playPopEffect(ToggleButton effect) {
        effect.z();
        effect.a(
            new org.andengine.c.a.k(
                new ResultCallback(this, effect),
                new org.andengine.c.a.q(0.5f, effect.v(), effect.v() * 6, effect.w(), effect.w() * 6),
                new org.andengine.c.a.a(0.5f, 1.0f, 0.0f)
            )
        );
        return 0.5f;
    }

    /**
     * Walks the board in row order counting gems (types up to 6) and returns the nth. If n exceeds
     * the count it returns the last gem seen, and null if there are none. Example: gems at [0][0],
     * [0][1] and [0][3] with n = 3 give [0][3].
     */
    private Animal findNthTile(int n) {
        Animal found = null;
        int count = 0;
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.tiles[i][j] == null || this.tiles[i][j].getType() > 6) continue;
                count++;
                found = this.tiles[i][j];
                if (count == n) return found;
            }
        }
        return found;
    }

    /**
     * Runs in state 8 after resolveMatches. Nothing falls until refillTimer reaches maxDelay, the
     * longest removal animation; with maxDelay 0.7 and 0.016-s frames the falls begin on the 44th
     * frame.
     */
    private void updateRefill(float dt) {
        this.refillTimer = this.refillTimer + dt;
        if (this.refillTimer < this.maxDelay) return;
        this.refillTimer = 0.0f;

        // Bottom row first: when a tile drops, moveTileAlongPath has already swapped the grid
        // entries, so its old cell reads as empty by the time the tile above is visited.
        for (int i = this.rows - 1; i >= 0; i--) {
            for (int j = 0; j < this.columns; j++) {
                this.startFall(this.tiles[i][j], false);
            }
        }

        // A second identical pass gives every tile another chance to move, now on the grid as
        // rearranged by the first pass.
        for (int i = this.rows - 1; i >= 0; i--) {
            for (int j = 0; j < this.columns; j++) {
                this.startFall(this.tiles[i][j], false);
            }
        }

        // Tops up row 0, one column at a time. Each gem spawned in a column starts two cell
        // pitches (116 px) higher than the one before, then drops through startFall. If it
        // falls past row 0, the grid swap in moveTileAlongPath puts 0 back into cellTypes[0][i]
        // and the loop spawns another. The loop ends once a gem stays in row 0. A cell in row 0
        // holding a hole (-1), a gem or a special never spawns.
        for (int i = 0; i < this.columns; i++) {
            // fallCount sets how far above row 0 each new gem starts: the first at 116 px up, the
            // second at 232 px, and so on.
            int fallCount = 0;
            while (this.cellTypes[0][i] == 0) {
                fallCount++;
                this.cellTypes[0][i] = this.gemTypes[org.andengine.e.h.a.a(1, this.typeCount) - 1];
                Animal fallingGem = this.game.obtainCellSprite(this.cellTypes[0][i]);
                fallingGem.a_(
                    this.cellPositions[0][i].x,
                    this.cellPositions[0][i].y - fallCount * 58 * 2
                );
                fallingGem.setAlive(true);
                fallingGem.setCell(0, i);
                this.scene.e(2).b(fallingGem);
                this.tiles[0][i] = fallingGem;
                this.tiles[0][i].z();
                this.startFall(this.tiles[0][i], true);
            }
        }

        // stepTimer restarts so updateGameLoop counts its full 0.26 s only after every tile has
        // settled, since it adds nothing while any tile is falling.
        this.stepTimer = 0.0f;
        this.state = 9;
    }

    /**
     * Sets cellTypes for one cell while resetLevel builds the board. Cells are created row by row,
     * left to right, so only the two cells above and the two to the left hold final types yet,
     * which is why only those are tested.
     */
    private void assignGemType(int row, int col) {
        if (this.tileCodes[row][col] != 3 && this.tileCodes[row][col] != 4) {
            if (this.tileCodes[row][col] > 6) {
                this.cellTypes[row][col] = this.tileCodes[row][col] + 1;
            } else {
                // Re-roll until the new gem does not complete a run of three
                this.cellTypes[row][col] = this.gemTypes[
                    org.andengine.e.h.a.a(1, this.typeCount) - 1
                ];
                // Example: the two cells above hold 5 and 5 and the pick is 5, so it is drawn
                // again; a 5 with 5 above and 2 two rows up is kept. Rows 0 and 1 test only the
                // left side, columns 0 and 1 only the upper side.
                if (row >= 2 && col >= 2) {
                    while ((this.cellTypes[row][col] == this.cellTypes[row - 1][col]
                        && this.cellTypes[row][col] == this.cellTypes[row - 2][col])
                        || (this.cellTypes[row][col] == this.cellTypes[row][col - 1]
                            && this.cellTypes[row][col] == this.cellTypes[row][col - 2])) {
                        this.cellTypes[row][col] = this.gemTypes[
                            org.andengine.e.h.a.a(1, this.typeCount) - 1
                        ];
                    }
                } else if (row >= 2 && col < 2) {
                    while (this.cellTypes[row][col] == this.cellTypes[row - 1][col]
                        && this.cellTypes[row][col] == this.cellTypes[row - 2][col]) {
                        this.cellTypes[row][col] = this.gemTypes[
                            org.andengine.e.h.a.a(1, this.typeCount) - 1
                        ];
                    }
                } else if (row < 2 && col >= 2) {
                    while (this.cellTypes[row][col] == this.cellTypes[row][col - 1]
                        && this.cellTypes[row][col] == this.cellTypes[row][col - 2]) {
                        this.cellTypes[row][col] = this.gemTypes[
                            org.andengine.e.h.a.a(1, this.typeCount) - 1
                        ];
                    }
                }
            }
        } else {
            // Codes 3 and 4 become type 16, the special that resolveDelayedTiles breaks with
            // playIceBreak when a neighbouring cell is cleared.
            this.cellTypes[row][col] = 16;
        }
    }

    /**
     * Fired by resolveMatches for SPECIAL_CROSS: clears the tile's whole row and column through
     * removeTile, which counts cleared tiles and pops covers. Tiles already in matchedTiles,
     * including this one, are skipped because resolveMatches clears them itself; specials are
     * skipped too.
     */
    private void triggerLineClear(Animal tile) {
        HighlightSprite scanEffect = this.game.obtainRowSweepSprite();
        scanEffect.a_(
            8.0f,
            this.cellPositions[tile.getRow()][0].y + (56.0f - scanEffect.J()) / 2
        );
        scanEffect.setFlagged(true);
        this.scene.e(3).b(scanEffect);
        scanEffect.a(60L, false, new PieceTweenListener(this, scanEffect));

        for (int c = 0; c < this.columns; c++) {
            int r = tile.getRow();
            if (this.tiles[r][c] == null || this.matchedTiles.containsKey(this.tileKey(r, c)) || this.tiles[r][c].getType() > 6) continue;
            this.removeTile(this.tiles[r][c]);
        }

        HighlightSprite columnEffect = this.game.obtainColumnSweepSprite();
        columnEffect.a_(
            this.cellPositions[0][tile.getColumn()].x + (56.0f - columnEffect.t()) / 2,
            this.boardTop
        );
        columnEffect.setFlagged(true);
        this.scene.e(3).b(columnEffect);
        columnEffect.a(
            60L, false,
            new PieceFadeListener(this, columnEffect)
        );

        for (int r = 0; r < this.rows; r++) {
            int c = tile.getColumn();
            if (this.tiles[r][c] == null || this.matchedTiles.containsKey(this.tileKey(r, c)) || this.tiles[r][c].getType() > 6) continue;
            this.removeTile(this.tiles[r][c]);
        }

        // Resetting the flag keeps the cross from firing again if this tile is seen by a later
        // step.
        tile.setSpecial(-1);
        if (this.game.effectsEnabled) {
            this.game.crossSound.d();
        }
    }

    /**
     * Needs at least one waypoint and a target cell set by the collect methods or startFall.
     */
    private void moveTileAlongPath(Animal tile, boolean isNew) {
        if (this.pathPoints.size() == 0) return;
        int srcR = tile.getRow();
        int srcC = tile.getColumn();

        // One more point than the queue holds, because the tile's current position comes first.
        org.andengine.c.a.p movePath = new org.andengine.c.a.p(this.pathPoints.size() + 1);
        movePath.a(tile.d_(), tile.u());

        while (this.pathPoints.size() != 0) {
            Point wp = (Point) this.pathPoints.remove();
            movePath.a(wp.x, wp.y);
        }

        tile.z();
        // STATE_FALLING makes allTilesSettled return false, so updateGameLoop checks no runs while
        // this tile is moving.
        tile.setState(Animal.STATE_FALLING);
        // Duration is 0.08 s per pitch: three rows straight down plus one diagonal step give
        // moveDistance 4 and 0.32 s.
        tile.a(
            new org.andengine.c.a.l(
                0.08f * this.moveDistance,
                movePath,
                new LevelEndHandler(this, tile)
            )
        );

        // The grid is updated now, not when the move ends. The target normally holds an empty cell
        // (type 0, no sprite), so after the swap the source is empty and tiles above it can drop
        // in the same pass. For a spawned gem whose path ends in row 0, source and target are the
        // same cell and nothing changes.
        int temp = this.cellTypes[this.targetRow][this.targetCol];
        this.cellTypes[this.targetRow][this.targetCol] = this.cellTypes[srcR][srcC];
        this.cellTypes[srcR][srcC] = temp;

        Animal temp2 = this.tiles[this.targetRow][this.targetCol];
        this.tiles[this.targetRow][this.targetCol] = this.tiles[srcR][srcC];
        // setCell keeps getRow and getColumn in step with the new grid slot; later collect calls
        // start from them.
        if (this.tiles[this.targetRow][this.targetCol] != null) {
            this.tiles[this.targetRow][this.targetCol].setCell(this.targetRow, this.targetCol);
        }

        this.tiles[srcR][srcC] = temp2;
        if (this.tiles[srcR][srcC] != null) {
            this.tiles[srcR][srcC].setCell(srcR, srcC);
        }
    }

    /**
     * Applies one hit to every queued neighbour that was not itself matched and moves it into
     * hitTiles. With force, tiles left in hitTiles that are neither hit again nor matched
     * first drop back to a hit count of 0. Cascades pass false, so counts carry across a cascade.
     */
    private void flushMarkedTiles(boolean force) {
        Iterator iterator = this.hitTiles.entrySet().iterator();
        if (force) {
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Animal tile = (Animal) this.hitTiles.get(entry.getKey());
                if (tile != null) {
                    int r = tile.getRow();
                    int c = tile.getColumn();
                    if (!this.markedTiles.containsKey(this.tileKey(r, c))
                        && !this.matchedTiles.containsKey(this.tileKey(r, c))) {
                        tile.setHitCount(0);
                    }
                }
            }
            this.hitTiles.clear();
        }

        for (Map.Entry entry : (Set<Map.Entry>) this.markedTiles.entrySet()) {
            Animal tile = (Animal) this.markedTiles.get(entry.getKey());
            int r = tile.getRow();
            int c = tile.getColumn();
            if (!this.matchedTiles.containsKey(this.tileKey(r, c))) {
                tile.setHitCount(tile.getHitCount() + 1);
                tile.showHit();
                this.hitTiles.put(this.tileKey(r, c), tile);
            }
        }
        this.markedTiles.clear();
    }

    /**
     * Checks the board every stepInterval (0.26 s), once no tile is in STATE_FALLING. New runs are
     * resolved. Otherwise the step ends the level, declares a loss, or waits for input.
     */
    private void updateGameLoop(float dt) {
        // Nothing counts while any tile is falling, so the 0.26 s interval starts only once the
        // board is still.
        if (!this.allTilesSettled()) return;
        this.stepTimer = this.stepTimer + dt;
        if (this.stepTimer < this.stepInterval) return;
        this.stepTimer = 0.0f;
        // The whole board is searched, which is how runs formed by falling and refilled tiles are
        // found.
        this.markAllRuns();

        if (this.matchedTiles.size() != 0) {
            // resolveMatches sets state 8, so refill runs again and this method checks the new
            // layout after it.
            this.resolveMatches(false);
        } else if (this.allGoalsReached()) {
            // Goals met with no moves left go straight to STATE_WIN. With moves left, the branch
            // at the next check runs while subState is anything but STATE_BONUS, and the else
            // branch runs once it is STATE_BONUS.
            if (this.movesCounter.getValue() == 0) {
                this.state = STATE_WIN;
            } else {
                if (this.subState != STATE_BONUS) {
                    if (this.game.effectsEnabled) {
                        this.game.winSound.d();
                    }
                    // STATE_INIT stops dispatch while the tiles jump and the goal-complete panel
                    // plays, with GameOverHandler first in that panel's sequence.
                    this.state = STATE_INIT;
                    for (int i = 0; i < this.rows; i++) {
                        for (int j = 0; j < this.columns; j++) {
                            if (this.tiles[i][j] == null) continue;
                            // The argument grows by 0.06 per row, so row 5 gets 0.3 and row 0 gets
                            // 0.
                            this.tiles[i][j].playWinJump(i * 0.06f);
                        }
                    }
                    this.dimOverlay.z();
                    this.dimOverlay.e(0.0f);
                    this.dimOverlay.b(true);
                    this.dimOverlay.a(new org.andengine.c.a.a(0.8f, 0.0f, 0.6f));
                    this.goalCompletePanel.b(true);
                    this.goalCompletePanel.z();
                    // Same centring as in showNotEnoughPanel: the panel is centred in the 464-px
                    // band below y 120.
                    float completeY = 120.0f + (464.0f - this.goalCompletePanel.J()) / 2;
                    this.goalCompletePanel.a(
                        new org.andengine.c.a.r(
                            new GameOverHandler(this),
                            new org.andengine.c.a.j(
                                0.6f,
                                this.goalCompletePanel.d_(), this.goalCompletePanel.d_(),
                                -this.goalCompletePanel.J(), completeY,
                                org.andengine.e.i.a.d.a()
                            ),
                            new org.andengine.c.a.b(0.5f),
                            new org.andengine.c.a.j(
                                0.6f,
                                this.goalCompletePanel.d_(), this.goalCompletePanel.d_(),
                                completeY, ButtonsRescue.screenHeight,
                                org.andengine.e.i.a.d.a()
                            )
                        )
                    );
                    return;
                } else {
                    // With subState STATE_BONUS and moves left, update runs playBonusMove, which
                    // spends one move per dispatch.
                    this.state = STATE_BONUS;
                }
            }
        } else if (this.movesCounter.getValue() <= 0) {
            // Goals unmet and no moves left: state 11 shows the lose screen.
            this.state = 11;
        } else {
            this.checkForMovesOrWait();
        }
    }

    /**
     * Builds one cell during resetLevel: shows and places its backdrop 1 px up and left of the
     * cell, picks the type with assignGemType, and attaches a sprite of that type to e(2) at the
     * cell position.
     */
    private void createTile(int row, int col) {
        this.tileBackdrops[row][col].b(true);
        this.tileBackdrops[row][col].a_(
            this.cellPositions[row][col].x - 1,
            this.cellPositions[row][col].y - 1
        );

        this.assignGemType(row, col);
        this.tiles[row][col] = this.game.obtainCellSprite(this.cellTypes[row][col]);
        this.tiles[row][col].a_(this.cellPositions[row][col].x, this.cellPositions[row][col].y);
        this.tiles[row][col].setAlive(true);
        this.tiles[row][col].setCell(row, col);
        this.scene.e(2).b(this.tiles[row][col]);
        this.tiles[row][col].e(0.0f);

        // Tile codes 1, 4 and 6 get a mud mark on e(1), keyed by cell. releaseMud takes it
        // off when the cell is cleared.
        if (this.tileCodes[row][col] == 1
            || this.tileCodes[row][col] == 4
            || this.tileCodes[row][col] == 6) {
            Animal mudMark = this.game.obtainMudSprite();
            mudMark.setAlive(true);
            mudMark.setCell(row, col);
            mudMark.a_(
                this.cellPositions[row][col].x - 1,
                this.cellPositions[row][col].y - 1
            );
            this.scene.e(1).b(mudMark);
            this.mudMarks.put(this.tileKey(row, col), mudMark);
        }
    }

    /**
     * Removal used by the special effects. A covered cell only loses its cover; its tile,
     * cellTypes and clearedCount stay. Otherwise the tile goes through animateTileRemoval and
     * releaseMud, the cell becomes empty and progress moves on. Unlike resolveMatches, no gem
     * sound plays and queueNeighbors is not called, so these cells give their neighbours no hits.
     */
    private void removeTile(Animal tile) {
        int r = tile.getRow();
        int c = tile.getColumn();
        float maxD;

        if (this.obstacles[r][c] != null) {
            if (this.game.effectsEnabled) {
                this.game.bubbleBlastSound.f();
                this.game.bubbleBlastSound.d();
            }
            ToggleButton popEffect = this.game.obtainBubbleSprite();
            popEffect.setEnabled(true);
            popEffect.a_(
                this.cellPositions[r][c].x - 1,
                this.cellPositions[r][c].y - 1
            );
            popEffect.b(this.obstacles[r][c].v(), this.obstacles[r][c].w());
            this.scene.e(3).b(popEffect);
            maxD = this.playPopEffect(popEffect);
            this.scheduleBlockerRemoval(this.obstacles[r][c]);
            this.obstacles[r][c] = null;
        } else {
            maxD = this.animateTileRemoval(this.tiles[r][c]);
            this.releaseMud(r, c);
            this.cellTypes[r][c] = 0;
            this.tiles[r][c] = null;
            this.clearedCount++;
            this.progressBar.setProgress(this.clearedCount);
        }

        // maxDelay only grows here, so several effects in one step leave it at the longest one.
        if (this.maxDelay < maxD) {
            this.maxDelay = maxD;
        }
    }

    private void scheduleBlockerRemoval(ToggleButton blocker) {
        this.game.postRunnable(new ResumeTask(this, blocker));
    }

    /**
     * Clears one step's matchedTiles. maxDelay starts at 0 and rises to the longest animation
     * started, which updateRefill waits for. special reaches flushMarkedTiles as force: true after
     * a player swap, booster or resolveSpecialTile, false for a cascade from updateGameLoop.
     */
    private void resolveMatches(boolean special) {
        this.markedTiles.clear();
        this.specialTiles.clear();
        Iterator<Map.Entry> it = this.matchedTiles.entrySet().iterator();
        this.maxDelay = 0.0f;

        while (it.hasNext()) {
            Map.Entry entry = it.next();
            Animal tile = (Animal) this.matchedTiles.get(entry.getKey());
            int r = tile.getRow();
            int c = tile.getColumn();

            // A tile of type above 6 stays in place; specials react only as neighbours, through
            // markNeighbor and resolveDelayedTiles.
            if (tile.getType() > 6) continue;

            // A special flag fires before its own tile is cleared, so the effect reads the tile's
            // row, column and type while they are still on the board.
            if (tile.getSpecial() == Animal.SPECIAL_CROSS) {
                this.triggerLineClear(tile);
            } else if (tile.getSpecial() == Animal.SPECIAL_TYPE) {
                this.clearAllOfType(tile);
            } else if (tile.getSpecial() == Animal.SPECIAL_ROW) {
                this.markRowOfMatchingType(tile);
            } else if (tile.getSpecial() == Animal.SPECIAL_COLUMN) {
                this.markColumnOfMatchingType(tile);
            }

            float delay;
            // A covered cell only loses its cover, as in removeTile; the tile keeps its cell and
            // queues no neighbours.
            if (this.obstacles[r][c] != null) {
                if (this.game.effectsEnabled) {
                    this.game.bubbleBlastSound.f();
                    this.game.bubbleBlastSound.d();
                }
                ToggleButton eff = this.game.obtainBubbleSprite();
                eff.setEnabled(true);
                eff.a_(this.cellPositions[r][c].x - 1, this.cellPositions[r][c].y - 1);
                eff.b(this.obstacles[r][c].v(), this.obstacles[r][c].w());
                this.scene.e(3).b(eff);
                delay = this.playPopEffect(eff);
                this.scheduleBlockerRemoval(this.obstacles[r][c]);
                this.obstacles[r][c] = null;
            } else {
                if (this.game.effectsEnabled) {
                    // buckleSounds is indexed by type - 1, so gem types 1 to 6 map to indexes 0 to
                    // 5.
                    this.game.buckleSounds[tile.getType() - 1].f();
                    this.game.buckleSounds[tile.getType() - 1].d();
                }
                // Neighbours are queued before this cell is emptied; markNeighbor skips them if
                // they are in matchedTiles themselves.
                this.queueNeighbors(r, c, special);
                delay = this.animateTileRemoval(tile);
                this.releaseMud(r, c);
                this.cellTypes[r][c] = 0;
                this.tiles[r][c] = null;
                this.clearedCount++;
                this.progressBar.setProgress(this.clearedCount);
            }

            if (this.maxDelay < delay) {
                this.maxDelay = delay;
            }
        }

        // Hits go to marked neighbours first, then specials next to cleared cells react, and only
        // then is matchedTiles emptied, because flushMarkedTiles still uses it to skip cleared
        // cells.
        this.flushMarkedTiles(special);
        this.resolveDelayedTiles();
        this.matchedTiles.clear();
        // refillTimer restarts so updateRefill measures maxDelay from the moment these animations
        // began.
        this.refillTimer = 0.0f;
        this.state = 8;
    }

    private ProgressBar progressBar;
    private ScoreDisplay movesCounter;
    private ScoreDisplay levelLabel;

    /**
     * Top HUD on e(3): the pause button, the moves counter and the progress bar holder with three
     * star markers.
     */
    private void createHud() {
        org.andengine.c.e.e hudPanel = new org.andengine.c.e.e(
            0.0f, 0.0f,
            this.game.topTexture,
            this.game.getVertexBufferObjectManager()
        );
        this.scene.e(3).b(hudPanel);

        MenuButton menuButton = new PauseButton(
            this, 0.0f, 0.0f,
            this.game.pauseTexture,
            this.game.getVertexBufferObjectManager()
        );
        menuButton.a_(ButtonsRescue.screenWidth - menuButton.t() - 12.0f, 10.0f);
        hudPanel.b(menuButton);
        this.scene.a(menuButton);

        this.movesCounter = new ScoreDisplay(
            3, 54.0f, 22.0f, true,
            this.game.fontTextures[2], this.scene, this.game
        );
        this.movesCounter.attachTo(hudPanel);
        this.movesCounter.setPosition(28.0f, 40.0f);

        org.andengine.c.e.e barHolder = new org.andengine.c.e.e(
            0.0f, 0.0f,
            this.game.progressBgTexture,
            this.game.getVertexBufferObjectManager()
        );
        hudPanel.b(barHolder);
        barHolder.a_(108.0f, 70.0f);

        this.progressBar = new ProgressBar(
            0.0f, 0.0f,
            this.game.progressTexture,
            this.game.getVertexBufferObjectManager()
        );
        barHolder.b(this.progressBar);
        this.progressBar.a_(0.0f, 0.0f);

        // Markers sit at 4/10, 7/10 and 10/10 of progressBar.t(), about the ratios starThresholds
        // 0, 1 and 2 have to the bar's maximum: sum, sum / 4 × 7 and sum / 4 × 10.
        for (int i = 0; i < 3; i++) {
            org.andengine.c.e.e star = new org.andengine.c.e.e(
                0.0f, 0.0f,
                this.game.smallStarTexture.j(),
                this.game.getVertexBufferObjectManager()
            );
            barHolder.b(star);
            star.a_(
                this.progressBar.d_() + this.progressBar.t() / 10 * (i * 3 + 4) - star.t() / 2,
                this.progressBar.u() + (this.progressBar.J() - star.J()) / 2
            );
        }
    }

    /**
     * Fired by resolveMatches for SPECIAL_TYPE: every tile of this type not already matched goes
     * through removeTile, with an effect flying from this tile to it. Example: a five of type 2
     * clears every other type-2 tile, and covered ones lose only their covers. A tile of type
     * above 6 returns at once and keeps its flag.
     */
    private void clearAllOfType(Animal tile) {
        int type = tile.getType();
        if (type > 6) return;

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.tiles[i][j] == null || this.tiles[i][j].getType() != type) continue;
                if (this.matchedTiles.containsKey(this.tileKey(i, j))) continue;
                this.removeTile(this.tiles[i][j]);
                this.animateTileMove(tile.getRow(), tile.getColumn(), i, j);
            }
        }
        tile.setSpecial(-1);
    }

    /**
     * Tests whether swapping (row, col) with its right or lower neighbour would form a run. The
     * left and upper cases are the same pairs seen from the other cell, so hasPossibleMove covers
     * them by visiting every cell.
     */
    private boolean canSwapWithNeighbor(int row, int col) {
        boolean canSwap = true;
        if (this.tiles[row][col] == null) return false;
        if (this.tiles[row][col].getType() > 6) return false;
        if (this.obstacles[row][col] != null) return false;

        // The right neighbour must hold a tile, carry no cover and be a gem. The two cellTypes are
        // swapped, runs through both cells are measured, and the swap is undone before any return
        // so the grid is unchanged. Example: row types 2 2 5 2 at (r, 2) become 2 2 2 5, a
        // horizontal run of 3, so the answer is true.
        if (col + 1 < this.columns && this.cellTypes[row][col + 1] > 0
            && this.obstacles[row][col + 1] == null && this.tiles[row][col + 1].getType() <= 6) {
            int temp = this.cellTypes[row][col];
            this.cellTypes[row][col] = this.cellTypes[row][col + 1];
            this.cellTypes[row][col + 1] = temp;
            this.collectHorizontalRun(row, col);
            canSwap = this.horizontalRun.size() >= 3;
            if (!canSwap) {
                this.collectVerticalRun(row, col);
                canSwap = this.verticalRun.size() >= 3;
            }
            if (!canSwap) {
                this.collectHorizontalRun(row, col + 1);
                canSwap = this.horizontalRun.size() >= 3;
            }
            if (!canSwap) {
                this.collectVerticalRun(row, col + 1);
                canSwap = this.verticalRun.size() >= 3;
            }
            temp = this.cellTypes[row][col];
            this.cellTypes[row][col] = this.cellTypes[row][col + 1];
            this.cellTypes[row][col + 1] = temp;
            if (canSwap) return true;
        }

        if (row + 1 < this.rows && this.cellTypes[row + 1][col] > 0
            && this.obstacles[row + 1][col] == null) {
            // A special below ends the test with false, the same result the final return would
            // give.
            if (this.tiles[row + 1][col].getType() > 6) return false;
            int temp = this.cellTypes[row][col];
            this.cellTypes[row][col] = this.cellTypes[row + 1][col];
            this.cellTypes[row + 1][col] = temp;
            this.collectHorizontalRun(row, col);
            canSwap = this.horizontalRun.size() >= 3;
            if (!canSwap) {
                this.collectVerticalRun(row, col);
                canSwap = this.verticalRun.size() >= 3;
            }
            if (!canSwap) {
                this.collectHorizontalRun(row + 1, col);
                canSwap = this.horizontalRun.size() >= 3;
            }
            if (!canSwap) {
                this.collectVerticalRun(row + 1, col);
                canSwap = this.verticalRun.size() >= 3;
            }
            temp = this.cellTypes[row][col];
            this.cellTypes[row][col] = this.cellTypes[row + 1][col];
            this.cellTypes[row + 1][col] = temp;
            if (canSwap) return true;
        }
        return false;
    }

    /**
     * Builds the bottom bar: an extra bottom panel on every screen height but 720, and the status
     * panel placed at 774 - J() on 854-px screens and 720 - J() otherwise. The status panel holds
     * levelLabel, coinIcon, coinCounter and five booster buttons with their price counters.
     */
    private void createTopBar() {
        org.andengine.c.e.e bottomPanel;
        org.andengine.c.e.e statusPanel;

        if (ButtonsRescue.screenHeight != 720) {
            bottomPanel = new org.andengine.c.e.e(
                0.0f, 0.0f,
                this.game.bottomTexture,
                this.game.getVertexBufferObjectManager()
            );
            this.scene.e(3).b(bottomPanel);
            bottomPanel.a_(0.0f, ButtonsRescue.screenHeight - bottomPanel.J());
        }

        statusPanel = new org.andengine.c.e.e(
            0.0f, 0.0f,
            this.game.downTexture,
            this.game.getVertexBufferObjectManager()
        );

        if (ButtonsRescue.screenHeight == 854) {
            statusPanel.a_(
                (ButtonsRescue.screenWidth - statusPanel.t()) / 2,
                774.0f - statusPanel.J()
            );
        } else {
            statusPanel.a_(
                (ButtonsRescue.screenWidth - statusPanel.t()) / 2,
                720.0f - statusPanel.J()
            );
        }
        this.scene.e(3).b(statusPanel);

        this.levelLabel = new ScoreDisplay(
            3, 48.0f, 20.0f, true,
            this.game.fontTextures[0], this.scene, this.game
        );
        this.levelLabel.attachTo(statusPanel);
        this.levelLabel.setPosition(400.0f, 0.0f);

        this.coinIcon = new Blinker(
            0.0f, 0.0f,
            this.game.coinTexture,
            this.game.getVertexBufferObjectManager()
        );
        this.scene.e(3).b(this.coinIcon);
        this.coinIcon.a_(statusPanel.d_() + 58.0f, statusPanel.u() + 3);

        this.coinCounter = new ScoreDisplay(
            6, 78.0f, 16.0f, true,
            this.game.fontTextures[1], this.scene, this.game
        );
        this.coinCounter.attachTo(statusPanel);
        this.coinCounter.setPosition(86.0f, 10.0f);

        // Booster i gets kind i and costs BOOSTER_PRICES[i], from 200 to 2000. The price is read
        // back from the counter just set.
        TileButton[] boosters = new TileButton[5];
        ScoreDisplay[] boosterCounters = new ScoreDisplay[5];

        for (int i = 0; i < boosters.length; i++) {
            boosters[i] = new TileButton(
                this, 0.0f, 0.0f,
                this.game.comboTextures[i],
                this.game.getVertexBufferObjectManager()
            );
            boosters[i].setIndex(i);
            statusPanel.b(boosters[i]);
            // Each booster is also passed to scene.a, as the pause button is.
            this.scene.a(boosters[i]);
            boosterCounters[i] = new ScoreDisplay(
                4, 52.0f, 16.0f, true,
                this.game.fontTextures[3], this.scene, this.game
            );
            boosterCounters[i].attachTo(statusPanel);
        }

        boosters[0].a_(30.0f, 40.0f);
        boosters[1].a_(116.0f, 40.0f);
        boosters[2].a_(193.0f, 40.0f);
        boosters[3].a_(280.0f, 40.0f);
        boosters[4].a_(365.0f, 40.0f);

        boosterCounters[0].setPosition(
            boosters[0].d_() - 4.0f, boosters[0].u() + 56.0f
        );
        boosterCounters[1].setPosition(
            boosters[1].d_() - 6.0f, boosters[1].u() + 56.0f
        );
        boosterCounters[2].setPosition(
            boosters[2].d_(), boosters[2].u() + 56.0f
        );
        boosterCounters[3].setPosition(
            boosters[3].d_() - 2.0f, boosters[3].u() + 56.0f
        );
        boosterCounters[4].setPosition(
            boosters[4].d_() - 8.0f, boosters[4].u() + 56.0f
        );

        boosterCounters[0].setValue(BOOSTER_PRICES[0]);
        boosterCounters[1].setValue(BOOSTER_PRICES[1]);
        boosterCounters[2].setValue(BOOSTER_PRICES[2]);
        boosterCounters[3].setValue(BOOSTER_PRICES[3]);
        boosterCounters[4].setValue(BOOSTER_PRICES[4]);

        boosters[0].setValue(boosterCounters[0].getValue());
        boosters[1].setValue(boosterCounters[1].getValue());
        boosters[2].setValue(boosterCounters[2].getValue());
        boosters[3].setValue(boosterCounters[3].getValue());
        boosters[4].setValue(boosterCounters[4].getValue());
    }

    /**
     * Fills horizontalRun with the tiles around (row, col) whose cellTypes equal this cell's,
     * scanning right and then left until the first different value, and adds the cell itself last;
     * setting i past the bound ends each scan. Example: types 4 4 4 2 called at column 1 give
     * columns 2, 0 and 1, size 3. An empty, hole or special start leaves the list empty.
     */
    private void collectHorizontalRun(int row, int col) {
        this.horizontalRun.clear();
        if (this.cellTypes[row][col] <= 0 || this.tiles[row][col].getType() > 6) return;

        for (int i = col + 1; i < this.columns; i++) {
            if (this.cellTypes[row][col] == this.cellTypes[row][i]) {
                this.horizontalRun.add(this.tiles[row][i]);
            } else {
                i = this.columns;
            }
        }

        for (int i = col - 1; i >= 0; i--) {
            if (this.cellTypes[row][col] == this.cellTypes[row][i]) {
                this.horizontalRun.add(this.tiles[row][i]);
            } else {
                i = 0;
            }
        }

        this.horizontalRun.add(this.tiles[row][col]);
    }

    /**
     * Fired by resolveMatches for SPECIAL_ROW. It does not clear the row: each uncovered gem in it
     * that is not matched and whose type is a goal type goes into markedTiles, so flushMarkedTiles
     * gives it one hit, and an effect flies to that cell.
     */
    private void markRowOfMatchingType(Animal tile) {
        int r = tile.getRow();
        for (int i = 0; i < this.columns; i++) {
            if (this.tiles[r][i] == null) continue;
            if (this.matchedTiles.containsKey(this.tileKey(r, i))) continue;
            if (this.tiles[r][i].getType() > 6) continue;
            if (this.obstacles[r][i] != null) continue;

            // The break marks each tile once even when two goals share its type.
            for (int j = 0; j < this.goalCount; j++) {
                if (this.goalTiles[j].getType() != this.tiles[r][i].getType()) continue;
                this.markedTiles.put(this.tileKey(r, i), this.tiles[r][i]);
                this.animateTileMove(tile.getRow(), tile.getColumn(), r, i);
                break;
            }
        }
        tile.setSpecial(-1);
    }

    /**
     * Centres the used columns and rows inside the 8-cell area. Example: 7 columns and 6 rows on a
     * screen other than 854 px give originX = 29 + 8 = 37 and originY = 58 + 120 = 178, so cell
     * [0][0] is at (38, 179) and cell [5][6] at (386, 469).
     */
    private void layoutBoard() {
        this.originX = ((8 - this.columns) * 58 / 2) + 8;

        if (ButtonsRescue.screenHeight == 854) {
            this.originY = ((8 - this.rows) * 58 / 2) + 120 + 27;
            // boardTop is the top of the board area, where column-clear effects start.
            this.boardTop = 147;
        } else {
            this.originY = ((8 - this.rows) * 58 / 2) + 120;
            this.boardTop = 120;
        }

        for (int i = 0; i < this.cellPositions.length; i++) {
            for (int j = 0; j < this.cellPositions[i].length; j++) {
                this.cellPositions[i][j].x = this.originX + j * 58 + 1;
                this.cellPositions[i][j].y = this.originY + i * 58 + 1;
            }
        }
    }

    /**
     * The vertical form of collectHorizontalRun: scans down, then up, and adds the cell itself
     * last into verticalRun.
     */
    private void collectVerticalRun(int row, int col) {
        this.verticalRun.clear();
        if (this.cellTypes[row][col] <= 0 || this.tiles[row][col].getType() > 6) return;

        for (int i = row + 1; i < this.rows; i++) {
            if (this.cellTypes[row][col] == this.cellTypes[i][col]) {
                this.verticalRun.add(this.tiles[i][col]);
            } else {
                i = this.rows;
            }
        }

        for (int i = row - 1; i >= 0; i--) {
            if (this.cellTypes[row][col] == this.cellTypes[i][col]) {
                this.verticalRun.add(this.tiles[i][col]);
            } else {
                i = 0;
            }
        }

        this.verticalRun.add(this.tiles[row][col]);
    }

    /**
     * Fired by resolveMatches for SPECIAL_COLUMN: gives each uncovered, unmatched goal-type gem in
     * the column one hit through markedTiles, as markRowOfMatchingType does for a row.
     */
    private void markColumnOfMatchingType(Animal tile) {
        int c = tile.getColumn();
        for (int i = 0; i < this.rows; i++) {
            if (this.tiles[i][c] == null) continue;
            if (this.matchedTiles.containsKey(this.tileKey(i, c))) continue;
            if (this.tiles[i][c].getType() > 6) continue;
            if (this.obstacles[i][c] != null) continue;

            for (int j = 0; j < this.goalCount; j++) {
                if (this.goalTiles[j].getType() != this.tiles[i][c].getType()) continue;
                this.markedTiles.put(this.tileKey(i, c), this.tiles[i][c]);
                this.animateTileMove(tile.getRow(), tile.getColumn(), i, c);
                break;
            }
        }
        tile.setSpecial(-1);
    }

    /**
     * Returns the first goal whose goalTiles type equals the tile's type, or -1. Goals read as
     * type 7 carry 17, so only tiles of type 17 count for them.
     */
    private int findGoalIndex(Animal tile) {
        for (int i = 0; i < this.goalCount; i++) {
            if (this.goalTiles[i].getType() == tile.getType()) return i;
        }
        return -1;
    }

    /**
     * Joins the two indexes as decimal text: row 3, column 5 gives "35". Indexes stay below 8, so
     * every cell of the grid gets its own key.
     */
    private String tileKey(int row, int col) {
        return "" + row + col;
    }

    /**
     * Splits the level's type list on spaces: "1 3 5" gives typeCount 3 and gemTypes 1, 3, 5. More
     * than six entries do not fit gemTypes.
     */
    private void loadLevelTypes() {
        String[] typeStrings = this.game.getLevelTypes().split(" ");
        this.typeCount = typeStrings.length;
        for (int i = 0; i < this.typeCount; i++) {
            this.gemTypes[i] = Integer.parseInt(typeStrings[i]);
        }
    }

    /**
     * Starts the exit of a cleared tile and returns how long it lasts, which callers feed into
     * maxDelay. Tiles of a non-goal type shrink in place; tiles of a goal type are copied and the
     * copy flies to the goal, or to the coin icon during the bonus.
     */
    private float animateTileRemoval(Animal tile) {
        int goalIndex = this.findGoalIndex(tile);
        float delay;

        if (goalIndex == -1) {
            // Raising the type by 6 puts the sprite above 6, the range scans treat as special,
            // while it plays out. The 0.46 returned is 0.2 + 0.08 + 0.14, the durations passed
            // below.
            tile.setType(tile.getType() + 6);
            tile.d(tile.J() / 2);
            tile.z();
            tile.a(
                new org.andengine.c.a.r(
                    new MenuCallback(this, tile),
                    new org.andengine.c.a.b(0.2f),
                    new org.andengine.c.a.q(0.08f, 1.0f, 1.4f),
                    new org.andengine.c.a.q(0.14f, 1.4f, 0.3f)
                )
            );
            delay = 0.45999998f;
        } else {
            // Replace the cleared tile with a copy that flies to its goal icon
            int r = tile.getRow();
            int c = tile.getColumn();
            // Callers empty this cell right after the call returns, so the copy on e(3) lives
            // outside the grid; it keeps the old tile's hit count.
            this.tiles[r][c] = this.game.obtainCellSprite(this.cellTypes[r][c]);
            this.tiles[r][c].a_(this.cellPositions[r][c].x, this.cellPositions[r][c].y);
            this.tiles[r][c].setAlive(true);
            this.tiles[r][c].setCell(r, c);
            this.tiles[r][c].setHitCount(tile.getHitCount());
            this.scene.e(3).b(this.tiles[r][c]);
            this.scheduleTileRemoval(tile);

            Animal fallingTile = this.tiles[r][c];
            // The same +6 shift as the other branch, applied only while the copy is still a gem.
            if (fallingTile.getType() <= 6) {
                fallingTile.setType(fallingTile.getType() + 6);
            }
            fallingTile.d(fallingTile.J() / 2);
            fallingTile.z();

            float moveDuration;
            if (this.subState == STATE_BONUS) {
                // Flight time at 800 px/s: a 400 px flight takes 0.5 s, making the returned delay
                // 0.2 + 0.5 = 0.7 s. When subState is STATE_BONUS the copy flies to the coin icon
                // instead of the goal.
                moveDuration = org.andengine.e.h.a.a(
                    fallingTile.d_(), fallingTile.u(),
                    this.coinIcon.d_(), this.coinIcon.u()
                ) / 800.0f;
                fallingTile.a(
                    new org.andengine.c.a.r(
                        new ContinueCallback(this, fallingTile),
                        new org.andengine.c.a.b(0.2f),
                        new org.andengine.c.a.q(0.08f, 1.0f, 1.4f),
                        new org.andengine.c.a.k(
                            new org.andengine.c.a.q(moveDuration, 1.4f, 0.6f),
                            new org.andengine.c.a.j(
                                moveDuration,
                                fallingTile.d_(), this.coinIcon.d_() - 14.0f,
                                fallingTile.u(), this.coinIcon.u() - 14.0f
                            )
                        )
                    )
                );
            } else {
                moveDuration = org.andengine.e.h.a.a(
                    fallingTile.d_(), fallingTile.u(),
                    this.goalTiles[goalIndex].d_(), this.goalTiles[goalIndex].u()
                ) / 800.0f;
                fallingTile.a(
                    new org.andengine.c.a.r(
                        new LevelSelectCallback(this, goalIndex, fallingTile),
                        new org.andengine.c.a.b(0.2f),
                        new org.andengine.c.a.q(0.08f, 1.0f, 1.4f),
                        new org.andengine.c.a.k(
                            new org.andengine.c.a.q(moveDuration, 1.4f, 0.6f),
                            new org.andengine.c.a.j(
                                moveDuration,
                                fallingTile.d_(), this.goalTiles[goalIndex].d_(),
                                fallingTile.u(), this.goalTiles[goalIndex].u()
                            )
                        )
                    )
                );
            }
            // The 0.2 wait comes before the flight, so both are part of the returned delay.
            delay = 0.2f + moveDuration;
        }

        return delay;
    }

    /**
     * Rebuilds the board for game.levelNumber. The order matters: the row and column counts,
     * tileCodes and gemTypes must exist before createTile calls assignGemType, and layoutBoard
     * must fill cellPositions before any sprite is placed. Levels may have at most 8 rows and 8
     * columns.
     */
    private void resetLevel() {
        System.gc();
        this.game.loadLevel(this.game.levelNumber);
        this.rows = this.game.getRowCount();
        this.columns = this.game.getColumnCount();
        this.tileCodes = this.game.buildTileGrid(this.game.levelNumber);
        this.loadLevelTypes();
        int[][] obstacleData = this.game.buildBlockedGrid();
        this.layoutBoard();

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                // A hole gets cellTypes -1 and a hidden backdrop, so runs and falls never pass
                // through it.
                if (this.tileCodes[i][j] != -1) {
                    this.createTile(i, j);
                } else {
                    this.cellTypes[i][j] = -1;
                    this.tileBackdrops[i][j].b(false);
                }

                // A nonzero entry in buildBlockedGrid puts a cover on the cell, even on a hole.
                if (obstacleData[i][j] != 0) {
                    this.obstacles[i][j] = this.game.obtainBubbleSprite();
                    this.obstacles[i][j].setEnabled(true);
                    this.obstacles[i][j].a_(
                        this.cellPositions[i][j].x - 1,
                        this.cellPositions[i][j].y - 1
                    );
                    this.scene.e(2).b(this.obstacles[i][j]);
                    this.obstacles[i][j].z();
                    this.obstacles[i][j].e(0.0f);
                } else {
                    this.obstacles[i][j] = null;
                }
            }
        }

        // Moves e(1), which holds the backdrops and mud marks, two screen widths left.
        // playLevelIntro slides it back to 0 over 0.9 s.
        this.scene.e(1).a_(-ButtonsRescue.screenWidth * 2, 0.0f);
        this.dimOverlay.b(true);
        this.dimOverlay.e(0.0f);
        this.setupGoals();
        this.paused = false;
        this.selectionMarker.b(false);
        this.levelLabel.setValue(this.game.levelNumber);
        this.movesCounter.setValue(this.game.getMoveCount());
        this.hitTiles.clear();
        this.markedTiles.clear();
        this.specialTiles.clear();
        // subState returns to -1 so updateGameLoop shows the goal-complete panel again before any
        // bonus moves.
        this.subState = -1;
        this.noMovesPanel.b(false);

        if (this.activeBooster != null) {
            this.activeBooster.reset();
            this.activeBooster = null;
        }

        this.goalPanel.b(false);
        this.goalCompletePanel.b(false);
        this.notEnoughPanel.b(false);
        // Coins come from the "data" preferences, 4000 when none were saved; showWinScreen and
        // showLoseScreen write them back.
        SharedPreferences prefs = this.game.getSharedPreferences("data", Context.MODE_APPEND);
        this.coinCounter.setValue(prefs.getInt("coin", 4000));
        this.game.postResumeMessage();
    }

    /**
     * Queues a neighbour of a cleared cell. A gem is queued only if its type is a goal type and
     * then takes one hit in flushMarkedTiles; a special goes to specialTiles for
     * resolveDelayedTiles; any other gem is left alone.
     */
    private void markNeighbor(int row, int col) {
        if (row >= this.rows || row < 0) return;
        if (col >= this.columns || col < 0) return;
        if (this.tiles[row][col] == null) return;
        if (this.obstacles[row][col] != null) return;
        if (this.matchedTiles.containsKey(this.tileKey(row, col))) return;

        if (this.tiles[row][col].getType() <= 6) {
            for (int i = 0; i < this.goalCount; i++) {
                if (this.goalTiles[i].getType() != this.tiles[row][col].getType()) continue;
                this.markedTiles.put(this.tileKey(row, col), this.tiles[row][col]);
                return;
            }
        } else {
            this.specialTiles.put(this.tileKey(row, col), this.tiles[row][col]);
        }
    }

    private org.andengine.c.e.e[] goalChecks;
    private Animal[] goalIconSprites;
    private ScoreDisplay[] goalCounters;
    /**
     * Reset to -1 per level. STATE_BONUS makes updateGameLoop spend leftover moves and
     * animateTileRemoval fly collected tiles to the coin icon.
     */
    int subState = -1;
    org.andengine.c.b.a_2 dimOverlay;
    org.andengine.c.e.e notEnoughPanel;
    org.andengine.c.e.e noMovesPanel;

    /**
     * The level's goals are comma-separated, each "type count". At most four fit the slot
     * arrays. All four slots are first shown or hidden, then the used ones are laid out centred
     * for their number. starThresholds[0] ends as the sum of all goal counts.
     */
    private void setupGoals() {
        // Reset first because the loops below add every goal count to it.
        this.starThresholds[0] = 0;
        String[] goalDescs = this.game.getLevelGoals().split(",");
        this.goalCount = goalDescs.length;
        int i = 0;

        for (; i < 4; i++) {
            if (i < this.goalCount) {
                this.goalTiles[i].b(true);
                this.goalCounters[i].setVisible(true);
                this.goalChecks[i].b(false);
                this.goalIconSprites[i].b(true);
                this.goalLabels[i].setVisible(true);
            } else {
                this.goalTiles[i].b(false);
                this.goalCounters[i].setVisible(false);
                this.goalChecks[i].b(false);
                this.goalIconSprites[i].b(false);
                this.goalLabels[i].setVisible(false);
            }
        }

        // Goal entries are "type count"; type 7 is shown with sprite 17
        if (this.goalCount == 4) {
            for (i = 0; i < this.goalCount; i++) {
                String[] parts = goalDescs[i].split(" ");
                int type = Integer.parseInt(parts[0]);
                // Positions step by 60 px for four goals and 76 px for fewer, with a left start
                // that centres the set: goalTiles at 140, 200, 260, 320 for four; 160, 236, 312
                // for three; 200, 276 for two; 232 for one.
                this.goalTiles[i].a_(i * 60 + 140, 2.0f);
                this.goalTiles[i].setType(type == 7 ? 17 : type);
                this.goalCounters[i].setPosition(i * 60 + 148, 46.0f);
                this.goalCounters[i].setValue(Integer.parseInt(parts[1]));
                this.goalChecks[i].a_(i * 60 + 168, 28.0f);
                this.goalIconSprites[i].setType(this.goalTiles[i].getType());
                this.goalIconSprites[i].a_(i * 96 + 50, 46.0f);
                this.goalLabels[i].setValue(this.goalCounters[i].getValue());
                this.goalLabels[i].setPosition(i * 96 + 90, 64.0f);
                this.starThresholds[0] = this.starThresholds[0]
                    + this.goalCounters[i].getValue();
            }
        } else if (this.goalCount == 3) {
            for (i = 0; i < this.goalCount; i++) {
                String[] parts = goalDescs[i].split(" ");
                int type = Integer.parseInt(parts[0]);
                this.goalTiles[i].a_(i * 76 + 160, 2.0f);
                this.goalTiles[i].setType(type == 7 ? 17 : type);
                this.goalCounters[i].setPosition(i * 76 + 168, 46.0f);
                this.goalCounters[i].setValue(Integer.parseInt(parts[1]));
                this.goalChecks[i].a_(i * 76 + 188, 28.0f);
                this.goalIconSprites[i].setType(this.goalTiles[i].getType());
                this.goalIconSprites[i].a_(i * 96 + 100, 46.0f);
                this.goalLabels[i].setValue(this.goalCounters[i].getValue());
                this.goalLabels[i].setPosition(i * 96 + 140, 64.0f);
                this.starThresholds[0] = this.starThresholds[0]
                    + this.goalCounters[i].getValue();
            }
        } else if (this.goalCount == 2) {
            for (i = 0; i < this.goalCount; i++) {
                String[] parts = goalDescs[i].split(" ");
                int type = Integer.parseInt(parts[0]);
                this.goalTiles[i].a_(i * 76 + 200, 2.0f);
                this.goalTiles[i].setType(type == 7 ? 17 : type);
                this.goalCounters[i].setPosition(i * 76 + 208, 46.0f);
                this.goalCounters[i].setValue(Integer.parseInt(parts[1]));
                this.goalChecks[i].a_(i * 76 + 228, 28.0f);
                this.goalIconSprites[i].setType(this.goalTiles[i].getType());
                this.goalIconSprites[i].a_(i * 96 + 150, 46.0f);
                this.goalLabels[i].setValue(this.goalCounters[i].getValue());
                this.goalLabels[i].setPosition(i * 96 + 190, 64.0f);
                this.starThresholds[0] = this.starThresholds[0]
                    + this.goalCounters[i].getValue();
            }
        } else {
            for (i = 0; i < this.goalCount; i++) {
                String[] parts = goalDescs[i].split(" ");
                int type = Integer.parseInt(parts[0]);
                this.goalTiles[i].a_(i * 76 + 232, 2.0f);
                this.goalTiles[i].setType(type == 7 ? 17 : type);
                this.goalCounters[i].setPosition(i * 76 + 240, 46.0f);
                this.goalCounters[i].setValue(Integer.parseInt(parts[1]));
                this.goalChecks[i].a_(i * 76 + 260, 28.0f);
                this.goalIconSprites[i].setType(this.goalTiles[i].getType());
                this.goalIconSprites[i].a_(i * 96 + 200, 46.0f);
                this.goalLabels[i].setValue(this.goalCounters[i].getValue());
                this.goalLabels[i].setPosition(i * 96 + 240, 64.0f);
                this.starThresholds[0] = this.starThresholds[0]
                    + this.goalCounters[i].getValue();
            }
        }

        // Integer division comes first: a goal sum of 30 gives 30 / 4 × 7 = 49 and 30 / 4 × 10 =
        // 70, so the bar runs to 70 and 2 stars need 49 cleared tiles.
        this.starThresholds[1] = this.starThresholds[0] / 4 * 7;
        if (this.starThresholds[0] == this.starThresholds[1]) {
            this.starThresholds[1] = this.starThresholds[0] + 1;
        }
        this.starThresholds[2] = this.starThresholds[0] / 4 * 10;
        if (this.starThresholds[1] == this.starThresholds[2]) {
            this.starThresholds[2] = this.starThresholds[1] + 1;
        }
        this.progressBar.setMaxValue(this.starThresholds[2]);
        this.clearedCount = 0;
        this.progressBar.setProgress(this.clearedCount);
    }

    /**
     * Only cells created with a mud mark react (tile codes 1, 4 and 6). The mark leaves
     * mudMarks, and a type-17 sprite flies at 800 px/s to the last goal slot, so at least one
     * goal must exist.
     */
    private void releaseMud(int row, int col) {
        if (!this.mudMarks.containsKey(this.tileKey(row, col))) return;

        if (this.game.effectsEnabled) {
            this.game.mudSound.f();
            this.game.mudSound.d();
        }

        Animal mudMark = (Animal) this.mudMarks.remove(this.tileKey(row, col));
        this.scheduleTileRemoval(mudMark);

        Animal flyIcon = this.game.obtainCellSprite(17);
        flyIcon.a_(this.cellPositions[row][col].x, this.cellPositions[row][col].y);
        flyIcon.setAlive(true);
        flyIcon.setCell(row, col);
        this.scene.e(3).b(flyIcon);
        flyIcon.d(flyIcon.J() / 2);
        flyIcon.z();

        float duration = org.andengine.e.h.a.a(
            flyIcon.d_(), flyIcon.u(),
            this.goalTiles[this.goalCount - 1].d_(),
            this.goalTiles[this.goalCount - 1].u()
        ) / 800.0f;

        flyIcon.a(
            new org.andengine.c.a.r(
                new LevelRestoreHandler(this, flyIcon),
                new org.andengine.c.a.b(0.2f),
                new org.andengine.c.a.q(0.08f, 1.0f, 1.4f),
                new org.andengine.c.a.k(
                    new org.andengine.c.a.q(duration, 1.4f, 0.6f),
                    new org.andengine.c.a.j(
                        duration,
                        flyIcon.d_(), this.goalTiles[this.goalCount - 1].d_(),
                        flyIcon.u(), this.goalTiles[this.goalCount - 1].u()
                    )
                )
            )
        );
    }

    /**
     * Puts every gem in the chosen row, column or both into matchedTiles and clears them with
     * force true. Unlike triggerLineClear, the lines go through resolveMatches itself, so those
     * tiles play gem sounds, queue neighbours and are counted.
     */
    final void resolveSpecialTile(Animal tile) {
        if (this.game.effectsEnabled) {
            this.game.crossSound.f();
            this.game.crossSound.d();
        }

        // 1 clears the row, 2 the column, 3 both
        int action = org.andengine.e.h.a.a(1, 3);

        if (action == 1 || action == 3) {
            HighlightSprite rowSweep = this.game.obtainRowSweepSprite();
            rowSweep.a_(
                8.0f,
                this.cellPositions[tile.getRow()][0].y + (56.0f - rowSweep.J()) / 2
            );
            rowSweep.setFlagged(true);
            this.scene.e(3).b(rowSweep);
            rowSweep.a(60L, false, new PieceSpawnListener(this, rowSweep));

            for (int c = 0; c < this.columns; c++) {
                int r = tile.getRow();
                if (this.tiles[r][c] != null && this.tiles[r][c].getType() <= 6) {
                    this.matchedTiles.put(this.tileKey(r, c), this.tiles[r][c]);
                }
            }
        }

        if (action == 2 || action == 3) {
            HighlightSprite columnSweep = this.game.obtainColumnSweepSprite();
            columnSweep.a_(
                this.cellPositions[0][tile.getColumn()].x + (56.0f - columnSweep.t()) / 2,
                this.boardTop
            );
            columnSweep.setFlagged(true);
            this.scene.e(3).b(columnSweep);
            columnSweep.a(60L, false, new PieceSlideListener(this, columnSweep));

            for (int r = 0; r < this.rows; r++) {
                int c = tile.getColumn();
                if (this.tiles[r][c] != null && this.tiles[r][c].getType() <= 6) {
                    this.matchedTiles.put(this.tileKey(r, c), this.tiles[r][c]);
                }
            }
        }

        this.resolveMatches(true);
    }

    /**
     * Slides e(1) in over 0.9 s. After that the tiles and obstacles fade in and the screen dims,
     * and the goal panel drops 0.4 s later. The star, glow and button sprites of the win screen
     * are hidden.
     */
    private void playLevelIntro() {
        // STATE_INIT keeps update idle while the intro plays; PauseMenuHandler is first in the
        // goal panel's sequence.
        this.state = STATE_INIT;
        this.scene.e(1).z();
        this.scene.e(1).a(
            new org.andengine.c.a.j(
                0.9f,
                -ButtonsRescue.screenWidth * 2, 0.0f,
                0.0f, 0.0f
            )
        );

        org.andengine.c.a.r fadeIn = new org.andengine.c.a.r(
            new org.andengine.c.a.b(0.9f),
            new org.andengine.c.a.k(
                new org.andengine.c.a.a(0.26f, 0.0f, 1.0f),
                new org.andengine.c.a.q(0.3f, 0.2f, 1.14f)
            ),
            new org.andengine.c.a.q(0.11f, 1.14f, 1.0f)
        );

        org.andengine.c.a.r obstacleFadeIn = new org.andengine.c.a.r(
            new org.andengine.c.a.b(0.9f),
            new org.andengine.c.a.a(0.4f, 0.0f, 1.0f)
        );

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.tiles[i][j] != null) {
                    this.tiles[i][j].z();
                    this.tiles[i][j].d(this.tiles[i][j].J() / 2);
                    this.tiles[i][j].a(fadeIn.a());
                }
                if (this.obstacles[i][j] != null) {
                    this.obstacles[i][j].z();
                    this.obstacles[i][j].a(obstacleFadeIn.a());
                }
            }
        }

        this.dimOverlay.z();
        this.dimOverlay.a(
            new org.andengine.c.a.r(
                new org.andengine.c.a.b(0.9f),
                new org.andengine.c.a.a(0.8f, 0.0f, 0.6f)
            )
        );

        this.goalPanel.b(true);
        this.goalPanel.z();
        // The goal panel uses the same centring over the 464-px band as the other panels.
        float goalY = 120.0f + (464.0f - this.goalPanel.J()) / 2;
        this.goalPanel.a(
            new org.andengine.c.a.r(
                new PauseMenuHandler(this),
                new org.andengine.c.a.b(0.9f + 0.4f),
                new org.andengine.c.a.j(
                    0.6f,
                    this.goalPanel.d_(), this.goalPanel.d_(),
                    -this.goalPanel.J(), goalY,
                    org.andengine.e.i.a.d.a()
                ),
                new org.andengine.c.a.b(0.5f),
                new org.andengine.c.a.j(
                    0.6f,
                    this.goalPanel.d_(), this.goalPanel.d_(),
                    goalY, ButtonsRescue.screenHeight,
                    org.andengine.e.i.a.d.a()
                )
            )
        );

        // The win screen sprites are hidden and their e value set to 0 before each level, so
        // showStarAnimation starts them from the same values every time.
        this.game.firstStarSprite.b(false);
        this.game.secondStarSprite.b(false);
        this.game.thirdStarSprite.b(false);
        this.game.firstStarSprite.e(0.0f);
        this.game.secondStarSprite.e(0.0f);
        this.game.thirdStarSprite.e(0.0f);
        this.game.menuButtonSprite.b(false);
        this.game.restartButtonSprite.b(false);
        this.game.nextButtonSprite.b(false);
        this.game.firstStarGlow.b(false);
        this.game.secondStarGlow.b(false);
        this.game.thirdStarGlow.b(false);
    }

    /**
     * Synchronized on the board, as addCoins is. The counters it lowers are what allGoalsReached
     * compares with 0, so this is how a level reaches its win.
     */
    final void onGoalCollected(int index, int collectedTotal) {
        synchronized (this) {
            this.goalCounters[index].setValue(
                this.goalCounters[index].getValue() - 1 - collectedTotal
            );
            if (this.goalCounters[index].getValue() == 0
                && !this.goalChecks[index].c_()) {
                this.goalChecks[index].b(true);
                this.goalChecks[index].z();
                this.goalChecks[index].a(
                    new org.andengine.c.a.r(
                        new org.andengine.c.a.q(0.1f, 1.0f, 1.8f),
                        new org.andengine.c.a.q(0.1f, 1.8f, 1.0f)
                    )
                );
            }

            this.goalTiles[index].z();
            this.goalTiles[index].a(
                new org.andengine.c.a.r(
                    new org.andengine.c.a.q(0.1f, 0.6f, 0.8f),
                    new org.andengine.c.a.q(0.1f, 0.8f, 0.6f)
                )
            );
        }
    }

    /**
     * Applies the armed booster to the tapped gem: index 0 takes that tile, 1 its row, 3 its row
     * and column, 4 every tile of its type, and any other index the 3×3 block around it. Covered
     * tiles are included and lose their covers in resolveMatches. The cost is taken from
     * coinCounter after resolveMatches, then the booster is disarmed.
     */
    private void activateBooster(Animal tile) {
        this.state = STATE_INIT;
        if (this.activeBooster.getIndex() == 0) {
            this.matchedTiles.put(
                this.tileKey(tile.getRow(), tile.getColumn()), tile
            );
        } else if (this.activeBooster.getIndex() == 1) {
            for (int i = 0; i < this.columns; i++) {
                int r = tile.getRow();
                if (this.tiles[r][i] == null || this.tiles[r][i].getType() > 6) continue;
                this.matchedTiles.put(this.tileKey(r, i), this.tiles[r][i]);
            }
            this.scheduleRowSweep(tile);
            if (this.game.effectsEnabled) {
                this.game.crossSound.f();
                this.game.crossSound.d();
            }
        } else if (this.activeBooster.getIndex() == 4) {
            for (int i = 0; i < this.rows; i++) {
                for (int j = 0; j < this.columns; j++) {
                    if (this.tiles[i][j] == null
                        || this.tiles[i][j].getType() != tile.getType()) continue;
                    this.matchedTiles.put(this.tileKey(i, j), this.tiles[i][j]);
                }
            }
        } else if (this.activeBooster.getIndex() == 3) {
            for (int i = 0; i < this.columns; i++) {
                int r = tile.getRow();
                if (this.tiles[r][i] == null || this.tiles[r][i].getType() > 6) continue;
                this.matchedTiles.put(this.tileKey(r, i), this.tiles[r][i]);
            }
            for (int i = 0; i < this.rows; i++) {
                int c = tile.getColumn();
                if (this.tiles[i][c] == null || this.tiles[i][c].getType() > 6) continue;
                this.matchedTiles.put(this.tileKey(i, c), this.tiles[i][c]);
            }
            this.scheduleRowSweep(tile);
            this.scheduleColumnSweep(tile);
            if (this.game.effectsEnabled) {
                this.game.crossSound.f();
                this.game.crossSound.d();
            }
        } else {
            int r = tile.getRow();
            int c = tile.getColumn();
            this.markTileIfMatchable(r, c + 1);
            this.markTileIfMatchable(r, c);
            this.markTileIfMatchable(r, c - 1);
            this.markTileIfMatchable(r + 1, c + 1);
            this.markTileIfMatchable(r + 1, c);
            this.markTileIfMatchable(r + 1, c - 1);
            this.markTileIfMatchable(r - 1, c + 1);
            this.markTileIfMatchable(r - 1, c);
            this.markTileIfMatchable(r - 1, c - 1);
            this.scheduleCellEffect(r, c);
        }

        this.resolveMatches(true);
        this.coinCounter.setValue(
            this.coinCounter.getValue() - this.activeBooster.getValue()
        );
        this.activeBooster.reset();
        this.activeBooster = null;
    }

    /**
     * With a move available, wait for input; STATE_SELECTION has no case in update. Otherwise show
     * the no-moves panel.
     */
    private void checkForMovesOrWait() {
        if (this.hasPossibleMove()) {
            this.state = STATE_SELECTION;
        } else {
            this.state = STATE_INIT;
            this.showNoMoves();
        }
    }

    /**
     * Extends the path one step at a time, preferring straight down, then down-left, then
     * down-right, and continues from the new targetRow and targetCol. Each step moves at least one
     * row down, so the recursion ends within the board's row count.
     */
    private void collectFallPath(int row, int col) {
        if (this.collectStraightFall(row, col)) {
            this.collectFallPath(this.targetRow, this.targetCol);
        } else if (this.collectFallLeft(row, col)) {
            this.collectFallPath(this.targetRow, this.targetCol);
        } else if (this.collectFallRight(row, col)) {
            this.collectFallPath(this.targetRow, this.targetCol);
        }
    }

    private void scheduleRowSweep(Animal tile) {
        this.game.postRunnable(new PathAnimTask(this, tile));
    }

    private void showNoMoves() {
        this.noMovesPanel.c(0.6f);
        this.noMovesPanel.b(true);
        this.noMovesPanel.z();
        this.noMovesPanel.a(
            new org.andengine.c.a.r(
                new ShopHandler(this),
                new org.andengine.c.a.q(1.2f, 0.6f, 1.2f,
                    org.andengine.e.i.a.b.a()),
                new org.andengine.c.a.q(0.4f, 1.2f, 0.6f)
            )
        );
    }

    private void scheduleColumnSweep(Animal tile) {
        this.game.postRunnable(new LaneAnimTask(this, tile));
    }

    /**
     * Drops through consecutive empty cells below the tile. Example: a tile at row 2 with rows 3
     * to 5 empty and row 6 filled gets target row 5 and moveDistance + 3. An empty cell with a
     * cover ends the drop in that cell.
     */
    private boolean collectStraightFall(int row, int col) {
        boolean res = false;
        int r = row + 1;
        while (r < this.rows && this.cellTypes[r][col] == 0) {
            res = true;
            r++;
            if (this.obstacles[r - 1][col] != null) break;
        }
        if (res) {
            this.targetRow = r - 1;
            this.targetCol = col;
            this.pathPoints.add(this.cellPositions[this.targetRow][col]);
            this.moveDistance = this.moveDistance
                + (this.targetRow - row);
        }
        return res;
    }

    /**
     * Visits every cell until one swap forms a run; an empty board returns false and
     * checkForMovesOrWait shows the no-moves panel.
     */
    private boolean hasPossibleMove() {
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.canSwapWithNeighbor(i, j)) return true;
            }
        }
        return false;
    }

    /**
     * True when (row, col) is empty and nothing above it can drop straight in, so a diagonal slide
     * may fill it. Walking up, a special, a cover or a hole closes it, a gem opens it (that gem
     * will fall straight), and reaching an empty row 0 opens it because the refill spawns there.
     * Example: rows 3 and 4 empty with a hole at row 2 make (4, c) closed.
     */
    private boolean isClosedAbove(int row, int col) {
        if (this.cellTypes[row][col] == 0) {
            int r = row;
            while (r >= 0) {
                if (this.cellTypes[r][col] > 6) return true;
                if (this.obstacles[r][col] != null) return true;
                if (this.cellTypes[r][col] > 0) return false;
                if (this.cellTypes[r][col] < 0) return true;
                if (this.cellTypes[r][col] == 0) {
                    if (r == 0) return false;
                }
                r--;
            }
            return true;
        }
        return false;
    }

    /**
     * Puts a fresh sprite for the selected cell's type on e(2) and copies the hit count. The old
     * sprite goes to scheduleTileRemoval before the swap animation starts.
     */
    private void respawnSelected() {
        this.state = STATE_INIT;
        int r = this.selectedTile.getRow();
        int c = this.selectedTile.getColumn();
        this.tiles[r][c] = this.game.obtainCellSprite(this.cellTypes[r][c]);
        this.tiles[r][c].a_(
            this.cellPositions[r][c].x,
            this.cellPositions[r][c].y
        );
        this.tiles[r][c].setAlive(true);
        this.tiles[r][c].setCell(r, c);
        this.tiles[r][c].setHitCount(this.selectedTile.getHitCount());
        this.scene.e(2).b(this.tiles[r][c]);
        this.scheduleTileRemoval(this.selectedTile);
        // selectedTile now points at the new sprite, so the swap animation and completeSwap use it
        // and not the one being removed.
        this.selectedTile = this.tiles[r][c];
        this.selectedTile.g(this.selectedTile.V() + 6);
        this.animateSwapTiles(true);
        if (this.game.effectsEnabled) {
            this.game.swapSound.d();
        }
    }

    /**
     * Slides down-left by one cell, only into a cell isClosedAbove accepts; each slide adds 1 to
     * moveDistance.
     */
    private boolean collectFallLeft(int row, int col) {
        boolean res = false;
        int r = row + 1;
        int c = col - 1;
        if (r < this.rows && c >= 0 && this.isClosedAbove(r, c)) {
            res = true;
            this.targetRow = r;
            this.targetCol = c;
            this.pathPoints.add(this.cellPositions[r][c]);
            this.moveDistance = this.moveDistance + 1.0f;
        }
        return res;
    }

    /**
     * No-match path: plays the swap animation with checkRuns false and the swap-back sound.
     */
    private void swapBack() {
        this.state = STATE_INIT;
        this.animateSwapTiles(false);
        if (this.game.effectsEnabled) {
            this.game.swapBackSound.d();
        }
    }

    /**
     * The down-right form of collectFallLeft.
     */
    private boolean collectFallRight(int row, int col) {
        boolean res = false;
        int r = row + 1;
        int c = col + 1;
        if (r < this.rows && c < this.columns && this.isClosedAbove(r, c)) {
            res = true;
            this.targetRow = r;
            this.targetCol = c;
            this.pathPoints.add(this.cellPositions[r][c]);
            this.moveDistance = this.moveDistance + 1.0f;
        }
        return res;
    }

    /**
     * Exchanges the two tiles' positions, grid slots, setCell values and cellTypes together;
     * leaving any one of them unswapped would make runs and falls read a different cell than the
     * sprite shows.
     */
    final void swapTiles() {
        int r1 = this.selectedTile.getRow();
        int c1 = this.selectedTile.getColumn();
        int r2 = this.swapTile.getRow();
        int c2 = this.swapTile.getColumn();
        this.selectedTile.a_(
            this.cellPositions[r2][c2].x,
            this.cellPositions[r2][c2].y
        );
        this.swapTile.a_(
            this.cellPositions[r1][c1].x,
            this.cellPositions[r1][c1].y
        );
        this.tiles[r1][c1] = this.swapTile;
        this.tiles[r2][c2] = this.selectedTile;
        this.tiles[r1][c1].setCell(r1, c1);
        this.tiles[r2][c2].setCell(r2, c2);

        int temp = this.cellTypes[r1][c1];
        this.cellTypes[r1][c1] = this.cellTypes[r2][c2];
        this.cellTypes[r2][c2] = temp;
    }

    /**
     * Shows one win star; starIndex 1 to 3 picks the sprite, glow and delay, which is 0.6 longer
     * for each later star (0.2, 0.8, 1.4). showWinScreen calls it only for indexes up to the star
     * count earned.
     */
    private void showStarAnimation(int starCount, int starIndex) {
        org.andengine.c.e.e starSprite;
        HighlightSprite glowEffect;
        float delay;

        if (starIndex == 1) {
            starSprite = this.game.firstStarSprite;
            glowEffect = this.game.firstStarGlow;
            delay = 0.2f;
        } else if (starIndex == 2) {
            starSprite = this.game.secondStarSprite;
            glowEffect = this.game.secondStarGlow;
            delay = 0.8f;
        } else {
            starSprite = this.game.thirdStarSprite;
            glowEffect = this.game.thirdStarGlow;
            delay = 1.4f;
        }

        starSprite.z();
        starSprite.b(true);
        starSprite.a(
            new org.andengine.c.a.r(
                new RoundCounterHandler(this, starIndex, starCount, glowEffect),
                new org.andengine.c.a.b(delay),
                new org.andengine.c.a.k(
                    new org.andengine.c.a.q(0.6f, 20.0f, 1.0f),
                    new org.andengine.c.a.a(0.6f, 0.0f, 1.0f)
                )
            )
        );
    }

    /**
     * Checks runs through the two swapped cells only, not the whole board.
     */
    private void completeSwap() {
        this.selectedTile.g(this.selectedTile.getType() - 1);
        this.swapTile.g(this.swapTile.getType() - 1);
        this.matchedTiles.clear();

        this.collectHorizontalRun(this.selectedTile.getRow(), this.selectedTile.getColumn());
        this.collectVerticalRun(this.selectedTile.getRow(), this.selectedTile.getColumn());

        if (this.horizontalRun.size() >= 3) {
            for (int i = 0; i < this.horizontalRun.size(); i++) {
                Animal run = (Animal) this.horizontalRun.get(i);
                this.matchedTiles.put(this.tileKey(run.getRow(), run.getColumn()), run);
            }
        }

        if (this.verticalRun.size() >= 3) {
            for (int i = 0; i < this.verticalRun.size(); i++) {
                Animal run = (Animal) this.verticalRun.get(i);
                this.matchedTiles.put(this.tileKey(run.getRow(), run.getColumn()), run);
            }
        }

        // The selected tile's flag is set here, before swapTile's runs are collected, because the
        // next pair of collect calls overwrites horizontalRun and verticalRun. Example: an L of
        // three across and three down through this cell gives SPECIAL_CROSS; four across gives
        // SPECIAL_COLUMN.
        if (this.horizontalRun.size() >= 3 && this.verticalRun.size() >= 3) {
            this.selectedTile.setSpecial(Animal.SPECIAL_CROSS);
        } else if (this.horizontalRun.size() >= 5 || this.verticalRun.size() >= 5) {
            this.selectedTile.setSpecial(Animal.SPECIAL_TYPE);
        } else if (this.horizontalRun.size() >= 4) {
            this.selectedTile.setSpecial(Animal.SPECIAL_COLUMN);
        } else if (this.verticalRun.size() >= 4) {
            this.selectedTile.setSpecial(Animal.SPECIAL_ROW);
        }

        this.collectHorizontalRun(this.swapTile.getRow(), this.swapTile.getColumn());
        this.collectVerticalRun(this.swapTile.getRow(), this.swapTile.getColumn());

        if (this.horizontalRun.size() >= 3) {
            for (int i = 0; i < this.horizontalRun.size(); i++) {
                Animal run = (Animal) this.horizontalRun.get(i);
                this.matchedTiles.put(this.tileKey(run.getRow(), run.getColumn()), run);
            }
        }

        if (this.verticalRun.size() >= 3) {
            for (int i = 0; i < this.verticalRun.size(); i++) {
                Animal run = (Animal) this.verticalRun.get(i);
                this.matchedTiles.put(this.tileKey(run.getRow(), run.getColumn()), run);
            }
        }

        if (this.horizontalRun.size() >= 3 && this.verticalRun.size() >= 3) {
            this.swapTile.setSpecial(Animal.SPECIAL_CROSS);
        } else if (this.horizontalRun.size() >= 5 || this.verticalRun.size() >= 5) {
            this.swapTile.setSpecial(Animal.SPECIAL_TYPE);
        } else if (this.horizontalRun.size() >= 4) {
            this.swapTile.setSpecial(Animal.SPECIAL_COLUMN);
        } else if (this.verticalRun.size() >= 4) {
            this.swapTile.setSpecial(Animal.SPECIAL_ROW);
        }

        // No run: selectedTile and swapTile are kept for swapBack to animate back, and no move
        // is spent.
        if (this.matchedTiles.size() == 0) {
            this.state = STATE_SWAP_BACK;
        } else {
            if (!this.matchedTiles.containsKey(
                this.tileKey(this.selectedTile.getRow(), this.selectedTile.getColumn()))) {
                this.selectedTile.stopSelectEffect();
            }
            if (!this.matchedTiles.containsKey(
                this.tileKey(this.swapTile.getRow(), this.swapTile.getColumn()))) {
                this.swapTile.stopSelectEffect();
            }
            this.resolveMatches(true);
            // A move is spent only when the swap matched; the pair references are cleared so the
            // next touch starts a fresh selection.
            this.movesCounter.setValue(this.movesCounter.getValue() - 1);
            this.selectedTile = null;
            this.swapTile = null;
        }
    }

    /**
     * Bounds-checked add used by the 3×3 booster: off-board, empty and special cells are skipped;
     * covered tiles are added so resolveMatches pops their covers.
     */
    private void markTileIfMatchable(int row, int col) {
        if (row < 0 || row >= this.rows || col < 0 || col >= this.columns) return;
        if (this.tiles[row][col] == null || this.tiles[row][col].getType() > 6) return;
        this.matchedTiles.put(this.tileKey(row, col), this.tiles[row][col]);
    }

    /**
     * Handles specials next to cleared cells. Type 16 breaks and empties the cell; a special whose
     * type is no goal type steps up by one in both its sprite type and cellTypes and stays; a
     * special of a goal type is removed through animateTileRemoval and its cell emptied.
     */
    private void resolveDelayedTiles() {
        for (Map.Entry entry : (Set<Map.Entry>) this.specialTiles.entrySet()) {
            Animal tile = (Animal) this.specialTiles.get(entry.getKey());
            int r = tile.getRow();
            int c = tile.getColumn();

            if (tile.getType() == 16) {
                float breakDelay = this.playIceBreak(tile, r, c);
                if (this.game.effectsEnabled) {
                    this.game.iceBreakSound.f();
                    this.game.iceBreakSound.d();
                }
                if (this.maxDelay < breakDelay) {
                    this.maxDelay = breakDelay;
                }
                this.cellTypes[r][c] = 0;
                this.tiles[r][c] = null;
            } else if (this.findGoalIndex(tile) == -1) {
                tile.showHit();
                this.cellTypes[r][c] = this.cellTypes[r][c] + 1;
                tile.setType(tile.getType() + 1);
            } else {
                float delay = this.animateTileRemoval(tile);
                if (this.maxDelay < delay) {
                    this.maxDelay = delay;
                }
                this.cellTypes[r][c] = 0;
                this.tiles[r][c] = null;
            }
        }
        this.specialTiles.clear();
    }

    private void scheduleCellEffect(int row, int col) {
        this.game.postRunnable(new ReleaseAnimTask(this, row, col));
    }

    /**
     * Returns false as soon as any tile reports STATE_FALLING, the state moveTileAlongPath gives a
     * tile when it starts moving. Returns true when none does, including on an empty board.
     */
    private boolean allTilesSettled() {
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.tiles[i][j] == null) continue;
                if (this.tiles[i][j].getState() == Animal.STATE_FALLING) return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds matchedTiles from every run of three or more and flags specials. Crossing runs give
     * SPECIAL_CROSS, a run of five SPECIAL_TYPE, a horizontal four SPECIAL_COLUMN and a vertical
     * four SPECIAL_ROW. resolveMatches fires these through triggerLineClear, clearAllOfType,
     * markColumnOfMatchingType and markRowOfMatchingType.
     */
    private void markAllRuns() {
        // Rebuilt from scratch each call, so tiles matched earlier but no longer in a run are
        // dropped.
        this.matchedTiles.clear();

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                this.collectHorizontalRun(i, j);
                this.collectVerticalRun(i, j);

                if (this.horizontalRun.size() >= 3) {
                    for (int k = 0; k < this.horizontalRun.size(); k++) {
                        Animal run = (Animal) this.horizontalRun.get(k);
                        this.matchedTiles.put(this.tileKey(run.getRow(), run.getColumn()), run);
                    }
                }

                if (this.verticalRun.size() >= 3) {
                    for (int k = 0; k < this.verticalRun.size(); k++) {
                        Animal run = (Animal) this.verticalRun.get(k);
                        this.matchedTiles.put(this.tileKey(run.getRow(), run.getColumn()), run);
                    }
                }

                // Only the first tile of a long run becomes the special tile
                if (this.horizontalRun.size() >= 3
                    && this.verticalRun.size() >= 3) {
                    this.tiles[i][j].setSpecial(Animal.SPECIAL_CROSS);
                } else if (this.horizontalRun.size() >= 5) {
                    // Example: a horizontal five in columns 1 to 5 is seen from each of its cells,
                    // but only at column 1 does the left cell differ in type, so only [i][1] gets
                    // SPECIAL_TYPE.
                    if (j == 0 || (j > 0 && (this.tiles[i][j - 1] == null
                        || (this.tiles[i][j - 1] != null
                            && this.tiles[i][j - 1].getType() != this.tiles[i][j].getType())))) {
                        this.tiles[i][j].setSpecial(Animal.SPECIAL_TYPE);
                    }
                } else if (this.verticalRun.size() >= 5) {
                    if (i == 0 || (i > 0 && (this.tiles[i - 1][j] == null
                        || (this.tiles[i - 1][j] != null
                            && this.tiles[i - 1][j].getType() != this.tiles[i][j].getType())))) {
                        this.tiles[i][j].setSpecial(Animal.SPECIAL_TYPE);
                    }
                } else if (this.horizontalRun.size() >= 4) {
                    if (j == 0 || (j > 0 && (this.tiles[i][j - 1] == null
                        || (this.tiles[i][j - 1] != null
                            && this.tiles[i][j - 1].getType() != this.tiles[i][j].getType())))) {
                        this.tiles[i][j].setSpecial(Animal.SPECIAL_COLUMN);
                    }
                } else if (this.verticalRun.size() >= 4) {
                    if (i == 0 || (i > 0 && (this.tiles[i - 1][j] == null
                        || (this.tiles[i - 1][j] != null
                            && this.tiles[i - 1][j].getType() != this.tiles[i][j].getType())))) {
                        this.tiles[i][j].setSpecial(Animal.SPECIAL_ROW);
                    }
                }
            }
        }
    }

    /**
     * Goal counters of 0 on every goal mean the level is won; with goalCount 0 this returns true
     * at once.
     */
    private boolean allGoalsReached() {
        for (int i = 0; i < this.goalCount; i++) {
            if (this.goalCounters[i].getValue() != 0) return false;
        }
        return true;
    }

    /**
     * Spends one leftover move: a gem is picked at random among countMatchableTiles with
     * findNthTile, and a bonus sprite flies from (14, 20) to its cell, with LevelStartHandler
     * first in its sequence.
     */
    private void playBonusMove() {
        this.state = STATE_INIT;
        this.movesCounter.setValue(this.movesCounter.getValue() - 1);

        Animal target = this.findNthTile(
            org.andengine.e.h.a.a(1, this.countMatchableTiles())
        );

        ToggleButton bonusSprite = this.game.obtainEffectSprite();
        bonusSprite.a_(14.0f, 20.0f);
        bonusSprite.setEnabled(true);
        this.scene.e(3).b(bonusSprite);

        org.andengine.c.a.p bonusPath = new org.andengine.c.a.p(2);
        bonusPath.a(bonusSprite.d_(), bonusSprite.u());
        bonusPath.a(
            this.cellPositions[target.getRow()][target.getColumn()].x
                + (56.0f - bonusSprite.t()) / 2,
            this.cellPositions[target.getRow()][target.getColumn()].y
                + (56.0f - bonusSprite.J()) / 2
        );
        bonusSprite.z();
        bonusSprite.a(
            new org.andengine.c.a.k(
                new LevelStartHandler(this, target, bonusSprite),
                new org.andengine.c.a.q(0.24f, 0.6f, 1.0f),
                new org.andengine.c.a.l(0.3f, bonusPath)
            )
        );
    }

    /**
     * Counts gems of type up to 6, the same set findNthTile walks, so a number from 1 to this
     * count selects an existing gem.
     */
    private int countMatchableTiles() {
        int counter = 0;
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.tiles[i][j] == null) continue;
                if (this.tiles[i][j].getType() > 6) continue;
                counter++;
            }
        }
        return counter;
    }

    private void showWinScreen() {
        this.state = STATE_INIT;
        this.game.winLayer.c(0.4f);
        this.game.winLayer.z();
        this.game.winLayer.a(
            new org.andengine.c.a.q(0.2f, 0.4f, 1.0f)
        );
        this.scene.a(this.game.winScene);
        this.game.winHud.setValue(this.coinCounter.getValue());

        int stars;
        // A win gives at least one star: 3 at or above starThresholds[2], 2 at or above [1],
        // otherwise 1.
        if (this.clearedCount >= this.starThresholds[2]) {
            stars = 3;
        } else if (this.clearedCount >= this.starThresholds[1]) {
            stars = 2;
        } else {
            stars = 1;
        }

        SharedPreferences prefs = this.game.getSharedPreferences("data", Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();

        // Unlocks the next level only when this one is at or past the stored top: winning level 5
        // with toplevel 5 stores 6, replaying level 3 leaves it. The star count per level is only
        // ever raised.
        if (this.game.levelNumber >= prefs.getInt("toplevel", 1)) {
            editor.putInt("toplevel", this.game.levelNumber + 1);
        }
        if (stars > prefs.getInt("starnum" + this.game.levelNumber, 0)) {
            editor.putInt("starnum" + this.game.levelNumber, stars);
        }

        // Coins are saved on both win and lose, so boosters bought during the level stay paid for.
        editor.putInt("coin", this.coinCounter.getValue());
        editor.commit();
        this.showStarAnimation(stars, 1);
        if (stars >= 2) {
            this.showStarAnimation(stars, 2);
        }
        if (stars >= 3) {
            this.showStarAnimation(stars, 3);
        }
        if (MainActivity.musicOn && MainActivity.backgroundMusic != null) {
            MainActivity.backgroundMusic.e();
        }
    }

    /**
     * Saves coins and calls postPauseMessage; state STATE_INIT keeps update idle behind the lose
     * scene.
     */
    private void showLoseScreen() {
        this.state = STATE_INIT;
        this.game.loseLayer.c(0.4f);
        this.game.loseLayer.z();
        this.game.loseLayer.a(
            new org.andengine.c.a.q(0.2f, 0.4f, 1.0f)
        );
        this.scene.a(this.game.loseScene);
        this.game.loseHud.setValue(this.coinCounter.getValue());

        SharedPreferences prefs = this.game.getSharedPreferences("data", Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("coin", this.coinCounter.getValue());
        editor.commit();

        if (this.game.effectsEnabled) {
            this.game.loseSound.d();
        }
        if (MainActivity.musicOn && MainActivity.backgroundMusic != null) {
            MainActivity.backgroundMusic.e();
        }
        this.game.postPauseMessage();
    }

    /**
     * Collects every uncovered gem with its cellTypes value into the parallel lists, then deals
     * them back to the same set of cells, each removed once. The second loop sees the same cells
     * because every candidate is a gem, so the lists run out exactly at the last cell. Each tile
     * is set to its new cell, and the ScoreUpdateListener timer is set to 1.0, the length of the
     * moves.
     */
    private void shuffleBoard() {
        this.state = STATE_INIT;
        this.shuffleTiles.clear();
        this.shuffleValues.clear();

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.tiles[i][j] == null || this.tiles[i][j].getType() > 6) continue;
                if (this.obstacles[i][j] != null) continue;
                this.shuffleTiles.add(this.tiles[i][j]);
                this.shuffleValues.add(this.cellTypes[i][j]);
            }
        }

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                if (this.tiles[i][j] == null || this.tiles[i][j].getType() > 6) continue;
                if (this.obstacles[i][j] != null) continue;
                // The same index is removed from both lists, keeping each tile paired with its own
                // type.
                int idx = org.andengine.e.h.a.a(0, this.shuffleTiles.size() - 1);
                this.tiles[i][j] = (Animal) this.shuffleTiles.remove(idx);
                this.cellTypes[i][j] = (Integer) this.shuffleValues.remove(idx);
                this.tiles[i][j].setCell(i, j);
                this.tiles[i][j].z();
                this.tiles[i][j].a(
                    new org.andengine.c.a.j(
                        1.0f,
                        this.tiles[i][j].d_(), this.cellPositions[i][j].x,
                        this.tiles[i][j].u(), this.cellPositions[i][j].y
                    )
                );
            }
        }

        this.scene.a(new org.andengine.b.b.b.b(1.0f, new ScoreUpdateListener(this)));
        if (this.game.effectsEnabled) {
            this.game.shuffleSound.d();
        }
    }

    /**
     * Allocates all grids at the 8×8 maximum, the checkerboard backdrops on e(1), four goal slots,
     * the dim overlay and the three panels, then calls resetLevel; the constructor's HUD must
     * already exist.
     */
    public void initBoard() {
        this.tileBackdrops = new org.andengine.c.e.e[8][8];
        this.cellPositions = new Point[8][8];
        this.tileCodes = new int[8][8];
        this.cellTypes = new int[8][8];
        this.tiles = new Animal[8][8];
        this.obstacles = new ToggleButton[8][8];
        this.gemTypes = new int[6];

        for (int i = 0; i < this.cellPositions.length; i++) {
            for (int j = 0; j < this.cellPositions[i].length; j++) {
                this.cellPositions[i][j] = new Point();
            }
        }

        // Checkerboard backdrop
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (i % 2 == 0) {
                    this.tileBackdrops[i][j] = new org.andengine.c.e.e(
                        0.0f, 0.0f,
                        this.game.backTextures[j % 2 == 0 ? 0 : 1],
                        this.game.getVertexBufferObjectManager()
                    );
                } else {
                    this.tileBackdrops[i][j] = new org.andengine.c.e.e(
                        0.0f, 0.0f,
                        this.game.backTextures[j % 2 == 0 ? 1 : 0],
                        this.game.getVertexBufferObjectManager()
                    );
                }
                this.tileBackdrops[i][j].b(false);
                this.scene.e(1).b(this.tileBackdrops[i][j]);
            }
        }

        this.goalTiles = new Animal[4];
        this.goalCounters = new ScoreDisplay[4];
        this.goalChecks = new org.andengine.c.e.e[4];
        this.goalIconSprites = new Animal[4];
        this.goalLabels = new ScoreDisplay[4];

        this.goalPanel = new org.andengine.c.e.e(
            0.0f, -130.0f,
            this.game.tipTexture.j(),
            this.game.getVertexBufferObjectManager()
        );

        for (int i = 0; i < 4; i++) {
            this.goalTiles[i] = this.game.obtainCellSprite(1);
            this.goalTiles[i].setAlive(true);
            this.scene.e(3).b(this.goalTiles[i]);
            this.goalTiles[i].c(0.6f);
            this.goalTiles[i].b(false);

            this.goalCounters[i] = new ScoreDisplay(
                3, 39.0f, 16.0f, true,
                this.game.fontTextures[1], this.scene, this.game
            );
            this.goalCounters[i].attachToLayer(3);
            this.goalCounters[i].setVisible(false);

            this.goalChecks[i] = new org.andengine.c.e.e(
                0.0f, 0.0f,
                this.game.targetOkTexture.j(),
                this.game.getVertexBufferObjectManager()
            );
            this.scene.e(3).b(this.goalChecks[i]);
            this.goalChecks[i].b(false);

            this.goalIconSprites[i] = this.game.obtainCellSprite(1);
            this.goalIconSprites[i].setAlive(true);
            this.goalPanel.b(this.goalIconSprites[i]);
            this.goalIconSprites[i].c(0.8f);
            this.goalIconSprites[i].b(false);

            this.goalLabels[i] = new ScoreDisplay(
                3, 54.0f, 22.0f, true,
                this.game.fontTextures[2], this.scene, this.game
            );
            this.goalLabels[i].attachTo(this.goalPanel);
            this.goalLabels[i].setVisible(false);
        }

        this.dimOverlay = new org.andengine.c.b.a_2(
            0.0f, 0.0f,
            ButtonsRescue.screenWidth, ButtonsRescue.screenHeight,
            this.game.getVertexBufferObjectManager()
        );
        this.dimOverlay.a(0.0f, 0.0f, 0.0f);
        // GL_SRC_ALPHA with GL_ONE_MINUS_SRC_ALPHA is standard alpha blending, so the black
        // overlay darkens the board in proportion to its alpha.
        this.dimOverlay.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.scene.e(3).b(this.dimOverlay);
        this.dimOverlay.e(0.0f);

        org.andengine.c.e.e goalLabel = new org.andengine.c.e.e(
            0.0f, 0.0f,
            this.game.goalTexture.j(),
            this.game.getVertexBufferObjectManager()
        );
        this.goalPanel.b(goalLabel);
        goalLabel.a_((this.goalPanel.t() - goalLabel.t()) / 2, 8.0f);
        this.scene.e(3).b(this.goalPanel);

        this.goalCompletePanel = new org.andengine.c.e.e(
            0.0f, -130.0f,
            this.game.tipTexture.j(),
            this.game.getVertexBufferObjectManager()
        );
        org.andengine.c.e.e goalCompleteIcon = new org.andengine.c.e.e(
            0.0f, 0.0f,
            this.game.goalCompleteTexture.j(),
            this.game.getVertexBufferObjectManager()
        );
        this.goalCompletePanel.b(goalCompleteIcon);
        goalCompleteIcon.a_(
            (this.goalCompletePanel.t() - goalCompleteIcon.t()) / 2,
            (this.goalCompletePanel.J() - goalCompleteIcon.J()) / 2
        );
        this.scene.e(3).b(this.goalCompletePanel);

        this.starThresholds = new int[3];
        this.noMovesPanel = new org.andengine.c.e.e(
            0.0f, 0.0f,
            this.game.noMoveTexture,
            this.game.getVertexBufferObjectManager()
        );
        this.noMovesPanel.a_(
            (ButtonsRescue.screenWidth - this.noMovesPanel.t()) / 2,
            120.0f + (464.0f - this.noMovesPanel.J()) / 2
        );
        this.scene.e(3).b(this.noMovesPanel);

        this.notEnoughPanel = new org.andengine.c.e.e(
            0.0f, -130.0f,
            this.game.tipTexture.j(),
            this.game.getVertexBufferObjectManager()
        );
        org.andengine.c.e.e notEnoughIcon = new org.andengine.c.e.e(
            0.0f, 0.0f,
            this.game.notEnoughTexture.j(),
            this.game.getVertexBufferObjectManager()
        );
        this.notEnoughPanel.b(notEnoughIcon);
        notEnoughIcon.a_(
            (this.notEnoughPanel.t() - notEnoughIcon.t()) / 2,
            (this.notEnoughPanel.J() - notEnoughIcon.J()) / 2
        );
        this.scene.e(3).b(this.notEnoughPanel);
        this.resetLevel();
    }

    /**
     * Called every frame with the elapsed time. The first call posts the UI action and sets state
     * 1 so the intro plays whatever state was set before. While paused nothing is dispatched;
     * timers in the refill and loop states stop with it.
     */
    public void update(float delta) {
        if (!this.started) {
            this.started = true;
            this.game.postUiAction();
            this.state = 1;
        }

        if (!this.paused) {
            switch (this.state) {
                case 1:
                    this.playLevelIntro();
                    break;
                case 2:
                    this.checkForMovesOrWait();
                    break;
                case 4:
                    this.shuffleBoard();
                    break;
                case STATE_SWAP:
                    this.respawnSelected();
                    break;
                case 6:
                    this.completeSwap();
                    break;
                case STATE_SWAP_BACK:
                    this.swapBack();
                    break;
                case 8:
                    this.updateRefill(delta);
                    break;
                case 9:
                    this.updateGameLoop(delta);
                    break;
                case STATE_WIN:
                    this.showWinScreen();
                    break;
                case 11:
                    this.showLoseScreen();
                    break;
                case STATE_BONUS:
                    this.playBonusMove();
            }
        }
    }

    /**
     * Once the finger moves more than 10 px from the touch start, the longer axis picks the
     * neighbour; a tie counts as vertical. The neighbour must hold a tile (cellTypes above 0),
     * carry no obstacle and be an ordinary gem. STATE_SWAP then starts the swap.
     */
    public void onTouchMove(float touchX, float touchY) {
        if (this.selectedTile == null
            || !this.selectedTile.a(this.touchStartX, this.touchStartY)) {
            return;
        }

        // The cast drops fractions: a move of 10.9 px counts as 10 and does not yet start a swap.
        // Example: a drag 30 px right and 12 px down gives deltaX 30 over deltaY 12, so the right
        // neighbour is tried.
        int deltaX = (int) Math.abs(touchX - this.touchStartX);
        int deltaY = (int) Math.abs(touchY - this.touchStartY);
        if (deltaX <= 10 && deltaY <= 10) return;

        int r = this.selectedTile.getRow();
        int c = this.selectedTile.getColumn();

        if (deltaX > deltaY) {
            if (touchX < this.touchStartX) {
                if (c > 0 && this.cellTypes[r][c - 1] > 0
                    && this.obstacles[r][c - 1] == null) {
                    this.swapTile = this.tiles[r][c - 1];
                    if (this.swapTile.getType() <= 6) {
                        this.selectionMarker.b(false);
                        this.state = STATE_SWAP;
                    }
                }
            } else {
                if (c < this.columns - 1 && this.cellTypes[r][c + 1] > 0
                    && this.obstacles[r][c + 1] == null) {
                    this.swapTile = this.tiles[r][c + 1];
                    if (this.swapTile.getType() <= 6) {
                        this.selectionMarker.b(false);
                        this.state = STATE_SWAP;
                    }
                }
            }
        } else {
            if (touchY < this.touchStartY) {
                if (r > 0 && this.cellTypes[r - 1][c] > 0
                    && this.obstacles[r - 1][c] == null) {
                    this.swapTile = this.tiles[r - 1][c];
                    if (this.swapTile.getType() <= 6) {
                        this.selectionMarker.b(false);
                        this.state = STATE_SWAP;
                    }
                }
            } else {
                if (r < this.rows - 1 && this.cellTypes[r + 1][c] > 0
                    && this.obstacles[r + 1][c] == null) {
                    this.swapTile = this.tiles[r + 1][c];
                    if (this.swapTile.getType() <= 6) {
                        this.selectionMarker.b(false);
                        this.state = STATE_SWAP;
                    }
                }
            }
        }
    }

    /**
     * Empty cells and specials ignore the touch. An armed booster takes the touch even on a
     * covered tile, while plain selection refuses covered tiles. A second tap next to the
     * selection starts the swap (STATE_SWAP); any other tap moves the selection.
     */
    public void onTileTouched(int row, int col) {
        if (this.tiles[row][col] == null || this.tiles[row][col].getType() > 6) return;

        if (this.activeBooster != null) {
            this.activateBooster(this.tiles[row][col]);
        } else {
            if (this.obstacles[row][col] != null) return;

            if (this.selectedTile == null) {
                this.selectedTile = this.tiles[row][col];
                this.selectionMarker.b(true);
                this.selectionMarker.c(1.0f);
                this.selectionMarker.a_(
                    this.selectedTile.d_()
                        + (this.selectedTile.t() - this.selectionMarker.t()) / 2,
                    this.selectedTile.u()
                        + (this.selectedTile.J() - this.selectionMarker.J()) / 2
                );
                this.selectedTile.startSelectEffect();
            } else {
                this.swapTile = this.tiles[row][col];
                int r1 = this.selectedTile.getRow();
                int c1 = this.selectedTile.getColumn();
                int r2 = this.swapTile.getRow();
                int c2 = this.swapTile.getColumn();
                this.selectionMarker.b(false);

                // Adjacent means the same row with columns one apart, or the same column with rows
                // one apart; a diagonal tap or a tap on the selected tile itself moves the
                // selection instead.
                if (r1 == r2 && (c1 == c2 + 1 || c1 == c2 - 1)) {
                    this.state = STATE_SWAP;
                } else if (c1 == c2 && (r1 == r2 + 1 || r1 == r2 - 1)) {
                    this.state = STATE_SWAP;
                } else {
                    this.selectedTile.g(this.selectedTile.getType() - 1);
                    this.selectedTile = this.tiles[row][col];
                    this.selectionMarker.b(true);
                    this.selectionMarker.c(1.0f);
                    this.selectionMarker.a_(
                        this.selectedTile.d_()
                            + (this.selectedTile.t() - this.selectionMarker.t()) / 2,
                        this.selectedTile.u()
                            + (this.selectedTile.J() - this.selectionMarker.J()) / 2
                    );
                    this.swapTile = null;
                    this.selectedTile.startSelectEffect();
                }
            }
        }
    }

    /**
     * Clears paused so update dispatches again, after the scene call and the music call when music
     * is on.
     */
    public void onGameResume() {
        this.scene.d();
        if (MainActivity.musicOn && MainActivity.backgroundMusic != null) {
            MainActivity.backgroundMusic.d();
        }
        this.paused = false;
        this.game.postResumeMessage();
    }

    /**
     * Takes every tile and cover off the grid and empties the mud marks before resetLevel rebuilds
     * the level, then sets state 1 so update plays the intro again.
     */
    public void restartLevel() {
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                this.tileBackdrops[i][j].b(false);
                if (this.tiles[i][j] != null) {
                    this.tiles[i][j].y();
                    this.tiles[i][j].setAlive(false);
                    this.tiles[i][j] = null;
                }
                if (this.obstacles[i][j] != null) {
                    this.obstacles[i][j].y();
                    this.obstacles[i][j].setEnabled(false);
                    this.obstacles[i][j] = null;
                }
            }
        }
        this.clearMudMarks();
        this.resetLevel();
        this.scene.d();
        this.state = 1;
        if (MainActivity.musicOn && MainActivity.backgroundMusic != null &&
            !MainActivity.backgroundMusic.i()) {
            MainActivity.backgroundMusic.d();
        }
    }
}
