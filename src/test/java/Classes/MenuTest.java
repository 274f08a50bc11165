/*
 * Tests MenuScreen input in a MIDlet that is booted once without a JAD, and reuses the single menu
 * screen fetched at boot. Before each test the menu is shown again and the static currentView is
 * reset to the main view, because the view would otherwise carry over from one test to the next.
 */
package Classes;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	static ApplicationMidlet midlet;
	static MenuScreen menu;

	@BeforeClass
	public static void boot() throws Exception {
		midlet = Emulator.boot(false);
		midlet.showMenu();
		menu = (MenuScreen) Emulator.waitFor(MenuScreen.class);
	}

	@Before
	public void backToTheMenu() {
		midlet.showMenu();
		MenuScreen.currentView = MenuScreen.mainView;
	}

	@Test
	public void playStartsTheGame() throws Exception {
		menu.keyPressed(-5);
		assertTrue(Emulator.waitFor(GameScreen.class) instanceof GameScreen);
	}

	@Test
	public void infoShowsTheDisclaimerAndBackReturns() {
		// Key -2 then key -5 opens the info view. The view is painted once, and key -7 brings back
		// the main view.
		menu.keyPressed(-2);
		menu.keyPressed(-5);
		assertEquals(MenuScreen.infoView, MenuScreen.currentView);
		menu.paint(Emulator.graphics());
		menu.keyPressed(-7);
		assertEquals(MenuScreen.mainView, MenuScreen.currentView);
		menu.keyPressed(-1);
	}

	@Test
	public void aBannerPressOpensTheBannerLinkAndATapBetweenItemsDoesNothing() {
		// y 10 lies in the banner band, while y 125 falls between items, so the second press
		// changes neither the screen, the view nor the request count.
		menu.pointerPressed(120, 10);
		assertEquals(MenuScreen.bannerUrl, Emulator.requests.lastElement());
		int before = Emulator.requests.size();
		menu.pointerPressed(120, 125);
		assertSame(menu, Emulator.current());
		assertEquals(MenuScreen.mainView, MenuScreen.currentView);
		assertEquals(before, Emulator.requests.size());
	}

	@Test
	public void infoTapZonesAndKeys() {
		MenuScreen.currentView = MenuScreen.infoView;
		int before = Emulator.requests.size();
		// In the info view, the taps at (120, 20) and (20, 300) and key -5 each open the link. A
		// middle tap and key -1 open nothing, which makes three requests in total.
		menu.pointerPressed(120, 20);
		menu.pointerPressed(20, 300);
		assertEquals("both banner bands open the link", before + 2, Emulator.requests.size());
		menu.keyPressed(-5);
		assertEquals(MenuScreen.bannerUrl, Emulator.requests.lastElement());
		menu.pointerPressed(120, 160);
		menu.keyPressed(-1);
		assertEquals(MenuScreen.infoView, MenuScreen.currentView);
		assertEquals(before + 3, Emulator.requests.size());
		// (235, 315), near the bottom-right corner, hits the back image.
		menu.pointerPressed(235, 315);
		assertEquals("the back image returns", MenuScreen.mainView, MenuScreen.currentView);
	}
}
