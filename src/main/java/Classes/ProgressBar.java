package Classes;

import javax.microedition.lcdui.Graphics;

/**
 * Writes the loading text under the splash screen's bar, centred at (x, y) inside a frame.
 */
public final class ProgressBar {

	final void draw(Graphics g, String text, int x, int y, int marginX, int marginY) {

		int width = g.getFont().stringWidth(text);
		int height = g.getFont().getHeight();
		g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
		g.drawRect(x - width / 2 - marginX, y - marginY, width + 2 * marginX, height + 2 * marginY);
	}
}
