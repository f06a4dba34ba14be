/*
 * Keeps a family's rooms and each room's bindings to lights, groups, panels, scenes and other mesh
 * devices. Every room change is written to the family bean and then, if one exists, to the family
 * model, with both stamped with the same current time. New room ids come from a scan that starts
 * at the built-in room count and stops before ROOM_ID_MAX. The move methods rename devices through
 * the mesh SDK, strip their old bindings with deleteCurRoomModelDevice, and add them to the target
 * room with roomSetDevCurByBindType, which saves the room through addOrUpdateRoom.
 */
package com.zenvevia.cdn.housemeet.datautils

import android.app.Activity

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSwitchApi
import com.ixlefen.sdk.api.ver2.MeshCardV2Api
import com.ixlefen.sdk.api.ver2.MeshSensorV2Api
import com.ixlefen.sdk.api.ver2.MeshSwitchV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.ixlefen.sdk.model.MeshCardModel
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshNodeModel
import com.ixlefen.sdk.model.MeshSensorModel
import com.ixlefen.sdk.model.MeshSwitchModel
import com.ixlefen.sdk.model.MeshVoiceModel
import com.ixlefen.sdk.utils.GroupLeaderUtils
import com.ixlefen.sdk.utils.VoiceSetRoomIdUtils
import com.ixlefen.sdk.utils.bean.VoiceRoomIdBean
import com.zenvevia.cdn.housemeet.bean.AddDeviceBean
import com.zenvevia.cdn.housemeet.bean.FamilyBean
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.datautils.model.VoiceData
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

/**
 * The constructor is private, so the only instance is the one that getInstance returns.
 */
class RoomApi private constructor() {

    companion object {
        /**
         * This is an exclusive upper bound for the id scan in getAvailableRoomId, so the highest
         * id it can hand out is 126.
         */
        const val ROOM_ID_MAX = 127
        /**
         * This is recomputed on every read, and ids below it are reserved for built-in rooms. For
         * example, if getDefRoomSize() returns 8, user rooms start at id 8.
         */
        private val roomIdMin: Int
            get() = RoomSceneDataModel.getDefRoomSize()

        @JvmStatic
        fun getInstance() = instanceLazy
        /**
         * SYNCHRONIZED mode makes the first caller on any thread build the single instance exactly
         * once.
         */
        private val instanceLazy: RoomApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RoomApi() }
    }

    //创建房间
    fun createRoom(familyId: Int, name: String): RoomModel? {
        // getAvailableRoomId returns -2 when every id up to 126 is taken, so the check below fails
        // and null comes back. The model built here is not saved; the caller has to pass it to
        // addOrUpdateRoom.
        val tempRoomId = getAvailableRoomId(familyId)
        return if (tempRoomId >= roomIdMin) {
            RoomModel(tempRoomId, name)
        } else {
            null
        }
    }

    fun createDefRoom(roomId: Int): RoomModel {
        // An id that RoomSceneDataModel doesn't know still gets a room, but with an empty name.
        // Otherwise the name comes from the string resource nameId.
        val roomData: VoiceData = RoomSceneDataModel.getRoomDataById(roomId) ?: return RoomModel(roomId, "")
        return RoomModel(roomData.id, ConstantUtils.getString(roomData.nameId))
    }

    //更新房间列表
    fun sortRoom(familyId: Int, roomList: MutableList<RoomModel>) {
        // Only a reorder is accepted: a list whose size differs from the stored list is ignored
        // without notice. Matching sizes are the only check made on the contents.
        if (roomList.isEmpty()) return
        FamilyDataUtils.getFamilyBeanById(familyId)?.apply bean@{
            if (this.roomModelList.size != roomList.size) return
            val curTime = System.currentTimeMillis()
            this.timestamp = curTime
            this.roomModelList = roomList
            FamilyDataUtils.setOrAddFamilyBean(this)
            FamilyDataUtils.getFamilyModelAtId(familyId)?.apply {
                this.timestamp = curTime
                // The label is needed because inside the inner apply, this refers to the family
                // model, not the bean.
                this.roomModelList = this@bean.roomModelList
                FamilyDataUtils.setFamilyModel(this, 8)
            }
        }
    }

    /**
     * Replaces the stored room that has the same non-negative id, or appends the room if none
     * matches. It returns true whether or not the family was found.
     */
    fun addOrUpdateRoom(familyId: Int, roomModel: RoomModel): Boolean {
        val familyBean = FamilyDataUtils.getFamilyBeanById(familyId)
        if (familyBean != null) {
            LOGUtils.v("----> familyId:" + familyBean.familyId + "  roomId:" + roomModel.roomId)
            val curTime = System.currentTimeMillis()
            familyBean.timestamp = curTime
            // This is set when an existing entry was replaced. While it stays false, the room is
            // appended below.
            var addNew = false
            for ((index, model) in familyBean.roomModelList.withIndex()) {
                // The roomId >= 0 test means a room with id -1 never matches, so it is always
                // appended as a new entry.
                if (model.roomId >= 0 && model.roomId == roomModel.roomId) {
                    familyBean.roomModelList[index] = roomModel
                    FamilyDataUtils.setOrAddFamilyBean(familyBean)
                    addNew = true
                    break
                }
            }
            if (!addNew) {
                familyBean.roomModelList.add(roomModel)
                FamilyDataUtils.setOrAddFamilyBean(familyBean)
            }
            var familyModel = FamilyDataUtils.getFamilyModelAtId(familyId)
            if (familyModel != null) {
                // Only for the current family with a positive id and an editable model, the model
                // is first swapped for the one that getCurMeshFamilyModel returns. Room list and
                // timestamp are set after that swap.
                if (familyId > 0 && familyId == FamilyDataUtils.getCurFamilyId() && FamilyDataUtils.isFamilyModelCanEdit(
                        familyModel
                    )
                ) {
                    familyModel = JsonDataUtils.getInstance().getCurMeshFamilyModel(familyModel, 1)
                }
                familyModel.timestamp = curTime
                // The model gets the bean's list object itself, so both hold the same room
                // entries.
                familyModel.roomModelList = familyBean.roomModelList
                FamilyDataUtils.setFamilyModel(familyModel, 9)
            }
            return true
        }
        return true
    }

    fun deleteRoom(familyId: Int, roomId: Int) {
        // A missing family means nothing happens. Otherwise both records are saved with a new
        // timestamp even when no room had this id.
        val familyBean: FamilyBean = FamilyDataUtils.getFamilyBeanById(familyId) ?: return
        val curTime = System.currentTimeMillis()
        familyBean.timestamp = curTime
        val iterator = familyBean.roomModelList.iterator()
        while (iterator.hasNext()) {
            val model = iterator.next()
            // Only the first room with a matching non-negative id is removed.
            if (model.roomId >= 0 && model.roomId == roomId) {
                iterator.remove()
                break
            }
        }
        FamilyDataUtils.setOrAddFamilyBean(familyBean)
        FamilyDataUtils.getFamilyModelAtId(familyId)?.apply {
            this.timestamp = curTime
            this.roomModelList = familyBean.roomModelList
            FamilyDataUtils.setFamilyModel(this, 10)
        }
    }

    fun renameRoom(familyId: Int, roomId: Int, newRoomName: String): Boolean {
        //内置房间不能改名
        val roomData = RoomSceneDataModel.getRoomDataById(roomId)
        // Ids that RoomSceneDataModel knows are built-in rooms, so the rename is refused with
        // false. A missing family returns true with nothing changed.
        if (null != roomData) {
            return false
        }
        val familyBean = FamilyDataUtils.getFamilyBeanById(familyId) ?: return true
        val curTime = System.currentTimeMillis()
        familyBean!!.timestamp = curTime
        for (model in familyBean.roomModelList) {
            if (model!!.roomId == roomId) {
                model.roomName = newRoomName
                // The bean is saved only when a room matched, but the model below gets the list
                // and timestamp either way.
                FamilyDataUtils.setOrAddFamilyBean(familyBean)
                break
            }
        }
        FamilyDataUtils.getFamilyModelAtId(familyId)?.apply {
            this.timestamp = curTime
            this.roomModelList = familyBean.roomModelList
            FamilyDataUtils.setFamilyModel(this, 11)
        }
        return true
    }

    fun getCurRoomModelById(roomId: Int): RoomModel? {
        // Negative ids return null at once. The search covers the current family only and returns
        // the first room with this id.
        if (roomId <= -1) return null
        val familyBean = FamilyDataUtils.getCurFamilyBean()
        if (null != familyBean) {
            for (model in familyBean.roomModelList) {
                if (model.roomId == roomId) {
                    return model
                }
            }
        }
        return null
    }

    fun isCurRoomHaveKbGroup(roomId: Int): Boolean {
        val roomModel = getCurRoomModelById(roomId)
        if (roomModel != null) {
            for (model in roomModel.deviceBindList) {
                // Only bindings of type 0 (lights, per the legend further down) are looked up as
                // mesh groups.
                if (model.type == 0) {
                    val group = MeshGroupApi.getInstance().getGroupByAddress(model.address)
                    //组类型 15：Kb组
                    if (null != group && group.groupType == 15) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getCurRoomModelByBind(roomBindType: Int, address: Int): RoomModel? {
        val familyBean = FamilyDataUtils.getCurFamilyBean() ?: return null
        for (model in familyBean.roomModelList) {
            // Scene lookups (type 2) match on address alone in sceneBindList. Every other type
            // must match both type and address in deviceBindList. The first room found wins.
            if (roomBindType == 2) {
                for (roomBindModel in model.sceneBindList) {
                    if (address == roomBindModel.address) {
                        return model
                    }
                }
            } else {
                for (roomBindModel in model.deviceBindList) {
                    if (roomBindModel.type == roomBindType && address == roomBindModel.address) {
                        return model
                    }
                }
            }
        }
        return null
    }

    fun roomSetSceneCur(roomId: Int, sceneId: Int) {
        val roomModel = getCurRoomModelById(roomId)
        if (roomModel != null) {
            var have = false
            for (roomBindModel in roomModel.sceneBindList) {
                if (roomBindModel.address == sceneId && roomBindModel.type == 2) {
                    have = true
                    break
                }
            }
            // The scene binding is added at most once, and the room is saved only when something
            // was actually added.
            if (!have) {
                val bindModel = RoomBindModel()
                bindModel.`type` = 2
                bindModel.address = sceneId
                roomModel.sceneBindList.add(bindModel)
                addOrUpdateRoom(FamilyDataUtils.getCurFamilyId(), roomModel)
            }
        }
    }

    // 0：灯光   1 开关面板  2 场景   3 语音IoT  4 卡片   5 传感器  6摇臂开关
    fun roomSetDevCurByBindType(roomId: Int, address: Int, roomBindType: Int) {
        roomSetDevCurByBindType(roomId, mutableListOf(address), roomBindType)
    }
    /**
     * Duplicate addresses in the list are added once: the second copy finds the binding the first
     * copy just created. The room is saved even when nothing new was added.
     */
    fun roomSetDevCurByBindType(roomId: Int, addressList: MutableList<Int>, roomBindType: Int) {
        val roomModel = getCurRoomModelById(roomId)
        if (roomModel != null) {
            for (address in addressList) {
                var have = false
                for (roomBindModel in roomModel.deviceBindList) {
                    if (roomBindModel.address == address && roomBindType == roomBindModel.type) {
                        have = true
                        break
                    }
                }
                if (!have) {
                    val bindModel = RoomBindModel()
                    bindModel.`type` = roomBindType
                    bindModel.address = address
                    roomModel.deviceBindList.add(bindModel)
                }
            }
            addOrUpdateRoom(FamilyDataUtils.getCurFamilyId(), roomModel)
        }
    }

    // 0：灯光   1 开关面板  2 场景   3 语音IoT  4 卡片   5 传感器  6摇臂开关
    fun deleteCurRoomModelDevice(roomBindType: Int, address: Int) {
        deleteCurRoomModelDevice(roomBindType, mutableListOf(address))
    }
    fun deleteCurRoomModelDevice(roomBindType: Int, addressList: List<Int>) {
        // Bindings are removed from every room of the current family, not from one room. Each
        // changed room is saved on its own through addOrUpdateRoom.
        val familyBean = FamilyDataUtils.getCurFamilyBean() ?: return
        for (model in familyBean.roomModelList) {
            var delete = false
            if (roomBindType == 2) {
                val iterator = model.sceneBindList.iterator()
                while (iterator.hasNext()) {
                    // Scene bindings are removed by address alone. Device bindings below must also
                    // match roomBindType, so the same address under another type is kept.
                    if (addressList.contains(iterator.next().address)) {
                        delete = true
                        iterator.remove()
                    }
                }
            } else {
                val iterator = model.deviceBindList.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.`type` == roomBindType && addressList.contains(next.address)) {
                        delete = true
                        iterator.remove()
                    }
                }
            }
            if (delete) {
                addOrUpdateRoom(familyBean.familyId, model)
            }
        }
    }

    fun getCurLightGroupByRoomIdAndXY(roomId: Int, typeCode: Int, locationCode: Int): MeshGroupModel? {
        // -1 marks an unset code, and such a request matches nothing.
        if (typeCode == -1 || locationCode == -1) return null
        val roomModel = getCurRoomModelById(roomId)
        if (roomModel != null) {
            for (model in roomModel.deviceBindList) {
                // Every binding's address is tried as a group address whatever its bind type. Only
                // light groups (type 0) with equal typeCode and locationCode are returned.
                val group = MeshGroupApi.getInstance().getGroupByAddress(model.address)
                //组类型 0：灯光组
                if (group != null && group.groupType == 0) {
                    if (group.typeCode == typeCode && group.locationCode == locationCode) {
                        return group
                    }
                }
            }
        }
        return null
    }

    fun getCurMagLightGroupByRoomIdAndXY(roomId: Int, typeCode: Int, locationCode: Int): MeshGroupModel? {
        if (typeCode == -1 || locationCode == -1) return null
        val roomModel = getCurRoomModelById(roomId)
        if (roomModel != null) {
            for (model in roomModel.deviceBindList) {
                // This works like the light-group lookup above but matches group type 17 instead.
                val group = MeshGroupApi.getInstance().getGroupByAddress(model.address)
                //组类型 17：磁吸灯组
                if (group != null && group.groupType == 17) {
                    if (group.typeCode == typeCode && group.locationCode == locationCode) {
                        return group
                    }
                }
            }
        }
        return null
    }

    fun getCurCurtainGroupByRoomIdAndX(roomId: Int, typeCode: Int): MeshGroupModel? {
        if (typeCode == -1) return null
        val roomModel = getCurRoomModelById(roomId)
        if (roomModel != null) {
            for (model in roomModel.deviceBindList) {
                // Unlike the two lookups above, only type 0 bindings are tried. Curtain groups
                // (type 5) are matched on typeCode alone.
                if (model.type == 0) {
                    val group = MeshGroupApi.getInstance().getGroupByAddress(model.address)
                    //组类型 5：窗帘组
                    if (group != null && group.groupType == 5) {
                        if (group.typeCode == typeCode) {
                            return group
                        }
                    }
                }
            }
        }
        return null
    }

    fun groupDeviceMove(activity: Activity, roomId: Int, groupAddress: Int, addDeviceBean: AddDeviceBean, meshAddressList: MutableList<Int>, completeListener: (Boolean)->Unit) {
        //目前只有灯(21)和窗帘(23)
        if (addDeviceBean.deviceType != 21 && addDeviceBean.deviceType != 23) {
            completeListener(false)
            return
        }
        val groupModel = MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        if (groupModel != null) {
            val leaderList = ArrayList<MeshNodeModel>()
            val forwardList = ArrayList<MeshNodeModel>()
            // Group nodes whose address is in meshAddressList go to leaderList, and up to two
            // other nodes go to forwardList. Example: nodes A,B,C,D with list [A]: A is a leader,
            // B and C are forwarders, and D is skipped once two forwarders exist.
            for (node in groupModel.nodeList) {
                for ((index, address) in meshAddressList.withIndex()) {
                    if (address == node.address) {
                        leaderList.add(node)
                        break
                    }
                    //不在移动列表中的节点，最多取两个作为转发成员
                    if (index >= meshAddressList.size - 1 && forwardList.size < 2) {
                        forwardList.add(node)
                        break
                    }
                }
            }
            // The moving nodes leave the old group before AddDeviceDataUtils places them in the
            // target room.
            MeshGroupApi.getInstance().removeGroupDevices(groupAddress, meshAddressList)
            when(addDeviceBean.deviceType) {
                21 -> {
                    AddDeviceDataUtils.getInstance().lightInGroupInRoom(addDeviceBean, leaderList) { isSuccess ->
                        if (forwardList.isNotEmpty()) {
                            // The remaining nodes of the old group are set up through
                            // GroupLeaderUtils before completion. The listener reports the add
                            // step's isSuccess, not this step's result.
                            GroupLeaderUtils.getInstance().startSetGroupLeader(groupAddress, forwardList, roomId) {
                                activity.runOnUiThread {
                                    completeListener(isSuccess)
                                }
                            }
                        } else {
                            activity.runOnUiThread {
                                completeListener(isSuccess)
                            }
                        }
                    }
                }
                23 -> {
                    AddDeviceDataUtils.getInstance().curtainInGroupInRoom(addDeviceBean, leaderList) { isSuccess ->
                        if (forwardList.isNotEmpty()) {
                            GroupLeaderUtils.getInstance().startSetGroupLeader(groupAddress, forwardList, roomId) {
                                activity.runOnUiThread {
                                    completeListener(isSuccess)
                                }
                            }
                        } else {
                            activity.runOnUiThread {
                                completeListener(isSuccess)
                            }
                        }
                    }
                }
            }
        } else {
            completeListener(false)
        }
    }

    fun voiceMove(roomId: Int, addDeviceBean: AddDeviceBean, addressList: MutableList<Int>, completeListener: (Boolean)->Unit) {
        // checkedRoom.voiceDataId is used as the target room id throughout.
        LOGUtils.e("----> roomId:${roomId}   voiceDataId:${addDeviceBean.checkedRoom.voiceDataId}")
        //设备类型 24：语音
        if (roomId == addDeviceBean.checkedRoom.voiceDataId || addressList.isEmpty() || addDeviceBean.deviceType != 24) return completeListener(false)
        val voiceRoomIdList = ArrayList<VoiceRoomIdBean>()
        val voiceModelList = ArrayList<MeshVoiceModel>()
        for (address in addressList) {
            val voiceModel = MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(address)
            if (voiceModel != null) {
                // The chosen name for type 24 wins, and an empty choice keeps the device's current
                // name.
                var name = addDeviceBean.checkedName.getName(24)
                if (name.isEmpty()) {
                    name = voiceModel.name
                }
                voiceModel.name = name
                voiceModelList.add(voiceModel)
                // Only addresses with a known voice model get a room-id entry. The binding update
                // below still uses the whole addressList.
                voiceRoomIdList.add(VoiceRoomIdBean(voiceModel.address, addDeviceBean.checkedRoom.voiceDataId))
            }
        }
        // Renaming and rebinding happen only inside this callback, so completeListener runs on
        // whatever thread the callback uses.
        VoiceSetRoomIdUtils.getInstance().startSetVoiceRoomId(voiceRoomIdList) {
            MeshVoiceV2Api.getInstance().reNameVoiceModels(voiceModelList)
            // Old voice bindings (type 3) are removed from all rooms before the target room gets
            // them, so each address ends up bound in one room.
            deleteCurRoomModelDevice(3, addressList)
            roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId, addressList, 3)
            completeListener(true)
        }
    }

    fun moveDeviceByType(roomId: Int, addDeviceBean: AddDeviceBean, addressList: MutableList<Int>, deviceType: Int) {
        LOGUtils.e("----> roomId:${roomId}   voiceDataId:${addDeviceBean.checkedRoom.voiceDataId}")
        // This returns silently in the same cases that voiceMove treats as failure. No result is
        // reported.
        if (roomId == addDeviceBean.checkedRoom.voiceDataId || addressList.isEmpty() || addDeviceBean.deviceType != deviceType) return
        var roomBindType = -1
        // Device types 25, 26 and 27 map to bind types 1 (panel), 5 (sensor) and 4 (card). Any
        // other type leaves roomBindType at -1 and changes no bindings.
        when(deviceType) {
            //开关面板
            25 -> {
                val modelList = ArrayList<MeshSwitchModel>()
                for (address in addressList) {
                    val model = MeshSwitchApi.getInstance().getMeshSwitchModelByAddress(address)
                    if (model != null) {
                        // The chosen name for this type wins, and an empty choice keeps the
                        // device's current name.
                        var name = addDeviceBean.checkedName.getName(deviceType)
                        if (name.isEmpty()) {
                            name = model.name
                        }
                        model.name = name
                        modelList.add(model)
                    }
                }
                MeshSwitchV2Api.getInstance().reNameSwitchModels(modelList)
                roomBindType = 1
            }
            //传感器
            26 -> {
                val modelList = ArrayList<MeshSensorModel>()
                for (address in addressList) {
                    val model = MeshSensorV2Api.getInstance().getMeshSensorModelByAddress(address)
                    if (model != null) {
                        var name = addDeviceBean.checkedName.getName(deviceType)
                        if (name.isEmpty()) {
                            name = model.name
                        }
                        model.name = name
                        modelList.add(model)
                    }
                }
                MeshSensorV2Api.getInstance().reNameSensorModels(modelList)
                roomBindType = 5
            }
            //卡片
            27 -> {
                val modelList = ArrayList<MeshCardModel>()
                for (address in addressList) {
                    val model = MeshCardV2Api.getInstance().getMeshCarModelByAddress(address)
                    if (model != null) {
                        var name = addDeviceBean.checkedName.getName(deviceType)
                        if (name.isEmpty()) {
                            name = model.name
                        }
                        model.name = name
                        modelList.add(model)
                    }
                }
                MeshCardV2Api.getInstance().reNameCarModels(modelList)
                roomBindType = 4
            }
        }
        // Rebinding uses the whole addressList, including addresses the SDK lookup didn't find.
        if (roomBindType > -1) {
            deleteCurRoomModelDevice(roomBindType, addressList)
            roomSetDevCurByBindType(addDeviceBean.checkedRoom.voiceDataId, addressList, roomBindType)
        }
    }

    /**
     * Gives each room with a negative id a fresh id and returns the same bean, now changed.
     * Nothing is saved when every id was already valid.
     */
    fun oldRoomDataCreateId(familyBean: FamilyBean): FamilyBean {
        var isUpdate = false
        var reTime = 0L
        for (roomModel in familyBean.roomModelList) {
            if (roomModel.roomId <= -1) {
                // The time is read once, so every changed room shares one timestamp on both
                // records.
                if (reTime == 0L) {
                    reTime = System.currentTimeMillis()
                }
                isUpdate = true
                // Each call looks up the stored bean by familyId to find a free id.
                roomModel.roomId = getAvailableRoomId(familyBean.familyId)
            }
        }
        if (isUpdate) {
            // Here the model is saved before the bean, the reverse of the order the other methods
            // use.
            FamilyDataUtils.getFamilyModelAtId(familyBean.familyId)?.let {
                it.roomModelList = familyBean.roomModelList
                if (reTime > 0) {
                    it.timestamp = reTime
                }
                FamilyDataUtils.setFamilyModel(it, 12)
            }
            if (reTime > 0) {
                familyBean.timestamp = reTime
            }
            FamilyDataUtils.setOrAddFamilyBean(familyBean)
        }
        return familyBean
    }

    private fun getAvailableRoomId(familyId: Int): Int {
        return getAvailableRoomId(FamilyDataUtils.getFamilyBeanById(familyId))
    }

    //得到一个可用的房间ID !
    private fun getAvailableRoomId(familyBean: FamilyBean?): Int { //保留ID，内置房间ID
        // A missing family or an empty room list gets roomIdMin directly.
        if (familyBean == null) {
            return roomIdMin
        }
        if (familyBean.roomModelList.isEmpty()) {
            return roomIdMin
        }
        // For each candidate id, the inner loop breaks on the first room using it. Reaching the
        // last room without a match returns that id. Example: roomIdMin 8 and ids [8,9,11]: 8 and
        // 9 break, and 10 reaches index 2 unmatched, so 10 is returned.
        for (indexId in roomIdMin until ROOM_ID_MAX) {
            for ((index, model) in familyBean.roomModelList.withIndex()) {
                if (indexId == model.roomId) {
                    break
                }
                if (index == familyBean.roomModelList.size - 1) {
                    return indexId
                }
            }
        }
        // -2 means every id from roomIdMin to 126 is in use. createRoom turns this into null.
        return -2
    }

}
