/*
 * Animates one six-frame sprite as two drifting figures. Left movers slide 2 pixels left and 1
 * down per advance, right movers slide 2 right and 1 down, and each respawns at a random offscreen
 * spot once it leaves. initialize must run before advance or paintLayer, and createSprite must run
 * before paintLayer. start schedules a ScrollTaskOne for this layer with a 100 ms delay and a 50
 * ms period. Every slot moves, yet paintLayer draws only slot 0 of each side.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import Classes.Config;
import Classes.GameScreen;

public final class ScrollLayerOne
{
	public Sprite sprite;
	
	private Timer timer;
	
	private int[] frameSequence;
	
	private int[] leftMoverXs;
	private int[] rightMoverXs;
	
	private int[] leftMoverYs;
	private int[] rightMoverYs;
	
	private static int timerPeriod;
	
	private int screenWidth;
	private int screenHeight;
	
	static 
	{
		timerPeriod =50;
	}
	
	public ScrollLayerOne()
	{
		frameSequence = new int[] { 0, 1, 2, 3, 4, 5 };

		screenWidth = Config.screenWidth;
		screenHeight = Config.screenHeight;
	}
	
	/**
	 * In the MIDP Sprite constructor x and y are the frame width and height, not a screen
	 * position; the position is set in paintLayer.
	 */
	public final void createSprite(int x, int y)
	{
		sprite = new Sprite(GameScreen.enemyImage1, x, y);
		sprite.setFrameSequence(frameSequence);
	}
	
	public final void initialize()
	{
         // With enemyCount below 2 these arrays are empty and the slot 0 writes below throw.
         leftMoverXs = new int[GameScreen.enemyCount/2];
         rightMoverXs = new int[GameScreen.enemyCount/2];
         leftMoverYs = new int[GameScreen.enemyCount/2];
         rightMoverYs = new int[GameScreen.enemyCount/2];

		 // New int arrays hold zeros and each fill scans every slot, so 0 counts as already
		 // present and no Y from these fills is 0.
		 fillOffscreenRight(leftMoverXs);
		 fillOffscreenLeft(rightMoverXs);
		 fillFirstYs(leftMoverYs);
		 fillSecondYs(rightMoverYs);

		 // The drawn slot 0 starts at the right edge for the left movers and one screen width
		 // left of the screen for the right movers, after the random fill.
		 leftMoverXs[0] = screenWidth;
		 rightMoverXs[0] = -screenWidth;
		 // Both drawn movers start at the same height, 50 minus topOffset, and sink one pixel per
		 // advance.
		 leftMoverYs[0] = 50 - GameScreen.topOffset;
		 rightMoverYs[0] = 50 - GameScreen.topOffset;
	}
	
	public final void paintLayer(Graphics g)
	{
          
              // The one sprite is repositioned and painted twice, so both drawn movers show the
              // same animation frame.
              sprite.setPosition(leftMoverXs[0], leftMoverYs[0]);
	      sprite.paint(g);

	      sprite.setPosition(rightMoverXs[0], rightMoverYs[0]);
	      sprite.paint(g);

	}
	
	public final void start()
	{
		// The null check keeps repeated calls to a single scheduled task.
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new ScrollTaskOne(this), 100L, timerPeriod);
		}
	}
	
	final void advance()
	{
		for (int i = 0; i < GameScreen.enemyCount / 2; i++)
		{
			leftMoverXs[i] -= 2;
			leftMoverYs[i] += 1;
			// A left mover respawns once its right edge is more than 3 pixels past the left
			// border: with a 30-pixel frame, x = -34 gives -34 + 30 + 3 = -1, below 0.
			if (leftMoverXs[i] + GameScreen.enemyImage1.getWidth() / 6 + 3 < 0)
			{
				int[] ax = new int[1];
				int[] ay = new int[1];
				fillOffscreenRight(ax);
				fillFirstYs(ay);
				leftMoverXs[i]  = ax[0];
				leftMoverYs[i] = ay[0];
			}
		}
		for (int i = 0; i < GameScreen.enemyCount / 2; i++)
		{
			rightMoverXs[i] += 2;
			rightMoverYs[i] += 1;
			// Right movers respawn as soon as their left edge passes the right border.
			if (rightMoverXs[i] > screenWidth)
			{
				int[] ax = new int[1];
				int[] ay = new int[1];
				fillOffscreenLeft(ax);
				fillSecondYs(ay);
				rightMoverXs[i]  = ax[0];
				rightMoverYs[i] = ay[0];
			}
		}
	}
	
	// Each fill method puts distinct random values into every slot of the array.
	private void fillOffscreenRight(int[] arrayToFill)
	{
		int index = 0;
		int finished = 1;
		int alreadyInArray = 0;
		while (finished != 0)
		{
			// Draws from screenWidth up to, but excluding, 2 * (screenWidth - frameWidth): width
			// 240 with a 30-pixel frame gives 240 to 419. The range must hold at least as many
			// values as the array has slots, or the loop does not end.
			int newValue = randomInRange(screenWidth, 2 * (screenWidth - GameScreen.enemyImage1.getWidth() / 6));
			for (int i = 0; i < arrayToFill.length; i++) 
				if (arrayToFill[i] == newValue) {
					alreadyInArray = 1;
					break;
				}
			if (alreadyInArray != 0) {
				alreadyInArray = 0;
			} else {
				arrayToFill[index] = newValue;
				index++;
			}
			if (index > arrayToFill.length - 1)
				finished = 0; 
		} 
	}
	
	private void fillOffscreenLeft(int[] arrayToFill) {
		int index = 0;
		int finished = 1;
		int alreadyInArray = 0;
		while (finished != 0) {
			int newValue = randomInRange(-screenWidth, -GameScreen.enemyImage1.getWidth() / 6);
			for (int i = 0; i < arrayToFill.length; i++) 
				if (arrayToFill[i] == newValue) {
					alreadyInArray = 1;
					break;
				}
			if (alreadyInArray != 0) {
				alreadyInArray = 0;
			} else {
				arrayToFill[index] = newValue;
				index++;
			}
			if (index > arrayToFill.length - 1)
				finished = 0; 
		} 
	}
	
	private void fillFirstYs(int[] arrayToFill) {
		int index = 0;
		int finished = 1;
		int alreadyInArray = 0;
		while (finished != 0) {
			int newValue = randomInRange(0, screenHeight / 4);
			for (int i = 0; i < arrayToFill.length; i++) 
				if (arrayToFill[i] == newValue) {
					alreadyInArray = 1;
					break;
				}
			if (alreadyInArray != 0) {
				alreadyInArray = 0;
			} else {
				arrayToFill[index] = newValue;
				index++;
			}
			if (index > arrayToFill.length - 1)
				finished = 0; 
		} 
	}
	
	private void fillSecondYs(int[] arrayToFill) {
		int index = 0;
		int finished = 1;
		int alreadyInArray = 0;
		while (finished != 0) {
			int newValue = randomInRange(0, screenHeight / 4);
			for (int i = 0; i < arrayToFill.length; i++) 
				if (arrayToFill[i] == newValue) {
					alreadyInArray = 1;
					break;
				}
			if (alreadyInArray != 0) {
				alreadyInArray = 0;
			} else {
				arrayToFill[index] = newValue;
				index++;
			}
			if (index > arrayToFill.length - 1)
				finished = 0; 
		} 
	}
        /**
         * Builds a fresh Random on each call and maps the magnitude of its int into lowBound up to
         * but excluding highBound.
         */
        private static int randomInRange(int lowBound, int highBound) {
		Random randomizer = new Random();
		return lowBound + Math.abs(randomizer.nextInt()) % (highBound - lowBound);
	}

}
