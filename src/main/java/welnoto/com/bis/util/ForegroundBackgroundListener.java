/*
 * Lifecycle observer that writes a verbose log under the "ProcessLog" tag when its owner starts
 * and when it stops.
 */
package welnoto.com.bis.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

public final class ForegroundBackgroundListener implements LifecycleObserver {
	/**
	 * Called on ON_START through the generated adapter; the ON_STOP method below is wired the same
	 * way.
	 */
	@OnLifecycleEvent(value= Lifecycle.Event.ON_START)
	public final void onForeground() {
		Log.v("ProcessLog", "APP IS ON FOREGROUND");
	}
	
	@OnLifecycleEvent(value= Lifecycle.Event.ON_STOP)
	public final void onBackground() {
		Log.v("ProcessLog", "APP IS IN BACKGROUND");
	}
}
