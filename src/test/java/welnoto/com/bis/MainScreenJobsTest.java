/*
 * Runs the main screen's jobs under Robolectric against a local BISBackend: the armada list with
 * its paging and filter drawer, booking search by typed or scanned code with the detail dialog and
 * cancel, and the daily sales report. Every test starts through start, which sets the backend's
 * day to DATE, signs in and waits until FragmentArmada has a date and a loaded, non-empty list.
 * The helpers below drive drawers, spinners and date dialogs the same way the activity's listeners
 * would see them, then poll with waitUntil until the fragment or view model settles. Request state
 * is read straight from ArmadaViewModel through request, so assertions can check what the screen
 * asked the server for, not only what it shows.
 */
package welnoto.com.bis;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BISBackend;
import welnoto.com.bis.activity.BoardingActivity;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.adapter.ArmadaAdapter;
import welnoto.com.bis.fragment.FragmentArmada;
import welnoto.com.bis.fragment.FragmentCariKodeBooking;
import welnoto.com.bis.fragment.FragmentReport;
import welnoto.com.bis.model.BISFilterPref;
import welnoto.com.bis.model.request.RequestArmadaModel;
import welnoto.com.bis.model.response.ArmadaRowType;
import welnoto.com.bis.model.response.ArmadaRowTypeDate;
import welnoto.com.bis.viewmodel.ArmadaViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs (issue 5): armada list and filter, booking search/scan, detail, cancel, daily report. */
public class MainScreenJobsTest extends AppTestBase {
    /** The Kotpref stores keep their first test's preferences object for the whole run: start and end each test signed out. */
    // ---- J4 armada list

    @Test
    public void armadaListShowsTripsOfServerDateAndRowOpensBoarding() {
        // The backend's day was set to DATE in start, so the header date and the three content
        // rows come from that server day.
        MainActivity main = start("agen1", "rahasia1");
        FragmentArmada armada = (FragmentArmada) main.getFragment();
        assertTrue(text(main, R.id.date_selected).endsWith("01 Mei 2024"));
        assertEquals(3, rows(main).size());
        // Binding only happens after a layout pass, so the list is laid out at a fixed size before
        // its first child is read.
        View row = layout((RecyclerView) main.findViewById(R.id.armada_rv), 1080, 600).getChildAt(0);
        assertEquals("PO Contoh Sejahtera", text(row, R.id.tv_armada_po_name));
        assertEquals("08:00", text(row, R.id.tv_armada_departure_time));
        assertEquals("Jakarta - Surabaya", text(row, R.id.tv_armada_destination));
        assertEquals("B-01 / Eksekutif", text(row, R.id.tv_armada_definition));
        // The first row's left separator is gray and the second row's is the primary color;
        // separatorColor reads the background as a plain ColorDrawable.
        assertEquals(main.getResources().getColor(R.color.colorGray), separatorColor(row));
        assertEquals(main.getResources().getColor(R.color.colorPrimary), separatorColor(((RecyclerView) main.findViewById(R.id.armada_rv)).getChildAt(1)));

        // A tap on a row starts BoardingActivity with an ArmadaRowTypeDate extra holding DATE and
        // the tapped trip, here trip id 1.
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BoardingActivity.class.getName(), next.getComponent().getClassName());
        ArmadaRowTypeDate extra = next.getParcelableExtra("ArmadaRowTypeDate");
        assertEquals(DATE, extra.getDate());
        assertEquals(1, extra.getData().getRow().getTripId());

        // Opening the date dialog and picking day 2 reloads the list; the wait needs both the new
        // departure date in the request and loading finished, since the date changes before the
        // answer lands.
        main.findViewById(R.id.date_dialog_container).performClick();
        pickDate(2);
        waitUntil(() -> "2024-05-02".equals(request(armada).getDepartureDate()) && !armada.isLoading());
        assertTrue(text(main, R.id.date_selected).endsWith("02 Mei 2024"));
        assertEquals(3, rows(main).size());
    }

    /**
     * The backend is restarted on a larger copy of its data so the list needs two pages.
     */
    @Test
    public void pagingAsksTheNextPageFromTheLoadedRowAndStopsAtNumFound() throws Exception {
        // The backend's data file is read as JSON so trips can be added without editing it on
        // disk.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray trips = data.getAsJsonArray("trips");
        // Copies of the first trip get ids 4 to 25; with the three trips already there that makes
        // 25, one page of 20 and a second of 5.
        for (int i = 4; i <= 25; i++) {
            JsonObject copy = trips.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("tripId", i);
            trips.add(copy);
        }
        Path file = Files.createTempFile("bis-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The running backend must stop before a new one is started with the edited data, which is
        // passed through the bis.backend.data system property.
        backend.stop();
        System.setProperty("bis.backend.data", file.toString());
        try {
            backend = BISBackend.start(0);
        } finally {
            System.clearProperty("bis.backend.data");
        }
        // Port 0 lets the new backend take any free port, so the app is pointed at its base URL
        // through bis.baseUrl before signing in.
        System.setProperty("bis.baseUrl", backend.baseUrl());

        MainActivity main = start("agen1", "rahasia1");
        FragmentArmada armada = (FragmentArmada) main.getFragment();
        // The first page holds 20 rows.
        assertEquals(20, rows(main).size());
        RecyclerView rv = main.findViewById(R.id.armada_rv);
        scrollToEnd(rv);
        // Scrolling to the end asks for the next page starting at row 20; the five rows it returns
        // make 25.
        waitUntil(() -> rows(main).size() == 25 && !armada.isLoading());
        assertEquals(20, request(armada).getFromRow());
        Set<Integer> trips25 = new HashSet<>();
        for (ArmadaRowType r : rows(main)) trips25.add(r.getRow().getTripId());
        // A set of trip ids of size 25 shows the second page brought new trips and did not repeat
        // the first.
        assertEquals(25, trips25.size());
        assertTrue(armada.isLastPage());

        // Once isLastPage is set, another scroll to the end starts no request: loading stays
        // false, the adapter keeps 25 rows and fromRow stays 20.
        scrollToEnd(rv);
        assertFalse(armada.isLoading());
        assertEquals(25, ((ArmadaAdapter) rv.getAdapter()).getData().size());
        assertEquals(20, request(armada).getFromRow());
    }

    // ---- J5 filter drawer

    @Test
    public void filterDrawerAppliesAChoiceAndResetsIt() {
        // The filter menu item is shown on the armada screen and the drawer's spinners start with
        // an entry for no filter.
        MainActivity main = start("agen1", "rahasia1");
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.right_nav_filter).isVisible());
        Spinner origin = main.findViewById(R.id.nr_spinner_kota_keberangkatan);
        assertEquals(3, origin.getAdapter().getCount());
        assertEquals("Semua", origin.getAdapter().getItem(0));
        assertEquals("Bandung", origin.getAdapter().getItem(2));
        assertEquals("Semua", ((Spinner) main.findViewById(R.id.nr_spinner_kode_armada)).getAdapter().getItem(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nr_cb_armada_tambahan).getVisibility());

        // Picking a spinner entry writes its city code to BISFilterPref at once, before any apply.
        select(origin, 2);
        assertEquals("BDG", BISFilterPref.INSTANCE.getCityCodeOrigin());
        filterButton(main, R.id.nr_button_terapkan);
        assertEquals(1, rows(main).size());
        assertEquals("Bandung", rows(main).get(0).getRow().getTripCityNameOrigin());

        // Reset empties the stored origin code and the reloaded list shows all three trips again.
        filterButton(main, R.id.nr_button_reset);
        assertEquals("", BISFilterPref.INSTANCE.getCityCodeOrigin());
        assertEquals(3, rows(main).size());
    }

    @Test
    public void filterValuesReachTheRequest() {
        MainActivity main = start("agen1", "rahasia1");
        FragmentArmada armada = (FragmentArmada) main.getFragment();
        CheckBox reguler = main.findViewById(R.id.nr_cb_armada_reguler), tambahan = main.findViewById(R.id.nr_cb_armada_tambahan);
        Spinner origin = main.findViewById(R.id.nr_spinner_kota_keberangkatan);

        // From the checkbox states the request's fleet status goes 1, then 1,2 with both boxes,
        // then 2 once the first is cleared; origin index 0 sends an empty code.
        select(origin, 1);
        reguler.performClick();
        filterButton(main, R.id.nr_button_terapkan);
        assertEquals("JKT", request(armada).getCityCodeOrigin());
        assertEquals("1", request(armada).getFleetStatus());
        assertEquals(2, rows(main).size());

        select(origin, 0);
        tambahan.performClick();
        filterButton(main, R.id.nr_button_terapkan);
        assertEquals("", request(armada).getCityCodeOrigin());
        assertEquals("1,2", request(armada).getFleetStatus());
        assertEquals(3, rows(main).size());

        reguler.performClick();
        filterButton(main, R.id.nr_button_terapkan);
        assertEquals("2", request(armada).getFleetStatus());
        assertEquals(1, rows(main).size());
        // Applying a filter starts the request again from row 0.
        assertEquals(0, request(armada).getFromRow());
    }

    // ---- J14 booking search / QR scan, J12 detail dialog, J13 cancel

    @Test
    public void qrScanLooksUpTheScannedCode() {
        // A scanned code is looked up the same way as a typed one and opens the detail dialog.
        MainActivity main = start("agen1", "rahasia1");
        String code = book("1A");
        navigate(main, R.id.nav_qr_booking, FragmentCariKodeBooking.class);
        assertEquals("CARI KODE BOOKING", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());

        main.findViewById(R.id.kode_booking_btn_qr).performClick();
        // The QR button starts the scanner for a result; the test answers with RESULT_OK and the
        // booked code in the Intents.Scan result extras.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, code).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        Dialog dialog = waitForBookingDialog();
        assertEquals(code, text(dialog, R.id.manifest_detail_booking_code));
    }

    @Test
    public void bookingDetailDialogShowsTheBooking() {
        // Each field of the booking made by book is checked in the dialog.
        MainActivity main = start("agen1", "rahasia1");
        String code = book("1A");
        Dialog dialog = search(main, code);
        assertEquals("Budi", text(dialog, R.id.manifest_detail_agent));
        assertEquals("JKT - SMG", text(dialog, R.id.manifest_detail_kode_kota));
        assertEquals("Jakarta - Semarang", text(dialog, R.id.manifest_detail_nama_kota));
        assertEquals("B-01 -  Eksekutif", text(dialog, R.id.manifest_detail_seri_armada));
        assertTrue(text(dialog, R.id.manifest_detail_tanggal).endsWith("01 Mei 2024 08:00"));
        assertEquals("Terminal Pulo Gebang", text(dialog, R.id.manifest_detail_boarding_point_name));
        assertEquals("1A", text(dialog, R.id.manifest_detail_seat_number));
        assertEquals("Ani", text(dialog, R.id.manifest_detail_passenger_name));
        assertEquals("081234567890", text(dialog, R.id.manifest_detail_passenger_phone));
        // The booking has no meal, so its icon is gone, and this user is shown the cancel button.
        assertEquals(View.GONE, dialog.findViewById(R.id.manifest_detail_meal_icon).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.manifest_detail_batalkan_btn).getVisibility());
        dialog.findViewById(R.id.manifest_detail_tutup_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelFromTheDialogFreesTheBooking() {
        MainActivity main = start("agen1", "rahasia1");
        String code = book("1A");
        Dialog dialog = search(main, code);
        // Cancelling closes the dialog, shows the server's OK message and clears the code field.
        dialog.findViewById(R.id.manifest_detail_batalkan_btn).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals("OK", toast());
        assertEquals("", text(main, R.id.kode_booking_et));

        // Searching the same code afterwards finds nothing, and booking the same seat again
        // succeeds with a new BK code, so the seat was freed.
        enterBookingCode(main, code);
        waitUntil(() -> "Kode booking tidak ditemukan".equals(toast()));
        assertTrue(book("1A").startsWith("BK"));
    }

    @Test
    public void searchWarningsCancelledScanAndNoCancelWithoutTheFlag() {
        // This user may not cancel, and also gets the input warnings.
        MainActivity main = start("agen2", "rahasia2");
        String code = book("5A");
        navigate(main, R.id.nav_qr_booking, FragmentCariKodeBooking.class);
        // An empty code is refused with a toast at once, without a request.
        enterBookingCode(main, "");
        assertEquals("Masukkan kode booking", toast());

        enterBookingCode(main, "BK999999");
        waitUntil(() -> "Kode booking tidak ditemukan".equals(toast()));

        main.findViewById(R.id.kode_booking_btn_qr).performClick();
        // A scan that ends with RESULT_CANCELED only shows a toast.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", toast());

        enterBookingCode(main, code);
        // Without the cancel flag the dialog hides the cancel button.
        assertEquals(View.GONE, waitForBookingDialog().findViewById(R.id.manifest_detail_batalkan_btn).getVisibility());
    }

    // ---- J19 daily report

    @Test
    public void dailyReportShowsTheDaysSalesAndADateWithoutSales() {
        // Two seats at 180,000 make a total of 360,000; the commission shown is 36,000, a tenth,
        // and the deposit is 360,000 − 36,000 = 324,000.
        MainActivity main = start("agen1", "rahasia1");
        book("1A");
        book("1B");
        navigate(main, R.id.nav_penjualan_harian, FragmentReport.class);
        // The wait is on the ticket count, since the report fills after its request returns.
        waitUntil(() -> "2".equals(text(main, R.id.report_header_agent_ticket)));
        assertTrue(text(main, R.id.report_date_selected).endsWith("01 Mei 2024"));
        assertEquals("360,000", text(main, R.id.report_header_agent_total));
        assertEquals("36,000", text(main, R.id.report_header_agent_komisi));
        assertEquals("324,000", text(main, R.id.report_header_agent_setoran));
        assertEquals("0", text(main, R.id.report_header_online_ticket));
        RecyclerView rv = main.findViewById(R.id.report_rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Both bookings are on one armada, so the report list has a single row carrying the whole
        // total.
        View row = layout(rv, 1080, 600).getChildAt(0);
        assertEquals("B-01 / Eksekutif", text(row, R.id.item_report_armada_name));
        assertEquals("360,000", text(row, R.id.item_report_agent_total));

        // Day 2 has no sales: the counts show 0 and the list empties.
        main.findViewById(R.id.report_date_dialog_container).performClick();
        pickDate(2);
        waitUntil(() -> "0".equals(text(main, R.id.report_header_agent_ticket)));
        assertTrue(text(main, R.id.report_date_selected).endsWith("02 Mei 2024"));
        assertEquals("0", text(main, R.id.report_header_agent_total));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    // ---- helpers

    /** Signs in on DATE and waits for the armada list of the main screen's first fragment. */
    private MainActivity start(String user, String password) {
        // The backend's day must be set before sign-in, since the main screen reads it on its
        // first load.
        backend.setToday(DATE);
        MainActivity main = signIn(user, password);
        // The list is ready only once the armada fragment is shown, has a date, is not loading and
        // has rows; rows returns an empty list while the adapter is missing, so this keeps polling
        // instead of failing.
        waitUntil(() -> main.getFragment() instanceof FragmentArmada && ((FragmentArmada) main.getFragment()).getDateSelected().length() > 0
                && !((FragmentArmada) main.getFragment()).isLoading() && !rows(main).isEmpty());
        return main;
    }

    /**
     * Only content rows are counted, leaving out any other row types the adapter holds.
     */
    private static List<ArmadaRowType> rows(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.armada_rv);
        List<ArmadaRowType> out = new ArrayList<>();
        if (rv == null || rv.getAdapter() == null) return out;
        for (ArmadaRowType r : ((ArmadaAdapter) rv.getAdapter()).getData()) if (r.getType() == ArmadaAdapter.ITEM_VIEW_TYPE_CONTENT) out.add(r);
        return out;
    }

    private static RequestArmadaModel request(FragmentArmada armada) {
        // ViewModelProviders returns the view model already held by the fragment, so this reads
        // the request the fragment last built.
        return ViewModelProviders.of(armada, armada.getViewModelFactory()).get(ArmadaViewModel.class).getDataRequestArmadaModel();
    }

    /** From the top to the last row, so the list reports a scroll to its listeners. */
    private static void scrollToEnd(RecyclerView rv) {
        // scrollToPosition takes effect on the next layout, so each call is followed by a layout
        // and a last one applies the final position.
        layout(rv, 1080, 600).scrollToPosition(0);
        layout(rv, 1080, 600).scrollToPosition(rv.getAdapter().getItemCount() - 1);
        layout(rv, 1080, 600);
    }

    private static void select(Spinner spinner, int position) {
        // The selection is applied in layout and its listener is run by idling the main looper.
        spinner.setSelection(position);
        layout(spinner, 500, 100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The drawer's close, as DrawerLayout reports it to its listeners (the activity's toggle). */
    private static void drawerClosed(MainActivity main, int drawerId) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // DrawerLayout keeps its listeners in a private field, read here by reflection.
        List<DrawerLayout.DrawerListener> listeners = ReflectionHelpers.getField(drawer, "mListeners");
        // The listeners are copied first so one that removes itself during the callback does not
        // break the loop.
        for (DrawerLayout.DrawerListener l : new ArrayList<>(listeners)) l.onDrawerClosed(main.findViewById(drawerId));
    }

    /** A filter button in the right drawer, then the drawer's close; waits for the reloaded list. */
    private static void filterButton(MainActivity main, int buttonId) {
        // The fragment reloads after the drawer closes, so the close is sent before waiting for
        // loading to end.
        main.findViewById(buttonId).performClick();
        drawerClosed(main, R.id.nav_right_content);
        waitUntil(() -> !((FragmentArmada) main.getFragment()).isLoading());
    }

    /** A pick in the left drawer, then the drawer's close. */
    private static void navigate(MainActivity main, int itemId, Class<?> fragment) {
        // The item is handed to the activity's selection handler directly; the fragment is
        // expected to change after the drawer close, and the wait needs its view to exist.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId));
        drawerClosed(main, R.id.nav_view);
        waitUntil(() -> fragment.isInstance(main.getFragment()) && main.getFragment().getView() != null);
    }

    private static Dialog search(MainActivity main, String code) {
        navigate(main, R.id.nav_qr_booking, FragmentCariKodeBooking.class);
        enterBookingCode(main, code);
        // The dialog must show the searched code, so a search for another booking fails here.
        Dialog dialog = waitForBookingDialog();
        assertEquals(code, text(dialog, R.id.manifest_detail_booking_code));
        return dialog;
    }

    /** Picks 2024-05-day in the date dialog that is showing and confirms it. */
    private static void pickDate(int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is the fifth month.
        picker.updateDate(2024, 4, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm's callback runs on the main looper, which is idled here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Books one seat on trip 1 (route 101) on DATE for the signed-in user, straight at the stand-in. */
    private String book(String seat) {
        return book(101, DATE, seat, "Ani", "081234567890");
    }

    private static int separatorColor(View row) {
        // Throws ClassCastException if the separator's background is not a plain color.
        return ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.view_armada_left_separator).getBackground()).getColor();
    }

    // ---- J12, J14 and J19 again: the detail dialog's print, screens left while their requests run, a failed server time

    @Test
    public void printInTheDetailDialogKeepsCancelHiddenWithoutTheFlag() {
        // After print the print button becomes visible again, and for this user cancel is still
        // gone.
        MainActivity main = start("agen2", "rahasia2");
        Dialog dialog = search(main, book("5A"));
        dialog.findViewById(R.id.manifest_detail_cetak_btn).performClick();
        waitUntil(() -> dialog.findViewById(R.id.manifest_detail_cetak_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.manifest_detail_batalkan_btn).getVisibility());
    }

    @Test
    public void reportAndSearchLeftWhileTheyLoadAndADatePickedTwiceShowOneAnswer() {
        // With answers held, the same date is picked twice; once they are released the list still
        // has one row, so the two answers do not add up.
        MainActivity main = start("agen1", "rahasia1");
        book("1A");
        navigate(main, R.id.nav_penjualan_harian, FragmentReport.class);
        RecyclerView rv = main.findViewById(R.id.report_rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        Runnable answer = holdRequests();
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.report_date_dialog_container).performClick();
            pickDate(1);
        }
        answer.run();
        assertEquals(1, rv.getAdapter().getItemCount());

        // Requests are held again while the report date changes, a search starts and the armada
        // screen is shown; releasing them afterwards must not break the screens that were left.
        answer = holdRequests();
        main.findViewById(R.id.report_date_dialog_container).performClick();
        pickDate(2);
        navigate(main, R.id.nav_qr_booking, FragmentCariKodeBooking.class);
        enterBookingCode(main, "BK999999");
        navigate(main, R.id.nav_armada, FragmentArmada.class);
        answer.run();
    }

    @Test
    public void reportWithoutServerTimeShowsTheErrorAndItsDateChooser() {
        // With the backend stopped the report's request fails with a connection error that names
        // the local host, and the screen still shows its date chooser and hides the progress.
        MainActivity main = start("agen1", "rahasia1");
        backend.stop();
        navigate(main, R.id.nav_penjualan_harian, FragmentReport.class);
        waitUntil(() -> toast().contains("127.0.0.1"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.report_date_top_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.report_progress).getVisibility());
    }
}
