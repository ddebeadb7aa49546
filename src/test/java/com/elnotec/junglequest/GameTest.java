/*
 * Each case starts ButtonsRescue through Robolectric, waits for state 3 and drives it by taps,
 * drags, keys and clock steps, then checks board state, counters, child scenes, saved preferences
 * and views. ONE_MOVE fixes a single known swap so outcomes do not rest on the random layout.
 */
package com.elnotec.junglequest;

import static com.elnotec.junglequest.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.game.common.ScoreDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game screen's jobs, each played through ButtonsRescue as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** Level 1 with one valid swap: (2,3) down onto (3,3) lines up three 4s in row 3. */
	static final String[] ONE_MOVE = {"1234123", "3412341", "1234123", "3412441", "1234123", "3412341", "1234123"};

	@Before
	public void setUp() {
		clearData();
		org.andengine.e.h.a.RANDOM.setSeed(7);
		// backgroundMusic is static, so it is cleared here to keep one case's music object out of
		// the next.
		MainActivity.backgroundMusic = null;
	}

	@Test
	public void levelLoadsFromItsFileAndTakesInput() {
		ButtonsRescue game = playLevel(2);
		GameBoard board = game.gameLogic;
		assertEquals(3, board.state);
		assertEquals(8, board.rows);
		assertEquals(8, board.columns);
		assertEquals(25, moves(board));
		assertEquals(3, board.goalCount);
		assertEquals(2, GameTestSupport.<ScoreDisplay>field(board, "levelLabel").getValue());
		// 4000 is the coin count shown when no coins were saved, since setUp clears the data.
		assertEquals(4000, board.coinCounter.getValue());
		assertEquals(-1, cell(board, 7, 0));
		assertEquals(16, cell(board, 3, 3));
		assertEquals(16, cell(board, 4, 3));
		org.andengine.c.a_2[][] obstacles = field(board, "obstacles");
		assertTrue(obstacles[1][2] != null && obstacles[4][4] != null && obstacles[0][0] == null);
		assertEquals(4, GameTestSupport.<java.util.Map<?, ?>>field(board, "mudMarks").size());
		assertEquals(View.GONE, game.findViewById(R.id.loadingImage).getVisibility());
	}

	@Test
	public void swapByTapsClearsTheRunAndSpendsAMove() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		setBoard(board, ONE_MOVE);
		tapCell(game, 2, 3);
		tapCell(game, 3, 3);
		// At state 8 the cleared run still reads 0 and the move is already counted; refill comes
		// only after this.
		runUntil(() -> board.state == 8, 1);
		assertEquals(0, cell(board, 3, 3));
		assertEquals(0, cell(board, 3, 5));
		assertEquals(19, moves(board));
		runUntil(() -> board.state == 3, 10);
		for (int r = 0; r < 7; r++)
			for (int c = 1; c < 6; c++)
				assertTrue("refilled " + r + "," + c, cell(board, r, c) > 0);
	}

	@Test
	public void swapByDragWorksAndAWrongSwapGoesBack() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		setBoard(board, ONE_MOVE);
		tapCell(game, 1, 1);
		tapCell(game, 1, 2);
		// Swapping the 4 at (1,1) with the 1 at (1,2) makes no run, so both gems go back, no move
		// is spent and the selection clears.
		runUntil(() -> board.state == 3, 2);
		assertEquals(4, cell(board, 1, 1));
		assertEquals(1, cell(board, 1, 2));
		assertEquals(20, moves(board));
		assertNull(board.selectedTile);

		// Cells are 58 scene units wide, so adding 29 aims at the middle of (2,3); the 40-unit
		// drag down makes ONE_MOVE's swap without a second tap.
		float x = board.originX + 3 * 58 + 29, y = board.originY + 2 * 58 + 29;
		touch(game, android.view.MotionEvent.ACTION_DOWN, x, y);
		touch(game, android.view.MotionEvent.ACTION_MOVE, x, y + 40);
		runUntil(() -> board.state == 8, 1);
		assertEquals(19, moves(board));
		assertEquals(0, cell(board, 3, 4));
	}

	@Test
	public void noMoveShowsThePanelThenShuffles() {
		ButtonsRescue game = startLevel(1).get();
		GameBoard board = game.gameLogic;
		run(1);
		setBoard(board, noMoveRows(7));
		// With no swap left the panel appears while state reads -1, then state 9 hides it and the
		// board is reshuffled until state 3 returns.
		runUntil(() -> board.noMovesPanel.c_(), 5);
		assertEquals(-1, board.state);
		runUntil(() -> board.state == 9, 3);
		assertFalse(board.noMovesPanel.c_());
		runUntil(() -> board.state == 3, 10);
		int[] counts = new int[7];
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				if (cell(board, r, c) > 0)
					counts[cell(board, r, c)]++;
		// 45 cells hold types 1 to 4 after the shuffle, the four types noMoveRows laid.
		assertEquals(45, counts[1] + counts[2] + counts[3] + counts[4]);
		assertEquals(3, board.state);
	}

	@Test
	public void winSavesProgressShowsStarsAndNextOpensTheNextLevel() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		setBoard(board, "1234123", "3412341", "1234123", "3411341", "1234123", "3412341", "1234123");
		ScoreDisplay[] goals = field(board, "goalCounters");
		// With 3 1s left to collect and 2 moves, the swap of (2,4) and (3,4) clears three 1s in
		// row 3 and so meets the goal with a move to spare.
		goals[0].setValue(3);
		GameTestSupport.<ScoreDisplay>field(board, "movesCounter").setValue(2);
		tapCell(game, 2, 4);
		tapCell(game, 3, 4);
		runUntil(() -> board.scene.b(), 30);
		assertSame(game.winScene, board.scene.getChildScene());
		SharedPreferences data = game.getSharedPreferences("data", 0);
		assertEquals(2, data.getInt("toplevel", 1));
		assertTrue(data.getInt("starnum1", 0) >= 1);
		// The saved coins equal the shown count, which must exceed the starting 4000, so a win
		// pays coins.
		assertEquals(board.coinCounter.getValue(), data.getInt("coin", -1));
		assertTrue(board.coinCounter.getValue() > 4000);
		run(3);
		assertTrue(game.firstStarSprite.c_() && game.nextButtonSprite.c_());
		// Next reuses the same activity and board object, loading level 2 into it.
		tap(game, game.nextButtonSprite);
		runUntil(() -> board.state == 3, 10);
		assertEquals(2, game.levelNumber);
		assertEquals(8, board.rows);
		assertFalse(board.scene.b());
	}

	@Test
	public void loseSavesCoinsAndRestartReplays() {
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		setBoard(board, ONE_MOVE);
		// With one move left, ONE_MOVE's swap spends it without meeting the goal, so the lose
		// scene follows and the 3500 coins are saved as they stand.
		GameTestSupport.<ScoreDisplay>field(board, "movesCounter").setValue(1);
		board.coinCounter.setValue(3500);
		tapCell(game, 2, 3);
		tapCell(game, 3, 3);
		runUntil(() -> board.scene.b(), 10);
		assertSame(game.loseScene, board.scene.getChildScene());
		assertEquals(3500, game.getSharedPreferences("data", 0).getInt("coin", -1));
		// Restart stays in the same activity, with moves back to 20 and the coins kept at 3500.
		tap(game, find(game.loseLayer, RestartButton.class));
		runUntil(() -> board.state == 3, 10);
		assertFalse(board.scene.b());
		assertEquals(20, moves(board));
		assertEquals(3500, board.coinCounter.getValue());
		assertFalse(game.isFinishing());

		setBoard(board, ONE_MOVE);
		GameTestSupport.<ScoreDisplay>field(board, "movesCounter").setValue(1);
		tapCell(game, 2, 3);
		tapCell(game, 3, 3);
		runUntil(() -> board.scene.b(), 10);
		// From the lose layer the menu button finishes the activity instead.
		tap(game, find(game.loseLayer, MenuItemButton.class));
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseShowsBannerAndStopsMusicResumeHidesThemAndMenuLeaves() {
		MainActivity.backgroundMusic = new org.andengine.a.c.a_2("music");
		MainActivity.musicOn = true;
		ButtonsRescue game = playLevel(1);
		GameBoard board = game.gameLogic;
		View banner = game.findViewById(R.id.banner);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(MainActivity.backgroundMusic.i());

		// The pause button sends a back key, so this tap behaves like the key press tested below.
		tap(game, find(board.scene, PauseButton.class));
		run(0.1f);
		assertSame(game.pauseScene, board.scene.getChildScene());
		assertTrue(board.paused);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(MainActivity.backgroundMusic.i());
		// Touches on the board are ignored while paused, so no tile gets selected.
		tapCell(game, 3, 3);
		assertNull(board.selectedTile);

		tap(game, find(game.pauseScene, ResumeButton.class));
		run(0.1f);
		assertFalse(board.scene.b());
		assertFalse(board.paused);
		// Resume reverses each pause effect: banner gone, paused false, music playing again.
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(MainActivity.backgroundMusic.i());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(game.pauseScene, board.scene.getChildScene());
		tap(game, find(game.pauseScene, MenuItemButton.class));
		assertTrue(game.isFinishing());
	}
}
