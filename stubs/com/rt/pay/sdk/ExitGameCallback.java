// Stand-in for the payment service's exit callback (see RtSdkParams).
package com.rt.pay.sdk;

public interface ExitGameCallback {
	void onConfirmQuit();

	void onCancelQuit();
}
