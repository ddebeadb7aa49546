package com.elnotec.junglequest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the screens as a player would: taps and drags on the engine's surface, in the game's
 * 480-wide scene coordinates, and the engine's clock.
 */
class GameTestSupport {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void clearData() {
		context().getSharedPreferences("data", Context.MODE_PRIVATE).edit().clear().commit();
	}

	static ActivityController<ButtonsRescue> startLevel(int level) {
		Intent intent = new Intent(context(), ButtonsRescue.class).putExtra("level", level);
		return Robolectric.buildActivity(ButtonsRescue.class, intent).setup();
	}

	/** Starts the level and runs it until the board takes input. */
	static ButtonsRescue playLevel(int level) {
		ButtonsRescue game = startLevel(level).get();
		runUntil(() -> game.gameLogic.state == 3, 10);
		return game;
	}

	/** Runs the engine until the condition holds, at most the given seconds. */
	static void runUntil(java.util.function.BooleanSupplier condition, float seconds) {
		for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
			run(0.1f);
		}
	}

	static void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static void touch(org.andengine.d.a.g activity, int action, float sceneX, float sceneY) {
		View surface = activity.findViewById(R.id.andengine_surface);
		float x = sceneX * surface.getWidth() / activity.au.getCamera().f();
		float y = sceneY * surface.getHeight() / activity.au.getCamera().g();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(org.andengine.d.a.g activity, float sceneX, float sceneY) {
		touch(activity, MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(activity, MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	/** Taps the middle of an entity. */
	static void tap(org.andengine.d.a.g activity, org.andengine.c.a_2 entity) {
		tap(activity, entity.getSceneX() + entity.t() / 2, entity.getSceneY() + entity.J() / 2);
	}

	/**
	 * Lays ordinary gems out as the rows say (one digit a cell); holes, ice and other specials
	 * stay as the level made them.
	 */
	static void setBoard(GameBoard board, String... rows) {
		int[][] cellTypes = field(board, "cellTypes");
		com.elnotec.junglequest.sprite.Animal[][] tiles = field(board, "tiles");
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length(); c++) {
				if (cellTypes[r][c] >= 1 && cellTypes[r][c] <= 6) {
					cellTypes[r][c] = rows[r].charAt(c) - '0';
					tiles[r][c].setType(cellTypes[r][c]);
				}
			}
		}
	}

	/** A board of period four on which no swap makes a run. */
	static String[] noMoveRows(int rows) {
		String[] out = new String[rows];
		for (int r = 0; r < rows; r++) {
			out[r] = (r % 2 == 0 ? "12341234" : "34123412");
		}
		return out;
	}

	static int cell(GameBoard board, int row, int column) {
		int[][] cellTypes = field(board, "cellTypes");
		return cellTypes[row][column];
	}

	/** The moves left, as the board's counter shows them. */
	static int moves(GameBoard board) {
		return GameTestSupport.<com.game.common.ScoreDisplay>field(board, "movesCounter").getValue();
	}

	static com.elnotec.junglequest.sprite.Animal tile(GameBoard board, int row, int column) {
		com.elnotec.junglequest.sprite.Animal[][] tiles = field(board, "tiles");
		return tiles[row][column];
	}

	/** Taps the cell at the row and column of the board. */
	static void tapCell(ButtonsRescue game, int row, int column) {
		tap(game, game.gameLogic.originX + column * 58 + 29, game.gameLogic.originY + row * 58 + 29);
	}

	/** The first entity of the class in the tree under the root, depth first. */
	@SuppressWarnings("unchecked")
	static <T> T find(org.andengine.c.a_2 root, Class<T> type) {
		if (type.isInstance(root)) {
			return (T) root;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			T found = find(root.e(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
