/*
 * Loads seat-transfer data for one trip and departure date, then lets the user pick an origin
 * agent, a destination agent and seats through dialog activities, and posts the transfer.
 * onActivityCreated builds the request model from dataArmadaRowType, sets up the click listeners
 * and runs the first load. checkIntentDateAndRequest and setNewDate reload the data when the date
 * changes. All selections live in the fragment-scoped BoardingPointViewModel, and setPoID and
 * setSeatListString write chosen values into it. Both network calls subscribe on the io scheduler
 * and observe on the main thread, and toggleProgress swaps the submit button for a progress bar
 * while they run.
 */
package welnoto.com.bis.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Schedulers.io

import welnoto.com.bis.R
import welnoto.com.bis.activity.ActivityCoordinator
import welnoto.com.bis.activity.BoardingActivity
import welnoto.com.bis.activity.DialogSeatTransferAgen
import welnoto.com.bis.activity.DialogSeatTransferSeat
import welnoto.com.bis.model.BISPrefModel
import welnoto.com.bis.model.request.RequestBoardingBusModel
import welnoto.com.bis.model.request.RequestPostTransferSeat
import welnoto.com.bis.model.response.ArmadaRowTypeDate
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.viewmodel.BoardingPointViewModel

/**
 * A simple [Fragment] subclass.
 * Use the [SeatTransferFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */

class SeatTransferFragment : BaseBoardingFragment() {

    /**
     * Assigned in onActivityCreated; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bpViewModel: BoardingPointViewModel
    /**
     * Handle for the current load of seat-transfer data; it is disposed before each new load and
     * in onDestroyView.
     */
    private var seatTransferRequest: Disposable? = null
    /**
     * Handle for the latest transfer post; each post replaces it, and onDestroyView disposes it.
     */
    private var transferSeatRequest: Disposable? = null

    /**
     * Shows progress, clears the labels and sets dataRequested, then fetches by tripId and
     * departureDate of reqBoardingModel. The success, null-response, error and missing-model paths
     * all hide progress and clear dataRequested again.
     */
    private fun getSeatTransferAccess() {
        toggleProgress(true)
        resetTextLabel()
        dataRequested = true
        if (bpViewModel.reqBoardingModel != null) {

            // A load still running is dropped, so responseSTG always holds the latest date's data.
            seatTransferRequest?.dispose()
            seatTransferRequest = bpViewModel.bisRepository.getSeatTransfer(
                bpViewModel.reqBoardingModel!!.tripId,
                bpViewModel.reqBoardingModel!!.departureDate
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it != null) {
                            // This is stored before the error flag is read, so an error response
                            // still replaces responseSTG.
                            bpViewModel.responseSTG = it.result

                            val responseError = it.error
                            val responseMessage = it.message

                            toggleProgress(false)
                            dataRequested = false

                            // An error flag sends the message to the user; otherwise it only goes
                            // to the log.
                            if (responseError) {
                                showToast(responseMessage)
                            } else {
                                BISLog.showLog(classTag, responseMessage)
                            }
                            // This runs after every non-null response, whatever the error flag, so
                            // a reload always passes through clearSeatTransferData.
                            bpViewModel.clearSeatTransferData()

                        } else {
                            toggleProgress(false)
                            dataRequested = false
                            showToast("Unknown Error")
                        }
                    },
                    {
                        // A throwable without a message gives an empty toast.
                        val errorMessage = it.localizedMessage ?: ""

                        toggleProgress(false)
                        dataRequested = false
                        showToast(errorMessage)
                        BISLog.showLog("BPVIEWMODEL", it.localizedMessage ?: "")
                    }
                )
        } else {
            // This branch runs, for example, when dataArmadaRowType was null in onActivityCreated,
            // so no request model was set.
            BISLog.showLog("BPVIEWMODEL", "Uninitialized req boarding model")
            toggleProgress(false)
            dataRequested = false
            showToast("UNINITIALIZED REQUEST MODEL")
        }
    }

    /**
     * Restores the placeholder text of the seat and both agent labels; it only touches views, not
     * view-model fields. view!! throws if the fragment has no view.
     */
    internal fun resetTextLabel() {
        view!!.findViewById<TextView>(R.id.seat_transfer_seat_number)?.text = "No Kursi"
        view!!.findViewById<TextView>(R.id.seat_transfer_agen_asal_name)?.text = "Agen Perwakilan Asal"
        view!!.findViewById<TextView>(R.id.seat_transfer_agen_name)?.text = "Agen Perwakilan Tujuan"
    }

    /**
     * Needs the fragment's view, so it is called from onActivityCreated; it installs four
     * listeners (two agent pickers, the seat picker and the submit button).
     */
    private fun setViewClickListener() {
        view!!.findViewById<LinearLayout>(R.id.seat_transfer_agen_container)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Type 1 is the destination list; setPoID stores type 1 into
                    // seatTransferSelectedPOTujuanID and reads subPoDestination.
                    showDialogAgen(1)
                }
            }
        )

        view!!.findViewById<LinearLayout>(R.id.seat_transfer_agen_asal_container)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Type 0 is the origin list, stored by setPoID into
                    // seatTransferSelectedPOAsalID.
                    showDialogAgen(0)
                }
            }
        )

        view!!.findViewById<LinearLayout>(R.id.seat_transfer_seatContainer)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Here -1 marks an agent not yet chosen; both agents must be picked before
                    // seats can be chosen.
                    if (bpViewModel.seatTransferSelectedPOAsalID == -1) {
                        showToast("Harap pilih agen asal")
                        return
                    }
                    if (bpViewModel.seatTransferSelectedPOTujuanID == -1) {
                        showToast("Harap pilih agen tujuan")
                        return
                    }

                    val activity = activity ?: return
                    val responseSTG = bpViewModel.responseSTG
                    val subPoSource = responseSTG?.subPoSource
                    // The seat dialog opens only when subPoSource has entries, the same condition
                    // showDialogAgen checks.
                    if (responseSTG != null && subPoSource != null && subPoSource.isNotEmpty()) {
                        val intent = Intent(activity, DialogSeatTransferSeat::class.java)
                        intent.putExtra("DialogSeatTransferSeatData", responseSTG)
                        intent.putExtra("seat-po-id-asal", bpViewModel.seatTransferSelectedPOAsalID)
                        intent.putExtra("seat-po-id-tujuan", bpViewModel.seatTransferSelectedPOTujuanID)
                        // The current seat string goes along with both agent IDs.
                        intent.putExtra("seat-list-arr", bpViewModel.seatTransferSeatListString)
                        // Started through the activity, so its result goes to the activity's
                        // onActivityResult, not the fragment's.
                        activity.startActivityForResult(intent, ActivityCoordinator.reqDialogSeatTransferSeat)
                    } else {
                        showToast("Agen tidak ada")
                    }
                }
            }
        )
        view!!.findViewById<AppCompatButton>(R.id.seat_transfer_btn)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Checks run in order: destination, origin, seats. An ID of 0 or below counts
                    // as missing, and so does an empty seat string.
                    if (bpViewModel.seatTransferSelectedPOTujuanID <= 0) {
                        showToast("Agen tidak boleh kosong")
                        return
                    }
                    if (bpViewModel.seatTransferSelectedPOAsalID <= 0) {
                        showToast("Agen asal tidak boleh kosong")
                        return
                    }
                    if (bpViewModel.seatTransferSeatListString == "") {
                        showToast("Nomor kursi tidak boleh kosong")
                        return
                    }
                    // Without dataArmadaRowType the tap does nothing and shows no message.
                    if (dataArmadaRowType != null) {
                        toggleProgress(true)
                        val reqModel = with(bpViewModel) {
                            // The fields are the view model's dateSelected, the seat string, the
                            // origin and destination IDs, the stored token, and the row's tripId,
                            // which falls back to 0.
                            RequestPostTransferSeat(
                                dateSelected,
                                seatTransferSeatListString,
                                seatTransferSelectedPOAsalID,
                                seatTransferSelectedPOTujuanID,
                                BISPrefModel.token,
                                dataArmadaRowType?.data?.row?.tripId ?: 0
                            )
                        }

                        transferSeatRequest = bpViewModel.bisRepository.postTransferSeat(reqModel)
                            .subscribeOn(io())
                            .observeOn(mainThread())
                            .subscribe(
                                {
                                    if (it != null) {
                                        val responseError = it.error
                                        val responseMsg = it.message

                                        toggleProgress(false)
                                        // The server message is shown whether or not the error
                                        // flag is set; only a successful post clears the form.
                                        showToast(responseMsg)
                                        if (!responseError) {
                                            // The labels are reset with the selected agent IDs
                                            // and the seat string in the view model.
                                            resetTextLabel()
                                            bpViewModel.clearSeatTransferData()
                                        }
                                    } else {
                                        toggleProgress(false)
                                        showToast("Unknown Error")
                                    }
                                },
                                {
                                    // Unlike the load path, a throwable without a message here
                                    // shows "Unknown Error".
                                    val errorMsg = it.localizedMessage ?: "Unknown Error"
                                    toggleProgress(false)
                                    showToast(errorMsg)
                                    BISLog.showLog("BPVIEWMODEL", it.localizedMessage ?: "")
                                }
                            )
                    }
                }
            }
        )
    }

    /**
     * agenType is passed through as dialog_agen_list_type. The dialog needs a non-empty
     * subPoSource even for the destination list (type 1).
     */
    private fun showDialogAgen(agenType: Int) {
        activity?.let {
            val responseSTG = bpViewModel.responseSTG
            val subPoSource = responseSTG?.subPoSource
            if (responseSTG == null || subPoSource == null || subPoSource.isEmpty()) {
                showToast("Agen tidak ada")
            } else {
                val intent = Intent(it, DialogSeatTransferAgen::class.java)
                intent.putExtra("dialog_agen_list_type", agenType)
                intent.putExtra("DialogSeatTransferAgenData", responseSTG)
                // As with the seat dialog, the result is delivered to the activity.
                it.startActivityForResult(intent, ActivityCoordinator.reqDialogSeatTranfer)
            }
        }
    }

    /**
     * The date is stored first and the reload runs only when a request model exists. Before that,
     * the new date waits in dateString.
     */
    fun setNewDate(newDate: String) {
        bpViewModel.dateString = newDate

        if(bpViewModel.reqBoardingModel != null) {
            BISLog.showLog(classTag, "SET NEW DATE & DO REQUEST: $newDate")
            getSeatTransferAccess()
        }
    }

    /**
     * Type 1 sets the destination, type 0 sets the origin, and any other type is ignored. Nothing
     * happens while responseSTG is null. For type 1 a null subPoDestination also stops the ID from
     * being stored, but for type 0 the ID is stored even if subPoSource is null. The label takes
     * the name of the first entry whose subPoId equals poID, so poID must be in that list or
     * first() throws NoSuchElementException.
     */
    fun setPoID(poID: Int, type: Int) {
        val data = bpViewModel.responseSTG ?: return
        if (type == 1) {
            val subPoDestination = data.subPoDestination ?: return
            bpViewModel.seatTransferSelectedPOTujuanID = poID
            if (subPoDestination.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.seat_transfer_agen_name)?.text =
                    subPoDestination.filter { it.subPoId == poID }.first().subPoName
            }
        } else {
            if (type == 0) {
                bpViewModel.seatTransferSelectedPOAsalID = poID
                val subPoSource = data.subPoSource
                if (subPoSource != null && subPoSource.isNotEmpty()) {
                    view!!.findViewById<TextView>(R.id.seat_transfer_agen_asal_name)?.text =
                        subPoSource.filter { it.subPoId == poID }.first().subPoName
                }
            }
        }
    }

    /**
     * An empty string stores the empty value and shows the "No Kursi" placeholder again.
     */
    fun setSeatListString(seatListString: String, seatArrayList: ArrayList<String>) {
        bpViewModel.seatTransferSeatListString = seatListString

        if (seatListString.isEmpty()) {
            view!!.findViewById<TextView>(R.id.seat_transfer_seat_number)?.text = "No Kursi"
        } else {
            view!!.findViewById<TextView>(R.id.seat_transfer_seat_number)?.text = seatListString
        }
    }

    private fun toggleAbilityViewForRequest(isEnabled: Boolean) {}

    /**
     * true hides the submit button and shows the progress bar; false does the reverse. This keeps
     * the button out of reach while a request runs.
     */
    internal fun toggleProgress(isRequest: Boolean) {
        toggleAbilityViewForRequest(!isRequest)
        view!!.findViewById<AppCompatButton>(R.id.seat_transfer_btn)?.visibility =
            if (isRequest) View.GONE else View.VISIBLE

        view!!.findViewById<ProgressBar>(R.id.seat_transfer_progress)?.visibility =
            if (isRequest) View.VISIBLE else View.GONE
    }

    /**
     * Under BoardingActivity its selectedDate always goes into dateString before the load.
     * Otherwise the boarding_new_date_string extra is read. If that extra is missing or equals
     * dateSelected, the data loads without touching dateString; a different date is stored first,
     * then loaded.
     */
    override fun checkIntentDateAndRequest() {
        val activity = activity ?: return
        val dateToCheck: String?
        if (activity is BoardingActivity) {
            dateToCheck = activity.selectedDate
        } else {
            dateToCheck = activity.intent.getStringExtra("boarding_new_date_string")
            if (dateToCheck == null) {
                getSeatTransferAccess()
                return
            } else {
                if (dateToCheck == bpViewModel.dateSelected) { //if same date as data first-loaded
                    getSeatTransferAccess()
                    return
                }
            }
        }

        bpViewModel.dateString = dateToCheck
        getSeatTransferAccess()
    }

    /**
     * Runs only while attached to an activity. Without dataArmadaRowType no listeners are set and
     * nothing loads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            bpViewModel = ViewModelProviders.of(this, viewModelFactory).get(BoardingPointViewModel::class.java)

            if (dataArmadaRowType != null) {
                // Built from the row's date and its tripId, with 0 if the row or trip is missing.
                val reqBoardingModel = RequestBoardingBusModel(
                    dataArmadaRowType!!.date,
                    dataArmadaRowType?.data?.row?.tripId ?: 0
                )

                bpViewModel.apply {
                    this.reqBoardingModel = reqBoardingModel
                    // dateString starts at the same date the request model carries.
                    dateString = dataArmadaRowType!!.date
                }

                setViewClickListener()
                getSeatTransferAccess()
            }
        }
    }

    /**
     * The answers still to come need this view. A new view loads again in onActivityCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        seatTransferRequest?.dispose()
        transferSeatRequest?.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used as the log tag in setNewDate and for success messages from the load.
        classTag = "FRAGMENT_SEAT_TRANSFER"

        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_seat_transfer, container, false)
    }

    companion object {

        @JvmStatic
        fun newInstance(date: ArmadaRowTypeDate) =
            SeatTransferFragment().apply {
                arguments = Bundle().apply {
                    // Stored as a Serializable under data-key-armada_rowType, so any reader must
                    // use exactly this key.
                    putSerializable("data-key-armada_rowType", date)
                }
            }
    }
}
