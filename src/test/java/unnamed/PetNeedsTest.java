package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The game timer alone in its JVM: each of its ticks takes a minute. */
public class PetNeedsTest extends ClientHarness {

	/** J14: over time the pet gets hungrier, and every fourth tick reports experience and needs (2104). */
	@Test(timeout = 240000)
	public void petNeedsChangeOverTime() throws Exception {
		final String id = newUser("时光");
		AppConfig.timerPeriod = 1000;
		login(id);
		// The clock is moved on to the third tick; each tick still waits a minute.
		java.lang.reflect.Field ticks = GameTimer.class.getDeclaredField("tickCount");
		ticks.setAccessible(true);
		ticks.setInt(GameTimer.getInstance(), 3);
		final int hunger = AppConfig.hungriness;
		for (long end = System.currentTimeMillis() + 200000; pet(id, "experience") == 0 && System.currentTimeMillis() < end; ) {
			Thread.sleep(500);
		}
		assertEquals(hunger - 1, AppConfig.hungriness);
		assertEquals(4, AppConfig.experience);
		assertEquals(4, pet(id, "experience"));
		assertEquals(98, pet(id, "hungriness"));
	}
}
