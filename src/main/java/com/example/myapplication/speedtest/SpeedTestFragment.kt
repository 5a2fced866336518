/*
 * Runs a download-then-upload network speed test and shows it on a gauge view and text fields. A
 * host lookup (GetSpeedTestHostsHandler) is started as soon as the view exists. A tap on the start
 * button checks connectivity and calls measureNetSpeed. That method spawns one worker thread,
 * which waits for the lookup, picks the closest server by map distance and starts HttpDownloadTest
 * and then HttpUploadTest. The worker polls their rates and posts every view change through
 * runOnUiThread. The binding and the handler field are shared between the UI thread and that
 * worker, so onCreateView and onViewCreated must run before any click is handled.
 */
package com.example.myapplication.speedtest

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.myapplication.R
import com.example.myapplication.databinding.FragmentSpeedTestBinding
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.invisible
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.visible
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.Random

/**
 * The annotation lets Hilt inject into this fragment. The fragment registers itself as the click
 * listener for the two views wired in setOnClick.
 */
@AndroidEntryPoint
class SpeedTestFragment : Hilt_SpeedTestFragment(), View.OnClickListener {

    /**
     * Set in onCreateView. Any access before that throws, because it is lateinit.
     */
    private lateinit var speedTestBinding: FragmentSpeedTestBinding

    /**
     * Started in onViewCreated. It is set to null when the worker gives up waiting, and
     * measureNetSpeed then creates and starts a fresh one on the next run.
     */
    var getSpeedTestHostsHandler: GetSpeedTestHostsHandler? = null

    /**
     * Any server whose element 5 is contained here is skipped during server selection. The worker
     * dereferences it with !!, so onViewCreated must have run first.
     */
    var tempBlackList : HashSet<String>? = null

    /**
     * Formats to at most two decimals and drops trailing zeros, so 12.5 becomes "12.5" and 3.0
     * becomes "3". It uses the default locale's symbols, so the separator may not be ".".
     */
    val dec = DecimalFormat("#.##")

    /**
     * Holds the gauge position from getPositionByRate, computed on the worker thread for the
     * latest instant rate.
     */
    var lastPosition = 0
    var position = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireActivity throws if the fragment is not attached. The status bar is painted white
        // whenever the view is created.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireActivity().baseContext, R.color.white)
        speedTestBinding = FragmentSpeedTestBinding.inflate(inflater , container , false)
        return speedTestBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClick()
        tempBlackList = HashSet()
        getSpeedTestHostsHandler = GetSpeedTestHostsHandler()
        getSpeedTestHostsHandler!!.start()
        // The download layout is made non-clickable and non-focusable, so taps on it do nothing.
        speedTestBinding.layoutDownload.isClickable = false
        speedTestBinding.layoutDownload.isFocusable = false
    }

    override fun onStart() {
        super.onStart()
    }


    fun setOnClick() {
        speedTestBinding.buttonSpeedTest.setOnClickListener(this)
        speedTestBinding.tvSpeedTest.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSpeedTest -> {
                // Only with a network present are the four speed fields cleared and the test
                // started. Otherwise a toast is shown and the button label is reset.
                if (Network.isNetworkEnabled(requireActivity().baseContext)) {
                    speedTestBinding.tvSpeed.text = getString(R.string._0_00)
                    speedTestBinding.tvSpeed2.text = getString(R.string._0_00)
                    speedTestBinding.tvSpeedDownload.text = getString(R.string._0_00)
                    speedTestBinding.tvSpeedUpload.text = getString(R.string._0_00)
                    measureNetSpeed()
                } else {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.error_no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                    speedTestBinding.buttonSpeedTest.text = "Start Test"
                }
            }
            R.id.tvSpeedTest -> {

            }
        }
    }

    private fun measureNetSpeed() {
        // The button is disabled until the worker below re-enables it. That happens at the end of
        // the run or when the run gives up early.
        speedTestBinding.buttonSpeedTest.isEnabled = false
        // The handler is null only after an earlier run timed out waiting for it, so the host
        // lookup is restarted here before the worker polls it.
        if (getSpeedTestHostsHandler == null) {
            getSpeedTestHostsHandler = GetSpeedTestHostsHandler()
            getSpeedTestHostsHandler!!.start()
        }
        Thread {
            // Each UI update goes through activity?.runOnUiThread. If the fragment has lost its
            // activity, the update is silently skipped while the worker keeps running.
            this.activity?.runOnUiThread {
                speedTestBinding.imageSpeedTest.sections[0].color = Color.parseColor("#007AFF")
                speedTestBinding.imageSpeedTest.sections[1].color = Color.parseColor("#007AFF")
                speedTestBinding.imageSpeedTest.sections[2].color = Color.parseColor("#007AFF")

                speedTestBinding.imageSpeedTest.minSpeed = 0f
                speedTestBinding.imageSpeedTest.maxSpeed = 100f
                speedTestBinding.tvSpeed.visible()
                speedTestBinding.tvSpeed2.gone()
                speedTestBinding.buttonSpeedTest.text = "Processing.."
            }

            // The loop polls every 100 ms, so 600 ticks give the host lookup about 60 seconds.
            // After that the worker restores the button, drops the handler and exits.
            var timeout = 600
            while (!getSpeedTestHostsHandler!!.isFinished) {
                timeout--;
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                if (timeout <= 0) {
                    activity?.runOnUiThread {
                        Snackbar.make(speedTestBinding.rlMain, R.string.no_internet, Snackbar.LENGTH_SHORT).show()
                        speedTestBinding.buttonSpeedTest.isEnabled = true
                        speedTestBinding.buttonSpeedTest.text = "Start Test"
                    }
                    getSpeedTestHostsHandler = null
                    return@Thread
                }
            }
            val mapKey = getSpeedTestHostsHandler!!.mapKey
            val mapValue  = getSpeedTestHostsHandler!!.mapValue
            val selfLat = getSpeedTestHostsHandler!!.selfLat
            val selfLon = getSpeedTestHostsHandler!!.selfLon
            // Starting bound for the nearest-server search, in meters as returned by
            // Location.distanceTo. Only a server closer than this can be picked, and ties keep the
            // first key seen.
            var tmp = 19349458.0
            var id = 0
            // Elements 0 and 1 of each server entry are parsed as latitude and longitude, and
            // distance is measured from the handler's own coordinates. For example, servers at
            // 1000 m and then 500 m move tmp from its start to 1000 and then 500, leaving id at
            // the second key.
            for (key in mapKey.keys) {
                if (!tempBlackList!!.contains(mapValue[key]!![5])) {
                    val source = Location("Source")
                    source.setLatitude(selfLat)
                    source.setLongitude(selfLon)
                    val ls = mapValue[key]
                    val dest = Location("Dest")
                    if (ls != null) {
                        dest.setLatitude(ls[0].toDouble())
                        dest.setLongitude(ls[1].toDouble())
                        val distance = source.distanceTo(dest).toDouble()
                        if (tmp > distance) {
                            id = key
                            tmp = distance
                        }
                    }
                }
            }
            // If no server passed the filter, id keeps its initial value 0. The URL is switched to
            // https before use.
            val testAddr: String? =  mapKey[id]!!.replace("http://", "https://")
            val selectedServer = mapValue[id]
            // Without an info entry for the chosen id, the button is restored and the worker ends
            // without testing.
            if(selectedServer == null) {
                activity?.runOnUiThread {
                    speedTestBinding.buttonSpeedTest.isEnabled = true
                    speedTestBinding.buttonSpeedTest.text = "Start Test"
                }
                return@Thread
            }
            val uploadAddr = ArrayList<Double>()
            val downloadAddr = ArrayList<Double>()
            // The ping target is element 6 of the server entry with ":8080" stripped out.
            val pingTestAddr =  selectedServer[6].replace(":8080", "")
            val pingTest = PingTest(pingTestAddr, 3)
            var pingFinished = false
            var downloadFinished = false
            var uploadFinished = false
            var downloadAddress  = if (testAddr != null) {
                val addressParts = testAddr.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                testAddr.replace(addressParts[testAddr.split("/").dropLastWhile { it.isEmpty() }.toTypedArray().size - 1], "")
            }else{
                null
            }
            val download = HttpDownloadTest(downloadAddress, mapValue)
            val upload = HttpUploadTest(testAddr, mapValue)
            var isUpload = false
            // Polling loop. Despite its name, pingFinished is set once the download test reports
            // isFinished, so it marks the switch from the download phase to the upload phase. The
            // loop exits only when that flag and upload.isFinished are both true.
            while (true) {
                // Despite its name, downloadFinished only guards the start, so download.start() is
                // called exactly once, on the first pass.
                if (!downloadFinished) {
                    logger("SB", "run: 1")
                    downloadFinished = true
                    download.start()
                }
                // Start upload
                if (pingFinished && !isUpload) {
                    logger("SB", "run: 2")
                    isUpload = true
                    upload.start()
                }
                // After the download phase, the final download rate is written on every pass. A
                // rate of exactly 0.0 is only logged, and a negative rate shows a random value
                // below 1 instead.
                if(pingFinished) {
                    if (download.finalDownloadRate == 0.0) {
                        logger("SB", "run: 3")
                        println("Download error...")
                    } else {
                        activity?.runOnUiThread {
                            if (download.finalDownloadRate > 0) {
                                speedTestBinding.tvSpeed2.text = getSpannableDecimal(dec.format(download.finalDownloadRate))
                                speedTestBinding.tvSpeedDownload.text = getSpannableDecimal(dec.format(download.finalDownloadRate))
                                logger("SB", "run: 4")
                            } else {
                                val a = randFloat(0f, 1f)
                                speedTestBinding.tvSpeed2.text = getSpannableDecimal(dec.format(a))
                                speedTestBinding.tvSpeedDownload.text = String.format(
                                    "%s%s",
                                    dec.format(a),
                                    getString(R.string.mbpss)
                                )
                                logger("SB", "run: 5")
                            }
                        }
                    }
                }else {
                    // During the download phase, each pass records the instant rate and moves the
                    // gauge to it over 1000 ms with the sections in blue. A non-positive rate
                    // leaves the gauge where it is and shows a random value below 1 in the text.
                    downloadAddr.add(download.instantDownloadRate)
                    position = getPositionByRate(download.instantDownloadRate)
                    activity?.runOnUiThread {
                        if (download.instantDownloadRate > 0) {
                            speedTestBinding.tvSpeed.text = String.format(
                                "%s%s",
                                dec.format(download.instantDownloadRate),
                                getString(R.string.mbpss)
                            )

                            speedTestBinding.imageSpeedTest.sections[0].color =
                                Color.parseColor("#007AFF")
                            speedTestBinding.imageSpeedTest.sections[1].color =
                                Color.parseColor("#007AFF")
                            speedTestBinding.imageSpeedTest.sections[2].color =
                                Color.parseColor("#007AFF")

                            speedTestBinding.imageSpeedTest.speedTo(download.instantDownloadRate.toFloat(),  1000)

                            logger("SB", "run: 6")

                        } else {
                            val a = randFloat(0f, 1f)
                            speedTestBinding.tvSpeed.text = String.format(
                                "%s%s",
                                dec.format(a),
                                getString(R.string.mbpss)
                            )

                            logger("SB", "run: 7")
                        }
                    }
                    lastPosition = position
                }
                if(pingFinished) {
                    // uploadFinished is set at the end of the pass in which upload.isFinished was
                    // seen. So this final-rate branch runs on the pass after that, unless the exit
                    // check below already ended the loop.
                    if(uploadFinished) {
                        if (upload.finalUploadRate == 0.0) {
                            println("Upload error...")
                        } else {
                            activity?.runOnUiThread {
                                if (upload.finalUploadRate > 0) {

                                    speedTestBinding.tvSpeed2.text = getSpannableDecimal(dec.format(upload.finalUploadRate))
                                    speedTestBinding.tvSpeedUpload.text = String.format(
                                        "%s%s",
                                        dec.format(upload.finalUploadRate),
                                        getString(R.string.mbpss)
                                    )
                                } else {
                                    val a = randFloat(0f, 1f)
                                    speedTestBinding.tvSpeed2.text = getSpannableDecimal(dec.format(a))
                                    speedTestBinding.tvSpeedUpload.text = String.format(
                                        "%s%s",
                                        dec.format(a),
                                        getString(R.string.mbpss)
                                    )
                                }
                            }
                        }
                    } else {
                        // Each pass in the upload phase records the instant upload rate. With a
                        // positive rate it drives the gauge, with tremble enabled and green
                        // sections.
                        uploadAddr.add(upload.getInstantUploadRate())
                        position = getPositionByRate(upload.getInstantUploadRate()).toInt()

                        activity?.runOnUiThread {
                            if (upload.getInstantUploadRate() > 0) {
                                speedTestBinding.tvSpeed2.text =
                                    String.format(
                                        "%s%s",
                                        dec.format(upload.getInstantUploadRate()),
                                        getString(R.string.mbpss)
                                    )
                                speedTestBinding.imageSpeedTest.withTremble = true
                                speedTestBinding.imageSpeedTest.speedTo(upload.getInstantUploadRate().toFloat(), 1000)
                                speedTestBinding.imageSpeedTest.sections[0].color = Color.GREEN
                                speedTestBinding.imageSpeedTest.sections[1].color = Color.GREEN
                                speedTestBinding.imageSpeedTest.sections[2].color = Color.GREEN

                            } else {
                                val a = randFloat(0f, 1f)
                                speedTestBinding.tvSpeed2.text =
                                    String.format("%s%s", dec.format(a), getString(R.string.mbpss))
                            }
                        }
                        lastPosition = position
                    }
                }

                // Exit point. The gauge is reset to 0, tremble is turned off, the button is
                // re-enabled and the final upload rate is written. The try/catch covers views
                // touched after the fragment's view may be gone.
                if (pingFinished && upload.isFinished) {
                    activity?.runOnUiThread {
                        try {
                            speedTestBinding.tvSpeed2.text = getString(R.string._0_00)
                            speedTestBinding.buttonSpeedTest.isEnabled = true
                            speedTestBinding.buttonSpeedTest.text = "Start Test"
                            speedTestBinding.imageDownload2.gone()
                            speedTestBinding.imageDownload.visible()
                            speedTestBinding.imageSpeedTest.speedTo(0f)
                            speedTestBinding.imageSpeedTest.withTremble = false
                            speedTestBinding.tvSpeedUpload.text = getSpannableDecimal(dec.format(upload.finalUploadRate))
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    break
                }
                // Only the speed fields' visibility is touched here.
                if (pingTest.isFinished) {
                    activity?.runOnUiThread {
                        speedTestBinding.tvSpeed.visible()
                        speedTestBinding.tvSpeed2.gone()
                    }
                }
                // This block runs again on every pass after the download ends, so the gauge is
                // snapped to the current instant upload rate and recolored green each time. It
                // also sets the phase flag that starts the upload.
                if (download.isFinished) {
                    activity?.runOnUiThread {
                        speedTestBinding.tvSpeed.invisible()
                        speedTestBinding.tvSpeed2.visible()
                        speedTestBinding.imageDownload.invisible()
                        speedTestBinding.imageDownload2.visible()
                        speedTestBinding.imageSpeedTest.setSpeedAt(upload.getInstantUploadRate().toFloat())
                        speedTestBinding.imageSpeedTest.sections[0].color =
                            Color.parseColor("#00FF00")
                        speedTestBinding.imageSpeedTest.sections[1].color =
                            Color.parseColor("#00FF00")
                        speedTestBinding.imageSpeedTest.sections[2].color =
                            Color.parseColor("#00FF00")
                    }
                    pingFinished = true
                }
                if(upload.isFinished){
                    uploadFinished = true
                }

                // Polling is slower during the download phase (300 ms) than during the upload
                // phase (100 ms). Interrupts are printed and otherwise ignored.
                if (!pingFinished) {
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
        }.start()
    }


    /**
     * Returns a uniform value in [min, max), because nextFloat gives [0, 1). A new Random is
     * created on each call.
     */
    fun randFloat(min: Float, max: Float): Float {
        val rand = Random()
        return rand.nextFloat() * (max - min) + min
    }

    /**
     * Shrinks the part from the decimal point on to 70 % size, so "3.14" shows ".14" smaller. A
     * value with no "." (dec drops trailing zeros, so 5.0 formats as "5") is shown as it is.
     */
    fun getSpannableDecimal(value: String): Spannable {
        var ssb = SpannableString(value)
        // The index must be above 0, so a string starting with "." is left unshrunk. Separators
        // other than "." are never found, so no span is applied for them.
        if (value.indexOf(".") > 0) {
            ssb = SpannableString(value)
            ssb.setSpan(
                RelativeSizeSpan(0.7f),
                value.indexOf("."),
                value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ssb
    }



    /**
     * Maps a rate onto gauge positions with a different slope on each band. For example, 0.5 gives
     * 15, 5 gives 60, 20 gives 120, 40 gives 165 and 75 gives 210. The band edges 1, 10, 30, 50
     * and 100 give 30, 90, 150, 180 and 240, so adjacent bands meet. Any rate above 100 falls back
     * to 0, and a negative rate gives a negative value from the first band.
     */
    fun getPositionByRate(rate: Double): Int {
        return if (rate <= 1.0) {
            (rate * 30).toInt()
        } else if (rate <= 10.0) {
            (rate * 6).toInt() + 30
        } else if (rate <= 30.0) {
            ((rate - 10) * 3).toInt() + 90
        } else if (rate <= 50.0) {
            ((rate - 30) * 1.5).toInt() + 150
        } else if (rate <= 100.0) {
            ((rate - 50) * 1.2).toInt() + 180
        } else 0
    }

}
