/*
 * Runs the work that follows login and logout. On logout it clears the stored user and returns to
 * the login screen. On login it keeps the user and country in memory, adds the token header,
 * queries the server's family list, and chooses whether to download a family, push the local copy
 * up, or keep local data, then reports a Boolean through the caller's callback.
 * getFamilyInfoAndSave fetches one family's JSON, or builds a default family when that JSON is
 * empty, updates the provisioner address and stores the result locally. saveLoginSuccess persists
 * the user only after onLoginSucceeded has set both held fields, and one lazily created instance
 * keeps that state between calls.
 */
package com.zenvevia.cdn.housemeet.datautils.httputils

import android.app.Activity
import android.content.Intent
import com.base.mesh.api.log.LOGUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.app.App
import com.zenvevia.cdn.housemeet.bean.CountryBean
import com.zenvevia.cdn.housemeet.bean.family.FamilyModel
import com.zenvevia.cdn.housemeet.datautils.FamilyDataUtils
import com.zenvevia.cdn.housemeet.datautils.JsonDataUtils
import com.zenvevia.cdn.housemeet.http.bean.FailBean
import com.zenvevia.cdn.housemeet.http.bean.ResponseBean
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdReq
import com.zenvevia.cdn.housemeet.http.bean.family.GetFamilyInfoByIdRes
import com.zenvevia.cdn.housemeet.http.bean.family.QueryFamilyListRes
import com.zenvevia.cdn.housemeet.http.bean.user.UserInfoRes
import com.zenvevia.cdn.housemeet.http.impl.FamilyImpl
import com.zenvevia.cdn.housemeet.http.interfaces.NetworkResponseCallback
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.ui.user.LoginActivity
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

class UserLoginUtils private constructor() {
    private val tag: String = UserLoginUtils::class.java.simpleName

    /**
     * Both fields stay null until onLoginSucceeded sets them; the asynchronous callbacks and
     * saveLoginSuccess read them later.
     */
    private var userInfoRes: UserInfoRes? = null
    private var countryBean: CountryBean? = null

    private val gson: Gson = GsonBuilder().create()

    /**
     * Stored user info is cleared before any screen closes; LoginActivity is started from the
     * given activity, which is finished last.
     */
    fun onLogOutSucceeded(activity: Activity) {
        MMkvUtils.getInstance().clearUserInfo()
        App.getInstance().finishAllActivity()
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }

    /**
     * In every branch below, onHomeDataLister gets one result; the only exception is the push-up
     * branch, which hands it to syncFamily. Login is saved only when a branch succeeds or keeps
     * local data.
     */
    fun onLoginSucceeded(
        userInfoRes: UserInfoRes,
        countryBean: CountryBean,
        onHomeDataLister: (Boolean) -> Unit
    ) {
        this.userInfoRes = userInfoRes
        this.countryBean = countryBean

        // The token header is added before queryFamilyList is called.
        App.getInstance().addHeader(userInfoRes.token)
        FamilyImpl().queryFamilyList(object : NetworkResponseCallback<List<QueryFamilyListRes>> {
            override fun onResponse(data: ResponseBean<List<QueryFamilyListRes>>) {
                if (data.code == 0) {
                    val familyList = data.data
                    // An empty server list fails the login flow without saving the user.
                    if (familyList.isEmpty()) {
                        LOGUtils.e("$tag onLoginSucceeded onResponse ==> Error! familyList.isEmpty()")
                        onHomeDataLister(false)
                        return
                    }
                    // If there is no local current family, or its id is 0 or less, the first
                    // server family is loaded; likewise when the local id is not in the server
                    // list.
                    val familyBean = FamilyDataUtils.getCurFamilyBean()
                    if (familyBean != null) {
                        val curFamilyId = familyBean.familyId
                        LOGUtils.d("$tag onLoginSucceeded ==> curFamilyId:$curFamilyId")
                        if (curFamilyId > 0) {
                            val familyHttpData = getCurQueryFamilyListRes(curFamilyId, familyList)
                            if (familyHttpData == null) {
                                LOGUtils.d("$tag 返回数据中没有当前选择的家庭, 说明本地数据错误，选择第一个家庭未为默认数据。")
                                getFamilyInfoAndSave(familyList[0].id) {
                                    if (it) {
                                        saveLoginSuccess()
                                    }
                                    onHomeDataLister(it)
                                }
                            } else {
                                LOGUtils.d("$tag onLoginSucceeded ==> familyHttpData.timestamp:${familyHttpData.timestamp} " +
                                        "familyBean.timestamp < familyHttpData.timestamp:${familyBean.timestamp < familyHttpData.timestamp}")

                                // The rule is: fetch again only when the server copy is strictly
                                // newer and positive. With local 5 and server 8, the family is
                                // fetched again. With local 8 and server 5, the local model is
                                // pushed up. With 5 and 5, local data is kept. A server timestamp
                                // of 0 never triggers a fetch.
                                if (familyBean.timestamp < familyHttpData.timestamp && familyHttpData.timestamp > 0) {
                                    getFamilyInfoAndSave(curFamilyId) {
                                        if (it) {
                                            saveLoginSuccess()
                                        }
                                        onHomeDataLister(it)
                                    }
                                } else {
                                    // If the local model for the current id is missing, the result
                                    // is false and login is not saved.
                                    val curFamilyModel = FamilyDataUtils.getFamilyModelAtId(curFamilyId)
                                    if (curFamilyModel != null) {
                                        LOGUtils.d("$tag onLoginSucceeded ==> curFamilyModel != null " +
                                                "curFamilyBean.timestamp > familyHttpData.timestamp:${familyBean.timestamp > familyHttpData.timestamp} ")

                                        // Local copy is newer than the server's, so it is pushed
                                        // up; here onHomeDataLister is called from the sync
                                        // result, otherwise it is called once login is saved.
                                        if (familyBean.timestamp > familyHttpData.timestamp) {
                                            HttpBaseUtils.instance.syncFamily(curFamilyId, curFamilyModel) { onHomeDataLister(it) }
                                        }
                                        // Login is saved in both local-data cases, before either
                                        // result is reported.
                                        saveLoginSuccess()
                                        if (familyBean.timestamp <= familyHttpData.timestamp) {
                                            onHomeDataLister(true)
                                        }
                                    } else {
                                        onHomeDataLister(false)
                                    }
                                }
                            }
                        } else {
                            getFamilyInfoAndSave(familyList[0].id) {
                                if (it) {
                                    saveLoginSuccess()
                                }
                                onHomeDataLister(it)
                            }
                        }
                    } else {
                        getFamilyInfoAndSave(familyList[0].id) {
                            if (it) {
                                saveLoginSuccess()
                            }
                            onHomeDataLister(it)
                        }
                    }
                } else {
                    onHomeDataLister(false)
                }
            }

            override fun onFail(failBean: FailBean) {
                onHomeDataLister(false)
            }
        })
    }

    /**
     * The callback reports false on a non-zero code, a network failure or a JSON syntax error. A
     * true result comes only from inside the updateProvisionerAddress callback, so it arrives
     * after the provisioner update. Callers, not this method, save the login.
     */
    private fun getFamilyInfoAndSave(familyId: Int, onDataResultLister: (Boolean) -> Unit) {
        FamilyImpl().getFamilyInfo(GetFamilyInfoByIdReq(familyId),
            object : NetworkResponseCallback<GetFamilyInfoByIdRes> {
                override fun onResponse(data: ResponseBean<GetFamilyInfoByIdRes>) {
                    if (data.code == 0) {
                        val jsonStr = data.data.data
                        LOGUtils.d("$tag ==> jsonStr.isEmpty():${jsonStr.isEmpty()} user_id:${userInfoRes?.user_id ?: 0}")
                        // Empty family JSON means the server holds no data for this family, so a
                        // default family is built locally with the resource home name.
                        if (jsonStr.isEmpty()) {
                            val familyModel = JsonDataUtils.getInstance().createDefFamilyMode(
                                App.getInstance(),
                                familyId,
                                ConstantUtils.getString(R.string.text_def_home_name), true
                            )
                            HttpBaseUtils.instance.updateProvisionerAddress(familyModel.meshJson) {
                                val curId = it
                                //默认家庭，更新Provisioner地址后保存并同步家庭信息。
                                val nBean = JsonDataUtils.getInstance().applyMeshInfo(familyModel, curId)
                                FamilyDataUtils.clearAndUsedFamilyData(nBean, data.data.user_list.size)
                                // The sync result is ignored, so true is reported even if the
                                // default family fails to upload.
                                HttpBaseUtils.instance.syncFamily(familyId, nBean) {}
                                onDataResultLister(true)
                            }
                        } else {
                            try {
                                val familyModel = gson.fromJson(jsonStr, FamilyModel::class.java)
                                // The id from the request replaces any id in the JSON. The auth
                                // type is looked up by the held user id, or 0 when no user is
                                // held.
                                familyModel.familyId = familyId
                                familyModel.authType = data.data.getCurUserAuthType(userInfoRes?.user_id ?: 0)
                                HttpBaseUtils.instance.updateProvisionerAddress(familyModel.meshJson) {
                                    //保存到本地。
                                    val nFamilyBean = JsonDataUtils.getInstance()
                                        .applyMeshInfo(familyModel, it)
                                    FamilyDataUtils.clearAndUsedFamilyData(
                                        nFamilyBean,
                                        data.data.user_list.size
                                    )
                                    onDataResultLister(true)
                                }
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                onDataResultLister(false)
                            }
                        }
                    } else {
                        onDataResultLister(false)
                    }
                }

                override fun onFail(failBean: FailBean) {
                    onDataResultLister(false)
                }
            })
    }

    /**
     * Linear search that returns the first entry whose id matches, or null when none does.
     */
    private fun getCurQueryFamilyListRes(id: Int, familyList: List<QueryFamilyListRes>): QueryFamilyListRes? {
        for (familyHttpData in familyList) {
            if (familyHttpData.id == id) {
                return familyHttpData
            }
        }
        return null
    }

    /**
     * Does nothing unless both fields are set. The country is attached to the user object before
     * that object is written to MMKV storage.
     */
    internal fun saveLoginSuccess() {
        val userInfoRes = userInfoRes
        val countryBean = countryBean
        if (userInfoRes != null && countryBean != null) {
            userInfoRes.countryBean = countryBean
            MMkvUtils.getInstance().userInfoRes = userInfoRes
        }
    }

    companion object {
        fun getInstance() = instanceLazy
        /**
         * SYNCHRONIZED mode creates exactly one instance on the first getInstance call, even when
         * threads call it concurrently.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserLoginUtils()
        }
    }
}
