/*
 * Each case lays gems with setBoard, swaps by two taps as a player would, then reads cellTypes,
 * tiles and counters by reflection, with 0 read as a cleared cell. settle waits for state 3, where
 * the board takes input, before the next layout is laid.
 */
package com.elnotec.junglequest;

import static com.elnotec.junglequest.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.game.common.ScoreDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The board's rules: runs and specials, refill and cascade, obstacles, ice and mud, boosters,
 * goals and stars. Boards are laid out on level 1 (7 x 7, goal: ten 1s) and level 2 (8 x 8, goals
 * 2, 3 and mud) from a base on which no swap makes a run.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

	@Before
	public void setUp() {
		clearData();
		// A fixed seed makes refills the same on every run, so counts after a cascade repeat.
		org.andengine.e.h.a.RANDOM.setSeed(11);
	}

	/** Swaps two cells by taps and runs until the swap is resolved. */
	static void swap(ButtonsRescue game, int r1, int c1, int r2, int c2) {
		tapCell(game, r1, c1);
		tapCell(game, r2, c2);
		runUntil(() -> game.gameLogic.state == 8, 1);
		assertEquals(8, game.gameLogic.state);
	}

	static void settle(ButtonsRescue game) {
		runUntil(() -> game.gameLogic.state == 3, 10);
	}

	static int count(GameBoard board, int type) {
		int n = 0;
		for (int r = 0; r < board.rows; r++)
			for (int c = 0; c < board.columns; c++)
				if (cell(board, r, c) == type)
					n++;
		return n;
	}

	@Test
	public void runsOfFourHitALineOfGoalGemsFiveClearATypeCrossingRunsClearBothLines() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		GameTestSupport.<ScoreDisplay[]>field(board, "goalCounters")[0].setValue(99);
		setBoard(board, "1234123", "3412341", "1234123", "3441311", "1234123", "3412341", "1234123");
		// Row 3 becomes 3,4,4,1,1,1,1, four 1s at columns 3 to 6, and the 1s at both ends of
		// column 4 each take one hit.
		swap(game, 2, 4, 3, 4);
		assertEquals(0, cell(board, 3, 6));
		assertEquals(1, tile(board, 0, 4).getHitCount());
		assertEquals(1, tile(board, 6, 4).getHitCount());
		settle(game);

		setBoard(board, "1234123", "3412341", "1234123", "3411341", "1234123", "3412141", "1234223");
		// Column 4 now holds 1s from row 2 to row 5, a vertical four, and the 1s at (3,2) and
		// (3,6) take the hit.
		swap(game, 3, 3, 3, 4);
		assertEquals(0, cell(board, 5, 4));
		assertEquals(1, tile(board, 3, 2).getHitCount());
		assertEquals(1, tile(board, 3, 6).getHitCount());
		settle(game);

		setBoard(board, "1234123", "3412341", "1234123", "3411311", "1234123", "3412341", "1234123");
		// Row 3 becomes 3,4,1,1,1,1,1, five 1s, so every 1 on the board goes.
		swap(game, 2, 4, 3, 4);
		assertEquals(0, count(board, 1));
		settle(game);

		setBoard(board, "1234123", "3412341", "1234123", "3411341", "1234123", "3412141", "1234223");
		// Three 1s across row 3 and three down column 4 cross at (3,4), so the whole of row 3 and
		// column 4 clears.
		swap(game, 2, 4, 3, 4);
		for (int i = 0; i < 7; i++) {
			assertEquals(0, cell(board, 3, i));
			assertEquals(0, cell(board, i, 4));
		}
	}

	@Test
	public void clearedCellsRefillAndFallingGemsCascadeWithoutSpendingAMove() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		setBoard(board, "1234123", "3412341", "1234123", "3412441", "1234123", "3412141", "1234223");
		// Three 4s form at (3,3) to (3,5); however far the refill cascades, moves show 19, one
		// below level 1's 20.
		swap(game, 2, 3, 3, 3);
		settle(game);
		assertTrue((Integer) field(board, "clearedCount") >= 6);
		assertEquals(19, moves(board));
		assertEquals(0, count(board, 0));
	}

	@Test
	public void aBubbleAbsorbsAClearAndKeepsItsGem() {
		ButtonsRescue game = playLevel(2);
		GameBoard board = game.gameLogic;
		String[] rows = noMoveRows(8);
		rows[1] = "34423412";
		setBoard(board, rows);
		// The 4s at (1,1) to (1,3) clear, but the bubble at (1,2) is spent while its 4 stays; the
		// bubble at (1,5) is untouched.
		swap(game, 0, 3, 1, 3);
		org.andengine.c.a_2[][] obstacles = field(board, "obstacles");
		assertNull(obstacles[1][2]);
		assertEquals(4, cell(board, 1, 2));
		assertEquals(0, cell(board, 1, 1));
		assertEquals(0, cell(board, 1, 3));
		assertNotNull(obstacles[1][5]);
	}

	@Test
	public void iceBreaksBesideAClearAndMudFliesToTheLastGoal() {
		ButtonsRescue game = playLevel(2);
		GameBoard board = game.gameLogic;
		String[] rows = noMoveRows(8);
		rows[2] = "21312234";
		setBoard(board, rows);
		// 1s line up at (2,1) to (2,3); the ice at (3,3), under the cleared (2,3), breaks to 0,
		// while the ice at (3,4) stays 16.
		swap(game, 2, 2, 3, 2);
		assertEquals(0, cell(board, 3, 3));
		assertEquals(16, cell(board, 3, 4));
		ScoreDisplay[] goals = field(board, "goalCounters");
		run(1.5f);
		assertEquals(3, goals[2].getValue());
	}

	@Test
	public void aSwapDownBesideASpecialCountsAsAMove() {
		ButtonsRescue game = playLevel(2);
		GameBoard board = game.gameLogic;
		String[] rows = noMoveRows(8);
		rows[6] = "13341234";
		// Here the 3 at (5,0) can drop onto (6,0) for three 3s in row 6, beside the hole at (7,0).
		setBoard(board, rows);
		// With state forced to 2, reaching 3 in 0.1 s with the no-moves panel hidden shows that
		// swap was counted.
		board.state = 2;
		run(0.1f);
		assertEquals(3, board.state);
		assertFalse(board.noMovesPanel.c_());
	}

	static TileButton booster(GameBoard board, int kind) {
		// Boosters share one parent, reached through the first TileButton found; the child whose
		// index equals kind is returned.
		org.andengine.c.a_2 panel = find(board.scene, TileButton.class).getParent();
		for (int i = 0; i < panel.getChildCount(); i++)
			if (panel.e(i) instanceof TileButton && ((TileButton) panel.e(i)).getIndex() == kind)
				return (TileButton) panel.e(i);
		throw new AssertionError("no booster " + kind);
	}

	@Test
	public void aBoosterTooDearShowsNotEnoughAndArmsNothing() {
		context().getSharedPreferences("data", 0).edit().putInt("coin", 100).commit();
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		// Booster 0 costs 200 against 100 saved coins: nothing is armed and the notEnough panel
		// shows; settling then hides it with the coins untouched.
		tap(game, booster(board, 0));
		assertNull(board.activeBooster);
		assertTrue(board.notEnoughPanel.c_());
		settle(game);
		assertEquals(3, board.state);
		assertFalse(board.notEnoughPanel.c_());
		assertEquals(100, board.coinCounter.getValue());
	}

	@Test
	public void eachBoosterKindFiresOnTheNextTappedTileAndTakesItsPrice() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		int[] prices = {200, 500, 1000, 1500, 2000};
		int coins = 4000 + 4000;
		board.coinCounter.setValue(coins);
		for (int kind = 0; kind < 5; kind++) {
			setBoard(board, noMoveRows(7));
			TileButton button = booster(board, kind);
			assertEquals(prices[kind], button.getValue());
			tap(game, button);
			assertSame(button, board.activeBooster);
			int type = cell(board, 3, 3);
			tapCell(game, 3, 3);
			assertNull(board.activeBooster);
			coins -= prices[kind];
			assertEquals(coins, board.coinCounter.getValue());
			boolean[][] cleared = new boolean[7][7];
			for (int i = 0; i < 7; i++) {
				// Expected clears: kind 0 only (3,3), kind 1 its row, kind 2 the 3x3 block around
				// it, kind 3 its row and column, kind 4 every cell of the tapped type in the base
				// layout.
				cleared[3][i] |= kind == 1 || kind == 3;
				cleared[i][3] |= kind == 3;
			}
			cleared[3][3] = true;
			for (int r = 2; r <= 4; r++)
				for (int c = 2; c <= 4; c++)
					cleared[r][c] |= kind == 2;
			for (int r = 0; r < 7; r++)
				for (int c = 0; c < 7; c++)
					if (cell(board, r, c) >= 0)
						assertEquals("kind " + kind + " at " + r + "," + c,
								cleared[r][c] || kind == 4 && noMoveRows(7)[r].charAt(c) - '0' == type,
								cell(board, r, c) == 0);
			settle(game);
		}
	}

	@Test
	public void starsFollowTheClearedCountAndOnlyTheBestIsKept() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		// Brackets and commas are stripped from the Arrays.toString text so the thresholds compare
		// as a space-separated list.
		assertEquals("10 14 20", java.util.Arrays.toString((int[]) field(board, "starThresholds")).replaceAll("[\\[\\],]", ""));
		SharedPreferences data = game.getSharedPreferences("data", 0);
		// 14 cleared earns 2 stars; 9, under the first threshold of 10, must not lower the saved
		// 2; 20 raises it to 3.
		int[][] clearedAndStars = {{14, 2}, {9, 2}, {20, 3}};
		for (int[] round : clearedAndStars) {
			setClearedCount(board, round[0]);
			board.state = 10;
			run(0.1f);
			assertEquals(round[1], data.getInt("starnum1", 0));
			assertEquals(2, data.getInt("toplevel", 1));
		}
	}

	static void setClearedCount(GameBoard board, int value) {
		try {
			java.lang.reflect.Field field = GameBoard.class.getDeclaredField("clearedCount");
			field.setAccessible(true);
			field.setInt(board, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aGoalCounterStopsAtZeroWhenAGemWithHitsOvershootsIt() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		ScoreDisplay[] goals = field(board, "goalCounters");
		org.andengine.c.a_2[] checks = field(board, "goalChecks");
		// Taking 3 leaves 6 with the check hidden; asking for 8, more than remain, stops the
		// counter at 0 and shows the check.
		board.onGoalCollected(0, 3);
		assertEquals(6, goals[0].getValue());
		assertFalse(checks[0].c_());
		board.onGoalCollected(0, 8);
		assertEquals(0, goals[0].getValue());
		assertTrue(checks[0].c_());
	}
}
