/*
 * Runs the app's main screen: a ViewPager2 of tab pages driven by a bottom bar, plus a top bar
 * whose buttons change with the selected tab. Bottom-bar clicks and the pager's first page
 * selection both go through setTab, which keeps tabId, the checked tab, the top-bar buttons and
 * the pager's page in step. The family picker and more-menu dialogs are built in initView and
 * wired in onViewListener; if the listeners were wired before initView ran, the ?. calls would
 * silently skip them. A granted camera permission starts a QR scan whose text must contain
 * "CDN||", and what remains after removing it is sent to the server as a share invite code.
 */
package com.zenvevia.cdn.housemeet.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.viewpager2.widget.ViewPager2
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshLogin
import com.hjq.permissions.OnPermissionCallback
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.MainPagerAdapter
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.databinding.ActivityMainBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.AcceptShareReq
import com.zenvevia.cdn.housemeet.http.bean.family.AcceptShareRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.device.SearchDeviceActivity
import com.zenvevia.cdn.housemeet.ui.dialog.MoreMenuDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.ui.dialog.SelectFamilyDialog
import com.zenvevia.cdn.housemeet.ui.homemgt.HomeMgtActivity
import com.zenvevia.cdn.housemeet.ui.other.SettingActivity
import com.zenvevia.cdn.housemeet.ui.qrcode.MyCaptureActivity
import com.zenvevia.cdn.housemeet.ui.room.RoomMgtActivity
import com.zenvevia.cdn.housemeet.utils.MyPermissionUtils
import com.yzq.zxinglibrary.bean.ZxingConfig

class MainActivity : BaseActivity<ActivityMainBinding>(), FragmentOnAttachListener {


    private var mainPagerAdapter: MainPagerAdapter? = null

    /**
     * Selected tab index; -1 means no tab has been chosen yet, the only state in which a pager
     * page change is allowed to call setTab.
     */
    private var tabId: Int = -1

    private var selectFamilyDialog: SelectFamilyDialog? = null
    private var moreMenuDialog: MoreMenuDialog? = null
    private var roundProcessDialog: RoundProcessDialog? = null

    private var qrCodeLauncher: ActivityResultLauncher<Intent>? = null

    override fun initBind(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarTransparent()
        initPager()
        selectFamilyDialog = SelectFamilyDialog(this, binding.lrSelectHome)
        moreMenuDialog = MoreMenuDialog(this, binding.ivMore)

        roundProcessDialog = RoundProcessDialog(this)

        // The Activity Result API requires registering before the activity is started, so this
        // cannot move into goScanQr, which runs on click; qeCodeResultCallback is a property set
        // at construction, so it is already non-null here although declared further down.
        qrCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), qeCodeResultCallback)
    }

    /**
     * Reconnects the mesh every time the screen returns and re-reads the current family, so a name
     * changed on another screen shows on return; with no current family the previous text stays.
     */
    override fun onResume() {
        super.onResume()
        MeshLogin.getInstance().autoConnect()
        val curFamily = FamilyDataUtils.getCurFamilyBean()
        if(curFamily!=null){
            binding.tvMyHomeName.text = curFamily.familyName
        }
    }


    override fun onViewListener() {
        selectFamilyDialog?.familyMgtListener = { goActivity(HomeMgtActivity::class.java, false) }
        // The dialog is closed before switching so the picker does not stay open over the
        // refreshed pages.
        selectFamilyDialog?.setOnItemListener {
            selectFamilyDialog?.dismissDialog()
            switchFamily(it)
        }
        // Menu index 0 adds a device after the BLE permission is granted, 1 opens room management,
        // and any other index does nothing.
        moreMenuDialog?.listener = {
            if (it == 0) {
                //添加设备
                MyPermissionUtils.requestBlePermission(this, object :OnPermissionCallback{
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        goActivity(SearchDeviceActivity::class.java, isFinish = false,
                            AcExtra("KEY_DATA1", 20),
                            AcExtra("KEY_DATA2", 0),
                            AcExtra("KEY_DATA3", -1))
                    }
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        snackBarInfo(R.string.permission_denied_text)
                    }
                })

            } else if (it == 1) {
                //房间管理
                val familyId = FamilyDataUtils.getCurFamilyBean()?.familyId?:0
                // Without a current family the room screen receives familyId 0.
                goActivity(RoomMgtActivity::class.java, isFinish = false, AcExtra("KEY_DATA1", familyId))
            }
        }
    }


    /**
     * onClickListener handles exactly these ids, so a view added to its when also has to be listed
     * here.
     */
    override fun bindClickListener(): MutableList<View> {
        return arrayOf(binding.bottomBar.tabDevice,
            binding.bottomBar.tabScene,
            binding.bottomBar.tabMy,
            binding.ivMore,
            binding.ivScanQrCode,
            binding.ivSetting,
            binding.lrSelectHome).toMutableList()
    }

    override fun onClickListener(id: Int) {
        when (id) {
            R.id.tab_device -> {
                setTab(0)
            }
            R.id.tab_scene -> {
                setTab(1)
            }
            R.id.tab_my -> {
                setTab(2)
            }
            R.id.lr_select_home -> {
                selectFamilyDialog?.showDialog()
            }
            R.id.iv_more -> {
                // Only users allowed to edit the current family get the more menu; everyone else
                // sees a snackbar.
                if (FamilyDataUtils.isCurFamilyCanEdit()) {
                    moreMenuDialog?.showDialog()
                } else {
                    snackBarInfo(getString(R.string.text_user_not_permissions))
                }
            }
            R.id.iv_scan_qr_code -> {
                MyPermissionUtils.requestCameraPermission(this, object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        goScanQr()
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        snackBarInfo(getString(R.string.permission_denied_text))
                    }
                })

            }
            R.id.iv_setting -> {
                goActivity(SettingActivity::class.java, false)
            }

        }
    }

    /**
     * Called for every fragment attached to supportFragmentManager once initPager has registered
     * this activity, and passed on to the adapter.
     */
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        mainPagerAdapter?.onAttachFragment(fragment)
    }


    private fun initPager() {
        mainPagerAdapter = MainPagerAdapter(this)
        binding.viewPager2.adapter = mainPagerAdapter
        // The pager neither saves nor restores its page, so after recreation it starts again at
        // page 0 with tabId back at -1.
        binding.viewPager2.isSaveEnabled = false
        // Swiping is off, so pages change only through setTab.
        binding.viewPager2.isUserInputEnabled = false
        // The limit equals the adapter's page count, so every page stays alive once created
        // instead of being destroyed when off screen.
        binding.viewPager2.offscreenPageLimit = mainPagerAdapter?.itemCount ?: 0
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // At start the pager selects page 0 while tabId is -1, so setTab(0) checks the
                // device tab and shows the home buttons; later selections come from setTab itself
                // and are ignored here.
                if (tabId == -1)
                    setTab(position)
            }
        })
        // Registers this activity so onAttachFragment receives every fragment attach.
        supportFragmentManager.addFragmentOnAttachListener(this)
    }

    private fun setTab(id: Int) {
        if (id == tabId) {
            return
        }
        // tabId is set before setCurrentItem, so the onPageSelected fired by that call sees tabId
        // != -1 and does not call setTab again.
        tabId = id
        // Tab 2 shows scan and settings; tabs 0 and 1 show the family picker and the more button.
        showHomeOrMy(tabId != 2)

        binding.bottomBar.tabDevice.ck = id == 0
        binding.bottomBar.tabScene.ck = id == 1

        binding.bottomBar.tabMy.ck = id == 2
        // Skips the pager call when it is already on that page, as on the first selection coming
        // from onPageSelected.
        if (id != binding.viewPager2.currentItem) {
            binding.viewPager2.setCurrentItem(id, false)
        }
    }

    private fun showHomeOrMy(isHome: Boolean) {
        if (isHome) {
            binding.lrSelectHome.visibility = View.VISIBLE
            binding.ivMore.visibility = View.VISIBLE
            binding.ivScanQrCode.visibility = View.GONE
            binding.ivSetting.visibility = View.GONE
        } else {
            binding.lrSelectHome.visibility = View.GONE
            binding.ivMore.visibility = View.GONE
            binding.ivScanQrCode.visibility = View.VISIBLE
            binding.ivSetting.visibility = View.VISIBLE
        }
    }


    private fun switchFamily(familyBean: FamilyBean) {
        // The local switch runs before updateFragments, so anything the pages read during the
        // refresh already uses the new family id.
        FamilyDataUtils.switchLocalFamilyData(familyBean.familyId)
        binding.tvMyHomeName.text = familyBean.familyName
        mainPagerAdapter?.updateFragments()
    }

    private fun goScanQr() {
        val intent =  Intent(this, MyCaptureActivity::class.java)
        val config = ZxingConfig()
        config.isPlayBeep = false //是否播放扫描声音
        config.isShake = true //是否震动
        config.isDecodeBarCode = false //是否扫描条形码
        config.reactColor = R.color.white
        config.frameLineColor = R.color.white
        config.scanLineColor = R.color.white
        config.isFullScreenScan = false //是否全屏扫描
        config.isShowAlbum = false
        config.isShowFlashLight = true
        // The scanner settings reach MyCaptureActivity as an intent extra, and the result comes
        // back through qrCodeLauncher.
        intent.putExtra("zxingConfig",config)
        qrCodeLauncher?.launch(intent)
    }

    /**
     * Non-OK results such as a cancelled scan are ignored silently; only an OK result with data is
     * checked. Example: "CDN||abc123" passes the marker check and becomes "abc123", which goes to
     * acceptShare.
     */
    private val qeCodeResultCallback = ActivityResultCallback<ActivityResult?> { it ->
        if(it==null){
            return@ActivityResultCallback
        }
        if(it.resultCode== Activity.RESULT_OK){
            val data = it.data?:return@ActivityResultCallback
            val stuId = data.getStringExtra("codedContent")
             LOGUtils.v("扫描二维码结果:$stuId")
            if(stuId.isNullOrEmpty()){
               snackBarInfo(getString(R.string.text_scan_qr_msg))
                return@ActivityResultCallback
            }
            // indexOf returns -1 when the marker appears nowhere in the text.
            if(stuId.indexOf("CDN||")==-1){
                snackBarInfo(getString(R.string.text_scan_qr_msg))
                return@ActivityResultCallback
            }
            // replace removes every occurrence of the marker, not just a leading one, so "xCDN||y"
            // becomes "xy".
            val nid = stuId.replace("CDN||","")
            LOGUtils.v("扫描二维码过滤结果:$nid")
            // Text that was only the marker, "CDN||", ends up empty here and is rejected.
            if(nid.isEmpty()){
                snackBarInfo(getString(R.string.text_scan_qr_msg))
                return@ActivityResultCallback
            }
            acceptShare(nid)
        }
    }

    /**
     * The progress dialog is dismissed on both the response and the failure path. Response code 0
     * counts as success; any other code shows text_operate_fail_t, while a failed request shows
     * text_operate_fail.
     */
    private fun acceptShare(stuId: String){
        roundProcessDialog?.showDialog()
        val req = AcceptShareReq()
        req.invite_code = stuId
        FamilyImpl().acceptShare(req,object : NetworkResponseCallback<AcceptShareRes>{
            override fun onResponse(data: ResponseBean<AcceptShareRes>) {
                roundProcessDialog?.dismissDialog()
                 if(data.code==0){
                     snackBarInfo(R.string.text_scan_code_sus)
                 }else{
                     snackBarInfo(R.string.text_operate_fail_t)
                 }
            }

            override fun onFail(failBean: FailBean) {
                roundProcessDialog?.dismissDialog()
                snackBarInfo(R.string.text_operate_fail)
            }

        })
    }


}
