package me.fs2;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A test that starts the game from MyActivity at its design screen. The game keeps its state in
 * statics and ends its process on exit, so each test class runs in a JVM of its own and holds one
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected Host h = new Host().start();

	@After
	public void exit() {
		h.exit();
	}
}
