package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;

/** Game over in two players: the winner is shown, a tap after it goes on to role choice. */
public class GameOverTest extends GameTest {
	@Test
	public void theWinnerIsShownThenRoleChoice() throws Exception {
		St_Game game = Flow.toBattle(h, Flow.TWO_PLAYERS);
		Flow.begin(h);
		h.onGame(() -> game.player1.hp = 0).frames(5);
		assertTrue(St_Game.isGameOver);
		assertEquals(Player.ACTION_失败, game.player1.action);
		assertEquals(Player.ACTION_胜利, game.player2.action);
		h.tap(427, 300);
		assertEquals(State.ST_GAME, State.gamestate);
		h.frames(110).shot("winner");
		h.tap(427, 300).frames(5);
		assertEquals(State.ST_ROLECHIOCE, State.gamestate);
	}
}
