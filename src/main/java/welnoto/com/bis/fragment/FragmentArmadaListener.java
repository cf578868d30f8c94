/*
 * Receives a date filter request, with an armada flag and a callback.
 */
package welnoto.com.bis.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface FragmentArmadaListener {
    void doFilterRequest(String date, boolean isArmadaFilter, Function0<Unit> callback);
}
