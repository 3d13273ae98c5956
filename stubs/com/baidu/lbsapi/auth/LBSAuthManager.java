// Stand-in for the Baidu LBS key-check SDK (the licence server). The licence server refuses every key:
// there is no key, setting or call that makes it accept. The map and navigation stand-ins ask it.
package com.baidu.lbsapi.auth;

import android.os.Handler;
import android.os.Looper;

public final class LBSAuthManager {

	/** The refusal status the licence server answers with (any non-zero status is a refusal). */
	private static final int CODE_REFUSED = 101;
	private static final String MSG_REFUSED = "key refused by the licence server";

	private LBSAuthManager() {
	}

	/** Asks the licence server; its answer (always a refusal) arrives on the main Looper. */
	public static void authenticate(final LBSAuthManagerListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAuthResult(CODE_REFUSED, MSG_REFUSED);
			}
		});
	}
}
