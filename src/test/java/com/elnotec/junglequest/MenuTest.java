/*
 * Each case opens a fresh MainActivity over cleared preferences, finds engine buttons by class in
 * the scene, taps them in scene coordinates, and checks screenState, view visibility, static sound
 * fields, started intents and dialogs. screenState 1 goes with the engine surface shown and 2 with
 * the level list, as the visibility checks pair them.
 */
package com.elnotec.junglequest;

import static com.elnotec.junglequest.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The menu's jobs, each played through MainActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		clearData();
	}

	static MainActivity openMenu() {
		// setup drives the full start sequence, so the scene, music and saved settings are ready
		// on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void back(MainActivity menu) {
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Taps a menu button and runs its press animation. */
	static void press(MainActivity menu, Class<? extends org.andengine.c.a_2> button) {
		tap(menu, find(menu.au.getScene(), button));
		// Tests read the button's effect only after this 0.4 s run of its press animation.
		run(0.4f);
	}

	static String cellText(MainActivity menu, int position, int view) {
		GridView grid = (GridView) menu.findViewById(R.id.levelGrid);
		// Asks the adapter for a fresh view, passing no recycled one, then reads the text of the
		// given child.
		return ((TextView) menu.levelAdapter.getView(position, null, grid).findViewById(view)).getText().toString();
	}

	@Test
	public void menuShowsItsButtonsAndPlaysMusic() {
		MainActivity menu = openMenu();
		org.andengine.c.c.e scene = menu.au.getScene();
		for (Class<?> button : new Class<?>[] {VibrateTask.class, VibrateRestartTask.class, ReplayTask.class,
				com.ui.widget.MenuButton.class, MusicToggleListener.class, SoundToggleListener.class})
			assertNotNull(button.getSimpleName(), find(scene, button));
		// State 1 with the options view gone is the engine menu on show.
		assertEquals(1, menu.screenState);
		assertEquals(View.GONE, menu.optionView.getVisibility());
		assertTrue(MainActivity.backgroundMusic.i());

		// A saved music false makes the next menu start silent, with musicOn false and the toggle
		// showing the off image.
		context().getSharedPreferences("data", 0).edit().putBoolean("music", false).commit();
		MainActivity quiet = openMenu();
		assertFalse(MainActivity.musicOn);
		assertFalse(MainActivity.backgroundMusic.i());
		assertEquals("gfx/musicoff.png", find(quiet.au.getScene(), MusicToggleListener.class).O().getSource());
	}

	@Test
	public void musicToggleFlipsSwapsItsImageSavesAndPlaysOrPauses() {
		MainActivity menu = openMenu();
		MusicToggleListener toggle = find(menu.au.getScene(), MusicToggleListener.class);
		// Each tap flips musicOn, saves it under "music", swaps the toggle image and pauses or
		// plays the music.
		tap(menu, toggle);
		assertFalse(MainActivity.musicOn);
		assertFalse(context().getSharedPreferences("data", 0).getBoolean("music", true));
		assertEquals("gfx/musicoff.png", toggle.O().getSource());
		assertFalse(MainActivity.backgroundMusic.i());
		tap(menu, toggle);
		assertTrue(context().getSharedPreferences("data", 0).getBoolean("music", false));
		assertEquals("gfx/musicon.png", toggle.O().getSource());
		assertTrue(MainActivity.backgroundMusic.i());
	}

	@Test
	public void soundToggleFlipsSwapsItsImageAndSaves() {
		MainActivity menu = openMenu();
		SoundToggleListener toggle = find(menu.au.getScene(), SoundToggleListener.class);
		tap(menu, toggle);
		assertFalse(MainActivity.effectOn);
		assertFalse(context().getSharedPreferences("data", 0).getBoolean("effect", true));
		assertEquals("gfx/effectoff.png", toggle.O().getSource());
		// The tap that turns sound off still leaves buttonSound playing; after f() is called on
		// it, the tap that turns sound on leaves it not playing.
		assertTrue(MainActivity.buttonSound.i());
		MainActivity.buttonSound.f();
		tap(menu, toggle);
		assertTrue(MainActivity.effectOn);
		assertFalse(MainActivity.buttonSound.i());
		assertEquals("gfx/effecton.png", toggle.O().getSource());
	}

	@Test
	public void playOpensTheLevelListWithStarsAndLocks() {
		// Saved toplevel 2 and starnum1 2 give three cells: level 1 with two of three stars, level
		// 2 with none, level 3 locked.
		context().getSharedPreferences("data", 0).edit().putInt("toplevel", 2).putInt("starnum1", 2).commit();
		MainActivity menu = openMenu();
		press(menu, VibrateTask.class);
		assertEquals(2, menu.screenState);
		assertEquals(View.VISIBLE, menu.optionView.getVisibility());
		assertEquals(View.GONE, menu.surfaceView.getVisibility());
		assertEquals(3, menu.levelAdapter.getCount());
		assertEquals("1", cellText(menu, 0, R.id.levelNumber));
		assertEquals("\u2605\u2605\u2606", cellText(menu, 0, R.id.levelStars));
		assertEquals("\u2606\u2606\u2606", cellText(menu, 1, R.id.levelStars));
		assertEquals(menu.getString(R.string.locked), cellText(menu, 2, R.id.levelStars));
	}

	@Test
	public void pickingAnOpenLevelStartsItAndALockedOneDoesNothing() {
		MainActivity menu = openMenu();
		press(menu, VibrateTask.class);
		GridView grid = (GridView) menu.findViewById(R.id.levelGrid);
		// With no saved progress only level 1 is open, so position 1 starts nothing and position 0
		// starts ButtonsRescue.
		grid.performItemClick(null, 1, 1);
		assertNull(shadowOf(menu).getNextStartedActivity());
		grid.performItemClick(null, 0, 0);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(ButtonsRescue.class.getName(), started.getComponent().getClassName());
		// The started intent is replayed into a real activity to check that it carries level 1.
		ButtonsRescue game = Robolectric.buildActivity(ButtonsRescue.class, started).setup().get();
		runUntil(() -> game.gameLogic.state == 3, 10);
		assertEquals(1, game.levelNumber);
		assertEquals(7, game.gameLogic.rows);
	}

	@Test
	public void backFromTheListByButtonOrKeyShowsTheMenu() {
		MainActivity menu = openMenu();
		press(menu, VibrateTask.class);
		// The list's back button and the back key both return to state 1.
		menu.findViewById(R.id.backButton).performClick();
		assertEquals(1, menu.screenState);
		assertEquals(View.VISIBLE, menu.surfaceView.getVisibility());
		press(menu, VibrateTask.class);
		back(menu);
		assertEquals(1, menu.screenState);
		assertEquals(View.GONE, menu.optionView.getVisibility());
		// Back from the list only closes it; no leave dialog opens, unlike back on the menu.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void helpOpensAndCloses() {
		MainActivity menu = openMenu();
		org.andengine.c.c.e scene = menu.au.getScene();
		// The help button is found by its image source among the scene's children.
		for (int i = 0; i < scene.getChildCount(); i++)
			if ("gfx/help.png".equals(((org.andengine.c.e.e) scene.e(i)).O().getSource()))
				tap(menu, scene.e(i));
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof HelpDialog && help.isShowing());
		help.findViewById(R.id.clbutton).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void moreGamesAsksTheAdService() {
		MainActivity menu = openMenu();
		// The ad SDK class records each call in calls, and clearing it first leaves only this
		// press's requests.
		Chartboost.calls.clear();
		press(menu, ReplayTask.class);
		assertTrue(Chartboost.calls.contains("showMoreApps:Default"));
	}

	@Test
	public void rateOpensTheGamesMarketPage() {
		MainActivity menu = openMenu();
		press(menu, VibrateRestartTask.class);
		// Rate starts an ACTION_VIEW intent on the market page for this package.
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.elnotec.junglequest", started.getDataString());
	}

	@Test
	public void backOnTheMenuAsksToLeave() {
		MainActivity menu = openMenu();
		back(menu);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GameDialog && dialog.isShowing());
		// stayButton only dismisses the dialog, while leaveButton on a second dialog finishes the
		// activity.
		dialog.findViewById(R.id.stayButton).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		back(menu);
		ShadowDialog.getLatestDialog().findViewById(R.id.leaveButton).performClick();
		assertTrue(menu.isFinishing());
	}
}
