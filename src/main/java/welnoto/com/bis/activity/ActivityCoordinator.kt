/*
 * Extension functions that launch an activity of a reified type from an Activity or Fragment,
 * attaching the data as an extra only when it is Parcelable. Plain navigation to LoginActivity
 * clears all stored preference models and resets the task stack first.
 */
package welnoto.com.bis.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.Fragment
import welnoto.com.bis.model.BISFilterPref
import welnoto.com.bis.model.BISGeneralPref
import welnoto.com.bis.model.BISPrefModel
import welnoto.com.bis.model.BISSettingPref

inline fun <reified T : Activity> Activity.navigateTo(finish: Boolean = false, data: Any? = null, key: String = "data") {
    val intent = Intent(this, T::class.java)
    // Non-Parcelable data, including null, is silently not attached.
    if (data is Parcelable) {
        intent.putExtra(key, data)
    }
    val lName = intent.component?.className
    // Only an exact LoginActivity target triggers the preference wipe and stack reset.
    if (lName == LoginActivity::class.java.name) {
        // Going back to login: clear all stored preferences
        BISPrefModel.clearAll()
        BISSettingPref.clear()
        BISGeneralPref.clearAll()
        BISFilterPref.clearAll()

        // With NEW_TASK, CLEAR_TOP removes activities stacked above an existing login instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    } else {
        this.startActivity(intent)
    }

    // The current screen finishes only after the next launch is requested.
    if (finish) {
        this.finish()
    }
}

inline fun <reified T : Activity> Activity.navigateToWithResult(requestCode: Int, data: Any? = null, key: String = "data") {
    val intent = Intent(this, T::class.java)
    if (data is Parcelable) {
        intent.putExtra(key, data)
    }
    this.startActivityForResult(intent, requestCode)
}

inline fun <reified T : Activity> Fragment.navigateToWithResult(requestCode: Int, data: Any? = null, key: String = "data") {
    // A detached fragment has no activity, so nothing is launched; results return to this
    // fragment.
    activity?.let {
        val intent = Intent(it, T::class.java)
        if (data is Parcelable) {
            intent.putExtra(key, data)
        }
        this.startActivityForResult(intent, requestCode)
    }
}
