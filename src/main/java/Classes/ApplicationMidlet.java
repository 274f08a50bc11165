package Classes;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Collider;
import unnamed.Hinge;
import unnamed.ManifoldPool;
import unnamed.Shape;
import unnamed.Sweep;
import unnamed.Vec2;

/**
 * Entry point. ScreenNo tells startApp what to restore: 0 shows the ad, 1 the menu and 2 the
 * game, which startGame sets.
 */
public class ApplicationMidlet extends MIDlet {

	private AdCanvas adCanvas;
	private SplashCanvas splashCanvas;
	private MenuScreen menuScreen;
	public static ApplicationMidlet instance;
	private Display display;
	public static int ScreenNo;
	static String appId = "";
	private Placeholder placeholder;
	private GameScreen gameScreen;

	public ApplicationMidlet() {

		appId = getAppProperty("App-ID");

		instance = this;
		ScreenNo = 0;
		adCanvas = new AdCanvas();
		// SplashCanvas's constructor stores the full-screen size in Config, so objects created
		// after it see that size.
		splashCanvas = new SplashCanvas(this);
		placeholder = new Placeholder();
		menuScreen = new MenuScreen(this);
		display = Display.getDisplay(this);
		gameScreen = new GameScreen(this);
	}

	/**
	 * Called before exit - clean up
	 * */
	public void destroyApp(boolean unconditional) {

		gameScreen.doNothing();
		display.setCurrent(null);
	}

	/**
	 * Show the splash screen
	 * */
	protected final void showSplash() {

		Display.getDisplay(this).setCurrent(splashCanvas);
	}

	public void constructorMainApp() {

	}

	/**
	 * Initialisation and setup on commencing
	 * */
	public void startApp() {

		// ScreenNo is 0 on first start, so the ad is shown. A later startApp returns to the menu
		// or the game.
		if (ScreenNo == 0) {

			adCanvas.start(this, true);
			Display.getDisplay(this).setCurrent(adCanvas);
		} else if (ScreenNo == 1) {

			showMenu();
		} else if (ScreenNo == 2) {

			ScreenNo = 2;
			Display.getDisplay(this).setCurrent(gameScreen);
		}
	}

	/**
	 * Exit the App
	 * */
	final void exitApp() {

		destroyApp(false);
		notifyDestroyed();
	}

	/**
	 * Pause the App
	 * */
	protected void pauseApp() {

	}

	/**
	 * Show the menu
	 * */
	final void showMenu() {

		ScreenNo = 1;
		Display.getDisplay(this).setCurrent(menuScreen);
	}

	/**
	 * Starts the game: creates shapes, pins, and rigid bodies, adds all shapes,
	 * and movable body, to the world.
	 * */
	final void startGame() {

		ScreenNo = 2;
		gameScreen.resetState();
		// Screens 320 pixels tall or less get a 15-pixel taller playfield; for example, 320 gives
		// 320 - 50 + 15 = 285.
		int displayHeightExtra = 0;
		if (Config.screenHeight <= 320) {
			displayHeightExtra = 15;
		}
		int Height = Config.screenHeight - 50 + displayHeightExtra;
		int width = Config.screenWidth;
		ManifoldPool originalWorld = new ManifoldPool();
		originalWorld.setGravity(5);
		// Coordinates are shifted left by 12 (times 4096) before going into Vec2; for example,
		// width 240 becomes 983040. The third vertex is never used.
		int xVerts[] = {0, width, width / 2};
		int yVerts[] = {0, Config.screenHeight - 50 + displayHeightExtra, Config.screenHeight / 2};
		Sweep ground = new Sweep();
		// The four segments trace the rectangle from (0,0) to (width, Height): top, right, bottom,
		// then left edge.
		ground.addSegment(new Vec2(xVerts[0] << 12, yVerts[0] << 12), new Vec2(xVerts[1] << 12, yVerts[0] << 12), (short) 0);
		ground.addSegment(new Vec2(xVerts[1] << 12, yVerts[0] << 12), new Vec2(xVerts[1] << 12, yVerts[1] << 12), (short) 0);
		ground.addSegment(new Vec2(xVerts[1] << 12, yVerts[1] << 12), new Vec2(xVerts[0] << 12, yVerts[1] << 12), (short) 0);
		ground.addSegment(new Vec2(xVerts[0] << 12, yVerts[1] << 12), new Vec2(xVerts[0] << 12, yVerts[0] << 12), (short) 0);
		originalWorld.setGround(ground);
		Shape bodyOnePolygon = Shape.createRectangle(width / 2, Height * 2 / 32);
		bodyOnePolygon.setMass(80);
		Collider body1 = new Collider((width / 2), (Height / 4), bodyOnePolygon, false);
		originalWorld.addBody(body1);
		Shape bodyTwoPolygon = Shape.createRectangle(10, 10);
		Collider body2 = new Collider((width / 2), (Height / 3), bodyTwoPolygon, true);
		originalWorld.addBody(body2);
		Hinge joint = new Hinge(body1, body2, new Vec2(0, 0), new Vec2(), -1);
		joint.setLength(120);
		originalWorld.addJoint(joint);

		gameScreen.doNothing();
		JigsawBoard board = new JigsawBoard(originalWorld);
		board.shufflePieces();
		gameScreen.setLevel(board);
		Display.getDisplay(this).setCurrent(gameScreen);
	}

	public void openUrl(String url) {

		System.out.println("oepn URL" + url);
		try {

			// platformRequest throws when the URL cannot be handled. Any exception is dropped and
			// the app keeps running.
			platformRequest(url);
		} catch (Exception e) {

			;
		}
	}

}
