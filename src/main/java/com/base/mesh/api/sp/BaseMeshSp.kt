/*
 * Stores the app's mesh provisioning settings in a private SharedPreferences file through one
 * shared instance. init must run first: until it does, every getter returns a fixed default and
 * every setter does nothing. Single values sit under fixed keys: the local UUID, the device UUID
 * and the no-OOB flag. The last group number is stored per network key. The sequence number and
 * provision index are saved together as one serialized MeshNumberCacheBean for each network key
 * and provisioner address. setMeshNumberCacheBean writes that entry and the two number getters
 * read it back.
 */
package com.base.mesh.api.sp

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.base.mesh.api.bean.MeshNumberCacheBean
import com.base.mesh.api.model.MeshInfoImp
import com.base.mesh.api.utils.ByteUtils
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.util.Arrays
import java.util.Locale

/**
 * 备注: sp缓存
 */
class BaseMeshSp {

    /**
     * sp缓存
     */
    private var sp: SharedPreferences? = null

    companion object {
        /**
         * The instance is built once on first access. LazyThreadSafetyMode.NONE adds no locking,
         * so a first access from several threads at once can build more than one instance.
         */
        val instance: BaseMeshSp by lazy(mode = LazyThreadSafetyMode.NONE) {
            BaseMeshSp()
        }
        private const val KEY_DEVICE_UUID   = "com.telink.bluetooth.light.KEY_DEVICE_UUID"          // deviceUUID
        private const val KEY_NO_OOB        = "com.telink.bluetooth.light.KEY_NO_OOB"               // 配网时是否启用smooth provisioning
        private const val KEY_LOCAL_UUID    = "com.telink.bluetooth.light.KEY_LOCAL_UUID"           // 移动端uuid
        private const val KEY_MESH_NUMBER_CACHE = "com.telink.bluetooth.light.KEY_MESH_NUMBER_CACHE"  // sequenceNumber 和 provisionIndex 缓存
        private const val OLD_MAX_GROUP_NUMBER = "OLD_MAX_GROUP_NUMBER"                             // 组地址的最大值

        private const val DEFAULT_NAME      = "telink_shared"                                      // sp默认命名
    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        // Every other method reads this field and falls back to its default while it is still
        // null, so this must be called before any of them.
        this.sp = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE)
    }

    /*************************************密钥配网******************************************/

    /**
     * 获取本地uuid
     *
     * @return 本地uuid
     */
    fun getLocalUUID(): String {
        val sp = this.sp ?: return ""
        // The value is generated on first read: 16 random bytes become a 32-character uppercase
        // hex string. It is saved so that every later call returns the same value.
        var uuid = sp.getString(KEY_LOCAL_UUID, null)
        if (uuid == null) {
            // local device uuid
            uuid = Arrays.bytesToHexString(MeshUtils.generateRandom(16), "").uppercase(Locale.getDefault())
            sp.edit().putString(KEY_LOCAL_UUID, uuid).apply()
        }
        return uuid
    }

    /**
     * 获取deviceUUID
     *
     * @return deviceUUID
     */
    fun getAppUUID(): String {
        val sp = this.sp ?: return ""
        var uuid = sp.getString(KEY_DEVICE_UUID, "")
        // A missing or empty value comes back as an empty string, and DeviceUUIDUtils treats empty
        // as not yet generated.
        if (TextUtils.isEmpty(uuid)) {
            // device uuid
            uuid = ""
        }
        return uuid.toString()
    }

    /**
     * 保存deviceUUID
     */
    fun saveAppUUID(uuid: String) {
        val sp = this.sp ?: return
        sp.edit().putString(KEY_DEVICE_UUID, uuid).apply()
    }

    /**
     * 获取配网时是否启用smooth provisioning
     */
    fun isNoOOBEnable(): Boolean {
        val sp = this.sp ?: return false
        // Defaults to true when nothing has been stored.
        return sp.getBoolean(KEY_NO_OOB, true)
    }

    /**
     * 设置配网时是否启用smooth provisioning
     *
     * @param enable true-启用
     */
    fun setNoOOBEnable(enable: Boolean) {
        val sp = this.sp ?: return
        sp.edit().putBoolean(KEY_NO_OOB, enable).apply()
    }

    /**
     * 添加所安装的分组号
     */
    fun setAddGroupNumber(networkKey: String, groupNumber: Int) {
        val sp = this.sp ?: return
        // The key is scoped per network, e.g. networkKey "AB12" gives "OLD_MAX_GROUP_NUMBER_AB12";
        // reading a key never written returns 0.
        sp.edit().putInt("${OLD_MAX_GROUP_NUMBER}_$networkKey", groupNumber).apply()
    }

    /**
     * 获取已添加的分组号
     */
    fun getAddGroupNumber(networkKey: String): Int {
        val sp = this.sp ?: return 0
        return sp.getInt("${OLD_MAX_GROUP_NUMBER}_$networkKey", 0)
    }

    /**
     * 获取 MeshNumberCache的key
     */
    private fun getMeshNumberCacheKey(netWorkKey: String, provisionerAddress: Int): String {
        // For example, network key hex "A1B2" and address 1 give KEY_MESH_NUMBER_CACHE +
        // "_A1B2_1", so each provisioner on each network has its own entry.
        return "${KEY_MESH_NUMBER_CACHE}_${netWorkKey}_$provisionerAddress"
    }

    /**
     * 缓存 本地app的 sequenceNumber 和 provisionIndex
     */
    fun setMeshNumberCacheBean(meshInfoImp: MeshInfoImp) {
        val sp = this.sp ?: return
        // The network key is hex-encoded here, and localAddress is used as the provisioner
        // address. Readers must pass the key in the same ByteUtils.toHexString form, and that
        // address, to reach this entry.
        val netWorkKey = ByteUtils.toHexString(meshInfoImp.networkKey)
        val bean = MeshNumberCacheBean()
        bean.sequenceNumber = meshInfoImp.sequenceNumber
        bean.provisionIndex = meshInfoImp.provisionIndex
        val json = bean.toString()
        sp.edit().putString(getMeshNumberCacheKey(netWorkKey, meshInfoImp.localAddress), json).apply()
    }

    /**
     * 获取sequenceNumber
     */
    fun getSequenceNumber(netWorkKey: String, provisionerAddress: Int): Int {
        val sp = this.sp ?: return 0
        val json = sp.getString(getMeshNumberCacheKey(netWorkKey, provisionerAddress), "")
        val beanDB = MeshNumberCacheBean()
        val bean = beanDB.formString(json!!)
        return bean.sequenceNumber
    }

    /**
     * 获取provisionIndex
     */
    fun getProvisionIndex(netWorkKey: String, provisionerAddress: Int): Int {
        // Without init this returns 2, the same value the clamp below gives for provisioner
        // address 1.
        val sp = this.sp ?: return 2
        val json = sp.getString(getMeshNumberCacheKey(netWorkKey, provisionerAddress), "")
        val beanDB = MeshNumberCacheBean()
        val bean = beanDB.formString(json!!)
        var provisionIndex = bean.provisionIndex
        // Keeps the returned index above the provisioner's own address: with address 1, a cached 0
        // or 1 yields 2, while a cached 5 is returned unchanged.
        if (provisionIndex <= provisionerAddress) {
            return provisionerAddress + 1
        }
        return provisionIndex
    }

}
