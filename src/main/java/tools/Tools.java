/*
 * Static helpers for drawing, sound and input that the game shares. Images are loaded once per
 * resource id, scaled from design size to the screen by MyActivity.scalex and scaley, and cached.
 * Draw calls turn an anchored point into a top-left corner and paint on the static canvas, which
 * must be set before any of them. music_init and sound_init must run before the play calls. Music
 * calls remember the last requested track, so switching music back on restarts it.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Random;

import me.fs2.MusicPlayer;
import me.fs2.MyActivity;
import me.fs2.SoundPlayer;

/**
 * 绘图、声音和屏幕的工具。坐标按 854x480 设计，scaleSizeX/scaleSizeY 换算到屏幕。
 * 锚点同 MIDP Graphics: 1 水平居中, 2 垂直居中, 4 左, 8 右, 16 上, 32 下。
 */
public class Tools {

	/**
	 * The half sizes use integer division, so a width of 855 gives 427.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH_H, SCREEN_HEIGHT_H;

	/** 当前画布，ShitThread 每帧设置 */
	public static Canvas canvas;
	/** 图片画笔，状态在绘图前后设置它的透明度 */
	public static Paint p = new Paint();
	/** 矩形和文字的画笔，不改变 p 的透明度 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private static HashMap<Integer, Bitmap> imageMap = new HashMap<Integer, Bitmap>();
	private static Random random = new Random();

	private static MusicPlayer musicPlayer;
	private static SoundPlayer soundPlayer;
	/**
	 * A value of 0 means no music has been requested yet, and music_open then plays nothing.
	 */
	private static int musicId;
	private static boolean musicLoop;
	private static boolean isMusicOpen = true;
	private static boolean isSoundOpen = true;
	public static boolean isSound = true;

	public static void setScreen(int w, int h) {
		SCREEN_WIDTH = w;
		SCREEN_HEIGHT = h;
		SCREEN_WIDTH_H = w / 2;
		SCREEN_HEIGHT_H = h / 2;
	}

	public static float scaleSizeX(float x) {
		return x * MyActivity.scalex;
	}

	public static float scaleSizeY(float y) {
		return y * MyActivity.scaley;
	}

	public static void cleanDraw() {
		p.reset();
	}

	/** 图片按设计尺寸缩放到屏幕，按 id 缓存 */
	public static synchronized Bitmap getImage(int id) {
		Bitmap bitmap = imageMap.get(id);
		if (bitmap == null) {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// Turning off density scaling decodes the resource at its own pixel size, so only the
			// design-to-screen scale is applied.
			op.inScaled = false;
			Bitmap src = BitmapFactory.decodeResource(
					MyActivity.mycontext.getResources(), id, op);
			// Each side is kept at least 1 pixel because createScaledBitmap rejects zero sizes: a
			// 1-pixel side at scale 0.4 rounds to 0 and becomes 1.
			bitmap = Bitmap.createScaledBitmap(src,
					Math.max(1, Math.round(scaleSizeX(src.getWidth()))),
					Math.max(1, Math.round(scaleSizeY(src.getHeight()))), true);
			imageMap.put(id, bitmap);
		}
		return bitmap;
	}

	public static synchronized void cleanImageAll() {
		imageMap.clear();
	}

	/**
	 * Scales the already screen-sized cached image again and returns a new, uncached bitmap on
	 * every call.
	 */
	public static Bitmap createBitMap(int id, float sx, float sy) {
		Bitmap b = getImage(id);
		return Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * sx)),
				Math.max(1, (int) (b.getHeight() * sy)), true);
	}

	/** 按锚点求左上角 */
	private static float anchorX(float x, float w, int anchor) {
		// Centre wins over right. For x 100 and w 40: anchor 1 gives 80, anchor 8 gives 60, and
		// anything else keeps 100.
		if ((anchor & 1) != 0) {
			return x - w / 2;
		}
		return (anchor & 8) != 0 ? x - w : x;
	}

	private static float anchorY(float y, float h, int anchor) {
		// Vertical centre is checked before bottom, the same way as in anchorX.
		if ((anchor & 2) != 0) {
			return y - h / 2;
		}
		return (anchor & 32) != 0 ? y - h : y;
	}

	public static void drawImage(int id, float x, float y, int anchor, int trans) {
		drawImage(getImage(id), x, y, anchor, trans);
	}

	public static void drawImage(Bitmap b, float x, float y, int anchor, int trans) {
		int w = b.getWidth(), h = b.getHeight();
		drawImage(b, 0, 0, w, h, anchorX(x, w, anchor), anchorY(y, h, anchor), trans);
	}

	/** 画图片的一部分 (srcX, srcY, w, h) */
	public static void drawImage(int id, float srcX, float srcY, float w, float h,
			float x, float y, int anchor, int trans) {
		drawImage(getImage(id), srcX, srcY, w, h, anchorX(x, w, anchor),
				anchorY(y, h, anchor), trans);
	}

	/** trans 2 左右镜像 */
	private static void drawImage(Bitmap b, float srcX, float srcY, float w, float h,
			float left, float top, int trans) {
		// Source and destination have the same w and h, so the part is drawn unstretched; a
		// fractional source is truncated.
		Rect src = new Rect((int) srcX, (int) srcY, (int) (srcX + w), (int) (srcY + h));
		RectF dst = new RectF(left, top, left + w, top + h);
		// save and restore keep the mirror from leaking into later draws. Scaling -1 about the
		// destination centre flips the image in place.
		canvas.save();
		if (trans == 2) {
			canvas.scale(-1, 1, dst.centerX(), dst.centerY());
		}
		// Draws with p, so any alpha the caller set on p applies here.
		canvas.drawBitmap(b, src, dst, p);
		canvas.restore();
	}

	public static void fillRect(float x, float y, float w, float h, int color, int anchor) {
		// A separate paint is used so that p's alpha stays untouched.
		paint.setColor(color);
		float left = anchorX(x, w, anchor), top = anchorY(y, h, anchor);
		canvas.drawRect(left, top, left + w, top + h, paint);
	}

	/** alpha 代替颜色自带的透明度 */
	public static void fillRect(float x, float y, float w, float h, int color, int alpha,
			int anchor) {
		fillRect(x, y, w, h, withAlpha(color, alpha), anchor);
	}

	private static int withAlpha(int color, int alpha) {
		// The top byte is replaced, so 0x80FF0000 with alpha 255 becomes 0xFFFF0000; alpha is
		// taken as 0-255.
		return (color & 0xffffff) | (alpha << 24);
	}

	/** glow: 文字下黑色光晕的半径 */
	public static void drawString(String s, float x, float y, int color, int anchor,
			float size, int glow) {
		paint.setShadowLayer(glow, 0, 0, Color.BLACK);
		drawText(s, x, y, color, anchor, size);
		// The glow is cleared so later text from the same paint draws without it.
		paint.clearShadowLayer();
	}

	private static void drawText(String s, float x, float y, int color, int anchor, float size) {
		paint.setColor(color);
		paint.setTextSize(size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float left = anchorX(x, paint.measureText(s), anchor);
		// The height is descent - ascent, and ascent is negative. With ascent -20, descent 5,
		// anchor 2 and y 100, top is 87.5 and the baseline is 107.5.
		float top = anchorY(y, fm.descent - fm.ascent, anchor);
		canvas.drawText(s, left, top - fm.ascent, paint);
	}

	/** 先画阴影色，再画文字色 */
	public static void drawShadowString(String s, float x, float y, int shadowColor,
			int color, int anchor, float size) {
		drawShadowString(s, x, y, shadowColor, color, anchor, size, 255);
	}

	public static void drawShadowString(String s, float x, float y, int shadowColor,
			int color, int anchor, float size, int alpha) {
		// The shadow is offset by size/16, at least 1: size 32 puts it 2 pixels right and down.
		float d = Math.max(1, size / 16);
		drawText(s, x + d, y + d, withAlpha(shadowColor, alpha), anchor, size);
		drawText(s, x, y, withAlpha(color, alpha), anchor, size);
	}

	/** 用 0-9 并排的数字图画数字 */
	public static void drawBgNumImg(int id, int num, float x, float y, int anchor) {
		String s = String.valueOf(num);
		Bitmap b = getImage(id);
		// The image is a strip of ten equal digit cells. For 305 the cells for 3, 0 and 5 are
		// drawn at left, left+w and left+2w.
		float w = b.getWidth() / 10.f, h = b.getHeight();
		float left = anchorX(x, w * s.length(), anchor), top = anchorY(y, h, anchor);
		for (int i = 0; i < s.length(); i++) {
			drawImage(b, (s.charAt(i) - '0') * w, 0, w, h, left + i * w, top, 0);
		}
	}

	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	/** 点是否在左上角为 x,y 的矩形内 */
	public static boolean isHitRect(float px, float py, float x, float y, float w, float h) {
		// The edges count as inside.
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/** 矩形为设计坐标 */
	public static boolean isHitRect_2(float px, float py, float x, float y, float w, float h) {
		// The point stays in screen pixels; only the rectangle is converted from design units.
		return isHitRect(px, py, scaleSizeX(x), scaleSizeY(y), scaleSizeX(w), scaleSizeY(h));
	}

	// ================= 声音 =================
	public static void music_init(Context c) {
		if (musicPlayer == null) {
			musicPlayer = new MusicPlayer(c);
		}
	}

	public static void sound_init(Context c) {
		if (soundPlayer == null) {
			soundPlayer = new SoundPlayer(c);
		}
	}

	/** 音乐关闭时只记下当前音乐，打开时再播放 */
	public static void music_play(int id, boolean loop) {
		// The track is remembered even while music is off, so music_open(true) can start it later.
		musicId = id;
		musicLoop = loop;
		if (isMusicOpen) {
			musicPlayer.Play(id, loop);
		}
	}

	public static void music_pause() {
		musicPlayer.Pause();
	}

	public static void music_resume() {
		if (isMusicOpen) {
			musicPlayer.Resume();
		}
	}

	public static void music_open(boolean open) {
		// An unchanged setting returns early, so repeating open(true) does not restart the track.
		if (open == isMusicOpen) {
			return;
		}
		isMusicOpen = open;
		if (!open) {
			musicPlayer.Pause();
		} else if (musicId != 0) {
			// Reopening starts the track again with Play rather than Resume.
			musicPlayer.Play(musicId, musicLoop);
		}
	}

	public static void sound_load(int id) {
		soundPlayer.LoadRes(id);
	}

	public static void sound_play(int id) {
		// While sound is off the call is dropped; nothing is queued for later.
		if (isSoundOpen) {
			soundPlayer.Play(id);
		}
	}

	public static void sound_open(boolean open) {
		isSoundOpen = open;
	}
}
