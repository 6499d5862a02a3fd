/*
 * Opens the shop from the menu and buys items by tapping one and then the yes button. Before the
 * pay state is set to paid, nothing is granted. After it, all eight items are bought, and a
 * restart with the fields zeroed must read the grants back.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rt.pay.sdk.RtSdkParams;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;

/** Yes sends the purchase; only a paid answer grants the item, and it is saved. */
public class BuyTest extends GameTest {
	/**
	 * Design coordinates of the eight item slots, in two rows of four, with index 0 at the top
	 * left.
	 */
	static final float[][] ITEMS = { { 225, 176 }, { 370, 176 }, { 511, 176 }, { 653, 176 },
			{ 225, 315 }, { 370, 315 }, { 511, 315 }, { 653, 315 } };

	void buy(int item) {
		// The second tap, at 277,310, answers yes on the purchase prompt.
		h.tap(ITEMS[item][0], ITEMS[item][1]).tap(277, 310);
	}

	@Test
	public void onlyAPaidAnswerGrantsAndTheGrantIsKept() {
		h.tap(720, 50);
		buy(5);
		assertFalse(State.is_buy);
		assertEquals(0, State.gold_num);
		buy(0);
		assertFalse(State.is_开启注册);

		RtSdkParams.setPayState(RtSdkParams.STATE_PAID);
		for (int i = 0; i < ITEMS.length; i++) {
			buy(i);
		}
		assertTrue(State.is_开启注册 && State.is_开启挑战模式 && State.is_开启双人对战 && State.is_开启难度选择);
		// Sum of the gold from the four gold items.
		assertEquals(2000 + 4500 + 9500 + 10000, State.gold_num);
		assertEquals(8, State.item_冰冻道具);
		assertEquals(8, State.item_归位道具);

		h.exit();
		// The statics are zeroed before the restart, so the checks that follow can pass only if
		// start reloads the saved values.
		State.gold_num = State.item_冰冻道具 = State.item_归位道具 = 0;
		State.is_开启注册 = State.is_开启挑战模式 = State.is_开启双人对战 = State.is_开启难度选择 = false;
		h = new Host().start();
		assertTrue(State.is_开启注册 && State.is_开启挑战模式 && State.is_开启双人对战 && State.is_开启难度选择);
		assertEquals(26000, State.gold_num);
		assertEquals(8, State.item_冰冻道具);
	}
}
