/*
 * Shows a searchable list of agents in a dialog-sized activity and returns the chosen agent's id
 * to the caller. The caller passes a list type (origin or destination) and a ResultSTG parcel.
 * onCreate uses that type to pick subPoSource or subPoDestination, keeps that list as the
 * unfiltered copy, and fills the shared GroupAdapter. Each text change in the search field clears
 * the adapter and refills it from that copy. An item's callback passes its id to
 * setResultIntentAndFinish, with a result code chosen by the list type.
 */
package welnoto.com.bis.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import welnoto.com.bis.R
import welnoto.com.bis.adapter.seatTransferAgenHolder.ItemAgenSeatTransfer
import welnoto.com.bis.model.response.ResultSTG
import welnoto.com.bis.model.response.SubPoDestination
import welnoto.com.bis.model.response.SubPoSource

class DialogSeatTransferAgen : BaseActivity() {

    /**
     * Stays -1 when the intent lacks the extra or holds another value; then no list is loaded and
     * filtering does nothing.
     */
    private var listOfAgenType : Int = -1
    private var listAdapter = GroupAdapter<ViewHolder>()

    companion object {
        const val dataName = "DialogSeatTransferAgenData"
        const val listType = "dialog_agen_list_type"
        const val dialogAsal = 0
        const val dialogTujuan = 1

        const val dialogResultKey = "dialog_result_key"
    }


    /**
     * The id goes under dialogResultKey, but the caller can only tell an origin pick from a
     * destination pick by resultCode.
     */
    fun setResultIntentAndFinish (subPoId : Int, resultCode : Int) {

        val resultIntent = Intent().apply {
            putExtra(dialogResultKey, subPoId)
        }

        setResult(resultCode, resultIntent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels

        setContentView(R.layout.activity_dialog_seat_transfer_agen)



        // The height is 60% of the screen's pixel height, so 1920 px gives 1152 px; the width
        // fills the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (screenHeight * 0.6).toInt())
        // Touching outside does not close the dialog. The close button finishes without calling
        // setResult, so the caller gets RESULT_CANCELED.
        setFinishOnTouchOutside(false)
        supportActionBar?.setTitle("")

        findViewById<ImageButton>(R.id.dialog_seat_agen_close_btn)?.setOnClickListener {
            finish()
        }

        listOfAgenType = this.intent.getIntExtra(listType, -1)


        if (listOfAgenType != -1) {
            if (listOfAgenType == dialogAsal) {
                findViewById<TextView>(R.id.dialog_agen_name)?.text = "NAMA AGEN ASAL"
            } else if (listOfAgenType == dialogTujuan) {
                findViewById<TextView>(R.id.dialog_agen_name)?.text = "NAMA AGEN TUJUAN"
            }
        } else {
            findViewById<TextView>(R.id.dialog_agen_name)?.text = ""
        }



        val llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.seat_transfer_agen_rv)?.layoutManager = llm
        // These keep the full list, so each filter pass starts from all agents rather than from
        // the previous result. If no matching data arrived, they stay empty and onTextChanged
        // returns early.
        var originalSource : List<SubPoSource> = listOf()
        var originalDestination : List<SubPoDestination> = listOf()

        (this.intent.getParcelableExtra<Parcelable>(dataName) as? ResultSTG)?.let {
            // If the type matches neither constant, nothing is added, but the empty adapter is
            // still attached below.
            if (listOfAgenType == dialogAsal) {
                if (!it.subPoSource.isNullOrEmpty() && it.subPoSource.size > 0) {
                    originalSource = it.subPoSource
                    listAdapter.addAll(it.subPoSource.map {
                        ItemAgenSeatTransfer(it.subPoId, it.subPoName, {
                            setResultIntentAndFinish(it, ActivityCoordinator.respDialogSeatTranferAsal)
                        })
                    })
                }

            } else if (listOfAgenType == dialogTujuan) {
                if (!it.subPoDestination.isNullOrEmpty() && it.subPoDestination.size > 0) {
                    originalDestination = it.subPoDestination
                    listAdapter.addAll(it.subPoDestination.map {
                        ItemAgenSeatTransfer(it.subPoId, it.subPoName, {
                            setResultIntentAndFinish(it, ActivityCoordinator.respDialogSeatTranferTujuan)
                        })
                    })
                }
            }

            // The adapter is attached only when the extra is a ResultSTG; otherwise the
            // RecyclerView has no adapter.
            findViewById<RecyclerView>(R.id.seat_transfer_agen_rv)?.adapter = listAdapter
        }


        val et = findViewById<EditText>(R.id.dialog_agen_et)


        et?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Rebuilds the list with the agents whose name contains the typed text (case-insensitive)
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (listOfAgenType == dialogAsal) {
                    if (originalSource.isEmpty()) {
                        return
                    }
                    // Clearing before addAll keeps earlier results from piling up on each
                    // keystroke.
                    listAdapter.clear()
                    val filteredList = originalSource.filter {
                        // A null text becomes "", which every name contains, so clearing the field
                        // restores the whole list. Both sides are lowercased, so typing "ja" keeps
                        // a name like "JAKARTA".
                        it.subPoName.toLowerCase().contains(s?.toString()?.toLowerCase() ?: "")
                    }
                    listAdapter.addAll(filteredList.map {
                        ItemAgenSeatTransfer(it.subPoId, it.subPoName, {
                            setResultIntentAndFinish(it, ActivityCoordinator.respDialogSeatTranferAsal)
                        })
                    })

                } else if (listOfAgenType == dialogTujuan) {

                    // This uses the same clear-filter-refill steps as the origin branch, but
                    // reports the destination result code.
                    if (originalDestination.isEmpty()) {
                        return
                    }
                    listAdapter.clear()
                    val filteredList = originalDestination.filter {
                        it.subPoName.toLowerCase().contains(s?.toString()?.toLowerCase() ?: "")
                    }

                    listAdapter.addAll(filteredList.map {
                        ItemAgenSeatTransfer(it.subPoId, it.subPoName, {
                            setResultIntentAndFinish(it, ActivityCoordinator.respDialogSeatTranferTujuan)
                        })
                    })
                }

            }
        })
    }




}
