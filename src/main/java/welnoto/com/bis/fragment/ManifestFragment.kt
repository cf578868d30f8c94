/*
 * Shows a trip's passenger manifest as one expandable group per boarding point, each listing its
 * passengers, plus the quota, the sold count and a route recap dialog. A date arrives through
 * checkIntentDateAndRequest or setNewDate and is stored on ManifestViewModel. The list is then
 * cleared, and doManifestRequest fetches the manifest on an IO thread and renders it on the main
 * thread through populateManifest. A passenger row's two callbacks open an edit bottom sheet or a
 * detail dialog that can print or cancel the ticket. A successful edit or cancellation clears the
 * list and loads it again. The view models and the layout manager are set in onActivityCreated, so
 * no request may start before it.
 */
package welnoto.com.bis.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_manifest_detail.view.*
import kotlinx.android.synthetic.main.fragment_manifest.view.*

import welnoto.com.bis.R
import welnoto.com.bis.activity.BoardingActivity
import welnoto.com.bis.activity.PDFViewActivity
import welnoto.com.bis.adapter.manifestViewHolder.ExpandableManifestHeader
import welnoto.com.bis.adapter.manifestViewHolder.ManifestChildList
import welnoto.com.bis.model.BISPrefModel
import welnoto.com.bis.model.BISSettingPref
import welnoto.com.bis.model.request.RequestEditManifestModel
import welnoto.com.bis.model.response.ArmadaRowTypeDate
import welnoto.com.bis.model.response.BoardingManifest
import welnoto.com.bis.model.response.PassengerManifest
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.DateFormattable
import welnoto.com.bis.viewmodel.ManifestViewModel
import welnoto.com.bis.viewmodel.TransactionViewModel

/**
 * Uses viewModelFactory, dataArmadaRowType, dataRequested, classTag and showToast from
 * BaseBoardingFragment, and formatDate and formatReadableDateString from DateFormattable.
 */
class ManifestFragment : BaseBoardingFragment(), DateFormattable {
    /**
     * Picks the date to load and whether doManifestRequest should use it. Inside BoardingActivity
     * the activity's selectedDate always wins and is loaded with autoSelect true. Elsewhere the
     * intent extra decides. If the extra is missing, or equals the date already held, the request
     * runs with autoSelect false. Any other value is stored and loaded with autoSelect true. The
     * list is cleared before every request because populateManifest only appends.
     */
    override fun checkIntentDateAndRequest() {
        activity?.let {
            if (it is BoardingActivity) {
                val date = it.selectedDate
                manifestViewModel.setDateString(date)
                clearSupportData()
                doManifestRequest(true)
            } else {
                // The extra is null when the starting intent carried no new date, which falls back
                // to the armada row's own date.
                val date = it.intent.getStringExtra("boarding_new_date_string")
                if (date == null) {
                    clearSupportData()
                    doManifestRequest()
                } else {
                    // With an unchanged date the view model is left alone, and the reload takes
                    // its date from the armada row.
                    if (date == manifestViewModel.dateSelected) {
                        clearSupportData()
                        doManifestRequest()
                    } else {
                        manifestViewModel.setDateString(date)
                        clearSupportData()
                        doManifestRequest(true)
                    }
                }
            }
        }
    }

    /**
     * Scoped to this fragment through ViewModelProviders.of(this, …), so it lives as long as the
     * fragment, not the activity. It is used only for its repository's cancellation call.
     */
    private lateinit var transactionViewModel: TransactionViewModel
    private lateinit var manifestViewModel: ManifestViewModel
    /**
     * Kept as a field because each header click scrolls the clicked group to the top with it.
     */
    lateinit var llManager: LinearLayoutManager
    /**
     * Receives one ExpandableGroup per boarding point. Adapter positions are flattened, so an
     * expanded group's passenger rows shift every later header down.
     */
    private var manifestAdapter = GroupAdapter<ViewHolder>()
    /**
     * Holds only the latest manifest call. It is disposed when a new request starts and in
     * onDestroyView.
     */
    private var manifestRequest: Disposable? = null
    /**
     * Overwritten by each edit submission, so only the last edit call is disposed in
     * onDestroyView.
     */
    private var editRequest: Disposable? = null
    /**
     * Created once per fragment and reused. Each manifest response pushes its recap into it before
     * it can be opened.
     */
    private val manifestTrayek = FragmentManifestTrayek.newInstance()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            manifestViewModel = ViewModelProviders.of(this, viewModelFactory).get(ManifestViewModel::class.java)
            transactionViewModel = ViewModelProviders.of(this, viewModelFactory).get(TransactionViewModel::class.java)
            llManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            // The view exists here because onCreateView has already returned the inflated layout.
            // The `!!` throws if this runs without one.
            view!!.manifest_rv?.layoutManager = llManager
            view!!.manifest_rv?.adapter = manifestAdapter
            view!!.manifest_btn_list_kota?.setOnClickListener {
                // The isAdded check stops a second tap from showing the same dialog instance again
                // while it is still attached.
                if (!manifestTrayek.isAdded) {
                    manifestTrayek.show(childFragmentManager, "DIALOG TRAYEK")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manifest, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used as the log tag, for example for the passenger count in populateManifest.
        classTag = "MANIFEST_FRAGMENT"
    }

    /**
     * Public entry for a new date. It does the same as the BoardingActivity branch, so it needs
     * manifestViewModel, and therefore onActivityCreated must have run first.
     */
    fun setNewDate(newDate: String) {
        manifestViewModel.setDateString(newDate)
        clearSupportData()
        doManifestRequest(true)
    }

    /**
     * Both resets are needed: the view model's boardings return to empty, and the adapter is
     * emptied so the next addAll does not stack a second copy of every group.
     */
    private fun clearSupportData() {
        manifestViewModel.setBoardings(listOf())
        manifestAdapter.clear()
    }


    @SuppressLint("CheckResult")
    private fun doManifestRequest(autoSelect: Boolean = false) {
        // Set before the call and reset to false in each handled response path. It stays true if
        // no request is made, as in the trailing fallbacks.
        dataRequested = true
        toggleProgress(true)
        // The recap button stays disabled through loading. It is enabled again only when a
        // response carries a result whose recap list is non-empty.
        view!!.manifest_btn_list_kota?.let {
            it.isEnabled = false
        }
        // autoSelect decides the date source. With true, the date stored in the view model is
        // sent. With false, the armada row's own date replaces it, whatever the view model holds.
        var date = manifestViewModel.dateSelected
        dataArmadaRowType?.let { armada ->
            armada.data?.let { data ->
                if (!autoSelect)
                    date = armada.date
                // A missing row or tripId is sent as trip 0 rather than skipping the request.
                val tripId = data.row?.tripId ?: 0
                // A request still running is dropped, so only the latest date's groups are added.
                manifestRequest?.dispose()
                manifestRequest = manifestViewModel.bisRepository.getManifest(
                        tripId,
                        date,
                        BISPrefModel.token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A null response is shown as "Unknown Error" with no other UI change.
                            when {
                                it != null -> {
                                    // The response is rendered whenever result is present,
                                    // whatever the error flag says. Only this no-error branch also
                                    // stores the boardings in the view model.
                                    if (!it.error) {
                                        val manifest = it.result
                                        if (manifest != null) {
                                            // Replaces the empty list left by clearSupportData.
                                            manifestViewModel.setBoardings(manifest.boardings)
                                            val msg = it.message
                                            dataRequested = false
                                            toggleProgress(false)
                                            view!!.manifest_btn_list_kota?.let { btn ->
                                                btn.isEnabled = manifest.manifest.recap.isNotEmpty()
                                            }
                                            manifestTrayek.setRecap(manifest.manifest.recap)
                                            view!!.manifest_quota?.let { textView ->
                                                textView.text = manifest.manifest.quota.toString()
                                            }
                                            view!!.manifest_sold?.let { textView ->
                                                textView.text = manifest.manifest.sold.toString()
                                            }
                                            // With no boardings list, the server message is
                                            // toasted instead of drawing groups. The quota, sold
                                            // count and recap have already been updated.
                                            manifest.boardings?.let { boardings ->
                                                populateManifest(boardings)
                                            } ?: showToast(msg)
                                        } else {
                                            // No error flag but no result: only the message is
                                            // shown, and the recap button stays disabled.
                                            val msg = it.message
                                            dataRequested = false
                                            toggleProgress(false)
                                            showToast(
                                                    msg
                                            )
                                        }
                                        BISLog.showLog("MANIFEST VIEW MODEL", it.message)
                                    } else {
                                        // Error flag set but a result present: quota, sold count,
                                        // recap and groups are still drawn. The view model's
                                        // boardings stay empty from clearSupportData.
                                        val manifest = it.result
                                        if (manifest != null) {
                                            val msg = it.message
                                            dataRequested = false
                                            toggleProgress(false)
                                            view!!.manifest_btn_list_kota?.let { btn ->
                                                btn.isEnabled = manifest.manifest.recap.isNotEmpty()
                                            }
                                            manifestTrayek.setRecap(manifest.manifest.recap)
                                            view!!.manifest_quota?.let { textView ->
                                                textView.text = manifest.manifest.quota.toString()
                                            }
                                            view!!.manifest_sold?.let { textView ->
                                                textView.text = manifest.manifest.sold.toString()
                                            }
                                            manifest.boardings?.let { boardings ->
                                                populateManifest(boardings)
                                            } ?: showToast(msg)
                                            BISLog.showLog("MANIFEST VIEW MODEL", it.toString())
                                        } else {
                                            // Error flag and no result: only the message is
                                            // toasted.
                                            val msg = it.message
                                            dataRequested = false
                                            toggleProgress(false)
                                            showToast(
                                                    msg
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    val msg = "Unknown Error"
                                    dataRequested = false
                                    toggleProgress(false)
                                    showToast(
                                            msg
                                    )
                                }
                            }

                        }, {
                            // A thrown error, such as a network failure, shows its localized
                            // message, or "Unknown Error" when it has none.
                            val msg = it.localizedMessage ?: "Unknown Error"
                            dataRequested = false
                            toggleProgress(false)
                            showToast(
                                    msg
                            )
                            BISLog.showLog("MANIFEST VIEW MODEL", it.localizedMessage ?: "")
                        })
            } ?: toggleProgress(false)
        } ?: toggleProgress(false)
    }

    /**
     * Collapses every expanded header except the one at currentClickPosition. The loop runs to
     * itemCount inclusive, but the `i < itemCount` check drops that last index, so getItem is
     * never called past the end.
     */
    private fun collapseOtherChild(currentClickPosition: Int) {
        for (i in 0..manifestAdapter.itemCount) {
            if (i != currentClickPosition && i < manifestAdapter.itemCount) {
                val item = manifestAdapter.getItem(i)
                if (item is ExpandableManifestHeader) {
                    if (item.isGroupExpanded)
                        item.toggle()
                }
            }
        }
    }

    /**
     * Turns each boarding into an ExpandableGroup whose header shows bpName and
     * passengerPerBoarding. Passenger rows are added under it only when there are any, so an empty
     * boarding is a header with no children. The groups are appended to whatever the adapter
     * already holds.
     */
    private fun populateManifest(boardings: List<BoardingManifest>) {
        val items = boardings.mapIndexed { idx_boarding, boarding ->
            val group = ExpandableGroup(
                    ExpandableManifestHeader(
                            boarding.bpName,
                            boarding.passengerPerBoarding.toString(),
                            boarding.bpId,
                            { expandableMLayout, itemViewType ->
                                collapseOtherChild(idx_boarding)
                                (manifestAdapter.getItem(idx_boarding) as? ExpandableManifestHeader)?.apply {
                                    // Others are collapsed before this lookup because getItem uses
                                    // flattened positions. With every earlier group folded to its
                                    // header row, idx_boarding is this group's header position.
                                    // After toggling, that position is scrolled to the top.
                                    toggle()
                                    llManager.scrollToPositionWithOffset(idx_boarding, 0)
                                }
                            })
            )
            // A group with no passengers gets no Section at all, rather than an empty one.
            if (boarding.passengers.isNotEmpty()) {
                val section = Section()
                val passengerItems = boarding.passengers.map {
                    ManifestChildList(it,
                            {
                                // The first callback edits the passenger's name and phone.
                                showBottomEdit(it)
                            },
                            {
                                // The second callback opens the detail dialog. bpName comes from
                                // the enclosing boarding, because PassengerManifest is passed
                                // without it.
                                showDetailManifestDialog(it, boarding.bpName)
                            })
                }
                BISLog.showLog(classTag, passengerItems.size.toString())
                section.addAll(passengerItems)
                group.add(section)
            }
            group
        }
        manifestAdapter.addAll(items)
    }

    /**
     * Opens the edit sheet prefilled with the passenger's current name and phone. The sheet's
     * callback posts the new values with the passenger's transactionId and bookingCode.
     */
    private fun showBottomEdit(manifest: PassengerManifest) {
        val bottomEditFragment = EditManifestBottomSheetFragment.newInstance()
        bottomEditFragment.setInput(manifest.name, manifest.phone)
        bottomEditFragment.setCallbackEdit { newName, newPhone ->
            editRequest = manifestViewModel.bisRepository.postEditManifest(RequestEditManifestModel(
                    manifest.transactionId,
                    manifest.bookingCode,
                    newName,
                    newPhone
            ))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The server message is toasted whether or not the edit failed.
                        when {
                            it != null -> {
                                val isError = it.error
                                val msg = it.message
                                showToast(
                                        msg
                                )
                                // Only a successful edit reloads. The reload uses autoSelect
                                // false, so the date comes from the armada row, not the view
                                // model.
                                if (!isError) {
                                    clearSupportData()
                                    doManifestRequest()
                                }
                            }
                            else -> {
                                showToast("Unknown Error")
                            }
                        }

                    }, {
                        // A thrown error shows its localized message, or "Unknown Error" when it
                        // has none.
                        val msg = it.localizedMessage ?: "Unknown Error"
                        showToast(msg)
                        BISLog.showLog("MANIFEST VIEW MODEL", it.localizedMessage ?: "")
                    })
        }
        bottomEditFragment.show(childFragmentManager, bottomEditFragment.tag)
    }


    @SuppressLint("InflateParams", "CheckResult")
    private fun showDetailManifestDialog(manifest: PassengerManifest, bpName: String?) {
        activity?.let { activity ->
            val dialogManifest = AlertDialog.Builder(activity).create()
            // Inflated with no parent because AlertDialog.setView attaches it later.
            val view = layoutInflater.inflate(R.layout.dialog_manifest_detail, null)

            view?.manifest_detail_booking_code?.text = manifest.bookingCode
            view?.manifest_detail_agent?.text = manifest.soldBy
            // Joins the origin and destination city codes with " - " into a single route line.
            view?.manifest_detail_kode_kota?.text = "${manifest.cityCodeFrom} - ${manifest.cityCodeTo}"
            view?.manifest_detail_nama_kota?.text = "${manifest.cityNameFrom} - ${manifest.cityNameTo}"
            view?.manifest_detail_seri_armada?.text = "${manifest.fleetCode} -  ${manifest.fleetClass}"
            view?.manifest_detail_check_button?.setOnClickListener {
                dialogManifest?.dismiss()
            }

            view?.let {
                // Splits the departure value on spaces. The first piece is reformatted as a
                // readable date, and a second piece, if present, is appended after a space. A
                // value with no space gives one piece, so only the reformatted date is shown.
                val parsedDate = manifest.departureDate.split(" ")
                if (parsedDate.isNotEmpty()) {
                    val departureDate = formatReadableDateString(formatDate(parsedDate[0]))
                    val value = if (parsedDate.size >= 2) departureDate.plus(
                            " ${parsedDate[1]}") else departureDate
                    view.manifest_detail_tanggal.text = value
                } else {
                    view.manifest_detail_tanggal.text = manifest.departureDate.toString()
                }
            }

            view?.manifest_detail_boarding_point_name?.text = bpName.toString()
            view?.manifest_detail_seat_number?.text = manifest.seatNumber
            view?.manifest_detail_passenger_name?.text = manifest.name
            view?.manifest_detail_passenger_phone?.text = manifest.phone
            // The meal icon shows only when isMeal is true, and is removed from layout otherwise.
            view?.manifest_detail_meal_icon?.visibility = if (manifest.isMeal) View.VISIBLE else View.GONE


            val loadingIndicator = view?.manifest_detail_loading_indicator

            /** Dialog Button Control */

            val cetakBtn = view?.manifest_detail_cetak_btn
            val batalBtn = view?.manifest_detail_batalkan_btn
            val tutupBtn = view?.manifest_detail_tutup_btn

            tutupBtn?.setOnClickListener {
                dialogManifest?.dismiss()
            }


            cetakBtn?.setOnClickListener {
                if (it is Button) {
                    // The cancel button's visibility is saved before hiding it. It may already be
                    // hidden by the ticketCancellation setting, and the restore must not reveal
                    // it.
                    val batalVisibility = batalBtn?.visibility ?: View.GONE
                    it.visibility = View.GONE
                    batalBtn?.visibility = View.GONE
                    tutupBtn?.visibility = View.GONE
                    loadingIndicator?.visibility = View.VISIBLE
                    // The print call is not kept in any field, so onDestroyView does not dispose
                    // it.
                    manifestViewModel.bisRepository.getTicketPDF(manifest.bookingCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ res ->
                                val isError = res.error
                                val msg = res.message
                                val result = res.result
                                // Every outcome restores the buttons and hides the loading
                                // indicator before acting on the result.
                                it.visibility = View.VISIBLE
                                batalBtn?.visibility = batalVisibility
                                tutupBtn?.visibility = View.VISIBLE
                                loadingIndicator?.visibility = View.GONE
                                when {
                                    !isError -> {
                                        // A success without a result restores the buttons and does
                                        // nothing more.
                                        result?.let { data ->
                                            val intent = Intent(activity, PDFViewActivity::class.java)
                                            // PDFViewActivity receives the ticket URL and the
                                            // printer DPI under these extra keys.
                                            intent.putExtra("url-data-pdf", data.urlTicket)
                                            intent.putExtra("printer-dpi", data.printerDPI)
                                            startActivity(intent)
                                        }
                                    }
                                    else -> {
                                        showToast(msg)
                                    }
                                }
                            }, { err ->
                                val msg = err.localizedMessage ?: "Unknown Error"
                                it.visibility = View.VISIBLE
                                batalBtn?.visibility = batalVisibility
                                tutupBtn?.visibility = View.VISIBLE
                                loadingIndicator?.visibility = View.GONE
                                showToast(
                                        msg
                                )
                            })
                }
            }

            // Cancelling hides all three buttons while the call runs, so neither print nor close
            // can start alongside it.
            batalBtn?.setOnClickListener { tView ->
                if (tView is Button) {
                    tView.visibility = View.GONE
                    loadingIndicator?.visibility = View.VISIBLE
                    cetakBtn?.visibility = View.GONE
                    tutupBtn?.visibility = View.GONE
                    transactionViewModel.bisRepository.cancellation(
                            manifest.bookingCode,
                            BISPrefModel.token,
                            manifest.transactionId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({

                                when {
                                    // The branch depends on whether result is present, not on the
                                    // error flag. Each outcome restores the buttons, closes the
                                    // dialog and toasts the message.
                                    it.result != null -> {
                                        val isError = it.error
                                        val msg = it.message
                                        tView.visibility = View.VISIBLE
                                        tutupBtn?.visibility = View.VISIBLE
                                        loadingIndicator?.visibility = View.GONE
                                        cetakBtn?.visibility = View.VISIBLE
                                        when {
                                            // Only a result without the error flag reloads the
                                            // manifest. It uses autoSelect false, so the date
                                            // comes from the armada row.
                                            !isError -> {
                                                clearSupportData()
                                                doManifestRequest()
                                            }
                                        }
                                        dialogManifest?.dismiss()
                                        showToast(
                                                msg
                                        )
                                    }
                                    else -> {
                                        // A missing result is logged and closes the dialog without
                                        // reloading.
                                        BISLog.showLog("TransactionViewModel", it.message)
                                        val msg = it.message
                                        tView.visibility = View.VISIBLE
                                        tutupBtn?.visibility = View.VISIBLE
                                        loadingIndicator?.visibility = View.GONE
                                        cetakBtn?.visibility = View.VISIBLE

                                        dialogManifest?.dismiss()
                                        showToast(
                                                msg
                                        )
                                    }
                                }
                            }, { err ->
                                BISLog.showLog("TransactionViewModel", err.localizedMessage ?: "ERROR")
                                // A thrown error falls back to "network error" when it has no
                                // localized message.
                                val msg = err.localizedMessage ?: "network error"
                                tView.visibility = View.VISIBLE
                                tutupBtn?.visibility = View.VISIBLE
                                loadingIndicator?.visibility = View.GONE
                                cetakBtn?.visibility = View.VISIBLE
                                dialogManifest?.dismiss()
                                showToast(msg)
                            })
                }
            }

            when {
                // The cancel button is shown only when ticketCancellation is on. Its listener is
                // attached either way.
                BISSettingPref.ticketCancellation -> batalBtn?.visibility = View.VISIBLE
                else -> batalBtn?.visibility = View.GONE
            }

            dialogManifest?.let {
                it.setView(view)
                // Not cancelable, so back presses and outside touches do not close it. Only the
                // check and close buttons, or a finished cancellation, dismiss it.
                it.setCancelable(false)
                it.show()
            }
        }
    }


    /**
     * The answers still to come need this view. A new view loads again when its tab is shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        manifestRequest?.dispose()
        editRequest?.dispose()
    }

    /**
     * Uses view!!, so it throws if called without a view. Disposing manifestRequest in
     * onDestroyView keeps the manifest callbacks from calling it after teardown.
     */
    private fun toggleProgress(show: Boolean) {
        when (show) {
            true -> {
                view!!.manifest_progress_rv?.visibility = View.VISIBLE
            }
            else -> {
                view!!.manifest_progress_rv?.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(armadaRowTypeDate: ArmadaRowTypeDate?): ManifestFragment {
            return ManifestFragment().apply {
                arguments = Bundle()
                arguments?.putSerializable("data-key-armada_rowType", armadaRowTypeDate)
            }
        }
    }

}
