/*
 * SurfaceView that owns one static ShitThread and the static current MyRender. SetRender stops any
 * running thread and starts a new one for the given render, while setRenderBase swaps the render
 * inside the running thread from its next loop. Key and touch events are first offered, on the UI
 * thread, to a render that implements MyKeyListener. If it does not consume them, they are queued
 * as runnables for the game thread. Surface callbacks and pause, resume and exit calls are
 * forwarded so the thread waits while paused or without a surface.
 */
package me.fs2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tools.Tools;

/**
 * 游戏视图 可绘图和接收键盘消息View
 */

public class MyGameView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * These fields are static, so all instances share one render and one thread.
	 */
	public static MyRender render;
	private static ShitThread thread;

	boolean ready = true;

	/**
	 * 设置Render
	 *
	 * @param renderBase
	 */
	public static final void setRenderBase(MyRender renderBase) {
		MyGameView.render = renderBase;
		// This requires SetRender to have started the thread already.
		thread.setRendBase(MyGameView.render);
	}

	public MyGameView(Context context) {
		super(context);
		// Only this constructor initialises music and sound; the AttributeSet constructor does
		// not.
		Init();
		Tools.music_init(context);
		Tools.sound_init(context);
	}

	public MyGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	private void Init() {
		SurfaceHolder holder = this.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
	}

	public void SetRender(MyRender render) {
		// onExit joins the old thread, so swapping renders blocks the caller until the old loop
		// returns.
		if (MyGameView.thread != null) {
			MyGameView.thread.onExit();
			MyGameView.thread = null;

			System.gc();
		}
		MyGameView.render = render;
		MyGameView.thread = new ShitThread(render, getHolder());
		MyGameView.thread.start();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// A true return from the render's MyKeyListener consumes the key on the UI thread.
		// Otherwise onKey runs later on the game thread.
		if ((MyGameView.render instanceof MyKeyListener)) {
			if (((MyKeyListener) MyGameView.render).onKeyDown(keyCode, event)) {
				return true;
			}
		}

		thread.AddRunnable(new Runnable() {
			@Override
			public void run() {
				MyGameView.render.onKey(keyCode, event);
			}
		});

		// Back is always reported handled, so the activity's default back action never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouchEvent(final MotionEvent e) {
		if (((MyGameView.render instanceof MyKeyListener))
				&& (((MyKeyListener) MyGameView.render).onTouchEvent(e))) {
			return true;
		}

		// Values and the event are copied now because the queued runnable runs later, on the game
		// thread, after the framework has recycled e.
		final MotionEvent copy = MotionEvent.obtain(e);
		final int type = e.getAction();
		final float x = e.getX();
		final float y = e.getY();
		final long downtime = e.getDownTime();
		final long eventtime = e.getEventTime();

		thread.AddRunnable(new Runnable() {
			@Override
			public void run() {
				MyGameView.render.onTouch(type, x, y, downtime, eventtime);
				// Each touch reaches both onTouch overloads, the value form first, and the copied
				// event is recycled after both.
				MyGameView.render.onTouch(copy);
				copy.recycle();
			}
		});
		// Every touch is reported as handled, even when it is only queued.
		return true;
	}

	public void GamePause() {
		thread.onPause();

		// Pausing also calls render.callPause. GameResume does not call callResume; that comes
		// from the activity's onWindowFocusChanged.
		this.callPause();
	}

	public void GameResume() {
		thread.onResume();
	}

	public void callPause() {
		render.callPause();
	}

	public void callResume() {
		render.callResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The null check covers surface callbacks that arrive before SetRender has created a
		// thread.
		if (thread != null)
			thread.OnCreated();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (thread != null)
			thread.OnDestroyed();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("gameview", "onDetachedFromWindow");
	}
	
	public void GameExit()
	{
		// onExit joins the loop thread, so this blocks the calling thread until the loop returns.
		thread.onExit();
	}
}
