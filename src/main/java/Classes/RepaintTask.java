package Classes;

import java.util.TimerTask;

/**
 * Steps the ad screen's loading sprite one frame and repaints it while the ad loads.
 */
final class RepaintTask extends TimerTask {

	private AdCanvas canvas;

	RepaintTask(AdCanvas canvas) {

		this.canvas = canvas;
	}

	public final void run() {

		canvas.loadingSprite.nextFrame();
		canvas.repaint();
	}
}
