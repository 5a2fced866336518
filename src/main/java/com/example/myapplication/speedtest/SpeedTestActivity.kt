/*
 * Runs a network speed test. On creation it starts a host-list fetcher and a main-thread loop that
 * steps the progress bar once a second. A tap on the circular button starts a worker thread. That
 * thread waits up to about 60 seconds for the host list, then picks the closest server that is not
 * in the blacklist. It runs ping, download and upload one after another, reading each test's
 * finished flag and live rate every 100 or 300 ms. Every view change goes through runOnUiThread,
 * and the worker also writes position and lastPosition and may set getSpeedTestHostsHandler to
 * null.
 */
package com.example.myapplication.speedtest

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.Toast
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivitySpeedMainBinding
import com.example.myapplication.ui.activity.BaseActivity
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.visible
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.util.Random

class SpeedTestActivity : BaseActivity(){
    /**
     * Built lazily, so the first use in onCreate's setContentView inflates it; later reads return
     * the same binding.
     */
    private val speedTestBinding by lazy { ActivitySpeedMainBinding.inflate(layoutInflater) }
    /**
     * Nullable because the worker thread sets it to null after a host-list timeout;
     * measureNetSpeed then creates and starts a new one on the next tap.
     */
    var getSpeedTestHostsHandler: GetSpeedTestHostsHandler?=null
    /**
     * Holds values matched against element 5 of each host's value list; a host whose element 5 is
     * in the set is skipped when choosing a server.
     */
    var tempBlackList:HashSet<String>?=null
    /**
     * Shows at most two fraction digits and drops trailing zeros, e.g. 3.14159 gives "3.14" and
     * 12.0 gives "12".
     */
    val dec: DecimalFormat = DecimalFormat("#.##")
    /**
     * Set from getPositionByRate on the worker thread for each live download or upload rate, then
     * copied into lastPosition after the UI post is queued.
     */
    var position: Int = 0
    var lastPosition: Int = 0
    /**
     * Bound to the main looper, so its runnables may touch views; onDestroy clears it.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so a second tap while a test is still running returns at once instead of starting a
     * parallel test.
     */
    private var testThread: Thread? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(speedTestBinding.root)
        tempBlackList = HashSet()
        getSpeedTestHostsHandler = GetSpeedTestHostsHandler()
        // Starting the fetch here gives the host list time to load before the user taps, so the
        // worker's wait loop may finish on its first check.
        getSpeedTestHostsHandler!!.start()

        speedTestBinding.lnlPing.setClickable(false);
        speedTestBinding.lnlPing.setFocusable(false);

        speedTestBinding.circularProgressButton.text = resources.getString(R.string.test_connection)
        // Connectivity is checked on each tap; with no network only a toast is shown and no thread
        // starts.
        speedTestBinding.circularProgressButton.setOnClickListener {
            if (Network.isNetworkEnabled(this)) {
                measureNetSpeed()
            } else {
                Toast.makeText(this, resources.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show()
            }
        }
        speedTestBinding.llBackIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        speedTestBinding.btnStartButton.setOnClickListener {
        }

        val mainHandler = progressHandler
        // The runnable re-posts itself every 1000 ms, so the bar keeps cycling until onDestroy
        // removes it.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                val incrementValue = 10
                val currentValue = speedTestBinding.progressBar.progress

                val maxValue = speedTestBinding.progressBar.max

                // Taking the value modulo max + 1 lets it reach max and then wrap, e.g. with max
                // 100 the values run 90, 100, then 110 % 101 = 9.
                val newValue = (currentValue + incrementValue) % (maxValue + 1)

                speedTestBinding.progressBar.progress = newValue

                mainHandler.postDelayed(this, 1000) // التأخير بالمللي ثانية (1 ثانية)
            }
        }, 1000) // تأخير أول

    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, which ends the self-reposting
        // progress runnable.
        progressHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun measureNetSpeed(){
        // isAlive is true only while the previous worker's body is still running, so a finished or
        // never-started thread lets a new test begin.
        if (testThread?.isAlive == true) return
        speedTestBinding.btnStartButton.isEnabled = false
        // The handler is null only after an earlier wait timed out, so a fresh fetch is started
        // here.
        if (getSpeedTestHostsHandler == null) {
            getSpeedTestHostsHandler = GetSpeedTestHostsHandler()
            getSpeedTestHostsHandler!!.start()
        }

        // Everything below runs off the main thread; every view access inside is wrapped in
        // runOnUiThread.
        val thread = Thread {
            runOnUiThread {// turn off btn start button and display location name
               val btnStartButton = speedTestBinding.btnStartButton
                btnStartButton.gone()
                val cvLocationName = speedTestBinding.cvLocationName
                cvLocationName.visible()
                speedTestBinding.txHostName.setText(R.string.select_server)
            }


            // Each pass sleeps 100 ms, so 600 passes give about 60 seconds before giving up.
            var timeCount = 600 // quit after 60 seconds

            // isFinished is polled until the fetcher reports done; the map and coordinates below
            // are read only after that.
            while (!getSpeedTestHostsHandler!!.isFinished()) {
                timeCount--
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                if (timeCount <= 0) {
                    runOnUiThread {
                        val snackbar = Snackbar.make(speedTestBinding.rlMain, R.string.no_internet, Snackbar.LENGTH_LONG)
                        snackbar.show()
                    }

                    // Clearing the field makes the next tap build a new fetcher instead of waiting
                    // on this one again.
                    getSpeedTestHostsHandler = null
                    return@Thread
                }
            }

            val mapKey = getSpeedTestHostsHandler!!.mapKey
            val mapValue = getSpeedTestHostsHandler!!.mapValue
            var selfLat = getSpeedTestHostsHandler!!.selfLat
            var selfLon = getSpeedTestHostsHandler!!.selfLon
            // Only a host strictly closer than this starting bound can be picked; if none is,
            // findServerIndex stays 0.
            var tempDistance = 1.9349458E7
            var distance = 0.0
            var findServerIndex = 0

            for (index in mapKey.keys) {
                // Element 5 of the host's value list is the blacklist key; listed hosts are
                // skipped before any distance is computed.
                if (tempBlackList!!.contains(mapValue[index]!![5])) {
                    continue
                }

                val source = Location("Source")
                source.latitude = selfLat
                source.longitude = selfLon
                val ls = mapValue[index]
                val dest = Location("Dest")
                if (ls != null) {
                    dest.latitude = ls[0].toDouble()
                    dest.longitude = ls[1].toDouble()

                    // Location.distanceTo gives metres as a Float, widened here to Double for the
                    // comparison.
                    val currentDistance = source.distanceTo(dest).toDouble()

                    // Because the test is strict, on equal distances the host met first in the key
                    // iteration order is kept.
                    if (tempDistance > currentDistance) {
                        tempDistance = currentDistance
                        distance = currentDistance
                        findServerIndex = index
                    }
                }
            }

            // The chosen server URL is switched from http to https before the test URLs are built
            // from it.
            var mServerURL = mapKey[findServerIndex]!!
            mServerURL = mServerURL.replace("http://", "https://")
            val ls = mapValue[findServerIndex]

            // With no value list for the chosen key, the host error text is shown and the worker
            // ends without running any test.
            if (ls == null) {
                runOnUiThread {
                    val cvLocationName = speedTestBinding.cvLocationName
                    cvLocationName.visible()

                    speedTestBinding.txHostName.setText(R.string.host_error)
                }

                return@Thread
            }

            runOnUiThread {
                val cvLocationName = speedTestBinding.cvLocationName
                cvLocationName.visible()
                // Distance is converted from metres to km, e.g. 2500 m shows as "2.5 km", and
                // element 2 of the value list is the name shown.
                speedTestBinding.txHostName.setText(
                    String.format(
                        "Host Location: %s [Distance: %s km]",
                        ls[2], DecimalFormat("#.##").format((distance / 1000.0))
                    )
                )
            }

            // The four result fields are reset to their unit strings before the tests start, so
            // values from an earlier run are overwritten.
            runOnUiThread {
                try {
                    speedTestBinding.txPingTextView.text = getString(R.string.mbps)
                    speedTestBinding.txDownloadTextView.text = getString(R.string.mbpss)
                    speedTestBinding.txUploadTextView.text = getString(R.string.mbpss)
                    speedTestBinding.txTotalSpeed.text = getString(R.string.mbps)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // These lists collect one live reading per pass while each phase is running.
            var pingRateList: MutableList<Double> = ArrayList()
            var downloadRateList: MutableList<Double> = ArrayList()
            var uploadRateList: MutableList<Double> = ArrayList()

            // The ping host is element 6 of the chosen value list with every ":8080" removed.
            val host = ls[6].replace(":8080", "")
            val pingTest = PingTest(host, 3)

            // Each JobDone flag makes sure its test's start() is called only once across all
            // passes.
            var pingJobDone = false
            var downloadJobDone = false
            var uploadJobDone = false

            // finished states as seen at the end of the previous pass
            var pingTestFinished = false
            var downloadTestFinished = false
            var uploadTestFinished = false


            val urlList = mServerURL.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val downloadURL = mServerURL.replace(
                urlList[urlList.size - 1], ""
            )
            val downloadTest = HttpDownloadTest(downloadURL, mapValue)

            val uploadTest = HttpUploadTest(mServerURL, mapValue)

            // Each pass starts tests, draws values, checks for exit, then updates the finished
            // flags and sleeps. Because the flags are updated last, a finish is acted on only in
            // the next pass.
            while (true) {
                if (!pingJobDone) {
                    pingTest.start()
                    pingJobDone = true
                }

                // Download starts on the pass after ping was seen finished, and upload on the pass
                // after download was seen finished, so the three phases never overlap.
                if (pingTestFinished && !downloadJobDone) {
                    downloadTest.start()
                    downloadJobDone = true
                }

                if (downloadTestFinished && !uploadJobDone) {
                    uploadTest.start()
                    uploadJobDone = true
                }

                if (pingTestFinished) {
                    // An average of exactly 0.0 counts as a failed ping and is only logged; no UI
                    // update is posted.
                    if (pingTest.avgRtt == 0.0) {
                        println("Ping error...")
                    } else {
                        runOnUiThread {
                            if (pingTest.avgRtt > 0) {

                                speedTestBinding.txTotalSpeed.text = getSpannableDecimal(dec.format(pingTest.avgRtt))
                                speedTestBinding.txPingTextView.text = String.format(
                                    "%s\n%s",
                                    dec.format(pingTest.avgRtt), getString(R.string.ms)
                                )
                            } else {
                                // For a non-positive average the fields show a random value in [0,
                                // 1) rather than the measured one.
                                val pingProgress = randFloat(0f, 1f)
                                speedTestBinding.txTotalSpeed.text = getSpannableDecimal(dec.format(pingProgress))
                                speedTestBinding.txPingTextView.text = String.format(
                                    "%s\n%s",
                                    dec.format(pingProgress), getString(R.string.ms)
                                )
                            }
                        }
                    }
                } else {
                    // While ping runs, each pass records the live RTT and shows it, or a random
                    // value in [0, 1) if it is not positive.
                    pingRateList.add(pingTest.instantRtt)
                    runOnUiThread {
                        if (pingTest.instantRtt > 0) {
                            speedTestBinding.txTotalSpeed.text = getSpannableDecimal(dec.format(pingTest.instantRtt))
                            speedTestBinding.txPingTextView.text = String.format(
                                "%s\n%s",
                                dec.format(pingTest.instantRtt), getString(R.string.ms)
                            )
                        } else {
                            val pingProgress = randFloat(0f, 1f)
                            speedTestBinding.txTotalSpeed.text = getSpannableDecimal(dec.format(pingProgress))
                            speedTestBinding.txPingTextView.text = String.format(
                                "%s\n%s",
                                dec.format(pingProgress), getString(R.string.ms)
                            )
                        }
                    }
                }

                if (pingTestFinished) {
                    if (downloadTestFinished) {
                        // As with ping, a final rate of exactly 0.0 is logged only. This branch
                        // runs again on every later pass, so the final value is re-posted until
                        // the loop ends.
                        if (downloadTest.finalDownloadRate == 0.0) {
                            println("Download error...")
                        } else {
                            runOnUiThread {
                                if (downloadTest.finalDownloadRate > 0) {
                                    speedTestBinding.txTotalDownloadSpeed.text = getSpannableDecimal(dec.format(downloadTest.finalDownloadRate))
                                    speedTestBinding.txDownloadTextView.text = String.format(
                                        "%s\n%s",
                                        dec.format(downloadTest.finalDownloadRate),
                                        getString(R.string.mbps)
                                    )
                                } else {
                                    val downloadProgress = randFloat(0f, 1f)
                                    speedTestBinding.txTotalDownloadSpeed.text = getSpannableDecimal(dec.format(downloadProgress))
                                    speedTestBinding.txDownloadTextView.text = String.format(
                                        "%s\n%s",
                                        dec.format(downloadProgress), getString(R.string.mbps)
                                    )
                                }
                            }
                        }
                    } else {
                        // The live rate is read once for the list and the position; the UI block
                        // reads instantDownloadRate again later, so the shown value may differ.
                        val downloadRate = downloadTest.instantDownloadRate
                        downloadRateList.add(downloadRate)
                        position = getPositionByRate(downloadRate)
                        runOnUiThread {
                            if (downloadTest.instantDownloadRate > 0) {
                                speedTestBinding.txTotalDownloadSpeed.text = getSpannableDecimal(dec.format(downloadTest.instantDownloadRate))
                                speedTestBinding.txDownloadTextView.text = String.format(
                                    "%s\n%s",
                                    dec.format(downloadTest.instantDownloadRate),
                                    getString(R.string.mbps)
                                )
                            } else {
                                val downloadProgress = randFloat(0f, 1f)
                                speedTestBinding.txTotalDownloadSpeed.text = getSpannableDecimal(dec.format(downloadProgress))
                                speedTestBinding.txDownloadTextView.text = String.format(
                                    "%s\n%s",
                                    dec.format(downloadProgress), getString(R.string.mbps)
                                )
                            }
                        }

                        lastPosition = position
                    }
                }

                if (downloadTestFinished && pingTestFinished) {
                    if (uploadTestFinished) {
                        // A final upload rate of exactly 0.0 is logged only; otherwise the final
                        // rate replaces the live readings.
                        if (uploadTest.finalUploadRate == 0.0) {
                            println("Upload error...")
                        } else {
                            runOnUiThread {
                                if (uploadTest.finalUploadRate > 0) {
                                    speedTestBinding.txTotalUploadSpeed.text = getSpannableDecimal(dec.format(uploadTest.finalUploadRate))
                                    speedTestBinding.txUploadTextView.text = String.format(
                                        "%s\n%s",
                                        dec.format(uploadTest.finalUploadRate),
                                        getString(R.string.mbps)
                                    )
                                } else {
                                    val uploadProgress = randFloat(0f, 1f)
                                    speedTestBinding.txTotalUploadSpeed.text = getSpannableDecimal(dec.format(uploadProgress))
                                    speedTestBinding.txUploadTextView.text = String.format(
                                        "%s\n%s",
                                        dec.format(uploadProgress), getString(R.string.mbps)
                                    )
                                }
                            }
                        }
                    } else {
                        // As with download, the UI block calls getInstantUploadRate again, so the
                        // recorded rate and the shown one can differ.
                        val uploadRate = uploadTest.getInstantUploadRate()
                        uploadRateList.add(uploadRate)
                        position = getPositionByRate(uploadRate)
                        runOnUiThread {
                            if (uploadTest.getInstantUploadRate() > 0) {
                                speedTestBinding.txTotalUploadSpeed.text = getSpannableDecimal(
                                    dec.format(uploadTest.getInstantUploadRate()))
                                speedTestBinding.txUploadTextView.text = String.format(
                                    "%s\n%s",
                                    dec.format(uploadTest.getInstantUploadRate()),
                                    getString(R.string.mbps)
                                )
                            } else {
                                val uploadProgress = randFloat(0f, 1f)
                                speedTestBinding.txTotalUploadSpeed.text = getSpannableDecimal(
                                    dec.format(uploadProgress))
                                speedTestBinding.txUploadTextView.text = String.format(
                                    "%s\n%s",
                                    dec.format(uploadProgress), getString(R.string.mbps)
                                )
                            }
                        }

                        lastPosition = position
                    }
                }

                // The exit uses uploadTestFinished, so the final upload rate branch above has
                // already run on this pass before the loop ends.
                if (pingTestFinished && downloadTestFinished && uploadTestFinished) {
                    // Re-enables and shows the start button and hides the circular one. It runs
                    // once, just before the break below ends the worker.
                    runOnUiThread {
                        try {
                            speedTestBinding.btnStartButton.isEnabled = true
                            val circularProgressButton = speedTestBinding.circularProgressButton
                            circularProgressButton.gone()
                            val btnStartButton = speedTestBinding.btnStartButton
                            btnStartButton.visible()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                    break
                }

                // Once ping reports finished this is true on every later pass, so the visibility
                // swap is posted again each time and shows only the download total.
                if (pingTest.isFinished()) {
                    runOnUiThread {
                        val txTotalSpeed = speedTestBinding.txTotalSpeed
                        txTotalSpeed.gone()
                        val txTotalDownloadSpeed = speedTestBinding.txTotalDownloadSpeed
                        txTotalDownloadSpeed.visible()
                        val txTotalUploadSpeed = speedTestBinding.txTotalUploadSpeed
                        txTotalUploadSpeed.gone()
                    }
                    pingTestFinished = true
                }

                // After download finishes, only the upload total is visible. This post is queued
                // after the ping one in the same pass, so it wins.
                if (downloadTest.isFinished()) {
                    runOnUiThread {
                        val txTotalSpeed = speedTestBinding.txTotalSpeed
                        txTotalSpeed.gone()
                        val txTotalDownloadSpeed = speedTestBinding.txTotalDownloadSpeed
                        txTotalDownloadSpeed.gone()
                        val txTotalUploadSpeed = speedTestBinding.txTotalUploadSpeed
                        txTotalUploadSpeed.visible()
                    }
                    downloadTestFinished = true
                }

                // No view change is needed here; the exit check at the top of the next pass uses
                // this flag.
                if (uploadTest.isFinished()) {
                    uploadTestFinished = true
                }

                // Passes are 300 ms apart while ping runs and 100 ms apart afterwards, so download
                // and upload readings are updated more often.
                if (!pingTestFinished) {
                    try {
                        Thread.sleep(300)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }

            }

        }
        testThread = thread
        thread.start()
    }

    /**
     * A new Random is made on each call; the result lies in [min, max), e.g. nextFloat 0.5 with
     * (0, 1) gives 0.5.
     */
    fun randFloat(min: Float, max: Float): Float {
        val rand = Random()
        return rand.nextFloat() * (max - min) + min
    }

    /**
     * Shrinks the digits from the '.' to the end to 0.7 size, e.g. "12.34" keeps "12" and shrinks
     * ".34". A string with no '.' past its first character, such as dec.format(12.0), which is
     * "12", is shown as it is. DecimalFormat(String) takes its decimal separator from the default
     * locale, but only '.' is searched for.
     */
    fun getSpannableDecimal(value: String): Spannable {
        // The span is set only when a '.' exists after index 0, so "0.5" and "12.34" get the
        // smaller fraction, while "12" is returned without any span.
        var spannable: Spannable = SpannableString(value)
        // check if there is a decimal point `.`
        if (value.indexOf(".") > 0) {
            spannable = SpannableString(value)
            spannable.setSpan(
                RelativeSizeSpan(0.7f),
                value.indexOf("."),
                value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /*** Get speedometer position by current network rate  */
    fun getPositionByRate(rate: Double): Int {
        // Maps a rate onto a piecewise-linear scale that joins at 1→30, 10→90, 30→150, 50→180 and
        // 100→240, e.g. 5 gives 30 + 30 = 60 and 20 gives 90 + 30 = 120. Any rate above 100
        // returns 0, and a negative rate gives a negative result.
        if (rate <= 1) {
            return (rate * 30).toInt()
        } else if (rate <= 10) {
            return (30 + rate * 6).toInt()
        } else if (rate <= 30) {
            return (90 + (rate - 10) * 3).toInt()
        } else if (rate <= 50) {
            return (150 + (rate - 30) * 1.5).toInt()
        } else if (rate <= 100) {
            return (180 + (rate - 50) * 1.2).toInt()
        }
        return 0
    }
}
