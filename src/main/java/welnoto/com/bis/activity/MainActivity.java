/*
 * Hosts the main screen: a toolbar, a left navigation drawer that swaps the content fragment, and
 * a right drawer holding filter spinners and check boxes for the armada list. Picking a left-menu
 * item only records its id and sets a flag; the screen switch or logout happens later, in the
 * drawer toggle's onDrawerClosed, which calls assignFragmentBy. Filtering runs the other way:
 * doFilterRequest, reached through FragmentArmadaListener, loads the options for a date into the
 * right drawer, spinner choices are written to BISFilterPref, and the apply and reset buttons
 * close the drawer so onDrawerClosed can ask the armada fragment to reload, with or without the
 * filter. The boolean fields are shared by these callbacks and decide which path a drawer close
 * takes.
 */
package welnoto.com.bis.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Objects;

import welnoto.com.bis.R;
import welnoto.com.bis.fragment.FragmentArmada;
import welnoto.com.bis.fragment.FragmentArmadaListener;
import welnoto.com.bis.fragment.FragmentCariKodeBooking;
import welnoto.com.bis.fragment.FragmentReport;
import welnoto.com.bis.model.BISFilterPref;
import welnoto.com.bis.model.BISGeneralPref;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;
import welnoto.com.bis.model.response.FilterType;
import welnoto.com.bis.model.response.ResponseFilterModel;
import welnoto.com.bis.model.response.ResultFilter;
import welnoto.com.bis.util.BISLog;
import welnoto.com.bis.util.BISNavigationMenu;
import welnoto.com.bis.view.BISNavRightView;
import welnoto.com.bis.viewmodel.GeneralViewModel;

/**
 * Acts as both the left navigation listener and the FragmentArmadaListener, so filter requests and
 * drawer events are coordinated in one place.
 */
@SuppressWarnings("ConstantConditions")
public final class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, FragmentArmadaListener {

    /**
     * Menu id of the latest left-drawer choice; it starts as nav_armada in onCreate and is what
     * onDrawerClosed passes to assignFragmentBy.
     */
    private int selectedItemId;
    /**
     * Set only when the user picks a left-menu item other than the current one, so choosing the
     * same item again does not rebuild the fragment. It is cleared when onDrawerClosed consumes it
     * or when a filter button is pressed.
     */
    private boolean shouldRequestFragment;
    /**
     * Read by onCreateOptionsMenu. assignFragmentBy sets it for each screen and then calls
     * invalidateOptionsMenu, so the filter icon appears or disappears.
     */
    private boolean isTopRightMenuHidden;
    /**
     * True after the filter icon toggles the right drawer, which makes the next onDrawerClosed
     * return without acting; the apply and reset buttons and any left-menu pick set it back to
     * false.
     */
    private boolean isRightNavJustShowed;
    /**
     * Set by the apply and reset buttons, so that a drawer close with no pending screen change
     * reloads the armada data.
     */
    private boolean isFilterTriggered;

    /**
     * Order matters here: the layout must be set before any findViewById, and setToolbar registers
     * the drawer listener before the first fragment is attached. The start screen is chosen
     * directly rather than through a drawer close.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_main);
         setToolbar();

         // The activity receives left-menu clicks; without this, a pick would neither close the
         // drawers nor set the flags that onDrawerClosed relies on.
         NavigationView navigationView = findViewById(R.id.nav_view);
         if (navigationView != null) navigationView.setNavigationItemSelectedListener(this);

         // Wires the right drawer's spinner callback and its two buttons once, at creation.
         setupRightNavView();

         // Going through assignFragmentBy with nav_armada also clears the filter preferences and
         // sets the ARMADA title, just as a later menu pick would.
         selectedItemId = R.id.nav_armada;
         assignFragmentBy(selectedItemId);

         deleteDir();
    }

    /**
     * Only logs the re-entry; no state is restored here.
     */
    @Override public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        BISLog.INSTANCE.showLog(getClassTag$app_release(), "RE ENTER....");
    }

    @Override protected void onStart() {
        super.onStart();
    }

    /* region Toolbar State Handler */
    @Override public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // When the flag is set, returning false keeps the menu, and with it the filter icon, from
        // being shown for the current screen.
        if (!isTopRightMenuHidden) {
            getMenuInflater().inflate(R.menu.top_bar_right_menu, menu);
            return true;
        }

        return false;
    }

    @Override public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The filter icon toggles the right drawer. isRightNavJustShowed is set whether the drawer
        // opens or closes, so onDrawerClosed treats this close as a plain toggle, not as a filter
        // apply or a screen change.
        if (id == R.id.right_nav_filter) {
            isRightNavJustShowed = true;
            if (checkDrawerStateOpen(Gravity.END)) {
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                if (drawerLayout != null) drawerLayout.closeDrawer(Gravity.END);
            } else {
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                // The translucent scrim is set just before opening, so it is in place each time
                // the right drawer slides in.
                if (drawerLayout != null) drawerLayout
                        .setScrimColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorTransBlack));
                if (drawerLayout != null) drawerLayout.openDrawer(Gravity.END);
            }
            return false;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    /* endregion */

    @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Closing the drawers leads to onDrawerClosed, which performs the actual switch once the
        // drawer has closed. Clearing isRightNavJustShowed keeps that callback from returning
        // early.
        DrawerLayout drawerLayout1 = findViewById(R.id.drawer_layout);
        if (drawerLayout1 != null) drawerLayout1.closeDrawer(Gravity.START);

        DrawerLayout drawerLayout2 = findViewById(R.id.drawer_layout);
        if (drawerLayout2 != null) drawerLayout2.closeDrawer(Gravity.END);
        isRightNavJustShowed = false;

        // Example: with nav_armada current, tapping nav_armada again leaves the flag false and
        // nothing reloads; tapping nav_penjualan_harian sets it, and the close swaps in the report
        // screen.
        if (selectedItemId != item.getItemId()) {
            shouldRequestFragment = true;
        }

        selectedItemId = item.getItemId();
        // Returning true lets the NavigationView show the tapped item as checked.
        return true;
    }

    /* Right Nav Helpers */
    private void setupRightNavView() {
        // Spinner callback
        BISNavRightView navRightView = findViewById(R.id.nav_right_content);
        // Maps a spinner position back to a code in the last filter response held by the view
        // model. The lists given to the spinners in doFilterRequest and these lookups must
        // therefore stay in the same order.
        if (navRightView != null)
            navRightView.setSpinnerCallback((nav, position) -> {
                        // If no filter response has been loaded yet, the choice is ignored and no
                        // preference changes.
                        ResponseFilterModel data = getGeneralVM$app_release().getResponseFilterModel();
                        if (data != null) {
                            ResultFilter result = data.getResult();
                            if (result != null) {
                                switch (nav) {
                                    case DESTINATION:
                                        // A negative position stores an empty string, clearing
                                        // that filter. Otherwise, position 2, for example, stores
                                        // the city code of the third destination entry.
                                        BISFilterPref.INSTANCE.setCityCodeDestination(
                                                position < 0 ? "" :
                                                        result.getDestination().get(position).getCityCode()
                                        ); break;
                                    case FLEETCODE:
                                        BISFilterPref.INSTANCE.setFleetCode(
                                                position < 0 ? "" :
                                                        result.getFleetCode().get(position).getFleetCode()
                                        ); break;
                                    case ORIGIN:
                                        BISFilterPref.INSTANCE.setCityCodeOrigin(
                                                position < 0 ? "":
                                                        result.getOrigin().get(position).getCityCode()
                                        ); break;
                                }
                            }
                        }
                        // The callback is a Kotlin function type, so the Java lambda must return
                        // Unit.INSTANCE.
                        return Unit.INSTANCE;
                    }
            );

        // Button RESET Callback
        if (navRightView != null) {
            // Reset clears the filter preferences and the drawer's widgets and sets shouldDoFilter
            // to false, then closes the drawer; onDrawerClosed then calls doArmadaInitRequest for
            // an unfiltered load.
            Button buttonReset = navRightView.findViewById(R.id.nr_button_reset);
            if (buttonReset != null)
                buttonReset.setOnClickListener(view -> {
                    // setupStateFilter must run before the drawer closes, so that onDrawerClosed
                    // sees isFilterTriggered rather than a pending screen change.
                    setupStateFilter();
                    getGeneralVM$app_release().setShouldDoFilter(false);
                    resetNavRightFilterState();
                    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                    if (drawerLayout != null) drawerLayout.closeDrawer(Gravity.END);
            });
        }

        // Button TERAPKAN Callback
        if (navRightView != null) {
            // Apply keeps the chosen filter values and sets shouldDoFilter to true, so the close
            // leads to doArmadaInitFilterRequest on the armada fragment.
            Button buttonApply = navRightView.findViewById(R.id.nr_button_terapkan);
            if (buttonApply != null)
                buttonApply.setOnClickListener(view -> {
                    setupStateFilter();
                    getGeneralVM$app_release().setShouldDoFilter(true);
                    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                    if (drawerLayout != null) drawerLayout.closeDrawer(Gravity.END);
            });
        }
    }
    /* endregion */

    /* region View Callback Handler */
    @SuppressLint("ResourceType")
    public final void assignFragmentBy(int id) {
        // Keeps the drawer's checked item in step with the screen, including the first call from
        // onCreate, where no tap took place.
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) navigationView.setCheckedItem(id);

        // Each menu id maps to a BISNavigationMenu; menus without a fragment return before attaching one
        Class clazz;
        // Each inner switch is on a fixed constant, so for a given id the branch named after that
        // constant is the one that runs: nav_armada takes ARMADA, nav_logout takes LOGOUT,
        // nav_penjualan_harian takes DAILY_SALES, nav_qr_booking takes BOOKING_CODE, and any other
        // id takes UNKNOWN, which falls to the inner default.
        switch (id) {
            // Armada screen: the filter icon is shown and stale filter preferences are cleared
            // before the fragment loads. Java's definite-assignment rule requires clazz to be set
            // in every branch that breaks out to attachFragment; branches that return do not need
            // it.
            case R.id.nav_armada:
                switch (BISNavigationMenu.ARMADA) {
                    case ARMADA:
                        clazz = FragmentArmada.class;
                        isTopRightMenuHidden = false;
                        getGeneralVM$app_release().clearFilterPref();
                        Toolbar toolbarArmada = findViewById(R.id.toolbar);
                        if (toolbarArmada != null) toolbarArmada.setTitle("ARMADA");
                        break;
                    case LOGOUT:
                        clazz = FragmentArmada.class;
                        isTopRightMenuHidden = false;
                        Intent intent = new Intent(this, LoginActivity.class);
                        if (!Objects.equals(intent.getComponent() != null ?
                                intent.getComponent().getClassName() : null, LoginActivity.class.getName())) {
                            startActivity(intent);
                            finish();
                        } else {
                            BISPrefModel.INSTANCE.clearAll();
                            BISSettingPref.INSTANCE.clear();
                            BISGeneralPref.INSTANCE.clearAll();
                            BISFilterPref.INSTANCE.clearAll();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                        break;
                    case BOOKING_CODE:
                        clazz = FragmentArmada.class;
                        isTopRightMenuHidden = true;
                        Toolbar toolbarKodeBooking = findViewById(R.id.toolbar);
                        if (toolbarKodeBooking != null) toolbarKodeBooking.setTitle("ARMADA");
                        break;
                    case DAILY_SALES:
                        clazz = FragmentArmada.class;
                        isTopRightMenuHidden = true;
                        Toolbar toolbarReport = findViewById(R.id.toolbar);
                        if (toolbarReport != null) toolbarReport.setTitle("ARMADA");
                        break;
                    default:
                        clazz = FragmentArmada.class;
                        isTopRightMenuHidden = false;
                        Toast.makeText(this, "UNKNOWN/UNIMPLEMENTED MENU", Toast.LENGTH_SHORT).show();
                        BISLog.INSTANCE.showLog(getClassTag$app_release(), "UNKNOWN/UNIMPLEMENTED MENU");
                        break;
                }
                break;

            case R.id.nav_logout:
                switch (BISNavigationMenu.LOGOUT) {
                    case ARMADA:
                        isTopRightMenuHidden = false;
                        getGeneralVM$app_release().clearFilterPref();
                        Toolbar toolbarArmada = findViewById(R.id.toolbar);
                        if (toolbarArmada != null) toolbarArmada.setTitle("");
                        invalidateOptionsMenu();
                        return;
                    case LOGOUT:
                        isTopRightMenuHidden = false;
                        Intent intent = new Intent(this, LoginActivity.class);
                        // An Intent built from a class names that class as its component, so this
                        // comparison holds and the else branch runs. That branch wipes every
                        // stored preference set, filters included, and starts the login screen
                        // with CLEAR_TOP and NEW_TASK. finish() then removes this activity.
                        if (!Objects.equals(intent.getComponent() != null ?
                                intent.getComponent().getClassName() : null, LoginActivity.class.getName())) {
                            startActivity(intent);
                            finish();
                        } else {
                            BISPrefModel.INSTANCE.clearAll();
                            BISSettingPref.INSTANCE.clear();
                            BISGeneralPref.INSTANCE.clearAll();
                            BISFilterPref.INSTANCE.clearAll();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                        // No fragment is attached on logout; returning here skips attachFragment,
                        // which would otherwise need clazz.
                        invalidateOptionsMenu();
                        return;
                    case BOOKING_CODE:
                        isTopRightMenuHidden = true;
                        Toolbar toolbarKodeBooking = findViewById(R.id.toolbar);
                        if (toolbarKodeBooking != null) toolbarKodeBooking.setTitle("");
                        invalidateOptionsMenu();
                        return;
                    case DAILY_SALES:
                        isTopRightMenuHidden = true;
                        Toolbar toolbarReport = findViewById(R.id.toolbar);
                        if (toolbarReport != null) toolbarReport.setTitle("");
                        invalidateOptionsMenu();
                        return;
                    default:
                        isTopRightMenuHidden = false;
                        Toast.makeText(this, "UNKNOWN/UNIMPLEMENTED MENU", Toast.LENGTH_SHORT).show();
                        BISLog.INSTANCE.showLog(getClassTag$app_release(), "UNKNOWN/UNIMPLEMENTED MENU");
                        invalidateOptionsMenu();
                        return;
                }

            // Daily sales report: DAILY_SALES hides the filter icon and attaches the report
            // fragment under its own title.
            case R.id.nav_penjualan_harian:
                switch (BISNavigationMenu.DAILY_SALES) {
                    case ARMADA:
                        clazz = FragmentReport.class;
                        isTopRightMenuHidden = false;
                        getGeneralVM$app_release().clearFilterPref();
                        Toolbar toolbarArmada = findViewById(R.id.toolbar);
                        if (toolbarArmada != null) toolbarArmada.setTitle("REPORT PENJUALAN HARIAN");
                        break;
                    case LOGOUT:
                        clazz = FragmentReport.class;
                        isTopRightMenuHidden = false;
                        Intent intent = new Intent(this, LoginActivity.class);
                        if (!Objects.equals(intent.getComponent() != null ?
                                intent.getComponent().getClassName() : null, LoginActivity.class.getName())) {
                            startActivity(intent);
                            finish();
                        } else {
                            BISPrefModel.INSTANCE.clearAll();
                            BISSettingPref.INSTANCE.clear();
                            BISGeneralPref.INSTANCE.clearAll();
                            BISFilterPref.INSTANCE.clearAll();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                        break;
                    case BOOKING_CODE:
                        clazz = FragmentReport.class;
                        isTopRightMenuHidden = true;
                        Toolbar toolbarKodeBooking = findViewById(R.id.toolbar);
                        if (toolbarKodeBooking != null) toolbarKodeBooking.setTitle("REPORT PENJUALAN HARIAN");
                        break;
                    case DAILY_SALES:
                        clazz = FragmentReport.class;
                        isTopRightMenuHidden = true;
                        Toolbar toolbarReport = findViewById(R.id.toolbar);
                        if (toolbarReport != null) toolbarReport.setTitle("REPORT PENJUALAN HARIAN");
                        break;
                    default:
                        clazz = FragmentReport.class;
                        isTopRightMenuHidden = false;
                        Toast.makeText(this, "UNKNOWN/UNIMPLEMENTED MENU", Toast.LENGTH_SHORT).show();
                        BISLog.INSTANCE.showLog(getClassTag$app_release(), "UNKNOWN/UNIMPLEMENTED MENU");
                        break;
                }
                break;

            // Booking-code search: the filter icon is hidden and the search fragment is attached.
            case R.id.nav_qr_booking:
                switch (BISNavigationMenu.BOOKING_CODE) {
                    case ARMADA:
                        clazz = FragmentCariKodeBooking.class;
                        isTopRightMenuHidden = false;
                        getGeneralVM$app_release().clearFilterPref();
                        Toolbar toolbarArmada = findViewById(R.id.toolbar);
                        if (toolbarArmada != null) toolbarArmada.setTitle("CARI KODE BOOKING");
                        break;
                    case LOGOUT:
                        clazz = FragmentCariKodeBooking.class;
                        isTopRightMenuHidden = false;
                        Intent intent = new Intent(this, LoginActivity.class);
                        if (!Objects.equals(intent.getComponent() != null ?
                                intent.getComponent().getClassName() : null, LoginActivity.class.getName())) {
                            startActivity(intent);
                            finish();
                        } else {
                            BISPrefModel.INSTANCE.clearAll();
                            BISSettingPref.INSTANCE.clear();
                            BISGeneralPref.INSTANCE.clearAll();
                            BISFilterPref.INSTANCE.clearAll();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                        break;
                    case BOOKING_CODE:
                        clazz = FragmentCariKodeBooking.class;
                        isTopRightMenuHidden = true;
                        Toolbar toolbarKodeBooking = findViewById(R.id.toolbar);
                        if (toolbarKodeBooking != null) toolbarKodeBooking.setTitle("CARI KODE BOOKING");
                        break;
                    case DAILY_SALES:
                        clazz = FragmentCariKodeBooking.class;
                        isTopRightMenuHidden = true;
                        Toolbar toolbarReport = findViewById(R.id.toolbar);
                        if (toolbarReport != null) toolbarReport.setTitle("CARI KODE BOOKING");
                        break;
                    default:
                        clazz = FragmentCariKodeBooking.class;
                        isTopRightMenuHidden = false;
                        Toast.makeText(this, "UNKNOWN/UNIMPLEMENTED MENU", Toast.LENGTH_SHORT).show();
                        BISLog.INSTANCE.showLog(getClassTag$app_release(), "UNKNOWN/UNIMPLEMENTED MENU");
                        break;
                }
                break;

             default:
                 // An unrecognized id shows a toast and a log entry through the inner default,
                 // then returns without changing the fragment.
                 switch (BISNavigationMenu.UNKNOWN) {
                    case ARMADA:
                        isTopRightMenuHidden = false;
                        getGeneralVM$app_release().clearFilterPref();
                        Toolbar toolbarArmada = findViewById(R.id.toolbar);
                        if (toolbarArmada != null) toolbarArmada.setTitle("");
                        invalidateOptionsMenu();
                        return;
                    case LOGOUT:
                        isTopRightMenuHidden = false;
                        Intent intent = new Intent(this, LoginActivity.class);
                        if (!Objects.equals(intent.getComponent() != null ?
                                intent.getComponent().getClassName() : null, LoginActivity.class.getName())) {
                            startActivity(intent);
                            finish();
                        } else {
                            BISPrefModel.INSTANCE.clearAll();
                            BISSettingPref.INSTANCE.clear();
                            BISGeneralPref.INSTANCE.clearAll();
                            BISFilterPref.INSTANCE.clearAll();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                        invalidateOptionsMenu();
                        return;
                    case BOOKING_CODE:
                        isTopRightMenuHidden = true;
                        Toolbar toolbarKodeBooking = findViewById(R.id.toolbar);
                        if (toolbarKodeBooking != null) toolbarKodeBooking.setTitle("");
                        invalidateOptionsMenu();
                        return;
                    case DAILY_SALES:
                        isTopRightMenuHidden = true;
                        Toolbar toolbarReport = findViewById(R.id.toolbar);
                        if (toolbarReport != null) toolbarReport.setTitle("");
                        invalidateOptionsMenu();
                        return;
                    default:
                        isTopRightMenuHidden = false;
                        Toast.makeText(this, "UNKNOWN/UNIMPLEMENTED MENU", Toast.LENGTH_SHORT).show();
                        BISLog.INSTANCE.showLog(getClassTag$app_release(), "UNKNOWN/UNIMPLEMENTED MENU");
                        invalidateOptionsMenu();
                        return;
                    }
        }

        // Rebuilds the options menu so onCreateOptionsMenu reads the isTopRightMenuHidden value
        // just set, then passes the chosen class to attachFragment.
        invalidateOptionsMenu();
        attachFragment(clazz);
    }

    /**
     * Clears the drawer's old selections and the filter preferences first. Then, for armada
     * filters only, it loads the filter options for the given date into the right drawer. end is
     * invoked after both success and error, so the caller learns that the request has finished;
     * when isArmadaFilter is false, end is not invoked.
     */
    @Override
    public void doFilterRequest(@NonNull String date,
                              boolean isArmadaFilter,
                              @NonNull kotlin.jvm.functions.Function0<Unit> end) {
        BISLog.INSTANCE.showLog(getClassTag$app_release(), "DO FILTER REQUEST GETS CALLED");
        resetNavRightFilterState();
        if (isArmadaFilter) {
            final GeneralViewModel model = getGeneralVM$app_release();
            // The request runs on the IO scheduler and its result arrives on the main thread,
            // where views may be touched. The subscription is added to the activity's disposables.
            getDisposables$app_release().add(model.getBisRepository().getFilterBasedOnDate(date)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((ResponseFilterModel response) -> {
                        // The response is kept in the view model because the spinner callback
                        // later indexes into its lists.
                        model.setResponseFilterModel(response);
                        String message = response != null && response.getMessage() != null
                                ? response.getMessage() : "";
                        if (response != null && response.getResult() != null) {
                            ResultFilter result = response.getResult();

                            // Spinner Data Set
                            BISNavRightView navRightView = findViewById(R.id.nav_right_content);
                            // Each list is copied into a new ArrayList before it is handed to the
                            // drawer view.
                            if (navRightView != null)
                                navRightView.setFleetCodeData(new ArrayList<>(result.getFleetCode()));

                            BISNavRightView navRightView2 = findViewById(R.id.nav_right_content);
                            if (navRightView2 != null)
                                navRightView2.setOriginData(new ArrayList<>(result.getOrigin()));

                            BISNavRightView navRightView3 = findViewById(R.id.nav_right_content);
                            if (navRightView3 != null)
                                navRightView3.setDestinationData(new ArrayList<>(result.getDestination()));

                            // For each filter type, the check box for its fleet status is set from
                            // that type's shown flag in the response.
                            for (FilterType type : result.getType()) {
                                BISNavRightView navRightView4 = findViewById(R.id.nav_right_content);
                                if (navRightView4 != null)
                                    navRightView4.toggleCheckBox(type.getFleetStatus(),
                                            type.getFleetStatusShown());
                            }
                        } else {
                            // With no result, the server message is shown in a toast; it is an
                            // empty string when the response carries no message.
                            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                        }

                        end.invoke();
                    }, (Throwable error) -> {
                        // Errors are logged and shown in a toast, with "Unknown Error" used when
                        // the throwable has no message; end still runs.
                        BISLog.INSTANCE.showLog("GENERALVM",
                                error.getLocalizedMessage() != null ? error.getLocalizedMessage(): "");
                        String message = error.getLocalizedMessage() != null ?
                                error.getLocalizedMessage() : "Unknown Error";
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                        end.invoke();
                    }));
        }
    }
    /* endregion */

    /* region Nav Right/Drawer Helpers */
    private boolean checkDrawerStateOpen(int gravity) {
        // Returns false when the drawer layout is absent, in which case the filter icon goes down
        // the opening branch.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        return drawerLayout != null && drawerLayout.isDrawerOpen(gravity);
    }

    /**
     * Clears the stored filter values, then the drawer's check boxes and spinners, so the
     * preferences and the widgets agree.
     */
    private void resetNavRightFilterState() {
        getGeneralVM$app_release().clearFilterPref();
        BISNavRightView navRightView1 = findViewById(R.id.nav_right_content);
        if (navRightView1 != null) navRightView1.resetCheckBoxes();
        BISNavRightView navRightView2 = findViewById(R.id.nav_right_content);
        if (navRightView2 != null) navRightView2.resetSpinner();
    }

    /**
     * Shared by apply and reset. It clears the other two flags so the next onDrawerClosed takes
     * the isFilterTriggered path: for example, after apply the flags are false, false and true,
     * which leads to assignNewDataForArmada(true).
     */
    private void setupStateFilter() {
        isRightNavJustShowed = false;
        shouldRequestFragment = false;
        isFilterTriggered = true;
    }

    /**
     * Makes the toolbar the action bar and titles it BIS in white. It locks the right drawer
     * closed, so it cannot be swiped open and opens only through openDrawer from the filter icon.
     * It also attaches a drawer toggle whose onDrawerClosed is the single place where screen
     * changes and filter reloads happen after a drawer closes.
     */
    private void setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) toolbar.setTitle("");
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle("");
        android.support.v7.app.ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) actionBar2.setDisplayHomeAsUpEnabled(true);
        Toolbar toolbar1 = findViewById(R.id.toolbar);
        if (toolbar1 != null) toolbar1.setTitle("BIS");
        Toolbar toolbar2 = findViewById(R.id.toolbar);
        if (toolbar2 != null) toolbar2.setTitleTextColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.white));
        Toolbar toolbar3 = findViewById(R.id.toolbar);
        if (toolbar3 != null) toolbar3.setNavigationIcon(R.drawable.ic_left_menu);
        // Lock mode for the RIGHT NAV
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        // Setting up ORIGINAL/LEFT NAV
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                (Toolbar) findViewById(R.id.toolbar), R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            // Runs whenever either drawer closes, and the checks go in priority order. A
            // filter-icon toggle does nothing. A pending menu change resets the filter state and
            // switches the screen. Otherwise, after apply or reset, the armada list reloads with
            // or without the filter, depending on the view model flag.
            @Override public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);

                // Filter Case
                if (isRightNavJustShowed) {
                    return;
                }
                // Fragment Case
                if (shouldRequestFragment) {
                    // The flag is cleared before assignFragmentBy, so a later drawer close does
                    // not switch the screen again.
                    shouldRequestFragment = false;
                    resetNavRightFilterState();
                    assignFragmentBy(selectedItemId);
                } else if (isFilterTriggered) {
                    assignNewDataForArmada(getGeneralVM$app_release().getShouldDoFilter());
                }
            }
        };
        ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(toggle);
    }

    /**
     * Only a FragmentArmada is reloaded; with any other fragment, or none, the call has no effect.
     * isFilter true runs the filtered request, and false runs the plain one.
     */
    private void assignNewDataForArmada(boolean isFilter) {
        Fragment fragment = getFragment();
        if(fragment != null) {
            if (fragment instanceof FragmentArmada) {
                if (isFilter) ((FragmentArmada) fragment).doArmadaInitFilterRequest();
                else ((FragmentArmada) fragment).doArmadaInitRequest();
            }
        }
    }
    /* endregion */

    /* region Getters and Setters */
    public final boolean isTopRightMenuHidden() {
        return isTopRightMenuHidden;
    }

    /**
     * Changing the flag alone does not redraw the menu; invalidateOptionsMenu must follow for the
     * filter icon to change.
     */
    public final void setTopRightMenuHidden(boolean topRightMenuHidden) {
        isTopRightMenuHidden = topRightMenuHidden;
    }
    /* endregion */
}
