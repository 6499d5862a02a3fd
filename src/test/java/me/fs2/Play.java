/*
 * Runs a text script against the started game. Each non-blank line that does not start with # is
 * split on whitespace into a command and its arguments, and run maps that command to a Host
 * action. After each command, the line is printed with the current game state, a finishing mark,
 * and the title and message of every dialog that appeared during that command.
 */
package me.fs2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import st.State;

/**
 * The start command: mvn -B test -Dtest=Play [-Dplay=script]. Starts MyActivity and plays the
 * script's commands on it (see README); without a script it writes the menu to target/play/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		List<String> lines = file == null ? Arrays.asList("wait 30", "shot menu")
				: Files.readAllLines(Paths.get(file));
		Host h = new Host().start();
		for (String line : lines) {
			String[] c = line.trim().split("\\s+");
			// A blank line splits to a single empty token, so it is skipped the same way as a
			// comment.
			if (c[0].isEmpty() || c[0].startsWith("#")) {
				continue;
			}
			// The dialog count is taken before the command so that only dialogs opened by this
			// command are reported.
			int shown = Host.dialogs().size();
			run(h, c, line);
			StringBuilder out = new StringBuilder(line.trim() + " | state " + State.gamestate
					+ (h.activity.isFinishing() ? " | finishing" : ""));
			List<Dialog> dialogs = Host.dialogs();
			for (int i = shown; i < dialogs.size(); i++) {
				ShadowAlertDialog d = org.robolectric.Shadows.shadowOf((AlertDialog) dialogs.get(i));
				out.append(" | dialog: ").append(d.getTitle()).append(" / ").append(d.getMessage());
			}
			System.out.println(out);
		}
	}

	private void run(Host h, String[] c, String line) throws Exception {
		switch (c[0]) {
		case "tap":
			// Arguments are in design coordinates. A missing argument throws an index error and
			// ends the run.
			h.tap(f(c[1]), f(c[2]));
			break;
		case "swipe":
			h.swipe(f(c[1]), f(c[2]), f(c[3]), f(c[4]));
			break;
		case "key":
			if (!c[1].equals("back")) {
				throw new IllegalArgumentException("unknown key: " + line);
			}
			h.back();
			break;
		case "wait":
			h.frames(Integer.parseInt(c[1]));
			break;
		case "shot":
			h.shot(c[1]);
			break;
		case "dialog":
			List<String> names = Arrays.asList("positive", "negative", "neutral");
			// A button name maps by position to the constant at the same index, so "negative" is
			// 1, BUTTON_NEGATIVE.
			int i = names.indexOf(c[1]);
			if (i < 0) {
				throw new IllegalArgumentException("unknown dialog button: " + line);
			}
			h.press(new int[] { DialogInterface.BUTTON_POSITIVE,
					DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }[i]);
			break;
		case "pause":
			h.pause();
			break;
		case "resume":
			h.resume();
			break;
		case "exit":
			h.exit();
			break;
		default:
			// An unknown command throws and stops the script at that line.
			throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
