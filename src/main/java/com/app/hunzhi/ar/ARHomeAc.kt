/*
 * Runs the AR home screen, which draws the user's cards as a force-directed graph, keeps a local
 * cache of AR target images up to date and handles QR-code scanning. Startup sends three requests
 * through the presenter: request 1 for home data, request 2 for the newest resource pack and
 * request 3 for the unlock status, and onSuccessResultHttpData routes each result by its code.
 * Card data is turned into nodes and edges on a background thread, laid out by ForceDirectedGraph,
 * and the GraphView is re-added on the UI thread. A local broadcast or an unlock animation leads
 * to fresh status and data requests. Scanning requires login and camera permission, and its result
 * either opens QR login or sends an exchange request (code 111).
 */
package com.app.hunzhi.ar

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.aliyun.svideo.common.okhttp.interceptor.LoggingIntcepetor
import com.aliyun.svideo.common.utils.NetUtils
import com.aliyun.svideo.common.utils.ToastUtils
import com.aliyun.vod.common.utils.FilenameUtils
import com.app.common.h5hybrid.UrlHelper
import com.app.common.mvpbase.BaseMvpAc
import com.app.common.mvpbase.BaseNetWorkPresenter
import com.app.component.application.App
import com.app.hunzhi.ar.graph.Ds
import com.app.hunzhi.ar.graph.Edge
import com.app.hunzhi.ar.graph.ForceDirectedGraph
import com.app.hunzhi.ar.graph.GraphView
import com.app.hunzhi.ar.graph.Node
import com.app.hunzhi.login.LoginMainAc
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc
import com.app.hunzhi.model.bean.ARCards
import com.app.hunzhi.model.bean.CardResource
import com.app.hunzhi.model.bean.LockStatus
import com.app.hunzhi.model.bean.ScanCodeResult
import com.app.network.HttpErrorInfo
import com.app.store.Store
import com.app.utils.LogManager
import com.app.utils.kit.AdrToolkit
import com.app.utils.kit.FileUtils
import com.app.utils.kit.ImageUtils
import com.app.widgets.dialog.ARBuyDialog
import com.app.widgets.dialog.ScanCodeResultDialog
import com.google.zxing.activity.CaptureActivity
import com.hunzhi.app.R

import java.io.IOException
import java.net.URL
import java.text.NumberFormat
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import okhttp3.OkHttpClient

import pl.droidsonroids.gif.GifDrawable

/**
 * AR首页
 */
class ARHomeAc : BaseMvpAc<BaseNetWorkPresenter>(), View.OnClickListener {
    /**
     * Shown only when the unlock-status query returns lockStatus 2, and hidden again when its
     * one-shot animation ends.
     */
    private lateinit var unlockGif: ImageView
    private lateinit var downloadARSrcWait: View
    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var graphView: GraphView
    /**
     * Set to a new thread for each request-1 result; onStop interrupts the latest one.
     */
    private lateinit var download: Thread
    private lateinit var bottomContainer: View
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var downloadARSrc: View
    private lateinit var forceJsLayout: FrameLayout
    private lateinit var graph: ForceDirectedGraph
    private lateinit var arClick: ImageView
    private val TAG = ARHomeAc::class.java.simpleName
    /**
     * processViewNodes assigns a new map at the start of each load instead of clearing this one,
     * so UI-thread readers see either the old map or the one being filled.
     */
    private var cards = ConcurrentHashMap<ArrayList<ARCards.CardMapVOS.CardVOS>, Int>()
    /**
     * Cleared only in onCreate; each load swaps out any node with the same id, so nodes from
     * earlier loads stay unless the new data has their id again.
     */
    val nodes = ArrayList<Node>()
    val edges = CopyOnWriteArrayList<Edge>()

    private val okHttpBuilder = OkHttpClient.Builder()
            .addNetworkInterceptor(LoggingIntcepetor())
    /**
     * Read from Store in initData and sent as the "version" parameter, raised to the server
     * version when an update is found, and written back only after every image has downloaded.
     */
    private var cardVersion: Int = 0
    private var coreSet = false


    companion object {
        /**
         * Matched in onRequestPermissionsResult and kept apart from 156, the request code for the
         * scanner activity.
         */
        private const val REQ_CODE_PERMISSION = 0x21
    }

    override fun initPresenter(): BaseNetWorkPresenter = BaseNetWorkPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val thisView = LayoutInflater.from(this).inflate(R.layout.ac_ar_home, null)
        setContentView(thisView)
        hideTitleBar()
        //二维码
        thisView.findViewById<View>(R.id.ivScan).setOnClickListener(this)
        unlockGif = thisView.findViewById(R.id.unlockGif)
        downloadARSrcWait = thisView.findViewById(R.id.downloadARSrcWait)
        bottomContainer = thisView.findViewById(R.id.bottomContainer)
        downloadARSrc = thisView.findViewById(R.id.downloadARSrc)
        progressText = thisView.findViewById(R.id.progressText)
        progressBar = thisView.findViewById(R.id.progressBar)
        thisView.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        forceJsLayout = thisView.findViewById(R.id.forceJsLayout)
        arClick = thisView.findViewById(R.id.ARClick)
        nodes.clear()
        edges.clear()

        graphView = GraphView(this)
        // The key is a node id string. The first group whose card list contains that id decides
        // the action: group status 4 opens the purchase dialog, otherwise the card's front and
        // back are shown unless the card's own lockStatus is 1.
        graphView.setOnNodeClickListener { key ->
            for ((key1, value) in cards) {
                val card = key1.firstOrNull() { t: ARCards.CardMapVOS.CardVOS -> t.id.toString() == key }
                        ?: continue
                if (value == 4) {
                    ARBuyDialog.showThisDialog(this)
                } else {
                    if (card.lockStatus != 1) {
                        val instance = ARCardDialog.newInstance(card.frontImageUrl, card.backImageUrl)
                        instance.show(supportFragmentManager, instance.javaClass.simpleName)
                    }
                }
                break
            }
        }
        // firstOrNull stops at the first group whose status is 4, and hasBuy keeps the last value
        // it tested, so it is true exactly when some group has status 4. For statuses [1, 4, 2] it
        // stops at the second group with hasBuy true.
        arClick.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var hasBuy = false
                if (cards.size > 0) {
                    cards.keys
                            .firstOrNull { it ->
                                hasBuy = cards[it] == 4
                                hasBuy
                            }
                }
                if (hasBuy) {
                    //cards.get(key)=4 时弹出购买框
                    ARBuyDialog.showThisDialog(this)
                } else {
                    startAc(ArScanActivity::class.java)
                }
            } else {
                showToast("您的设备暂不支持此功能")
            }
        }

        thisView.findViewById<ImageView>(R.id.ARHelp).setOnClickListener {
            UrlHelper.skip(this, "http://redirect.example/0003.html")
        }
        thisView.findViewById<ImageView>(R.id.ARQA).setOnClickListener {
            UrlHelper.skip(this, "http://redirect.example/0004.html")
        }

        // Measuring by hand gives bottomContainer a measuredHeight before layout, which the graph
        // centre needs. For a screen 1920 px tall, a 300 px container and 56 dp = 168 px, the
        // centre y is (1920 - 300 - 168) / 2 = 726.
        Util.measureManually(bottomContainer)
        graph = ForceDirectedGraph.getInstance()
                .size(720.0, 960.0)
                .center((Util.getScreenWidth(this) / 2f),
                        (Util.getScreenHeight(this) - bottomContainer.measuredHeight - Util.dip2px(this, 56f)) / 2f)
                .textSize(Util.dip2px(this, 12f).toFloat())
        // Called after graph is configured, because a request-1 result reads graph from the loader
        // thread.
        initData()

    }


    /**
     * The drawable plays once. Its end listener hides the view and sends request 4, whose result
     * reloads the home data so the unlocked state shows.
     */
    private fun loadGif() {
        val gifFromAssets = GifDrawable(resources.assets, "unlockar.gif")
        gifFromAssets.stop()
        gifFromAssets.loopCount = 1
        gifFromAssets.addAnimationListener {
            unlockGif.visibility = View.GONE
            presenter?.getData("更新解锁状态", null, 4)
        }
        unlockGif.setImageDrawable(gifFromAssets)
        gifFromAssets.start()
    }

    /**
     * Sets 10-second connect, write and read timeouts on the shared builder before building, so
     * the client also carries the logging interceptor added in the field initializer.
     */
    private fun buildHttpClient(): OkHttpClient {
        okHttpBuilder.connectTimeout(10, TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(10, TimeUnit.SECONDS)
        return okHttpBuilder.build()
    }

    /**
     * The same params map, holding the version read here, is used for request 2, request 3 and
     * every later status query made by the receiver.
     */
    private fun initData() {
        presenter?.getData("查询AR首页数据", null, 1)
        //获得资源包版本号
        cardVersion = Store.gets(this, "cardVersion", 0)
        val params = HashMap<String, String>()
        params["version"] = cardVersion.toString()
        presenter?.getData("获得最新资源包", params, 2)

        presenter?.getData("解锁状态", params, 3)
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                System.out.print("----------onARFinish received ")
                presenter?.getData("解锁状态", params, 3)
            }
        }
        val filterB = IntentFilter("action.refresh.nodes")

        // Registered as not exported, so broadcasts with this action from other apps are not
        // delivered; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, broadcastReceiver, filterB, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onSuccessResultHttpData(requestCode: Int, resultData: Any?) {
        super.onSuccessResultHttpData(requestCode, resultData)
        // A null result is ignored for every request code.
        resultData ?: return
        when (requestCode) {
            1 -> {
                // Runs on its own thread because processViewNodes builds a bitmap for each card
                // and then runs the layout.
                download = Thread {
                    processViewNodes((resultData as ARCards).cardMapVOs)
                }
                download.start()
            }

            2 -> {
                // Counts the image files already in the local AR cache.
                val fileNumbers = FileUtils.getFileNumbers(
                        AdrToolkit.getDiskCacheDir(App.getInstance())
                                .toString() + "/hunzhi/ar_image/")
                resultData as CardResource
                // An update is needed if the server version is newer or the server lists more
                // images than are stored. With local version 3, server version 3, imgCount 40 and
                // 35 local files, the images are downloaded.
                if (resultData.version > cardVersion || resultData.imgCount > fileNumbers) {
                    // An update with no image list sends request 2 again with version "0" and
                    // stops here.
                    if (resultData.picVersionLogVOs == null || resultData.picVersionLogVOs.size == 0) {
                        val params = HashMap<String, String>()
                        params["version"] = "0"
                        presenter?.getData("获得最新资源包", params, 2)
                        return
                    }
                    //有更新
                    cardVersion = resultData.version
                    arClick.visibility = View.GONE
                    // On Wi-Fi the download starts at once. Otherwise the waiting view is shown
                    // and the download starts only when the user taps it.
                    if (NetUtils.isWifiConnected(this)) {
                        downloadARSrc.visibility = View.VISIBLE
                        downloadARSrcWait.visibility = View.GONE
                        dodnloadCardImages(resultData)
                    } else {
                        downloadARSrc.visibility = View.GONE
                        downloadARSrcWait.visibility = View.VISIBLE
                        downloadARSrcWait.setOnClickListener {
                            downloadARSrc.visibility = View.VISIBLE
                            downloadARSrcWait.visibility = View.GONE
                            dodnloadCardImages(resultData)
                        }
                    }
                }
            }

            3 -> {
                println(resultData)
                // lockStatus 2 starts the unlock animation; its end triggers request 4.
                if ((resultData as LockStatus).lockStatus == 2) {
                    //解锁
                    unlockGif.visibility = View.VISIBLE
                    loadGif()
                }
            }
            4 -> {
                //重新获取数据，更新解锁状态
                presenter?.getData("查询AR首页数据", null, 1)
            }
            // Result of a scanned exchange code; closing the dialog reloads the home data.
            111 -> {
                val scanCodeResult = resultData!! as ScanCodeResult
                val dialog = ScanCodeResultDialog(this)
                dialog.setScanCodeResult(scanCodeResult)
                dialog.show()
                //关闭dialog刷新
                dialog.setOnDismissListener {
                    presenter?.getData("查询AR首页数据", null, 1)
                }
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // download is assigned only after the first request-1 result arrives, so the check avoids
        // touching an uninitialized property.
        if (::download.isInitialized) {
            download.interrupt()
        }
    }

    // Overlapping loads run one after the other. cards and edges are read on the UI thread while
    // a load changes them, so they are concurrent collections.
    @Synchronized
    private fun processViewNodes(data: List<ARCards.CardMapVOS>) {
        // Empty data leaves the current cards, edges and graph unchanged.
        if (data != null && data.isNotEmpty()) {
            cards = ConcurrentHashMap()
            coreSet = false
            edges.clear()
            data.forEach {
                val currentCards = it.cardVOS
                val relations = it.relationVOS
                if (currentCards != null && currentCards.isNotEmpty()) {
                    currentCards.forEach { currentCard ->
                        val currentId = currentCard.id.toString()
                        val lockStatus = currentCard.lockStatus
                        val core = currentCard.core
                        val f = 42f
                        // Cards with core 2 get 54 dp nodes and the others 42 dp; at density 2
                        // that is 108 px against 84 px.
                        val nodeSize = Util.dip2px(this, if (core == 2) 54f else f).toDouble()
                        val imageUrl = currentCard.imageUrl
                        // Each step passes null along, so a card whose image cannot be built
                        // becomes a node with a null bitmap.
                        val bitmap = Base64Util.bitmapUrlInByBase64(Util.getUrl(imageUrl))
                        val newBitmap = bitmap?.let { Base64Util.base64ToBitmap(it) }
                        val resizeBitmap = newBitmap?.let { Util.resizeBitmap(it, nodeSize.roundToInt()) }
                        val roundBitmap = resizeBitmap?.let { Util.getCroppedBitmap(it, -1) }
                        // Any earlier node with this id is replaced by the new one, so an id
                        // appears at most once in nodes.
                        val find = nodes.find { it1 ->
                            it1.id.toString() == currentId
                        }
                        val e =
                                Node(currentId, roundBitmap, (lockStatus == 1), nodeSize)
                        // Starts the node at a random spot inside the layout's bounds before the
                        // force simulation runs.
                        e.posX = Util.random(forceJsLayout.left, forceJsLayout.right)
                        e.posY = Util.random(forceJsLayout.bottom, forceJsLayout.top)
                        // coreSet is reset on each load, so only the first card with core 1 in a
                        // load is marked as the core node.
                        if (!coreSet && core == 1) {
                            e.setCore(true)
                            coreSet = true
                        }
                        find?.apply {
                            nodes.remove(find)
                        }
                        nodes.add(e)
                    }
                    // cards holds every group that has cards: its key is a copy of the group's card
                    // list and its value is the group's lockStatus.
                    val arrayList = ArrayList(currentCards)
                    cards[arrayList] = it.lockStatus!!
                }
                if (relations != null && relations.isNotEmpty()) {
                    // Each relation becomes an edge from parent card to child card, and its
                    // relation value is passed to Edge as dashPath.
                    relations.forEach {
                        val focus = it.parentCardId.toString()
                        val around = it.childCaredId.toString()
                        val dashPath = it.relation
                        val lockStatus = it.lockStatus
                        edges.add(Edge(focus, around, dashPath, Color.DKGRAY, intArrayOf(Color.RED, Color.BLUE)))
                    }
                }
                // This block is inside the group loop, so the layout is tried again after each
                // group has been added.
                val startTime = System.currentTimeMillis()
                val make = tryMake()
                // A failed layout reprocesses the whole list from the start, up to 100 retries
                // counted by tryCount. The return ends this call so the outer loop does not
                // continue.
                if (!make) {
                    if (tryCount < 100) {
                        tryCount++
                        processViewNodes(data)
                        return
                    }
                }
                println("------- wait: ${System.currentTimeMillis() - startTime}")
                if (make) {
                    // Removing and adding the view again makes the layout redraw it with the new
                    // graph.
                    runOnUiThread {
                        graph.ready()
                        //刷新页面
                        forceJsLayout.removeView(graphView)
                        forceJsLayout.addView(graphView)
                    }
                }
            }
        }

    }

    /**
     * Feeds coordinates built from the current nodes and edges into graph, and the value of
     * iterations(1000) decides whether processViewNodes shows the layout.
     */
    private fun tryMake() = (graph.nodes(Ds.buildCoordinate(nodes, edges))
            .edges(edges)
            .iterations(1000))

    private var tryCount = 0

    /**
     * Each URL is saved under its file name. Progress is i / length, computed after file i is
     * stored, so with 4 files it shows 0%, 25%, 50% and 75%.
     */
    private fun dodnloadCardImages(resultData: CardResource) {
        Thread(Runnable {
            val length = resultData.picVersionLogVOs.size
            if (length > 0) {
                try {
                for (i in 0 until length) {
                    val picVersionLogVOs = resultData.picVersionLogVOs[i]
                    FileUtils.storeFileByInputStream(
                            URL(picVersionLogVOs.url).openStream(),
                            ImageUtils.getARTargetFile(
                                    FilenameUtils.getName(picVersionLogVOs.url)
                            )
                    )
                    runOnUiThread {
                        val size = i * 1.0 / length
                        progressBar.progress = (size * 100).toInt()
                        progressText.text = NumberFormat.getPercentInstance().format(size)
                    }
                }
                } catch (e: IOException) {
                    runOnUiThread {
                        downloadARSrc.visibility = View.GONE
                        arClick.visibility = View.VISIBLE
                    }
                    return@Runnable
                }
            }
            runOnUiThread {
                downloadARSrc.visibility = View.GONE
                arClick.visibility = View.VISIBLE
            }
            // Runs on the download thread after the last image, so the stored version matches
            // images that were saved.
            Store.puts(this@ARHomeAc, "cardVersion", this@ARHomeAc.cardVersion)
        }).start()
    }

    /**
     * No handling beyond the base class for any request code.
     */
    override fun onErrorResultHttpData(requestCode: Int, errorInfo: HttpErrorInfo) {
        super.onErrorResultHttpData(requestCode, errorInfo)

    }

    override fun onClick(view: View) {
        when (view.id) {
            //扫描二维码
            R.id.ivScan -> {
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(this)
                } else {
                    gotoScan()
                }
            }
            R.id.tv_cancel -> finish()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Any exception thrown here, including one from unregistering, is caught and ignored.
        try {
            System.gc()
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogManager.i(TAG, "onActivityResult   requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data)
        // 156 is the scanner's request code. A result starting with "90" opens QR login with the
        // code, and any other non-empty result is sent for exchange. "90123" goes to login and
        // "12345" goes to exchange.
        if (requestCode == 156 && data != null) {
            val s = data.getStringExtra("qr_scan_result")
            if (!TextUtils.isEmpty(s))
            //请求code
                if (s!!.startsWith("90")) {
                    val bundle = Bundle()
                    bundle.putString("code", s)
                    startAc(QRCodeLoginAc::class.java, bundle)
                } else {
                    val param = TreeMap<String, String>()
                    param["code"] = s
                    presenter.getData("扫码兑换", param, 111)
                }

        }
    }


    /**
     * Without camera permission it only asks for it, and onRequestPermissionsResult opens the
     * scanner once it is granted.
     */
    private fun gotoScan() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                    REQ_CODE_PERMISSION)
        } else {
            startActivityForResult(Intent(this, CaptureActivity::class.java), 156)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_CODE_PERMISSION) {
            // An empty result array counts as a denial.
            if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(Intent(this, CaptureActivity::class.java), 156)
            } else {
                //用户拒绝
                ToastUtils.show(this, getString(R.string.alivc_player_agree_camera_permission))
            }
        }
    }

    /**
     * finish is called after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


}
