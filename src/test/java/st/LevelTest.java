/*
 * Opens the new-game dialog from mode choice, presses positive, then presses negative on the next
 * dialog. While unpaid, this opens buy panel 7 and stays on the menu. After a purchase reported
 * paid sets is_开启难度选择, the same presses close no panel, set aiLevel to 2 and enter the story.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.rt.pay.sdk.RtSdkParams;

import org.junit.Test;

import me.fs2.GameTest;

/** Easy always; normal and hard open their buy panel until bought. */
public class LevelTest extends GameTest {
	@Test
	public void harderLevelsNeedTheirPurchase() {
		h.tap(150, 180).tap(427, 160).press(DialogInterface.BUTTON_POSITIVE)
				.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(State.is_buy);
		assertEquals(7, State.buy_index);
		assertEquals(State.ST_MENU, State.gamestate);

		// RtSdkParams now reports paid, so confirming the open panel at (277,310) unlocks the
		// choice.
		RtSdkParams.setPayState(RtSdkParams.STATE_PAID);
		h.tap(277, 310);
		assertTrue(State.is_开启难度选择);
		h.tap(427, 160).press(DialogInterface.BUTTON_POSITIVE).press(DialogInterface.BUTTON_NEGATIVE)
				.frames(5);
		assertFalse(State.is_buy);
		assertEquals(2, State.aiLevel);
		assertEquals(State.ST_剧情, State.gamestate);
	}
}
