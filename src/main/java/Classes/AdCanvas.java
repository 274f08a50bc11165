/*
 * Shows one full-screen ad, either before the splash (firstAd true) or before exit (firstAd
 * false). start creates an Engine with this canvas as its AdListener, requests ads, and schedules
 * a RepaintTask every 500 ms while the text and loading sprite are shown. The engine then calls
 * adsReceived or adsReceivedError, and each outcome stops the timer. With an image, the user gets
 * Click (open adUrl) and Option; Option swaps in Skip (go to splash) on the first ad or Exit on
 * the end ad. Without an image, the canvas moves straight on to the splash or exits.
 */
package Classes;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.Engine;

public final class AdCanvas extends Canvas implements CommandListener,
		AdListener {

	/**
	 * Static, and replaced with a new Engine on every start call.
	 */
	private static Engine engine;
	private Image adImage = null;
	private Command continueCommand;
	private Command exitCommand;
	private Command skipCommand;
	private Command optionCommand;
	private Command endOptionCommand;
	private String adUrl;
	private String adText = "Sample Studio believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@sample-studio.example";
	/**
	 * Selects the command path: true leads Option to Skip and the splash screen, false leads
	 * endOption to Exit.
	 */
	boolean firstAd;
	ApplicationMidlet midlet;
	int screenWidth = getWidth();
	private int screenHeight = getHeight();
	private Timer timer;
	private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	int adShown = 0;
	/**
	 * Left edge of the text, three quarters across the initial width; paint only reads it and
	 * sizeChanged does not recompute it.
	 */
	public int textX = screenWidth * 3 / 4;
	private Image loadingImage;
	public Sprite loadingSprite;
	/**
	 * One entry per frame, matching the strip being cut into 12 frames at construction.
	 */
	private int[] spriteFrames = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

	public final void sizeChanged(int w, int h) {

		screenHeight = h;
		screenWidth = w;
	}

	public AdCanvas() {

		firstAd = true;
		try {

			// Builds a 12-frame horizontal strip; on a 240x320 screen each frame is
			// (int)(240*0.1458)=35 wide, the strip 420 wide and (int)(320*0.109375)=35 high.
			int loadingWidth = (int) (screenWidth * 0.14583333333333334);
			loadingWidth = loadingWidth * 12;
			int loadingHeight = (int) (screenHeight * 0.109375);
			loadingImage = SplashCanvas.scaleImage(
					Image.createImage("/res/loading.png"), loadingWidth,
					loadingHeight);
			loadingSprite = new Sprite(loadingImage, loadingImage.getWidth() / 12,
					loadingImage.getHeight());
			loadingSprite.setFrameSequence(spriteFrames);
		}

		catch (Exception e) {

			;
		}
	}

	public final void start(ApplicationMidlet m, boolean isFirstAd) {

		adShown = 0;
		midlet = m;
		// Size is read again here because the field initialisers ran when the canvas was
		// constructed.
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		firstAd = isFirstAd;
		engine = new Engine(midlet, ApplicationMidlet.appId, screenWidth, screenHeight, this, Config.platform, "true");
		engine.requestAds();

		// stopTimer nulls the timer, so a later start schedules a fresh RepaintTask instead of
		// adding a second one.
		if (timer == null) {

			timer = new Timer();
			timer.schedule(new RepaintTask(this), 500, 500);
		}
	}

	protected final void paint(Graphics g) {

		// The "nokia1" platform gets a white background with black text; every other platform gets
		// the reverse.
		if (Config.platform.equals("nokia1")) {

			g.setColor(255, 255, 255);
		} else {

			g.setColor(0, 0, 0);
		}

		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setFont(textFont);

		if (Config.platform.equals("nokia1")) {

			g.setColor(0, 0, 0);
		} else {

			g.setColor(255, 255, 255);
		}

		// Once an image has arrived, it replaces both the text and the loading sprite.
		if (adImage != null) {

			g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
					| Graphics.VCENTER);
		} else {

			g.drawString(adText, textX, screenHeight / 3, Graphics.TOP | Graphics.LEFT);
			// The strip width divided by 24 is half of one frame (for example 420/24=17), so the
			// sprite's frame is centred on screen.
			loadingSprite.setPosition(screenWidth / 2 - loadingImage.getWidth()
					/ 24, screenHeight / 2 - loadingImage.getHeight() / 2);
			loadingSprite.paint(g);
		}
	}

	final void stopTimer() {

		if (timer != null) {

			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Expects element 0 to be the ad Image and element 1 its click URL.
	 */
	public final void adsReceived(final Vector ads) {

		adImage = ((Image) ads.elementAt(0));
		adUrl = ((String) ads.elementAt(1));

		if (adImage != null) {

			if (firstAd) {

				this.repaint();
				serviceRepaints();

				continueCommand = new Command("Click", Command.OK, 1);
				optionCommand = new Command("Option", Command.OK, 2);
				addCommand(continueCommand);
				addCommand(optionCommand);
				setCommandListener(this);
			} else {

				this.repaint();
				serviceRepaints();

				try {

					// On the end ad, a Skip left over from a first-ad Option is removed; a failure
					// is only logged.
					removeCommand(skipCommand);
				} catch (final Exception e) {

					System.out.println("Exception in showEndAd " + e);
				}

				continueCommand = new Command("Click", Command.OK, 1);
				endOptionCommand = new Command("Option", Command.OK, 2);
				addCommand(continueCommand);
				addCommand(endOptionCommand);
				setCommandListener(this);
			}

			// Once the image is shown, periodic repaints are no longer needed.
			stopTimer();
		} else {

			// A missing image is handled like adsReceivedError: splash for the first ad, exit for
			// the end ad.
			if (firstAd) {

				midlet.showSplash();
			} else {

				midlet.exitApp();
			}

			stopTimer();
		}
	}

	public final void adsReceivedError(int errorCode) {

		if (firstAd) {

			midlet.showSplash();
		} else {

			midlet.exitApp();
		}

		stopTimer();
	}

	/**
	 * Plain if blocks, not else-if; each branch compares by identity against the Command currently
	 * held in a field.
	 */
	public final void commandAction(final Command c, final Displayable disp) {

		if (c == continueCommand) {

			try {

				midlet.platformRequest(adUrl);
			} catch (final ConnectionNotFoundException e) {

				System.out.println("Exception commandAction : " + e);
			}
		}

		// Replaces Click and Option with a single Skip, which the branch below sends to the splash
		// screen.
		if (c == optionCommand) {

			this.repaint();
			serviceRepaints();

			try {

				removeCommand(continueCommand);
				removeCommand(optionCommand);
			} catch (final Exception e) {

				System.out.println("Exception in showOptionMenu " + e);
			}

			skipCommand = new Command("Skip", Command.CANCEL, 2);
			addCommand(skipCommand);
			setCommandListener(this);
		}

		// The end-ad counterpart: Click and endOption give way to Exit, which ends the app.
		if (c == endOptionCommand) {

			this.repaint();
			serviceRepaints();

			try {

				removeCommand(continueCommand);
				removeCommand(endOptionCommand);
			} catch (final Exception e) {

				System.out.println("Exception in showOptionMenu " + e);
			}

			exitCommand = new Command("Exit", Command.CANCEL, 2);
			addCommand(exitCommand);
			setCommandListener(this);
		}

		if (c == skipCommand) {

			midlet.showSplash();
		}

		if (c == exitCommand) {

			midlet.exitApp();
		}
	}
}
