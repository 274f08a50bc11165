package Classes;

/**
 * Shared settings. SplashCanvas stores the full-screen size here when it is created.
 */
public final class Config {

	public static int screenWidth;
	public static int screenHeight;
	// The line written under the splash screen's progress bar.
	public static String loadingText = "Loading...";
	// Passed to the ad engine; AdCanvas draws black on white only for "nokia1".
	public static String platform = "java";
}
