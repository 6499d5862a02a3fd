/*
 * Begins a two-player battle and leaves it through back and (554,240). This lowers is_第一次玩 from 2
 * to 1 and returns to role choice. It then picks roles again and starts another battle with the
 * count forced to 0. The same exit now stays in ST_GAME and opens buy panel 1.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;

/** Leaving a two-player battle spends a free start, or asks for registration. */
public class LeaveBattleTest extends GameTest {
	@Test
	public void leavingSpendsAFreeStart() {
		Flow.toBattle(h, Flow.TWO_PLAYERS);
		Flow.begin(h);
		assertEquals(2, State.is_第一次玩);
		h.back().tap(554, 240).frames(5);
		assertEquals(1, State.is_第一次玩);
		assertEquals(State.ST_ROLECHIOCE, State.gamestate);

		// Both players pick again and the scene screen settles, then (814,440) starts the battle.
		h.tap(620, 240).tap(620, 240).frames(60).tap(620, 240).tap(620, 240).frames(95);
		h.tap(814, 440).frames(5);
		assertEquals(State.ST_GAME, State.gamestate);
		// Forcing no free starts left makes the exit ask for registration instead of leaving.
		State.is_第一次玩 = 0;
		h.back().tap(554, 240).frames(5);
		assertEquals(State.ST_GAME, State.gamestate);
		assertTrue(State.is_buy);
		assertEquals(1, State.buy_index);
	}
}
