/*
 * Boots without a JAD, so the ad engine gets no ad id. Checks that the splash follows and that two
 * taps after twelve paints open the menu.
 */
package Classes;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoAdIdTest {

	@Test
	public void withoutAppIdTheAdScreenGivesWayToTheSplashAndTapsOpenTheMenu() throws Exception {
		Emulator.boot(false);
		assertTrue(Emulator.current() instanceof SplashCanvas);
		SplashCanvas splash = (SplashCanvas) Emulator.current();
		for (int i = 0; i < 12; i++) splash.paint(Emulator.graphics());
		splash.pointerPressed(120, 160);
		splash.pointerPressed(120, 160);
		splash.paint(Emulator.graphics());
		assertTrue("two taps on the press prompt open the menu", Emulator.waitFor(MenuScreen.class) instanceof MenuScreen);
	}
}
