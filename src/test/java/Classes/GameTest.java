/*
 * Drives GameScreen in the headless emulator by calling its paint, key and pointer methods
 * directly, and reads or forces its private fields through Emulator's reflection helpers. One
 * MIDlet is booted for the whole class. Before each test the menu starts a fresh game, the walkers
 * are moved off the screen and play is started, so every test begins from the same state. Score,
 * gameOver, mode, running and the selected level are static, so each test sets the ones it depends
 * on.
 */
package Classes;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ParallaxLayer;
import unnamed.ScrollLayerThree;

public class GameTest {

	static ApplicationMidlet midlet;
	GameScreen game;
	JigsawBoard level;
	/**
	 * One off-screen 240 x 320 graphics, the size of the booted device, is reused for every manual
	 * paint.
	 */
	Graphics g = Emulator.graphics();

	@BeforeClass
	public static void boot() throws Exception {
		midlet = Emulator.boot(false);
	}

	/** Play from the menu: the helicopter flies in, then a key 5 starts the play. */
	@Before
	public void newGame() throws Exception {
		// endInLevelMode leaves a level selected, and clearing it here keeps that level from
		// carrying into the next game.
		LevelScreen.selectedLevel = null;
		midlet.showMenu();
		Emulator.waitFor(MenuScreen.class);
		midlet.startGame();
		game = (GameScreen) Emulator.waitFor(GameScreen.class);
		level = (JigsawBoard) Emulator.field(game, "level");
		// The walkers start far off the screen, so that only the ones a test places are hit.
		ParallaxLayer[] boys = (ParallaxLayer[]) Emulator.field(game, "boys");
		for (int i = 0; i < boys.length; i++) {
			boys[i].xs[0] = 1000;
			boys[i].xs2[0] = -1000;
		}
		for (int i = 0; i < 30; i++) game.paint(g);
		// 53 is the character code of '5'. Both press and release are sent so each test starts
		// with the key up; aGamePlayed presses it again to hold it.
		game.keyPressed(53);
		game.keyReleased(53);
		game.paint(g);
	}

	/**
	 * Each step paints once and then sleeps 100 ms, so frames and real time advance together: 30
	 * steps take about three seconds.
	 */
	void paintFor(int steps) throws InterruptedException {
		for (int i = 0; i < steps; i++) {
			game.paint(g);
			Thread.sleep(100);
		}
	}

	/**
	 * Tells whether the game is counting hits right now, read from its private hitCheckActive
	 * flag.
	 */
	boolean armed() throws Exception {
		return ((Boolean) Emulator.field(game, "hitCheckActive")).booleanValue();
	}

	/** Puts the first boy where the hero is drawn. */
	ParallaxLayer boyOnHero() throws Exception {
		ParallaxLayer boy = ((ParallaxLayer[]) Emulator.field(game, "boys"))[0];
		// Only the first walker of the pair, index 0 of xs and ys, is moved onto the level's hit
		// point.
		boy.xs[0] = level.hitX;
		((int[]) Emulator.field(boy, "ys"))[0] = level.hitY;
		return boy;
	}

	@Test
	public void aGamePlayed() throws Exception {
		// Key 53 is held for 30 timed paints while the hero sinks. hitCheckActive is then forced
		// false, so the loop below sees it turn true again when the yanked hero reaches the
		// helicopter.
		game.keyPressed(53);
		paintFor(30);
		Emulator.set(game, "hitCheckActive", Boolean.FALSE);
		game.keyReleased(53);
		for (int i = 0; i < 40 && !armed(); i++) paintFor(1);
		assertTrue("the yanked hero touches the helicopter", armed());
		ParallaxLayer boy = boyOnHero();
		game.paint(g);
		// Score is a static double, so a delta of 0 compares it exactly.
		assertEquals(1.0, GameScreen.score, 0);
		assertTrue("the target walks in again from its edge", boy.xs[0] > 200);
	}

	@Test
	public void onlyAnArmedHeroScoresAndOnlyOnce() throws Exception {
		// With hitCheckActive forced false, a walker placed on the hero must leave the score at
		// zero.
		paintFor(15);
		Emulator.set(game, "hitCheckActive", Boolean.FALSE);
		boyOnHero();
		game.paint(g);
		assertEquals(0.0, GameScreen.score, 0);
		Emulator.set(game, "hitCheckActive", Boolean.TRUE);
		ParallaxLayer boy = boyOnHero();
		// Both walkers of the first pair are put on the hero in the same frame.
		boy.xs2[0] = level.hitX;
		((int[]) Emulator.field(boy, "ys2"))[0] = level.hitY;
		game.paint(g);
		assertEquals("two walkers on the hero at once score one point", 1.0, GameScreen.score, 0);
		// A walker placed on the hero again after the scoring paint must leave the score at one,
		// so the hit check does not count it twice.
		boyOnHero();
		game.paint(g);
		assertEquals(1.0, GameScreen.score, 0);
	}

	@Test
	public void aHazardHitDropsTheHelicopterAndSavesTheMaxScore() throws Exception {
		// maxScore is zeroed so that the saved value can only come from this game's score of 10.
		Emulator.set(game, "maxScore", new Double(0));
		GameScreen.score = 10;
		game.paint(g);
		Emulator.set(game, "hitCheckActive", Boolean.TRUE);
		// The first hunter's right-moving piece is put on the hero's hit point, which sets off the
		// hazard.
		ScrollLayerThree hunter = ((ScrollLayerThree[]) Emulator.field(game, "hunters"))[0];
		((int[]) Emulator.field(hunter, "rightMoverXs"))[0] = level.hitX;
		((int[]) Emulator.field(hunter, "rightMoverYs"))[0] = level.hitY;
		game.paint(g);
		// Allows up to 60 timed paints, about six seconds, for the fall to end the game.
		for (int i = 0; i < 60 && !GameScreen.gameOver; i++) paintFor(1);
		assertTrue("the helicopter falls into the water", GameScreen.gameOver);
		// Storage keeps text, so a double score of 10 is saved as "10.0".
		assertEquals("10.0", Storage.load("MAXscore"));
		paintFor(41);
		assertTrue("the final score panel", ((Boolean) Emulator.field(game, "gameFinished")).booleanValue());
	}

	@Test
	public void stageThresholdsWindAndWin() throws Exception {
		// One paint at each of the scores 10, 25, 35 and 45 must move the stage to 1, 2, 3 and 4
		// in turn.
		int[] scores = {10, 25, 35, 45};
		for (int i = 0; i < scores.length; i++) {
			GameScreen.score = scores[i];
			game.paint(g);
			assertEquals(i + 1, ((Integer) Emulator.field(game, "stage")).intValue());
		}
		// Once stage 4 has been reached, a paint at a lower score still has wind and its help
		// panel turned on.
		GameScreen.score = 5;
		game.paint(g);
		assertTrue(((Boolean) Emulator.field(game, "windActive")).booleanValue());
		assertTrue(((Boolean) Emulator.field(game, "windHelpShown")).booleanValue());
		game.pointerPressed(120, 160);
		assertFalse("a touch dismisses the help", ((Boolean) Emulator.field(game, "windHelpShown")).booleanValue());
		GameScreen.score = 60;
		game.paint(g);
		assertTrue("score 60 wins", GameScreen.gameOver);
	}

	@Test
	public void barsPauseAndOpenTheBannerLink() throws Exception {
		game.pointerPressed(120, 160);
		game.pointerReleased(120, 160);
		game.keyPressed(-1);
		assertTrue(((Boolean) Emulator.field(game, "paused")).booleanValue());
		// Requests are counted from here, after the first key -5 on the paused bars has opened the
		// banner link.
		int before = Emulator.requests.size();
		game.keyPressed(-5);
		assertEquals(MenuScreen.bannerUrl, Emulator.requests.lastElement());
		// One step down from the top bar sets running again, as the next assertion shows.
		game.keyPressed(-2);
		assertTrue(GameScreen.running);
		game.keyPressed(-2);
		game.keyPressed(-5);
		// Fire two steps further down opens the link a second time, so two requests have been made
		// since the count was taken.
		assertEquals(before + 2, Emulator.requests.size());
		game.keyPressed(-2);
		assertFalse("down from the bottom bar wraps to the top bar, still paused", GameScreen.running);
		game.keyPressed(-2);
		game.keyPressed(-5);
		assertTrue("fire on the play area resumes", GameScreen.running);
		// hideNotify stops the game, as happens when the screen is hidden.
		game.hideNotify();
		assertFalse(GameScreen.running);
		// A press on the bottom-right corner pixel returns to the menu.
		game.pointerPressed(239, 319);
		assertTrue(Emulator.waitFor(MenuScreen.class) instanceof MenuScreen);
	}

	/**
	 * Sets a selected level, ends the game and paints 22 frames, which is enough for the end
	 * sequence to switch the mode to MODE_LEVEL.
	 */
	void endInLevelMode() throws Exception {
		LevelScreen.selectedLevel = "1";
		GameScreen.gameOver = true;
		for (int i = 0; i < 22; i++) game.paint(g);
		assertEquals(GameScreen.MODE_LEVEL, GameScreen.mode);
	}

	@Test
	public void levelModeAndItsTwoWaysOut() throws Exception {
		endInLevelMode();
		// Each of the three ways out (key -5, a pointer release, key -7) returns the mode to
		// MODE_GAME.
		game.keyPressed(-5);
		assertEquals(GameScreen.MODE_GAME, GameScreen.mode);
		assertFalse("a new game", GameScreen.gameOver);
		endInLevelMode();
		game.pointerReleased(100, 100);
		assertEquals(GameScreen.MODE_GAME, GameScreen.mode);
		endInLevelMode();
		// The emulator may paint the ended game once more before the menu shows: with no level
		// selected, that paint leaves the mode alone for the tests that follow.
		LevelScreen.selectedLevel = null;
		game.keyPressed(-7);
		assertEquals(GameScreen.MODE_GAME, GameScreen.mode);
		assertTrue(Emulator.waitFor(MenuScreen.class) instanceof MenuScreen);
	}

	@Test
	public void walkersComeBackFromTheEdgeTheyWalkAwayFrom() throws Exception {
		ParallaxLayer walkers = ((ParallaxLayer[]) Emulator.field(game, "boys"))[1];
		Method advance = ParallaxLayer.class.getDeclaredMethod("advance", new Class[0]);
		advance.setAccessible(true);
		// The first walker of the pair starts one pixel past the left edge and the second at 241,
		// just past the right edge. One advance must bring each back in from the edge it left: the
		// first to x 230 or more, the second below 0.
		walkers.xs[0] = -walkers.sprite.getWidth() - 1;
		walkers.xs2[0] = 241;
		advance.invoke(walkers, new Object[0]);
		assertTrue(walkers.xs[0] >= 230);
		assertTrue(walkers.xs2[0] < 0);
	}
}
