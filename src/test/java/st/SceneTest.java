package st;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import me.fs2.GameTest;

/** Scenes move by swiping and settle; locked ones keep the scene; go starts the battle. */
public class SceneTest extends GameTest {
	@Test
	public void swipeThroughScenesAndGo() throws Exception {
		State.isShowRole[2] = true;
		Flow.pickRoles(h, Flow.TWO_PLAYERS);
		MapChioce map = (MapChioce) State.getST(State.ST_场景选择);
		assertEquals(State.ST_场景选择, State.gamestate);

		h.swipe(600, 240, 300, 240).frames(30);
		assertEquals(1, map.operation.getIndex());
		assertEquals(0, State.bgIndex);
		h.shot("scene-locked");
		h.swipe(600, 240, 300, 240).frames(30);
		assertEquals(2, State.bgIndex);
		h.tap(814, 440).frames(5);
		assertEquals(State.ST_GAME, State.gamestate);
		assertEquals(2, State.bgIndex);
	}
}
