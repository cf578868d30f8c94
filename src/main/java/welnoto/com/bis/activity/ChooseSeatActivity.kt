/*
 * Shows the seat picker for one route and fleet trip passed in the intent, then hands the chosen
 * seats to the passenger screen. onCreate binds RouteDetailViewModel, fills the header from the
 * RowRouteAndArmadaRow extra, hides the content and clears BISSeatPrefModel before calling
 * doCheckValidUserToken. doOtherAfterCheckSession loads the route detail, and a good result builds
 * one or two deck tabs over a ViewPager. Seat taps go to the view model tagged with the current
 * deck number. The continue button packs the seats, the route and extra trip data into
 * PassengerActivity for a result, and onActivityResult passes some of its result codes back and
 * closes this screen.
 */
package welnoto.com.bis.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatTextView
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import welnoto.com.bis.R
import welnoto.com.bis.adapter.TicketDeckAdapter
import welnoto.com.bis.adapter.deck.BusLayoutAdapter
import welnoto.com.bis.model.BISSeatPrefModel
import welnoto.com.bis.model.response.ResultRDR
import welnoto.com.bis.model.response.RouteDetailAdditionalData
import welnoto.com.bis.model.response.RowRouteAndArmadaRow
import welnoto.com.bis.model.response.RowRouteArmadaAndSelectedSeat
import welnoto.com.bis.util.BISConstant
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.DateFormattable
import welnoto.com.bis.util.DecimalFormattable
import welnoto.com.bis.viewmodel.RouteDetailViewModel

class ChooseSeatActivity : BaseActivity(), BusLayoutAdapter.DynamicHeight, BusLayoutAdapter.OnSeatSelected, DateFormattable, DecimalFormattable {
    /**
     * Required by BusLayoutAdapter.DynamicHeight; the reported heights are ignored here.
     */
    override fun HeightChange(height1: Int, height2: Int) {

    }

    companion object {
        /**
         * Intent extra key holding the route and fleet data; onCreate, doOtherAfterCheckSession
         * and the continue button each read it back from the intent.
         */
        const val pairDataConst = "ChooseSeatActivityData"
    }

    private lateinit var routeDetailViewModel: RouteDetailViewModel

    private lateinit var deckAdapter: TicketDeckAdapter

    /**
     * One-based deck number, kept as tab position + 1 (tab 0 gives deck 1, tab 1 gives deck 2); it
     * starts at 1 because the deck 1 tab is always added first.
     */
    private var selectedDeck = 1

    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from PassengerActivity, which is started with reqTicketTransaction, are
        // handled; any other result code leaves this screen open on its current seats.
        if (requestCode == ActivityCoordinator.reqTicketTransaction) {
            when (resultCode) {
                ActivityCoordinator.backToPreviousManifest -> {
                    setResult(ActivityCoordinator.moveToManifestFragment)
                    finish()
                }
                // The same code is passed up unchanged so the caller can handle it too.
                ActivityCoordinator.unimplementedCetakTiket -> {
                    setResult(ActivityCoordinator.unimplementedCetakTiket)
                    finish()
                }
                else -> {
                }
            }
        }
    }

    override fun doOtherAfterCheckSession() {
        val source = this.intent.getParcelableExtra<Parcelable>(ChooseSeatActivity.pairDataConst)

        // With no extra or one of another type, nothing loads and the content stays hidden as
        // onCreate left it.
        if (source != null && source is RowRouteAndArmadaRow) {
            // The stored trip date is parsed with formatDate and written again with
            // formatForServer before it goes to both requests as the date argument.
            this.doRouteDetailModel(this.formatForServer(this.formatDate(source.armadaRow.date)), source.rowRouteBoarding.routeId.toString())
        }
    }

    private fun doRouteDetailModel(date: String, routeId: String) {
        // The seat price request is started first, next to the route detail request; its results
        // are kept inside the view model.
        routeDetailViewModel.getBusSeatPrice(date, routeId)

        // Runs on the IO scheduler and delivers on the main thread because the callbacks change
        // views; the Disposable is added to disposables.
        routeDetailViewModel.bisRepository.getRouteDetail(date, routeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response?.let { responseModel ->
                        if (responseModel.error) {
                            // toggle the warning message
                            this.toggleContentView(responseModel.error)

                            this.findViewById<TextView?>(R.id.choose_seat_warn_text)?.text = responseModel.message
                        } else {
                            // Stored before the tabs are built so the continue button can later
                            // read trip and route data from it; if it stays null, that button only
                            // shows an error toast.
                            routeDetailViewModel.resultRDR = responseModel.result

                            val error = responseModel.error
                            val msg = responseModel.message
                            val rdr = responseModel.result

                            // toggle the warning view
                            this.toggleContentView(error || rdr == null)

                            if (!error && rdr != null) {
                                this.setTabLayout(rdr)
                            } else {
                                this.findViewById<TextView?>(R.id.choose_seat_warn_text)?.text = msg
                            }
                        }
                    }
                }, { error ->
                    BISLog.showLog("RDVM_CLASS", error.localizedMessage ?: "")

                    // An error without a localized message shows the fixed text "Unknown Error".
                    val errorMsg = error.localizedMessage ?: "Unknown Error"

                    // toggle the warning message
                    this.toggleContentView(true)

                    this.findViewById<TextView?>(R.id.choose_seat_warn_text)?.text = errorMsg
                }).also { disposables.add(it) }
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)

        /*
            bind the view model
        */
        routeDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(RouteDetailViewModel::class.java)

        setContentView(R.layout.activity_choose_seat)

        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = 0f

        // remove UI
        this.toggleContentView(true)

        // Clears any seat state left from an earlier visit so the seat count starts fresh.
        BISSeatPrefModel.reset()

        // try to unbox data
        val source = this.intent.getParcelableExtra<Parcelable>(ChooseSeatActivity.pairDataConst)

        source?.let {
            if (source is RowRouteAndArmadaRow) {
                // setup action bar
                this.setupActionBar("${source.armadaRow.data?.row?.fleetCode ?: ""} / ${source.armadaRow.data?.row?.fleetClass ?: ""}")

                this.findViewById<AppCompatTextView?>(R.id.route_boarding_point_name)?.text = source.rowBoardingBus.bpName

                this.findViewById<AppCompatTextView?>(R.id.route_destination)?.text = "${source.rowRouteBoarding.cityNameFrom}  -  ${source.rowRouteBoarding.cityNameTo}"

                this.findViewById<AppCompatTextView?>(R.id.route_date)?.text = this.formatReadableDateString(this.formatDate(source.armadaRow.date))

                // This is the route price; setTabLayout replaces it with the deck 1 price when
                // that price is present.
                this.findViewById<AppCompatTextView?>(R.id.choose_seat_price)?.text =  "Rp ${this.formatPrice(source.rowRouteBoarding.routePrice)}"
            }
        }

        this.setLanjutkanButton()

        this.doCheckValidUserToken()
    }

    override fun onOptionsItemSelected(item: MenuItem?):Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // reset seat
                BISSeatPrefModel.reset()

                finish()

                this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)

                return true
            }

            else -> {
                // nothing
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSeatSelected(position: Int, seatNumber: String) {
        // putSeatOrder returns false when it refuses the seat; the toast then reports the
        // four-seat maximum.
        if (routeDetailViewModel.putSeatOrder(this.selectedDeck, seatNumber)) {
            routeDetailViewModel.dataSelectedSeat.forEach { model -> BISLog.showLog(classTag, "SELECTED SEAT : $model") }
        } else {
            this.showToast("MAKSIMUM PEMBELIAN 4 KURSI")
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then the seats are cleared and the same slide
        // animation as the home button is applied.
        super.onBackPressed()

        // clean up seat
        BISSeatPrefModel.reset()

        this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
    }

    private fun setLanjutkanButton() {
        this.findViewById<Button?>(R.id.choose_seat_lanjutkan_btn)?.setOnClickListener {
            // seatLeft still equal to MAX_SEAT_BOOKED means no seat has been taken, so the user is
            // asked to pick one first.
            if (BISSeatPrefModel.seatLeft == BISConstant.MAX_SEAT_BOOKED) {
                this.showToast("HARAP PILIH KURSI TERLEBIH DAHULU")
            } else {
                // try to get selectedSeat
                val selectedSeat = routeDetailViewModel.seatAndPriceMapped

                // get source data
                val source = this.intent.getParcelableExtra<Parcelable>(ChooseSeatActivity.pairDataConst)

                /*
                    send the selected seats with their prices, the route data
                    and the additional data to the passenger activity
                */
                source?.let {
                    if (source is RowRouteAndArmadaRow) {
                        // Null while the route detail has not loaded or came back empty or with an
                        // error.
                        val rdr = this.routeDetailViewModel.resultRDR

                        rdr?.let {
                            // Meal flag, label and price come from the trip; pick-up and drop-off
                            // service flags come from the route.
                            val additionalData = RouteDetailAdditionalData(it.trip.tripIsMeal,
                                    it.trip.tripIsMealLabel,
                                    it.trip.tripMealPrice,
                                    it.route.pickUpService,
                                    it.route.dropOffService)

                            val largeDataToPass = RowRouteArmadaAndSelectedSeat(source, selectedSeat, additionalData)

                            // next activity
                            val intent = Intent(this, PassengerActivity::class.java)

                            // The extra is only attached when the combined object is Parcelable;
                            // otherwise PassengerActivity starts without route data.
                            if (largeDataToPass is Parcelable) {
                                intent.putExtra(PassengerActivity.routeData, largeDataToPass)
                            }

                            // next activity
                            this.startActivityForResult(intent, ActivityCoordinator.reqTicketTransaction)
                        } ?: this.showToast("Terjadi kesalahan dalam proses data")
                    } else {
                        this.showToast("Terjadi kesalahan dalam parsing data")
                    }
                } ?: this.showToast("Terjadi kesalahan dalam proses data")

                // Logged on every press past the seat check, including when one of the error
                // toasts was shown.
                BISLog.showLog(classTag, selectedSeat.toString())
            }
        }
    }

    // method pelengkap

    fun setTabLayout(resultRDR: ResultRDR) {
        // The deck 1 tab is always added and a deck 2 tab only for a double-decker template, so
        // the tab count is 1 or 2.
        this.findViewById<TabLayout?>(R.id.choose_seat_tab_layout)?.let { tabLayout ->
            this.layoutInflater?.let { inflater ->
                /*
                    deck 1
                */
                val deckView1 = inflater.inflate(R.layout.tab_deck_button, null) as TextView

                // Red marks the selected tab and gray an unselected one; the listener below swaps
                // these backgrounds as tabs change.
                deckView1.background = ContextCompat.getDrawable(this, R.drawable.rounded_deck_bg_red)
                deckView1.text = "DECK 1"

                tabLayout.addTab(tabLayout.newTab().setCustomView(deckView1))

                // The header price changes only when deck 1 has a non-null price; otherwise the
                // route price from onCreate stays.
                resultRDR.template.firstDeck?.let { deck ->
                    deck.price?.let { price ->
                        this.findViewById<AppCompatTextView?>(R.id.choose_seat_price)?.text = "Rp $price"
                    }
                }

                /*
                    deck 2
                */
                if (resultRDR.template.tempIsDoubleDecker) {
                    val deckView2 = inflater.inflate(R.layout.tab_deck_button, null) as TextView

                    deckView2.background = ContextCompat.getDrawable(this, R.drawable.rounded_deck_bg_gray)
                    deckView2.text = "DECK 2"

                    tabLayout.addTab(tabLayout.newTab().setCustomView(deckView2))
                }

                tabLayout.tabGravity = TabLayout.GRAVITY_FILL
                // A zero-height indicator hides the default underline, leaving the custom
                // backgrounds as the only selection mark.
                tabLayout.setSelectedTabIndicatorHeight(0)

                // The adapter gets the same tab count, so the pager has one page per deck tab.
                this.deckAdapter = TicketDeckAdapter(this.supportFragmentManager, tabLayout.tabCount, resultRDR)

                this.findViewById<ViewPager?>(R.id.choose_seat_pager)?.let { viewPager ->
                    viewPager.adapter = deckAdapter
                }

                // Swiping the pager selects the matching tab, while the tab listener below moves
                // the pager, keeping the two in step both ways.
                this.findViewById<ViewPager?>(R.id.choose_seat_pager)?.addOnPageChangeListener(
                        TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            }
        }

        this.findViewById<TabLayout?>(R.id.choose_seat_tab_layout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    tab.customView?.let {
                        it.background = ContextCompat.getDrawable(this@ChooseSeatActivity, R.drawable.rounded_deck_bg_gray)
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // change pager
                tab?.let { mTab ->
                    this@ChooseSeatActivity.findViewById<ViewPager?>(R.id.choose_seat_pager)?.let { viewPager ->
                        viewPager.currentItem = mTab.position
                    }

                    // Later seat taps in onSeatSelected are recorded under this deck, e.g. tab
                    // position 1 gives deck 2.
                    this@ChooseSeatActivity.selectedDeck = mTab.position + 1

                    // A deck without a price shows "Rp -" instead of a number.
                    if (tab.position == 0) {
                        this@ChooseSeatActivity.findViewById<AppCompatTextView?>(R.id.choose_seat_price)?.let { tvPrice ->
                            tvPrice.text = "Rp ${resultRDR.template.firstDeck?.price ?: "-"}"
                        }
                    } else if (tab.position == 1) {
                        this@ChooseSeatActivity.findViewById<AppCompatTextView?>(R.id.choose_seat_price)?.let { tvPrice ->
                            tvPrice.text = "Rp ${resultRDR.template.secondDeck?.price ?: "-"}"
                        }
                    }

                    tab.customView?.let {
                        it.background = ContextCompat.getDrawable(this@ChooseSeatActivity, R.drawable.rounded_deck_bg_red)
                    }
                }
            }
        })
    }

    /**
     * Called with true from onCreate and on every load failure, and with false only when a result
     * without error has arrived.
     */
    fun toggleContentView(isHidden: Boolean) {
        // when hidden, the tabs and pager give way to the warning text and the progress bar

        this.findViewById<RelativeLayout?>(R.id.choose_seat_pager_container)?.let { rLayout ->
            rLayout.visibility = if (isHidden) View.GONE else View.VISIBLE
        }

        this.findViewById<TextView?>(R.id.choose_seat_warn_text)?.let { textView ->
            textView.visibility = if (isHidden) View.VISIBLE else View.GONE
        }

        this.findViewById<LinearLayout?>(R.id.choose_seat_tab_container)?.let { layout ->
            layout.visibility = if (isHidden) View.GONE else View.VISIBLE
        }

        this.findViewById<ProgressBar?>(R.id.choose_seat_progress)?.let { progressBar ->
            progressBar.visibility = if (isHidden) View.VISIBLE else View.GONE
        }
    }
}
