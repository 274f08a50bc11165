package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad service's engine (the real ad SDK and its server are not rebuilt): it
 * answers each request on a thread of its own after a short wait, with a blank ad image and a
 * click URL made from the ad id, or with an error when no ad id is set.
 */
public final class Engine implements Runnable {

	public static final int NO_AD_ID = 1;
	// How long the stand-in takes to answer, as a network request would.
	private static final long DELAY = 2000;
	private String adId;
	private int width, height;
	private AdListener listener;

	public Engine(MIDlet midlet, String adId, int width, int height, AdListener listener, String platform, String flag) {

		this.adId = adId;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	public final void requestAds() {

		new Thread(this).start();
	}

	public final void run() {

		try {

			Thread.sleep(DELAY);
		} catch (InterruptedException e) {

			;
		}
		if (adId == null || adId.length() == 0) {

			listener.adsReceivedError(NO_AD_ID);
			return;
		}
		Vector ads = new Vector();
		ads.addElement(Image.createImage(width / 2, height / 4));
		ads.addElement("http://ads.example.com/click?id=" + adId);
		listener.adsReceived(ads);
	}
}
