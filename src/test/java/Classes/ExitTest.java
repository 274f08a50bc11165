/*
 * Boots the MIDlet with its JAD, moves from the menu to the closing ad, and checks that the ad's
 * exit command ends the MIDlet, so the emulator no longer reports it as the current MIDlet.
 */
package Classes;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitShowsTheClosingAdWhoseExitEndsTheMidlet() throws Exception {
		ApplicationMidlet midlet = Emulator.boot(true);
		midlet.showMenu();
		MenuScreen menu = (MenuScreen) Emulator.waitFor(MenuScreen.class);
		menu.keyPressed(-1);
		menu.keyPressed(-5);
		AdCanvas ad = (AdCanvas) Emulator.waitFor(AdCanvas.class);
		assertFalse(ad.firstAd);
		// Polls the private field for up to five seconds, since the command may not be set yet
		// when the ad screen first shows.
		for (int i = 0; i < 100 && Emulator.field(ad, "endOptionCommand") == null; i++) Thread.sleep(50);
		ad.commandAction((Command) Emulator.field(ad, "endOptionCommand"), ad);
		ad.commandAction((Command) Emulator.field(ad, "exitCommand"), ad);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
