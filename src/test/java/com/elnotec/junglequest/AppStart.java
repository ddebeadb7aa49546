package com.elnotec.junglequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here: `mvn -q test -Dtest=AppStart` launches MainActivity, as a phone
 * would, and prints what the menu holds; with -Dlevel=N it opens ButtonsRescue at level N, runs it
 * until the board takes input and prints what the level holds. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		String level = System.getProperty("level");
		if (level == null) {
			MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
			org.andengine.c.c.e scene = menu.au.getScene();
			System.out.println("Menu " + MainActivity.screenWidth + "x" + MainActivity.screenHeight
					+ ", music " + (MainActivity.backgroundMusic.i() ? "playing" : "off")
					+ ", sound " + (MainActivity.effectOn ? "on" : "off") + ":");
			for (int i = 0; i < scene.getChildCount(); i++) {
				org.andengine.c.e.e item = (org.andengine.c.e.e) scene.e(i);
				System.out.println("  " + item.O().getSource() + " at " + item.d_() + "," + item.u()
						+ (item instanceof org.andengine.c.c.d && i > 0 ? " (button)" : ""));
			}
			System.out.println("Level list: " + menu.levelAdapter.getCount() + " levels, open up to " + menu.topLevel);
		} else {
			ButtonsRescue game = GameTestSupport.playLevel(Integer.parseInt(level));
			GameBoard board = game.gameLogic;
			System.out.println("Level " + game.levelNumber + ": " + board.rows + " rows, " + board.columns
					+ " columns, " + GameTestSupport.moves(board)
					+ " moves, goals (type count) " + game.getLevelGoals() + ", board state " + board.state
					+ (board.state == 3 ? " (takes input)" : ""));
			for (int r = 0; r < board.rows; r++) {
				StringBuilder row = new StringBuilder("  ");
				for (int c = 0; c < board.columns; c++) {
					int type = GameTestSupport.cell(board, r, c);
					row.append(type < 0 ? " ." : type == 16 ? " I" : " " + type);
				}
				System.out.println(row);
			}
		}
	}
}
