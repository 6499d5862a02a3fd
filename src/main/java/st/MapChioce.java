/*
 * Scene-selection screen: enter builds six scaled thumbnails from ImgIndex.imgBg and sets up the
 * shared slider, then each draw lays the cards out from the screen centre, shifted by the slider's
 * offset. A card whose isShowRole flag is false shows as a black box with a question mark. Touches
 * outside the go button drag the slider. Releasing on the button over a shown scene starts the
 * game, and the back key returns to role choice.
 */
package st;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import me.fs2.MyActivity;
import me.fs2.MyKeyListener;
import me.fs2.R;

import tools.SlidingOperation;
import tools.Spacer;

/**
 * 关卡选择界面
 * 
 */
public class MapChioce extends State implements MyKeyListener {
	Bitmap[] bitmapBg;
	SlidingOperation operation;
	Spacer spacer = Spacer.getSpacer();

	@Override
	public boolean enter() {
		init();
		return super.enter();
	}

	@Override
	public void leave() {
		bitmapBg = null;
		super.leave();
	}

	private void init() {
		// Six slots match the six ids in ImgIndex.imgBg, read by the same index.
		bitmapBg = new Bitmap[6];
		for (int i = 0; i < bitmapBg.length; i++) {
			bitmapBg[i] = createBitMap(ImgIndex.imgBg[i], 0.4625f, 0.4625f);
		}
		operation = SlidingOperation.getSo();
		operation.setMoveDistance((int) scaleSizeX(450));
		operation.setMoveIndexLen(bitmapBg.length - 1);
		music_play(R.raw.cjselect, true);
		isLoading = false;
	}

	public void draw() {
		if (isLoading) {
			drawLoading();
		} else {
			drawBg();
		}
	}

	private void drawBg() {
		// 锚点: 20 = 左上, 3 = 居中, 40 = 右下
		drawImage(ImgIndex.imgBg[bgIndex], 0, 0, 20, 0);
		fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, Color.BLACK, 100, 20);
		for (int i = 0; i < bitmapBg.length; i++) {
			// Card i sits moveDistance*i right of centre plus offset sx; with sx =
			// -2*moveDistance, card 2 lands at the centre.
			fillRect(SCREEN_WIDTH_H + operation.sx + operation.moveDistance * i,
					SCREEN_HEIGHT_H, scaleSizeX(400), scaleSizeY(225),
					0xff00ccff, 3);
			if (isShowRole[i]) {
				drawImage(bitmapBg[i],
						SCREEN_WIDTH_H + operation.sx + operation.moveDistance * i,
						SCREEN_HEIGHT_H, 3, 0);
			} else {
				fillRect(SCREEN_WIDTH_H + operation.sx
						+ operation.moveDistance * i, SCREEN_HEIGHT_H,
						scaleSizeX(395), scaleSizeY(220), Color.BLACK,
						3);
				drawImage(R.drawable.wenhao, SCREEN_WIDTH_H
						+ operation.sx + operation.moveDistance * i,
						SCREEN_HEIGHT_H, 3, 0);
			}
		}
		operation.run();
		// spacer.frame sets the selection frame's alpha; the paint returns to 255 afterwards so
		// later drawing stays opaque.
		p.setAlpha(spacer.frame);
		drawImage(R.drawable.bgselect, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,
				3, 0);
		spacer.isTurn(5, 0, 255);
		p.setAlpha(255);
		if (isShowRole[operation.getIndex()]) {
			// Only a shown scene becomes the background and gets the go button.
			bgIndex = operation.getIndex();
			drawImage(R.drawable.go, SCREEN_WIDTH, SCREEN_HEIGHT, 40, 0);
		}

	}

	public void onKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			set_state_game(ST_ROLECHIOCE, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	public void process() {
		super.process();
	}

	@Override
	public void onTouch(int type, float x, float y, long downTime,
			long eventTime) {
		// 点击右下角的 go 按钮
		if (Math.hypot(x - scaleSizeX(814), y - scaleSizeY(440)) < scaleSizeX(60)) {
			switch (type) {
			case MotionEvent.ACTION_UP:
				// Go is drawn, and taken, only on a shown scene.
				if (isShowRole[operation.getIndex()])
					set_state_game(ST_GAME, true);
				break;
			default:
				break;
			}
			
			// Whatever the real type, the slider gets ACTION_UP, so a touch on the button never
			// drags the cards.
			operation.onTouch(MotionEvent.ACTION_UP, x, y, downTime,
					eventTime);
		} else
			operation.onTouch(type, x, y, downTime, eventTime);

	}

	/**
	 * Restarts the selection music and shows a hint to swipe left or right to pick a scene; the OK
	 * button has no listener, so it only closes the dialog.
	 */
	public static void showMapTiShi() {
		music_play(R.raw.cjselect, true);
		new AlertDialog.Builder(MyActivity.context).setMessage("左右划动选择游戏场景")
				.setPositiveButton("确定", null).show();
	}

}
