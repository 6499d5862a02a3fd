package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rt.pay.sdk.RtSdkParams;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;

/** The shop, its buy panel, an item already bought, the exit button. */
public class ShopTest extends GameTest {
	@Test
	public void shopOpensItemsAndCloses() {
		h.tap(720, 50);
		assertTrue(State.isShop);
		h.tap(370, 176);
		assertTrue(State.is_buy);
		assertEquals(2, State.buy_index);
		h.tap(577, 310);
		assertFalse(State.is_buy);

		RtSdkParams.setPayState(RtSdkParams.STATE_PAID);
		h.tap(370, 176).tap(277, 310);
		assertTrue(State.is_开启挑战模式);
		// Counting the dialogs already shown lets the refusal be checked as exactly one new
		// dialog.
		int shown = Host.dialogs().size();
		h.tap(370, 176);
		assertFalse(State.is_buy);
		assertEquals(shown + 1, Host.dialogs().size());
		assertEquals("挑战模式已经购买，不能再购买", shadowOf(Host.dialog()).getMessage());
		Host.dialog().dismiss();

		h.tap(808, 48);
		assertFalse(State.isShop);
		assertEquals(State.ST_MENU, State.gamestate);
	}
}
