/*
 * Inflates a filter panel with three spinners (fleet code, destination, origin) and two checkboxes
 * into this ConstraintLayout and relays what the user picks. One shared listener reports spinner
 * picks through spinnerCallback, mapping the leading "Semua" entry to -1 and shifting every other
 * position down by one so it indexes the list last passed to the matching set...Data method.
 * Checkbox toggles go straight to ArmadaFilterHelper.extractArmadaStatusFilter. The spinners only
 * have entries after their set...Data methods are called, and the reset methods return the
 * controls to their first entry or unchecked state.
 */
package welnoto.com.bis.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import welnoto.com.bis.R
import welnoto.com.bis.model.response.FilterDestination
import welnoto.com.bis.model.response.FilterFleetCode
import welnoto.com.bis.model.response.FilterOrigin
import welnoto.com.bis.util.ArmadaFilterHelper
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.BISTypeArmada
import welnoto.com.bis.util.NAV_RIGHT_SPINNER

class BISNavRightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var spinnerOrigin: Spinner? = null
    private var spinnerFleetCode: Spinner? = null
    private var spinnerDestination: Spinner? = null
    private var cbReguler: CheckBox? = null
    private var cbTambahan: CheckBox? = null
    private lateinit var childView: View
    /**
     * Receives the spinner kind and the mapped index; while it is null, spinner picks are dropped
     * without effect.
     */
    var spinnerCallback: ((type: NAV_RIGHT_SPINNER, position: Int) -> Unit)? = null

    private val adapterSelectedListener = object : AdapterView.OnItemSelectedListener{
        override fun onNothingSelected(parent: AdapterView<*>?) {}
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            parent ?: return
            // A single listener serves all three spinners, so the spinner is told apart by its
            // view id.
            when(parent.id){
                R.id.nr_spinner_kota_kedatangan -> {
                    spinnerCallback ?: return
                    spinnerCallback?.invoke(
                            NAV_RIGHT_SPINNER.DESTINATION,
                            if (position == 0)  -1 else position - 1
                    )
                }
                R.id.nr_spinner_kota_keberangkatan -> {
                    spinnerCallback ?: return
                    spinnerCallback?.invoke(
                            NAV_RIGHT_SPINNER.ORIGIN,
                            if (position == 0)  -1 else position - 1
                    )
                }
                R.id.nr_spinner_kode_armada -> {
                    spinnerCallback ?: return
                    spinnerCallback?.invoke(
                            NAV_RIGHT_SPINNER.FLEETCODE,
                            if (position == 0)  -1 else position - 1
                    )
                }
                else -> BISLog.showLog("BISNAVR", "NOTHING")
            }
        }
    }

    /**
     * If no LayoutInflater is returned, nothing is inflated and every widget field stays null, so
     * the later methods do nothing through their ?. calls.
     */
    init {
        val infl: LayoutInflater? =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        infl?.let {
            // Inflated without a root, so the inflated view gets no layout params from its parent;
            // they are assigned by hand below.
            childView = it.inflate(R.layout.nav_right_content, null)

            childView.let { container ->
                cbReguler = container.findViewById(R.id.nr_cb_armada_reguler)
                cbTambahan = container.findViewById(R.id.nr_cb_armada_tambahan)
                spinnerFleetCode = container.findViewById(R.id.nr_spinner_kode_armada)
                spinnerFleetCode?.onItemSelectedListener = adapterSelectedListener
                spinnerDestination = container.findViewById(R.id.nr_spinner_kota_kedatangan)
                spinnerDestination?.onItemSelectedListener = adapterSelectedListener
                spinnerOrigin = container.findViewById(R.id.nr_spinner_kota_keberangkatan)
                spinnerOrigin?.onItemSelectedListener = adapterSelectedListener

                /** fit to parent **/
                childView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

                setCheckBoxesListener()
                addView(childView)

                // Makes this view fill its parent as well as its inflated content.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
        }
    }

    private fun setCheckBoxesListener() {
        // Both checkboxes report every change, including ones made in code by resetCheckBoxes, to
        // the helper with their armada type.
        cbReguler?.setOnCheckedChangeListener { buttonView, isChecked ->
            ArmadaFilterHelper.extractArmadaStatusFilter(BISTypeArmada.REGULAR, isChecked )
        }

        cbTambahan?.setOnCheckedChangeListener { buttonView, isChecked ->
            ArmadaFilterHelper.extractArmadaStatusFilter(BISTypeArmada.TAMBAHAN, isChecked)
        }
    }

    /**
     * Unchecking a box that was checked fires its listener, so the helper is told false for that
     * type.
     */
    fun resetCheckBoxes() {
        cbReguler?.isChecked = false
        cbTambahan?.isChecked = false
    }

    /**
     * Index 0 is the "Semua" entry in each spinner filled by the set...Data methods; a change of
     * selection leads the listener to report -1.
     */
    fun resetSpinner(){
        spinnerFleetCode?.setSelection(   0 )
        spinnerDestination?.setSelection(   0 )
        spinnerOrigin?.setSelection(   0 )
    }

    fun setDestinationData(listDestination: ArrayList<FilterDestination>) {

        val listCity        = listDestination.map { it.cityName }.toMutableList()
        // "Semua" is put at index 0, which is why the listener subtracts one from every other
        // position.
        listCity.add(   0,  "Semua" )
        val adapter = ArrayAdapter(
                context,
                android.R.layout.simple_spinner_item,
                listCity.toTypedArray()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // A new adapter replaces any earlier list, so indexes reported later refer to this list.
        spinnerDestination?.adapter = adapter
    }

    fun setFleetCodeData(listFleetCode: ArrayList<FilterFleetCode>){
        // Same pattern as setDestinationData, listing fleet codes after the "Semua" entry.
        val listDataFleetCode     =   listFleetCode.map { it.fleetCode }.toMutableList()
        listDataFleetCode.add(   0,  "Semua" )
        val adapter = ArrayAdapter(
                context,
                android.R.layout.simple_spinner_item,
                listDataFleetCode.toTypedArray()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFleetCode?.adapter   =   adapter
    }

    fun setOriginData(listOrigin: ArrayList<FilterOrigin>){
        // Same pattern as setDestinationData, listing origin city names after the "Semua" entry.
        val listDataOrigin     =   listOrigin.map { it.cityName }.toMutableList()
        listDataOrigin.add(   0,  "Semua" )
        val adapter = ArrayAdapter(
                context,
                android.R.layout.simple_spinner_item,
                listDataOrigin.toTypedArray()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerOrigin?.adapter  =   adapter
    }

    /**
     * Type 1 targets the regular checkbox and 2 the tambahan one; any other value changes nothing.
     * GONE also frees the box's space in the layout.
     */
    fun toggleCheckBox(type: Int, isShown: Boolean){
        val status =   if (isShown)    View.VISIBLE else View.GONE
        when(type){
            1   ->  {
                cbReguler?.visibility  =   status
            }
            2   ->  {
                cbTambahan?.visibility     =   status
            }
        }
    }
}
