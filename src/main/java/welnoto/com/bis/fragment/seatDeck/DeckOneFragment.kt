/*
 * Shows the first deck of a bus seat layout as a grid in a RecyclerView. newInstance puts the
 * route result, an optional comma-separated chosen-seat string and a transfer flag into the
 * arguments bundle. onActivityCreated takes the first-deck template from dataRoute, passes its
 * seat matrix to computeStringForBusLayout, then on the main thread builds a GridLayoutManager of
 * columnSize columns and a BusLayoutAdapter fed with the quota, sold, booked and chosen seat
 * lists. onAttach and onDetach set and clear the host activity as the adapter's seat-selection
 * listener.
 */
package welnoto.com.bis.fragment.seatDeck

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_deck_one.view.*
import welnoto.com.bis.R
import welnoto.com.bis.adapter.deck.BusLayoutAdapter
import welnoto.com.bis.model.response.ResultRDR
import welnoto.com.bis.util.BISLog
import android.content.Context

/**
 * A simple [Fragment] subclass.
 *
 */
class DeckOneFragment : BaseDeckFragment() {

    companion object {

        @JvmStatic
        fun newInstance(resultRDR: ResultRDR, choosenSeat: String? = null, isTransfer: Boolean = false): DeckOneFragment{
            val fragment = DeckOneFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putSerializable("data-route", resultRDR)
            fragment.arguments?.putString("data-choosen-seat", choosenSeat)
            fragment.arguments?.putBoolean("data-is-transfer", isTransfer)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // classTag labels the BISLog lines written by this fragment.
        classTag = "DECKONE FRAGMENT"
    }

    override fun onDetach() {
        super.onDetach()
        BISLog.showLog(classTag, "ON DETACH")
        // Mirrors onAttach by dropping the adapter's listener, and does nothing if no adapter was
        // built.
        deckAdapter?.removeOnSeatSelected()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host is registered only if it implements BusLayoutAdapter.OnSeatSelected, and the ?.
        // call is skipped while deckAdapter is still null, because the adapter is assigned in
        // onActivityCreated.
        if(context is BusLayoutAdapter.OnSeatSelected) {
            deckAdapter?.setmOnSeatSelected(context)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each let silently stops the setup when the activity, the route or the first deck is
        // null, which leaves the RecyclerView without an adapter.
        activity?.let { act ->
            dataRoute?.let { resRDR ->
                resRDR.template.firstDeck?.let { deck ->
                    computeStringForBusLayout(deck.templateSeatMatrix)
                    // Emitting Unit with subscribeOn io and observeOn main delays the block below
                    // until after this method returns, and then runs it on the main thread, so the
                    // view?. calls allow for the view being gone.
                    Observable.just(Unit)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe ( {
                                layoutManager = GridLayoutManager(act, columnSize)
                                view?.deck_one_rv?.layoutManager = layoutManager

                                // A null chosen-seat string gives an empty array; "1,2" gives
                                // ["1","2"].
                                val choosenSeatList = choosenSeatString?.split(",")?.toTypedArray()?: arrayOf()
                                // Seat strings are split on commas with no trimming, so "3, 4"
                                // yields "3" and " 4".
                                val quotaSeatList = resRDR.seat.quota.firstDeck.split(",").toTypedArray()
                                val soldSeatList = resRDR.seat.sold.firstDeck.split(",").toTypedArray()
                                val bookSeatList = resRDR.seat.booked.firstDeck.split(",").toTypedArray()
                                // Each run replaces any earlier adapter held in deckAdapter.
                                deckAdapter = BusLayoutAdapter(act, seatItems, quotaSeatList, soldSeatList, bookSeatList, choosenSeatList, isTransfer)
                                view?.deck_one_rv?.adapter = deckAdapter

                                BISLog.showLog(classTag, deck.templateSeatMatrix)
                            }, {
                                // Failures are only logged, and a null message is logged as an
                                // empty string.
                                BISLog.showLog(classTag, it.localizedMessage?: "")
                            })
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_deck_one, container, false)
    }

}
