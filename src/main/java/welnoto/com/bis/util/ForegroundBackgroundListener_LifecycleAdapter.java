/*
 * Dispatches lifecycle events to a ForegroundBackgroundListener without reflection. ON_START goes
 * to onForeground, ON_STOP goes to onBackground, and every other event is ignored.
 */
package welnoto.com.bis.util;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ForegroundBackgroundListener_LifecycleAdapter implements GeneratedAdapter {
	final ForegroundBackgroundListener mReceiver;
	
	ForegroundBackgroundListener_LifecycleAdapter(ForegroundBackgroundListener receiver) {
		this.mReceiver = receiver;
	}
	
	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		// Dispatches flagged onAny are skipped, because neither receiver method listens for
		// ON_ANY.
		if(!onAny) {
			if(event == Lifecycle.Event.ON_START) {
				// A logger can veto a repeat call of the same method for one event; with no
				// logger, every matching event goes through.
				if(!hasLogger || logger.approveCall("onForeground", 1)) {
					this.mReceiver.onForeground();
				}
			} else if(event == Lifecycle.Event.ON_STOP) {
				if(!hasLogger || logger.approveCall("onBackground", 1)) {
					this.mReceiver.onBackground();
				}
			}
		}
		
	}
}
