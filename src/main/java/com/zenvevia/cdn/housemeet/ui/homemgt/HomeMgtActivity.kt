/*
 * Lists the user's families and lets the user create a new family or make one the default. Each
 * time the screen resumes, it shows a progress dialog and loads the family list from the server.
 * showFamilyList then merges that list with the locally stored current family and passes it to the
 * adapter. Creating a family builds a default model locally, fetches a provisioner address and
 * patches the mesh JSON with it, then sends the model to the server. Making a family the default
 * uses curFamilyNetWorkTimestamp, which is recorded during a list load, so a load should come
 * before a switch.
 */
package com.zenvevia.cdn.housemeet.ui.homemgt

import androidx.recyclerview.widget.LinearLayoutManager
import com.base.mesh.api.log.LOGUtils
import com.google.gson.Gson
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.adapters.HomeMgtAdapter
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.bean.family.FamilyModel
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.databinding.ActivityHomeMgtBinding
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.JsonDataUtils
import com.zenvevia.cdn.housemeet.datautils.httputils.FailResultUtils
import com.zenvevia.cdn.housemeet.datautils.httputils.HttpBaseUtils
import com.zenvevia.cdn.housemeet.datautils.httputils.HttpFamilyUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.CreateFamilyReq
import com.zenvevia.cdn.housemeet.http.bean.family.CreateFamilyRes
import com.zenvevia.cdn.housemeet.http.bean.family.QueryFamilyListRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.ui.base.AcExtra
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.ui.dialog.BottomEdittextDialog
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.zenvevia.cdn.housemeet.ui.dialog.RoundProcessDialog
import io.reactivex.disposables.Disposable

class HomeMgtActivity : BaseActivity<ActivityHomeMgtBinding>() {
    private var homeMgtAdapter: HomeMgtAdapter? = null
    /**
     * Set only in showFamilyList, when the server entry matching the current family has a
     * timestamp above 0. Otherwise it keeps its last value, starting at 0. It is passed to
     * switchHttpFamilyData when the default family changes.
     */
    var curFamilyNetWorkTimestamp: Long = 0L
    var roundProcessDialog: RoundProcessDialog? = null
    private  var bottomEdittextDialog: BottomEdittextDialog? = null

    private var confirmMessageDialog: ConfirmMessageDialog? = null

    override fun initBind(): ActivityHomeMgtBinding {
        return ActivityHomeMgtBinding.inflate(layoutInflater);
    }

    override fun initView() {
        initBarAct()
        initRecyclerView()
        // The three dialogs are built once here and reused by the listeners and network callbacks
        // below.
        roundProcessDialog = RoundProcessDialog(this)
        bottomEdittextDialog = BottomEdittextDialog(this)
        confirmMessageDialog = ConfirmMessageDialog(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current after returning from
        // HomeDetailsActivity. Both callbacks in queryFamilyList dismiss this dialog.
        roundProcessDialog?.showDialog(3000L)
        queryFamilyList()
    }

    override fun onViewListener() {
        super.onViewListener()
        // The Int from the adapter is passed unchanged to switchHttpFamilyData, together with the
        // timestamp from the last list load. No request is sent unless the user confirms the
        // dialog.
        homeMgtAdapter?.setDefListener = { info: Int ->
            confirmMessageDialog?.setTitleAndMessage(getString(R.string.notifyTitle),getString(R.string.text_su_set_family_def))
                ?.setOnDialogListener { result ->
                    if (result) {
                        roundProcessDialog?.showDialog(3000L)
                        // The callback dismisses the progress dialog first. Result 0 then shows it
                        // again and reloads the list so the new default appears. Results 1 and 2
                        // show the same failure message. Result 3 passes failBean to
                        // FailResultUtils only if it is non-null. Any other value does nothing.
                        HttpFamilyUtils.instance.switchHttpFamilyData(info,curFamilyNetWorkTimestamp) { resultInfoType, failBean ->
                            roundProcessDialog?.dismissDialog()
                            when(resultInfoType){
                                0->{
                                    roundProcessDialog?.showDialog(3000L)
                                    queryFamilyList()
                                }
                                1->{
                                    snackBarInfo(R.string.text_operate_fail_t)
                                }
                                2->{
                                    snackBarInfo(R.string.text_operate_fail_t)
                                }
                                3->{
                                    failBean?.let {
                                        FailResultUtils(binding.root).onFailResult(it)
                                    }
                                }
                            }
                        }
                    }
                }
                ?.showDialog()
        }

        // A row tap opens HomeDetailsActivity with the tapped item passed under the key
        // "KEY_DATA1".
        homeMgtAdapter?.itemListener = {
            goActivity(HomeDetailsActivity::class.java,
                false,
                AcExtra("KEY_DATA1",it)
            )
        }

        binding.btCreateFamily.setOnClickListener {
            bottomEdittextDialog?.setTitle(getString(R.string.text_create_family))
                ?.setTextHint(getString(R.string.text_input_family_name))
                ?.setDefText("")
                ?.setOnDialogListener {
                    // Only an empty string is rejected. In that case the user sees a prompt and no
                    // request is sent.
                    if (it.isNotEmpty()) {
                        roundProcessDialog?.showDialog(3000L)

                        val familyModel = JsonDataUtils.getInstance().createDefFamilyMode(this@HomeMgtActivity,0,it,false)

                        // The original mesh JSON is kept here so that the address update below
                        // rewrites this copy.
                        val meshJson = familyModel.meshJson
                        // A returned address of 0 or less counts as failure and stops the flow
                        // before the family is created on the server. A positive address is
                        // written into the mesh JSON before createFamily runs.
                        HttpBaseUtils.instance.updateProvisionerAddress(meshJson) { newMeshAddress ->
                            if(newMeshAddress>0){
                                familyModel.meshJson  = JsonDataUtils.getInstance().updateMeshJsonProvisionerAddress(meshJson, newMeshAddress)
                                createFamily(familyModel)
                            }else{
                                roundProcessDialog?.dismissDialog()
                                snackBarInfo(getString(R.string.text_operate_fail))
                            }
                        }

                    }else{
                        snackBarInfo(getString(R.string.text_p_input_family_name))
                    }
                }
                ?.showDialog()
        }
    }

    private fun initRecyclerView(){
        homeMgtAdapter = HomeMgtAdapter(this)
        // A vertical LinearLayoutManager gives a single-column list.
        val gridLayoutManager = LinearLayoutManager(this)
        gridLayoutManager.orientation  = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = homeMgtAdapter

    }

    /**
     * 查询家庭列表
     */
    fun queryFamilyList(): Disposable? {
        // A non-zero response code and a network failure are both treated as an empty server list.
        // showFamilyList then falls back to showing only the current family.
        return FamilyImpl().queryFamilyList(object: NetworkResponseCallback<List<QueryFamilyListRes>> {
            override fun onResponse(data: ResponseBean<List<QueryFamilyListRes>>) {
                roundProcessDialog?.dismissDialog()
                if (data.code==0){
                    showFamilyList(data.data)
                }else{
                    showFamilyList(ArrayList())
                }
            }

            override fun onFail(failBean: FailBean) {
                roundProcessDialog?.dismissDialog()
                showFamilyList(ArrayList())
            }

        })
    }
    private fun showFamilyList(list: List<QueryFamilyListRes>){
        // Without a locally stored current family there is nothing to anchor the list, so the
        // screen logs the problem and closes.
        val curFamilyBean =FamilyDataUtils.getCurFamilyBean()
        if(curFamilyBean!=null){
            val showList:MutableList<FamilyBean>?
            if (list.isEmpty()){
                showList = ArrayList()
                showList.add(curFamilyBean)
            }else{
                // Example: the server returns families 5 and 7 while the current family is 9, so
                // the list becomes [9, 5, 7]. If the current family is 7 with timestamp 1234, the
                // order stays [5, 7] and curFamilyNetWorkTimestamp becomes 1234.
                showList = queryFamilyListResToFamilyBeans(list)
                // The current family stays first in the list if the server does not return it
                var isAdd = false
                for(familyBean in showList){
                    if(familyBean.familyId==curFamilyBean.familyId){
                        if(familyBean.timestamp>0) {
                            this.curFamilyNetWorkTimestamp = familyBean.timestamp
                        }
                        isAdd = true
                        break
                    }
                }
                if(!isAdd){
                    showList.add(0,curFamilyBean)
                }

            }
            // FamilyDataUtils sees the merged list before the adapter shows it.
            FamilyDataUtils.checkFamilyListChange(showList)
            homeMgtAdapter?.updateData(showList)
        }else{
            LOGUtils.e("------ 数据异常! ------ " )
            finish()
        }

    }

    /**
     * Maps server entries to FamilyBean one to one and keeps the server's order.
     */
    private fun  queryFamilyListResToFamilyBeans(familyList: List<QueryFamilyListRes>):MutableList<FamilyBean>{
        val list: MutableList<FamilyBean> = ArrayList()
        for(res in familyList){
            val familyBean = FamilyBean()
            familyBean.familyId = res.id
            familyBean.familyName = res.name
            familyBean.userCount = res.user_count
            // The currently-used flag comes from local state, not from the server response.
            familyBean.isCurrentlyUsed = FamilyDataUtils.isCurrentlyUsed(res.id)
            familyBean.timestamp = res.timestamp
            val  roomCount = res.room_count
            // The list only needs a room count here, so room_count becomes that many placeholder
            // RoomModel(0, "") entries. For example, a count of 3 gives three placeholders, and a
            // count of 0 or less gives none.
            for(i in 0 until roomCount){
                familyBean.roomModelList.add(RoomModel(0, ""))
            }
            familyBean.timestamp = res.timestamp
            list.add(familyBean)
        }
        return list
    }

    fun  createFamily(familyModel:FamilyModel){
        val createFamilyReq = CreateFamilyReq()
        createFamilyReq.name = familyModel.familyName
        // The name is sent on its own, and the whole local model, including the patched mesh JSON,
        // is sent as Gson JSON in the data field.
        val familyModelJson = Gson().toJson(familyModel)
        createFamilyReq.data = familyModelJson
        FamilyImpl().createFamily(createFamilyReq,object :NetworkResponseCallback<CreateFamilyRes>{
            override fun onResponse(data: ResponseBean<CreateFamilyRes>) {
                roundProcessDialog?.dismissDialog()
                // On success, the server's id and name replace the local values and the model is
                // stored locally. A new row with one user is then appended to the adapter without
                // reloading the whole list.
                if(data.code==0){
                    familyModel.familyId = data.data.id
                    familyModel.familyName = data.data.name
                    familyModel.authType = 0
                    FamilyDataUtils.setOrAddFamilyBean(FamilyBean().apply { familyId = data.data.id })
                    FamilyDataUtils.addOrUpdateFamilyData(familyModel,1)
                    val familyBean = FamilyBean()
                    familyBean.familyId = data.data.id
                    familyBean.familyName = data.data.name
                    familyBean.userCount = 1
                    familyBean.roomModelList = familyModel.roomModelList
                    familyBean.isCurrentlyUsed = FamilyDataUtils.isCurrentlyUsed(data.data.id)
                    homeMgtAdapter?.addItem(familyBean)
                }
            }

            override fun onFail(failBean: FailBean) {
                roundProcessDialog?.dismissDialog()
                snackBarInfo(getString(R.string.text_operate_fail))
            }

        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // The progress and input dialogs are dismissed as the activity is destroyed.
        roundProcessDialog?.dismissDialog()
        bottomEdittextDialog?.dismissDialog()
    }
}
