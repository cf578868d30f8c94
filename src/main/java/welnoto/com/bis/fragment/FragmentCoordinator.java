package welnoto.com.bis.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import welnoto.com.bis.R;
import welnoto.com.bis.util.BISNavigationMenu;

/**
 * FragmentCoordinator
 *
 * - put field or function as utility information or navigation fragment
 *
 */

public final class FragmentCoordinator {

    /**
     * Private so INSTANCE stays the only coordinator.
     */
    private FragmentCoordinator(){
    }

    /**
     * do operation by @menuID
     *
     * @param menuID Navigation menu ID Value,
     * @param callback receives the navigation menu, the fragment tag and the fragment class
     * */
    public final void getFragmentBy(int menuID, Function3<? super BISNavigationMenu, ? super String, ? super Class<?>, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        String fragName;
        BISNavigationMenu menu;
        Class<?> fragmentClass;

        // QR booking is checked before the switch and maps to the booking code search screen.
        if (menuID != R.id.nav_qr_booking) {
            BISNavigationMenu selectedMenu;
            switch (menuID) {
                case R.id.nav_armada:
                    menu = BISNavigationMenu.ARMADA;
                    fragName = "ARMADA"; // fragment tag
                    fragmentClass = FragmentArmada.class;
                    break;
                case R.id.nav_penjualan_harian:
                    menu = BISNavigationMenu.DAILY_SALES;
                    fragName = "REPORT PENJUALAN HARIAN"; // fragment tag
                    fragmentClass = FragmentReport.class;
                    break;
                case R.id.nav_logout:
                    // Logout and unknown ids return early with a null tag and class, so callbacks
                    // must accept nulls.
                    selectedMenu = BISNavigationMenu.LOGOUT;
                    callback.invoke(selectedMenu, null, null);
                    return;
                default:
                    // unknown menu is reported without a fragment
                    selectedMenu = BISNavigationMenu.UNKNOWN;
                    callback.invoke(selectedMenu, null, null);
                    return;
            }
        } else {
            menu = BISNavigationMenu.BOOKING_CODE;
            fragName = "CARI KODE BOOKING"; // fragment tag
            fragmentClass = FragmentCariKodeBooking.class;
        }

        // Reached only for the three screens that have a fragment, so tag and class are never null
        // here.
        callback.invoke(menu,fragName,fragmentClass);
    }

    /**
     * the singleton instance
     */
    public static final FragmentCoordinator INSTANCE = new FragmentCoordinator();
}
