/*
 * Runs one level of a grid puzzle as an AndEngine activity. Setup goes through the engine hooks in
 * a fixed order: a() builds the camera and options, the resource hook allocates the grids and
 * sprite pools and loads textures, sounds and level readers, and the scene hook creates the
 * GameBoard and the win, lose and pause overlays from those resources. Touches and the back key
 * are turned into board calls and pausing. Public helpers give the board its level data and pooled
 * sprites; each pool is a list scanned for the first idle entry and grown by one when none is
 * idle. Pause and resume are sent to gameHandler as message codes 0 and 1.
 */
package com.elnotec.junglequest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.game.common.ScoreDisplay;
import com.game.common.ShakingSprite;
import com.elnotec.junglequest.sprite.Animal;
import com.elnotec.junglequest.sprite.HighlightSprite;
import com.elnotec.junglequest.sprite.ToggleButton;
import com.mobvectors.filler.MobvectorsLayout;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.c.a.b.a.a;

public class ButtonsRescue extends org.andengine.d.a.g implements org.andengine.c.c.c
{
	public int levelNumber;
	
	/**
	 * Allocated at 8 by 8 in the resource hook, so levels must have at most 8 rows and 8 columns.
	 * It holds zero-based tile values, with -1 for empty cells.
	 */
	private int[][] tileGrid;
	/**
	 * Set to 1 where tileGrid holds 5 or 6 and to 0 elsewhere; it is rewritten on each
	 * buildBlockedGrid call.
	 */
	private int[][] blockedGrid;
	
	/**
	 * Package-private, so other classes in com.elnotec.junglequest can assign these; in this class
	 * they are only read through the getters.
	 */
	int rowCount;
	int columnCount;
	int moveCount;
	String levelTypes;
	
	public boolean musicEnabled;
	public boolean effectsEnabled;
	
	public ShakingSprite gameCamera;
	
	/**
	 * Static defaults that hold until a() copies the real size from MainActivity. The overlay
	 * layout checks screenHeight == 854 to shift panels down by 27 px.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 720;
	
	public org.andengine.opengl.c.c.d gameBgTexture;
	public org.andengine.opengl.c.c.d topTexture;
	public org.andengine.opengl.c.c.d downTexture;
	public org.andengine.opengl.c.c.d bottomTexture;
	
	public org.andengine.opengl.c.c.d backTextures[];
	
	
	public org.andengine.opengl.c.c.f fontTextures[];
	
	public org.andengine.opengl.c.c.b starTextures[];
	
	/**
	 * Pools only grow and entries are never removed. An entry is handed out again once its flag
	 * (getAlive, getFlagged or getEnabled) reads false, so callers must set that flag while the
	 * sprite is in use.
	 */
	private ArrayList pooledCells;
	private ArrayList pooledColumnSweeps;
	
	private ArrayList pooledRowSweeps;
	
	private ArrayList pooledEffects;
	private ArrayList pooledBubbles;
	
	private ArrayList pooledMudMarks;
	
	private ArrayList pooledGlassBreaks;
	
	private ArrayList pooledSmallEffects;
	
	public org.andengine.opengl.c.c.d goalTexture;
	public org.andengine.opengl.c.c.d goalCompleteTexture;
	
	public org.andengine.opengl.c.c.f coinTexture;
	
	public org.andengine.opengl.c.c.d smallStarTexture;
	
	public org.andengine.opengl.c.c.d progressTexture;
	public org.andengine.opengl.c.c.d progressBgTexture;
	
	public org.andengine.opengl.c.c.d noMoveTexture;
	
	public org.andengine.opengl.c.c.f pauseTexture;
	
	public org.andengine.opengl.c.c.d loseBgTexture;
	
	public org.andengine.opengl.c.c.d tipTexture;
	
	public org.andengine.opengl.c.c.f buttonsTexture;
	
	public org.andengine.opengl.c.c.d selectedTexture;
	public org.andengine.opengl.c.c.d targetOkTexture;
	
	public org.andengine.opengl.c.c.d bonusMultipleTexture;
	public org.andengine.opengl.c.c.f multipleTexture;
	public org.andengine.opengl.c.c.f crossHorizontalTexture;
	public org.andengine.opengl.c.c.f crossVerticalTexture;
	
	public org.andengine.opengl.c.c.d comboTextures[];
	
	public org.andengine.opengl.c.c.d notEnoughTexture;
	
	public org.andengine.opengl.c.c.f effectTexture;
	
	public org.andengine.opengl.c.c.d bubbleTexture;
	
	public org.andengine.opengl.c.c.f glassBreakTexture;
	
	private org.andengine.e.g.b levelLoader;
	
	public org.andengine.c.c.b.a_2 winScene;
	public org.andengine.c.e.e winLayer;
	
	public org.andengine.c.c.b.a_2 pauseScene;
	public org.andengine.opengl.c.c.d pauseBgTexture;
	
	public org.andengine.c.c.b.a_2 loseScene;
	public org.andengine.c.e.e loseLayer;
	
	public GameBoard gameLogic;
	
	private org.andengine.opengl.c.a.a.c textureAtlas;
	
	public org.andengine.opengl.c.c.f resumeTexture;
	public org.andengine.opengl.c.c.f backTexture;
	
	public ScoreDisplay winHud;
	public ScoreDisplay loseHud;
	
	public org.andengine.c.e.a_2 menuButtonSprite;
	public org.andengine.c.e.a_2 restartButtonSprite;
	public org.andengine.c.e.a_2 nextButtonSprite;
	
	public org.andengine.opengl.c.c.f menuTexture;
	public org.andengine.opengl.c.c.f resetTexture;
	public org.andengine.opengl.c.c.f nextTexture;
	
	public org.andengine.c.e.e firstStarSprite;
	public org.andengine.c.e.e secondStarSprite;
	public org.andengine.c.e.e thirdStarSprite;
	
	public org.andengine.opengl.c.c.d winBgTexture;
	
	public HighlightSprite firstStarGlow;
	public HighlightSprite secondStarGlow;
	public HighlightSprite thirdStarGlow;
	
	public org.andengine.a.c.a_2[] buckleSounds;
	
	public org.andengine.a.c.a_2 buttonInvalidSound;
	
	public org.andengine.a.c.a_2 itemSound;
	
	public org.andengine.a.c.a_2 swapBackSound;
	
	public org.andengine.a.c.a_2 swapSound;
	
	public org.andengine.a.c.a_2[] starSounds;
	
	public org.andengine.a.c.a_2 crossSound;
	
	public org.andengine.a.c.a_2 loseSound;
	
	public org.andengine.a.c.a_2 winSound;
	
	public org.andengine.a.c.a_2 shuffleSound;
	
	public org.andengine.a.c.a_2 bubbleBlastSound;
	
	public org.andengine.a.c.a_2 mudSound;
	
	public org.andengine.a.c.a_2 iceBreakSound;
	
	/**
	 * Receives what code 0 from postPauseMessage and code 1 from postResumeMessage.
	 */
	@SuppressLint("HandlerLeak")
	private Handler gameHandler = new UiHandler(this);
	
	private void loadSounds()
	{
		// The "effect" and "music" keys default to true when the "data" preferences have never
		// stored them.
		SharedPreferences preferences = this.getSharedPreferences("data", Context.MODE_APPEND);
		effectsEnabled = preferences.getBoolean("effect", true);
		musicEnabled = preferences.getBoolean("music", true);
		
		// All loads share one try block, so an exception on any file skips every later assignment
		// and leaves those sound fields null.
		try 
		{
			org.andengine.a.c.b.a("audio/");
			buckleSounds = new org.andengine.a.c.a_2[6];
			for(int i = 0; i < buckleSounds.length; i++)
			{
				// Loads buckle0.ogg to buckle5.ogg, with the file index matching the array slot;
				// starSounds below follows the same pattern with star0 to star2.
				buckleSounds[i] = org.andengine.a.c.b.a(C(), this, "buckle" + i + ".ogg");
			}
			buttonInvalidSound = org.andengine.a.c.b.a(C(), this, "buttoninvalid.ogg");
			itemSound = org.andengine.a.c.b.a(C(), this, "item.ogg");
			starSounds = new org.andengine.a.c.a_2[3];
			for(int i = 0; i < starSounds.length; i++)
			{
				starSounds[i] = org.andengine.a.c.b.a(C(), this, "star" + i + ".ogg");
			}
			crossSound = org.andengine.a.c.b.a(C(), this, "cross.ogg");
			loseSound = org.andengine.a.c.b.a(C(), this, "lose.ogg");
			winSound = org.andengine.a.c.b.a(C(), this, "win.ogg");
			shuffleSound = org.andengine.a.c.b.a(C(), this, "shuffle.ogg");
			bubbleBlastSound = org.andengine.a.c.b.a(C(), this, "bubbleblast.ogg");
			mudSound = org.andengine.a.c.b.a(C(), this, "mud.ogg");
			iceBreakSound = org.andengine.a.c.b.a(au.i(), this, "icebreak.ogg");
			swapBackSound = org.andengine.a.c.b.a(C(), this, "swapback.ogg");
			swapSound = org.andengine.a.c.b.a(C(), this, "swap.ogg");
		} 
		catch(final IllegalStateException e) 
		{
			e.printStackTrace();
		}
		catch(final IOException e) 
		{
			e.printStackTrace();
		} 
	
	}
	
	private void loadTextures()
	{
		// Every region loaded below is taken from this single 2048 by 2048 atlas.
		textureAtlas = new org.andengine.opengl.c.a.a.c(au.h(), 2048, 2048, org.andengine.opengl.c.f.b);
		
		org.andengine.opengl.c.a.a.b.a("gfx/");
		
		gameBgTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "gamebg.png");
		topTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "top.png");
		downTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "down.png");
		bottomTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "bottom.png");
		// Indexed files are named from the loop counter: back0/back1, font0 to font3, combo0 to
		// combo4 and star0 to star2 fill arrays of 2, 4, 5 and 3 entries.
		backTextures = new org.andengine.opengl.c.c.d[2];
		for(int i = 0; i < backTextures.length; i++)
		{
			backTextures[i] = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "back" + i + ".png");
		}
		buttonsTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "buttons.png", 6, 3);
		selectedTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "selected.png");
		
		fontTextures = new org.andengine.opengl.c.c.f[4];
		for(int i = 0; i < fontTextures.length; i++)
		{
			fontTextures[i] = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "font" + i + ".png", 10, 1);
		}
		
		targetOkTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "targetok.png");
		
		multipleTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "multiple.png", 10, 2);
		
		crossHorizontalTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "crossh.png", 1, 7);
		crossVerticalTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "crossv.png", 7, 1);
		
		bonusMultipleTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "bonusmultiple.png");
		
		tipTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "tip.png");
		
		goalTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "goal.png");
		goalCompleteTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "goalcomplete.png");
		coinTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "coin.png", 8, 6);
		smallStarTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "smallstar.png");
		progressTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "progress.png");
		progressBgTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "progressbg.png");
		
		noMoveTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "nomove.png");
		
		comboTextures = new org.andengine.opengl.c.c.d[5];
		for(int i = 0; i < comboTextures.length; i++)
		{
			comboTextures[i] = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "combo" + i + ".png");
		}
		
		notEnoughTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "notenough.png");
		effectTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "effect.png", 5, 4);
		bubbleTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "bubble.png");
		glassBreakTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "glassbreak.png", 4, 5);
		
		pauseBgTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "pausebg.png");
		resumeTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "resume.png", 2, 1);
		pauseTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "pause.png", 2, 1);
		backTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "back.png", 2, 1);
		
		winBgTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "winbg.png");
		
		menuTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "menu.png", 2, 1);
		resetTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "reset.png", 2, 1);
		nextTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "next.png", 2, 1);
		
		
		
		starTextures = new org.andengine.opengl.c.c.b[3];
		for(int i = 0; i < starTextures.length; i++)
		{
			starTextures[i] = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "star" + i + ".png");
		}
		
		loseBgTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "losebg.png");
		
		// If textureAtlas.a(...) throws, the trace is printed and f() is still called on the
		// atlas.
		try
		{
			textureAtlas.a(new a(0, 1, 1));
		}
		catch(org.andengine.opengl.c.a.b.a.f e)
		{
			e.printStackTrace();
		}
		textureAtlas.f();
	}
	
	private void loadLevelData()
	{		
		// Falls back to level 1 when the intent carries no "level" extra.
		levelNumber = getIntent().getIntExtra("level", 1);
		
		// loadLevel uses this loader, so loadLevelData must run first or loadLevel fails with a
		// NullPointerException.
		levelLoader = new org.andengine.e.g.b();
		
		levelLoader.a("level/");
		
		// Both callbacks are built around this activity, so parsed level data can be handed back
		// to it.
		levelLoader.a("level", new LevelLoadCallback(this));
		
		levelLoader.a("Label", new LabelLoadCallback(this));
	}
	
	private void buildWinScene()
	{
		// The overlay scenes are built on gameCamera, which a() creates, and on textures from
		// loadTextures, so both must exist before the scene hook runs.
		winScene = new org.andengine.c.c.b.a_2(gameCamera);
		
		winScene.a(false);
		
		// This full-screen rectangle is attached before the panel, so it is drawn under it and
		// covers the game board behind the overlay.
		org.andengine.c.b.a_2 modalSprite = new org.andengine.c.b.a_2(0, 0, screenWidth, screenHeight, A());
		
		modalSprite.a_(0, 0);
		
		winScene.b(modalSprite);
				
		modalSprite.a(0, 0, 0);
		
		modalSprite.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		modalSprite.e(0.6f);
		
		winLayer = new org.andengine.c.e.e(0, 0, winBgTexture, A());
		
		// Centered in a 464 px tall band starting at 120 px, 27 px lower on 854 px screens
		winLayer.a_((screenWidth - winLayer.t()) / 2, (screenHeight == 854 ? 27 : 0) + 120 + (464 - winLayer.J()) / 2);
		
		winScene.b(winLayer);
		
		// Each star is placed at its glow's position plus (70, 60), so the glow must be placed
		// before its star.
		firstStarGlow = new HighlightSprite(0, 0, effectTexture.k(), A());
		
		winLayer.b(firstStarGlow);
		
		// The glows sit at (1, 51), (85, 30) and (181, 49) inside winLayer. With the +70/+60
		// offset, the first star ends up at (71, 111).
		firstStarGlow.a_(1, 51);
		
		firstStarGlow.c(2);
		
		firstStarSprite = new org.andengine.c.e.e(0, 0, starTextures[0].i(), A());
		
		winLayer.b(firstStarSprite);
		
		firstStarSprite.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		firstStarSprite.a_(firstStarGlow.d_() + 70, firstStarGlow.u() + 60);
		
		secondStarGlow = new HighlightSprite(0, 0, effectTexture.k(), A());
		
		winLayer.b(secondStarGlow);
		
		secondStarGlow.a_(85, 30);
		
		secondStarGlow.c(2);
		
		secondStarSprite = new org.andengine.c.e.e(0, 0, starTextures[1].i(), A());
		
		winLayer.b(secondStarSprite);
		secondStarSprite.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		secondStarSprite.a_(secondStarGlow.d_() + 70, secondStarGlow.u() + 60);
		
		thirdStarGlow = new HighlightSprite(0, 0, effectTexture.k(), A());
		
		winLayer.b(thirdStarGlow);
		
		thirdStarGlow.a_(181, 49);
		
		thirdStarGlow.c(2);
		
		thirdStarSprite = new org.andengine.c.e.e(0, 0, starTextures[2].i(), A());
		winLayer.b(thirdStarSprite);
		thirdStarSprite.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		thirdStarSprite.a_(thirdStarGlow.d_() + 70, thirdStarGlow.u() + 60);
		
		// The restart and next buttons are placed from the menu button's coordinates, so the menu
		// button has to be positioned before them.
		menuButtonSprite = createMenuButton(menuTexture);
		
		menuButtonSprite.a_((winLayer.t() - menuButtonSprite.t()) / 2, winLayer.J() - menuButtonSprite.J() / 2 - 10);
		
		winLayer.b(menuButtonSprite);
		
		winScene.a(menuButtonSprite);
		
		restartButtonSprite = this.createRestartButton();
		
		// Restart ends 20 px left of the menu button and next starts 20 px right of it, and both
		// share the menu button's row.
		restartButtonSprite.a_(menuButtonSprite.d_() - restartButtonSprite.t() - 20, menuButtonSprite.u());
		
		winLayer.b(restartButtonSprite);
		
		winScene.a(restartButtonSprite);
		
		nextButtonSprite = createNextButton();
		
		nextButtonSprite.a_(menuButtonSprite.d_() + menuButtonSprite.t() + 20, menuButtonSprite.u());
		
		winLayer.b(nextButtonSprite);
		
		winScene.a(nextButtonSprite);
		
		// The win and lose HUDs use the same font sheet and the same (158, 200) position inside
		// their panels.
		winHud = new ScoreDisplay(6, 96, 20, true, fontTextures[0], winScene, this);
		
		winHud.attachTo(winLayer);
		
		winHud.setPosition(158, 200);
	}
	
	private void buildLoseScene()
	{
		loseScene = new org.andengine.c.c.b.a_2(gameCamera);
		
		loseScene.a(false);	
		
		org.andengine.c.b.a_2 modalSprite = new org.andengine.c.b.a_2(0, 0, screenWidth, screenHeight, A());
		
		modalSprite.a_(0, 0);
		
		loseScene.b(modalSprite);
				
		modalSprite.a(0, 0, 0);
		
		modalSprite.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		modalSprite.e(0.6f);
		
		loseLayer = new org.andengine.c.e.e(0, 0, loseBgTexture, A());
		
		// Uses the same placement as winLayer. For example, a 400 px tall panel on an 854 px
		// screen lands at 27 + 120 + 32 = 179.
		loseLayer.a_((screenWidth - loseLayer.t()) / 2, (screenHeight == 854 ? 27 : 0) + 120 + (464 - loseLayer.J()) / 2);
		
		loseScene.b(loseLayer);
		
		// The factories create a new button on every call, so the lose scene gets its own restart
		// and menu instances, separate from the win scene's.
		org.andengine.c.e.a_2 restartSprite = createRestartButton();
		
		// Restart ends 20 px left of the panel's middle and menu starts 20 px right of it, on the
		// row restart sets.
		restartSprite.a_(loseLayer.t() / 2 - restartSprite.t() - 20, loseLayer.J() - restartSprite.J() / 2 - 10);
		
		loseLayer.b(restartSprite);
		
		loseScene.a(restartSprite);
		
		org.andengine.c.e.a_2 menuSprite = createMenuButton(menuTexture);
		
		menuSprite.a_(loseLayer.t() / 2 + 20, restartSprite.u());
		
		loseLayer.b(menuSprite);
		
		loseScene.a(menuSprite);
		
		loseHud = new ScoreDisplay(6, 96, 20, true, fontTextures[0], loseScene, this);
		
		loseHud.attachTo(loseLayer);
		
		loseHud.setPosition(158, 200);
	}
	
	private void buildPauseScene()
	{
		pauseScene = new org.andengine.c.c.b.a_2(gameCamera);
		
		pauseScene.a(false);
		
		org.andengine.c.b.a_2 modalSprite = new org.andengine.c.b.a_2(0, 0, screenWidth, screenHeight, A());
		
		modalSprite.a_(0, 0);
		
		pauseScene.b(modalSprite);
				
		modalSprite.a(0, 0, 0);
		
		modalSprite.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		modalSprite.e(0.6f);
		
		org.andengine.c.e.e pauseLayer = new org.andengine.c.e.e(0, 0, pauseBgTexture, A());
		
		pauseLayer.a_((screenWidth - pauseLayer.t()) / 2, (screenHeight == 854 ? 27 : 0) + 120 + (464 - pauseLayer.J()) / 2);
		
		pauseScene.b(pauseLayer);
		
		org.andengine.c.e.a_2 resumeButton = createResumeButton();
				
		// The pause scene's back button is a MenuItemButton, the same class as the menu buttons,
		// drawn with backTexture instead of menuTexture.
		org.andengine.c.e.a_2 backButton = createMenuButton(backTexture);
		
		pauseLayer.b(resumeButton);
		
		pauseLayer.b(backButton);
		
		// The back button is placed first at y = 116, and resume is then stacked 20 px below it in
		// the same column.
		backButton.a_((pauseLayer.t() - resumeButton.t()) / 2, 116);
		
		resumeButton.a_(backButton.d_(), backButton.u() + backButton.J() + 20);
		
		pauseScene.a(resumeButton);

		pauseScene.a(backButton);
	}
	
	private org.andengine.c.e.a_2 createResumeButton()
	{
		// Each factory passes this activity to the button, so the button's handler can reach the
		// activity's methods.
		return new ResumeButton(this, 0, 0, resumeTexture.k(), A());
	}
	
	final void showNextScene()
	{
		this.a(new NextSceneAction(this));
	}
	
	private org.andengine.c.e.a_2 createRestartButton()
	{
		return new RestartButton(this, 0, 0, resetTexture.k(), A());
	}
	
	private org.andengine.c.e.a_2 createNextButton()
	{
		return new NextButton(this, 0, 0, nextTexture.k(), A());
	}
	
	private org.andengine.c.e.a_2 createMenuButton(org.andengine.opengl.c.c.f texture)
	{
		return new MenuItemButton(this, 0, 0, texture.k(), A());
	}
	
	@Override
	public org.andengine.b.c.b a() 
	{
		// The screen size is copied before the camera is built, because the camera and every
		// overlay are sized from these fields.
		screenWidth = MainActivity.screenWidth;
		screenHeight = MainActivity.screenHeight;
		
		gameCamera = new ShakingSprite(0, 0, screenWidth, screenHeight);
	
		// Uses fixed portrait orientation and passes gameCamera, the screen-sized ShakingSprite
		// built just above.
		org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.b(), this.gameCamera);
		
		engineOptions.d().a(true).b(true);
		
		return engineOptions;
	}
	
	public void loadLevel(int level)
	{
		try
		{
			// For level 12 this reads the asset "advanlevel12.db". An IOException is printed and
			// swallowed, so the previously loaded data stays in place.
			levelLoader.a(getAssets(), "advanlevel" + level + ".db");	
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void a(org.andengine.c.c.e scene, org.andengine.d.d callback) 
	{
		// Nothing needs to be populated here, so the engine is told at once to continue.
		callback.a();
	}

	@Override
	public void a(org.andengine.d.b callback) 
	{
		// The grids and every pool list are created before any resources are loaded; the obtain
		// methods and buildTileGrid need them to exist.
		tileGrid = new int[8][8];
	
		blockedGrid = new int[8][8];
	
		pooledCells = new ArrayList();
		
		pooledMudMarks = new ArrayList();
		
		pooledColumnSweeps = new ArrayList();
		
		pooledEffects = new ArrayList();
		
		pooledBubbles = new ArrayList();
		
		pooledRowSweeps = new ArrayList();
		
		pooledGlassBreaks = new ArrayList();
		
		pooledSmallEffects = new ArrayList();
		
		// Textures come first because the scene hook's overlays depend on them. The engine
		// continues only after level data readers are registered.
		loadTextures();
		
		loadSounds();
		
		loadLevelData();
		
		callback.a();
	}

	@Override
	public void a(org.andengine.d.c callback) 
	{
		org.andengine.c.c.e scene = new org.andengine.c.c.e();
		
		// The board is built and initialised on the new scene before the overlays; the touch and
		// key handlers later read gameLogic.
		gameLogic = new GameBoard(scene, this);
		gameLogic.initBoard();
		
		scene.a(new SceneUpdateHandler(this));
		
		buildWinScene();
		
		buildLoseScene();
		
		buildPauseScene();
		
		// Passes this activity, whose a(scene, event) below handles board touches.
		scene.a(this);
		
		scene.c(true);
	
		callback.a(scene);
	}

	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) 
	{
		// Board input is handled only in STATE_SELECTION and while gameLogic.scene.b() is false.
		// The method returns true either way, so every touch is consumed even when the board
		// ignores it.
		if(gameLogic.state == GameBoard.STATE_SELECTION && !gameLogic.scene.b())
		{
			// Event code 0 selects a cell and code 2 forwards a drag; other codes are ignored.
			if(event.e() == 0)
			{
				int touchX = (int)event.b();
				int touchY = (int)event.c();
				
				// The start point is stored before the bounds check, so a touch outside the board
				// still resets it.
				gameLogic.touchStartX = touchX;
				gameLogic.touchStartY = touchY;
				
				// This guard is needed because Java division truncates toward zero: an offset of
				// -30 would give -30 / 58 = 0 and wrongly map to row 0.
				if(touchX >= gameLogic.originX && touchY >= gameLogic.originY)
				{
					// Board cells are 58 px apart
					int row = (touchY - gameLogic.originY) / 58;
					// For example, a touch 130 px right and 60 px below the origin gives column
					// 130 / 58 = 2 and row 60 / 58 = 1.
					int column = (touchX - gameLogic.originX) / 58;
					
					// Touches past the last row or column fall outside the board and are dropped.
					if(row >= 0 && row < gameLogic.rows && column >= 0 && column < gameLogic.columns)
					{
						gameLogic.onTileTouched(row, column);
					}
					
				}
				
				
			}
			else if(event.e() == 2)
			{
				// Raw float coordinates are passed on, and onTouchMove compares them with the
				// stored start point.
				gameLogic.onTouchMove(event.b(), event.c());		
			}
		}
		return true;
	}

	public int getRowCount()
	{
		return rowCount;
	}
	
	public int[][] buildTileGrid(int level)
	{	
		// Precondition: levelTileData holds at least rows × columns tokens separated by single
		// spaces. A doubled space makes an empty token, and parseInt throws on it.
		String data[] = levelTileData.split(" ");
				
		// The loop bounds come from gameLogic.rows and gameLogic.columns, not rowCount and
		// columnCount.
		for(int row = 0; row < gameLogic.rows; row++)
		{
			for(int column = 0; column < gameLogic.columns; column++)
			{
				// Tokens are read row by row. With 7 columns, row 2 column 3 reads token 7 × 2 + 3
				// = 17.
				tileGrid[row][column] = Integer.parseInt(data[gameLogic.columns * row + column]);
			
				// 0 marks an empty cell, other values are stored zero-based
				tileGrid[row][column] = (tileGrid[row][column] == 0 ? -1 : tileGrid[row][column] - 1);
			}
		}
	
		// Returns the shared field array itself, so a later call overwrites what earlier callers
		// hold.
		return tileGrid;
	}
	
	public int getColumnCount()
	{
		return columnCount;
	}
	
	public Animal obtainCellSprite(int type)
	{
		// The scan is linear and returns the first cell whose getAlive() is false.
		for(int i = 0; i < pooledCells.size(); i++)
		{	
			Animal cell = (Animal)pooledCells.get(i);
			if(!cell.getAlive())
			{				
				// A reused cell goes through the same type, state, setHitCount(0) and setSpecial(-1) calls as a new
				// one, plus extra resets. Keep both branches in step when adding per-cell state.
				cell.z();				
				cell.e(1.0f);
				cell.c(1.0f);
				cell.setState(Animal.STATE_SETTLED);
				cell.setType(type);
				cell.setHitCount(0);
				cell.setSpecial(-1);
				return cell;
			}			
		}
		
		// New cells are 56 by 56 and start not alive. Unless the caller calls setAlive(true), the
		// next request hands out the same instance again.
		Animal cell = new Animal(0, 0, 56, 56, buttonsTexture.k(), multipleTexture, A());
		
		cell.setType(type);
		
		cell.setAlive(false);
		
		pooledCells.add(cell);	
		
		cell.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		cell.setState(Animal.STATE_SETTLED);
		
		cell.setHitCount(0);
		
		cell.setSpecial(-1);
				
		return cell;
	}
	
	public int getMoveCount()
	{
		return moveCount;
	}
	
	public Animal obtainMudSprite()
	{
		// Unlike cells, a reused mud mark is returned without any reset.
		for(int i = 0; i < pooledMudMarks.size(); i++)
		{
			Animal mudMark = (Animal)pooledMudMarks.get(i);
			if(!mudMark.getAlive())
			{			
				return mudMark;
			}			
		}
		
		// Mud marks are 58 by 58, one board step, while cells are 56, and they use fixed type 17.
		Animal mudMark = new Animal(0, 0, 58, 58, buttonsTexture.k(), multipleTexture, A());
		
		mudMark.setType(17);
		
		mudMark.setAlive(false);
		
		pooledMudMarks.add(mudMark);
		
		mudMark.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
		return mudMark;
	}
	
	/**
	 * Free entries are those with getFlagged() false. A reused sprite comes back unchanged, and
	 * only new ones get the setFlagged(false) call.
	 */
	public HighlightSprite obtainColumnSweepSprite()
	{
		for(int i = 0; i < pooledColumnSweeps.size(); i++)
		{
			HighlightSprite sweep = (HighlightSprite)pooledColumnSweeps.get(i);
			if(!sweep.getFlagged())
			{			
				return sweep;
			}			
		}
		
		HighlightSprite sweep = new HighlightSprite(0, 0, crossVerticalTexture.k(), A());
		
		sweep.setFlagged(false);
		
		pooledColumnSweeps.add(sweep);
					
		return sweep;
	}
	
	/**
	 * Same pooling rule as the column sweeps, using the horizontal sheet.
	 */
	public HighlightSprite obtainRowSweepSprite()
	{
		for(int i = 0; i < pooledRowSweeps.size(); i++)
		{
			HighlightSprite sweep = (HighlightSprite)pooledRowSweeps.get(i);
			if(!sweep.getFlagged())
			{			
				return sweep;
			}			
		}
		
		HighlightSprite sweep = new HighlightSprite(0, 0, crossHorizontalTexture.k(), A());
		
		sweep.setFlagged(false);
		
		pooledRowSweeps.add(sweep);
			
		return sweep;
	}
	
	String levelTileData;
	
	String levelGoals;
	
	public String getLevelTypes()
	{
		return levelTypes;
	}
	
	public String getLevelGoals()
	{
		return levelGoals;
	}
	
	public int[][] buildBlockedGrid()
	{
		// Precondition: buildTileGrid has run for this level. Stored 5 and 6 are the file values 6
		// and 7 after the zero-based shift. Cells outside rows × columns keep their old values.
		for(int row = 0; row < gameLogic.rows; row++)
		{
			for(int column = 0; column < gameLogic.columns; column++)
			{
				if(tileGrid[row][column] == 5 || tileGrid[row][column] == 6)
				{
					blockedGrid[row][column] = 1;
				}
				else
				{
					blockedGrid[row][column] = 0;
				}
			}
		}
		
		return blockedGrid;
	}
	
	
	@Override
	protected int h() 
	{
		// The content layout the activity inflates for the game screen.
		return R.layout.game;
	}

	@Override
	protected int i() 
	{
		// The id of the view inside R.layout.game used as the render surface.
		return R.id.andengine_surface;
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager()
	{
		return A();
	}
	
	public void postRunnable(Runnable runnable)
	{
		this.a(runnable);
	}
	
	public void postUiAction()
	{
		// runOnUiThread runs the task at once when called on the UI thread and otherwise posts it
		// there, so this is safe to call from the engine's update thread.
		runOnUiThread(new LoadingHideThread(this));
	}
	
	
	
	@Override
	public void k() 
	{
	    // Music restarts only if it is enabled, exists and i() reports false, so an
	    // already-playing track isn't restarted.
	    super.k();
	    if(MainActivity.musicOn && MainActivity.backgroundMusic != null && !MainActivity.backgroundMusic.i()) 
	    {
	    	MainActivity.backgroundMusic.d();
	    }
	}
	
	@Override
	public void l() 
	{
	    super.l();
	    // The mirror of k(): e() is called only when i() reports true.
	    if(MainActivity.musicOn && MainActivity.backgroundMusic != null && MainActivity.backgroundMusic.i()) 
	    {
	    	MainActivity.backgroundMusic.e();
	    }
	}

	private static MobvectorsLayout adLayout = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The banner container is looked up after super.onCreate. If no view with R.id.banner is
        // present, adViewRoot is null. The static adLayout is replaced on every onCreate.
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();
        adLayout = new MobvectorsLayout(context, "YOUR_APP_ID");        
        LinearLayout adViewRoot = (LinearLayout)findViewById(R.id.banner);
        adViewRoot.addView(adLayout);
        
    }
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only back key-down is handled here; back key-up and every other key go to super. A back
		// key-down always returns true, even when b() is true and no pause happens.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if(!gameLogic.scene.b())
			{
				// Paused is set and music stopped before pauseScene is attached, so board updates
				// and sound halt together.
				gameLogic.paused = true;
				
				if(MainActivity.musicOn && MainActivity.backgroundMusic != null) 
				{
					MainActivity.backgroundMusic.e();
				}
				
				gameLogic.scene.a(pauseScene);
				
				postPauseMessage();
			}
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();

		// The SDK's start and stop hooks are paired with the activity's own, and each start asks
		// it to cache the "Default" interstitial.
		Chartboost.onStart( this );
		Chartboost.cacheInterstitial( "Default" );
	}
 
	@Override
	protected void onStop()
	{
		super.onStop();

		Chartboost.onStop( this );
	}


	public ToggleButton obtainEffectSprite()
	{
		// The first pooled effect whose getEnabled() is false is reused as-is; c(0.6f) is applied
		// only when a new effect is created.
		for(int i = 0; i < pooledEffects.size(); i++)
		{
			ToggleButton effect = (ToggleButton)pooledEffects.get(i);
			if(!effect.getEnabled())
			{
				return effect;
			}
		}
		
		ToggleButton effect = new ToggleButton(0, 0, bonusMultipleTexture.j(), A());
		
		effect.setEnabled(false);
		
		pooledEffects.add(effect);
		
		effect.c(0.6f);
		
		return effect;
	}	
	
	/**
	 * Reused bubbles get c(1.0f) before being returned. A new bubble is created without that call.
	 */
	public ToggleButton obtainBubbleSprite()
	{
		for(int i = 0; i < pooledBubbles.size(); i++)
		{
			ToggleButton bubble = (ToggleButton)pooledBubbles.get(i);
			if(!bubble.getEnabled())
			{
				bubble.c(1.0f);
				return bubble;
			}
		}
		
		ToggleButton bubble = new ToggleButton(0, 0, bubbleTexture.j(), A());
		
		// New bubbles get the standard alpha-blend factor pair, like the cells and stars.
		bubble.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		bubble.setEnabled(false);
		
		pooledBubbles.add(bubble);
									
		return bubble;
	}
	
	public HighlightSprite obtainGlassBreakSprite()
	{
		// Glass breaks and the small effects below use the same getFlagged() pooling rule as the
		// sweeps, with the glassbreak and effect sheets.
		for(int i = 0; i < pooledGlassBreaks.size(); i++)
		{
			HighlightSprite glassBreak = (HighlightSprite)pooledGlassBreaks.get(i);
			if(!glassBreak.getFlagged())
			{			
				return glassBreak;
			}			
		}
		
		HighlightSprite glassBreak = new HighlightSprite(0, 0, glassBreakTexture.k(), A());
		
		glassBreak.setFlagged(false);
		
		pooledGlassBreaks.add(glassBreak);
			
		return glassBreak;
	}
	
	public HighlightSprite obtainSmallEffectSprite()
	{
		for(int i = 0; i < pooledSmallEffects.size(); i++)
		{
			HighlightSprite effect = (HighlightSprite)pooledSmallEffects.get(i);
			if(!effect.getFlagged())
			{			
				return effect;
			}			
		}
		
		HighlightSprite effect = new HighlightSprite(0, 0, effectTexture.k(), A());
		
		effect.setFlagged(false);
		
		pooledSmallEffects.add(effect);
			
		return effect;
	}
	
	public void postPauseMessage()
	{
		// Code 0 means pause and 1 means resume. The handler is built with this activity, so it
		// can act on it on its own thread.
		gameHandler.sendEmptyMessage(0);
	}
	
	public void postResumeMessage()
	{
		gameHandler.sendEmptyMessage(1);
	}
	
}
