/*
 * Saves juQingIndex 3 and role 2 as shown, then clears both in memory so that a load can be seen.
 * The new-game dialog's negative button restores them from the save. Its positive button resets
 * juQingIndex to 0. Either way the difficulty dialog follows, and no buy panel opens.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;

/** Continue loads palyerData.dat, new starts at stage 0; both ask the difficulty. */
public class NewGameTest extends GameTest {
	@Test
	public void continueLoadsTheSaveAndNewStartsOver() throws Exception {
		St_JuQing.juQingIndex = 3;
		State.isShowRole[2] = true;
		State.save_PlayerData();
		St_JuQing.juQingIndex = 0;
		// Clearing after the save makes the asserts below prove a load rather than leftover
		// memory.
		State.isShowRole[2] = false;

		h.tap(150, 180).tap(427, 160).press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, St_JuQing.juQingIndex);
		assertTrue(State.isShowRole[2]);
		assertEquals("请选择游戏难度", shadowOf(Host.dialog()).getMessage());
		Host.dialog().dismiss();

		h.tap(427, 160).press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, St_JuQing.juQingIndex);
		assertEquals("请选择游戏难度", shadowOf(Host.dialog()).getMessage());
		assertFalse(State.is_buy);
	}
}
