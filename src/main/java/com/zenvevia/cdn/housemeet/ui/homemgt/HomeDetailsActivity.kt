/*
 * Shows one family, whose id arrives in the intent, and lets the user rename it, change its
 * location text, open room management, invite members or delete it. The family is reloaded from
 * the server on every resume. Name and location edits only change the in-memory response object
 * and the screen; they reach the server only when the title bar's end action calls modifyFamily.
 * Every network call shows the progress dialog first and dismisses it in both callbacks.
 * Successful calls also update the FamilyDataUtils cache, and most outcomes end by closing the
 * screen.
 */
package com.zenvevia.cdn.housemeet.ui.homemgt

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.HomeDetailsMemberAdapter
import com.zenvevia.cdn.housemeet.databinding.ActivityHomeDetailBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.httputils.FailResultUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.DeleteFamilyRes
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdReq
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdRes
import com.zenvevia.cdn.housemeet.http.bean.family.ModifyFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.ModifyFamilyRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.BottomInviteMembersDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import com.zenvevia.cdn.housemeet.ui.room.RoomMgtActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

/**
 * Loads the family on resume and sends changes only through the title bar's end action or the
 * delete confirmation.
 */
class HomeDetailsActivity : BaseActivity<ActivityHomeDetailBinding>() {

    private var roundProcessDialog : RoundProcessDialog ?=null
    private var bottomEdittextDialog : BottomEdittextDialog ?=null
    private var configMessageDialog : ConfirmMessageDialog ?=null
    private var bottomInviteMembersDialog : BottomInviteMembersDialog ?=null
    /**
     * Zero means no id was passed; initView closes the screen in that case.
     */
    private var familyId = 0

    /**
     * Starts as an empty instance so the edit dialogs have an object to read and write before the
     * first load finishes; each successful load replaces it.
     */
    private var getFamilyInfoByIdRes : GetFamilyInfoByIdRes = GetFamilyInfoByIdRes()
    private var homeDetailsMemberAdapter : HomeDetailsMemberAdapter ?=null
    override fun initBind(): ActivityHomeDetailBinding {
        return ActivityHomeDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initBarAct()
        initRecyclerView()
        roundProcessDialog = RoundProcessDialog(this)
        bottomEdittextDialog = BottomEdittextDialog(this)
        configMessageDialog = ConfirmMessageDialog(this)
        bottomInviteMembersDialog = BottomInviteMembersDialog(this)
        if (intent.hasExtra("KEY_DATA1")){
            familyId = intent.getIntExtra("KEY_DATA1", 0)
        }
        // Closes the screen instead of requesting family 0 when the extra is missing or zero.
        if (familyId == 0){
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, including returns from the room and member screens, so counts
        // and the member list are current. Any unsaved name or location edit is overwritten with
        // the server values.
        getFamilyInfo()
    }

    override fun onViewListener() {
        super.onViewListener()
        // The end action saves the edits, but only for a family that FamilyDataUtils reports as
        // editable.
        binding.titleBar.setOnEndListener{ view ->
            if (!FamilyDataUtils.isFamilyBeanCanEdit(familyId)){
                snackBarInfo(R.string.text_user_not_permissions)
                return@setOnEndListener
            }

            modifyFamily()
        }
    }

    override fun bindClickListener(): MutableList<View> {
        return mutableListOf(binding.itemHomeName, binding.itemHomeLocation,
            binding.itemRoomMgt, binding.btDeleteFamily, binding.lrAddUser
        )
    }

    override fun onClickListener(id: Int) {
        // Both text rows reuse the same bottom dialog, so each click sets its title, hint, default
        // text and listener again.
        if (id == R.id.item_home_name){
            bottomEdittextDialog?.setTitle(getString(R.string.text_home_name))
                ?.setTextHint(getString(R.string.text_input_family_name))?.setDefText(getFamilyInfoByIdRes.name)
                ?.setOnDialogListener{
                    // Empty input is rejected and the previous name is kept.
                    if (it.isNotEmpty()){
                        binding.itemHomeName.setEndText(it)
                        getFamilyInfoByIdRes.name = it
                    }else snackBarInfo(getString(R.string.text_p_input_family_name))
                }
                ?.showDialog()
        }else if (id == R.id.item_home_location){
            bottomEdittextDialog?.setTitle(getString(R.string.text_home_location))
                ?.setTextHint(getString(R.string.text_input_family_location))?.setDefText(getFamilyInfoByIdRes.intro)
                ?.setOnDialogListener{
                    // Same rule as the name row: empty input leaves intro unchanged.
                    if (it.isNotEmpty()){
                        binding.itemHomeLocation.setEndText(it)
                        getFamilyInfoByIdRes.intro = it
                    }else snackBarInfo(getString(R.string.text_p_input_family_name))
                }
                ?.showDialog()
        }else if (id == R.id.item_room_mgt){
            goActivity(RoomMgtActivity::class.java, false, AcExtra("KEY_DATA1", familyId))
        }else if (id == R.id.bt_delete_family){
            // The family currently selected in FamilyDataUtils cannot be deleted, so the request
            // never reaches the confirmation dialog.
            val curFamilyBean = FamilyDataUtils.getCurFamilyBean()
            if (curFamilyBean != null && curFamilyBean.familyId == familyId){
                snackBarInfo(getString(R.string.text_def_data_not_delete))
                return
            }
            configMessageDialog?.setOnlyMessage(getString(R.string.text_confirm_delete_family))
                ?.setOnDialogListener{
                    // deleteFamily runs only when the confirmation reports true.
                    if (it) deleteFamily()
                }
                ?.showDialog()
        }else if (id == R.id.lr_add_user){
            if (!FamilyDataUtils.isFamilyBeanCanEdit(familyId)){
                snackBarInfo(R.string.text_user_not_permissions)
                return
            }

            // The dialog's boolean choice becomes KEY_DATA2: true passes 2 and false passes 0. A
            // true choice is refused when FamilyDataUtils reports this family as currently used.
            bottomInviteMembersDialog?.setOnDialogListener{
                if (it && FamilyDataUtils.isCurrentlyUsed(familyId)){
                    snackBarInfo(getString(R.string.text_cur_used_not_transfer))
                    return@setOnDialogListener
                }
                val extra1 = AcExtra("KEY_DATA1", familyId)
                val extra2 = AcExtra("KEY_DATA2", if (it) 2 else 0)
                goActivity(InviteMembersActivity::class.java,false, extra1, extra2)
            }?.showDialog()
        }
    }

    private fun initRecyclerView(){
        homeDetailsMemberAdapter = HomeDetailsMemberAdapter(this)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = homeDetailsMemberAdapter

        // Each member tap opens UserInfoActivity with the family id, the value the adapter passes
        // for that item, and the family's create_time.
        homeDetailsMemberAdapter?.itemListener = {
            goActivity(UserInfoActivity::class.java, false,
                AcExtra("KEY_DATA1", familyId),
                AcExtra("KEY_DATA2", it),
                AcExtra("KEY_DATA3", getFamilyInfoByIdRes.create_time)
                )
        }
    }

    private fun setRecyclerViewMaxHeight(){
        // Caps the list at three rows. For example, 5 members give a height of 3 × dp_72 pixels.
        // With 3 or fewer members the layout height is left as it is. The !! relies on
        // initRecyclerView having created the adapter.
        if (homeDetailsMemberAdapter!!.itemCount > 3){
            val height = 3 * resources.getDimensionPixelSize(R.dimen.dp_72)
            val layoutParams = binding.recyclerView.layoutParams
            layoutParams.height = height
            binding.recyclerView.layoutParams = layoutParams
        }
    }

    //------------------------http --------------------------------------
    private fun getFamilyInfo(){
        // Passes 3000L to the progress dialog; the dialog is dismissed in both callbacks below.
        roundProcessDialog?.showDialog(3 * 1000L)
        FamilyImpl().getFamilyInfo(GetFamilyInfoByIdReq(familyId), object : NetworkResponseCallback<GetFamilyInfoByIdRes> {
            override fun onResponse(data: ResponseBean<GetFamilyInfoByIdRes>) {
                roundProcessDialog?.dismissDialog()
                // A code of 0 means success; any other code closes the screen.
                if (data.code == 0){
                   // Keeps the response for the edit dialogs, then refreshes the cached entry. The
                   // cache receives the family payload, the id, the current user's auth type
                   // looked up by the stored user_id, and the member count.
                   getFamilyInfoByIdRes = data.data
                    //刷新单个家
                   FamilyDataUtils.addOrUpdateFamilyData(data.data.data, familyId,
                       data.data.getCurUserAuthType(MMkvUtils.getInstance().userInfoRes.user_id),
                   data.data.user_list.size)

                    showData(getFamilyInfoByIdRes)
                }else finish()
            }

            override fun onFail(failBean: FailBean) {
                roundProcessDialog?.dismissDialog()
                // A failed load also closes the screen, because there is nothing to show.
                finish()
            }
        })
    }

    private fun showData(data: GetFamilyInfoByIdRes){
        binding.tvName.text = data.name
        // Fills the summary text with the room count and the member count.
        binding.tvRoomContent.text = ConstantUtils.getString(R.string.text_room_content, data.room_count.toString(), data.user_list.size.toString())
        binding.tvUserList.text = ConstantUtils.getString(R.string.text_room_user, data.user_list.size.toString())
        // The adapter gets the new member list before the height check, so the itemCount it reads
        // is current.
        homeDetailsMemberAdapter?.updateData(data.user_list)
        setRecyclerViewMaxHeight()

        binding.itemHomeName.setEndText(data.name)
        // Reads the field rather than the parameter; both are the same object, since showData is
        // only called with the field.
        binding.itemHomeLocation.setEndText(getFamilyInfoByIdRes.intro)
        binding.itemRoomMgt.setEndText(ConstantUtils.getString(R.string.text_room_number, data.room_count.toString()))

    }

    private fun modifyFamily(){
        roundProcessDialog?.showDialog(3 * 1000L)
        // Built from the in-memory response, so the request carries any name or location typed in
        // the dialogs since the last load.
        val req = ModifyFamilyReq()
        req.id = familyId
        req.intro = getFamilyInfoByIdRes.intro
        req.name = getFamilyInfoByIdRes.name

        FamilyImpl().modifyFamily(req, object : NetworkResponseCallback<ModifyFamilyRes> {

            override fun onResponse(data: ResponseBean<ModifyFamilyRes>) {
                roundProcessDialog?.dismissDialog()
                if (data.code == 0){
                    // Only the name is pushed into the local cache before the screen closes.
                    FamilyDataUtils.modifyFamily(familyId, getFamilyInfoByIdRes.name)
                    finish()
                }else snackBarInfo(R.string.text_operate_fail_t)
            }
            override fun onFail(failBean: FailBean) {
                roundProcessDialog?.dismissDialog()
                // On a transport failure the screen stays open with the edits intact, and
                // FailResultUtils reports the error against the root view.
                FailResultUtils(binding.root).onFailResult(failBean)
            }
        })
    }

    private fun deleteFamily(){
        roundProcessDialog?.showDialog(3 * 1000L)
        val req = DeleteFamilyReq()
        req.id = familyId
        FamilyImpl().deleteFamily(req, object : NetworkResponseCallback<DeleteFamilyRes> {
            override fun onResponse(data: ResponseBean<DeleteFamilyRes>) {
                roundProcessDialog?.dismissDialog()
                if (data.code == 0){
                    // Removes the family from the local cache before closing, so other screens
                    // reading FamilyDataUtils no longer list it.
                    FamilyDataUtils.deleteFamilyDataById(familyId)
                    finish()
                }else snackBarInfo(R.string.text_operate_fail_t)
            }
            override fun onFail(failBean: FailBean) {
                roundProcessDialog?.dismissDialog()
                // On a transport failure the family remains and the screen stays open, so the user
                // can try again.
                FailResultUtils(binding.root).onFailResult(failBean)
            }
        })
    }
}
