/*
 * Boots the midlet once for both tests. The first test takes the AdCanvas shown at boot, paints
 * it, checks its centre pixel, then drives its continue, option and skip commands, expecting a
 * click request and finally the splash screen. The second test expects an ad delivery with no
 * image, and an ad error, each to lead on to the splash screen.
 */
package Classes;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdScreenTest {

	static ApplicationMidlet midlet;

	@BeforeClass
	public static void boot() throws Exception {
		midlet = Emulator.boot(true);
	}

	@Test
	public void theAdArrivesWithClickAndOptionAndSkipOpensTheSplash() throws Exception {
		AdCanvas ad = (AdCanvas) Emulator.current();
		// Polls at most 100 times, 50 ms apart (about 5 s), then paints whether or not an image
		// arrived.
		for (int i = 0; i < 100 && Emulator.field(ad, "adImage") == null; i++) Thread.sleep(50);
		Image screen = Image.createImage(240, 320);
		ad.paint(screen.getGraphics());
		int[] centre = new int[1];
		// Reads one pixel at the screen's centre; the mask drops the alpha byte before comparing.
		screen.getRGB(centre, 0, 1, ad.screenWidth / 2, ((Integer) Emulator.field(ad, "screenHeight")).intValue() / 2, 1, 1);
		assertEquals("the stand-in's blank ad is drawn", 0xFFFFFF, centre[0] & 0xFFFFFF);

		ad.commandAction((Command) Emulator.field(ad, "continueCommand"), ad);
		assertEquals("http://ads.example.com/click?id=0123456789abcdef", Emulator.requests.lastElement());
		ad.commandAction((Command) Emulator.field(ad, "optionCommand"), ad);
		ad.commandAction((Command) Emulator.field(ad, "skipCommand"), ad);
		assertTrue(Emulator.waitFor(SplashCanvas.class) instanceof SplashCanvas);
	}

	@Test
	public void anAdWithoutImageOrAnErrorLeadsOnToTheSplash() throws Exception {
		AdCanvas ad = new AdCanvas();
		ad.midlet = midlet;
		Vector noImage = new Vector();
		// Element 0, the image, is null; element 1 is the link.
		noImage.addElement(null);
		noImage.addElement("http://ads.example.com/");
		// The menu is shown first, so the splash awaited next follows the ad call under test.
		midlet.showMenu();
		ad.adsReceived(noImage);
		assertTrue(Emulator.waitFor(SplashCanvas.class) instanceof SplashCanvas);
		midlet.showMenu();
		ad.adsReceivedError(1);
		assertTrue(Emulator.waitFor(SplashCanvas.class) instanceof SplashCanvas);
	}
}
