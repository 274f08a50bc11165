package Classes;

import java.util.TimerTask;

/**
 * Advances the game screen's level and repaints it on each tick.
 */
final class Ticker extends TimerTask {

	private GameScreen screen;

	Ticker(GameScreen screen) {

		this.screen = screen;
	}

	public final void run() {

		screen.refresh();
	}
}
