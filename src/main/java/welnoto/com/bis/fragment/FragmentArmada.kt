/*
 * Shows a date-bound list of armada rows, loaded page by page, and opens a boarding screen for a
 * tapped row. Setup runs once the activity exists. The view models are obtained, a date picker is
 * built on today's date, and the server time is fetched to choose the starting date. That date
 * goes to the host listener's doFilterRequest together with doArmadaInitRequest, which clears the
 * list and asks for the first page. Later pages reuse the request model kept in ArmadaViewModel,
 * with fromRow moved to the loaded count, while isLoading and isLastPage feed the scroll listener.
 */
package welnoto.com.bis.fragment

import android.app.DatePickerDialog
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_fragment_armada.*
import welnoto.com.bis.R
import welnoto.com.bis.adapter.ArmadaAdapter
import welnoto.com.bis.adapter.PaginationLLScrollListener
import welnoto.com.bis.activity.BoardingActivity
import welnoto.com.bis.activity.LoginActivity
import welnoto.com.bis.model.BISFilterPref
import welnoto.com.bis.model.BISGeneralPref
import welnoto.com.bis.model.BISPrefModel
import welnoto.com.bis.model.BISSettingPref
import welnoto.com.bis.model.request.RequestArmadaModel
import welnoto.com.bis.model.response.ArmadaRowType
import welnoto.com.bis.model.response.ArmadaRowTypeDate
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.DateFormattable
import welnoto.com.bis.viewmodel.ArmadaViewModel
import welnoto.com.bis.viewmodel.GeneralViewModel
import java.util.Calendar
import java.util.Locale

class FragmentArmada : BaseFragment(), DateFormattable {

    private lateinit var armadaAdapter: ArmadaAdapter
    private lateinit var armadaViewModel: ArmadaViewModel
    private lateinit var generalViewModel: GeneralViewModel
    /**
     * Set from each successful page reply and reported to the scroll listener through
     * isLastPage().
     */
    var isLastPage = false
    /**
     * True from the start of a page request until a page arrives, and reported to the scroll
     * listener through isLoading().
     */
    var isLoading = false
    private var mListener: FragmentArmadaListener? = null
    private lateinit var armadaLLmanager: LinearLayoutManager
    private lateinit var calendar: Calendar
    private var datePickerDialog: DatePickerDialog? = null
    private var idLocale: Locale? = null
    /**
     * Date in server format. It stays empty until the server time reply or the picker sets it, and
     * it is the date of every new first-page request.
     */
    var dateSelected = ""

    /**
     * Runs when a date is confirmed. The shared calendar takes the picked day, the dialog is
     * resynced, and both the server-format value and the readable label are refreshed before any
     * reload.
     */
    private val datePickerListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            updateDatePickerDate(calendar, datePickerDialog)
            dateSelected = formatForServer(calendar.time)
            date_selected?.text = formatReadableDateString(calendar.time)

            // only reload when the date was picked through the visible dialog
            if (view != null) {
                if (view.isShown) {
                    mListener?.doFilterRequest(dateSelected, true, ::doArmadaInitRequest)
                }
            }
        }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FragmentArmada().apply {
                arguments = Bundle()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used as the tag for this fragment's log lines.
        classTag = "FRAGMENT_ARMADA"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fragment_armada, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let { act ->
            setupBaseNeeds(act)

            // The list starts with a single loading-type row that holds no data, so something
            // shows before the first page arrives.
            val data = arrayListOf(ArmadaRowType(ArmadaAdapter.ITEM_VIEW_TYPE_LOADING, null))
            // A tapped row is paired with dateSelected as it is at tap time, which can differ from
            // the date the page was loaded for.
            armadaAdapter = ArmadaAdapter(data) { armada ->
                val rowTypeDate = ArmadaRowTypeDate(dateSelected, armada)
                val intent = Intent(act, BoardingActivity::class.java)
                if (rowTypeDate is Parcelable) {
                    intent.putExtra("ArmadaRowTypeDate", rowTypeDate as Parcelable)
                }

                val className = intent.component?.className ?: ""

                if (className == LoginActivity::class.java.name) {
                    BISPrefModel.clearAll()
                    BISSettingPref.clear()
                    BISGeneralPref.clearAll()
                    BISFilterPref.clearAll()

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    act.startActivity(intent)
                    act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                } else {
                    act.startActivity(intent)
                }
            }
            armadaLLmanager = LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false)

            armada_rv?.adapter = armadaAdapter
            armada_rv?.layoutManager = armadaLLmanager

            // Pagination state is read from this fragment's fields, so doArmadaRequest must keep
            // them current.
            armada_rv?.addOnScrollListener(object : PaginationLLScrollListener(armadaLLmanager) {
                override fun isLastPage(): Boolean = this@FragmentArmada.isLastPage

                override fun isLoading(): Boolean = this@FragmentArmada.isLoading

                override fun loadMoreItems() {
                    // Stops once as many rows as the server reports have been requested. With
                    // total 40 and current 40 nothing loads; with total 40 and current 20 the next
                    // request starts at row 20.
                    if (armadaViewModel.totalArmada <= armadaViewModel.currentNumberArmada) return

                    val nowNumber = armadaViewModel.currentNumberArmada
                    // Reuses the last request model, so paging keeps the same date and filters. If
                    // no request has been made yet, the model is null and nothing loads.
                    armadaViewModel.dataRequestArmadaModel?.apply {
                        fromRow = nowNumber

                        doArmadaRequest(this)
                    }
                }
            })
        }
    }

    /**
     * Single entry for every page request, first or later. It shows the list, adds a loading
     * footer, stores the model in the view model, and appends rows when the reply comes.
     */
    internal fun doArmadaRequest(model: RequestArmadaModel) {
        toggleListAndEmpty(true)

        armadaAdapter.addFooter()
        armadaAdapter.notifyDataSetChanged()

        isLoading = true
        // Later pages and doArmadaInitFilterRequest read this stored model back through
        // dataRequestArmadaModel.
        armadaViewModel.dataRequestArmadaModel = model
        armadaViewModel.getArmada { message, isLastPage, body ->
            armadaAdapter.removeFooter()
            armadaAdapter.notifyDataSetChanged()

            body?.result?.let {
                this.isLastPage = isLastPage
                // Each returned row is wrapped as a content row and appended after the rows
                // already shown.
                val newData = it.rows.map { ArmadaRowType(ArmadaAdapter.ITEM_VIEW_TYPE_CONTENT, it) }

                armadaAdapter.addData(ArrayList(newData))
                isLoading = false
            } ?: run {
                // Rows of earlier pages stay shown when a later page fails.
                toggleListAndEmpty(armadaAdapter.itemCount > 0)

                showToast(message)
            }
        }
    }

    /**
     * Fetches the server time off the main thread and handles the reply on it, so the callback can
     * touch views and fields.
     */
    private fun doServerTimeRequest() {
        generalViewModel.bisRepository.getServerTime().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    it?.let { resp ->
                        resp.result?.let { result ->
                            dateSelected = result.serverTime.split(" ").last()
                            calendar.time = formatDate(dateSelected)

                            updateDatePickerDate(calendar, datePickerDialog)
                            date_selected?.text = formatReadableDateString(calendar.time)

                            // With a host listener, the filter request starts and the handler
                            // returns. Without a listener or without a result, control falls
                            // through to logging the reply message.
                            mListener?.let { listener ->
                                listener.doFilterRequest(
                                    dateSelected, true, ::doArmadaInitRequest
                                )

                                return@subscribe
                            }
                        }
                    }

                    BISLog.showLog(classTag, it?.message ?: "")

                }, {
                    // Failures are only logged, so this call sets no date and starts no list
                    // request.
                    BISLog.showLog(classTag, it.localizedMessage ?: "")
                }
            )
    }

    private fun initiateViewModel() {
        armadaViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ArmadaViewModel::class.java)
        generalViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(GeneralViewModel::class.java)
    }

    /**
     * The order matters. The view models must exist before doServerTimeRequest uses
     * generalViewModel, and the calendar and dialog must exist before its reply updates them.
     * Because the reply is handled later on the main thread, armadaAdapter is already assigned by
     * onActivityCreated when it runs.
     */
    private fun setupBaseNeeds(act: FragmentActivity) {
        initiateViewModel()
        setupDatePicker(act)
        doServerTimeRequest()
    }

    private fun setupDatePicker(act: FragmentActivity) {
        // Writes the Indonesian locale into the activity's resource configuration, using the
        // deprecated field below API 17.
        idLocale = Locale("id", "ID", "ID")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            act.resources.configuration.setLocale(idLocale)
        } else {
            @Suppress("DEPRECATION")
            act.resources.configuration.locale = idLocale
        }

        // The calendar starts at the device's current date, which is also the dialog's first date
        // until the server time reply overrides both.
        calendar = Calendar.getInstance()
        datePickerDialog = DatePickerDialog(
                act, datePickerListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )

        date_dialog_container?.setOnClickListener {
            datePickerDialog?.show()
        }
    }

    /**
     * Shows exactly one of the two views: true shows the list, false shows the empty container.
     */
    private fun toggleListAndEmpty(isWithContent: Boolean) {
        armada_empty_container?.visibility =
                if (!isWithContent) View.VISIBLE
                else View.GONE

        armada_rv?.visibility =
                if (isWithContent) View.VISIBLE
                else View.GONE
    }

    /**
     * Moves the dialog's selection to the calendar's day. A null dialog is ignored.
     */
    internal fun updateDatePickerDate(calendar: Calendar, dialog: DatePickerDialog?) {
        dialog?.updateDate(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun assignListener(context: Context) {
        // The listener is kept only when the host implements FragmentArmadaListener. Otherwise
        // date changes update the label but start no request.
        if (context is FragmentArmadaListener) {
            mListener = context
        }
    }

    /**
     * Restarts the list with the current filter preferences while keeping the date of the last
     * request. It only clears the list when no request model exists yet.
     */
    fun doArmadaInitFilterRequest() {
        armadaAdapter.clearData()

        armadaViewModel.clearNumber()
        val nowNumberArmada = armadaViewModel.currentNumberArmada

        armadaViewModel.dataRequestArmadaModel?.apply {
            fleetStatus = BISFilterPref.fleetStatus
            fleetCode = BISFilterPref.fleetCode
            cityCodeDestination = BISFilterPref.cityCodeDestination
            cityCodeOrigin = BISFilterPref.cityCodeOrigin
            // fromRow takes the counter value left by clearNumber, so the listing is requested
            // again from its start.
            fromRow = nowNumberArmada

            doArmadaRequest(this)
        }
    }

    /**
     * Builds a new request from dateSelected and the filter preferences, starting at the row
     * number clearNumber leaves. It replaces any earlier model once doArmadaRequest stores it.
     */
    fun doArmadaInitRequest() {
        armadaAdapter.clearData()

        armadaViewModel.clearNumber()
        val nowNumberArmada = armadaViewModel.currentNumberArmada

        doArmadaRequest(
                RequestArmadaModel(
                        dateSelected,
                        BISFilterPref.cityCodeOrigin,
                        BISFilterPref.cityCodeDestination,
                        BISFilterPref.fleetStatus,
                        BISFilterPref.fleetCode,
                        nowNumberArmada
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        BISLog.showLog(classTag, "ON DESTROY")
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so that picker or server time callbacks arriving after detach reach no host.
        mListener = null
    }
}
