/*
 * Sends handler codes 1 to 7 through State.sendHandleMsg and checks that each one adds exactly one
 * showing dialog after two frames, with a message that starts with its expected text. Code 6 has
 * no text check. Instead, its positive button is pressed to reach the follow-up dialog. The test
 * ends by checking that the select music resource is playing.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;
import me.fs2.R;

/** Handler codes 1 to 7 each open their dialog. */
public class HandlerTest extends GameTest {
	@Test
	public void handlerCodesOpenTheirDialogs() throws Exception {
		// Indexed by code - 1. The null at index 5 skips the message check for code 6.
		String[] texts = { State.sAbout, "请选择游戏模式", "请选择游戏难度", "点击右边头像选择人物",
				"左右划动选择游戏场景", null, "操作需知" };
		for (int code = 1; code <= 7; code++) {
			int shown = Host.dialogs().size();
			State.sendHandleMsg(code);
			// Two frames let the posted message be handled before the dialogs are counted again.
			h.frames(2);
			assertEquals("code " + code, shown + 1, Host.dialogs().size());
			AlertDialog d = Host.dialog();
			assertTrue(d.isShowing());
			if (texts[code - 1] != null) {
				assertTrue("code " + code, shadowOf(d).getMessage().toString().startsWith(texts[code - 1]));
			}
			if (code == 6) {
				// The positive button resets juQingIndex to 0 and opens the dialog whose text
				// matches code 3's entry, texts[2].
				h.press(AlertDialog.BUTTON_POSITIVE);
				assertEquals(0, St_JuQing.juQingIndex);
				assertTrue(shadowOf(Host.dialog()).getMessage().toString().startsWith(texts[2]));
			}
			Host.dialog().dismiss();
		}
		assertEquals(R.raw.cjselect, Host.musicId());
	}
}
