package welnoto.com.bis.util;

import android.arch.lifecycle.c_2;
import android.arch.lifecycle.e_2;
import android.arch.lifecycle.h;
import android.arch.lifecycle.l;

public class ForegroundBackgroundListener_LifecycleAdapter implements c_2 {
	final ForegroundBackgroundListener mReceiver;
	
	ForegroundBackgroundListener_LifecycleAdapter(ForegroundBackgroundListener receiver) {
		this.mReceiver = receiver;
	}
	
	@Override
	public void callMethods(h owner, e_2.a_2 event, boolean onAny, l logger) {
		boolean hasLogger = logger != null;
		if(!onAny) {
			if(event == e_2.a_2.ON_START) {
				if(!hasLogger || logger.a("startSomething", 1)) {
					this.mReceiver.startSomething();
				}
			} else if(event == e_2.a_2.ON_STOP) {
				if(!hasLogger || logger.a("stopSomething", 1)) {
					this.mReceiver.stopSomething();
				}
			}
		}
		
	}
}
