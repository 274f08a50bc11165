/*
 * Calls static helpers of the screens and Storage directly. The class boots once first, so the
 * emulator's fonts, images and in-memory record store are ready.
 */
package Classes;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest {

	@BeforeClass
	public static void boot() throws Exception {
		Emulator.boot(false);
	}

	@Test
	public void wrapTextKeepsLinesWithinTheWidthAndBreaksAtTheMark() {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		// The width fits exactly "aaaa bbbb", so four words wrap into two lines of two words each.
		int width = font.stringWidth("aaaa bbbb");
		String[] lines = InfoScreen.wrapText("aaaa bbbb cccc dddd", font, width);
		assertArrayEquals(new String[] {"aaaa bbbb", "cccc dddd"}, lines);
		assertArrayEquals("a word wider than the line stands alone",
				new String[] {"aa", "wwwwwwwwwwww", "bb"}, InfoScreen.wrapText("aa wwwwwwwwwwww bb", font, width));
		// A "!" before a word forces a line break and is dropped from the output, and empty text
		// gives no lines at all.
		assertArrayEquals(new String[] {"one", "two three"}, InfoScreen.wrapText("one !two three", font, 1000));
		assertEquals(0, InfoScreen.wrapText("", font, width).length);
	}

	@Test
	public void scaleImageGivesTheSizeAskedAndKeepsTransparency() {
		// A 2 x 2 opaque image scaled to 30 x 7 keeps its colour at pixel (15, 3). An all-zero
		// ARGB source stays fully transparent, with alpha 0 at (2, 2).
		Image scaled = SplashCanvas.scaleImage(Image.createRGBImage(new int[] {0xFF102030, 0xFF102030, 0xFF102030, 0xFF102030}, 2, 2, true), 30, 7);
		assertEquals(30, scaled.getWidth());
		assertEquals(7, scaled.getHeight());
		int[] pixel = new int[1];
		scaled.getRGB(pixel, 0, 1, 15, 3, 1, 1);
		assertEquals(0xFF102030, pixel[0]);
		Image clear = SplashCanvas.scaleImage(Image.createRGBImage(new int[4], 2, 2, true), 5, 5);
		clear.getRGB(pixel, 0, 1, 2, 2, 1, 1);
		assertEquals(0, pixel[0] >>> 24);
	}

	@Test
	public void storageGivesEmptyTextUntilAValueIsSaved() {
		// Because the record store is held in memory for this JVM, an unsaved key reads as empty
		// text, and a second save replaces the first.
		assertEquals("", Storage.load("test-key"));
		Storage.save("test-key", "12.0");
		Storage.save("test-key", "13.0");
		assertEquals("13.0", Storage.load("test-key"));
	}
}
