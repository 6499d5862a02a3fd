/*
 * Single landscape activity hosting MyGameView. onCreate records the screen size, scale factors
 * against an 854x480 layout and the density. It initialises RtSdkParams and publishes itself, a
 * vibrator and a UI-thread handler through statics for game code, then enters the State.ST_MENU
 * render and starts sound. Lifecycle callbacks forward pause, resume and exit to the view and
 * music, and a screen wake lock is held while resumed. A purchase runs SMS, then updataStatus,
 * then GameSMS on the UI thread; the SDK later reports through appHandlerandler, which calls
 * St_Game.SMS_end.
 */
package me.fs2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.rt.pay.sdk.ExitGameCallback;
import com.rt.pay.sdk.RtSdkParams;

import java.lang.reflect.Field;

import st.MapChioce;
import st.RoleChioce;
import st.St_Game;
import st.State;

import tools.Tools;

public class MyActivity extends Activity {

	private MyGameView gameView;
	PowerManager.WakeLock wakeLock;

	/**
	 * scalex and scaley are the screen size divided by the 854x480 layout. For example, a 1280x720
	 * screen gives about 1.4988 and exactly 1.5.
	 */
	public static float scalex;
	public static float scaley;

	public final static float ZOOM = 1.f;

	public static Context mycontext;
	public static MyActivity context;
	public static float dip;
	public static Vibrator vibrator;
	public static Handler handler;

	private boolean isSound = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// 获取手机辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("手机分辨率", dm.widthPixels + "/" + dm.heightPixels);
		Tools.setScreen(dm.widthPixels, dm.heightPixels);
		System.out.println(Tools.SCREEN_WIDTH);
		System.out.println(Tools.SCREEN_HEIGHT);

		// 比例
		scalex = Tools.SCREEN_WIDTH / 854.f;
		scaley = Tools.SCREEN_HEIGHT / 480.f;

		// 获取手机 DPI
		if (Build.VERSION.SDK.equals("3")) {
			dip = 160.f;
		} else {
			try {
				Field f = DisplayMetrics.class.getField("densityDpi");
				dip = ((Number) f.get(dm)).intValue();
				Log.i("手机DPI", dip + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		RtSdkParams rtsdk = RtSdkParams.getIntence(this);
		rtsdk.rtSdkInit();

		isSound = rtsdk.rtIsMusicEnabled();

		context = this;
		mycontext = this;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// The handler is created in onCreate, so it is bound to the UI thread, and the game thread
		// can post msg.what 1 to 7 to open each dialog there. Other values are ignored.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					State.showAbout();
				} else if (msg.what == 2) {

					State.showModeChioce();

				} else if (msg.what == 3) {

					State.showGameLevel();

				} else if (msg.what == 4) {

					RoleChioce.showRoleTiShi();
				} else if (msg.what == 5) {

					MapChioce.showMapTiShi();
				} else if (msg.what == 6) {

					State.isNewGame();
				} else if (msg.what == 7) {

					State.showFirst();
				}
			}
		};

		State.isLoading = true;
		gameView = new MyGameView(context);

		// The menu render is entered before SetRender starts ShitThread with it, so the loop never
		// draws an un-entered render.
		MyRender renderBase = State.getST(State.ST_MENU);
		renderBase.enter();
		gameView.SetRender(renderBase);

		// 启动 声音线程
		State.init_sounds(this, isSound);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		gameView.GamePause();
		Tools.music_pause();
		// Setting wakeLock to null lets acquireWakeLock create a new lock on the next onResume.
		// This relies on onResume having run before onPause.
		wakeLock.release();
		wakeLock = null;
		super.onPause();

	}

	@Override
	protected void onResume() {
		MyGameView.render.repaint();
		setContentView(gameView);
		gameView.GameResume();
		acquireWakeLock();
		Tools.music_resume();
		super.onResume();
	}

	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// Acquired on each resume; onPause releases it.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this
					.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once onCreate has set gameView, every key goes to it and the view consumes back, so the
		// gameExit branch runs only without a view.
		if (gameView != null) {
			return gameView.onKeyDown(keyCode, event);
		} else {
			// 摁返回键时keyCode=4表示back键
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				gameExit();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		gameView.GameExit();
		super.onDestroy();

		// The process is killed after destroy, so static state such as render, thread and context
		// never outlives this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		MyGameView.render.repaint();
		if (hasFocus) {
			gameView.callResume();
		} else {
			gameView.callPause();
		}
	}

	/**
	 * sms_index holds the index of the purchase most recently started. appHandlerandler reads it
	 * when the SDK reports, so only one pending purchase is tracked.
	 */
	public static int sms_index = 0;

	public void SMS(int index) {
		// SMS can be called from any thread; updataStatus moves the pay call onto the UI thread.
		updataStatus(st_数据更新, index, null);// 计费方式1
	}

	private void GameSMS(int index) {
		String pay_item_id = null;
		// Indexes 1 to 8 select an item id. Any other index leaves pay_item_id null, and it is
		// still passed to rtPay.
		switch (index) {
		case 1:
			pay_item_id = "00001";
			break;
		case 2:
			pay_item_id = "00002";
			break;
		case 3:
			pay_item_id = "00003";
			break;
		case 4:
			pay_item_id = "00004";
			break;
		case 5:
			pay_item_id = "00005";
			break;
		case 6:
			pay_item_id = "00006";
			break;
		case 7:
			pay_item_id = "00007";
			break;
		case 8:
			pay_item_id = "00008";
			break;
		}

		sms_index = index;
		RtSdkParams rtsdk = RtSdkParams.getIntence(context);

		// Success is acted on only in appHandlerandler, when the bundled state is 1015.
		int result = rtsdk.rtPay(pay_item_id, "", context, appHandlerandler);

		handlerResultCode(result, index);

	}

	public final static int st_数据更新 = 1;
	public final static int st_提示信息 = 2;
	public final static int st_购买道具 = 3;

	public void updataStatus(final int type, final int Id, final String title) {

		// All three types run on the UI thread, and exceptions are printed and swallowed, so a
		// failed dialog or pay call does not crash the game.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					switch (type) {
					case st_数据更新:
						GameSMS(Id);
						break;
					case st_提示信息:
						System.out.println("道具购买提示==" + title);
						dialogkuang(title);
						break;
					case st_购买道具:
						St_Game.game.dialogkuang(title, Id);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	public void dialogkuang(String str) {
		AlertDialog.Builder d = new AlertDialog.Builder(context).setMessage(str)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.cancel();
					}
				});
		d.show();
	}

	private void handlerResultCode(final int state, final int type) {
		switch (state) {

		}
	}

	protected static String viewUri;
	private final Handler appHandlerandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {

			Bundle b = msg.getData();
			// The state comes from an int in the message bundle. Only 1015 is handled, by calling
			// St_Game.SMS_end with the stored sms_index.
			int state = b.getInt("rongteckmsgstate");

			switch (state) {// 计费业务成功以后

			case 1015:
				St_Game.SMS_end(sms_index);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		RtSdkParams rtsdk = RtSdkParams.getIntence(this);
		// Activity results are handed to the SDK; super is not called.
		rtsdk.rtSendFeeResult(requestCode, resultCode, data);
	}

	public void gameExit() {
		RtSdkParams rtsdk = RtSdkParams.getIntence(this);
		// 游戏有退出确认页面时，按退出键调用 rtSdkExit (ExitGameCallback) 接口
		rtsdk.rtSdkExit(new ExitGameCallback() {

			@Override
			public void onConfirmQuit() {
				finish();
			}

			@Override
			public void onCancelQuit() {

			}

		});
	}

}
