package Classes;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless device at 240 x 320, as
 * org.microemu.app.Headless does, and records the URLs the MIDlet asks the device to open.
 * Surefire runs each test class in a JVM of its own, so each boots one MIDlet.
 */
final class Emulator implements EmulatorContext {

	static final Vector requests = new Vector();
	private DisplayComponent displayComponent = new NoUiDisplayComponent();
	private InputMethod inputMethod = new J2SEInputMethod();
	private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
	private FontManager fontManager = new J2SEFontManager();

	/**
	 * Starts the MIDlet, with the project's JAD (and so its App-ID) or without it; without it,
	 * waits until the ad screen has given way to the splash.
	 */
	static ApplicationMidlet boot(boolean withJad) throws Exception {
		List args = new ArrayList();
		String[] base = {"--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader", "system"};
		for (int i = 0; i < base.length; i++) args.add(base[i]);
		if (withJad) {
			args.add("--propertiesjad");
			args.add("ApplicationMidlet.jad");
		}
		args.add("Classes.ApplicationMidlet");
		Common common = new Common(new Emulator());
		common.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		common.initMIDlet(true);
		for (int i = 0; i < 100 && current() == null; i++) Thread.sleep(50);
		if (!withJad) waitFor(SplashCanvas.class);
		return ApplicationMidlet.instance;
	}

	static Displayable current() {
		return ApplicationMidlet.instance == null ? null : javax.microedition.lcdui.Display.getDisplay(ApplicationMidlet.instance).getCurrent();
	}

	/** Waits up to five seconds for the current screen to be of the given class. */
	static Displayable waitFor(Class type) throws InterruptedException {
		for (int i = 0; i < 100 && !type.isInstance(current()); i++) Thread.sleep(50);
		return current();
	}

	/** Reads a private field, searching the class and its superclasses. */
	static Object field(Object o, String name) throws Exception {
		return declared(o.getClass(), name).get(o);
	}

	static void set(Object o, String name, Object value) throws Exception {
		declared(o.getClass(), name).set(o, value);
	}

	private static Field declared(Class c, String name) throws Exception {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			return declared(c.getSuperclass(), name);
		}
	}

	static Graphics graphics() {
		return Image.createImage(240, 320).getGraphics();
	}

	public DisplayComponent getDisplayComponent() { return displayComponent; }
	public InputMethod getDeviceInputMethod() { return inputMethod; }
	public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
	public FontManager getDeviceFontManager() { return fontManager; }
	public InputStream getResourceAsStream(String name) { return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name); }
	public boolean platformRequest(String url) { requests.addElement(url); return false; }
}
