package me.fs2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's window system: a surface for the game's SurfaceView. create() tells its callbacks
 * that the surface is there; lockCanvas hands a Canvas over a bitmap and the last posted frame is
 * kept.
 */
@Implements(SurfaceView.class)
public class GameSurface extends ShadowSurfaceView {

	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public Holder getSurface() {
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder {
		private Bitmap drawing, posted;

		public void create(int w, int h) {
			drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			for (Callback c : getCallbacks()) {
				c.surfaceCreated(this);
				c.surfaceChanged(this, 0, w, h);
			}
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return drawing == null ? null : new Canvas(drawing);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			Bitmap frame = drawing.copy(Bitmap.Config.ARGB_8888, false);
			synchronized (this) {
				posted = frame;
			}
		}

		/** The last posted frame, or null before the first. */
		public synchronized Bitmap frame() {
			return posted;
		}
	}
}
