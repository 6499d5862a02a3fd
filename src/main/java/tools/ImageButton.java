/*
 * A touch button drawn from two images, normal and pressed, that sees every touch event through
 * isFinish. The hit area is the size of the normal image at the stored top-left corner. A click is
 * reported only when the press starts inside, never leaves, and is released inside.
 */
package tools;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * 图片按钮：{普通图, 按下图}。按下在按钮内为按住，在按钮内抬起算一次点击。
 */
public class ImageButton extends Tools {
	int[] img;
	float x, y;
	boolean isPress;

	public ImageButton(int[] img) {
		this.img = img;
	}

	/** 按中心设置位置 */
	public void setButton(float cx, float cy) {
		Bitmap b = getImage(img[0]);
		setButtonTL(cx - b.getWidth() / 2.f, cy - b.getHeight() / 2.f);
	}

	/** 按左上角设置位置 */
	public void setButtonTL(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void draw() {
		// Anchor 20 is 16|4, top and left, so x and y are the corner.
		drawImage(img[isPress ? 1 : 0], x, y, 20, 0);
	}

	private boolean isIn(float px, float py) {
		Bitmap b = getImage(img[0]);
		return isHitRect(px, py, x, y, b.getWidth(), b.getHeight());
	}

	/** 每个触屏事件都交给它，点击完成时返回 true */
	public boolean isFinish(int type, float px, float py) {
		boolean in = isIn(px, py);
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			isPress = in;
			return false;
		case MotionEvent.ACTION_MOVE:
			// Sliding out cancels the press for good; sliding back in does not restore it.
			isPress = isPress && in;
			return false;
		case MotionEvent.ACTION_UP:
			boolean click = isPress && in;
			isPress = false;
			return click;
		// Any other action, such as cancel, drops the press without a click.
		default:
			isPress = false;
			return false;
		}
	}
}
