/*
 * Without registration, the start button at (150,180) opens mode choice three times. Each time it
 * lowers is_第一次玩 and the saved "55" value, from 2 down to 0. The fourth tap stays on the main
 * screen and opens buy panel 1. Paying at (277,310) closes the panel, and start then works with
 * the count left at 0.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rt.pay.sdk.RtSdkParams;

import org.junit.Test;

import me.fs2.GameTest;

/** Three free starts without registration, then the registration buy panel. */
public class StartButtonTest extends GameTest {
	St_Menu menu = (St_Menu) State.getST(State.ST_MENU);

	@Test
	public void freeStartsCountDownThenRegistrationIsAsked() {
		// left is the count expected after each tap: 2, then 1, then 0.
		for (int left = 2; left >= 0; left--) {
			h.tap(150, 180);
			assertEquals(St_Menu.MENU_模式选择, menu.menuState);
			assertEquals(left, State.is_第一次玩);
			assertEquals(left, State.str_道具.getInt("55", -1));
			h.back();
			assertEquals(St_Menu.MENU_主界面, menu.menuState);
		}
		h.tap(150, 180);
		assertEquals(St_Menu.MENU_主界面, menu.menuState);
		assertTrue(State.is_buy);
		assertEquals(1, State.buy_index);

		RtSdkParams.setPayState(RtSdkParams.STATE_PAID);
		h.tap(277, 310);
		assertFalse(State.is_buy);
		h.tap(150, 180);
		assertEquals(St_Menu.MENU_模式选择, menu.menuState);
		assertEquals(0, State.is_第一次玩);
	}
}
