package Classes;

import javax.microedition.lcdui.Graphics;

/**
 * The level screen that GameScreen shows in MODE_LEVEL after a game over while a level is
 * selected: fire or a tap starts a new game, -7 returns to the menu.
 */
public final class LevelScreen {

	public static String selectedLevel;
	private ApplicationMidlet midlet;
	private int width, height;

	public LevelScreen(ApplicationMidlet midlet) {

		this.midlet = midlet;
	}

	/**
	 * GameScreen passes the short side first and the long side second.
	 */
	final void setSize(int shortSide, int longSide) {

		width = shortSide;
		height = longSide;
	}

	final void paint(Graphics g) {

		g.setColor(0, 0, 0);
		g.fillRect(0, 0, width, height);
		g.setColor(255, 255, 255);
		g.drawString("Level " + selectedLevel, width / 2, height / 3, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Fire or tap: play", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Back: menu", width / 2, height / 2 + 20, Graphics.HCENTER | Graphics.TOP);
	}

	final void handleKey(int keyCode) {

		if (keyCode == -5) {

			play();
		} else if (keyCode == -7) {

			GameScreen.mode = GameScreen.MODE_GAME;
			midlet.showMenu();
		}
	}

	final void handlePointer(int x, int y) {

		play();
	}

	private void play() {

		GameScreen.mode = GameScreen.MODE_GAME;
		midlet.startGame();
	}
}
