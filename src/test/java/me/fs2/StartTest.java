package me.fs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import st.State;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startsOnTheMenu() throws Exception {
		Host h = new Host().start();
		assertEquals(State.ST_MENU, State.gamestate);
		assertEquals(R.raw.menu, Host.musicId());
		assertTrue(Host.music().isPlaying());
		int t = ShitThread.gameTime;
		h.frames(10);
		assertTrue(ShitThread.gameTime > t);
		assertNotNull(h.surface.frame());
		h.shot("start");
	}
}
