// Stand-in for the payment service, which can't be had here. It answers unpaid; only a
// test's own call to setPayState can make it answer paid.
package com.rt.pay.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RtSdkParams {
	/** The state the real service reports for a paid item. */
	public static final int STATE_PAID = 1015;
	public static final int STATE_FAILED = 1016;

	private static RtSdkParams intence;
	private static int payState = STATE_FAILED;

	public static RtSdkParams getIntence(Context context) {
		if (intence == null) {
			intence = new RtSdkParams();
		}
		return intence;
	}

	public static void rtApplicationInit(Application application) {
	}

	/** For tests only: the state that the next purchases report. */
	public static void setPayState(int state) {
		payState = state;
	}

	public void rtSdkInit() {
	}

	public boolean rtIsMusicEnabled() {
		return true;
	}

	/** Reports the purchase's state to the handler under "rongteckmsgstate". */
	public int rtPay(String item, String extra, Context context, Handler handler) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("rongteckmsgstate", payState);
		msg.setData(b);
		handler.sendMessage(msg);
		return payState;
	}

	public void rtSendFeeResult(int requestCode, int resultCode, Intent data) {
	}

	/** Confirms the quit on the main thread. */
	public void rtSdkExit(final ExitGameCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onConfirmQuit();
			}
		});
	}
}
