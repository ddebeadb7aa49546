/*
 * Runs the menu screen. a() picks the camera height from the display's shape. a(org.andengine.d.b)
 * reads the music and effect settings and loads the menu images and audio. a(org.andengine.d.c)
 * builds a scene with the background and six buttons. Next to the engine surface, an Android grid
 * of levels is fed by LevelAdapter, and loadProgress reads that grid's star and lock data from the
 * "data" preferences on create and again on restart. The back key either leaves the level list or
 * runs LevelDialogTask. The sound settings and sounds are static, so other screens share the same
 * values.
 */
package com.elnotec.junglequest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.chartboost.sdk.Chartboost;
import com.ui.widget.MenuButton;

import java.io.IOException;

/**
 * The menu screen: the engine's surface with the menu scene, and the level list.
 */
public class MainActivity extends org.andengine.d.a.g
{
	/**
	 * Set in a() before the camera is built; ButtonsRescue copies them.
	 */
	public static int screenWidth = 480;
	/**
	 * Only the height varies (854 or 720), and the width stays 480.
	 */
	public static int screenHeight = 720;
	
	/**
	 * Reloaded from the "music" and "effect" preference keys in a(org.andengine.d.b), defaulting
	 * to true when absent.
	 */
	public static boolean musicOn = true;
	public static boolean effectOn = true;
	
	/**
	 * These stay null if loading the audio throws, because the IOException is caught. That is why
	 * the music handlers below check for null.
	 */
	public static org.andengine.a.c.a_2 backgroundMusic;
	public static org.andengine.a.c.a_2 buttonSound;
	
	/**
	 * 1 while the menu shows, 2 while the level list shows.
	 */
	public int screenState = 1;
	
	/**
	 * Levels up to this number are open; the first level is always open.
	 */
	public int topLevel;
	
	/**
	 * One entry per level file, with index 0 for level 1. Each value is the stored star count, or
	 * 0 when none is stored.
	 */
	int[] levelStars;
	
	public View surfaceView;
	public View optionView;
	
	public LevelAdapter levelAdapter;
	
	public org.andengine.opengl.c.a.a.a musicTexture;
	public org.andengine.opengl.c.a.a.a effectTexture;
	
	private org.andengine.opengl.c.c.d musicRegion;
	private org.andengine.opengl.c.c.d effectRegion;
	
	private org.andengine.opengl.c.c.d backgroundTexture;
	private org.andengine.opengl.c.c.f playTexture;
	private org.andengine.opengl.c.c.f rateTexture;
	private org.andengine.opengl.c.c.f moreTexture;
	private org.andengine.opengl.c.c.f helpTexture;
	
	@Override
	public org.andengine.b.c.b a()
	{
		// 480 wide; 854 high on tall displays, 720 on the rest.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// A 1080x1920 display gives 1.78 and so 854; an 800x1280 display gives exactly 1.6, which
		// is not greater, and so 720.
		screenHeight = (float) metrics.heightPixels / metrics.widthPixels > 1.6f ? 854 : 720;
		
		org.andengine.b.a.a_2 camera = new org.andengine.b.a.a_2(0, 0, screenWidth, screenHeight);
		
		org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.b(), camera);
		
		engineOptions.d().a(true).b(true);
		
		return engineOptions;
	}
	
	@Override
	public void a(org.andengine.d.b callback)
	{
		SharedPreferences preferences = this.getSharedPreferences("data", Context.MODE_APPEND);
		musicOn = preferences.getBoolean("music", true);
		effectOn = preferences.getBoolean("effect", true);
		
		org.andengine.opengl.c.a.a.c textureAtlas = new org.andengine.opengl.c.a.a.c(au.h(), 1024, 1024, org.andengine.opengl.c.f.b);
		org.andengine.opengl.c.a.a.b.a("gfx/");
		backgroundTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "menubg.png");
		playTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "play.png", 2, 1);
		rateTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "rate.png", 2, 1);
		moreTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "more.png", 2, 1);
		helpTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "help.png", 2, 1);
		try
		{
			textureAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 1));
		}
		catch(org.andengine.opengl.c.a.b.a.f e)
		{
			e.printStackTrace();
		}
		textureAtlas.f();
		
		// The toggles clear these two atlases and load the other image into them.
		musicTexture = new org.andengine.opengl.c.a.a.a(au.h(), 64, 64, org.andengine.opengl.c.f.b);
		// The image loaded matches the saved setting, so with music off the button shows
		// musicoff.png from the start.
		musicRegion = org.andengine.opengl.c.a.a.b.a(musicTexture, this, musicOn ? "musicon.png" : "musicoff.png", 0, 0);
		musicTexture.f();
		effectTexture = new org.andengine.opengl.c.a.a.a(au.h(), 64, 64, org.andengine.opengl.c.f.b);
		effectRegion = org.andengine.opengl.c.a.a.b.a(effectTexture, this, effectOn ? "effecton.png" : "effectoff.png", 0, 0);
		effectTexture.f();
		
		try
		{
			org.andengine.a.c.b.a("audio/");
			buttonSound = org.andengine.a.c.b.a(C(), this, "button.ogg");
			backgroundMusic = org.andengine.a.c.b.a(C(), this, "music.ogg");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		callback.a();
	}
	
	@Override
	public void a(org.andengine.d.c callback)
	{
		org.andengine.c.c.e scene = new org.andengine.c.c.e();
		
		scene.b(new org.andengine.c.e.e(0, 0, screenWidth, screenHeight, backgroundTexture, A()));
		
		// Centres the column: a 200-wide play image gives (480 - 200) / 2 = 140. The other three
		// buttons reuse this x, so they line up only if their images are as wide as the play
		// image.
		float buttonX = (screenWidth - playTexture.getWidth()) / 2;
		
		// The buttons sit 90 apart, at y 300, 390, 480 and 570.
		addButton(scene, new VibrateTask(this, buttonX, 300, playTexture.k(), A()));
		addButton(scene, new VibrateRestartTask(this, buttonX, 390, rateTexture.k(), A()));
		addButton(scene, new ReplayTask(this, buttonX, 480, moreTexture.k(), A()));
		addButton(scene, new MenuButton(buttonX, 570, helpTexture.k(), A())
		{
			@Override
			public void onClick()
			{
				if (effectOn)
					buttonSound.d();
				runOnUiThread(new HelpOpenTask(MainActivity.this));
			}
		});
		// Both toggles sit 100 above the bottom. At x = 480 - 104 = 376, a 64-wide icon ends 40
		// from the right edge, mirroring the music toggle's 40 from the left.
		addButton(scene, new MusicToggleListener(this, 40, screenHeight - 100, musicRegion, A()));
		addButton(scene, new SoundToggleListener(this, screenWidth - 104, screenHeight - 100, effectRegion, A()));
		
		callback.a(scene);
	}
	
	private void addButton(org.andengine.c.c.e scene, org.andengine.c.e.e button)
	{
		scene.b(button);
		scene.a(button);
	}
	
	@Override
	public void a(org.andengine.c.c.e scene, org.andengine.d.d callback)
	{
		callback.a();
	}
	
	@Override
	protected int h()
	{
		return R.layout.main;
	}
	
	@Override
	protected int i()
	{
		return R.id.andengine_surface;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		surfaceView = findViewById(R.id.andengine_surface);
		optionView = findViewById(R.id.optionView);
		
		// Must come before the adapter is built, because getCount reads levelStars and would find
		// it null.
		loadProgress();
		levelAdapter = new LevelAdapter(this);
		GridView levelGrid = (GridView) findViewById(R.id.levelGrid);
		levelGrid.setAdapter(levelAdapter);
		levelGrid.setOnItemClickListener(new LevelSelectListener(this));
		findViewById(R.id.backButton).setOnClickListener(new MenuClickListener(this));
	}
	
	/**
	 * Reads the reached level and each level's best star count.
	 */
	public void loadProgress()
	{
		SharedPreferences preferences = this.getSharedPreferences("data", Context.MODE_APPEND);
		// Defaults to 1, so on a first run only the first level is open.
		topLevel = preferences.getInt("toplevel", 1);
		levelStars = new int[LevelAdapter.countLevels(this)];
		for (int i = 0; i < levelStars.length; i++)
		{
			// Keys are 1-based: with three level files they are starnum1, starnum2 and starnum3.
			levelStars[i] = preferences.getInt("starnum" + (i + 1), 0);
		}
	}
	
	/**
	 * The menu opens the level list; the level list goes back to the menu.
	 */
	public void navigateBack()
	{
		// screenState 1 passes 1 to MenuSwitchTask, and any other state passes 0.
		runOnUiThread(new MenuSwitchTask(this, screenState == 1 ? 1 : 0));
	}
	
	public void showMoreGames()
	{
		Chartboost.showMoreApps("Default");
	}
	
	public boolean isApkInstalled(String packageName)
	{
		try
		{
			// Only whether the lookup throws matters; the returned info is discarded.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	
	public void openMarketPage()
	{
		// The market URI is built from this app's own package name.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed with true in both branches, so the activity never gets the default back
		// handling. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (screenState == 2)
			{
				navigateBack();
			}
			else
			{
				runOnUiThread(new LevelDialogTask(this));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A finished level may have opened the next one.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Rereads progress and refreshes the grid so that new stars and unlocked cells show.
		loadProgress();
		levelAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void k()
	{
		super.k();
		// Checks musicOn and that the music loaded before calling d(), and calls it only while i()
		// is false.
		if (musicOn && backgroundMusic != null && !backgroundMusic.i())
		{
			backgroundMusic.d();
		}
	}
	
	@Override
	public void l()
	{
		super.l();
		if (backgroundMusic != null && backgroundMusic.i())
		{
			backgroundMusic.e();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Skipped when the audio failed to load.
		if (backgroundMusic != null)
		{
			backgroundMusic.f();
		}
	}
}
