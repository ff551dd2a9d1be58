package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TownTest extends ClientHarness {

	static void walk(int[] values, int expectedMap) throws Exception {
		walkTo(values);
		assertEquals(expectedMap, mapIndex());
	}

	/** J10: walk the pet through every map and home again; keys 1 and 3 change its speed, OK walks on. */
	@Test
	public void walkThroughEveryMap() throws Exception {
		login(newUser("行者"));
		key(51);
		key(51);
		assertEquals(8, AppConfig.town.cityMap.character.speed);
		walk(new int[] {61, 62}, 1);
		walk(new int[] {203, 204}, 9);
		walk(new int[] {8, 43}, 1);
		walk(new int[] {153}, 10);
		walk(new int[] {51, 52}, 1);
		walk(new int[] {177, 178, 179}, 5);
		walk(new int[] {47, 57}, 1);
		walk(new int[] {22, 23, 29}, 2);
		walk(new int[] {137, 138, 139}, 3);
		walk(new int[] {47, 57}, 2);
		walk(new int[] {207, 208}, 4);
		walk(new int[] {10}, 2);
		walk(new int[] {87, 88}, 6);
		walk(new int[] {47, 57}, 2);
		walk(new int[] {112, 113, 114}, 7);
		walk(new int[] {11}, 2);
		walk(new int[] {187, 188}, 8);
		walk(new int[] {11}, 2);
		walk(new int[] {22, 23, 24}, 1);
		key(49);
		walk(new int[] {223, 224}, 0);
		assertEquals(6, AppConfig.town.cityMap.character.speed);
		// Turned to the door it came in by, OK sets the pet walking on its own until it bumps into it.
		key(-2);
		key(-5);
		waitUntil("the walk back to street 1", new Condition() {
			public boolean holds() {
				return mapIndex() == 1;
			}
		});
	}
}
