package me.fs2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import tools.Tools;

/**
 * Runs the game as its host does: starts MyActivity, gives its view a surface, delivers taps,
 * swipes and keys, pumps the main looper while the game thread draws, and keeps its frames.
 * Coordinates are in the 854x480 design space.
 */
public class Host {
	public ActivityController<MyActivity> controller;
	public MyActivity activity;
	public MyGameView view;
	public GameSurface.Holder surface;
	private long downTime;

	public Host start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		view = (MyGameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		surface = ((GameSurface) Shadow.extract(view)).getSurface();
		surface.create(view.getResources().getDisplayMetrics().widthPixels,
				view.getResources().getDisplayMetrics().heightPixels);
		return frames(20);
	}

	/** Lets the game thread run n more frames while the main looper is pumped. */
	public Host frames(int n) {
		int end = ShitThread.gameTime + n;
		long limit = System.currentTimeMillis() + 20000 + n * 50L;
		while (ShitThread.gameTime < end && System.currentTimeMillis() < limit) {
			idle();
		}
		idle();
		return this;
	}

	/**
	 * After input: a state change needs the pass that is running, the pass that runs the queued
	 * input, State's loading wait and the pass whose start switches the state.
	 */
	private Host settle() {
		return frames(5);
	}

	/** Runs r on the game thread between two frames, where the game's own input runs. */
	public Host onGame(Runnable r) {
		try {
			((ShitThread) field(MyGameView.class, null, "thread")).AddRunnable(r);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return frames(2);
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** One touch event, recycled after dispatch as the framework does; no frames are waited. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent e = MotionEvent.obtain(downTime, now, action,
				x * MyActivity.scalex, y * MyActivity.scaley, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public Host tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return settle();
	}

	public Host swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return settle();
	}

	/** The back key goes to the dialog in front, else to the activity. */
	public Host back() {
		Dialog front = dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (front != null && front.isShowing()) {
				front.dispatchKeyEvent(e);
			} else {
				activity.dispatchKeyEvent(e);
			}
		}
		return settle();
	}

	public static List<Dialog> dialogs() {
		return ShadowDialog.getShownDialogs();
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE...) of the dialog shown last. */
	public Host press(int which) {
		AlertDialog d = dialog();
		if (d == null || !d.isShowing()) {
			throw new IllegalStateException("no dialog is shown");
		}
		d.getButton(which).performClick();
		return settle();
	}

	public Host pause() {
		controller.pause();
		return this;
	}

	public Host resume() {
		controller.resume();
		return settle();
	}

	public void exit() {
		activity.finish();
		controller.pause().stop().destroy();
	}

	private static Object field(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The MediaPlayer of the game's music. */
	public static MediaPlayer music() throws Exception {
		return (MediaPlayer) field(MusicPlayer.class, field(Tools.class, null, "musicPlayer"), "player");
	}

	/** The raw id that the music player holds. */
	public static int musicId() throws Exception {
		return (Integer) field(MusicPlayer.class, field(Tools.class, null, "musicPlayer"), "id");
	}

	/** The SoundPool of the game's effects. */
	public static SoundPool sounds() throws Exception {
		return (SoundPool) field(SoundPlayer.class, field(Tools.class, null, "soundPlayer"), "pool");
	}

	public void shot(String name) {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			surface.frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
