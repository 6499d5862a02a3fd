/*
 * Sets purchases to report paid so that a tap sequence through the shop leaves 2000 gold. In a
 * story battle it then works the freeze item at (60,140) and the return item at (60,240). With
 * none held, a tap offers one for 500 gold. With one held, a tap spends it and puts player1 into
 * PST_施法. Too little gold brings a shortage dialog, and a two-player battle opens no dialog at
 * all.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.rt.pay.sdk.RtSdkParams;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;

/** Items spend one and cast on the computer; with none, 500 gold buys one; two players have none. */
public class ItemTest extends GameTest {
	@Test
	public void itemsAreSpentAndBoughtWithGold() {
		RtSdkParams.setPayState(RtSdkParams.STATE_PAID);
		// With purchases reported paid, this path through the shop leaves the gold at 2000.
		h.tap(720, 50).tap(225, 315).tap(277, 310).tap(808, 48);
		assertEquals(2000, State.gold_num);
		Flow.toStoryBattle(h);
		St_Game game = Flow.begin(h);

		h.tap(60, 140);
		assertEquals("消耗500金币购买冰冻道具？", shadowOf(Host.dialog()).getMessage());
		h.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1500, State.gold_num);
		assertEquals(1, State.item_冰冻道具);
		// The purchase also writes 1 under the key "time" in str_道具.
		assertEquals(1, State.str_道具.getInt("time", -1));

		h.tap(60, 140);
		assertEquals(0, State.item_冰冻道具);
		assertEquals(Player.PST_施法, game.player1.pst);
		// After 60 frames the cast has frozen player2, the computer.
		h.frames(60);
		assertTrue(game.player2.isIce);

		// Buys the return item, lets 60 frames pass, then taps again to use it, so the gold goes
		// from 1500 - 500 to 1000.
		h.tap(60, 240).press(DialogInterface.BUTTON_POSITIVE).frames(60).tap(60, 240);
		assertEquals(1000, State.gold_num);
		assertEquals(0, State.item_归位道具);
		assertEquals(Player.PST_施法, game.player1.pst);

		// With 400 gold, below the 500 price, confirming buys nothing and brings the shortage
		// title.
		State.gold_num = 400;
		h.tap(60, 240).press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("金币不足，请到商城购买金币", shadowOf(Host.dialog()).getTitle());
		assertEquals(0, State.item_归位道具);
		// Declining the offer leaves the gold at 400.
		h.tap(60, 240).press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(400, State.gold_num);

		// Two players have no item buttons, even after a story battle made them.
		h.back().tap(554, 240);
		Flow.toBattle(h, Flow.TWO_PLAYERS);
		// The dialogs are counted so the test can show the tap opens none.
		int shown = Host.dialogs().size();
		h.tap(60, 140);
		assertEquals(shown, Host.dialogs().size());
	}
}
