/*
 * Horizontal paging. While a finger is down, touch events drag the offset sx with it. Release
 * chooses the page. run then eases sx toward -index * moveDistance on each frame that no drag is
 * active.
 */
package tools;

import android.view.MotionEvent;

/**
 * 左右滑动翻页：第 i 页画在 中心 + sx + moveDistance * i。
 */
public class SlidingOperation {
	public float sx;
	public int moveDistance;
	int indexLen;
	int index;
	boolean isDrag;
	float downX, downSx;

	public static SlidingOperation getSo() {
		return new SlidingOperation();
	}

	public void setMoveDistance(int d) {
		moveDistance = d;
	}

	/** 最后一页的序号 */
	public void setMoveIndexLen(int len) {
		indexLen = len;
	}

	public int getIndex() {
		return index;
	}

	public void onTouch(int type, float x, float y, long downTime, long eventTime) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			isDrag = true;
			downX = x;
			downSx = sx;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDrag) {
				sx = downSx + x - downX;
			}
			break;
		case MotionEvent.ACTION_UP:
			// 拖过六分之一页翻到下一页或上一页
			if (isDrag) {
				float d = x - downX;
				// With moveDistance 600 the threshold is 100, so a drag of -150 pages forward and
				// a drag of 80 stays.
				if (d < -moveDistance / 6.f) {
					index++;
				} else if (d > moveDistance / 6.f) {
					index--;
				}
				// The index is clamped to 0..indexLen, where indexLen is the last page number, not
				// a count.
				index = Math.max(0, Math.min(indexLen, index));
			}
			isDrag = false;
			break;
		}
	}

	/** 每帧向停住的页移动一步 */
	public void run() {
		if (isDrag) {
			return;
		}
		float target = -index * moveDistance;
		// The step is a quarter of the gap, at least 2: a gap of 100 moves 25, then 18.75. It
		// snaps once the gap is no larger than the step.
		float step = Math.max(Math.abs(target - sx) / 4, 2);
		if (Math.abs(target - sx) <= step) {
			sx = target;
		} else {
			sx += target > sx ? step : -step;
		}
	}
}
