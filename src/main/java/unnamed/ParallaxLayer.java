package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import Classes.Config;
import Classes.GameScreen;

/**
 * The targets that score: a group of boys walking left (sprite) and one of girls walking right
 * (sprite2), at the heights the hero reaches on the rope. Only slot 0 of each group is drawn.
 */
public final class ParallaxLayer
{
	public Sprite sprite;
	public Sprite sprite2;
	
	public int[] xs;
	public int[] xs2;
	
	private int[] ys;
	private int[] ys2;
	
	private Timer timer;
	
	private int[] frameSequence = { 0, 1 };
	
	private static int timerPeriod = 50;
	
	private int screenWidth = Config.screenWidth;
	private int screenHeight = Config.screenHeight;
	
	private static Random random = new Random();
	
	/**
	 * The frame sizes of the boy and girl sheets, two frames each.
	 */
	public final void setSize(int w, int h, int w2, int h2)
	{
		sprite = new Sprite(GameScreen.boyImage, w, h);
		sprite.setFrameSequence(frameSequence);
		sprite2 = new Sprite(GameScreen.girlImage, w2, h2);
		sprite2.setFrameSequence(frameSequence);
	}
	
	public final void initialize()
	{
		xs = new int[GameScreen.enemyCount / 2];
		xs2 = new int[GameScreen.enemyCount / 2];
		ys = new int[GameScreen.enemyCount / 2];
		ys2 = new int[GameScreen.enemyCount / 2];
		for (int i = 0; i < xs.length; i++)
		{
			xs[i] = randomInRange(screenWidth, 2 * screenWidth);
			xs2[i] = randomInRange(-screenWidth, -GameScreen.boyImage.getWidth() / 2);
			ys[i] = walkY(GameScreen.boyImage.getHeight());
			ys2[i] = walkY(GameScreen.girlImage.getHeight());
		}
	}
	
	public final void paintLayer(Graphics g)
	{
		sprite.setPosition(xs[0], ys[0]);
		sprite.paint(g);
		sprite2.setPosition(xs2[0], ys2[0]);
		sprite2.paint(g);
	}
	
	public final void start()
	{
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new FrameTickTask(this), 100L, timerPeriod);
		}
	}
	
	/**
	 * Walks both groups 2 pixels a tick. A walker that leaves the screen comes in again from the
	 * edge it walks away from, at a new height.
	 */
	final void advance()
	{
		for (int i = 0; i < xs.length; i++)
		{
			xs[i] -= 2;
			if (xs[i] + sprite.getWidth() < 0)
			{
				xs[i] = randomInRange(screenWidth, 2 * screenWidth);
				ys[i] = walkY(sprite.getHeight());
			}
			xs2[i] += 2;
			if (xs2[i] > screenWidth)
			{
				xs2[i] = randomInRange(-screenWidth, -sprite2.getWidth());
				ys2[i] = walkY(sprite2.getHeight());
			}
		}
	}
	
	/**
	 * A top edge between the middle of the play area and the water line, less the walker's height.
	 */
	private int walkY(int height)
	{
		int water = screenHeight - 50 + GameScreen.topOffset;
		return randomInRange(screenHeight / 2, water - height);
	}
	
	private static int randomInRange(int lowBound, int highBound)
	{
		return lowBound + Math.abs(random.nextInt() % (highBound - lowBound));
	}
}
