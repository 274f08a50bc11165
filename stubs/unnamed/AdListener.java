package unnamed;

import java.util.Vector;

/**
 * Stand-in for the ad service's listener interface (the real ad SDK is not part of this
 * project): the engine answers a request through one of these two calls.
 */
public interface AdListener {

	/**
	 * Element 0 is the ad Image, element 1 its click URL.
	 */
	void adsReceived(Vector ads);

	void adsReceivedError(int errorCode);
}
