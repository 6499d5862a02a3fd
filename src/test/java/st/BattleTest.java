package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;

import effect.Effect;
import effect.EffectType;

import org.junit.Test;

import me.fs2.GameTest;

/**
 * The ready banner first; wands move; a tap on a player's half attacks; pushed stones
 * fall on the other side and take a heart; pushes fill the skill bar; a full bar casts the skill.
 */
public class BattleTest extends GameTest {
	@Test
	public void pushedStonesFallOnTheOtherSide() throws Exception {
		St_Game game = Flow.toBattle(h, Flow.TWO_PLAYERS);
		h.press(DialogInterface.BUTTON_POSITIVE).tap(300, 240);
		assertTrue(Effect.haveEffect(EffectType.EFFECT_准备开始));
		float y = game.player1.y;
		h.tap(200, 300);
		assertEquals(Player.PST_MOVE, game.player1.pst);
		assertEquals(y, game.player1.y, 0);
		Flow.ready(h);
		h.frames(5);
		assertTrue(game.player1.y != y);

		int pushes = 0;
		for (int i = 0; i < 3000 && game.player2.hp == 3; i++) {
			if (canAttack(game.player1) && stoneAt(game, game.player1.y)) {
				h.tap(200, 300);
				assertEquals(Player.PST_ATTACK, game.player1.pst);
				pushes++;
			}
			h.frames(1);
		}
		assertEquals(2, game.player2.hp);
		assertEquals(3, game.player1.hp);
		assertTrue(pushes >= 3);

		// Taps queued while the activity is paused still reach the half each was on.
		for (int i = 0; i < 300 && !canAttack(game.player1); i++) {
			h.frames(1);
		}
		h.pause();
		Thread.sleep(100);
		for (float x : new float[] { 200, 650 }) {
			h.touch(MotionEvent.ACTION_DOWN, x, 300);
			h.touch(MotionEvent.ACTION_UP, x, 300);
		}
		h.resume();
		assertEquals(Player.PST_ATTACK, game.player1.pst);
		assertEquals(Player.PST_ATTACK, game.player2.pst);
		h.shot("battle");
	}

	/** Moving and cooled down, so a tap starts an attack. */
	static boolean canAttack(Player p) {
		return p.pst == Player.PST_MOVE && p.attackLater <= 0;
	}

	static boolean stoneAt(St_Game game, float y) {
		for (Stone s : game.stoneV) {
			if (s.type == Stone.TYPE_可移动 && !s.isDown && Math.abs(s.y - y) < 8) {
				return true;
			}
		}
		return false;
	}
}
