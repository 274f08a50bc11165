/*
 * The main menu, drawn on a black background with the two banner images at the top and bottom. The
 * banners are drawn first, so the info view and the menu items paint over them. While currentView
 * is mainView, keys -1 and -2 cycle the highlight, -5 picks the highlighted item, and a tap inside
 * an item's box picks that item. A tap on either banner band opens bannerUrl. In infoView, every
 * key and tap goes to InfoScreen instead.
 */
package Classes;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu: Play, Info and Exit between two 50-pixel banner bands. Info shows the
 * disclaimer through InfoScreen; Exit shows the closing ad.
 */
public final class MenuScreen extends Canvas {

	// How far the banner bands move toward the screen's edges: 15 on screens 320 pixels tall or
	// less, as GameScreen.topOffset.
	static int bannerOffset;
	static Image topBanner, bottomBanner;
	static String bannerUrl = "http://www.example.com/";
	static int mainView = 0;
	static int infoView = 1;
	static int currentView = mainView;
	ApplicationMidlet midlet;
	private InfoScreen infoScreen;
	private String[] items = { "Play", "Info", "Exit" };
	private int selected = 0;
	private int screenWidth = Config.screenWidth;
	private int screenHeight = Config.screenHeight;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	// Each item is a box itemHeight tall; the boxes are itemSpacing apart, centred on the screen.
	private int itemHeight = 30;
	private int itemSpacing = 50;

	public MenuScreen(ApplicationMidlet m) {

		setFullScreenMode(true);
		midlet = m;
		infoScreen = new InfoScreen(this);
		// Screen sizes are copied from Config by the field initialisers, so a menu built before
		// Config is set sees 0, and 0 <= 320 gives an offset of 15.
		bannerOffset = (screenHeight <= 320) ? 15 : 0;
		// If a banner fails to load it stays null or keeps an earlier image; paint checks each
		// banner separately.
		try {

			topBanner = SplashCanvas.scaleImage(Image.createImage("/res/topbanner.png"), screenWidth, 50);
			bottomBanner = SplashCanvas.scaleImage(Image.createImage("/res/bottombanner.png"), screenWidth, 50);
		} catch (Exception e) {

			;
		}
	}

	protected final void paint(Graphics g) {

		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (topBanner != null) {

			g.drawImage(topBanner, 0, -bannerOffset, Graphics.TOP | Graphics.LEFT);
		}
		if (bottomBanner != null) {

			// On a 320-pixel screen this is y = 285, so 35 pixels of each 50-pixel band show.
			g.drawImage(bottomBanner, 0, screenHeight - 50 + bannerOffset, Graphics.TOP | Graphics.LEFT);
		}
		// Returning here skips the item boxes, leaving the info view over the banners alone.
		if (currentView != mainView) {

			infoScreen.paintInfo(g);
			return;
		}
		g.setFont(font);
		for (int i = 0; i < items.length; i++) {

			g.setColor(i == selected ? 0xF6EA2E : 0xFFFFFF);
			g.drawRect(screenWidth / 4, itemTop(i), screenWidth / 2, itemHeight);
			g.drawString(items[i], screenWidth / 2, itemTop(i) + (itemHeight - font.getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	private int itemTop(int i) {

		// Centres the three 50-pixel slots: for height 320, 160 - 150/2 = 85, giving tops 85, 135
		// and 185 with 20-pixel gaps between boxes.
		return screenHeight / 2 - itemSpacing * items.length / 2 + i * itemSpacing;
	}

	private void pick(int i) {

		selected = i;
		if (i == 0) {

			midlet.startGame();
		} else if (i == 1) {

			currentView = infoView;
		} else {

			AdCanvas endAd = new AdCanvas();
			endAd.start(midlet, false);
			Display.getDisplay(midlet).setCurrent(endAd);
		}
	}

	protected final void keyPressed(int keyCode) {

		if (currentView != mainView) {

			infoScreen.handleCommand(keyCode);
		} else if (keyCode == -1) {

			// Adding items.length first keeps the remainder non-negative: from 0 it gives (0 + 2)
			// % 3 = 2, wrapping to Exit.
			selected = (selected + items.length - 1) % items.length;
		} else if (keyCode == -2) {

			selected = (selected + 1) % items.length;
		} else if (keyCode == -5) {

			pick(selected);
		}
		repaint();
	}

	protected final void pointerPressed(int x, int y) {

		if (currentView != mainView) {

			infoScreen.handlePointer(x, y);
		} else if (y < 50 - bannerOffset || y > screenHeight - 50 + bannerOffset) {

			midlet.openUrl(bannerUrl);
		} else {

			for (int i = 0; i < items.length; i++) {

				// The bounds are strict, so a tap exactly on a border does nothing. The boxes
				// never overlap (30 tall, 50 apart), so at most one item is picked.
				if (x > screenWidth / 4 && x < screenWidth * 3 / 4 && y > itemTop(i) && y < itemTop(i) + itemHeight) {

					pick(i);
				}
			}
		}
		repaint();
	}
}
