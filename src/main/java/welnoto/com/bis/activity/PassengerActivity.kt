/*
 * Shows the passenger-entry screen for seats already picked on a route, collects each passenger's
 * name, phone and meal choice, and submits them as one ticket purchase. onCreate reads a
 * RowRouteArmadaAndSelectedSeat from the intent and computes the opening total. It then builds the
 * cost breakdown in a bottom sheet, the passenger list and the buy button, in that order. Meal
 * switches on the passenger rows recompute the total and rewrite the meal row of the breakdown.
 * The buy button validates the inputs and confirms, and submitTransaction posts the request
 * through the view model's repository. A result dialog then sets the activity result and finishes,
 * or lets the user try again.
 */
package welnoto.com.bis.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import com.xwray.groupie.GroupAdapter

import welnoto.com.bis.R
import welnoto.com.bis.adapter.passengerViewHolder.PassengerBottomDetailItem
import welnoto.com.bis.adapter.passengerViewHolder.PassengerListItem
import welnoto.com.bis.adapter.passengerViewHolder.PassengerNoteItem
import welnoto.com.bis.model.BISPrefModel
import welnoto.com.bis.model.BISSettingPref
import welnoto.com.bis.model.request.PassengerTransaction
import welnoto.com.bis.model.request.RequestCreateTransactionModel
import welnoto.com.bis.model.response.RowRouteArmadaAndSelectedSeat
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.DateFormattable
import welnoto.com.bis.util.DecimalFormattable
import welnoto.com.bis.viewmodel.TransactionViewModel

/**
 * Prices are plain Int sums of the seat prices plus meal charges, formatted through
 * DecimalFormattable and shown with an "Rp " prefix.
 */
class PassengerActivity : BaseActivity(),DateFormattable,DecimalFormattable {

    private var sheetBehavior : BottomSheetBehavior<View>? = null
    private var passengerAdapter = GroupAdapter<ViewHolder>()
    private var bottomSheetListAdapter = GroupAdapter<ViewHolder>()
    private lateinit var transactionViewModel : TransactionViewModel
    /**
     * Number of passengers whose meal flag is 1, recounted on every meal switch change and shown
     * in the meal voucher row.
     */
    var tempTotalMealNumber : Int = 0
    /**
     * Meal subtotal. It starts as seat count times meal price when meals are preset, and then
     * becomes the sum of passFoodStates times meal price.
     */
    private var totalMeal : Int = 0
    /**
     * Grand total shown in pass_total_harga: the sum of the seat prices plus the meal subtotal.
     */
    private var totalPembelian : Int = 0
    /**
     * Refilled on every buy tap, one entry per passenger row, so index i lines up with seat i in
     * submitTransaction.
     */
    private var names : MutableList<String> = mutableListOf()
    private var phones : MutableList<String> = mutableListOf()
    /**
     * Seat index to meal flag (1 or 0), read as isMeal when the request is built; a missing key
     * counts as 0.
     */
    private var passFoodStates : MutableMap<Int,Int> = mutableMapOf()
    /**
     * Filled by the pickup note row's callback and sent as typed. It stays empty when the service
     * is off or nothing was entered.
     */
    private var pickupAddress : String = ""
    private var dropOffAddress : String = ""

    /**
     * Binds the buy button. A tap reads the current text of every passenger row, checks it, and
     * only then opens the confirmation dialog.
     */
    private fun setBeliButtonListener(data: RowRouteArmadaAndSelectedSeat) {
        findViewById<Button>(R.id.ps_bottom_beli_button)?.setOnClickListener {
            names.clear()
            phones.clear()

            // Note rows are skipped, so names and phones get one entry per PassengerListItem;
            // those rows are added before any note rows.
            val passengerAdapterCount = passengerAdapter.itemCount
            for(i in 0 until passengerAdapterCount){
                when(val viewItem = passengerAdapter.getItem(i)){
                    is PassengerListItem -> {
                        // A row with no view holder yields an empty string, which then fails
                        // validation or gets the quick-manifest fallback name.
                        val name = viewItem.viewHolder
                                ?.let { it.containerView.findViewById<AppCompatEditText>(R.id.ps_list_name_et) }
                                ?.text?.toString() ?: ""

                        names.add(name)

                        val phone = viewItem.viewHolder
                                ?.let { it.containerView.findViewById<AppCompatEditText>(R.id.ps_list_phone_et) }
                                ?.text?.toString() ?: ""

                        phones.add(phone)
                    }
                    is PassengerNoteItem -> {

                    }
                }
            }


            // In normal mode every name and phone must be non-blank after trimming, or the tap
            // stops with a toast. Quick-manifest mode skips both checks.
            if(!BISSettingPref.quickManifest){
                if((names.filter { it.trim().isEmpty() }).isNotEmpty()) {
                    showToast("Harap Lengkapi data penumpang")
                    return@setOnClickListener
                }
                if((phones.filter { it.trim().isEmpty() }).isNotEmpty()) {
                    showToast("Harap Lengkapi data penumpang")
                    return@setOnClickListener
                }
            }else{
                // empty names fall back to the logged-in user's name
                names.map { if(it.isEmpty()) BISPrefModel.userName else it }.apply {
                    // map builds a new list first, so clearing names before addAll does not lose
                    // the values being copied back; whitespace-only names are kept as typed.
                    names.clear()
                    names.addAll(this)
                }
            }

            showConfirmDialog(data)
        }
    }

    /**
     * Fills the cost breakdown with one "KURSI <key>" row per seat, in the map's iteration order.
     * A meal voucher row is added last only when tripIsMeal is 2.
     */
    private fun setBottomListDetail(seat: RowRouteArmadaAndSelectedSeat){
        bottomSheetListAdapter.clear()
        seat.dataSeatAndPrice.forEach {
            bottomSheetListAdapter
                .add(PassengerBottomDetailItem("KURSI ${it.key}",
                        formatPrice(it.value)))
        }
        bottomLLManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false)
        // With meals preset, every seat is charged: 3 seats at a meal price of 25000 give
        // totalMeal 75000 and the row "Voucher Makan 3 X …".
        if(seat.routeAddData.tripIsMeal == 2){
            totalMeal = seat.dataSeatAndPrice.size*seat.routeAddData.tripMealPrice
            bottomSheetListAdapter
                    .add(PassengerBottomDetailItem("Voucher Makan ${seat.dataSeatAndPrice.size} X ${formatPrice(seat.routeAddData.tripMealPrice)}",
                            formatPrice(totalMeal)))
        }

        // The meal switch handler in setPassengerList relies on this layout: seat rows first and
        // the meal row, if any, last.
        findViewById<RecyclerView>(R.id.pass_bottom_sheet_rv)?.apply {
            layoutManager = bottomLLManager
            adapter = bottomSheetListAdapter
        }
    }

    private var bottomLLManager : LinearLayoutManager? = null
    /**
     * Attaches behaviour to the pass_bottom_sheet layout and turns the caret to match: -180
     * degrees when expanded and 0 when collapsed. Other states leave it as it is.
     */
    private fun setBottomSheet(){
        sheetBehavior = BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.pass_bottom_sheet))

        sheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState){
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        findViewById<ImageView>(R.id.pass_rincian_caret)
                                ?.animate()?.rotation(-180F)?.start()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        findViewById<ImageView>(R.id.pass_rincian_caret)
                                ?.animate()?.rotation(0F)?.start()
                    }
                }
            }

        })
    }

    private var passengerLLManager : LinearLayoutManager? = null
    /**
     * Counts the pickup and drop-off note rows added by setPassengerList, reset to 0 on each call.
     */
    private var addBottomNoteCount : Int = 0
    /**
     * Rebuilds the passenger list with one PassengerListItem per seat, followed by optional pickup
     * and drop-off note rows. Each meal switch is wired to recompute the totals.
     */
    private fun setPassengerList(seat: RowRouteArmadaAndSelectedSeat){
        passengerAdapter.clear()
        addBottomNoteCount = 0
        // item penumpang
        for(i in 0 until seat.dataSeatAndPrice.size) {
            // Meal flags start at 1 only when tripIsMeal is 2, matching the meal charge already
            // added in onCreate and setBottomListDetail.
            if (seat.routeAddData.tripIsMeal == 2) {
                passFoodStates[i] = 1
            } else {
                passFoodStates[i] = 0
            }
            // The callback receives a position and a bound view holder, and attaches the switch
            // listener there, so the listener is set each time this callback runs.
            passengerAdapter.add(PassengerListItem(seat.routeAddData) { position, viewHolder ->
                viewHolder.containerView.findViewById<SwitchCompat>(R.id.ps_list_food_switch)
                        ?.setOnCheckedChangeListener { compoundButton, isChecked ->
                            passFoodStates[position] = if (isChecked) 1 else 0
                            // The totals are rebuilt from scratch rather than adjusted. Seats at
                            // 100000 and 120000 with a meal price of 25000 and one switch on give
                            // 220000 + 25000 = 245000.
                            totalMeal = 0
                            tempTotalMealNumber = 0
                            if (seat.dataSeatAndPrice.isNotEmpty())
                                totalPembelian = seat.dataSeatAndPrice.values.reduce { acc, s -> acc + s }
                            passFoodStates.forEach {
                                totalMeal += (it.value * seat.routeAddData.tripMealPrice)
                                tempTotalMealNumber += it.value
                            }

                            totalPembelian += totalMeal
                            setTotalHarga(totalPembelian)


                            // add the meal voucher row once, afterwards update the last row in place
                            if (bottomSheetListAdapter.itemCount == seat.dataSeatAndPrice.size) {
                                bottomSheetListAdapter
                                        .add(PassengerBottomDetailItem("Voucher Makan ${tempTotalMealNumber} X ${formatPrice(seat.routeAddData.tripMealPrice)}",
                                                formatPrice(totalMeal)))
                            } else {
                                // Only the bound view's text is changed; when the last row has no
                                // view holder, the safe calls leave it unchanged.
                                val prev = bottomSheetListAdapter.getItem(bottomSheetListAdapter.itemCount - 1)
                                if (prev is PassengerBottomDetailItem) {
                                    prev.viewHolder
                                            ?.let { it.containerView.findViewById<TextView>(R.id.ps_bottom_item_left_text) }
                                            ?.text = ("Voucher Makan ${tempTotalMealNumber} X ${formatPrice(seat.routeAddData.tripMealPrice)}")

                                    prev.viewHolder
                                            ?.let { it.containerView.findViewById<TextView>(R.id.ps_bottom_item_right_text) }
                                            ?.text = (formatPrice(totalMeal))

                                }

                            }
                        }
            })
        }

        // item penjemputan
        if(seat.routeAddData.pickupService) {
            // Note rows take a title, a hint and a type, 0 for pickup and 1 for drop-off. Their
            // callbacks store the typed address in the matching field.
            addBottomNoteCount++
            passengerAdapter.add(PassengerNoteItem("Penjemputan", "Alamat", 0) {
                pickupAddress = it
            })
        }

        if(seat.routeAddData.dropOffService) {
            addBottomNoteCount++
            passengerAdapter.add(PassengerNoteItem("Pengantaran", "Alamat", 1) {
                dropOffAddress = it
            })
        }

        passengerLLManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.pass_list)?.apply {
            layoutManager = passengerLLManager
            setHasFixedSize(true)
            adapter = passengerAdapter
        }
    }

    /**
     * A tap collapses the sheet only when it is expanded. From any other state, including while
     * settling or dragging, it expands the sheet.
     */
    private fun setRincianButton(){
        findViewById<LinearLayout>(R.id.pass_rincian_biaya)?.setOnClickListener {
            if(sheetBehavior == null) return@setOnClickListener
            val sheetBehavior = sheetBehavior as BottomSheetBehavior<View>
            if(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            else
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun setTotalHarga(totalPembelian : Int){
        findViewById<AppCompatTextView>(R.id.pass_total_harga)?.text = ("Rp ${formatPrice(totalPembelian)}")
    }

    /**
     * Asks for confirmation, showing "fleetCode / fleetClass" and the readable departure date,
     * with empty parts when the data is missing. Only the positive button submits.
     */
    private fun showConfirmDialog(data: RowRouteArmadaAndSelectedSeat){
        val fleet = "${data.routeAndArmada?.armadaRow?.data?.row?.fleetCode ?: ""} / ${data.routeAndArmada?.armadaRow?.data?.row?.fleetClass ?: ""}"
        val date = data.routeAndArmada?.armadaRow?.date?.let { formatReadableDateString(formatDate(it)) } ?: ""

        android.support.v7.app.AlertDialog.Builder(this).apply {
            setTitle("Konfirmasi Pembelian")
            setMessage("\n\nAnda yakin melakukan pembelian tiket $fleet  untuk $date\n\n")
            setPositiveButton("YAKIN", DialogInterface.OnClickListener { dialoginterface, _ ->
                submitTransaction(data)
                dialoginterface.dismiss()
            })
            setNegativeButton("BATAL", DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            })
            val dialog = create()
            // The dialog's buttons can only be fetched once it is shown, so their colours are set
            // in the show listener.
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(android.support.v4.content.ContextCompat.getColor(this@PassengerActivity, android.R.color.black))
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(android.support.v4.content.ContextCompat.getColor(this@PassengerActivity, R.color.colorPrimary))
            }
            // The dialog is not shown while the activity is finishing, since a window cannot be
            // attached to a closing activity.
            if(!this@PassengerActivity.isFinishing)
                dialog.show()
        }
    }

    /**
     * Failure dialog with the server or error message. "Coba lagi" only dismisses it, so the user
     * stays on this screen with the inputs intact.
     */
    private fun showGagalDialog(msg : String){
        val dialog = android.support.v7.app.AlertDialog.Builder(this)
                .create()

        layoutInflater
                .inflate(R.layout.dialog_transaction_failed,null).apply {

                    findViewById<Button>(R.id.trans_dialog_coba_lagi).setOnClickListener {
                        dialog.dismiss()
                    }

                    // Sets the result to transactionFailedChooseSeat and finishes, so the caller
                    // can return to seat selection.
                    findViewById<Button>(R.id.trans_dialog_pilih_kursi).setOnClickListener {
                        setResult(ActivityCoordinator.transactionFailedChooseSeat)
                        dialog.dismiss()
                        finish()
                    }

                    findViewById<TextView>(R.id.trans_dialog_failed_text)?.text = msg

                    dialog.setView(this)
                }

        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        dialog.setCancelable(false)
        if(!this@PassengerActivity.isFinishing)
            dialog.show()
    }

    /**
     * Success dialog. Both buttons set a result code for the caller and finish this activity; it
     * cannot be cancelled, so one must be chosen.
     */
    private fun showSuksesDialog(){
        val dialog = android.support.v7.app.AlertDialog.Builder(this)
                .create()

        layoutInflater
                .inflate(R.layout.dialog_transaction_success,null).apply {

                    findViewById<Button>(R.id.trans_dialog_cetak).setOnClickListener {
                        setResult(ActivityCoordinator.unimplementedCetakTiket)

                        dialog.dismiss()
                        finish()
                    }

                    findViewById<Button>(R.id.trans_dialog_manifest).setOnClickListener {
                        setResult(ActivityCoordinator.backToPreviousManifest)
                        dialog.dismiss()
                        finish()
                    }

                    dialog.setView(this)
                }

        dialog.setCancelable(false)
        if(!this@PassengerActivity.isFinishing)
            dialog.show()
    }

    /**
     * Builds the create-transaction request from the collected inputs and posts it, hiding the buy
     * button until a response or an error arrives.
     */
    private fun submitTransaction(seat: RowRouteArmadaAndSelectedSeat){
        val dataPassenger : MutableList<PassengerTransaction> = mutableListOf()
        // Seat number i comes from keys.elementAt(i), the same map order used to build the seat
        // rows. Names and phones must therefore hold at least as many entries as there are seats.
        for (index in 0 until seat.dataSeatAndPrice.size) {
            dataPassenger.add(
                    PassengerTransaction(name = names[index],
                            phone = phones[index],
                            isMeal = passFoodStates[index] ?: 0,
                            seatNumber = seat.dataSeatAndPrice.keys.elementAt(index)))
        }
        // A missing routeId is sent as 0 and a missing date as "". isPickup is 1 or 0 from the
        // route's pickupService flag.
        val data = RequestCreateTransactionModel(routeId = seat.routeAndArmada?.rowRouteBoarding?.routeId?: 0,
                departureDate = seat.routeAndArmada?.armadaRow?.date?: "",
                isPickup = seat.routeAddData.pickupService.let { if(it) 1 else 0 },
                pickupAddress = pickupAddress,
                dropOffAddress = dropOffAddress,
                passengers = dataPassenger)

        toggleViewState(true)

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the dialogs and views are touched.
        transactionViewModel.bisRepository
                .postCreateTransaction(data)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ transaction ->
                    toggleViewState(false)
                    // A null response shows "response error". An error flag shows its message. A
                    // non-error response with a null result shows "unknown error". Anything else
                    // shows the success dialog.
                    if(transaction != null) {
                        // Inside this branch transaction.error is already true, so the nested
                        // check always ends in the failure dialog.
                        if(transaction.error){
                            BISLog.showLog("TranctionViewModel",
                                    transaction.message)
                            if(transaction.error)
                                showGagalDialog(transaction.message)
                            else
                                showSuksesDialog()
                        }else {
                            if (transaction.result == null) {
                                BISLog.showLog("TranctionViewModel",
                                        "RCT NULL UNKNOWN ERROR")
                                showGagalDialog("unknown error")
                            } else {
                                BISLog.showLog("TranctionViewModel",
                                        transaction.result.toString())
                                if (transaction.error)
                                    showGagalDialog(transaction.message)
                                else
                                    showSuksesDialog()
                            }
                        }
                    }else {
                        BISLog.showLog("TranctionViewModel",
                                "RESULT NULL")
                        showGagalDialog("response error")
                    }
                }, { error ->
                    BISLog.showLog("TransactionViewModel",
                            error.localizedMessage?:"ERROR")
                    // A failed call restores the buy button before showing the failure dialog with
                    // the error's message, or "network error" when the message is null.
                    toggleViewState(false)
                    showGagalDialog(error.localizedMessage?:"network error")
                })
    }

    /**
     * true means busy: the buy button is hidden, the progress view is shown and the passenger list
     * is marked not clickable. false reverses all three.
     */
    private fun toggleViewState(state: Boolean){
        findViewById<Button>(R.id.ps_bottom_beli_button)?.visibility = (if(state) View.GONE else View.VISIBLE)
        findViewById<LinearLayout>(R.id.ps_bottom_beli_progress)?.visibility = (if(state) View.VISIBLE else View.GONE)
        findViewById<RecyclerView>(R.id.pass_list)?.isClickable = !state
    }
    /**
     * The slide animation is applied after the default back handling has finished the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left)
    }

    /**
     * The order matters: the bottom sheet and its toggle are bound first, then the breakdown is
     * built before the passenger list, because the meal switches read its row count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_container)
        supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
            setElevation(0f)
        }

        // The factory comes from BaseActivity; the view model is used only for its bisRepository
        // when submitting.
        transactionViewModel = ViewModelProviders.of(this,viewModelFactory).get(TransactionViewModel::class.java)

        setBottomSheet()

        setRincianButton()

        // When the extra is missing or of another type, nothing is filled in and the buy button
        // gets no listener.
        intent.getParcelableExtra<Parcelable>(routeData)?.let {

            if(it is RowRouteArmadaAndSelectedSeat){

                setupActionBar("${it.routeAndArmada?.armadaRow?.data?.row?.fleetCode?:""} / ${it.routeAndArmada?.armadaRow?.data?.row?.fleetClass?:""}")

                findViewById<AppCompatTextView>(R.id.ps_route_boarding_point_name)?.text = it.routeAndArmada?.rowBoardingBus?.bpName?: ""
                findViewById<AppCompatTextView>(R.id.ps_route_destination)?.text = ("${it.routeAndArmada?.rowRouteBoarding?.cityNameFrom?: ""}  -  ${it.routeAndArmada?.rowRouteBoarding?.cityNameTo?: ""}")
                it.routeAndArmada?.armadaRow?.date?.let {
                    findViewById<AppCompatTextView>(R.id.ps_route_date)?.text = (formatReadableDateString(formatDate(it)))
                }
                // reduce throws on an empty collection, hence the guard. With no seats the total
                // stays 0.
                if(it.dataSeatAndPrice.isNotEmpty()){
                    totalPembelian = it.dataSeatAndPrice.values.reduce { acc, i -> acc + i }
                }

                // Matches the meal flags preset in setPassengerList: with two seats and a meal
                // price of 25000, 50000 is added up front.
                if(it.routeAddData.tripIsMeal == 2) {
                    totalPembelian += (it.routeAddData.tripMealPrice * it.dataSeatAndPrice.size)
                }

                setTotalHarga(totalPembelian)

                setBottomListDetail(it)
                setPassengerList(it)
                setBeliButtonListener(it)
            }
        }

        window?.decorView?.clearFocus()
    }

    /**
     * Treats the toolbar's up arrow like back, with the same slide animation.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
            overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Intent extra key under which the caller passes the RowRouteArmadaAndSelectedSeat that
         * onCreate reads.
         */
        const val routeData: String = "passenger_route_data"
    }

}
