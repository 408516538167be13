/*
 * Shows the user's AR card achievements in two grids and lets them scan a QR code with the camera.
 * On create, the screen sends two achievement requests whose responses (request codes 1 and 2)
 * fill arBaseCards and arPersonCards, three cards per row. The scan button checks login, then
 * camera permission, then opens CaptureActivity with request code 156. onActivityResult routes the
 * scanned text either to QRCodeLoginAc or to a redeem request, whose response (code 111) is shown
 * in a ScanCodeResultDialog.
 */
package com.app.hunzhi.ar

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.aliyun.svideo.common.utils.ToastUtils
import com.app.common.mvpbase.BaseMvpAc
import com.app.common.mvpbase.BaseNetWorkPresenter
import com.app.hunzhi.login.LoginMainAc
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc
import com.app.hunzhi.model.bean.ArAchieve
import com.app.hunzhi.model.bean.ScanCodeResult
import com.app.store.Store
import com.app.utils.LogManager
import com.app.utils.image.GlideApp
import com.app.widgets.dialog.ScanCodeResultDialog
import com.google.android.flexbox.FlexboxLayout
import com.google.zxing.activity.CaptureActivity
import com.hunzhi.app.R
import java.util.TreeMap

class AchieveARActivity  : BaseMvpAc<BaseNetWorkPresenter>(), View.OnClickListener {

    /**
     * Holds the literal text "javaClass", not the class name; it is used only as the log tag in
     * onActivityResult.
     */
    private val TAG = "javaClass"

    companion object{
        /**
         * Permission request code matched in onRequestPermissionsResult; it is separate from 156,
         * the activity request code used to launch the scanner.
         */
        private const val REQ_CODE_PERMISSION = 0x21
    }

    /**
     * Type "1" results are drawn into arBaseCards and type "2" results into arPersonCards; both
     * must be assigned in onCreate before data() runs, because the responses write into them.
     */
    private lateinit var arBaseCards : FlexboxLayout
    private lateinit var arPersonCards : FlexboxLayout

    override fun initPresenter(): BaseNetWorkPresenter {
        return BaseNetWorkPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.ac_ar_achieve,null)
        setContentView(view)
        hideTitleBar()
        view.findViewById<View>(R.id.ivScan).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        arBaseCards = view.findViewById(R.id.ar_base_cards)
        arPersonCards = view.findViewById(R.id.ar_person_cards)
        data()
    }

    /**
     * Sends the same request twice, differing only in the "type" parameter; the request code (1 or
     * 2) is what tells onSuccessResultHttpData which container to fill.
     */
    private fun data(){
        val map1 = HashMap<String,String>()
        map1["type"]= "1"
        getPresenter().getData("获得卡牌成就", map1,1,true)
        val map2 = HashMap<String,String>()
        map2["type"]= "2"
        getPresenter().getData("获得卡牌成就", map2,2,true)
    }

    override fun onSuccessResultHttpData(requestCode: Int, resultData: Any?) {
        super.onSuccessResultHttpData(requestCode, resultData)
        when(requestCode){
            1 -> {
                // A null or empty list leaves the cards already shown untouched; only a non-empty
                // list clears the container and rebuilds it.
                if(resultData == null)return
                // Unchecked cast: the presenter's result for request code 1 is assumed to be a
                // List of ArAchieve.
                val data = resultData as List<ArAchieve>
                if(data.isNotEmpty()) {
                    arBaseCards.removeAllViews()
                    var i = 0;
                    while (i < data.size) {
                        val item = data.get(i)
                        val tablayout = LayoutInflater.from(this).inflate(
                            R.layout.tab_view,
                            null
                        )
                        val image: ImageView = tablayout.findViewById(R.id.image)
                        val label: TextView = tablayout.findViewById(R.id.label)
                        val labelTime: TextView = tablayout.findViewById(R.id.labelTime)
                        GlideApp.with(this).asDrawable().fitCenter().load(item.picUrl)
                            .into(image)
                        label.text = item.name
                        labelTime.text = item.createTimeStr
                        // Hides the time label when createTimeStr is null or empty, so the card
                        // shows no blank line under the name.
                        if(TextUtils.isEmpty(item.createTimeStr)){
                            labelTime.visibility = View.GONE
                        }else{
                            labelTime.visibility = View.VISIBLE
                        }
                        // The card must be added before its layoutParams are read: a view inflated
                        // with a null parent has no params, and adding it makes the FlexboxLayout
                        // supply default FlexboxLayout.LayoutParams, which the cast below needs.
                        arBaseCards.addView(tablayout)

                        val lp =
                            tablayout.layoutParams as FlexboxLayout.LayoutParams
                        // Example: with a measured width of 1080 and padding of 30 on each side,
                        // parentWidth is 1020, each card is 340 wide, and the label's max width is
                        // 326 (340 × 0.96 = 326.4, truncated).
                        val parentWidth =
                            arBaseCards.measuredWidth - arBaseCards.paddingLeft - arBaseCards.paddingRight
                        val item_with = (parentWidth / 3.0f).toInt()
                        label.maxWidth = (item_with * 0.96f).toInt()
                        lp.width = item_with
                        // Forces a new row at indexes 0, 3, 6…, so seven cards are laid out as
                        // rows of 3, 3 and 1.
                        lp.isWrapBefore = i % 3 == 0
                        tablayout.layoutParams = lp

                        i++
                    }
                }
            }
            // Same card building as case 1 but for arPersonCards; any change to the card layout
            // has to be made in both branches.
            2 ->{
                if(resultData == null)return
                val data = resultData as List<ArAchieve>
                if(data.isNotEmpty()) {
                    arPersonCards.removeAllViews()
                    var i = 0;
                    while (i < data.size) {
                        val item = data.get(i)
                        val tablayout = LayoutInflater.from(this).inflate(
                            R.layout.tab_view,
                            null
                        )
                        val image: ImageView = tablayout.findViewById(R.id.image)
                        val label: TextView = tablayout.findViewById(R.id.label)
                        val labelTime: TextView = tablayout.findViewById(R.id.labelTime)
                        GlideApp.with(this).asDrawable().fitCenter().load(item.picUrl)
                            .into(image)
                        label.text = item.name
                        labelTime.text = item.createTimeStr
                        if(TextUtils.isEmpty(item.createTimeStr)){
                            labelTime.visibility = View.GONE
                        }else{
                            labelTime.visibility = View.VISIBLE
                        }
                        arPersonCards.addView(tablayout)

                        val lp =
                            tablayout.layoutParams as FlexboxLayout.LayoutParams
                        val parentWidth =
                            arPersonCards.measuredWidth - arPersonCards.paddingLeft - arPersonCards.paddingRight
                        val item_with = (parentWidth / 3.0f).toInt()
                        label.maxWidth = (item_with * 0.96f).toInt()
                        lp.width = item_with
                        lp.isWrapBefore = i % 3 == 0
                        tablayout.layoutParams = lp

                        i++
                    }
                }
            }
            // Response to the redeem request sent from onActivityResult; the result is cast to
            // ScanCodeResult and shown in a dialog.
            111 ->{
                if(resultData == null)return
                val data = resultData as ScanCodeResult
                val dialog = ScanCodeResultDialog(this);
                dialog.setScanCodeResult(data)
                dialog.show()
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.ivScan -> {
                // When not logged in, the login screen is opened and no scan is started.
                if(!Store.isLogined())
                    LoginMainAc.startThisAc(this)
                else gotoScan()
            }
            R.id.tv_cancel -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogManager.i(TAG, "onActivityResult   requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data)
        // 156 is the code used by both gotoScan and the permission callback to launch
        // CaptureActivity; resultCode is not checked, so any return that carries data is
        // processed.
        if (requestCode == 156 && data != null) {
            val result = data.getStringExtra("qr_scan_result")
            if(!TextUtils.isEmpty(result)){
                // The isEmpty check above guarantees result is non-null here. Text starting with
                // "90" is passed to QRCodeLoginAc under the "code" key; anything else, for example
                // "12345", is sent as a redeem request with request code 111.
                if(result!!.startsWith("90")){

                    val bundle = Bundle()
                    bundle.putString("code",result)
                    startAc(QRCodeLoginAc::class.java,bundle)
                }else{
                    val map = TreeMap<String,String>()
                    map.put("code",result)
                    getPresenter().getData("扫码兑换", map,111)
                }

            }
        }
    }

    private fun gotoScan() {
        // Without camera permission, the permission is only requested here, and the scanner is
        // launched from onRequestPermissionsResult once access is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.CAMERA),
                REQ_CODE_PERMISSION)
        }else{
            val intent = Intent(this, CaptureActivity::class.java)
            startActivityForResult(intent,156)
        }
    }

    //授权回调
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_CODE_PERMISSION -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    val intent = Intent(this, CaptureActivity::class.java)
                    startActivityForResult(intent,156)
                } else {
                    ToastUtils.show(
                        this,
                        getString(R.string.alivc_player_agree_camera_permission)
                    )
                }
                return
            }
        }
    }

}
