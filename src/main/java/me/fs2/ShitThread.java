/*
 * Game loop thread. Each pass calls State.nextState, adopts any render set through setRendBase,
 * drains the queued input runnables, and waits while paused or without a surface. It then locks
 * the canvas, clears it to black, draws and processes the render, and increments gameTime,
 * sleeping so a pass takes at least 10 ms. Control methods called from the UI thread change flags
 * under this object's lock and notify the waiting loop; onExit also joins.
 */
package me.fs2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import tools.Tools;

/**
 * 运行逻辑和绘图的Thread
 */
public class ShitThread extends Thread {

	private boolean isPause;
	private boolean isCreate;
	private boolean isDone;

	private ArrayList<Runnable> runnableQueue;

	private SurfaceHolder holder;

	private MyRender render, nextBase;

	/**
	 * gameTime is static, so it counts loop passes across every thread instance. It increments
	 * even when no canvas was obtained, and runLater reads it.
	 */
	public static int gameTime = 0;// 游戏时间

	public ShitThread(MyRender render, SurfaceHolder holder) {
		// Starting with nextBase equal to render makes the swap at the top of run a no-op until
		// setRendBase is called.
		this.nextBase = this.render = render;
		this.holder = holder;

		runnableQueue = new ArrayList<Runnable>();

		isDone = false;
		isCreate = false;
		isPause = false;
	}

	public void setRendBase(MyRender base) {
		// 用户后续操作也是使用同步线程 保证在用户线程调用此方法后 在下一画面循环中改变
		synchronized (this) {
			this.nextBase = base;
		}
	}

	public void OnCreated() {
		synchronized (this) {
			isCreate = true;

			this.notify();
		}
	}

	public void OnDestroyed() {
		synchronized (this) {
			isCreate = false;

			this.notify();
		}
	}

	public void onPause() {
		synchronized (this) {
			// There is no notify because pausing never needs to wake the loop; it sees the flag in
			// NeedWait on its next pass.
			isPause = true;
		}
	}

	public void onResume() {
		synchronized (this) {
			isPause = false;

			this.notify();
		}
	}
	
	/**
	 * This must be called from another thread, since a thread joining itself never returns.
	 */
	public void onExit() {
		synchronized (this) {
			isDone = true;
			this.notify();
		}
		try {
			join();
		} catch (InterruptedException e) {
			// we're quitting anyway
			Thread.currentThread().interrupt();
		}
	}


	public void AddRunnable(Runnable runnable) {
		synchronized (this) {
			runnableQueue.add(runnable);
		}
	}

	public Runnable GetRunnable() {
		synchronized (this) {
			// The queue is FIFO, so a key queued before a touch runs first.
			return runnableQueue.size() > 0 ? runnableQueue.remove(0) : null;
		}
	}

	public static boolean runLater(int n) {
		// This is true on every nth pass. For example, n = 2 matches even gameTime values; n must
		// not be 0.
		return gameTime % n == 0;
	}

	@Override
	public void run() {

		while (!isDone) {
			st.State.nextState();
			synchronized (this) {
				if (render == null || render != nextBase) {
					render = nextBase;
				}
			}

			// Queued input runs here with the lock held, so AddRunnable from the UI thread blocks
			// until the queue is drained.
			synchronized (this) {
				for (;;) {
					Runnable r = GetRunnable();
					if (r == null) {
						break;
					}
					r.run();
				}

				while (NeedWait()) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Returning here ends the thread without drawing another frame.
				if (isDone) {
					return;
				}
			}

			synchronized (holder) {
				Canvas canvas = null;
				
				long t = System.currentTimeMillis();
				try {
					canvas = holder.lockCanvas(null);
					// Tools.canvas points at this frame's canvas so Tools drawing calls during
					// draw() use it. It is null when lockCanvas fails.
					Tools.canvas = canvas;
					if (canvas != null) {

						canvas.drawColor(Color.BLACK);// 清空画布
						// draw() runs before process(), so each frame shows the state left by the
						// previous pass's process().
						render.draw();
						render.process();
					}
					gameTime++;
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}

				long delay = System.currentTimeMillis() - t;
				// For example, a 4 ms pass sleeps 6 ms, and a pass of 10 ms or more does not
				// sleep, which caps the loop near 100 passes per second.
				if (delay < 10) {

					try {

						Thread.sleep(10 - delay);

					} catch (InterruptedException e) {

					}
				}

			}
		}
	}

	private boolean NeedWait() {
		// The loop waits only while not done and either paused or without a surface; onExit sets
		// isDone, which ends any wait.
		return !isDone && (isPause || !isCreate);
	}

}
