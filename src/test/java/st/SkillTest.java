/*
 * In a two-player battle, a tap at (50,430) casts player1's skill only when the mp bar is full.
 * For each of six types, mp is filled and a stone is placed 20 pixels left of mid-screen. The cast
 * empties mp and adds the skill effect, and each type's result is checked once the cast ends.
 * Last, player2's cast at (804,430) keeps player1 from casting.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import effect.Effect;
import effect.EffectType;

import org.junit.Test;

import me.fs2.GameTest;

/** Skills: a full bar and a tap on the corner circle cast the character's skill. */
public class SkillTest extends GameTest {
	@Test
	public void eachCharacterCastsItsSkill() {
		Flow.toBattle(h, Flow.TWO_PLAYERS);
		St_Game game = Flow.begin(h);
		Player p1 = game.player1, p2 = game.player2;

		// With mp one short of full, the tap leaves player1 moving.
		h.onGame(() -> p1.mp = p1.maxMp - 1).tap(50, 430);
		assertEquals(Player.PST_MOVE, p1.pst);

		Stone stone = game.stoneV.elementAt(1);
		for (int type = 0; type < 6; type++) {
			int t = type;
			String m = "type " + type;
			h.onGame(() -> {
				p1.setType(t);
				p1.setRoleAction(0);
				p1.mp = p1.maxMp;
				stone.x = stone.downX = State.SCREEN_WIDTH_H - 20;
			}).tap(50, 430);
			assertEquals(m, Player.PST_施法, p1.pst);
			assertEquals(0, p1.mp);
			assertTrue(Effect.haveEffect(EffectType.EFFECT_技能));
			// Waits at most 100 frames for the cast to end, so a cast that never ends fails the
			// asserts instead of hanging.
			for (int i = 0; i < 100 && p1.pst == Player.PST_施法; i++) {
				h.frames(1);
			}
			// Type 0 pulls the stone to mid-screen within 0.01. Type 5 pushes it right of where it
			// was placed.
			switch (type) {
			case 0:
				assertEquals(m, State.SCREEN_WIDTH_H, stone.x, 0.01);
				break;
			case 1:
				assertTrue(m, p2.isIce);
				break;
			case 2:
				assertTrue(m, p2.isBlack);
				break;
			case 3:
				assertTrue(m, p1.isQl);
				break;
			case 4:
				assertTrue(m, p2.isNoCtrl);
				break;
			case 5:
				assertTrue(m, Effect.haveEffect(EffectType.EFFECT_冲击波));
				assertTrue(m, stone.x > State.SCREEN_WIDTH_H - 20);
				break;
			}
		}
		h.onGame(() -> {
			p1.mp = p1.maxMp;
			p2.mp = p2.maxMp;
		}).tap(804, 430);
		assertEquals(Player.PST_施法, p2.pst);
		// While player2 is casting, player1's tap doesn't cast, and its mp stays full.
		h.tap(50, 430);
		assertEquals(p1.maxMp, p1.mp);
	}
}
