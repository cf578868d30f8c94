/*
 * Shows a PDF downloaded from a URL passed in the launching intent and prints its first page as a
 * bitmap on a receipt printer over Bluetooth or USB. onCreate starts DownloadFile, whose handler
 * loads the saved file into pdf_view; fileIsReady is set once the viewer reports at least one
 * page. The two print menu items set selectedPrintMethod. Bluetooth starts BluetoothService, whose
 * state messages reach mHandler. USB asks for permission, and the answer arrives in mUsbReceiver.
 * Both paths end in showPrintDialog, and confirming starts PrintTask. PrintTask renders page 0
 * with Pdfium, turns it into printer bytes, and sends them with feed and cut commands through
 * mService, the Citizen PrinterManager or raw bulk transfers.
 */
package welnoto.com.bis.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.ParcelFileDescriptor
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import io.reactivex.Observable

import com.printer.usb.PrinterManager
import com.crashlytics.android.Crashlytics
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.shockwave.pdfium.PdfiumCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.Arrays

import kotlinx.android.synthetic.main.activity_pdfview.*

import welnoto.com.bis.R
import welnoto.com.bis.print.BluetoothService
import welnoto.com.bis.print.Command
import welnoto.com.bis.print.PrintPicture
import welnoto.com.bis.print.PrinterCommand
import welnoto.com.bis.util.BISLog
import welnoto.com.bis.util.ManagePermissions

/**
 * Holds the shared printing state that the nested tasks read through a weak reference: the USB
 * handles (mDevice, mInterface, mEndPoint, mConnection), the Citizen flag and manager, and
 * mService for Bluetooth.
 */
class PDFViewActivity : BaseActivity() {
    private var TIMEOUT = 0
    private var mBitmap: Bitmap? = null
    var filePath:String = ""
    /**
     * Set true when the dialog starts PrintTask, and cleared when the bitmap comes back null or
     * the Rx chain in print_BMP ends. While it is true, mUsbReceiver ignores every broadcast.
     */
    var isPrinting = false
    var testBytes:ByteArray? = null
    var numberOfPDFPages = 0
    /**
     * Set only by the PDF load listener when the document has at least one page; the Bluetooth
     * print item refuses to print while it is false.
     */
    var fileIsReady = false
    private var managePermissions: ManagePermissions? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Counts STATE_LISTEN/STATE_NONE messages from the Bluetooth service. It is reset to 0 on
     * connect and on each Bluetooth print tap, and reaching retryConnectTreshold gives up.
     */
    var retryConnectCounter = 0
    /**
     * Assigned in onCreate from UsbManager.deviceList, which is keyed by device name; it is left
     * unassigned if that list is null.
     */
    lateinit var mDeviceList: HashMap<String, UsbDevice>
    lateinit var mDeviceIterator: Iterator<UsbDevice>
    private var mUsbManager: UsbManager? = null
    private var mInterface: UsbInterface? = null
    private var mConnection: UsbDeviceConnection? = null
    private var mEndPoint: UsbEndpoint? = null
    /**
     * Set by setupUSBPrinter when an attached device reports the manufacturer "citizen"; it then
     * routes USB printing through citizenPrinter instead of raw bulk transfers.
     */
    var isCitizen = false
    val citizenPrinter: PrinterManager by lazy { PrinterManager() }
    /**
     * The same action string builds the PendingIntent and the receiver's filter, so the permission
     * result is delivered back to mUsbReceiver.
     */
    private val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    private var mPermissionIntent: PendingIntent? = null

    /**
     * Holds the last device visited by setupUSBPrinter's loop, so with several attached devices
     * permission is requested for that one only.
     */
    private var mDevice: UsbDevice? = null
    private val forceClaim = true

    // 0 = Bluetooth, 1 = USB (OTG)
    var selectedPrintMethod = -1

    companion object {
        const val directoryBAT = "BAT-MBD/"
        const val urlData = "url-data-pdf"
        const val paperWidth = "paper-width"
        const val printerDPI = "printer-dpi"
        const val retryConnectTreshold = 5
    }

    /**
     * Runs on the main thread and receives BluetoothService messages; the connect retry loop is
     * built from the state messages it handles.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {

            // The service created in onResume keeps reporting state even when USB is chosen, so
            // those messages must not reconnect or open the print dialog.
            if (selectedPrintMethod == 1) return

            when (msg.what) {
                BluetoothService.MESSAGE_STATE_CHANGE -> when (msg.arg1) {
                    BluetoothService.STATE_CONNECTED -> {
                        BISLog.showLog(javaClass.simpleName, "PRINTER CONNECTED")
                            retryConnectCounter = 0
                            showPrintDialog()
                    }
                    BluetoothService.STATE_CONNECTING -> Log.d(javaClass.simpleName, "CONNECTING")
                    // Each LISTEN/NONE message counts as a failed try and triggers a fresh
                    // connect. On the fifth message the counter reaches 5, and the service is
                    // stopped, pending messages are cleared and mService is dropped. onResume or
                    // the print item later creates a new service.
                    BluetoothService.STATE_LISTEN, BluetoothService.STATE_NONE -> {
                        BISLog.showLog(javaClass.simpleName, "PRINTER NOT CONNECTED STATE NONE")

                        retryConnectCounter++

                        if (retryConnectCounter == retryConnectTreshold) {
                            mService?.stop()
                            progressbar.visibility = View.GONE

                            // Drops any queued state messages so none of them restarts the loop
                            // after mService becomes null.
                            removeCallbacksAndMessages(null)
                            mService?.stop()
                            mService = null
                            showToast("Tidak ada printer terhubung,coba ulangi beberapa saat setelah anda menghubungkan printer anda", Toast.LENGTH_LONG)
                            return
                        }

                        progressbar.visibility = View.VISIBLE
                        (mBluetoothAdapter ?: return).bondedDevices.run {
                            if (isEmpty()) {
                                progressbar.visibility = View.GONE
                                mService?.stop()
                                mService = null
                                showToast("Tidak ada printer terhubung,coba ulangi beberapa saat setelah anda menghubungkan printer anda", Toast.LENGTH_LONG)
                                return
                            }

                            // With several bonded devices the user picks one, and the dialog
                            // callback connects later, so this message returns without connecting.
                            if (this.size > 1) {
                                showDeviceList(this) {
                                    mService?.connect(it)
                                }
                                return
                            }

                            // Exactly one bonded device remains here, so it is connected to
                            // directly.
                            mService?.connect(elementAt(0))
                        }
                    }
                }
                BluetoothService.MESSAGE_UNABLE_CONNECT -> Toast.makeText(this@PDFViewActivity, "Unable to connect device",
                        Toast.LENGTH_SHORT).show()
                BluetoothService.MESSAGE_CONNECTION_LOST -> Toast.makeText(this@PDFViewActivity,
                        "Device connection was lost", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Creates a new service bound to mHandler; callers call start() separately when they want it
     * listening.
     */
    private fun initBluetoothService() {
        mService = BluetoothService(this, mHandler)
    }

    /**
     * Describes each attached USB device in a log message, flags a Citizen printer, keeps the last
     * device, then registers mUsbReceiver and requests permission. The result arrives
     * asynchronously in mUsbReceiver rather than being returned here.
     */
    private fun setupUSBPrinter(){
        var message = ""
        if (!mDeviceList.isEmpty()) {
            mDeviceIterator = mDeviceList.values.iterator()
            Toast.makeText(this, "Device List Size: " + mDeviceList.size,
                    Toast.LENGTH_SHORT).show()
            while (mDeviceIterator.hasNext()) {
                val usbDevice = mDeviceIterator.next()
                message += "\nDeviceID: ${usbDevice.deviceId}" +
                        "\nDeviceName: ${usbDevice.deviceName}" +
                        "\nProtocol: ${usbDevice.deviceProtocol}" +
                        "\nDeviceSubClass: ${usbDevice.deviceSubclass}" +
                        "\nVendorID: ${usbDevice.vendorId}" +
                        "\nProductID: ${usbDevice.productId}\n"
                // manufacturerName needs API 21, hence the version check. Lowercasing and trimming
                // make " Citizen " match.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && usbDevice.manufacturerName?.toLowerCase()?.trim() == "citizen") {
                    isCitizen = true
                    citizenPrinter.setContext(this)

                }

                mDevice = usbDevice
                BISLog.showLog("PDFACT", "printer model : $message")
            }

            // Request code 0 and flags 0; the broadcast carries EXTRA_DEVICE and
            // EXTRA_PERMISSION_GRANTED back to the receiver.
            mPermissionIntent = PendingIntent.getBroadcast(this, 0, Intent(ACTION_USB_PERMISSION), 0)
            val filter = IntentFilter(ACTION_USB_PERMISSION)
            registerReceiver(mUsbReceiver, filter)
            mUsbManager?.requestPermission(mDevice, mPermissionIntent)
        } else {
            Toast.makeText(this, "Please attach printer via USB",
                    Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the bonded devices by name, using an empty string when a name is null. The tapped
     * index is mapped back with elementAt on the same set, which works because map keeps the set's
     * iteration order.
     */
    fun showDeviceList(pairedDevices: Set<BluetoothDevice>, callback: (BluetoothDevice) -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pilih Printer")
        val deviceNameList = pairedDevices.map { it.name ?: "" }
        builder.setItems(deviceNameList.toTypedArray()) { _, i -> callback(pairedDevices.elementAt(i)) }

        val dialog = builder.create()

        // Skips showing the dialog while the activity is finishing, so no dialog is attached to a
        // closing window.
        if(!isFinishing)
            dialog.show()
    }

    /**
     * isUsb is handed to PrintTask to choose the transport. The dialog is not cancelable, so the
     * user must press OK or Batal.
     */
    private fun showPrintDialog(isUsb:Boolean = false){
        progressbar.visibility = View.GONE
        val builder = AlertDialog.Builder(this)

        builder.setMessage("Printer Terhubung, lanjut mencetak ? ")
        builder.setPositiveButton("OK") { di, p1 ->
            di.dismiss()
            // Prints filePath, which DownloadFile's handler set, only when the intent carried a
            // download URL.
            if (intent.getStringExtra(urlData) != null) {
                isPrinting = true
                PrintTask(this, isUsb).execute(filePath)
            }
        }
        builder.setNegativeButton("Batal") { di, p1 ->
            di.dismiss()
        }

        builder.setCancelable(false)
        builder.show()
    }

    /**
     * For a granted permission it prints through Citizen directly. Otherwise it opens interface 0,
     * endpoint 1 and a connection, and offers the print dialog only when all three are non-null.
     * For any other action it reopens mDevice the same way and picks the transport from
     * selectedPrintMethod.
     */
    private val mUsbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if(isPrinting) return
            if (ACTION_USB_PERMISSION == intent.action) {
                // Locks on the receiver object itself while the device handles are written.
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        usbDevice?.run {
                            if(isCitizen){
                                showPrintDialog(true)
                            }else {
                                mInterface = getInterface(0)
                                // mEndPoint serves here only as a non-null check;
                                // printFromUsbInterface searches the interface for its own bulk
                                // OUT endpoint.
                                mEndPoint = mInterface?.getEndpoint(1)
                                mConnection = mUsbManager?.openDevice(usbDevice)

                                if (mInterface != null && mConnection != null && mEndPoint != null)
                                    showPrintDialog(true)
                            }

                        }
                    }
                    else {
                        Toast.makeText(context, "PERMISSION DENIED FOR THIS DEVICE", Toast.LENGTH_SHORT).show()
                    }
                }
            }else{
                mDevice?.run {
                    mInterface = getInterface(0)
                    mEndPoint = mInterface?.getEndpoint(1)
                    mConnection = mUsbManager?.openDevice(this)

                    if (mInterface != null && mConnection != null && mEndPoint != null )
                        showPrintDialog(selectedPrintMethod == 1)
                } ?: Toast.makeText(context, " THIS DEVICE IS NULL OR NOT DISCOVER", Toast.LENGTH_SHORT).show()

            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // deleteDir runs after super, as the activity is already finishing.
        deleteDir()
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdfview)
        mUsbManager = getSystemService(Context.USB_SERVICE) as UsbManager

        mUsbManager?.run {
            // If deviceList is null, mDeviceList stays unassigned.
            deviceList?.let { mDeviceList = it }
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        if (mBluetoothAdapter == null) {
            showToast("Bluetooth is not available")
        }
        supportActionBar?.setTitle("PREVIEW TICKET")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setElevation(0F)

        // Runs only when the intent has a URL. The handler gets the saved path or null on the main
        // thread. Exceptions thrown while loading are logged to Crashlytics and do not mark the
        // file missing.
        intent.getStringExtra(urlData)?.let {
                DownloadFile(this) {
                try {
                    if (it != null) {
                        val file = File(it)
                        filePath = it
                        // fileIsReady is set later by loadComplete, so until the viewer finishes
                        // loading, the Bluetooth print item still reports the file as missing.
                        val loaded = pdf_view?.fromFile(file)?.onLoad(object : OnLoadCompleteListener {
                            override fun loadComplete(nbPages: Int) {
                                if (nbPages > 0) {
                                    numberOfPDFPages = nbPages
                                    fileIsReady = true
                                }
                            }
                        })?.run { load();return@run true }

                        if (loaded == true) return@DownloadFile
                    }
                    fileIsReady = false
                    showToast("File tidak ada, coba lagi beberapa saat")
                }catch (e: Exception){
                    Crashlytics.logException(e)
                    e.printStackTrace()
                }
            }.execute(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.print_menu, menu)
        return true
    }

    /**
     * Downloads the URL into directoryBAT on external storage under its last path segment. It
     * reports percent progress to a horizontal dialog and passes the saved path, or null, to
     * handler. The weak reference keeps the task from holding the activity alive.
     */
    class DownloadFile(context: PDFViewActivity, private val handler: (url: String?) -> Unit) : AsyncTask<String, String, String>() {

        private val activityReference: WeakReference<PDFViewActivity> = WeakReference(context)
        private var isDownloaded = false
        private var fileName: String? = null
        private var folder: String? = null
        private var bitMapPDF: Bitmap? = null
        private var progressDialog: ProgressDialog? = null


        override fun doInBackground(vararg fUrl: String): String? {
            var urlConnection: HttpURLConnection? = null

            try {
                val url = URL(fUrl[0])
                urlConnection = url.openConnection() as HttpURLConnection
                // urlConnection is used only for the content length; the bytes are read from a
                // second stream opened by url.openStream().
                val contentLength = urlConnection.contentLength
                val input = BufferedInputStream(url.openStream(), 8192)

                // Takes everything after the last slash. Example: ".../tickets/t1.pdf" gives
                // "t1.pdf", saved as folder + "t1.pdf".
                fileName = fUrl[0].substring(fUrl[0].lastIndexOf('/') + 1, fUrl[0].length)
                folder = Environment.getExternalStorageDirectory().toString() + File.separator + directoryBAT

                val fileCreate = File(folder)

                if (!fileCreate.exists()) {
                    fileCreate.mkdirs()
                }

                // canonicalFile resolves ".." segments, so a name that lands outside the folder is
                // rejected. The input is closed first, and the throw ends up in the catch below,
                // which returns null.
                val target = File(folder + fileName).canonicalFile
                if (!target.path.startsWith(fileCreate.canonicalPath + File.separator)) {
                    input.close()
                    throw IOException("File name resolves outside of the download folder")
                }

                val output = FileOutputStream(target)

                val data = ByteArray(1024)
                var total: Long = 0
                var count = input.read(data)
                while (count != -1) {
                    total += count.toLong()
                    // Percent is bytes read times 100 over the reported content length, when one is
                    // reported. Example: 512 of 2048 bytes gives 25.
                    if (contentLength > 0) publishProgress("" + (total * 100 / contentLength).toInt())
                    output.write(data, 0, count)
                    count = input.read(data)
                }

                output.flush()
                output.close()
                input.close()

                // Returns the concatenated path, not the canonical one; the handler stores it as
                // filePath.
                return folder + fileName

            } catch (e: Exception) {
                Crashlytics.logException(e)
            } finally {
                urlConnection?.disconnect()
            }
            // Every failure returns null, so the handler shows that the file is missing.
            return null
        }

        /**
         * Runs on the main thread and dismisses the dialog before the handler updates the viewer.
         */
        override fun onPostExecute(pdfUrl: String?) {
            progressDialog?.dismiss()
            handler(pdfUrl)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog(activityReference.get())
            progressDialog?.run {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setCancelable(false)
                show()
            }
        }

        override fun onProgressUpdate(vararg values: String) {
            // The percent string from publishProgress is parsed back to an int for the dialog.
            progressDialog?.setProgress(values[0].toInt())
        }
    }

    /**
     * deleteDir runs first, then the service is stopped and its queued messages are cleared. The
     * catch also absorbs the error unregisterReceiver raises when setupUSBPrinter never registered
     * the receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            deleteDir()
            Log.e(javaClass.simpleName, "--- ON DESTROY ---")
            mService?.stop()
            mHandler.removeCallbacksAndMessages(null)
            unregisterReceiver(mUsbReceiver)

        }catch (e: Exception){
            BISLog.showLog(classTag , e.localizedMessage ?: "")
        }
    }

    /**
     * Home finishes with a slide animation. The Bluetooth item needs fileIsReady: it opens the
     * dialog at once if connected, else starts the service and waits for mHandler. The OTG item
     * needs API 21 and hands off to setupUSBPrinter.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            if (item.itemId == android.R.id.home) {
                finish()
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                return true
            }else{
                if (item.itemId == R.id.nav_print) {
                    selectedPrintMethod = 0
                    if (fileIsReady) {
                        retryConnectCounter = 0
                        if (mService != null) {
                            // Already connected, so no state message will come; the dialog is
                            // opened here instead of in mHandler.
                            if (mService!!.state == BluetoothService.STATE_CONNECTED) {
                                retryConnectCounter = 0

                                showPrintDialog()
                            }else{
                                mService?.start()
                            }
                        } else {
                            initBluetoothService()
                            mService?.start()
                        }
                    } else {
                        showToast("File tidak ada / gagal download file, coba lagi beberapa saat")
                    }
                }

                else if (item.itemId == R.id.nav_print_OTG) {
                    selectedPrintMethod = 1

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        showToast("System operasi anda tidak support untuk printing melalui cara ini")
                        return super.onOptionsItemSelected(item)
                    }else{
                        setupUSBPrinter()
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Nullable because mHandler drops the service after five failed tries; onResume and the print
     * item recreate it.
     */
    private var mService:BluetoothService? = null

    /**
     * Restarts a service that is in STATE_NONE. When none exists it only creates one without
     * starting it, and starting is then left to the print item.
     */
    override fun onResume() {
        super.onResume()
        if (mService != null) {
            if (mService!!.state == BluetoothService.STATE_NONE) {
                mService!!.start()
            }
        }else{
            initBluetoothService()
        }
    }



    override fun onStart() {
        super.onStart()
    }

    /**
     * Renders the first PDF page to a bitmap in the background, then converts it and sends it on a
     * computation thread. When the send ends it hides the progress bar and clears isPrinting.
     */
    class PrintTask(context: PDFViewActivity, private val isUsb:Boolean = false) : AsyncTask<String, String, Bitmap>() {
        private val activityReference: WeakReference<PDFViewActivity> = WeakReference(context)
        private val TIMEOUT = 100000

        /**
         * The bitmap is sized in PDF points at one pixel per point. Example: a 226 by 600 point
         * page gives a 226x600 ARGB_8888 bitmap. It returns null if the activity is gone or any
         * step throws.
         */
        private fun generateImageFromPdf(pdfUrl: String, page: Int): Bitmap? {
            val context = activityReference.get()?:return null
            val pdfiumCore = PdfiumCore(context)
            try {
                val fileDescriptor = ParcelFileDescriptor.open(File(pdfUrl), ParcelFileDescriptor.MODE_READ_ONLY)
                val pdfDocument = pdfiumCore.newDocument(fileDescriptor)
                pdfiumCore.openPage(pdfDocument, page)

                val width = pdfiumCore.getPageWidthPoint(pdfDocument, page)
                val height = pdfiumCore.getPageHeightPoint(pdfDocument, page)

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, page, 0, 0, width, height)
                pdfiumCore.closeDocument(pdfDocument)
                return bitmap

            } catch (e: Exception) {
                Crashlytics.logException(e)
                e.printStackTrace()
            }

            return null
        }

        /**
         * Claims the interface with force and writes to every bulk OUT endpoint it has. A transfer
         * timeout of 0 makes bulkTransfer wait with no limit.
         */
        private fun printFromUsbInterface(usbInterface:UsbInterface , activity :PDFViewActivity , bytes: ByteArray){
            for (index in 0..(usbInterface.endpointCount - 1)) {
                val usbEndpoint = usbInterface.getEndpoint(index)

                if (usbEndpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK && usbEndpoint.direction == UsbConstants.USB_DIR_OUT) {
                    var retval: Int?
                    activity.mConnection?.claimInterface(usbInterface, true)

                    // A payload that fits in one packet goes out in a single transfer.
                    if (usbEndpoint.maxPacketSize >= bytes.size) {
                        retval = activity.mConnection?.bulkTransfer(usbEndpoint, bytes, bytes.size, 0)
                        BISLog.showLog("OPEN DEV", "after......." + retval.toString())

                    } else {

                        // Data larger than one packet is split by maxPacketSize. The loop sends
                        // all PAGE_COUNT full packets from the start, and the tail begins at
                        // maxPacketSize * PAGE_COUNT. Example: 200 bytes with 64-byte packets
                        // gives PAGE_COUNT 3, a loop of 3 packets ([0,64) to [128,192)), then a
                        // tail of bytes 192..199 (endPos 8).
                        var PAGE_COUNT = Math.floor(bytes.size.toDouble() / usbEndpoint.maxPacketSize).toInt()
                        var startPos = usbEndpoint.maxPacketSize * PAGE_COUNT
                        val endPos = bytes.size - startPos
                        var bytesToSend: ByteArray?
                        var start = 0
                        var tempPack = usbEndpoint.maxPacketSize
                        // sends the data one packet at a time; a failed chunk is logged and skipped
                        for (k in 0 until PAGE_COUNT) {
                            try {
                                // The window [start, tempPack) advances by maxPacketSize on each
                                // pass.
                                bytesToSend = Arrays.copyOfRange(bytes, start, tempPack)
                                start = tempPack
                                tempPack = start + usbEndpoint.maxPacketSize
                                BISLog.showLog("PRINTING.....", "counter : $k")
                                retval = activity.mConnection?.bulkTransfer(usbEndpoint, bytesToSend, bytesToSend!!.size, 0)
                                BISLog.showLog("INLOOPOPEN DEV", "INLOOP......." + retval.toString())
                            } catch (ex: Exception) {
                                BISLog.showLog("USB PRINT EXCP", "start : $start........tempPack: $tempPack")
                            }
                        }
                        // endPos is the remainder. It is 0 when the size is an exact multiple, so
                        // no tail is sent; for example, 192 bytes in 64-byte packets is 3 packets
                        // and no tail.
                        if (endPos > 0) {
                            bytesToSend = Arrays.copyOfRange(bytes, startPos, bytes.size)
                            retval = activity.mConnection?.bulkTransfer(usbEndpoint, bytesToSend, bytesToSend!!.size, 0)

                            BISLog.showLog("OUTLOOPOPEN DEV", "OUTSIDELOOP......." + retval.toString())
                        }

                        // Sixteen newlines advance the paper after the image, before the feed, cut
                        // and init commands.
                        val resetBytes = "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n".toByteArray()
                        retval = activity.mConnection?.bulkTransfer(usbEndpoint, resetBytes, resetBytes.size, 0)

                        bytesToSend = PrinterCommand.POS_Set_PrtAndFeedPaper(30)
                        retval = activity.mConnection?.bulkTransfer(usbEndpoint, bytesToSend, bytesToSend!!.size, 0)

                        bytesToSend = PrinterCommand.POS_Set_Cut(1)
                        retval = activity.mConnection?.bulkTransfer(usbEndpoint, bytesToSend, bytesToSend!!.size, 0)

                        bytesToSend = PrinterCommand.POS_Set_PrtInit()
                        retval = activity.mConnection?.bulkTransfer(usbEndpoint, bytesToSend, bytesToSend!!.size, 0)

                        // Releases the claimed interface and closes the connection once the job's
                        // last command has been sent.
                        activity.mConnection?.releaseInterface(usbInterface)
                        activity.mConnection?.close()

                    }
                }
            }
        }

        /**
         * The Citizen path connects to mDevice and, only if the status check passes, writes the
         * bytes between the two setMode calls. The raw path needs mInterface and mConnection set
         * by mUsbReceiver, then uses interface 0 of mDevice again.
         */
        private fun printUSB(bytes: ByteArray) {
            val activity = activityReference.get()?: return
            if (activity.isCitizen) {
                activity.mDevice?.let {
                    if (activity.citizenPrinter.connect(3, it) == 0) {
                        if (printerCheckCitizen(activity.citizenPrinter)) {
                            activity.citizenPrinter.setMode(11)
                            activity.citizenPrinter.write(bytes)
                            activity.citizenPrinter.sendCommand(-4)
                            activity.citizenPrinter.setMode(12)
                            activity.citizenPrinter.disconnect()
                        }
                        // Disconnects whether or not the status check passed, so a failed check
                        // leaves no open connection.
                        activity.citizenPrinter.disconnect()
                    }else{
                        BISLog.showLog(activity.classTag , "CONNECTION TO CITIZEN FAILED")
                    }
                }

            } else {
                activity.mInterface ?: run {
                    BISLog.showLog("PDFVIEWACT" , "INTERFACE IS NULL")
                    return
                }
                if (activity.mConnection != null) {
                    activity.mDevice?.getInterface(0)?.run{
                        printFromUsbInterface(this, activity, bytes)
                    }

                } else {
                    BISLog.showLog("PDFVIEWACT" , "CONNECTION IS NULL")
                }
            }
        }

        /**
         * The int extra under printerDPI, default 0, is passed as the width to POS_PrintBMP.
         * Bluetooth writes each command separately through mService, while USB joins them into one
         * array so printUSB sends a single job.
         */
        private fun print_BMP(bitmap: Bitmap) {
            //change bitmap to byte code
            val context = activityReference.get()
            val paperWidth = context?.intent?.getIntExtra(printerDPI, 0) ?: 0

            // The conversion runs on the calling main thread; only the sending moves to the
            // computation scheduler.
            val imgBytes = PrintPicture.POS_PrintBMP(bitmap, paperWidth, 0)

            Observable.just(imgBytes).subscribeOn(Schedulers.computation())
                    .flatMap { newBytes: ByteArray ->
                        when(isUsb){
                            false -> {
                                sendDataByte(Command.ESC_Init)
                                sendDataByte(Command.LF)
                                sendDataByte(newBytes)

                                sendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(30))
                                sendDataByte(PrinterCommand.POS_Set_Cut(1))
                                sendDataByte(PrinterCommand.POS_Set_PrtInit())
                            }
                            else -> printUSB(Command.ESC_Init + Command.LF + newBytes + PrinterCommand.POS_Set_PrtAndFeedPaper(30) + PrinterCommand.POS_Set_Cut(1) + PrinterCommand.POS_Set_PrtInit())
                        }

                        // A placeholder value, so onNext runs on the main thread only after all
                        // sends have returned.
                        Observable.just(1)
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                        activityReference.get()?.findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
                        activityReference.get()?.isPrinting = false
                    }, { activityReference.get()?.isPrinting = false; BISLog.showLog("PRINT BMP", it?.localizedMessage ?: "Error Print BMP") })
        }

        /**
         * Returns true only when getStatus is 0 and getStatusFlags is 0. Otherwise it logs the
         * labelled flag bits or the error status and returns false.
         */
        private fun printerCheckCitizen(printer: PrinterManager?): Boolean {
            var result = ""

            if (printer == null) {
                result += "\nESCPOSPrinter() : Instance is not created"
                BISLog.showLog("CITIZEN CHECK ", result)
                return false
            } else {
                val status = printer.getStatus()
                if (status == 0) {
                    result += "\nprinterCheck() : Success\n"
                    val statusFlags = printer.getStatusFlags()
                    result += "\nstatus() : "
                    if (statusFlags == 0) {
                        result += "\n\t * Normal ( No Error )"
                        return true
                    } else {
                        if ((statusFlags and 0x10) > 0) {
                            result += "\n\t * Cover Open"
                        }
                        if ((statusFlags and 0x20) > 0) {
                            result += "\n\t * Paper Empty"
                        }
                        if ((statusFlags and 0x80) > 0) {
                            result += "\n\t * Printer Offline"
                        }
                    }
                } else {
                    result += "\nprinterCheck() Error : $status"
                }
                BISLog.showLog("CITIZEN CHECK ", result)

                return false
            }
        }

        /**
         * Does nothing if the activity is gone or mService is null.
         */
        private fun sendDataByte(data: ByteArray) {
            val activity = activityReference.get()?:return
            activity.mService?.write(data)
        }

        /**
         * The encoder's backing array can be longer than the encoded data, so the copy is cut at
         * limit(). Example: "é" encodes to 2 bytes in UTF-8.
         */
        fun charsToBytes(chars: CharArray): ByteArray {
            return Charset.forName("UTF-8").encode(CharBuffer.wrap(chars)).let {
                Arrays.copyOf(it.array(), it.limit())
            }
        }

        /**
         * Always renders page 0, so only the first page is printed whatever numberOfPDFPages says.
         */
        override fun doInBackground(vararg fUrl: String?): Bitmap? {
            return generateImageFromPdf(fUrl[0] ?: "", 0)
        }

        /**
         * A null bitmap ends the job here: the progress bar is hidden and isPrinting cleared, as
         * print_BMP would otherwise do.
         */
        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)

            bitmap?.run {
                print_BMP(this)
            } ?: run {
                BISLog.showLog("PRINTASK", "Bitmap Printask NULL")
                activityReference.get()?.findViewById<ProgressBar>(R.id.progressbar)?.run {
                   visibility = View.GONE
                }
                activityReference.get()?.isPrinting = false
            }
        }

        /**
         * Shows the activity's progress bar before rendering starts; it stays visible until the
         * print chain or a null bitmap hides it.
         */
        override fun onPreExecute() {
            super.onPreExecute()

            activityReference.get()?.findViewById<ProgressBar>(R.id.progressbar)?.run{
                visibility = View.VISIBLE
            }
        }
    }

}
