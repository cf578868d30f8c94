/*
 * Shows a dialog-sized activity for picking seats on a bus layout during a seat transfer, and
 * hands the picked seat numbers back to the caller. onCreate sizes the window and wires the close
 * button. It then calls parseIntentData, which builds a ResultRDR from the Parcelable extra, and
 * posts setTabLayout to the main thread. setTabLayout builds one or two deck tabs plus a
 * TicketDeckAdapter for the pager. onSeatSelected toggles seat numbers in seatList, which the
 * close button returns.
 */
package welnoto.com.bis.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_dialog_seat_transfer_seat.*

import welnoto.com.bis.R
import welnoto.com.bis.adapter.TicketDeckAdapter
import welnoto.com.bis.adapter.deck.BusLayoutAdapter
import welnoto.com.bis.model.response.BookedRDR
import welnoto.com.bis.model.response.BoardingRDR
import welnoto.com.bis.model.response.FirstDeckRDR
import welnoto.com.bis.model.response.FleetRDR
import welnoto.com.bis.model.response.PoRDR
import welnoto.com.bis.model.response.QuotaRDR
import welnoto.com.bis.model.response.ResultRDR
import welnoto.com.bis.model.response.ResultSTG
import welnoto.com.bis.model.response.RouteRDR
import welnoto.com.bis.model.response.SeatRDR
import welnoto.com.bis.model.response.SecondDeckRDR
import welnoto.com.bis.model.response.SoldRDR
import welnoto.com.bis.model.response.SubPoRDR
import welnoto.com.bis.model.response.TemplateRDR
import welnoto.com.bis.model.response.TripRDR
import welnoto.com.bis.util.BISLog

class DialogSeatTransferSeat : BaseActivity(), BusLayoutAdapter.DynamicHeight, BusLayoutAdapter.OnSeatSelected {

    /**
     * Keys for the intent extras read in parseIntentData and setTabLayout, and for the result
     * extra set on close.
     */
    companion object {
        const val dataName = "DialogSeatTransferSeatData"
        const val poIDTujuan = "seat-po-id-tujuan"
        const val poIDAsal = "seat-po-id-asal"
        const val seatListName = "seat-List-name"
        const val seatListNameArr = "seat-list-arr"
    }

    private lateinit var deckAdapter: TicketDeckAdapter
    /**
     * Stays null unless the extra is a ResultSTG with a template and a subPoSource entry whose
     * subPoId equals the poIDAsal extra; while null, no tabs or pager adapter are set up.
     */
    var resultRDR: ResultRDR? = null
    /**
     * One-based deck number, derived from the zero-based tab position in onTabSelected.
     */
    private var selectedDeck = 1

    /**
     * Seeded from the comma-separated extra, so "A1,A2" becomes ["A1","A2"]; an empty extra gives
     * a single empty-string entry.
     */
    private var seatList = mutableListOf<String>()

    /**
     * Fills each RDR part with zero or empty placeholders, except for the template deck strings
     * and the seat quota, booked and sold strings taken from the matching sub-PO entry.
     */
    private fun parseIntentData() {
        val seatStr = this.intent.getStringExtra(seatListNameArr)
        if (seatStr != null){
            seatList = seatStr.split(",").toMutableList()
        }

        val data = intent.getParcelableExtra<Parcelable>(dataName)
        if (data is ResultSTG) {
            val plRDR = PoRDR(0, "")
            val flRDR = FleetRDR(0,"","")
            val tmdr = data.template
            if (tmdr != null) {
                val fdRDR = FirstDeckRDR(tmdr.firstDeck ?: "", "")
                val scRDR = SecondDeckRDR(tmdr.secondeDeck ?: "", "")
                val tRDR = TemplateRDR(0, tmdr.tempIsDoubleDecker ?: false, fdRDR, scRDR)
                val trRDR = TripRDR(0, "","","","",false,0,"",0)
                // A missing extra defaults to -1, so the sub-PO match only succeeds if an entry
                // has that id.
                val spIDOrigin = this.intent.getIntExtra(poIDAsal, -1)
                val spRDR = SubPoRDR(this.intent.getIntExtra(poIDAsal, -1),"")
                val brRDR = BoardingRDR(0,"","",0,"")
                val rrRDR = RouteRDR(0,"","","","","","",false,false)
                val subPoSource = data.subPoSource
                if (subPoSource != null && subPoSource.any { it.subPoId == spIDOrigin }){
                    val source = subPoSource.filter { it.subPoId == spIDOrigin }
                    // Only the first entry with the matching id is used; any later duplicates are
                    // ignored.
                    val poSource = source.first()
                    val quota = QuotaRDR("", "")
                    val booked = BookedRDR("", "")
                    val sold = SoldRDR("", "")


                    // Null deck strings from the source are replaced with "", so the RDR fields
                    // are never null.
                    if(poSource.availableTransferedSeat != null){
                        quota.firstDeck = poSource.availableTransferedSeat!!.firstDeck ?: ""
                        quota.secondDeck = poSource.availableTransferedSeat!!.secondDeck ?: ""
                    }
                    if(poSource.booked != null){
                        booked.firstDeck = poSource.booked!!.firstDeck ?: ""
                        booked.secondDeck = poSource.booked!!.secondDeck ?: ""
                    }
                    if(poSource.sold != null){
                        sold.firstDeck = poSource.sold!!.firstDeck ?: ""
                        sold.secondDeck = poSource.sold!!.secondDeck ?: ""
                    }

                    val srdr = SeatRDR(quota,booked,sold)
                    resultRDR = ResultRDR(plRDR, flRDR, tRDR, trRDR, spRDR, brRDR, rrRDR, srdr)
                }
            }
        }
    }

    /**
     * Deck 1 always starts with the red (selected) background and deck 2 with gray. The tab count
     * is passed to the adapter, so the pager has as many pages as there are tabs.
     */
    private fun setTabLayout(result: ResultRDR) {
        dts_seat_tab_layout?.let { tabLayout ->
            layoutInflater?.let {
                val selected = it.inflate(R.layout.tab_deck_button, null) as TextView
                selected.background = ContextCompat.getDrawable(this@DialogSeatTransferSeat, R.drawable.rounded_deck_bg_red)
                selected.text = "DECK 1"

                tabLayout.apply {
                    addTab(tabLayout.newTab().setCustomView(selected))
                }
                if (result.template.tempIsDoubleDecker) {
                    val unselected = it.inflate(R.layout.tab_deck_button, null) as TextView
                    unselected.background = ContextCompat.getDrawable(this@DialogSeatTransferSeat, R.drawable.rounded_deck_bg_gray)
                    unselected.text = "DECK 2"

                    tabLayout.apply {
                        addTab(tabLayout.newTab().setCustomView(unselected))
                    }
                }
                // The indicator is hidden because the custom view background already marks the
                // selected tab.
                tabLayout.setSelectedTabIndicatorHeight(0)
                tabLayout.tabGravity = TabLayout.GRAVITY_FILL

                // The raw comma string, not seatList, is passed on, so the adapter sees the seats
                // as they were at launch.
                val seatName = this.intent?.getStringExtra(seatListNameArr)
                if (seatName != null){
                    deckAdapter = TicketDeckAdapter(supportFragmentManager, tabLayout.tabCount, result, seatName, true)
                } else {
                    deckAdapter = TicketDeckAdapter(supportFragmentManager, tabLayout.tabCount, result, null, true)
                }
                choose_seat_pager?.adapter = deckAdapter
                // Keeps the tab selection in step with pager swipes; the listener registered below
                // moves the pager when a tab is tapped.
                choose_seat_pager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            }

        }

        // Registered outside the let blocks, so it is added even when those blocks are skipped.
        dts_seat_tab_layout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.customView.apply {
                    this?.background = ContextCompat.getDrawable(this@DialogSeatTransferSeat, R.drawable.rounded_deck_bg_gray)

                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.let {
                    choose_seat_pager?.currentItem = it.position
                    // For example, tab position 1 gives selectedDeck 2.
                    selectedDeck = it.position + 1
                    if (it.position != 0) {
                    }

                    it.customView.apply {
                        this?.background = ContextCompat.getDrawable(this@DialogSeatTransferSeat, R.drawable.rounded_deck_bg_red)
                    }
                }
            }

        })
    }

    /**
     * Height changes from the layout are ignored.
     */
    override fun HeightChange(oldHeight: Int, newHeight: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_dialog_seat_transfer_seat)

        val dm = this.resources.displayMetrics
        val height = dm.heightPixels
        // The dialog is 80% of the screen height, truncated; for example, 2000 px gives 1600.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (height * .80).toInt())
        // A stray tap outside the dialog won't close it without going through the close button,
        // which sets the result.
        setFinishOnTouchOutside(false)
        supportActionBar?.title = ""

        dts_seat_close_btn?.setOnClickListener {
            BISLog.showLog(classTag,seatList.toString())
            val intent = Intent()
            // Sends a copy of seatList as an ArrayList, which is the type putStringArrayListExtra
            // requires.
            intent.putStringArrayListExtra(seatListName,ArrayList(seatList))
            setResult(ActivityCoordinator.respDialogSeatTransferSeat,intent)
            this.finish()
        }

        // Must run before the Observable below, which reads resultRDR.
        parseIntentData()

        // Emits once; observeOn moves the tab and pager setup onto the main thread, and any error
        // is shown as a toast.
        Observable.just(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Unit> { _ ->
                    resultRDR?.let {
                        setTabLayout(it)
                    }
                }, Consumer<Throwable> { t ->
                    showToast(t.localizedMessage ?: "")
                })
    }

    /**
     * Toggles membership. With seatList ["A1"], selecting "A1" removes it and selecting "B2" adds
     * it, giving ["A1","B2"]. A null seat number is ignored.
     */
    override fun onSeatSelected(seatIndex: Int, seatNumber: String?) {
        seatNumber?.apply {
            if (seatList.contains(seatNumber)){
                seatList.remove(seatNumber)
            }
            else {
                seatList.add(seatNumber)
            }
        }
    }
}
