/*
 * Stores newly provisioned mesh nodes in the SDK's data once they join the network, choosing per
 * device type between joining a room group and binding each node to a room directly.
 * onDeviceInNetWordEnd dispatches on deviceType to one handler per type. The group handlers find
 * or create a group, add nodes not already in it, bind the group to the checked room, and run
 * group leader setup for new members before reporting success. The other handlers build SDK
 * models, store them and bind their addresses to the room. AddMagLightBean entries go through
 * onMagLightInNetWordEnd, which pairs each bean with its node by MAC.
 */
package com.zenvevia.cdn.housemeet.datautils

import android.app.Activity

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.ver2.MeshCardV2Api
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.ixlefen.sdk.api.ver2.MeshSensorV2Api
import com.ixlefen.sdk.api.ver2.MeshSwitchV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.ixlefen.sdk.model.MeshCardModel
import com.ixlefen.sdk.model.MeshNodeModel
import com.ixlefen.sdk.model.MeshSensorModel
import com.ixlefen.sdk.model.MeshSwitchModel
import com.ixlefen.sdk.model.MeshVoiceModel
import com.ixlefen.sdk.utils.GroupLeaderUtils
import com.ixlefen.sdk.utils.MagLightInGrAndRoomUtils
import com.ixlefen.sdk.utils.VoiceSetRoomIdUtils
import com.ixlefen.sdk.utils.bean.MagAddressBean
import com.ixlefen.sdk.utils.bean.VoiceRoomIdBean
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.AddDevSelectBean
import com.zenvevia.cdn.housemeet.bean.AddDeviceBean
import com.zenvevia.cdn.housemeet.bean.AddMagLightBean
import com.zenvevia.cdn.housemeet.utils.ConstantUtils
import com.telink.ble.mesh.util.Strings

/**
 * 添加设备时将App界面上操作的数据保存到SDK的工具类
 */
class AddDeviceDataUtils private constructor() {
    private val tag = "AddDeviceDataUtils"

    companion object {
        /**
         * Lets Java callers use AddDeviceDataUtils.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance() = instanceLazy
        /**
         * SYNCHRONIZED lazy initialisation builds one instance, even when the first calls come
         * from several threads at once.
         */
        private val instanceLazy: AddDeviceDataUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AddDeviceDataUtils()
        }
    }

    /**
     * 入网完成时调用，按设备类型保存数据
     * */
    fun onDeviceInNetWordEnd(activity:Activity, addDeviceBean: AddDeviceBean,
                             meshNodeList: MutableList<MeshNodeModel>,
                             completeListener: (Boolean) -> Unit) {
        // This early failure, like the else branch below, calls the listener on the caller's
        // thread; only the typed handlers post their result through runOnUiThread.
        if (meshNodeList.isEmpty()) {
            LOGUtils.e("$tag AddDeviceDataUtils Error! meshNodeList.isEmpty()")
            completeListener(false)
            return
        }
        LOGUtils.d("$tag AddDeviceDataUtils deviceType:${addDeviceBean.deviceType}")
        // Each handled type wraps its handler's result in runOnUiThread, because group leader and
        // voice room setup finish in their own callbacks.
        when (addDeviceBean.deviceType) {
            21 -> lightInGroupInRoom(addDeviceBean,meshNodeList){
                activity.runOnUiThread{completeListener(it)}
            }
            23 -> curtainInGroupInRoom(addDeviceBean,meshNodeList){
                activity.runOnUiThread{completeListener(it)}
            }
            25 -> switchInRoom(addDeviceBean,meshNodeList){
                activity.runOnUiThread{completeListener(it)}
            }
            24 -> voiceInRoom(addDeviceBean,meshNodeList){
                activity.runOnUiThread{completeListener(it)}
            }
            26 -> somatosensoryInRoom(addDeviceBean,meshNodeList){
                activity.runOnUiThread{completeListener(it)}
            }
            27 -> insertCardInRoom(addDeviceBean,meshNodeList){
                activity.runOnUiThread{completeListener(it)}
            }

            else -> {

                completeListener(false)
            }
        }
    }
    /**
     * 判断磁吸灯是否需要创建新组
     * //TODO 这里判断是否组满了，有BUG，比如新的一个磁吸灯，已经存在多个一样的磁吸灯（设置了相同的家，相同的控制区域，相同的灯名）
     * */
    fun isCreateGroup(addDevList:MutableList<AddMagLightBean>):Boolean{
        // Counts how many selections would need a new group, so the total can be checked against
        // the group limit.
        var newGroupCount = 0
        addDevList.forEach { ob->
                ob.checkList.forEach {
                    // Each selection in every bean's checkList is tested on its own, so one bean
                    // can add several groups to the count.
                    if(it.checkedRoom.isNotEmpty() && it.checkedLampName.isNotEmpty()){//家和灯名有选是才需要判断，且每一组都需要判断
                        val magLightGroupBean = RoomApi.getInstance().getCurMagLightGroupByRoomIdAndXY(it.checkedRoom.voiceDataId,it.checkedLampName.voiceDataId,it.checkedRegion.voiceDataId)
                        if(magLightGroupBean == null){
                            newGroupCount++//创建一个新组
                        }else{
                            // An existing group with a type other than 17 (the type magLightInRoom
                            // creates) stops the check with false at once, whatever the count.
                            if(magLightGroupBean.groupType != 17){
                                return false//磁吸组的设备类型和普通分组的设备类型冲突
                            }
                        }
                    }
                }
        }
        // Example: 60 default groups and 4 selections without a group give 64, which passes; a
        // fifth selection gives 65 and fails.
        val allGroupSize = MeshGroupApi.getInstance().getDefGroups().size + newGroupCount
        return allGroupSize <= 64//组小于或者等于64个，返回true
    }

    /**
     * 判断普通灯是否已有分组
     * */
    fun isHaveGroup(checkedRoom:AddDevSelectBean,checkedRegion:AddDevSelectBean,checkedLampName:AddDevSelectBean):Boolean{
        // Uses the plain light group lookup, not the one for type 17 groups, with lamp name before
        // region in the argument order.
        val magLightGroupBean = RoomApi.getInstance().getCurLightGroupByRoomIdAndXY(checkedRoom.voiceDataId,checkedLampName.voiceDataId,checkedRegion.voiceDataId)
        return magLightGroupBean != null
    }

    /**
     * 判断除了磁吸灯的设备是否需要创建新组（普通灯，窗帘）
     * */
    fun isCreateGroup(addDeviceBean: AddDeviceBean):Boolean{
        // Any deviceType other than 21 or 23 returns false.
        return when (addDeviceBean.deviceType) {
            21 -> {
                //判断是否有灯组
                val lightGroupBean = RoomApi.getInstance().getCurLightGroupByRoomIdAndXY(addDeviceBean.checkedRoom.voiceDataId,addDeviceBean.checkedName.voiceDataId,addDeviceBean.checkedRegion.voiceDataId)
                // An existing group is reused, so the limit only matters when a new group would be
                // created; the comparison is strict because creating one adds to the count, e.g.
                // 63 groups pass and make 64.
                lightGroupBean!=null || MeshGroupApi.getInstance().getDefGroups().size < 64
            }
            23 -> {
                //判断是否有窗帘组
                val curtainGroupBean = RoomApi.getInstance().getCurCurtainGroupByRoomIdAndX(addDeviceBean.checkedRoom.voiceDataId,addDeviceBean.checkedName.voiceDataId)
                // Curtain groups are found by room and name only, with no region, and are limited
                // separately to fewer than 32 groups of type 5.
                curtainGroupBean!=null || MeshGroupApi.getInstance().getAllGroupsByType(5).size < 32
            }
            else -> {
                false
            }
        }
    }

    //添加普通灯到分组
    fun lightInGroupInRoom(addDeviceBean: AddDeviceBean,meshNodeList: MutableList<MeshNodeModel>,completeListener: (Boolean) -> Unit){
        // Looks up by room, name and region; only when none matches is a new type 0 group created,
        // named from the region text followed by the name text.
        var groupBean = RoomApi.getInstance().getCurLightGroupByRoomIdAndXY(addDeviceBean.checkedRoom.voiceDataId,addDeviceBean.checkedName.voiceDataId,addDeviceBean.checkedRegion.voiceDataId)
        if(groupBean == null)
        groupBean = MeshGroupV2Api.getInstance().createGroupByType(addDeviceBean.checkedName.voiceDataId,addDeviceBean.checkedRegion.voiceDataId,addDeviceBean.checkedRegion.getName(21)+addDeviceBean.checkedName.getName(21),0)
        // A null group after creation reports false and changes no node.
        if(groupBean == null){
            LOGUtils.e("$tag 创建组失败!")
            completeListener(false)
        }else{
            val addList = ArrayList<MeshNodeModel>()

            for (nodeModel in meshNodeList) {
                // Nodes already in the group are skipped, so running this twice for the same nodes
                // neither renames nor re-adds them.
                if(!MeshGroupApi.getInstance().isInGroup(groupBean.address,nodeModel.address)){
                    // Each new member is renamed to the group name, a dash and its mesh address in
                    // hex.
                    nodeModel.name = "${MyDataUtils.getGroupName(groupBean)}-${ConstantUtils.meshAddressToHexString(nodeModel.address)}"
                    addList.add(nodeModel)
                }
            }
            // Called even when addList is empty; the room binding after it is also refreshed on
            // every call.
            MeshGroupApi.getInstance().addDeviceInGroup(groupBean.address, addList)
            RoomApi.getInstance().roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId,groupBean.address,
                0)
            // Group leader setup runs only for new members, and success is reported from its
            // callback; with no new members the listener is called at once.
            if(addList.isNotEmpty()) {
                GroupLeaderUtils.getInstance().startSetGroupLeader(groupBean.address, addList, addDeviceBean.checkedRoom.voiceDataId) {
                    completeListener(true)
                }
            } else {
                completeListener(true)
            }
        }
    }

    /**
     * 添加窗帘到分组
     * */
    fun curtainInGroupInRoom(addDeviceBean: AddDeviceBean, meshNodeList: MutableList<MeshNodeModel>, completeListener: (Boolean) -> Unit){
        // The curtain group is matched by room and name only, and a new one is created with region
        // -1 and type 5.
        var groupBean = RoomApi.getInstance().getCurCurtainGroupByRoomIdAndX(addDeviceBean.checkedRoom.voiceDataId,addDeviceBean.checkedName.voiceDataId)
        if(groupBean == null)
            groupBean = MeshGroupV2Api.getInstance().createGroupByType(addDeviceBean.checkedName.voiceDataId,-1,addDeviceBean.checkedRegion.getName(23)+addDeviceBean.checkedName.getName(23),5)
        if(groupBean == null){
            LOGUtils.e("$tag 创建组失败!")
            completeListener(false)
        }else{
            val addList = ArrayList<MeshNodeModel>()
            // Same member filtering and renaming as lightInGroupInRoom, so repeated calls leave
            // existing members untouched.
            for (nodeModel in meshNodeList) {
                if(!MeshGroupApi.getInstance().isInGroup(groupBean.address,nodeModel.address)){
                    nodeModel.name = "${MyDataUtils.getGroupName(groupBean)}-${ConstantUtils.meshAddressToHexString(nodeModel.address)}"
                    addList.add(nodeModel)
                }
            }
            MeshGroupApi.getInstance().addDeviceInGroup(groupBean.address, addList)
            RoomApi.getInstance().roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId,groupBean.address,
                0)
            if(addList.isNotEmpty()) {
                GroupLeaderUtils.getInstance().startSetGroupLeader(groupBean.address, addList, addDeviceBean.checkedRoom.voiceDataId) {
                    completeListener(true)
                }
            } else {
                completeListener(true)
            }
        }
    }
    /**
     * 添加开关到家内
     * */
    private fun switchInRoom(addDeviceBean: AddDeviceBean, meshNodeList: MutableList<MeshNodeModel>, completeListener: (Boolean) -> Unit){
        val addMeshSwitchList = ArrayList<MeshSwitchModel>()
        val roomDevAddress = ArrayList<Int>()
        for (nodeModel in meshNodeList) {
            // The key list from pid and sid is passed into the switch model and also sets the key
            // count used for the default name.
            val keyList = MyDataUtils.getKeyListByPidSid(nodeModel.devPid,nodeModel.devSid)
            var name = addDeviceBean.checkedName.getName(25)
            // An empty name from checkedName falls back to a name built from the pid and key
            // count.
            if(name.isEmpty()){//开关未命名，就使用默认的开关名
                name = MyDataUtils.getSwitchName(nodeModel.devPid,keyList.size)
            }
            val switchModel = MeshSwitchV2Api.getInstance().createMeshSwitchModel(name,nodeModel.devPid,nodeModel.devSid, keyList,nodeModel.address,nodeModel.macAddress,nodeModel.version)
            addMeshSwitchList.add(switchModel)
            roomDevAddress.add(switchModel.address)
        }
        // All switches are stored in one batch, then their addresses are bound to the room with
        // bind type 1; the listener is called synchronously.
        MeshSwitchV2Api.getInstance().addMeshSwitchModels(addMeshSwitchList)
        RoomApi.getInstance().roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId,roomDevAddress,1)
        completeListener(true)
    }

    /**
     * 添加主动语音到家内
     * */
    private fun voiceInRoom(addDeviceBean: AddDeviceBean, meshNodeList: MutableList<MeshNodeModel>, completeListener: (Boolean) -> Unit) {
        val addMeshVoiceList = ArrayList<MeshVoiceModel>()
        val roomDevAddress = ArrayList<Int>()
        val addRoomIdList = ArrayList<VoiceRoomIdBean>()
        for (nodeModel in meshNodeList) {
            var name = addDeviceBean.checkedName.getName(24)
            if(name.isEmpty()){
                name = ConstantUtils.getString(R.string.text_dev_voice)//名字为空，使用默认名
            }
            val voiceModel = MeshVoiceV2Api.getInstance().createMeshVoiceModel(name, nodeModel.devPid,nodeModel.devSid, nodeModel.address,nodeModel.macAddress,nodeModel.version)
            addMeshVoiceList.add(voiceModel)
            roomDevAddress.add(voiceModel.address)
            // Pairs each voice address with the checked room id for the room id setup that runs
            // after storage.
            addRoomIdList.add(VoiceRoomIdBean(voiceModel.address,addDeviceBean.checkedRoom.voiceDataId))
        }
        MeshVoiceV2Api.getInstance().addMeshVoiceModels(addMeshVoiceList)
        // Voice nodes are bound to the room with bind type 3 before the room ids are set.
        RoomApi.getInstance().roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId,roomDevAddress,
            3)
        // Success is reported only from startSetVoiceRoomId's callback, after all pairs have been
        // processed.
        VoiceSetRoomIdUtils.getInstance().startSetVoiceRoomId(addRoomIdList){
            completeListener(true)
        }
    }
    /**
     * 将磁吸灯添加进家和分组
     * */
    fun onMagLightInNetWordEnd(activity:Activity, addDevList: MutableList<AddMagLightBean>,
                               meshNodeList: MutableList<MeshNodeModel>, completeListener: (Boolean) -> Unit){
        val addList = ArrayList<MagAddressBean>()
        addDevList.forEach {
            // A null Bluetooth address becomes an empty string, and a bean with no matching node
            // is skipped without any error.
            val magAddressBean = findMeshNodeModelByMac(it.advertisingDevice.device.address ?: "",meshNodeList)?.let { nodeModel->
                magLightInRoom(it,nodeModel)
            }
            if(magAddressBean != null)
              addList.add(magAddressBean)
        }
        // If no bean produced a group membership, the listener gets false and startSet is never
        // called.
        if(addList.isEmpty()){
            LOGUtils.e("$tag onMagLightInNetWordEnd addList.isEmpty()!")
            activity.runOnUiThread{completeListener(false)}
            return
        }
        // Success is reported from startSet's callback, posted to the UI thread.
        MagLightInGrAndRoomUtils.instance.startSet(addList){
            activity.runOnUiThread{completeListener(true)}
        }
    }

    /**
     * Returns the first node whose MAC matches by Strings.macAddressSame, or null if none matches.
     */
    private fun findMeshNodeModelByMac(mac :String,meshNodeList: MutableList<MeshNodeModel>):MeshNodeModel?{
        for (nodeModel in meshNodeList) {
            if(Strings.macAddressSame(mac,nodeModel.macAddress)){
                return nodeModel
            }
        }
        return null
    }
    private fun magLightInRoom(magLightBean: AddMagLightBean, nodeModel: MeshNodeModel):MagAddressBean?{
        // One bean per node, filled with each group address and room id the node joins.
        val magAddressBean = MagAddressBean(nodeModel.address,nodeModel.devPid,nodeModel.devSid)
        var isInGroup = false
        for (magCheckBean in magLightBean.checkList) {
            // A selection without room or lamp name is only logged and adds no group.
            if(magCheckBean.checkedRoom.isNotEmpty() && magCheckBean.checkedLampName.isNotEmpty()){
                // Groups for these nodes are created with type 17, the type isCreateGroup expects
                // of an existing group.
                var groupBean = RoomApi.getInstance().getCurMagLightGroupByRoomIdAndXY(magCheckBean.checkedRoom.voiceDataId,magCheckBean.checkedLampName.voiceDataId,magCheckBean.checkedRegion.voiceDataId)
                if(groupBean == null)
                    groupBean = MeshGroupV2Api.getInstance().createGroupByType(magCheckBean.checkedLampName.voiceDataId,magCheckBean.checkedRegion.voiceDataId,magCheckBean.checkedRegion.getName(22)+magCheckBean.checkedLampName.getName(
                        22),17)
                if(groupBean == null){
                    LOGUtils.e("$tag 创建组失败!")
                    // A failed creation skips only this selection; the node may still join groups
                    // from other selections.
                    continue
                }else{
                    if(!MeshGroupApi.getInstance().isInGroup(groupBean.address,nodeModel.address)) {
                        nodeModel.name = "${MyDataUtils.getGroupName(groupBean)}-${ConstantUtils.meshAddressToHexString(nodeModel.address)}"
                        MeshGroupApi.getInstance().addDeviceInGroup(groupBean.address, nodeModel)
                    }
                    RoomApi.getInstance().roomSetDevCurByBindType(magCheckBean.checkedRoom.voiceDataId,groupBean.address,
                        0)
                    // Records this group and room pair on the bean, in the order the selections
                    // appear.
                    magAddressBean.setAddressAndRoomId(groupBean.address,magCheckBean.checkedRoom.voiceDataId)
                    isInGroup = true
                }
            }else{
                LOGUtils.v("magLightInRoom ------------------>")
            }
        }
        // Returns null when no selection put the node in a group, so the caller leaves it out of
        // addList.
        return if(isInGroup) magAddressBean else null
    }

    /**
     * 添加人体感应到家内
     * */
    private fun somatosensoryInRoom(addDeviceBean: AddDeviceBean, meshNodeList: MutableList<MeshNodeModel>, completeListener: (Boolean) -> Unit) {
        val addMeshSensorList = ArrayList<MeshSensorModel>()
        val roomDevAddress = ArrayList<Int>()
        for (nodeModel in meshNodeList) {
            // Sensors always take the default string resource name; checkedName is not read here.
            val name = ConstantUtils.getString(R.string.text_human_sensor)//名字使用默认名
            val sensorModel = MeshSensorV2Api.getInstance().createMeshSensorModel(name, nodeModel.devPid,nodeModel.devSid, nodeModel.address ,
                nodeModel.macAddress,nodeModel.version)
            addMeshSensorList.add(sensorModel)
            roomDevAddress.add(sensorModel.address)
        }
        // Stored in one batch and bound to the room with bind type 5; the listener is called
        // synchronously.
        MeshSensorV2Api.getInstance().addMeshSensorModels(addMeshSensorList)
        RoomApi.getInstance().roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId,roomDevAddress,
            5)
        completeListener(true)
    }
    /**
     * 添加取电盒到家内
     * */
    private fun insertCardInRoom(addDeviceBean: AddDeviceBean, meshNodeList: MutableList<MeshNodeModel>, completeListener: (Boolean) -> Unit) {
        val addCardList = ArrayList<MeshCardModel>()
        val roomDevAddress = ArrayList<Int>()
        for (nodeModel in meshNodeList) {
            // Each card node takes the default string resource name, whatever the user selected.
            val name = ConstantUtils.getString(R.string.text_insert_card_power)//使用默认名
            val cardModel = MeshCardV2Api.getInstance().createMeshCarModel(name, nodeModel.devPid,nodeModel.devSid, nodeModel.address,nodeModel.macAddress,nodeModel.version)
            addCardList.add(cardModel)
            roomDevAddress.add(cardModel.address)
        }
        // Stored in one batch and bound to the room with bind type 4, then success is reported
        // synchronously.
        MeshCardV2Api.getInstance().addMeshCardModels(addCardList)
        RoomApi.getInstance().roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId,roomDevAddress,
            4)
        completeListener(true)
    }
}
