/*
 * Calls RtSdkParams.rtApplicationInit when the process starts; any exception is printed and
 * swallowed, so startup continues.
 */
package me.fs2;

import android.app.Application;

import com.rt.pay.sdk.RtSdkParams;

public class CmgameApplication extends Application{
	@Override
	public void onCreate() {
		try {
			RtSdkParams.rtApplicationInit(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
