package Classes;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the disclaimer page and handles its keys and taps. MenuScreen.bannerOffset shifts the text
 * and the banner rules.
 */
public final class InfoScreen {

	private MenuScreen menuScreen;
	int screenHeight = Config.screenHeight;
	private int screenWidth = Config.screenWidth;
	private int lineIndex;
	private int textY;
	private String disclaimerText = "This app is for fun and entertainment purpose only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
	private String[] lines;
	private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	public InfoScreen(MenuScreen menuScreen) {

		this.menuScreen = menuScreen;
	}

	final void paintInfo(Graphics g) {

		g.setColor(255, 255, 255);

		// The text is wrapped again on every paint, at full screen width.
		lines = wrapText(disclaimerText, textFont, screenWidth);
		// Text starts 5 pixels below the 50-pixel top banner band and moves up with the scroll
		// offset.
		textY = 5 + 50 - MenuScreen.bannerOffset;
		lineIndex = 0;
		g.setFont(textFont);

		while (lineIndex < lines.length) {

			g.drawString(lines[lineIndex], 2, textY, 0);
			textY += textFont.getHeight();
			lineIndex++;
		}

		// Yellow 2-pixel rules mark the inner edges of the top and bottom 50-pixel banner bands.
		try {

			if (MenuScreen.topBanner != null) {

				g.setColor(246, 234, 46);
				g.fillRect(0, 50 - MenuScreen.bannerOffset, screenWidth, 2);
			}

			if (MenuScreen.bottomBanner != null) {

				g.setColor(246, 234, 46);
				g.fillRect(0, screenHeight - 50 - 2 + MenuScreen.bannerOffset,
						screenWidth, 2);
			}
		} catch (Exception c) {

			;
		}

		// The back image is anchored in the bottom-right corner.
		g.drawImage(SplashCanvas.backImage, screenWidth
				- SplashCanvas.backImage.getWidth(), screenHeight
				- SplashCanvas.backImage.getHeight(), Graphics.TOP
				| Graphics.LEFT);
	}

	protected final void handleCommand(int keyCode) {

		switch (keyCode) {

		// -5 opens the banner link and -7 returns to the main view. -1, -2 and -6 are taken
		// without effect.
		case -5:
			try {
				menuScreen.midlet.platformRequest(MenuScreen.bannerUrl);
			} catch (final Exception e) {
				System.out.println("Add");
			}
			break;
		case -1:
			break;
		case -2:
			break;
		case -6:
			break;
		case -7:
			MenuScreen.currentView = MenuScreen.mainView;
			break;
		}
	}

	protected final void handlePointer(int x, int y) {

		// A tap in the top band, or in the bottom band outside the back image's corner, counts as
		// a banner press. A tap on the back image returns to the main view. Taps elsewhere do
		// nothing.
		if ((x > 0 && x < screenWidth && y > screenHeight - 50 && y < screenHeight
				- SplashCanvas.backImage.getHeight())
				|| (x > 0
						&& x < screenWidth - SplashCanvas.backImage.getWidth()
						&& y > screenHeight - 50 && y < screenHeight)) {
			handleCommand(-5);
		} else if (x > 0 && x < screenWidth && y > 0 && y < 50) {
			handleCommand(-5);
		} else if (x > screenWidth - SplashCanvas.backImage.getWidth()
				&& y > screenHeight - SplashCanvas.backImage.getHeight()) {

			MenuScreen.currentView = MenuScreen.mainView;
		}
	}

	/**
	 * Splits Text at single spaces into lines no wider than lineWidth. A word wider than lineWidth
	 * still gets a line of its own. A space followed by "!" forces a break after the word, and the
	 * "!" is dropped. An empty Text yields an empty array.
	 */
	public static String[] wrapText(String Text, Font TextFont, int lineWidth) {

		// The character immediately following the current word.
		String SpecialChar = "";

		// A word followed by this character forces a line break.
		String WrapChar = "!";

		// A Vector to store the string before returning it as a string array.
		Vector Words = new Vector();

		// A StringBuffer to store and modify the Text before returning it and
		// processing it.
		StringBuffer Str = new StringBuffer();

		// Position in the Text where last slice between two spaces were made.
		int LastSpace = 0;

		// This variable denotes which space slice we are going to make.
		int CurrentSpace = 0;

		// Gives the width of a set of characters processed at moment.
		int CombinedLength = 0;

		// Width of a space slice.
		int SpaceWidth = TextFont.stringWidth(" ");

		// We find the first space in our Text.
		CurrentSpace = Text.indexOf(' ');

		// If the Text is made up of only one string then do the following:
		if (CurrentSpace == -1)
			CurrentSpace = Text.length();

		// While we have space slices
		while (CurrentSpace != -1) {
			// Then we make a slice.
			String Word = Text.substring(LastSpace, CurrentSpace);
			// The character after the space, or none after the last word.
			if (CurrentSpace < (Text.length() - 1))
				SpecialChar = Text.substring(CurrentSpace + 1,
						(CurrentSpace + 2));
			else
				SpecialChar = "";
			SpecialChar = SpecialChar.trim();
			// Now processing the slice to get its width.
			int WordLength = TextFont.stringWidth(Word);

			// Adds the length of the word to the processed character's width.
			CombinedLength += WordLength;

			// Adds the space's length to the processed character's width if
			// the line already holds a word.
			if (Str.length() > 0) {
				CombinedLength += SpaceWidth;
			}
			// If our current Text is bigger than the amount we specified or a
			// line break is forced.
			if ((Str.length() > 0 && CombinedLength > lineWidth)
					|| WrapChar.equalsIgnoreCase(SpecialChar)) {
				// Then its time to display the string we have at moment.
				if (WrapChar.equalsIgnoreCase(SpecialChar)) {
					if (Str.length() > 0)
						Str.append(' ');
					Str.append(Word);
				}
				Words.addElement(Str.toString());
				// Clearing the Str to process further strings.
				Str.setLength(0);
				// Without a forced break the word starts the next line.
				if (!WrapChar.equalsIgnoreCase(SpecialChar))
					Str.append(Word);
				// Clearing our processed character's width as we have the new
				// string to process in Str (empty after a forced break).
				CombinedLength = Str.length() > 0 ? WordLength : 0;

			} else {
				// Uses space so add a space before adding the next string.
				if (Str.length() > 0) {
					Str.append(' ');
				}
				// Adding on current string to the Str.
				Str.append(Word);
			}
			// We are done if it is the last Word.
			if (CurrentSpace == Text.length())
				break;
			// Now we try to take the next Word out of the Text, skipping the
			// break character if there is one.
			if (WrapChar.equalsIgnoreCase(SpecialChar)) {
				// Advancing by two steps over both the space and the "!".
				LastSpace = CurrentSpace + 2;
			} else {
				LastSpace = CurrentSpace + 1;
			}
			CurrentSpace = Text.indexOf(' ', LastSpace);

			// Get ready if this is the last Word.
			if (CurrentSpace == -1)
				CurrentSpace = Text.length();
		}

		// We will add the leftover string to the Vector where all words are
		// stored.
		if (Str.length() > 0)
			Words.addElement(Str.toString());

		String[] RetVal = new String[Words.size()];
		Words.copyInto(RetVal);
		return RetVal;
	}
}
