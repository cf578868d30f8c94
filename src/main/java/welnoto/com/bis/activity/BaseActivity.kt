/*
 * Base screen that checks the login session on creation, locks the orientation and keeps a shared
 * GeneralViewModel for its subclasses. Signed-out users are sent to LoginActivity after every
 * preference store is cleared. On MainActivity, the app version code is checked together with the
 * token, and the resulting UserState picks one of four outcomes: prompt an update, show an error,
 * force a re-login, or continue. Continuing fills the side menu header with the company name and
 * an image, fetching the image only when none is cached. Rx requests made here go into one
 * CompositeDisposable that is cleared in onDestroy.
 */
package welnoto.com.bis.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import welnoto.com.bis.R
import welnoto.com.bis.di.BISViewModelFactory
import welnoto.com.bis.extension.ImageViewExtensionKt
import welnoto.com.bis.model.BISFilterPref
import welnoto.com.bis.model.BISGeneralPref
import welnoto.com.bis.model.BISPrefModel
import welnoto.com.bis.model.BISSettingPref
import welnoto.com.bis.util.BISDialogShowable
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.UserState
import welnoto.com.bis.viewmodel.GeneralViewModel
import java.io.File

abstract class BaseActivity : AppCompatActivity(), BISDialogShowable {

    /**
     * Must be assigned before onCreate asks ViewModelProviders for generalVM; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: BISViewModelFactory

    /**
     * Request code passed with the location permission request, used to match its result.
     */
    private val REQUEST_ACCESS_COARSE_LOCATION = 20

    /**
     * Log tag, filled from localClassName in onCreate.
     */
    internal var classTag: String = ""

    /**
     * Created in onCreate; methods that use it must not run before onCreate.
     */
    internal lateinit var generalVM: GeneralViewModel

    /**
     * Set by doCheckValidUserToken and later passed to the update dialog; stays null if the
     * package lookup fails.
     */
    internal var pInfo: PackageInfo? = null

    // Requests whose answers update this screen; released when it is destroyed.
    internal val disposables = CompositeDisposable()

    /**
     * Runs only on API 23 and later, and only when coarse location is denied. In that case an
     * explanation dialog is shown, and its button requests both location permissions.
     */
    private fun checkCoarsePermission() {
        // as by
        // https://developer.android.com/about/versions/marshmallow/android-6.0-changes.html#behavior-hardware-id
        // we need to ask for runtime permissions in order to detect BLE devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(baseContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                val builder = AlertDialog.Builder(this)
                        .setTitle("Runtime Permissions up ahead")
                        .setMessage(
                                Html.fromHtml("<p>To find nearby bluetooth devices please click \"Allow\" on the runtime permissions popup.</p>"
                                        + "<p>For more info see <a href=\"http://developer.android.com/about/versions/marshmallow/android-6.0-changes.html#behavior-hardware-id\">here</a>.</p>"))
                        .setPositiveButton(
                                "Okay"
                        ) { dialog, which ->
                            dialog?.dismiss()
                            // Asks only when neither coarse nor fine location is granted, since
                            // either one is enough.
                            if (ActivityCompat.checkSelfPermission(baseContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(baseContext,
                                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(  this@BaseActivity,
                                                                    arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                            android.Manifest.permission.ACCESS_FINE_LOCATION),
                                                                    REQUEST_ACCESS_COARSE_LOCATION)
                            }
                        }
                // make the link inside the message clickable
                val messageView: View? = builder.show().findViewById(android.R.id.message)
                (messageView as TextView).movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Cache check: if both cached URLs are empty, both are fetched and stored, so later calls skip
     * the network. Otherwise the cached menu image is loaded straight into the header.
     */
    private fun getGeneralMenuHeaderImage() {
        when {
            BISGeneralPref.loginImage.isEmpty() && BISGeneralPref.menuHeaderImage.isEmpty() -> {
                generalVM.getOnboardImage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.result?.let { onboardImage ->
                            BISGeneralPref.loginImage = onboardImage.loginImages
                            BISGeneralPref.menuHeaderImage = onboardImage.menuImages
                            // The answer arrives asynchronously, so the header view is touched
                            // only if the screen is not already closing.
                            if (!isFinishing)
                                findViewById<ImageView>(R.id.left_side_header_image)?.let { ImageViewExtensionKt.loadURL(it, onboardImage.menuImages) }
                        }
                    },{
                        // A failure shows its message as a toast and logs it; the cached URLs stay
                        // empty, so the next call tries again.
                        it?.let {
                            Toast.makeText(this, it.localizedMessage, Toast.LENGTH_SHORT).show()
                            BISLog.showLog(classTag, it.localizedMessage)
                        }
                    }).also { disposables.add(it) }
            }
            else -> {
                if (!isFinishing)
                    findViewById<ImageView>(R.id.left_side_header_image)?.let { ImageViewExtensionKt.loadURL(it, BISGeneralPref.menuHeaderImage) }
            }
        }
    }

    /**
     * The class needs a public no-argument constructor for newInstance. A null class makes the
     * non-null cast throw. That error, like any instantiation error, is caught and reported to
     * Crashlytics instead of crashing.
     */
    open fun attachFragment(fragmentClass: Class<*>?) {
        try {
            supportFragmentManager
                ?.beginTransaction()
                ?.replace(R.id.flContent, fragmentClass?.newInstance() as Fragment)
                ?.commit()
        } catch (e: Exception) {
            Crashlytics.logException(e)
            BISLog.showLog(classTag, e.localizedMessage)
        }
    }

    /**
     * Deletes only the direct entries of the BAT-MBD folder on external storage. File.delete fails
     * on non-empty subfolders, and list() returns null when the path is not a directory.
     */
    fun deleteDir() {
        File( Environment.getExternalStorageDirectory().toString() + File.separator + "BAT-MBD/").apply {
            if (this.exists()) {
                list()?.forEach {
                    File(this, it).delete()
                }
            }
        }
    }

    /**
     * Reads this app's own versionCode and passes it on for the version and token check; pInfo is
     * kept so the update dialog can use it.
     */
    open fun doCheckValidUserToken() {
        val mngr = packageManager
        try {
            pInfo = mngr.getPackageInfo(packageName, 0)
            pInfo?.let {
                val code = it.versionCode
                doBgRequest(code, generalVM)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Crashlytics.logException(e)
            e.printStackTrace()
        }
    }

    /**
     * The callback receives one UserState from the view model and handles each state in turn.
     */
    open fun doBgRequest(code : Int, viewModel: GeneralViewModel) {
        // check the app version and refresh the token together, then act on the resulting user state
        viewModel.checkAppTokenAndSetting(code) {
            when (it) {
                UserState.UPDATE_APP -> showUpdateAppDialog(this, pInfo)
                UserState.INVALID_CONFIG -> {
                    Toast.makeText(this, R.string.invalid_config, Toast.LENGTH_LONG).show()
                }
                // Both states end the session: every preference store is cleared, LoginActivity
                // starts with CLEAR_TOP and NEW_TASK using a fade, and this screen finishes.
                UserState.SESSION_INVALID, UserState.USER_INACTIVE -> {
                    Toast.makeText(this, R.string.invalid_session, Toast.LENGTH_LONG).show()
                    val intent = Intent(this, LoginActivity::class.java)
                    when {
                        intent.component?.className ?: "" == LoginActivity::class.java.name -> {
                            BISPrefModel.clearAll()
                            BISSettingPref.clear()
                            BISGeneralPref.clearAll()
                            BISFilterPref.clearAll()

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }
                        else -> {
                            startActivity(intent)
                        }
                    }
                    finish()
                }
                // Only a valid session with a current app version reaches the header setup.
                UserState.NONE -> {
                    doOtherAfterCheckSession()
                }
            }
        }
    }

    /**
     * Subclasses may override this to add work after a valid session; the base version sets up the
     * side menu header and, in the PDF viewer, may ask for location permission.
     */
    open fun doOtherAfterCheckSession() {
        // ask for location permission in the PDF viewer when the manifest feature is enabled
        if (BISSettingPref.manifest) {
            if (this is PDFViewActivity) {
                checkCoarsePermission()
            }
        }

        // show the user's company in the side menu header
        findViewById<TextView>(R.id.left_side_header_name)?.text = generalVM.getBISPrefModel().userCompany

        //get Image
        getGeneralMenuHeaderImage()

        BISLog.showLog(classTag, "Nothing Happened,continue...")
    }

    /**
     * Returns whatever fragment attachFragment last placed in the content frame, or null when none
     * is attached.
     */
    fun getFragment(): Fragment? = supportFragmentManager?.findFragmentById(R.id.flContent)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so injected fields are set before anything in
        // the framework's creation path reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        //Setting screen orientation to portrait and determined the class tag name
        when {
            // Only on API 26 does the system choose the orientation; every other API level is
            // locked to portrait.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            else -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        // localClassName is relative to the app package, so welnoto.com.bis.activity.MainActivity
        // gives "activity.MainActivity".
        classTag = this.localClassName

        //Init viewmodel dan check login session
        generalVM = ViewModelProviders.of(this, viewModelFactory).get(GeneralViewModel::class.java)
        when {
            // A signed-out user gets the same clear-and-redirect as an invalid session in
            // doBgRequest, and this screen finishes at once.
            false == generalVM.isUserLoggedIn() -> {
                var intent = Intent(this, LoginActivity::class.java)
                when {
                    intent.component?.className ?: "" == LoginActivity::class.java.name -> {
                        BISPrefModel.clearAll()
                        BISSettingPref.clear()
                        BISGeneralPref.clearAll()
                        BISFilterPref.clearAll()

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                    else -> {
                        startActivity(intent)
                    }
                }
                finish()
            }
            else -> {
                when {
                    // Only MainActivity runs the token and version check; other subclasses skip it
                    // and do not fill the header through doOtherAfterCheckSession.
                    this is MainActivity -> doCheckValidUserToken()
                    else -> {}
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every pending request, so no callback touches this screen's views after
        // it is gone.
        disposables.clear()
    }

    /**
     * Shows the up button and replaces the bar's title area with custom_bar_layout, whose title
     * view gets the given text. There is no root for the inflate, so the layout's own root layout
     * params are not applied.
     */
    fun setupActionBar(title: String) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.run {
            setDisplayShowCustomEnabled(true)
        }

        val customView = layoutInflater?.inflate(R.layout.custom_bar_layout, null)
        customView?.apply {
            findViewById<AppCompatTextView>(R.id.ab_custom_title)?.also {
                it.run {
                    text = title
                }
            }
            supportActionBar?.setCustomView(this)
        }
    }

    /**
     * The default duration is short; pass Toast.LENGTH_LONG for a longer one.
     */
    internal fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, message, duration).show()
    }
}
