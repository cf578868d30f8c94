/*
 * Shows a sales report for one day: agent and online totals in two headers, and a list of sales
 * below them. On start it hides the content, sets up the list and a date picker, and asks the
 * repository for the server time. It takes the date from that answer and requests that day's
 * report. Picking another date in the dialog clears the screen and requests again. A shared
 * Calendar holds the chosen date for the label, the dialog and the server string, while network
 * work runs on the io scheduler and results return on the main thread.
 */
package welnoto.com.bis.fragment

import android.app.DatePickerDialog
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Locale

import welnoto.com.bis.R
import welnoto.com.bis.adapter.ItemReportList
import welnoto.com.bis.model.response.ResponseReportModel
import welnoto.com.bis.model.response.ResponseServerTimeModel
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.DateFormattable
import welnoto.com.bis.util.DecimalFormattable
import welnoto.com.bis.viewmodel.GeneralViewModel

/**
 * Mixes in DateFormattable for the server and readable date strings, and DecimalFormattable for
 * the money values in the headers.
 */
class FragmentReport : BaseFragment(), DateFormattable, DecimalFormattable {

    /**
     * Created in setupDatePicker. It stays null until then, and the safe calls on it do nothing
     * before that.
     */
    private var datePickerDialog : DatePickerDialog? = null
    private lateinit var idLocale: Locale
    /**
     * The one chosen date. The server time answer, the dialog callback and updateDatePickerDate
     * all read or write it, so the label, the dialog and dateSelected stay in step.
     */
    private lateinit var calendar : Calendar
    /**
     * Starts empty, is cleared before each new date, and is filled with one ItemReportList per
     * sale.
     */
    internal val reportAdapter = GroupAdapter<ViewHolder>()
    private lateinit var llManager : LinearLayoutManager
    private lateinit var generalViewModel : GeneralViewModel
    /**
     * The date string sent to getReport. It comes either from the last token of the server time or
     * from formatForServer, and it stays empty until one of them runs.
     */
    private var dateSelected : String = ""
    /**
     * The server time or report request still running. Only the latest one may fill the screen.
     */
    private var reportRequest : Disposable? = null
    /**
     * Lets a value call formatPrice() like a method. The qualified call passes the value to the
     * fragment's own formatPrice, which the header amounts go through.
     */
    @JvmName("formatIntPrice") private fun Int.formatPrice(): String = this@FragmentReport.formatPrice(this)

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_fragment_report, container, false)
    }

    override fun onActivityCreated(savedInstanceState : Bundle?) {
        super.onActivityCreated(savedInstanceState)

        resetHeader()
        // Hides the content until a report has loaded. true here means hidden.
        // A failed server time request shows it too, for its date chooser.
        toggleOtherViews(true)

        activity?.let {

            reportAdapter.clear()

            llManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            // view is not null by onActivityCreated, because onCreateView has already returned the
            // inflated layout.
            view!!.findViewById<RecyclerView>(R.id.report_rv)?.layoutManager = llManager
            view!!.findViewById<RecyclerView>(R.id.report_rv)?.adapter = reportAdapter

            // Scoped to this fragment. viewModelFactory comes from BaseFragment, and the
            // repository reached through it serves both requests.
            generalViewModel = ViewModelProviders.of(this, viewModelFactory).get(GeneralViewModel::class.java)

            // Must run before doServerTimeRequest, whose answer writes into calendar and
            // datePickerDialog.
            setupDatePicker(it)

            doServerTimeRequest()
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        // Used as the log tag by the server time handlers.
        classTag = "FRAGMENT_REPORT"
    }

    private fun setupDatePicker(activity: FragmentActivity) {

        // Language, country and variant. It is written into the activity's current resource
        // configuration, using setLocale from API 17 and the deprecated field below that.
        idLocale = Locale("id", "ID", "ID")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.resources.configuration.setLocale(idLocale)
        } else {
            @Suppress("DEPRECATION")
            activity.resources.configuration.locale = idLocale
        }

        // The dialog opens on the device's date until the server time answer moves calendar and
        // the dialog to the server's date.
        calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        datePickerDialog = DatePickerDialog(activity, datePickerListener, year, month, day)

        /** Set OnClickListener */
        view!!.findViewById<LinearLayout>(R.id.report_date_dialog_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v : View?) {
                datePickerDialog?.show()
            }
        })
    }

    /**
     * Created with the fragment but reads calendar only when a date is set. By then
     * setupDatePicker has initialised calendar, because the dialog only exists after that.
     */
    @Suppress("PrivatePropertyName")
    private val datePickerListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            // Keeps the dialog on the picked date, so reopening it starts there.
            updateDatePickerDate(calendar, datePickerDialog)

            dateSelected = formatForServer(calendar.time)
            view!!.findViewById<AppCompatTextView>(R.id.report_date_selected)?.text = formatReadableDateString(calendar.time)

            // The old headers and list are cleared first, so the previous date's figures never
            // show beside the new label while its report loads.
            resetHeader()
            reportAdapter.clear()
            requestReport(dateSelected)
        }
    }

    /**
     * Copies year, month and day from the calendar into the dialog. A null dialog is skipped.
     */
    private fun updateDatePickerDate(calendar: Calendar, datePickerDialog: DatePickerDialog?) {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        datePickerDialog?.updateDate(year, month, day)
    }

    private fun doServerTimeRequest() {

        // Stored in reportRequest, so a report request started later disposes it, and so does
        // onDestroyView.
        reportRequest = generalViewModel.bisRepository.getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseServerTimeModel> {
                    override fun accept(model : ResponseServerTimeModel?) {
                        val message = model?.message ?: ""

                        model?.let {
                            it.result?.let {
                                // Only the last space-separated part is kept as the date. A value
                                // with no space gives a single part, so the whole string is used.
                                val split = it.serverTime.split(" ")
                                dateSelected = split.last()

                                /** Set the time to datePickerDialog */
                                calendar.time = formatDate(dateSelected)
                                view!!.findViewById<AppCompatTextView>(R.id.report_date_selected)?.text = formatReadableDateString(calendar.time)
                                updateDatePickerDate(calendar, datePickerDialog)
                                // Runs only after calendar, the label and the dialog all hold the
                                // server date.
                                requestReport(dateSelected)

                            } ?: kotlin.run {
                                BISLog.showLog(classTag, message)
                                toggleOtherViews(false)
                                showToast(message)
                            }
                        } ?: kotlin.run {
                            BISLog.showLog(classTag, message)
                            toggleOtherViews(false)
                            showToast(message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // A failed request shows the content as well, and toasts the error's localized
                    // message or an empty string.
                    override fun accept(throwable : Throwable?) {
                        val error = throwable?.localizedMessage ?: ""
                        BISLog.showLog(classTag, error)
                        toggleOtherViews(false)
                        showToast(error)
                    }
                })
    }

    private fun requestReport(dateSelected : String) {
        toggleProgress(true)

        // Disposing here covers a pending server time request as well as an older report. If two
        // dates are picked in quick succession, only the second one's answer reaches the screen.
        reportRequest?.dispose()
        reportRequest = generalViewModel.bisRepository.getReport(dateSelected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseReportModel> {
                    override fun accept(model : ResponseReportModel?) {

                        model?.let {
                            val message = it.message
                            val error = it.error
                            val result = it.result
                            // Called before result is checked, so the content reappears even when
                            // there is no result. The headers then still show the dashes from
                            // resetHeader.
                            toggleProgress(false)

                            result?.let {
                                /** Agent */
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_ticket)?.text = it.agent.tickets.toString()
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_komisi)?.text = it.agent.commission.formatPrice()
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_total)?.text = it.agent.total.formatPrice()
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_setoran)?.text = it.agent.deposit.formatPrice()

                                /** Online */
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_online_ticket)?.text = it.online.tickets.toString()
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_online_komisi)?.text = it.online.commission.formatPrice()
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_online_total)?.text = it.online.total.formatPrice()
                                view!!.findViewById<AppCompatTextView>(R.id.report_header_online_setoran)?.text = it.online.deposit.formatPrice()

                                /** Sales list */
                                val items = it.sales.map {
                                    ItemReportList(it)
                                }
                                // addAll appends rather than replaces. Callers clear the adapter
                                // first: onActivityCreated before the first report, onDateSet
                                // before each later one.
                                reportAdapter.addAll(items)
                            } ?: kotlin.run {
                                // No result leaves the headers and list empty and shows the
                                // server's message.
                                showToast(message)
                            }

                            BISLog.showLog("GENERAL REPORT", it.toString())
                        } ?: kotlin.run {
                            // A null model hides the progress bar and shows a toast with an empty
                            // message.
                            toggleProgress(false)
                            showToast("")
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable : Throwable?) {
                        // Runs only for a non-null throwable. A null one leaves the progress bar
                        // showing and the content hidden.
                        throwable?.apply {
                            val error = localizedMessage ?: ""
                            toggleProgress(false)
                            showToast(error)
                            BISLog.showLog("GENERAL REPORT", localizedMessage ?: "")
                        }
                    }
                })
    }

    /**
     * The answers still to come need this view. A new view asks the server time again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        reportRequest?.dispose()
    }

    /**
     * Puts a dash in all eight header values as the placeholder shown until a report fills them.
     * It runs at start and before each new date's request.
     */
    private fun resetHeader() {
        /** Agent */
        view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_ticket)?.text = "-"
        view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_komisi)?.text = "-"
        view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_total)?.text = "-"
        view!!.findViewById<AppCompatTextView>(R.id.report_header_agent_setoran)?.text = "-"

        /** Online */
        view!!.findViewById<AppCompatTextView>(R.id.report_header_online_ticket)?.text = "-"
        view!!.findViewById<AppCompatTextView>(R.id.report_header_online_komisi)?.text = "-"
        view!!.findViewById<AppCompatTextView>(R.id.report_header_online_total)?.text = "-"
        view!!.findViewById<AppCompatTextView>(R.id.report_header_online_setoran)?.text = "-"
    }

    /**
     * The flag is inverted: true hides the date row, both headers and the list, and false shows
     * them.
     */
    private fun toggleOtherViews(enabled : Boolean) {
        val visibility = if (enabled) {
            View.GONE
        } else {
            View.VISIBLE
        }
        view!!.findViewById<LinearLayout>(R.id.report_date_top_container)?.visibility = visibility
        view!!.findViewById<LinearLayout>(R.id.report_header_agent)?.visibility = visibility
        view!!.findViewById<LinearLayout>(R.id.report_header_online)?.visibility = visibility
        view!!.findViewById<RecyclerView>(R.id.report_rv)?.visibility = visibility
    }

    /**
     * Keeps the bar and the content mutually exclusive. true shows the bar and hides the content,
     * and false does the reverse.
     */
    internal fun toggleProgress(enable : Boolean) {
        val visibility = if (enable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        view!!.findViewById<ProgressBar>(R.id.report_progress)?.visibility = visibility

        toggleOtherViews(enable)
    }
}
