/*
 * Taps on mode rows at y 160, 240 and 320. The first tap on a row selects it and the second acts
 * on it. Row 0 opens the new-game dialog. While unpaid, rows 1 and 2 open buy panels 2 and 4,
 * which (577,310) closes. Once paid, confirming at (277,310) unlocks a mode, and the next tap goes
 * on: row 1 asks the difficulty and row 2 leads to role choice.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rt.pay.sdk.RtSdkParams;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;

/** Mode choice; a tap selects, a second confirms; locked modes open their buy panels. */
public class ModeTest extends GameTest {
	/**
	 * The menu screen is fetched once, and the test only reads its menuState.
	 */
	St_Menu menu = (St_Menu) State.getST(State.ST_MENU);

	@Test
	public void tapSelectsSecondTapConfirms() {
		h.tap(150, 180).tap(427, 160);
		assertTrue(Host.dialog().isShowing());
		// Button -1 is DialogInterface.BUTTON_POSITIVE.
		assertEquals("新游戏", Host.dialog().getButton(-1).getText());
		Host.dialog().dismiss();

		h.tap(427, 240);
		assertEquals(1, State.menuSelect);
		assertFalse(State.is_buy);
		h.tap(427, 240);
		assertTrue(State.is_buy);
		assertEquals(2, State.buy_index);
		h.tap(577, 310).tap(427, 320);
		assertEquals(2, State.menuSelect);
		h.tap(427, 320);
		assertEquals(4, State.buy_index);
		h.tap(577, 310);

		RtSdkParams.setPayState(RtSdkParams.STATE_PAID);
		// Selects and confirms row 1, buys it at (277,310), then taps again to reach the
		// difficulty dialog.
		h.tap(427, 240).tap(427, 240).tap(277, 310).tap(427, 240);
		assertEquals("请选择游戏难度", shadowOf(Host.dialog()).getMessage());
		Host.dialog().dismiss();
		h.back();
		assertEquals(St_Menu.MENU_主界面, menu.menuState);

		// Same path for row 2, ending in role choice after five frames.
		h.tap(150, 180).tap(427, 320).tap(427, 320).tap(277, 310).tap(427, 320).frames(5);
		assertEquals(State.ST_ROLECHIOCE, State.gamestate);
	}
}
