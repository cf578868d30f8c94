/*
 * Drives the seat map and passenger screens under Robolectric against a local BISBackend,
 * following a purchase from seat choice to the stored manifest. login sets the shared main and
 * repo fields, which open and manifest need, so it must run first in each test. open fetches the
 * boarding point and route rows straight from the repository and builds the same extra the app
 * passes, then the helpers render the seat grid as a compact string, tap seats, move on to
 * PassengerActivity, fill rows and buy. Result codes are passed back by hand with receiveResult,
 * since Robolectric starts no activity on its own, which lets each test check how each screen
 * reacts to the code it gets.
 */
package welnoto.com.bis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import welnoto.com.bis.activity.BoardingActivity;
import welnoto.com.bis.activity.ChooseSeatActivity;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.activity.PassengerActivity;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.request.RequestBoardingBusModel;
import welnoto.com.bis.model.response.ArmadaRowTypeDate;
import welnoto.com.bis.model.response.BoardingManifest;
import welnoto.com.bis.model.response.PassengerManifest;
import welnoto.com.bis.model.response.RowBoardingBus;
import welnoto.com.bis.model.response.RowRouteAndArmadaRow;
import welnoto.com.bis.model.response.RowRouteArmadaAndSelectedSeat;
import welnoto.com.bis.model.response.RowRouteBoarding;
import welnoto.com.bis.repository.BISRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 (seat map, ChooseSeatActivity) and J9 (passengers and purchase, PassengerActivity) against the backend stand-in. */
public class SeatPurchaseTest extends AppTestBase {
    /**
     * Repository of the signed-in activity, used for blocking requests outside the screens.
     */
    private BISRepository repo;
    private MainActivity main;

    /**
     * Must run before open or manifest, which read main and repo.
     */
    private void login(String user, String pass) {
        main = signIn(user, pass);
        repo = repository(main);
    }

    /** Opens the seat map with the extra TicketFragment builds, from the stand-in's boarding point and route rows. */
    private ChooseSeatActivity open(int tripId, int bpId, int routeId) {
        // bp stays null when no boarding point has bpId; if several match, the last one wins.
        RowBoardingBus bp = null;
        for (RowBoardingBus b : repo.getBoardingForBus(new RequestBoardingBusModel(DATE, tripId, "0", "1000")).blockingGet().getResult().getRows()) {
            if (b.getBpId() == bpId) bp = b;
        }
        // A route with this id and empty fields is used when the server has none, e.g. route 999
        // on trip 2, which makes the screen warn that the route is missing.
        RowRouteBoarding route = new RowRouteBoarding(routeId, tripId, "", "", "", "", 0, "", false, 0);
        for (RowRouteBoarding r : repo.getRouteForBoarding(DATE, tripId, bpId).blockingGet().getResult().getRows()) {
            if (r.getRouteId() == routeId) route = r;
        }
        Intent intent = new Intent(main, ChooseSeatActivity.class)
                .putExtra(ChooseSeatActivity.pairDataConst, new RowRouteAndArmadaRow(new ArmadaRowTypeDate(DATE, null), route, bp));
        return Robolectric.buildActivity(ChooseSeatActivity.class, intent).setup().get();
    }

    private ChooseSeatActivity openMap(int tripId, int bpId, int routeId) {
        ChooseSeatActivity a = open(tripId, bpId, routeId);
        // The seat map is ready once the first deck list has an adapter.
        waitUntil(() -> laidOut(a, R.id.deck_one_rv) != null);
        return a;
    }

    /** The list or grid, laid out so that every row is bound; null until its adapter is set. */
    static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns null while the list or its adapter is missing, so waitUntil can poll on it.
        return rv == null || rv.getAdapter() == null ? null : layout(rv, 1080, 1920);
    }

    static View row(Activity a, int id, int position) {
        return row(laidOut(a, id), position);
    }

    /** Columns, then each cell as drawn: "_" empty, else its label and picture (s sold, b booked, T toilet, R smoking), "*" chosen. */
    static String cells(Activity a, int id) {
        RecyclerView rv = laidOut(a, id);
        // The grid's span count starts the string, so "5:" means five columns.
        StringBuilder sb = new StringBuilder(((GridLayoutManager) rv.getLayoutManager()).getSpanCount() + ":");
        int[] pictures = {R.drawable.ic_seat_sold, R.drawable.ic_seat_booked, R.drawable.ic_toilet, R.drawable.ic_smoking_room};
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View v = row(a, id, p);
            ImageView img = v.findViewById(R.id.deck_img_seat);
            // A cell without a seat picture is an empty grid place and becomes "_".
            if (img == null) {
                sb.append("_,");
                continue;
            }
            sb.append(((TextView) v.findViewById(R.id.deck_seat_number_text)).getText());
            for (int i = 0; i < pictures.length; i++) {
                // The picture is matched by comparing drawable constant states; the matching
                // letter comes from "sbTR" at the same index, so "1As" is seat 1A shown sold and
                // "T" is a toilet with no label.
                if (img.getDrawable().getConstantState() == ContextCompat.getDrawable(a, pictures[i]).getConstantState()) sb.append("sbTR".charAt(i));
            }
            sb.append(v.findViewById(R.id.deck_img_seat_selected).getVisibility() == View.VISIBLE ? "*," : ",");
        }
        return sb.toString();
    }

    /** Taps a seat's picture; false when it takes no tap. */
    static boolean tap(Activity a, int deckId, String label) {
        for (int p = 0; p < laidOut(a, deckId).getAdapter().getItemCount(); p++) {
            View v = row(a, deckId, p);
            TextView t = v.findViewById(R.id.deck_seat_number_text);
            // performClick returns true only when a click listener ran, so a seat with no listener
            // gives false; a label not on the deck throws.
            if (t != null && label.contentEquals(t.getText())) return v.findViewById(R.id.deck_img_seat).performClick();
        }
        throw new AssertionError("no seat " + label);
    }

    /** "lanjutkan", then the PassengerActivity it starts for result 99. */
    static PassengerActivity next(ChooseSeatActivity a) {
        a.findViewById(R.id.choose_seat_lanjutkan_btn).performClick();
        // The request code must be 99, and the passenger screen is built from the intent it was
        // given.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        return Robolectric.buildActivity(PassengerActivity.class, started.intent).setup().get();
    }

    /**
     * Row i of the passenger list gets the name and phone.
     */
    static void type(Activity p, int i, String name, String phone) {
        ((EditText) row(p, R.id.pass_list, i).findViewById(R.id.ps_list_name_et)).setText(name);
        ((EditText) row(p, R.id.pass_list, i).findViewById(R.id.ps_list_phone_et)).setText(phone);
    }

    /** The bottom sheet's price lines, "left=right;". */
    static String priceLines(Activity p) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < laidOut(p, R.id.pass_bottom_sheet_rv).getAdapter().getItemCount(); i++) {
            View v = row(p, R.id.pass_bottom_sheet_rv, i);
            // Each bottom-sheet row gives one "left=right;" entry, e.g. "KURSI 1A=180,000;".
            sb.append(((TextView) v.findViewById(R.id.ps_bottom_item_left_text)).getText()).append('=')
                    .append(((TextView) v.findViewById(R.id.ps_bottom_item_right_text)).getText()).append(';');
        }
        return sb.toString();
    }

    /** "beli", "YAKIN" in the confirmation, then the success or failure dialog once the answer is in. */
    static Dialog buy(PassengerActivity p) {
        p.findViewById(R.id.ps_bottom_beli_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer dialog is the next one shown after the confirmation, whether success or
        // failure.
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private List<String> manifest(int tripId) {
        List<String> out = new ArrayList<>();
        for (BoardingManifest b : repo.getManifest(tripId, DATE, BISPrefModel.INSTANCE.getToken()).blockingGet().getResult().getBoardings()) {
            // Each passenger becomes "seat name phone pickup"; an empty field leaves its space, so
            // a booking without name or address ends in spaces.
            for (PassengerManifest m : b.getPassengers()) out.add(m.getSeatNumber() + " " + m.getName() + " " + m.getPhone() + " " + m.getPickupAddress());
        }
        return out;
    }

    /**
     * Seats are drawn from the template with the trip's sold and booked states; a tap marks a seat
     * as chosen.
     */
    @Test
    public void seatMapsOfOneAndTwoDeckTripsMatchTemplateAndState() {
        login("agen2", "rahasia2");
        ChooseSeatActivity a = openMap(1, 2, 103);
        assertEquals("Terminal Terboyo", text(a, R.id.route_boarding_point_name));
        assertEquals("Semarang  -  Surabaya", text(a, R.id.route_destination));
        assertEquals("Rabu , 01 Mei 2024", text(a, R.id.route_date));
        assertEquals("Rp 120000", text(a, R.id.choose_seat_price));
        TabLayout tabs = a.findViewById(R.id.choose_seat_tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("DECK 1", ((TextView) tabs.getTabAt(0).getCustomView()).getText());
        assertTrue(tap(a, R.id.deck_one_rv, "6D"));
        // Five columns with an aisle in the middle: a blank first row, rows 1 to 4 sold, 5 and 6
        // free, 6D chosen, 7 booked, then toilet and smoking cells.
        assertEquals("5:_,_,_,_,_,1As,1Bs,_,1Cs,1Ds,2As,2Bs,_,2Cs,2Ds,3As,3Bs,_,3Cs,3Ds,4As,4Bs,_,4Cs,4Ds,"
                + "5A,5B,_,5C,5D,6A,6B,_,6C,6D*,7Ab,7Bb,_,T,R,", cells(a, R.id.deck_one_rv));

        // A two-deck trip gets a second tab; its deck list is set only after the first, so it is
        // waited for.
        ChooseSeatActivity b = openMap(2, 3, 201);
        tabs = b.findViewById(R.id.choose_seat_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("DECK 2", ((TextView) tabs.getTabAt(1).getCustomView()).getText());
        waitUntil(() -> laidOut(b, R.id.deck_two_rv) != null);
        assertEquals("5:_,_,_,_,_,1As,1Bs,_,1Cs,1Ds,2As,2Bs,_,2Cs,2Ds,3As,3Bs,_,3Cs,3Ds,_,_,_,T,_,", cells(b, R.id.deck_one_rv));
        StringBuilder two = new StringBuilder("5:_,_,_,_,_,");
        // Every upper-deck seat U1A to U5D is drawn as sold.
        for (int r = 1; r <= 5; r++) two.append(String.format("U%1$dAs,U%1$dBs,_,U%1$dCs,U%1$dDs,", r));
        assertEquals(two.toString(), cells(b, R.id.deck_two_rv));

        ChooseSeatActivity c = open(3, 5, 301);
        backend.dropTemplate(3);   // before the screen's session check leads to its route request: no result, no error flag
        // With no template the screen shows a warning and hides the deck pager.
        waitUntil(() -> "Template kursi belum diatur".equals(text(c, R.id.choose_seat_warn_text)));
        assertEquals(View.VISIBLE, c.findViewById(R.id.choose_seat_warn_text).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.choose_seat_pager_container).getVisibility());
    }

    /**
     * The app's own path from the trip screen: the list first has 2 rows, tapping the first
     * expands it to 4, and row 1 is the route that opens the seat map for a result.
     */
    @Test
    public void purchaseFromTheTripScreenIsStoredSoldAndInTheManifest() {
        login("agen1", "rahasia1");
        BoardingActivity trip = openTrip(main);
        waitUntil(() -> laidOut(trip, R.id.ticket_rv) != null && laidOut(trip, R.id.ticket_rv).getAdapter().getItemCount() == 2);
        row(trip, R.id.ticket_rv, 0).findViewById(R.id.boarding_list_view_container).performClick();
        waitUntil(() -> laidOut(trip, R.id.ticket_rv).getAdapter().getItemCount() == 4);
        row(trip, R.id.ticket_rv, 1).findViewById(R.id.boarding_list_child_main_container).performClick(); // Jakarta - Semarang
        Intent toSeats = shadowOf(trip).getNextStartedActivityForResult().intent;
        ChooseSeatActivity a = Robolectric.buildActivity(ChooseSeatActivity.class, toSeats).setup().get();
        waitUntil(() -> laidOut(a, R.id.deck_one_rv) != null);
        tap(a, R.id.deck_one_rv, "1A");
        tap(a, R.id.deck_one_rv, "1B");
        PassengerActivity p = next(a);
        assertEquals("Terminal Pulo Gebang", text(p, R.id.ps_route_boarding_point_name));
        assertEquals("Jakarta  -  Semarang", text(p, R.id.ps_route_destination));
        // Two seats at 180,000 make Rp 360,000.
        assertEquals("Rp 360,000", text(p, R.id.pass_total_harga));
        assertEquals("KURSI 1A=180,000;KURSI 1B=180,000;", priceLines(p));
        // The list has one row per passenger plus a note row.
        assertEquals(3, laidOut(p, R.id.pass_list).getAdapter().getItemCount()); // two passengers and the pick-up note
        type(p, 0, "Andi", "0811");
        type(p, 1, "Beni", "0812");
        ((EditText) row(p, R.id.pass_list, 2).findViewById(R.id.ps_list_note_bottom_text)).setText("Jl. Mawar 1");
        buy(p).findViewById(R.id.trans_dialog_manifest).performClick();
        // Choosing the manifest in the success dialog ends the passenger screen with 100; the seat
        // map answers that with 101 and ends too.
        assertEquals(100, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(p.getIntent(), 100, null);
        assertEquals(101, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // The trip screen is handed 101 for the intent it started.
        shadowOf(trip).receiveResult(toSeats, 101, null); // the trip screen turns to its MANIFEST tab, which loads once the page settles
        ViewPager pager = trip.findViewById(R.id.board_pager_main);
        settle(pager);
        // The pager's current item 1 is the manifest tab, which then shows two sold seats.
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> "2".equals(text(trip, R.id.manifest_sold)));
        // The stored manifest holds both passengers with the pick-up note, and a fresh seat map
        // shows 1A and 1B sold while 1C and 1D stay free.
        assertEquals("[1A Andi 0811 Jl. Mawar 1, 1B Beni 0812 Jl. Mawar 1]", manifest(1).toString());
        assertTrue(cells(openMap(1, 1, 101), R.id.deck_one_rv).contains(",1As,1Bs,_,1C,1D,"));
    }

    @Test
    public void choosingKeepsToFourFreeSeatsInQuota() {
        login("agen1", "rahasia1");
        // Seat 1A on route 201 is sold before the map opens.
        book(201, DATE, "1A", "Lain", "0800");
        ChooseSeatActivity a = openMap(2, 3, 201);
        // Going on with no seat chosen only shows a toast and starts nothing.
        a.findViewById(R.id.choose_seat_lanjutkan_btn).performClick();
        assertEquals("HARAP PILIH KURSI TERLEBIH DAHULU", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(tap(a, R.id.deck_one_rv, "1A")); // sold
        for (String seat : new String[]{"1B", "1C", "1D"}) assertTrue(tap(a, R.id.deck_one_rv, seat));
        ((TabLayout) a.findViewById(R.id.choose_seat_tab_layout)).getTabAt(1).select();
        waitUntil(() -> laidOut(a, R.id.deck_two_rv) != null);
        // U3A is refused as outside this agent's quota.
        assertFalse(tap(a, R.id.deck_two_rv, "U3A")); // outside the agent's quota
        // With 1B, 1C, 1D and U1A chosen, U1B would be a fifth seat and is refused with a toast.
        tap(a, R.id.deck_two_rv, "U1A");
        tap(a, R.id.deck_two_rv, "U1B");
        assertEquals("MAKSIMUM PEMBELIAN 4 KURSI", toast());
        assertTrue(cells(a, R.id.deck_two_rv).startsWith("5:_,_,_,_,_,U1A*,U1B,_,"));
        // Untapping U1A frees a place, so U1B can be taken; the selection then is 1B, 1C, 1D and
        // U1B.
        tap(a, R.id.deck_two_rv, "U1A");
        tap(a, R.id.deck_two_rv, "U1B");
        assertTrue(cells(a, R.id.deck_two_rv).startsWith("5:_,_,_,_,_,U1A,U1B*,_,"));
        assertTrue(cells(a, R.id.deck_one_rv).startsWith("5:_,_,_,_,_,1As,1B*,_,1C*,1D*,2A,"));
        RowRouteArmadaAndSelectedSeat sent = next(a).getIntent().getParcelableExtra(PassengerActivity.routeData);
        // Each seat goes on with its deck's price, 300,000 on deck one and 325,000 on deck two.
        assertEquals("{1B=300000, 1C=300000, 1D=300000, U1B=325000}", sent.getDataSeatAndPrice().toString());

        // A route id the server doesn't know leaves the default route from open, and the screen
        // warns.
        ChooseSeatActivity unknown = open(2, 3, 999);
        waitUntil(() -> "Rute tidak ditemukan".equals(text(unknown, R.id.choose_seat_warn_text)));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.choose_seat_warn_text).getVisibility());
    }

    @Test
    public void mealSwitchFollowsTheTripsMealSettingAndTheTotalFollowsIt() {
        login("agen1", "rahasia1");
        // On a trip without meals the switch is hidden and the total is only the seat's 150,000.
        ChooseSeatActivity a = openMap(3, 5, 301); // no meal
        tap(a, R.id.deck_one_rv, "4A");
        PassengerActivity p = next(a);
        assertEquals(View.GONE, row(p, R.id.pass_list, 0).findViewById(R.id.ps_list_food_switch).getVisibility());
        assertEquals("Rp 150,000", text(p, R.id.pass_total_harga));

        // A trip with the meal included checks and locks the switch: 300,000 + 30,000 = Rp
        // 330,000, with a voucher line.
        a = openMap(2, 3, 201); // meal included
        tap(a, R.id.deck_one_rv, "1A");
        p = next(a);
        SwitchCompat meal = row(p, R.id.pass_list, 0).findViewById(R.id.ps_list_food_switch);
        assertTrue(meal.isChecked() && !meal.isEnabled());
        assertEquals("Rp 330,000", text(p, R.id.pass_total_harga));
        assertEquals("KURSI 1A=300,000;Voucher Makan 1 X 30,000=30,000;", priceLines(p));

        a = openMap(1, 1, 101); // meal optional
        tap(a, R.id.deck_one_rv, "1A");
        tap(a, R.id.deck_one_rv, "1B");
        p = next(a);
        // Tapping each row's top container shows its meal switch.
        for (int i = 0; i < 2; i++) row(p, R.id.pass_list, i).findViewById(R.id.ps_list_top_container).performClick();
        meal = row(p, R.id.pass_list, 0).findViewById(R.id.ps_list_food_switch);
        assertTrue(meal.getVisibility() == View.VISIBLE && !meal.isChecked() && meal.isEnabled());
        meal.setChecked(true);
        // One meal at 25,000 makes 360,000 + 25,000 = Rp 385,000; a second makes 410,000 with a "2
        // X" voucher line, and unchecking the first brings it back to 385,000.
        assertEquals("Rp 385,000", text(p, R.id.pass_total_harga));
        assertEquals("KURSI 1A=180,000;KURSI 1B=180,000;Voucher Makan 1 X 25,000=25,000;", priceLines(p));
        ((SwitchCompat) row(p, R.id.pass_list, 1).findViewById(R.id.ps_list_food_switch)).setChecked(true);
        assertEquals("Rp 410,000", text(p, R.id.pass_total_harga));
        assertEquals("KURSI 1A=180,000;KURSI 1B=180,000;Voucher Makan 2 X 25,000=50,000;", priceLines(p));
        meal.setChecked(false);
        assertEquals("Rp 385,000", text(p, R.id.pass_total_harga));
    }

    @Test
    public void incompletePassengersAndASeatSoldMeanwhileAreRefused() {
        login("agen1", "rahasia1");
        ChooseSeatActivity a = openMap(1, 1, 101);
        tap(a, R.id.deck_one_rv, "2A");
        tap(a, R.id.deck_one_rv, "2B");
        PassengerActivity p = next(a);
        type(p, 0, "Andi", "0811");
        type(p, 1, "Beni", " ");
        p.findViewById(R.id.ps_bottom_beli_button).performClick();
        assertEquals("Harap Lengkapi data penumpang", toast());
        assertNull(ShadowDialog.getLatestDialog());
        type(p, 1, "Beni", "0812");
        book(101, DATE, "2A", "Lain", "0800");
        Dialog failed = buy(p);
        assertEquals("Kursi 2A sudah terjual", ((TextView) failed.findViewById(R.id.trans_dialog_failed_text)).getText());
        // Coba lagi only closes the failure dialog and leaves the passenger screen open.
        failed.findViewById(R.id.trans_dialog_coba_lagi).performClick();
        assertFalse(failed.isShowing() || p.isFinishing());
        // Pilih kursi ends the passenger screen with 103; the seat map stays open to choose again,
        // and the manifest holds only the other booking.
        buy(p).findViewById(R.id.trans_dialog_pilih_kursi).performClick();
        assertEquals(103, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(p.getIntent(), 103, null);
        assertFalse(a.isFinishing());
        assertEquals("[2A Lain 0800 ]", manifest(1).toString());
    }

    @Test
    public void quickManifestNamesEmptyPassengersAfterTheUserAndCetakReturns102() {
        login("agen2", "rahasia2");
        ChooseSeatActivity a = openMap(1, 2, 103);
        tap(a, R.id.deck_one_rv, "5A");
        PassengerActivity p = next(a);
        buy(p).findViewById(R.id.trans_dialog_cetak).performClick();
        assertEquals(102, shadowOf(p).getResultCode());
        shadowOf(a).receiveResult(p.getIntent(), 102, null);
        assertEquals(102, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals("[5A agen2  ]", manifest(1).toString());
    }

    @Test
    public void notesTypedAfterTheListScrolledGoToTheirOwnAddress() {
        login("agen1", "rahasia1");
        // Four seats on route 102 give four passenger rows, then a pick-up note at row 4 and a
        // drop-off note at row 5.
        ChooseSeatActivity a = openMap(1, 1, 102); // pick-up and drop-off
        for (String seat : new String[]{"1A", "1B", "1C", "1D"}) tap(a, R.id.deck_one_rv, seat);
        PassengerActivity p = next(a);
        RecyclerView rv = p.findViewById(R.id.pass_list);
        // With a 40 pixel high list only a few rows are bound at once, so scrolling to the end and
        // back twice makes the views be reused for other positions.
        for (int i = 0; i < 2; i++) {   // a short list scrolled to its end and back: its rows are bound to other rows' views
            for (int position : new int[]{rv.getAdapter().getItemCount() - 1, 0}) {
                layout(rv, 1080, 40).scrollToPosition(position);
                layout(rv, 1080, 40);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the carets have turned
            }
        }
        for (int i = 0; i < 4; i++) type(p, i, "Andi", "0811");
        ((EditText) row(p, R.id.pass_list, 4).findViewById(R.id.ps_list_note_bottom_text)).setText("Jl. Mawar 1");
        ((EditText) row(p, R.id.pass_list, 5).findViewById(R.id.ps_list_note_bottom_text)).setText("Jl. Melati 2");
        buy(p);
        List<String> addresses = new ArrayList<>();
        for (BoardingManifest b : repo.getManifest(1, DATE, BISPrefModel.INSTANCE.getToken()).blockingGet().getResult().getBoardings()) {
            for (PassengerManifest m : b.getPassengers()) addresses.add(m.getPickupAddress() + " / " + m.getDropoffAddress());
        }
        // Each of the four passengers gets the same pick-up and drop-off notes, so no note was
        // written to the wrong field.
        assertEquals("[Jl. Mawar 1 / Jl. Melati 2, Jl. Mawar 1 / Jl. Melati 2, Jl. Mawar 1 / Jl. Melati 2, Jl. Mawar 1 / Jl. Melati 2]",
                addresses.toString());
    }
}
