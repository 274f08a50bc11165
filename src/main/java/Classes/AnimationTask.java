package Classes;

import java.util.TimerTask;

/**
 * Repaints the splash screen on each tick; its paint advances the animation.
 */
final class AnimationTask extends TimerTask {

	private SplashCanvas canvas;

	AnimationTask(SplashCanvas canvas) {

		this.canvas = canvas;
	}

	public final void run() {

		canvas.repaint();
	}
}
