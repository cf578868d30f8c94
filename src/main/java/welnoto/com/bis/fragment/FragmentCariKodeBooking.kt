/*
 * Lets a user look up a booking by typing its code or scanning a QR code, and shows the matching
 * manifest entry in a dialog from which the ticket can be printed or the booking cancelled. A
 * typed code (on Enter) and a scanned code both go through doBookingCodeSearch to
 * requestBookingCode, which calls checkManifestQR and, when a result comes back, calls
 * showDetailManifestDialog. The dialog's buttons call getTicketPDF, which opens PDFViewActivity,
 * or cancellation. Both view models are assigned in onActivityCreated before any listener can
 * fire. bookingCodeRequest holds the pending lookup so that a new search or view destruction can
 * dispose it.
 */
package welnoto.com.bis.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.zxing.integration.android.IntentIntegrator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import welnoto.com.bis.R
import welnoto.com.bis.activity.PDFViewActivity
import welnoto.com.bis.model.BISPrefModel
import welnoto.com.bis.model.BISSettingPref
import welnoto.com.bis.model.response.ResultCheckMF
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.DateFormattable
import welnoto.com.bis.viewmodel.ManifestViewModel
import welnoto.com.bis.viewmodel.TransactionViewModel

class FragmentCariKodeBooking : BaseFragment(), DateFormattable {

    /**
     * Holds the host context when it implements KodeBookingInterface; it is set in onAttach and
     * cleared in onDetach.
     */
    var delegate: KodeBookingInterface? = null
    private lateinit var transactionViewModel: TransactionViewModel
    private lateinit var manifestViewModel: ManifestViewModel
    /**
     * Subscription of the latest manifest lookup; each search replaces it and onDestroyView
     * disposes it. The print and cancel requests started from the dialog are not kept here.
     */
    private var bookingCodeRequest: Disposable? = null

    interface KodeBookingInterface {
        fun doQRScan()
        fun doBookingCodeSearch(bookingCode: String)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models come from the same factory and are scoped to this fragment; this code
        // only reaches their bisRepository.
        transactionViewModel = ViewModelProviders.of(this, viewModelFactory)[TransactionViewModel::class.java]

        manifestViewModel = ViewModelProviders.of(this, viewModelFactory)[ManifestViewModel::class.java]

        // Listeners are attached here, after onCreateView has returned the inflated layout, so
        // view!! is set at this point.
        activity?.let { activity ->
            view!!.findViewById<ImageButton>(R.id.kode_booking_btn_qr)?.let { button ->
                button.setOnClickListener {
                    // The field is emptied before scanning because the scanned code is searched
                    // directly and is never written back into it.
                    view!!.findViewById<EditText>(R.id.kode_booking_et)?.setText("")
                    doQRScan()
                }
            }

            view!!.findViewById<EditText>(R.id.kode_booking_et)?.let { editText ->
                editText.setOnKeyListener { v, keyCode, event ->
                    if (event.action != KeyEvent.ACTION_DOWN)
                        return@setOnKeyListener false

                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        view!!.findViewById<EditText>(R.id.kode_booking_et)?.let { editText ->
                            editText.text?.toString()?.let {
                                // Empty text shows a prompt instead of sending a request. Only an
                                // empty string is rejected, so a code of just spaces is still
                                // sent.
                                if (it.isNotEmpty()) {
                                    doBookingCodeSearch(it)
                                } else {
                                    showToast("Masukkan kode booking")
                                }
                            }
                        }
                        // The keyboard is hidden whether or not a search started, and returning
                        // true consumes Enter so it is not handled further by the field.
                        val inputManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(v.windowToken, 0)
                        return@setOnKeyListener true
                    }
                    false
                }
            }
        }
    }

    private fun doQRScan() {
        activity?.let {
            // forSupportFragment makes the scanner deliver its result to this fragment's
            // onActivityResult rather than to the activity's.
            val integrator = IntentIntegrator.forSupportFragment(this)
            integrator.setPrompt("Scan QR Code")
            integrator.setBarcodeImageEnabled(true)
            integrator.initiateScan()
        }
    }

    private fun doBookingCodeSearch(bookingCode: String) {
        requestBookingCode(bookingCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to super. Null contents means the scan ended without a code.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null)  {
            if (result.contents == null) {
                showToast("Cancelled")
            }
            else {
                // A scanned code is searched as is, without the empty check that typed input gets.
                doBookingCodeSearch(result.contents)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is KodeBookingInterface) {
            this.delegate = context
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are not read.
        arguments?.let {
            // do nothing
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fragment_cari_kode_booking, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Its answer needs this view; the user searches again on a new one.
        bookingCodeRequest?.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        this.delegate = null
    }

    companion object {

        /**
         * Neither parameter is stored; the fragment always receives an empty argument Bundle.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                FragmentCariKodeBooking().apply {
                    arguments = Bundle()
                }
    }

    /**
     * Shows or hides the loading container. requestBookingCode turns it on, and each outcome of
     * the lookup (result, message, null response or error) turns it off again.
     */
    fun toggleLoading(on: Boolean) {
        view!!.findViewById<LinearLayout>(R.id.kode_bookin_loading_container)?.let { container ->
            container.visibility = if (on) View.VISIBLE else View.GONE
        }
    }

    //region Request Manifest Data
    private fun requestBookingCode(bookingCode: String) {
        toggleLoading(true)
        // The request runs on the io scheduler and results come back on the main thread, because
        // toggleLoading and showToast touch views.
        // Only the latest search may answer.
        bookingCodeRequest?.dispose()
        // A null response gives a generic toast and a log entry. A response with a result opens
        // the detail dialog, and a response without a result toasts the server's message.
        bookingCodeRequest = manifestViewModel.bisRepository.checkManifestQR(bookingCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response?.let { response ->
                        val message = response.message
                        val result = response.result
                        toggleLoading(false)
                        if (result != null) {
                            showDetailManifestDialog(result, result.bpName)
                        } else {
                            showToast(message)
                        }
                    } ?: run {
                        toggleLoading(false)
                        showToast("Unknown Error")
                        BISLog.showLog("MANIFEST VIEW MODEL", "Unknown Error")
                    }
                }, {
                    // The toast falls back to "Unknown Error" when the throwable has no message,
                    // while the log gets an empty string.
                    val message = it.localizedMessage ?: "Unknown Error"
                    toggleLoading(false)
                    showToast(message)
                    BISLog.showLog("MANIFEST VIEW MODEL", it.localizedMessage ?: "")
                })
    }
    //endregion

    //region Request Print Data to Transaction
    fun showDetailManifestDialog(mf: ResultCheckMF, bpName: String) {
        activity?.let { act ->
            val builder = AlertDialog.Builder(act)
            // The dialog is created before its content so the button listeners below can capture
            // alert and dismiss it. The content is attached with setView just before show.
            val alert = builder.create()
            val view = layoutInflater.inflate(R.layout.dialog_manifest_detail, null)

            view.findViewById<TextView>(R.id.manifest_detail_booking_code).let {
                it.text = mf.bookingCode
            }

            view.findViewById<TextView>(R.id.manifest_detail_agent).let {
                it.text = mf.soldBy
            }

            view.findViewById<TextView>(R.id.manifest_detail_kode_kota).let {
                it.text = "${mf.cityCodeFrom} - ${mf.cityCodeTo}"
            }

            view.findViewById<TextView>(R.id.manifest_detail_nama_kota).let {
                it.text = "${mf.cityNameFrom} - ${mf.cityNameTo}"
            }

            view.findViewById<TextView>(R.id.manifest_detail_seri_armada).let {
                it.text = "${mf.fleetCode} -  ${mf.fleetClass}"
            }

            view.findViewById<ImageButton>(R.id.manifest_detail_check_button).let {
                it.setOnClickListener {
                    alert.dismiss()
                }
            }

            view.findViewById<TextView>(R.id.manifest_detail_tanggal).let {
                // Only the first two space-separated parts are used. The first is passed through
                // formatDate and formatReadableDateString, and the second, if present, is appended
                // unchanged. A value with no space is formatted whole, and anything after a second
                // space is dropped.
                val manifestTime = mf.departureDate
                val array = manifestTime.split(" ")
                val result = if (array.count() > 0) {
                    val date = formatDate(array[0])
                    val res = formatReadableDateString(date)
                    if (array.count() >= 2) {
                        res + " " + array[1]
                    } else {
                        res
                    }

                } else {
                    "${mf.departureDate}"
                }
                it.text = result
            }

            view.findViewById<TextView>(R.id.manifest_detail_boarding_point_name).let {
                it.text = "$bpName"
            }

            view.findViewById<AppCompatTextView>(R.id.manifest_detail_seat_number).let {
                it.text = mf.seatNumber
            }

            view.findViewById<TextView>(R.id.manifest_detail_passenger_name).let {
                it.text = mf.name
            }

            view.findViewById<TextView>(R.id.manifest_detail_passenger_phone).let {
                it.text = mf.phone
            }

            view.findViewById<ImageView>(R.id.manifest_detail_meal_icon).let {
                // The meal icon takes no space unless the booking includes a meal.
                it.visibility = if (mf.isMeal) View.VISIBLE else View.GONE
            }

            val loadingIndicator = view.findViewById<LinearLayout>(R.id.manifest_detail_loading_indicator)
            val btnCetak = view.findViewById<Button>(R.id.manifest_detail_cetak_btn)
            val btnBatal = view.findViewById<Button>(R.id.manifest_detail_batalkan_btn)
            val btnTutup = view.findViewById<Button>(R.id.manifest_detail_tutup_btn)

            btnTutup.setOnClickListener {
                alert.dismiss()
            }

            btnCetak.setOnClickListener { view ->
                if (view is Button) {
                    // The cancel button's visibility is saved before hiding because it depends on
                    // the cancellation setting. Restoring it to VISIBLE after printing would show
                    // it even when cancellation is off.
                    val batalVisibility = btnBatal.visibility
                    view.visibility = View.GONE
                    btnBatal.visibility = View.GONE
                    btnTutup.visibility = View.GONE
                    loadingIndicator.visibility = View.VISIBLE

                    // While the PDF request runs, only the loading indicator is visible, so print,
                    // cancel and close can't be pressed. Both outcomes restore the buttons before
                    // acting.
                    manifestViewModel.bisRepository.getTicketPDF(mf.bookingCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ dt ->
                                val error = dt.error
                                val message = dt.message

                                val result = dt.result
                                view.visibility = View.VISIBLE
                                btnBatal.visibility = batalVisibility
                                btnTutup.visibility = View.VISIBLE
                                loadingIndicator.visibility = View.GONE

                                // When error is false but result is null, the buttons come back
                                // and nothing opens.
                                if (error) {
                                    showToast(message)
                                } else {
                                    result?.let {
                                        val intent = Intent(act, PDFViewActivity::class.java)
                                        // PDFViewActivity is given the ticket URL and printer DPI
                                        // under these two keys.
                                        intent.putExtra("url-data-pdf", it.urlTicket)
                                        intent.putExtra("printer-dpi", it.printerDPI)
                                        startActivity(intent)
                                    }
                                }
                            }, {
                                val m = it.localizedMessage ?: "Unknown Error"
                                view.visibility = View.VISIBLE
                                btnBatal.visibility = batalVisibility
                                btnTutup.visibility = View.VISIBLE
                                loadingIndicator.visibility = View.GONE

                                showToast(m)
                            })
                }
            }

            // Cancelling hides print, close and itself while the request runs, so no second print
            // or cancel can start.
            btnBatal.setOnClickListener { view ->
                if (view is Button) {
                    view.visibility = View.GONE
                    loadingIndicator.visibility = View.VISIBLE
                    btnCetak.visibility = View.GONE
                    btnTutup.visibility = View.GONE

                    // The cancellation call needs the booking code, the token stored in
                    // BISPrefModel and the transaction id from the manifest result.
                    transactionViewModel.bisRepository.cancellation(mf.bookingCode, BISPrefModel.token, mf.transactionId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                val message = it.message
                                // With a result, the buttons come back, the search field is
                                // cleared only when error is false, and the dialog closes. Without
                                // a result, the message is logged and the dialog closes too. The
                                // server message is toasted in both cases.
                                it.result?.let { results ->
                                    val error = it.error
                                    view.visibility = View.VISIBLE
                                    loadingIndicator.visibility = View.GONE
                                    btnCetak.visibility = View.VISIBLE
                                    btnTutup.visibility = View.VISIBLE

                                    if (!error) {
                                        // The label reaches the fragment's own view, because
                                        // inside this listener view is the pressed button.
                                        this@FragmentCariKodeBooking.view!!.findViewById<EditText>(R.id.kode_booking_et)?.let { editText ->
                                            editText.setText("") // clear kode booking function
                                        }
                                    }
                                    alert.dismiss()
                                } ?: run {
                                    BISLog.showLog("TransactionViewModel", it.message)
                                    view.visibility = View.VISIBLE
                                    loadingIndicator.visibility = View.GONE
                                    btnCetak.visibility = View.VISIBLE
                                    btnTutup.visibility = View.VISIBLE
                                    alert.dismiss()
                                }

                                showToast(message)

                            }, {
                                BISLog.showLog("TransactionViewModel", it.localizedMessage ?: "ERROR")
                                // A throwable with no message is shown as "network error" and
                                // logged as "ERROR".
                                val message = it.localizedMessage ?: "network error"
                                view.visibility = View.VISIBLE
                                loadingIndicator.visibility = View.GONE
                                btnCetak.visibility = View.VISIBLE
                                btnTutup.visibility = View.VISIBLE
                                alert.dismiss()
                                showToast(message)
                            })
                }
            }

            // The cancel button starts visible only when BISSettingPref.ticketCancellation is
            // true. This is also the visibility that the print flow saves and restores.
            var ticketCancellationAllowed = false
            if (BISSettingPref.ticketCancellation) {
                ticketCancellationAllowed = true
            }

            btnBatal.visibility = if (ticketCancellationAllowed) View.VISIBLE else View.GONE

            alert.setView(view)
            // Back presses and outside touches don't close the dialog. Only the check button, the
            // close button or a finished cancel request dismisses it.
            alert.setCancelable(false)
            alert.show()
        }
    }
    //endregion



}
