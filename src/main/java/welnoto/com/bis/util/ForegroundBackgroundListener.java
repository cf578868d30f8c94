package welnoto.com.bis.util;

import android.arch.lifecycle.e_2;
import android.arch.lifecycle.g;
import android.arch.lifecycle.o;
import android.util.Log;

/**
 * Logs at verbose level under the tag ProcessLog when the ON_START and ON_STOP events fire.
 */
public final class ForegroundBackgroundListener implements g {
	@o(a= e_2.a_2.ON_START)
	public final void startSomething() {
		Log.v("ProcessLog", "APP IS ON FOREGROUND");
	}
	
	@o(a= e_2.a_2.ON_STOP)
	public final void stopSomething() {
		Log.v("ProcessLog", "APP IS IN BACKGROUND");
	}
}
