package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import effect.Effect;

import org.junit.Test;

import me.fs2.GameTest;

/** Job 14's skills: a full bar and a tap on the corner circle cast the character's skill. */
public class SkillTest extends GameTest {
	@Test
	public void eachCharacterCastsItsSkill() {
		Flow.toBattle(h, Flow.TWO_PLAYERS);
		St_Game game = Flow.begin(h);
		Player p1 = game.player1, p2 = game.player2;

		p1.mp = p1.maxMp - 1;
		h.tap(50, 430);
		assertEquals(Player.PST_MOVE, p1.pst);

		for (int type = 0; type < 6; type++) {
			p1.type = type;
			p1.mp = p1.maxMp;
			Stone stone = game.stoneV.elementAt(1);
			stone.x = stone.downX = State.SCREEN_WIDTH_H - 20;
			h.tap(50, 430);
			assertEquals("type " + type, Player.PST_施法, p1.pst);
			assertEquals(0, p1.mp);
			assertTrue(Effect.haveEffect((byte) 3));
			for (int i = 0; i < 100 && p1.pst == Player.PST_施法; i++) {
				h.frames(1);
			}
			String t = "type " + type;
			switch (type) {
			case 0:
				assertEquals(t, State.SCREEN_WIDTH_H, stone.x, 0.01);
				break;
			case 1:
				assertTrue(t, p2.isIce);
				break;
			case 2:
				assertTrue(t, p2.isBlack);
				break;
			case 3:
				assertTrue(t, p1.isQl);
				break;
			case 4:
				assertTrue(t, p2.isNoCtrl);
				break;
			case 5:
				assertTrue(t, Effect.haveEffect((byte) 2));
				assertTrue(t, stone.x > State.SCREEN_WIDTH_H - 20);
				break;
			}
		}
		p2.pst = Player.PST_施法;
		p1.mp = p1.maxMp;
		p1.touchCastSkill(p2);
		assertEquals(p1.maxMp, p1.mp);
	}
}
