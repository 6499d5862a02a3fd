/*
 * In two-player role choice, the role at (510,150) becomes selectIndex 0, but a second tap doesn't
 * confirm it. The role at (620,240) becomes selectIndex 3 and confirms. After 60 frames player
 * one's index is set and twoPindex is still -1. The same two taps then set player two, and scene
 * choice follows. Back steps to role choice, then to the menu.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;

/** Role choice for two players; a locked role can't be picked; back to the menu. */
public class RoleTest extends GameTest {
	@Test
	public void twoPlayersPickInTurnLockedRolesStay() throws Exception {
		Flow.toRoleChoice(h, Flow.TWO_PLAYERS);
		RoleChioce role = (RoleChioce) State.getST(State.ST_ROLECHIOCE);

		h.tap(510, 150);
		assertEquals(0, role.selectIndex);
		h.tap(510, 150);
		assertFalse(role.isSelect);
		// Saves a screenshot named role-locked.
		h.shot("role-locked");

		h.tap(620, 240);
		assertEquals(3, role.selectIndex);
		h.tap(620, 240);
		assertTrue(role.isSelect);
		// Sixty frames let the confirm finish before player one's index is read.
		h.frames(60);
		assertEquals(0, State.onePindex);
		assertEquals(-1, State.twoPindex);
		h.tap(620, 240).tap(620, 240).frames(60);
		assertEquals(0, State.twoPindex);
		h.frames(5);
		assertEquals(State.ST_场景选择, State.gamestate);
		h.back();
		assertEquals(State.ST_ROLECHIOCE, State.gamestate);
		h.back();
		assertEquals(State.ST_MENU, State.gamestate);
	}
}
