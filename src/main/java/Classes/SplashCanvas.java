/*
 * Runs the splash sequence: logo and progress bar, then the main image, then a press prompt, and
 * finally the menu. A Timer runs AnimationTask every 500 ms, and each paint reads frameCounter to
 * choose the stage. Paint advances frameCounter up to 11, and taps or key -5 push it further. The
 * constructor writes the measured full-screen size into Config, and sizeChanged compares later
 * sizes against those values to detect a rotation. The static scaleImage and backImage are also
 * used by other screens.
 */
package Classes;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

	private ProgressBar progressBar;
	private Timer animTimer;
	private Image logoImage;
	/**
	 * Kept unscaled; paint scales it again for every frame from 6 to 11.
	 */
	private static Image mainImage;
	private int screenHeight = Config.screenHeight;
	private int screenWidth = Config.screenWidth;
	/**
	 * Half of the 100 px outline, so the bar's left edge is at screenWidth/2 - 50.
	 */
	private int barWidth = 50;
	/**
	 * Grows by barStep (4) per early paint until it reaches 20 (4, 8, 12, 16, 20); the fill width
	 * progressStep*5 then equals the full 100 px outline.
	 */
	private int progressStep = 0;
	private int frameCounter = 0;
	private int barOffset = 80;
	private int barStep = 4;
	private int barY = 70;
	private ApplicationMidlet midlet;
	public static Image backImage;
	private boolean orientationOk = true;
	private Image pressImage;

	protected final void sizeChanged(int width, int height) {

		// Any size other than the one recorded in the constructor shows the orientation message,
		// and input then ends the app.
		if ((width == Config.screenWidth) && (height == Config.screenHeight)) {

			orientationOk = true;
		} else {

			orientationOk = false;
		}
		
	}

	public SplashCanvas(ApplicationMidlet m) {

		setFullScreenMode(true);
		screenHeight = getHeight();
		screenWidth = getWidth();

		// Other screens read Config, so they use this measured full-screen size.
		Config.screenWidth = screenWidth;
		Config.screenHeight = screenHeight;
		progressBar = new ProgressBar();
		midlet = m;

		try {

			System.out.println("before loading");
			// Sizes are fractions of the screen; on 360x640 the logo becomes (int)(360*0.5556)=200
			// by (int)(640*0.071875)=46.
			logoImage = scaleImage(Image.createImage("/res/logo.png"),
					(int) (screenWidth * 0.5555555555555556),
					(int) (screenHeight * 0.071875));
			System.out.println("before loading2");
			mainImage = Image.createImage("/res/main.png");
			backImage = scaleImage(Image.createImage("/res/back.png"),
					(int) (screenWidth * 0.2777777777777778),
					(int) (screenHeight * 0.078125));
			pressImage = scaleImage(Image.createImage("/res/press.png"),
					screenWidth, (int) (screenHeight * 0.09375));
		}

		catch (final Exception e) {

			;
		}

		if (animTimer == null) {

			animTimer = new Timer();
			animTimer.schedule(new AnimationTask(this), 10, 500);
		}
	}

	/**
	 * Bilinear resize in 4-bit fixed point: each target coordinate maps to a source position in
	 * sixteenths of a pixel. Up to four neighbours are then blended by weights that multiply to a
	 * sum of 256.
	 */
	public static Image scaleImage(Image source, int width, int height) {

		int[] rgbData = new int[(source.getHeight() * source.getWidth())];
		source.getRGB(rgbData, 0, source.getWidth(), 0, 0, source.getWidth(),
				source.getHeight());
		int[] rgbData2 = new int[width * height];
		int sourceW = source.getWidth();
		int targetW = width;
		int targetH = height;
		int[] xTable = new int[targetW];
		int maxX = (sourceW - 1) << 4;

		for (int x = 0; x < targetW; x++) {

			// Equals ((x+0.5)*sourceW/targetW - 0.5)*16, the target pixel centre in source space;
			// for 100 to 50 px, x=0 gives 800/50-8=8, halfway between columns 0 and 1.
			xTable[x] = ((((x << 1) + 1) * sourceW) << 3) / targetW - 8;

			if (xTable[x] < 0) {

				xTable[x] = 0;
			} else if (xTable[x] > maxX) {

				xTable[x] = maxX;
			}

		}

		int sourceH = source.getHeight();
		int[] yTable = new int[targetH];
		int maxY = (sourceH - 1) << 4;

		for (int y = 0; y < targetH; y++) {

			yTable[y] = ((((y << 1) + 1) * sourceH) << 3) / targetH - 8;

			if (yTable[y] < 0) {

				yTable[y] = 0;
			} else if (yTable[y] > maxY) {

				yTable[y] = maxY;
			}

		}

		int[] xInd = new int[2];
		int[] yInd = new int[2];
		int[] xWt = new int[2];
		int[] yWt = new int[2];

		for (int y = 0; y < targetH; y++) {

			// The integer part selects the first row and the low 4 bits weight the next row; the
			// two weights always sum to 16.
			yInd[0] = yTable[y] >>> 4;
			yWt[1] = yTable[y] & 0x0f;
			yWt[0] = (1 << 4) - yWt[1];
			// With no fraction, both indices are the same, so a coordinate clamped to maxY never
			// reads the row past the end.
			yInd[1] = ((yWt[1] == 0) ? (yInd[0]) : (yInd[0] + 1));

			for (int x = 0; x < targetW; x++) {

				xInd[0] = xTable[x] >>> 4;
				xWt[1] = xTable[x] & 0x0f;
				xWt[0] = (1 << 4) - xWt[1];
				xInd[1] = ((xWt[1] == 0) ? (xInd[0]) : (xInd[0] + 1));
				int tot = 0, a = 0, totalAlpha = 0, r = 0, g = 0, b = 0;

				for (int j = 0; j < 2; j++) {

					for (int i = 0; i < 2; i++) {

						if ((yWt[j] != 0) && (xWt[i] != 0)) {

							int weight = xWt[i] * yWt[j];
							tot += weight;
							int alpha;
							alpha = rgbData[(xInd[i] + yInd[j]
									* source.getWidth())] >>> 24;

							// A transparent sample adds to tot, which lowers the output alpha, but
							// its RGB is ignored, so it does not pull the colour toward black.
							if (alpha != 0) {

								int factor = alpha * weight;
								totalAlpha += factor;
								int red = (rgbData[(xInd[i] + yInd[j]
										* source.getWidth())] >>> 16) & 0xff;
								int green = (rgbData[(xInd[i] + yInd[j]
										* source.getWidth())] >>> 8) & 0xff;
								int blue = rgbData[(xInd[i] + yInd[j]
										* source.getWidth())] & 0xff;
								r += factor * red;
								g += factor * green;
								b += factor * blue;
							}
						}
					}
				}

				// a becomes the output alpha (sum of alpha*weight / sum of weight). If every sample
				// is transparent, the pixel stays 0.
				if (totalAlpha > 0) {

					a = totalAlpha / tot;
					// Dividing by totalAlpha gives the alpha-weighted mean of each channel, in the
					// range 0..255.
					r /= totalAlpha;
					g /= totalAlpha;
					b /= totalAlpha;
				}

				rgbData2[(x + y * targetW)] = (a << 24) | (r << 16) | (g << 8)
						| (b);
			}
		}

		// Passes processAlpha true so the computed alpha channel is kept.
		return Image.createRGBImage(rgbData2, targetW, targetH, true);
	}

	public final void paint(Graphics g) {

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);

		if (orientationOk) {

			g.drawImage(logoImage, (screenWidth / 2),
					(screenHeight / 2) - 2 * logoImage.getHeight(),
					Graphics.HCENTER | Graphics.TOP);
			g.setColor(255, 0, 0);
			// Fill width is progressStep*5, from 0 to 100, inside the 100x5 outline drawn next.
			g.fillRect((screenWidth / 2) - barWidth, screenHeight - barOffset,
					(progressStep * 5), 5);
			g.setColor(0, 0, 0);
			g.drawRect((screenWidth / 2) - barWidth, screenHeight - barOffset,
					100, 5);
			g.setColor(0, 0, 0);
			progressBar.draw(g, Config.loadingText, screenWidth / 2,
					screenHeight - barY, 5, 6);

			// frameCounter 0-5 advances the bar and 6-10 shows the main image. 11 adds the press
			// prompt and stays there until a tap or key -5 raises it to 12. The next paint at 12 or
			// past it (two taps between paints) stops the timer and opens the menu.
			if (frameCounter < 6) {

				if (progressStep < 20) {

					progressStep += barStep;
				}
			} else if (frameCounter > 5 && frameCounter <=10 ) {

				// The full-screen scale is recomputed on every paint in this range.
				g.drawImage(scaleImage(mainImage, screenWidth, screenHeight),
						screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
			else if (frameCounter == 11) {

				g.drawImage(scaleImage(mainImage, screenWidth, screenHeight),
						screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

				g.drawImage(pressImage, 0, screenHeight*3/4, Graphics.TOP | Graphics.LEFT);
			}

			else if (frameCounter > 11) {

				if (frameCounter > 11) {

					if (animTimer != null) {

						animTimer.cancel();
						animTimer = null;
					}

					midlet.showMenu();
				}
			}

			// Paint stops at 11; only a tap or key -5 moves frameCounter past it.
			if (frameCounter < 11) {

				frameCounter++;
			}
		}

		 else {

			// Uses the current size rather than the stored one, because the screen has rotated.
			int width = getWidth(), height = getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", width / 2, 75,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", width / 2, 95,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", width / 2, 115,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	protected final void pointerPressed(final int x, final int y) {

		if (orientationOk) {
			
			// Any tap counts, wherever it lands.
			frameCounter++;
		}
		else {
			
			// Ends the app through notifyDestroyed without calling destroyApp.
			midlet.notifyDestroyed();
		}
	}

	protected final void keyPressed(final int keyCode) {

		if (orientationOk) {
		
		switch (keyCode) {

		// Only key code -5 advances the splash; every other key is ignored.
		case -5:
			
				frameCounter++;
			break;
		}
		}
		else {
			
			midlet.notifyDestroyed();
		}
	}
}
