package Classes;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoAdIdTest {

	@Test
	public void withoutAppIdTheAdScreenGivesWayToTheSplash() throws Exception {
		Emulator.boot(false);
		assertTrue(Emulator.current() instanceof SplashCanvas);
	}
}
