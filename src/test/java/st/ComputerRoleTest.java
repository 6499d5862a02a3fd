/*
 * Unlocks role 1 and opens challenge role choice, where the player picks it with two taps. Taps on
 * another role must leave the computer's slot unset at -1. Once scene choice is reached, that slot
 * must hold role 0 or 1.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;

/** Role choice in challenge: the player picks, then the computer picks an unlocked role. */
public class ComputerRoleTest extends GameTest {
	@Test
	public void theComputerPicksOnlyUnlockedRoles() {
		State.isShowRole[1] = true;
		Flow.toRoleChoice(h, Flow.CHALLENGE);
		RoleChioce role = (RoleChioce) State.getST(State.ST_ROLECHIOCE);
		assertTrue(role.isComputer);
		h.tap(620, 150).tap(620, 150).frames(60);
		assertEquals(1, State.onePindex);
		h.tap(620, 240).tap(620, 240);
		assertEquals(-1, State.twoPindex);
		// Polls in steps of 10 frames, up to 2000 frames in all, for the state change.
		for (int i = 0; i < 200 && State.gamestate != State.ST_场景选择; i++) {
			h.frames(10);
		}
		assertTrue(State.twoPindex == 0 || State.twoPindex == 1);
		assertEquals(State.ST_场景选择, State.gamestate);
	}
}
