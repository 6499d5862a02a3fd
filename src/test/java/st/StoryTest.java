package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.R;

/** The opening scrolls, skip, each tap the next line, the last starts the battle. */
public class StoryTest extends GameTest {
	@Test
	public void storyLinesLeadToTheBattle() throws Exception {
		Flow.toStory(h);
		St_JuQing story = (St_JuQing) State.getST(State.ST_剧情);
		assertEquals(State.ST_剧情, State.gamestate);
		assertTrue(story.isBegin);
		float y = story.beginY;
		// Five frames after the tap show that beginY is still increasing.
		h.tap(427, 240).frames(5);
		assertTrue(story.isBegin);
		assertTrue(story.beginY > y);
		h.tap(840, 465);
		assertFalse(story.isBegin);
		assertEquals(0, story.talkIndex);
		h.tap(427, 240).tap(427, 240);
		assertEquals(2, story.talkIndex);
		h.back().frames(5);
		assertEquals(State.ST_MENU, State.gamestate);

		Flow.toStory(h);
		h.tap(840, 465);
		assertEquals(0, story.talkIndex);
		for (int i = 1; i < St_JuQing.strJuQing[0][0].length; i++) {
			h.tap(427, 240);
			assertEquals(i, story.talkIndex);
		}
		assertEquals(State.ST_剧情, State.gamestate);
		// One tap past the last line starts the battle.
		h.tap(427, 240).frames(5);
		assertEquals(State.ST_GAME, State.gamestate);
		assertEquals(0, St_Game.game.player1.type);
		assertEquals(1, St_Game.game.player2.type);
		assertEquals(1, State.bgIndex);
		assertTrue(St_Game.game.player2.isAi);
		assertEquals(R.raw.juqing_nh, me.fs2.Host.musicId());
	}
}
