package st;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.rt.pay.sdk.RtSdkParams;

import effect.Effect;
import effect.EffectType;

import me.fs2.Host;

/** Ways from the menu that several tests take, tapped as a player does. */
class Flow {
	static final int CHALLENGE = 1, TWO_PLAYERS = 2;

	/** Sets the stand-in to paid, buys the mode and opens its role choice (challenge on easy). */
	static void toRoleChoice(Host h, int mode) {
		RtSdkParams.setPayState(RtSdkParams.STATE_PAID);
		float y = 160 + 80 * mode;
		h.tap(150, 180).tap(427, y).tap(427, y).tap(277, 310).tap(427, y);
		if (mode == CHALLENGE) {
			h.press(DialogInterface.BUTTON_POSITIVE);
		}
		h.frames(5);
		assertEquals(State.ST_ROLECHIOCE, State.gamestate);
	}

	/** Role choice with the first role for each player (the computer's in challenge), to scene choice. */
	static void pickRoles(Host h, int mode) {
		toRoleChoice(h, mode);
		h.tap(620, 240).tap(620, 240).frames(60);
		if (mode == TWO_PLAYERS) {
			h.tap(620, 240).tap(620, 240);
		}
		h.frames(100);
		assertEquals(State.ST_场景选择, State.gamestate);
	}

	/** Picks the roles, then go on the first scene. */
	static St_Game toBattle(Host h, int mode) {
		pickRoles(h, mode);
		h.tap(814, 440).frames(5);
		assertEquals(State.ST_GAME, State.gamestate);
		return St_Game.game;
	}

	/** A new story game on easy, to its opening. */
	static void toStory(Host h) {
		h.tap(150, 180).tap(427, 160).press(DialogInterface.BUTTON_POSITIVE)
				.press(DialogInterface.BUTTON_POSITIVE).frames(5);
	}

	/** Story from a new game on easy to the first battle, skipping the opening. */
	static St_Game toStoryBattle(Host h) {
		toStory(h);
		h.tap(840, 465);
		for (int i = 0; i < 5; i++) {
			h.tap(427, 240);
		}
		h.frames(5);
		assertEquals(State.ST_GAME, State.gamestate);
		return St_Game.game;
	}

	/** The first battle opens paused with the instructions: ready, continue, the ready banner. */
	static St_Game begin(Host h) {
		h.press(DialogInterface.BUTTON_POSITIVE).tap(300, 240);
		return ready(h);
	}

	/** Waits for the ready banner to pass. */
	static St_Game ready(Host h) {
		for (int i = 0; i < 300 && Effect.haveEffect(EffectType.EFFECT_准备开始); i++) {
			h.frames(1);
		}
		return St_Game.game;
	}
}
