/*
 * Shows one trip's boarding points as a list of expandable groups, and lets the user open each
 * point's routes and go on to seat selection. The list is fetched through the view model's
 * repository on an IO thread and delivered on the main thread. Each row becomes an ExpandableGroup
 * whose header gets a BoardingRowClickCallback. The first click on a header calls
 * doRouteBoardingRequest, which adds a Section of route children, records the row in
 * selectedPosArr and expands it; later clicks only toggle. onActivityCreated must run first,
 * because it creates llManager and the view model's request model before the first load.
 */
package welnoto.com.bis.fragment

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers as RxAndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer as RxConsumer
import io.reactivex.schedulers.Schedulers as RxSchedulers

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder

import welnoto.com.bis.R
import welnoto.com.bis.activity.ActivityCoordinator
import welnoto.com.bis.activity.ChooseSeatActivity
import welnoto.com.bis.adapter.ticketViewHolder.ExpandableTicketItem
import welnoto.com.bis.adapter.ticketViewHolder.TicketChildItem
import welnoto.com.bis.model.BISSettingPref
import welnoto.com.bis.model.request.RequestBoardingBusModel
import welnoto.com.bis.model.response.ArmadaRowTypeDate
import welnoto.com.bis.model.response.ResponseBoardingBusModel
import welnoto.com.bis.model.response.RowBoardingBus
import welnoto.com.bis.model.response.RowRouteAndArmadaRow
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.viewmodel.BoardingPointViewModel

class TicketFragment: BaseBoardingFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): TicketFragment {
            // Arguments start as an empty Bundle; the fragment reads its inputs from the host
            // activity's intent instead.
            val fragment = TicketFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Holds the row index and route count of the latest route load that returned at least one
     * route; starts as (0, 0).
     */
    var pairLastChildRequest: Pair<Int, Int> = Pair(0,0)
    internal var bpAdapter: GroupAdapter<ViewHolder> = GroupAdapter()
    /**
     * Row indexes whose routes are already added as children; BoardingRowClickCallback only
     * toggles these rows instead of requesting again. It is cleared together with the adapter, so
     * indexes from an old list never match rows of a new one.
     */
    var selectedPosArr: ArrayList<Int> = ArrayList()
    private var bpViewModel: BoardingPointViewModel? = null
    private var boardingRequest: Disposable? = null
    /**
     * numFound of the last boarding response that had a result; a failed load leaves the old
     * value.
     */
    var dataNumFound = 0
    /**
     * Created in onActivityCreated. collapseOtherChild and the route load scroll through it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var llManager: LinearLayoutManager

    /**
     * Each ExpandableTicketItem visited overwrites the flag, so the result is the state of the
     * last such item: for [expanded, collapsed] it is false. With no such item it is false.
     */
    private fun checkIfAllCollapse(): Boolean {
        var anyChildExpanded = false
        val size = bpAdapter.itemCount
        // The range runs one past the last position; the bound check skips getItem for that extra
        // step, and that step returns.
        for (i in 0..size) {
            if (i < bpAdapter.itemCount) {
                when (val item = bpAdapter.getItem(i)) {
                    is ExpandableTicketItem -> {
                        anyChildExpanded = item.isGroupExpanded
                    }
                }
            }
            if (i == size) return anyChildExpanded
        }
        return anyChildExpanded
    }

    /**
     * Collapses every expanded header except the one at keepPosition. A row with no laid-out view
     * gets null from findViewByPosition, so only its group is toggled and its address view is left
     * as is.
     */
    internal fun collapseOtherChild(keepPosition: Int) {
        val size = bpAdapter.itemCount
        for (i in 0..size) {
            if (i < bpAdapter.itemCount && i != keepPosition) {
                when (val item = bpAdapter.getItem(i)) {
                    is ExpandableTicketItem -> {
                        if (item.isGroupExpanded) {
                            item.toggle()
                            val tempChild = llManager.findViewByPosition(i)
                            tempChild?.let {
                                // The address is hidden 200 ms later through a Handler on the
                                // calling thread's looper, after the toggle has been applied.
                                Handler().postDelayed({
                                    val addressTv: TextView? = it.findViewById(R.id.boarding_list_address)
                                    addressTv?.visibility = View.GONE
                                }, 200)
                            }
                        }
                    }
                }
            }
            if (i == size) return
        }
    }

    private fun doBoardingPointInitRequest() {
        // Clearing the adapter and selectedPosArr together keeps row indexes and the loaded-routes
        // record in step before the list is filled again.
        bpAdapter.clear()
        selectedPosArr.clear()
        doBoardingPointRequest()
    }

    /**
     * dataRequested stays true until a response or error arrives. Every result path clears it and
     * hides the progress bar.
     * A request still running is dropped first, so only the answer for the latest date fills the list.
     */
    private fun doBoardingPointRequest() {
        toggleProgress(true)
        dataRequested = true
        // If there is no view model or no request model, nothing is subscribed, so the progress
        // bar and dataRequested stay as they were set above.
        bpViewModel?.let { vm ->
            vm.reqBoardingModel?.let { requestModel ->
                boardingRequest?.dispose()
                // Fetches on the IO scheduler and delivers on the main thread, where the adapter
                // and views can be touched.
                boardingRequest = vm.bisRepository.getBoardingForBus(requestModel)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxAndroidSchedulers.mainThread())
                    .subscribe(RxConsumer<ResponseBoardingBusModel> { response ->
                        when (response.error) {
                            false -> {
                                // A response with no error but no result goes to the run branch,
                                // which only logs and shows its message.
                                response.result?.let { responseResult ->
                                    BISLog.showLog(classTag, "${response.message}")
                                    dataRequested = false
                                    toggleProgress(false)
                                    when (response.error || responseResult == null) {
                                        true -> showToast(response.message)
                                        else -> {
                                            dataNumFound = responseResult.numFound
                                            // Each row becomes a group whose header carries the
                                            // row, numFound and a click callback. The callback
                                            // holds the whole result and uses it to find the row's
                                            // index.
                                            val mItems = responseResult.rows.map {
                                                ExpandableGroup(
                                                    ExpandableTicketItem(
                                                        it,
                                                        responseResult.numFound,
                                                        BoardingRowClickCallback(this, it, responseResult)
                                                    )
                                                )
                                            }
                                            // Appends to the adapter; both callers clear it first,
                                            // so positions start at 0 with the first row.
                                            bpAdapter.addAll(mItems)
                                        }
                                    }
                                } ?: run {
                                    BISLog.showLog(classTag, "${response.message}")
                                    dataRequested = false
                                    toggleProgress(false)
                                    showToast(response.message)
                                }
                            }
                            else -> {
                                BISLog.showLog(classTag, "${response.message}")
                                dataRequested = false
                                toggleProgress(false)
                                showToast(response.message)
                                BISLog.showLog("BOARDING_POINT_VIEWMODEL", response.message)
                            }
                        }
                    }, RxConsumer<Throwable> { error ->
                        val errorMessage = error.localizedMessage ?: ""
                        BISLog.showLog(classTag, "$errorMessage")
                        dataRequested = false
                        toggleProgress(false)
                        showToast(errorMessage)
                        BISLog.showLog(
                            "BOARDING_POINT_VIEWMODEL",
                            error.localizedMessage ?: ""
                        )
                    })
            }
        }
    }

    internal fun doRouteBoardingRequest(
        tripId: Int,
        bpId: Int,
        positionInParent: Int,
        isTripPatas: Boolean,
        expHeaderItem: ExpandableTicketItem,
        dataRow: RowBoardingBus,
        callbackInnerProgress: (Boolean) -> Unit
    ) {
        // The spinner is switched on before the view model is checked; if there is no view model,
        // it is never switched off.
        callbackInnerProgress(true)
        bpViewModel?.let { vm ->
            vm.getRouteForBoarding(tripId, bpId) { error, msg, dataRouteBoarding ->
                BISLog.showLog(classTag, msg)
                callbackInnerProgress(false)
                // On failure the row is not added to selectedPosArr, so the next click tries the
                // request again.
                if (error || dataRouteBoarding == null) {
                    showToast("$msg")
                } else {
                    // getGroup returns the group that holds this header, and that group receives
                    // the route children.
                    bpAdapter.getGroup(expHeaderItem).also { item ->
                        val childrenRouteBoarding: Section = Section()
                        when (item) {
                            is ExpandableGroup -> {
                                // An empty route list adds nothing and does not mark the row, so
                                // the row stays collapsed and the next click asks again.
                                if (dataRouteBoarding.rows.isNotEmpty()) {
                                    val subRoutes = dataRouteBoarding.rows.map { routeRow ->
                                        TicketChildItem(
                                            routeRow,
                                            isTripPatas,
                                            { dataRoute ->
                                                when (BISSettingPref.ticketSales) {
                                                    true -> {
                                                        activity?.let { activity ->
                                                            activity.intent.getParcelableExtra<Parcelable?>(
                                                                "ArmadaRowTypeDate"
                                                            )?.let {
                                                                // The trip data from the activity intent gets the
                                                                // view model's dateSelected, or an empty string if
                                                                // there is none. It is then packed with the chosen
                                                                // route and this boarding row.
                                                                if (it is ArmadaRowTypeDate) {
                                                                    it.date = bpViewModel?.dateSelected ?: ""
                                                                    fromTransaction = false
                                                                    dataRequested = false
                                                                    val chooseSeatData = RowRouteAndArmadaRow(it, dataRoute, dataRow)
                                                                    activity.let { aCon ->
                                                                        Intent(aCon, ChooseSeatActivity::class.java).apply {
                                                                            // The extra is attached only if RowRouteAndArmadaRow
                                                                            // is Parcelable. The activity is then started for a
                                                                            // result under
                                                                            // ActivityCoordinator.reqTicketTransaction.
                                                                            if (chooseSeatData is Parcelable)
                                                                                putExtra("ChooseSeatActivityData", chooseSeatData)
                                                                        }.also { startIntent ->
                                                                            startActivityForResult(startIntent, ActivityCoordinator.reqTicketTransaction)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else -> {
                                                        showToast("Anda tidak memiliki hak untuk menjual tiket")
                                                    }
                                                }
                                            }
                                        )
                                    }
                                    // The children are added and the row is marked before the
                                    // toggle, so the group opens with its routes and later clicks
                                    // only toggle. The scroll then puts the header at the top.
                                    pairLastChildRequest = Pair(positionInParent, dataRouteBoarding.rows.size)
                                    childrenRouteBoarding.addAll(subRoutes)
                                    item.add(childrenRouteBoarding)
                                    selectedPosArr.add(positionInParent)
                                    expHeaderItem.toggle()
                                    val index = bpAdapter.getAdapterPosition(expHeaderItem)
                                    llManager.scrollToPositionWithOffset(index, 0)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setViewModel(activity: Activity) {
        // ViewModelProviders returns the same view model across configuration changes, so a
        // request model that already exists is kept instead of being rebuilt from the intent.
        bpViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(BoardingPointViewModel::class.java)
        when (bpViewModel?.reqBoardingModel == null) {
            true -> activity.intent.getParcelableExtra<Parcelable?>("ArmadaRowTypeDate")?.let {
                if (it is ArmadaRowTypeDate) {
                    val strDate = it.date
                    // The request takes the intent's date and trip id; a missing trip id becomes
                    // 0.
                    val reqModel = RequestBoardingBusModel(strDate, it.data?.row?.tripId ?:0)
                    bpViewModel?.reqBoardingModel = reqModel
                    bpViewModel?.dateString = it.date
                }
            }
            else -> {}
        }
    }

    internal fun toggleProgress(loading: Boolean) {
        // view!! throws if this is called while the fragment has no view. Disposing the boarding
        // request in onDestroyView stops that request's callbacks from reaching here after the
        // view is gone.
        view!!.findViewById<ProgressBar>(R.id.ticket_progress_rv)?.visibility = when (loading) { true -> View.VISIBLE; else -> View.GONE }
        view!!.findViewById<RecyclerView>(R.id.ticket_rv)?.visibility = when (loading) { true -> View.GONE; else -> View.VISIBLE }
    }

    override fun checkIntentDateAndRequest() {
        activity?.let { act ->
            when (val boardingDate = act.intent.getStringExtra("boarding_new_date_string")) {
                null -> doBoardingPointInitRequest()
                else -> {
                    when (boardingDate != bpViewModel?.dateSelected) {
                        true -> {
                            bpViewModel?.dateString = boardingDate
                            doBoardingPointInitRequest()
                        }
                        else -> doBoardingPointInitRequest()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // classTag is set here, before the later lifecycle callbacks log with it.
        classTag = "TICKET_FRAGMENT"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { ac ->
            llManager = LinearLayoutManager(ac, LinearLayoutManager.VERTICAL, false)
            setViewModel(ac)
            view!!.findViewById<RecyclerView>(R.id.ticket_rv)?.layoutManager = llManager
            view!!.findViewById<RecyclerView>(R.id.ticket_rv)?.adapter = bpAdapter
            doBoardingPointInitRequest()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_ticket, container, false)

    override fun onDestroy() {
        super.onDestroy()
        BISLog.showLog(classTag, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Its answer needs this view; a new view requests the list again in onActivityCreated.
        boardingRequest?.dispose()
        BISLog.showLog(classTag, "onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        BISLog.showLog(classTag, "onDestroy")
    }

    override fun onPause() {
        super.onPause()
        BISLog.showLog(classTag, "onPAUSE")
    }

    fun setNewDate(newDate: String) {
        // dateString is always updated. The list is cleared and reloaded only when a request model
        // already exists, as setViewModel builds one from the intent.
        bpViewModel?.dateString = newDate
        bpViewModel?.also {
            if (it.reqBoardingModel != null) {
                BISLog.showLog(classTag, "SET NEW DATE & DO REQUEST: ${newDate}")
                bpAdapter.clear()
                selectedPosArr.clear()
                doBoardingPointRequest()
            }
        }
    }

}
