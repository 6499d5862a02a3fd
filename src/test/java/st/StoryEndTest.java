/*
 * Zeroing player2's hp in the first story battle and waiting 140 frames ends it as a win. The
 * after-battle lines then show, with jq_开始或结束 at 1. Tapping through them unlocks role 1, moves
 * juQingIndex to 1 and saves, which a fresh load_PlayerData proves. The next story's lines start a
 * battle against type 2, and zeroing player1's hp there returns to the menu.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;

/** Game over in the story: a win leads to the after-battle lines, which unlock and save; a loss to the menu. */
public class StoryEndTest extends GameTest {
	@Test
	public void aWonBattleUnlocksAndSavesALostOneEnds() throws Exception {
		St_Game game = Flow.toStoryBattle(h);
		Flow.begin(h);
		// Lambdas need an effectively final local, hence the copies won and lost.
		St_Game won = game;
		h.onGame(() -> won.player2.hp = 0).frames(140);
		assertEquals(State.ST_剧情, State.gamestate);
		St_JuQing story = (St_JuQing) State.getST(State.ST_剧情);
		assertEquals(1, St_JuQing.jq_开始或结束);
		// Starts at 1 because the first line is already shown, so the loop leaves the last line on
		// screen for the unlocking tap.
		for (int i = 1; i < St_JuQing.strJuQing[0][1].length; i++) {
			h.tap(427, 240);
		}
		assertFalse(State.isShowRole[1]);
		h.tap(427, 240);
		assertTrue(State.isShowRole[1]);
		assertEquals(1, St_JuQing.juQingIndex);
		assertEquals(0, St_JuQing.jq_开始或结束);
		assertEquals(0, story.talkIndex);
		// Clearing the flag before the load shows that the value came from the save.
		State.isShowRole[1] = false;
		State.load_PlayerData();
		assertTrue(State.isShowRole[1]);
		assertEquals(1, St_JuQing.juQingIndex);

		// One tap per line of story 1's opening, and the last tap starts the battle.
		for (int i = 0; i < St_JuQing.strJuQing[1][0].length; i++) {
			h.tap(427, 240);
		}
		h.frames(5);
		assertEquals(State.ST_GAME, State.gamestate);
		game = Flow.ready(h);
		assertEquals(2, game.player2.type);
		St_Game lost = game;
		h.onGame(() -> lost.player1.hp = 0).frames(140);
		assertEquals(State.ST_MENU, State.gamestate);
	}
}
