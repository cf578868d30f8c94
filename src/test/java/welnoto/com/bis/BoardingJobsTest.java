/*
 * Drives the trip screen (BoardingActivity) and its four tabs (tickets, manifest, seat transfer,
 * financing) through real clicks against the test backend. Each test signs in a backend user,
 * opens trip 1 for DATE, and often books seats straight at the backend first so that lists and
 * counts change. Tab switches go through selectTab, which steps the pager's animation so the
 * screen tells the new tab to load. The last group uses holdRequests to keep network answers back
 * while tabs or dates change, and checks that late answers neither crash the app nor fill a list
 * twice.
 */
package welnoto.com.bis;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

import welnoto.com.bis.activity.BoardingActivity;
import welnoto.com.bis.activity.ChooseSeatActivity;
import welnoto.com.bis.activity.DialogSeatTransferAgen;
import welnoto.com.bis.activity.DialogSeatTransferSeat;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.adapter.BoardingTabAdapter;
import welnoto.com.bis.fragment.DontHaveAccessFragment;
import welnoto.com.bis.fragment.EditManifestBottomSheetFragment;
import welnoto.com.bis.fragment.FragmentManifestTrayek;
import welnoto.com.bis.fragment.ManifestFragment;
import welnoto.com.bis.fragment.PembiayaanFragment;
import welnoto.com.bis.fragment.SeatTransferFragment;
import welnoto.com.bis.fragment.TicketFragment;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;
import welnoto.com.bis.model.response.RowRouteAndArmadaRow;
import welnoto.com.bis.model.response.SubPoSource;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.viewmodel.ManifestViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the trip screen (BoardingActivity) and its tabs J6, J7, J10, J11, J16, J17, J18 against the stand-in. */
public class BoardingJobsTest extends AppTestBase {
    /**
     * Set by openTrip(user, password) and kept for tests that check the backend's state directly
     * after a UI action, as j16 does with getSeatTransfer.
     */
    private BISRepository repo;

    /** Signs in, then opens trip 1 as FragmentArmada does, with the row from the stand-in's getArmada answer. */
    private BoardingActivity openTrip(String user, String password) {
        MainActivity main = signIn(user, password);
        repo = repository(main);
        // Calls the base class's openTrip(MainActivity); this overload only adds the sign-in and
        // the wait.
        BoardingActivity activity = openTrip(main);
        // The pager adapter has no current fragment until the tabs are built after setup, so
        // callers would get null from tab() without this wait.
        waitUntil(() -> tab(activity) != null);
        return activity;
    }

    /**
     * Reads the tab from BoardingTabAdapter's own record of its current fragment, not from the
     * fragment manager.
     */
    private static Fragment tab(BoardingActivity a) {
        return ((BoardingTabAdapter) ((ViewPager) a.findViewById(R.id.board_pager_main)).getAdapter()).getCurrentFragment();
    }

    /**
     * Selects a tab as the user does. Robolectric draws no frames, so the pager's settle animation is stepped frame by frame
     * (as the display would) until it goes idle, which is when BoardingActivity asks the tab to load.
     */
    private static Fragment selectTab(BoardingActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.board_pager_main);
        ((TabLayout) a.findViewById(R.id.board_tab_layout)).getTabAt(index).select();
        settle(pager);
        // Proves the animation ran to its end: with a page width of w, tab 2 must rest at scrollX
        // 2w. A tab still mid-scroll would not have been asked to load.
        assertEquals(index * pager.getWidth(), pager.getScrollX());
        return tab(a);
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as a fragment
     * transaction or a visibility change, before the caller asserts.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the whole view tree depth first and collects the visible CheckedTextView cells whose
     * getDate() equals the wanted day. Hidden cells are skipped, so out.get(0) is a cell the user
     * could tap. getDate is found by reflection on the cell's runtime class, and setAccessible
     * lets it be invoked whatever that class's visibility.
     */
    private static void findDay(View v, CalendarDay day, ArrayList<View> out) throws Exception {
        if (v instanceof CheckedTextView && v.getVisibility() == View.VISIBLE) {
            java.lang.reflect.Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (day.equals(getDate.invoke(v))) out.add(v);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findDay(((ViewGroup) v).getChildAt(i), day, out);
    }

    @Test
    public void j6_tripScreenShowsTripTogglesCalendarAndSendsPickedDateToTab() throws Exception {
        BoardingActivity a = openTrip("agen1", "rahasia1");
        // The title joins the bus code and its class with " / ". The date line is in Indonesian,
        // with the weekday and the long month name.
        assertEquals("B-01 / Eksekutif", text(a.getSupportActionBar().getCustomView(), R.id.ab_custom_title));
        assertEquals("Jakarta", text(a, R.id.board_text_keberangkatan));
        assertEquals("Surabaya", text(a, R.id.board_text_kedatangan));
        assertEquals("Rabu , 01 Mei 2024", text(a, R.id.board_date_tv));
        // Opening the trip screen asks for write-storage permission at once, with request code
        // 123.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        TabLayout tabs = a.findViewById(R.id.board_tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("TRANSFER KURSI", tabs.getTabAt(2).getText());
        assertTrue(tab(a) instanceof TicketFragment);
        RecyclerView rv = a.findViewById(R.id.ticket_rv);
        // Two rows are the two boarding points of trip 1. Seat count 24 is the state before any
        // booking in this test.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("24", text(row(rv, 0), R.id.boarding_list_seat_left));

        MaterialCalendarView calendar = a.findViewById(R.id.board_calendar_view);
        assertEquals(View.GONE, calendar.getVisibility());
        click(a, R.id.board_date_container);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        // The day is taken from the month the calendar shows. CalendarDay counts months from zero,
        // hence the +1: month 4 with day 15 gives "2024-05-15".
        CalendarDay day = CalendarDay.from(calendar.getCurrentDate().getYear(), calendar.getCurrentDate().getMonth(), 15);
        String picked = String.format("%d-%02d-15", day.getYear(), day.getMonth() + 1);
        // Books a seat on the picked date before tapping it. The reload for that date must then
        // show one seat fewer, 23 instead of 24.
        book(101, picked, "1A", "Andi Wijaya", "081234567890");
        ArrayList<View> days = new ArrayList<>();
        findDay(calendar, day, days);
        days.get(0).performClick();
        assertEquals(View.GONE, calendar.getVisibility());
        // The picked date is written back into the activity's own intent under
        // "boarding_new_date_string", as yyyy-MM-dd.
        assertEquals(picked, a.getIntent().getStringExtra("boarding_new_date_string"));
        // Only the end of the label is compared, so the Indonesian weekday in front of it needs no
        // calculation here.
        assertTrue(text(a, R.id.board_date_tv).endsWith("15 " + new java.text.SimpleDateFormat("MMMM yyyy", new java.util.Locale("id", "ID"))
                .format(day.getDate())));
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && "23".equals(text(row(rv, 0), R.id.boarding_list_seat_left)));
    }

    @Test
    public void j7_ticketTabLoadsRoutesOnceAndOpensSeatChoice() {
        BoardingActivity a = openTrip("agen1", "rahasia1");
        RecyclerView rv = a.findViewById(R.id.ticket_rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Rows before expansion are headers only, one per boarding point. Their name and time come
        // from the trip's routes.
        View header = row(rv, 0);
        assertEquals("Terminal Pulo Gebang", text(header, R.id.boarding_list_name));
        assertEquals("08:00", text(header, R.id.boarding_list_time));
        assertEquals("Terminal Terboyo", text(row(rv, 1), R.id.boarding_list_name));
        click(header, R.id.boarding_list_view_container);
        // Opening the first header adds its two routes under it, so the count goes from 2 to 4.
        // Row 0 then also shows its address.
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.boarding_list_address).getVisibility());
        assertEquals("Jl. Raya Bekasi, Jakarta", text(row(rv, 0), R.id.boarding_list_address));
        assertEquals("Jakarta - Semarang", text(row(rv, 1), R.id.boarding_list_child_p2p));
        assertEquals("Rp 180,000", text(row(rv, 1), R.id.boarding_list_child_price));
        assertEquals("Jakarta - Surabaya", text(row(rv, 2), R.id.boarding_list_child_p2p));
        click(row(rv, 0), R.id.boarding_list_view_container);   // collapses, then opens again without a second load
        // Checked straight after the click, with no wait. Collapsing changes the list
        // synchronously, with no request behind it.
        assertEquals(2, rv.getAdapter().getItemCount());
        click(row(rv, 0), R.id.boarding_list_view_container);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);

        // Row 2 is the second route under the opened header. Tapping it starts the seat choice for
        // that route.
        click(row(rv, 2), R.id.boarding_list_child_main_container);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseSeatActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only the lower 16 bits are compared, because a support Fragment that starts an activity
        // for result packs its own index into the upper bits of the code.
        assertEquals(99, started.requestCode & 0xffff);
        // The seat screen gets one parcel that bundles the route (102), the boarding point (1) and
        // the trip row with its date and trip id.
        RowRouteAndArmadaRow data = started.intent.getParcelableExtra("ChooseSeatActivityData");
        assertEquals(102, data.getRowRouteBoarding().getRouteId());
        assertEquals(1, data.getRowBoardingBus().getBpId());
        assertEquals(DATE, data.getArmadaRow().getDate());
        assertEquals(1, data.getArmadaRow().getData().getRow().getTripId());
    }

    @Test
    public void routeTapWithoutTicketSalesFlagIsRefused() {
        BoardingActivity a = openTrip("agen1", "rahasia1");
        RecyclerView rv = a.findViewById(R.id.ticket_rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Opens the second header, which has one route under it, so the list grows from 2 to 3
        // rows.
        click(row(rv, 1), R.id.boarding_list_view_container);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        BISSettingPref.INSTANCE.setTicketSales(false);   // the right was withdrawn by a later settings refresh
        click(row(rv, 2), R.id.boarding_list_child_main_container);
        assertEquals("Anda tidak memiliki hak untuk menjual tiket", toast());
        // Drains every activity the trip screen has started so far. None of them may be
        // ChooseSeatActivity. An intent without a component counts as "", so the check does not
        // throw.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertFalse(ChooseSeatActivity.class.getName().equals(i.getComponent() == null ? "" : i.getComponent().getClassName()));
        }
    }

    /** Opens the manifest tab of trip 1 with one booking of agen1 (route 101, seat 1A) and waits for it. */
    private ManifestFragment openManifest() {
        BoardingActivity a = openTrip("agen1", "rahasia1");
        // The booking is made before the manifest tab opens, so the tab's first load already
        // contains it.
        book(101, DATE, "1A", "Andi Wijaya", "081234567890");
        ManifestFragment f = (ManifestFragment) selectTab(a, 1);
        // Manifest counts load in the background; "1" in the sold field means the booking above
        // has arrived.
        waitUntil(() -> "1".equals(text(f.getView(), R.id.manifest_sold)));
        return f;
    }

    @Test
    public void j10_manifestTabShowsCountsBoardingsRecapAndDetail() {
        ManifestFragment f = openManifest();
        View v = f.getView();
        // The quota figure comes from the backend's trip data, and the booking does not change it.
        assertEquals("16", text(v, R.id.manifest_quota));
        RecyclerView rv = v.findViewById(R.id.manifest_rv);
        // Two headers, one per boarding point. The first holds the single passenger and the second
        // holds none.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Terminal Pulo Gebang", text(row(rv, 0), R.id.manifest_header_nama_agen));
        assertEquals("1", text(row(rv, 0), R.id.manifest_header_total_penumpang));
        assertEquals("0", text(row(rv, 1), R.id.manifest_header_total_penumpang));
        click(row(rv, 0), R.id.manifest_header_container);
        // Expanding the first header inserts its one passenger row, which becomes row 1.
        assertEquals(3, rv.getAdapter().getItemCount());
        View passenger = row(rv, 1);
        assertEquals("Andi Wijaya", text(passenger, R.id.manifest_child_name_passenger));
        assertEquals("081234567890", text(passenger, R.id.manifest_child_phone_passenger));
        // The destination field joins the booking code and the drop-off city with " / ".
        assertEquals("BK001001 / Semarang", text(passenger, R.id.manifest_child_destination));
        assertEquals("1A", text(passenger, R.id.manifest_child_seat_number));
        assertEquals(View.VISIBLE, passenger.findViewById(R.id.manifest_child_edit_btn).getVisibility());

        // The recap button is enabled, and the recap dialog is found by the tag "DIALOG TRAYEK" in
        // the tab's child fragment manager.
        assertTrue(v.findViewById(R.id.manifest_btn_list_kota).isEnabled());
        click(v, R.id.manifest_btn_list_kota);
        FragmentManifestTrayek recap = (FragmentManifestTrayek) f.getChildFragmentManager().findFragmentByTag("DIALOG TRAYEK");
        assertTrue(recap.getDialog().isShowing());
        View recapRow = row(recap.getView().findViewById(R.id.manifest_trayek_rv), 0);
        assertEquals("Semarang", text(recapRow, R.id.manifest_child_trayek_name));
        assertEquals("1", text(recapRow, R.id.manifest_child_trayek_total_passenger));
        recap.dismiss();

        click(passenger, R.id.manifest_child_top_container);
        // Tapping the passenger shows the booking detail as a plain Dialog, read through
        // ShadowDialog.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("BK001001", text(detail, R.id.manifest_detail_booking_code));
        assertEquals("Andi Wijaya", text(detail, R.id.manifest_detail_passenger_name));
    }

    /** Opens the edit sheet from the passenger's edit button, types and submits; returns the sheet. */
    private EditManifestBottomSheetFragment edit(ManifestFragment f, String name, String phone) {
        RecyclerView rv = f.getView().findViewById(R.id.manifest_rv);
        // Expands the first header only while the list is still collapsed (two headers), so a
        // second call after a refused edit does not collapse it again.
        if (rv.getAdapter().getItemCount() == 2) click(row(rv, 0), R.id.manifest_header_container);
        click(row(rv, 1), R.id.manifest_child_edit_btn);
        EditManifestBottomSheetFragment sheet = null;
        // Picks the sheet by type among the tab's child fragments; the last match wins. If no
        // sheet was added, the next line throws a NullPointerException.
        for (Fragment x : f.getChildFragmentManager().getFragments()) if (x instanceof EditManifestBottomSheetFragment) sheet = (EditManifestBottomSheetFragment) x;
        View v = sheet.getView();
        // The sheet opens filled with the passenger's current name and phone, as booked in
        // openManifest.
        assertEquals("Andi Wijaya", text(v, R.id.edit_manifest_name_et));
        assertEquals("081234567890", text(v, R.id.edit_manifest_phone_et));
        ((EditText) v.findViewById(R.id.edit_manifest_name_et)).setText(name);
        ((EditText) v.findViewById(R.id.edit_manifest_phone_et)).setText(phone);
        click(v, R.id.edit_manifest_submit_button);
        return sheet;
    }

    @Test
    public void j11_editPassengerPostsAndReloadsManifest() {
        ManifestFragment f = openManifest();
        EditManifestBottomSheetFragment sheet = edit(f, "Ani", "0812345678");
        // A valid submit closes the sheet at once, before the answer has come back.
        assertFalse(sheet.isAdded());
        RecyclerView rv = f.getView().findViewById(R.id.manifest_rv);
        // After the backend acknowledges with "OK", the manifest loads again and returns
        // collapsed, with two headers.
        waitUntil(() -> "OK".equals(toast()) && rv.getAdapter().getItemCount() == 2);
        click(row(rv, 0), R.id.manifest_header_container);
        assertEquals("Ani", text(row(rv, 1), R.id.manifest_child_name_passenger));
        assertEquals("0812345678", text(row(rv, 1), R.id.manifest_child_phone_passenger));
    }

    @Test
    public void editCheckRejectsShortNameAndShortPhone() {
        ManifestFragment f = openManifest();
        EditManifestBottomSheetFragment sheet = edit(f, "An", "081234567890");
        // A name of 2 letters is refused before anything is sent, and the sheet stays open.
        assertEquals("Invalid input, harap baca keterangan", toast());
        assertTrue(sheet.isAdded());
        sheet.dismiss();
        // Clears the toast record, so the next assertion cannot pass on the toast of the first
        // attempt.
        ShadowToast.reset();
        // A 9-digit phone number is refused in the same way, while a 4-letter name passes.
        sheet = edit(f, "Andi", "081234567");
        assertEquals("Invalid input, harap baca keterangan", toast());
        assertTrue(sheet.isAdded());
    }

    /** Runs the agent dialog the container starts, picks the row whose name contains the filter text, returns its result to the trip screen. */
    private void pickAgent(BoardingActivity a, View tab, int container, String filter) {
        click(tab, container);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Both agent containers start the same dialog with request code 104. The result code the
        // dialog returns decides which agent is filled in.
        assertEquals(104, started.requestCode);
        DialogSeatTransferAgen dialog = Robolectric.buildActivity(DialogSeatTransferAgen.class, started.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.dialog_agen_et)).setText(filter);
        RecyclerView rv = dialog.findViewById(R.id.seat_transfer_agen_rv);
        // Lays the list out so its rows are bound before the count is read.
        row(rv, 0);
        // The filter has to narrow the list to exactly one agent, so the row tapped below is the
        // intended one.
        assertEquals(1, rv.getAdapter().getItemCount());
        click(row(rv, 0), R.id.item_agen_seat_transfer_container);
        assertTrue(dialog.isFinishing());
        // Hands the dialog's result and data back to the trip screen, as the system would when the
        // dialog finishes.
        shadowOf(a).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void j16_seatTransferMovesChosenSeatsToOtherAgent() {
        BoardingActivity a = openTrip("agen1", "rahasia1");
        SeatTransferFragment f = (SeatTransferFragment) selectTab(a, 2);
        View v = f.getView();
        // The tab loads its agents first; the progress view going GONE marks the end of that load.
        waitUntil(() -> v.findViewById(R.id.seat_transfer_progress).getVisibility() == View.GONE);
        pickAgent(a, v, R.id.seat_transfer_agen_asal_container, "pulo");
        assertEquals("Agen Pulo Gebang", text(v, R.id.seat_transfer_agen_asal_name));
        pickAgent(a, v, R.id.seat_transfer_agen_container, "LEUWI");
        assertEquals("Agen Leuwipanjang", text(v, R.id.seat_transfer_agen_name));

        click(v, R.id.seat_transfer_seatContainer);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(107, started.requestCode);
        DialogSeatTransferSeat seats = Robolectric.buildActivity(DialogSeatTransferSeat.class, started.intent).setup().get();
        // The seat dialog loads its seat map in the background. The deck list exists only once
        // that answer has been bound.
        waitUntil(() -> seats.findViewById(R.id.deck_one_rv) != null && ((RecyclerView) seats.findViewById(R.id.deck_one_rv)).getAdapter() != null);
        RecyclerView deck = seats.findViewById(R.id.deck_one_rv);
        // For each wanted label, scans every cell of the deck and taps the seat image of the cell
        // whose number text matches. Cells without a number text are skipped.
        for (String label : new String[]{"1A", "2B"}) {
            for (int i = 0; i < deck.getAdapter().getItemCount(); i++) {
                TextView number = row(deck, i).findViewById(R.id.deck_seat_number_text);
                if (number != null && label.contentEquals(number.getText())) row(deck, i).findViewById(R.id.deck_img_seat).performClick();
            }
        }
        click(seats, R.id.dts_seat_close_btn);
        // Closing returns result code 108 with the chosen seats. The trip screen then shows them
        // joined by commas.
        assertEquals(108, shadowOf(seats).getResultCode());
        shadowOf(a).receiveResult(started.intent, 108, shadowOf(seats).getResultIntent());
        assertEquals("1A,2B", text(v, R.id.seat_transfer_seat_number));
        started.intent.removeExtra("seat-po-id-asal");   // without the source agent: no seat map, no crash
        assertFalse(Robolectric.buildActivity(DialogSeatTransferSeat.class, started.intent).setup().get().isFinishing());

        click(v, R.id.seat_transfer_btn);
        waitUntil(() -> "OK".equals(toast()));
        // After a successful transfer, the source agent field returns to its placeholder text.
        assertEquals("Agen Perwakilan Asal", text(v, R.id.seat_transfer_agen_asal_name));
        // Reads the transfer quotas back from the backend. Sub-agent 3 must now hold exactly 1A
        // and 2B, and sub-agent 1 must hold neither.
        for (SubPoSource s : repo.getSeatTransfer(1, DATE).blockingGet().getResult().getSubPoSource()) {
            String quota = s.getAvailableTransferedSeat().getFirstDeck();
            if (s.getSubPoId() == 3) assertEquals("1A,2B", quota);
            if (s.getSubPoId() == 1) assertFalse(quota.contains("1A") || quota.contains("2B"));
        }
    }

    @Test
    public void seatTransferChecksAndStandInRefusesSeatOutsideSourceQuota() {
        BoardingActivity a = openTrip("agen1", "rahasia1");
        View v = selectTab(a, 2).getView();
        waitUntil(() -> v.findViewById(R.id.seat_transfer_progress).getVisibility() == View.GONE);
        // Empty fields are checked in a fixed order: target agent, then source agent, then seats.
        // Each press shows only the first gap.
        click(v, R.id.seat_transfer_btn);
        assertEquals("Agen tidak boleh kosong", toast());
        click(v, R.id.seat_transfer_agen_container);
        Intent agentDialog = shadowOf(a).getNextStartedActivityForResult().intent;
        // Result code 105 fills the target agent and 106 fills the source agent, both from
        // "dialog_result_key". The same request intent serves both.
        shadowOf(a).receiveResult(agentDialog, 105, new Intent().putExtra("dialog_result_key", 3));
        click(v, R.id.seat_transfer_btn);
        assertEquals("Agen asal tidak boleh kosong", toast());
        shadowOf(a).receiveResult(agentDialog, 106, new Intent().putExtra("dialog_result_key", 1));
        click(v, R.id.seat_transfer_btn);
        assertEquals("Nomor kursi tidak boleh kosong", toast());
        click(v, R.id.seat_transfer_seatContainer);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 108,
                new Intent().putStringArrayListExtra("seat-List-name", new ArrayList<>(Collections.singletonList("1A"))));
        shadowOf(a).receiveResult(agentDialog, 106, new Intent().putExtra("dialog_result_key", 2));   // source changed after the seat pick
        assertEquals("Agen Terboyo", text(v, R.id.seat_transfer_agen_asal_name));
        click(v, R.id.seat_transfer_btn);
        // The app lets the transfer through. The refusal comes back in the backend's answer, so
        // the test waits for the message instead of reading it at once.
        waitUntil(() -> toast().startsWith("Kursi 1A"));
        assertEquals("Kursi 1A tidak ada di kuota agen asal", toast());
    }

    @Test
    public void j18_tabsWhoseFlagIsOffShowNoAccess() {
        BoardingActivity a = openTrip("agen2", "rahasia2");   // no seatTransfer, no tripFinancing
        // The manifest tab needs no extra flag, so agen2 still gets it.
        assertTrue(selectTab(a, 1) instanceof ManifestFragment);
        for (int i : new int[]{2, 3}) {
            Fragment f = selectTab(a, i);
            assertTrue(f instanceof DontHaveAccessFragment);
            // The no-access fragment is actually shown, not merely attached to the pager.
            assertTrue(f.getView().isShown());
        }
    }

    @Test
    public void j17_financingTabShowsItsLayout() {
        Fragment f = selectTab(openTrip("agen1", "rahasia1"), 3);
        assertTrue(f instanceof PembiayaanFragment);
        assertTrue(f.getView().isShown());
    }

    // ---- tabs left, or given a date, while their requests run; the manifest view model; print in the detail dialog

    @Test
    public void tabsLeftWhileTheyLoadNeitherCrashNorShowTheirListTwice() {
        MainActivity main = signIn("agen1", "rahasia1");
        // Requests are held from before the trip opens, so even the ticket tab's first load is
        // still pending when the tabs change.
        Runnable answer = holdRequests();
        BoardingActivity a = openTrip(main);
        selectTab(a, 1);
        selectTab(a, 3);   // the ticket and manifest tabs lose their views while their lists load
        answer.run();
        answer = holdRequests();
        selectTab(a, 2);
        selectTab(a, 0);   // the seat transfer tab loses its view while it loads; the ticket tab loads again
        answer.run();
        // Exactly two rows prove that the held answers were not added twice when they finally
        // arrived.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.ticket_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aDatePickedWhileATabLoadsShowsItsListOnce() throws Exception {
        MainActivity main = signIn("agen1", "rahasia1");
        Runnable answer = holdRequests();
        BoardingActivity a = openTrip(main);
        // The date is changed while the first load is still held back, so the answers for the old
        // date and the new date both arrive late.
        pickDay(a, 15);
        answer.run();
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.ticket_rv)).getAdapter().getItemCount());
        answer = holdRequests();
        View manifest = selectTab(a, 1).getView();
        pickDay(a, 16);
        answer.run();
        // The manifest list must also show its two headers once, not once per answer.
        assertEquals(2, ((RecyclerView) manifest.findViewById(R.id.manifest_rv)).getAdapter().getItemCount());
    }

    @Test
    public void manifestTabLeftWhileAnEditIsSentDoesNotCrash() {
        ManifestFragment f = openManifest();
        Runnable answer = holdRequests();
        // The edit is sent but its answer is held. The tab is left before that answer comes back,
        // and the run fails if delivering it crashed the app.
        edit(f, "Ani", "0812345678");
        selectTab((BoardingActivity) f.getActivity(), 3);
        answer.run();
    }

    private static void pickDay(BoardingActivity a, int day) throws Exception {
        click(a, R.id.board_date_container);
        MaterialCalendarView calendar = a.findViewById(R.id.board_calendar_view);
        ArrayList<View> days = new ArrayList<>();
        // Uses the month the calendar shows. CalendarDay's zero-based month is taken as it is
        // returned, so no conversion is needed here.
        findDay(calendar, CalendarDay.from(calendar.getCurrentDate().getYear(), calendar.getCurrentDate().getMonth(), day), days);
        days.get(0).performClick();
    }

    @Test
    public void seatTransferTabLeftWhileTheTransferIsSentDoesNotCrash() {
        BoardingActivity a = openTrip("agen1", "rahasia1");
        View v = selectTab(a, 2).getView();
        waitUntil(() -> v.findViewById(R.id.seat_transfer_progress).getVisibility() == View.GONE);
        click(v, R.id.seat_transfer_agen_container);
        Intent agentDialog = shadowOf(a).getNextStartedActivityForResult().intent;
        // Fills target and source agents with ids 3 and 1 straight through results, bypassing the
        // agent dialog.
        shadowOf(a).receiveResult(agentDialog, 105, new Intent().putExtra("dialog_result_key", 3));
        shadowOf(a).receiveResult(agentDialog, 106, new Intent().putExtra("dialog_result_key", 1));
        click(v, R.id.seat_transfer_seatContainer);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 108,
                new Intent().putStringArrayListExtra("seat-List-name", new ArrayList<>(Collections.singletonList("1A"))));
        // Holds the transfer request, then leaves the tab before its answer is delivered.
        Runnable answer = holdRequests();
        click(v, R.id.seat_transfer_btn);
        selectTab(a, 0);
        answer.run();
    }

    @Test
    public void manifestViewModelStoresTheBoardingsOfASuccessfulAnswer() {
        MainActivity main = signIn("agen1", "rahasia1");
        ManifestViewModel vm = ViewModelProviders.of(main, main.getViewModelFactory()).get(ManifestViewModel.class);
        // An array lets the lambda record the outcome. null means the callback has not run yet.
        Boolean[] error = {null};
        vm.getAllManifest(1, DATE, BISPrefModel.INSTANCE.getToken(), (e, message, result) -> {
            error[0] = e;
            // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        waitUntil(() -> error[0] != null);
        assertFalse(error[0]);
        // A successful answer leaves both boarding points of trip 1 in the view model.
        assertEquals(2, vm.getBoardings().size());
    }

    @Test
    public void printInTheManifestDetailKeepsCancelHiddenWithoutTheFlag() {
        BoardingActivity a = openTrip("agen2", "rahasia2");
        // Seat 5A is booked for agen2, who lacks the right to cancel.
        book(101, DATE, "5A", "Andi Wijaya", "081234567890");
        View v = selectTab(a, 1).getView();
        waitUntil(() -> "1".equals(text(v, R.id.manifest_sold)));
        RecyclerView rv = v.findViewById(R.id.manifest_rv);
        click(row(rv, 0), R.id.manifest_header_container);
        click(row(rv, 1), R.id.manifest_child_top_container);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, detail.findViewById(R.id.manifest_detail_batalkan_btn).getVisibility());
        detail.findViewById(R.id.manifest_detail_cetak_btn).performClick();
        // The print button becomes visible again once printing has ended. Even then, cancel stays
        // hidden.
        waitUntil(() -> detail.findViewById(R.id.manifest_detail_cetak_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.manifest_detail_batalkan_btn).getVisibility());
    }
}
