/*
 * Adds or removes one armada type's numeric value in the comma-separated fleet status string kept
 * in BISFilterPref. It reads the string, edits it as a list and writes it back. For example,
 * stored "1" plus TAMBAHAN becomes "1,2", and removing REGULAR from that leaves "2".
 */
package welnoto.com.bis.util;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import welnoto.com.bis.model.BISFilterPref;

public final class ArmadaFilterHelper {
    public static final ArmadaFilterHelper INSTANCE = new ArmadaFilterHelper();
    
    private ArmadaFilterHelper() {
    }
    
    public static final void extractArmadaStatusFilter(BISTypeArmada armadaType, boolean add) {
        Intrinsics.checkParameterIsNotNull(armadaType, "armadaType");
        // With limit 0 the whole string is split on every comma; the result is copied into an
        // ArrayList so it can be edited.
        List splitStatus = StringsKt.split(BISFilterPref.INSTANCE.getFleetStatus(), new String[]{","}, false, 0);
        List fleetStatArr = new ArrayList(splitStatus);
        // Splitting an empty preference gives one empty entry; removing its first occurrence stops
        // an added value from becoming ",1".
        fleetStatArr.remove("");
        if(add) {
            // The value is added only when it is absent, so adding the same type twice leaves one
            // copy.
            if(!fleetStatArr.contains(String.valueOf(armadaType.getValue()))) {
                fleetStatArr.add(String.valueOf(armadaType.getValue()));
            }
        } else if(fleetStatArr.contains(String.valueOf(armadaType.getValue()))) {
            fleetStatArr.remove(String.valueOf(armadaType.getValue()));
        }

        String joinedFleetStatus;
        BISFilterPref edit;
        if(!fleetStatArr.isEmpty()) {
            edit = BISFilterPref.INSTANCE;
            if(fleetStatArr.size() > 1) {
                // A limit of -1 turns truncation off, so the "..." marker is never appended.
                joinedFleetStatus = CollectionsKt.joinToString(fleetStatArr, ",", "", "", -1, "...", null);
            } else {
                Object firstStatus = fleetStatArr.get(0);
                Intrinsics.checkExpressionValueIsNotNull(firstStatus, "fleetStatArr[0]");
                joinedFleetStatus = (String)firstStatus;
            }

            edit.setFleetStatus(joinedFleetStatus);
        } else {
            // An emptied list is saved as an empty string, not removed from the preference.
            edit = BISFilterPref.INSTANCE;
            joinedFleetStatus = "";
            edit.setFleetStatus(joinedFleetStatus);
        }

    }
}
