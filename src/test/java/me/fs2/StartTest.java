package me.fs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import st.State;

/** The application and activity start, the menu draws, its music plays. */
public class StartTest extends GameTest {
	@Test
	public void startsOnTheMenu() throws Exception {
		assertEquals(State.ST_MENU, State.gamestate);
		assertEquals(R.raw.menu, Host.musicId());
		assertTrue(Host.music().isPlaying());
		int t = ShitThread.gameTime;
		h.frames(10);
		assertTrue(ShitThread.gameTime > t);
		// the start button's colour at its place
		assertNotEquals(h.surface.frame().getPixel(60, 180), h.surface.frame().getPixel(20, 180));
	}
}
