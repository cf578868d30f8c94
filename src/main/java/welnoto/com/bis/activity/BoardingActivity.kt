/*
 * Hosts a four-tab boarding screen with a paging container and a collapsible month calendar, and
 * sends the chosen date or dialog results to whichever tab fragment is current. onCreate first
 * prepares the collapsed calendar, then builds the tabs and their adapter, then reads the
 * ArmadaRowTypeDate extra to fill the header, the stored date, the calendar and the first
 * fragment's date. Picking a day updates selectedDate, writes a server-formatted date into this
 * activity's intent, passes it to the current fragment and collapses the calendar. Because
 * tabAdapter is lateinit, setTabLayout must assign it before any handler reads it, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package welnoto.com.bis.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.TranslateAnimation

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter

import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_boarding.*

import welnoto.com.bis.R
import welnoto.com.bis.adapter.BoardingTabAdapter
import welnoto.com.bis.fragment.BaseBoardingFragment
import welnoto.com.bis.fragment.ManifestFragment
import welnoto.com.bis.fragment.PembiayaanFragment
import welnoto.com.bis.fragment.SeatTransferFragment
import welnoto.com.bis.fragment.TicketFragment
import welnoto.com.bis.model.response.ArmadaRowTypeDate
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.DateFormattable
import welnoto.com.bis.util.ManagePermissions
import welnoto.com.bis.view.BISViewPager

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class BoardingActivity : BaseActivity(), DateFormattable {

    /**
     * Vertical distance for the slide animations, read once from the calendar view's height in
     * setExpandContainer; it is 0 when the view is absent.
     */
    private var calendarHeight: Float = 0f
    private lateinit var tabAdapter: BoardingTabAdapter
    /**
     * Date string in year-month-day form with a 1-based month, set from the ArmadaRowTypeDate
     * extra or from a calendar pick; formatDate parses it back into a Date.
     */
    var selectedDate = ""
    /**
     * Set when a page is selected and cleared when scrolling settles to idle, so
     * checkIntentDateAndRequest runs once per page change rather than on every scroll-state event.
     */
    private var isViewPageChanged: Boolean = false

    /**
     * resultCode is tested for the manifest move before any requestCode, so that result wins
     * whatever the request was; the two seat-transfer requests follow, and every other result
     * re-sends selectedDate to the current tab.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == ActivityCoordinator.moveToManifestFragment) {
            // Moves both the tab indicator and the pager to index 1, which is MANIFEST in the
            // order setTabLayout adds the tabs.
            board_tab_layout?.setScrollPosition(1, 0f, true)
            board_pager_main?.currentItem = 1

        }else if (requestCode == ActivityCoordinator.reqDialogSeatTranfer){
            if (tabAdapter != null) {
                val fragment = tabAdapter.currentFragment
                if (fragment != null) {
                    if (fragment is SeatTransferFragment) {
                        if (data != null) {
                            // Falls back to -1 when the extra is missing; the Tujuan result code
                            // passes side 1 and the Asal result code passes side 0.
                            val subPoId = data.getIntExtra(DialogSeatTransferAgen.dialogResultKey, -1)
                            if (resultCode == ActivityCoordinator.respDialogSeatTranferTujuan) {
                                fragment.setPoID(subPoId,1)
                            } else if (resultCode == ActivityCoordinator.respDialogSeatTranferAsal) {
                                fragment.setPoID(subPoId,0)
                            }
                        }
                    }
                }
            }
        }else if (requestCode == ActivityCoordinator.reqDialogSeatTransferSeat){
            if (tabAdapter != null) {
                val fragment = tabAdapter.currentFragment
                if (fragment != null) {
                    if (fragment is SeatTransferFragment) {
                        if (data != null) {
                            val tempList = data.getStringArrayListExtra(DialogSeatTransferSeat.seatListName)
                            if (tempList != null) {
                                // Removes only the first empty entry, so ["3", "", "4"] is joined
                                // below as "3,4".
                                tempList.remove("")
                                if (resultCode == ActivityCoordinator.respDialogSeatTransferSeat) {
                                    val seatChosenString = tempList.joinToString(separator = ",", prefix = "")
                                    fragment.setSeatListString(seatChosenString,tempList)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Re-sends the stored date so the current tab reloads when any other screen returns.
            val mDate = formatDate(selectedDate)
            setFragmentNewDate(mDate)
        }
    }

    private fun setCalendarSelectedImpact(date: Date) {
        board_date_tv?.text = formatReadableDateString(date)
    }

    /**
     * Runs on every tab selection, so each call replaces the date listener and the week-day
     * formatter and marks sDate as selected again.
     */
    private fun setCalendarView(sDate: String, isNewInit : Boolean = true) {
        board_calendar_view?.setDateSelected(formatDate(sDate), true)
        board_calendar_view?.setOnDateChangedListener(object : OnDateSelectedListener {
            override fun onDateSelected(
                widget: MaterialCalendarView,
                date: CalendarDay,
                selected: Boolean
            ) {
                // The local selectedDate shadows the property, which is written through
                // this@BoardingActivity; the month is passed straight into Calendar.MONTH and gets
                // +1 only for the string, so month 0 and day 7 give a string ending "-1-7".
                val selectedDate = setNewCalendarDate(date.year, date.month, date.day)

                this@BoardingActivity.selectedDate = "${date.year}-${date.month + 1}-${date.day}"
                // Stores the server-formatted date in this activity's own intent under
                // intentNewDateName, where it remains after the listener returns.
                intent.putExtra(
                    intentNewDateName,
                    formatForServer(selectedDate)
                )
                setFragmentNewDate(selectedDate)
                setCalendarSelectedImpact(selectedDate)
                // Collapses the calendar, which had to be open for the day to be tapped.
                toggleCalendar()
            }
        })
        val idLocale = Locale("id", "ID", "ID")
        // One Calendar instance is reused for every header cell: its DAY_OF_WEEK is set to the
        // requested day, and that day's short name is read in the Indonesian locale.
        val cwdf = Calendar.getInstance()
        // Short Indonesian week day names for the calendar header
        val wdf = WeekDayFormatter { day ->
            cwdf.set(Calendar.DAY_OF_WEEK, day)
            cwdf.getDisplayName(
                Calendar.DAY_OF_WEEK,
                Calendar.SHORT,
                idLocale
            )
        }
        board_calendar_view?.setWeekDayFormatter(wdf)
    }

    /**
     * The height must be read before the view is set to GONE, because the slide animations use it
     * as their distance; the calendar then starts hidden and the date container toggles it.
     */
    private fun setExpandContainer() {
        calendarHeight = board_calendar_view?.height?.toFloat() ?: 0f
        board_calendar_view?.visibility = View.GONE
        board_date_container?.setOnClickListener {
            toggleCalendar()
        }
    }

    /**
     * Each of the four fragment types receives the same server-formatted string; any other
     * fragment, a null current fragment or a missing pager leaves everything unchanged.
     */
    private fun setFragmentNewDate(date: Date) {
        if (board_pager_main != null) {
            val idx = board_pager_main.currentItem
            if (tabAdapter != null) {
                val fragment = tabAdapter.currentFragment
                if (fragment != null) {
                    if (fragment is TicketFragment) {
                        fragment.setNewDate(formatForServer(date))
                    } else if (fragment is ManifestFragment) {
                        fragment.setNewDate(formatForServer(date))
                    } else if (fragment is PembiayaanFragment) {
                        fragment.setNewDate(formatForServer(date))
                    } else if (fragment is SeatTransferFragment) {
                        fragment.setNewDate(formatForServer(date))
                    }
                }
            }

        }
    }

    /**
     * Starts from the current time and replaces only the year, month and day, so the time of day
     * comes from the clock; Calendar's default leniency rolls an out-of-range day into the next
     * month.
     */
    private fun setNewCalendarDate(yy: Int, mm: Int, dd: Int): Date {
        val myCalendar = Calendar.getInstance()
        myCalendar.set(Calendar.YEAR, yy)
        myCalendar.set(Calendar.MONTH, mm)
        myCalendar.set(Calendar.DAY_OF_MONTH, dd)
        return myCalendar.time
    }

    private fun setTabLayout() {
        board_pager_main?.setPagingEnabled(false)

        board_pager_main?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                BISLog.showLog(classTag,"POSITION : "+position)
                isViewPageChanged = true
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Only the idle state after a selected page triggers a reload, and the flag is
                // cleared first so later idle events do nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE && isViewPageChanged) {
                    isViewPageChanged = false
                    if (tabAdapter != null) {
                        val fragment = tabAdapter.currentFragment
                        if (fragment != null && fragment is BaseBoardingFragment) {
                            fragment.checkIntentDateAndRequest()
                        }
                    }
                }
            }

        })

        // Adds the tabs in index order 0 to 3, and tabCount passes 4 to the adapter; the adapter
        // and both pager listeners are set up only when the tab layout exists.
        board_tab_layout?.let { tabLayout ->
            tabLayout.addTab(tabLayout.newTab().setText("TIKET"))
            tabLayout.addTab(tabLayout.newTab().setText("MANIFEST"))
            tabLayout.addTab(tabLayout.newTab().setText("TRANSFER KURSI"))
            tabLayout.addTab(tabLayout.newTab().setText("PEMBIAYAAN"))

            tabLayout.setSelectedTabIndicatorHeight(8)
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)

            // Hand the armada data from the intent to the tabs when present
            val temp = intent.getParcelableExtra<Parcelable>(armadaRowTypeDateConst)
            // A missing extra and an extra of another Parcelable type both give the adapter null
            // data.
            if (temp != null) {
                if (temp is ArmadaRowTypeDate) {
                    tabAdapter = BoardingTabAdapter(
                        supportFragmentManager,
                        tabLayout.tabCount,
                        temp
                    )
                } else {
                    tabAdapter =
                        BoardingTabAdapter(supportFragmentManager, tabLayout.tabCount, null)
                }
            } else {
                tabAdapter = BoardingTabAdapter(supportFragmentManager, tabLayout.tabCount, null)
            }

            board_pager_main?.adapter = tabAdapter
            // Keeps the tab indicator in step with the pager when it is moved in code, as
            // onActivityResult does.
            board_pager_main?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        }

        board_tab_layout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The MANIFEST tab at index 1 passes false for isNewInit, and every other tab
                    // uses the default true; the pager then follows the selected tab.
                    if (it.position == 1) {
                        setCalendarView(selectedDate,false)
                    } else {
                        setCalendarView(selectedDate)
                    }
                    board_pager_main?.currentItem = it.position
                }
            }

        })

    }

    /**
     * On KITKAT and later the view slides from calendarHeight above into place over 500 ms; it is
     * made visible on every version.
     */
    private fun slideDown(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val animate = TranslateAnimation(
                0f,                 // fromXDelta
                0f,                 // toXDelta
                -calendarHeight,   // fromYDelta
                0f
            )
            animate.duration = 500
            animate.fillAfter = true
            view.startAnimation(animate)
            view.clearAnimation()
        }
        view.visibility = View.VISIBLE
    }


    /**
     * Mirror of slideDown: the view moves up by calendarHeight over 500 ms and is set to GONE on
     * every version.
     */
    private fun slideUp(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val animate = TranslateAnimation(
                0f,                 // fromXDelta
                0f,                 // toXDelta
                0f,                 // fromYDelta
                -calendarHeight
            )
            animate.duration = 500
            animate.fillAfter = true
            view.startAnimation(animate)
            view.clearAnimation()

        }
        view.visibility = View.GONE
    }

    /**
     * The chevron turns to 180 degrees when the calendar opens and back to 0 when it closes, so
     * its direction follows the calendar's visibility.
     */
    private fun toggleCalendar() {
        board_calendar_view?.let { view ->

            if (view.visibility == View.VISIBLE) {
                board_chevron_date?.animate()?.rotation(0f)?.start()
                board_chevron_date?.clearAnimation()
                slideUp(
                    view
                )
            } else {
                board_chevron_date?.animate()?.rotation(180f)?.start()
                board_chevron_date?.clearAnimation()
                slideDown(
                    view
                )
            }
        }
    }

    /**
     * The back key and the home button apply the same pair of transition animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws an AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = 0F

        setContentView(R.layout.activity_boarding)

        // Tabs and adapter are built before the extra is read so that setFragmentNewDate below
        // finds tabAdapter already set.
        setExpandContainer()
        setTabLayout()
        val temp = intent.getParcelableExtra<Parcelable>(armadaRowTypeDateConst)
        // Missing row fields become empty strings, so a null fleet code with fleet class "X" shows
        // " / X" as the title.
        if (temp != null && temp is ArmadaRowTypeDate) {
            setupActionBar(
                "${temp.data?.row?.fleetCode ?: ""} / ${temp.data?.row?.fleetClass ?: ""}"
            )
            board_text_keberangkatan?.text = temp.data?.row?.tripCityNameOrigin ?: ""
            board_text_kedatangan?.text = temp.data?.row?.tripCityNameDestination ?: ""
            board_date_tv?.text = formatReadableDateString(formatDate(temp.date))
            selectedDate = temp.date
            setCalendarView(temp.date)
            setFragmentNewDate(formatDate(temp.date))
        }

        // The storage write permission is checked through ManagePermissions with request code 123
        // only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val managePermissions = ManagePermissions(this, permission, 123)
            managePermissions.checkPermissions()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.also {
            when (it.itemId) {
                android.R.id.home -> {
                    finish()
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Extra keys: the calendar listener writes intentNewDateName into this intent, and onCreate
     * and setTabLayout read the armada data under armadaRowTypeDateConst.
     */
    companion object {
        const val intentNewDateName = "boarding_new_date_string"
        const val armadaRowTypeDateConst = "ArmadaRowTypeDate"
    }


}
