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
		runUntil(game, 3, 10);
		return game;
	}

	/** Runs the engine until the board reaches the state, at most the given seconds. */
	static void runUntil(ButtonsRescue game, int state, float seconds) {
		for (int i = 0; i < seconds * 10 && game.gameLogic.state != state; i++) {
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
