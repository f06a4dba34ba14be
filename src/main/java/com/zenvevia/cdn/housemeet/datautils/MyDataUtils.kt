/*
 * Turns the current family's rooms and bindings into display lists, names, label text and
 * voice-sync records, resolving each bound address through the mesh SDK APIs. getHomeRoomList is
 * the only function that changes shared state: it clears and refills
 * FamilyDataUtils.allDevBindList and allSceneBindList while it filters, so those lists reflect the
 * most recent call. The name helpers look up typeCode, locationCode and roomId in
 * RegionLampDataModel, DeviceDataModel and RoomSceneDataModel to get string resources, and fall
 * back to the stored names. The remaining functions map pid/sid pairs to key or lamp lists, build
 * scene-editing rows and join multi-line bind labels, with no required call order.
 */
package com.zenvevia.cdn.housemeet.datautils

import com.base.mesh.api.log.LOGUtils
import com.ixlefen.sdk.MeshRecordUtils
import com.ixlefen.sdk.MeshRecordV2Utils
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.MeshSwitchApi
import com.ixlefen.sdk.api.ver2.MeshSceneV2Api
import com.ixlefen.sdk.api.ver2.MeshVoiceV2Api
import com.ixlefen.sdk.model.MeshBindModel
import com.ixlefen.sdk.model.MeshGroupModel
import com.ixlefen.sdk.model.MeshKeyModel
import com.ixlefen.sdk.model.MeshSceneModel
import com.ixlefen.sdk.utils.bean.SyncVoiceBean
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.bean.AllRoomBindModel
import com.zenvevia.cdn.housemeet.bean.HomeListBean
import com.zenvevia.cdn.housemeet.bean.HomeRoomBean
import com.zenvevia.cdn.housemeet.bean.MagLightControlBean
import com.zenvevia.cdn.housemeet.bean.SceneAddDeviceBean
import com.zenvevia.cdn.housemeet.bean.family.RoomBindModel
import com.zenvevia.cdn.housemeet.bean.family.RoomModel
import com.zenvevia.cdn.housemeet.datautils.model.DeviceDataModel
import com.zenvevia.cdn.housemeet.datautils.model.RegionLampDataModel
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.utils.ConstantUtils

/**
 * Holds no fields of its own; every shared list it reads or writes belongs to FamilyDataUtils.
 */
object MyDataUtils {


    /**
     * Returns one HomeRoomBean per room, in room-list order, plus an all-rooms bean inserted at
     * index 0. Each room's bean gets its own filtered device and scene rows. The all-rooms bean
     * gets the rows of every room, each block headed by a type 0 item carrying the room name.
     */
    fun getHomeRoomList(): MutableList<HomeRoomBean> {
        // With no current family, or a family with no rooms, this returns before the clears below,
        // so the shared bind lists keep the contents of the previous call.
        val familyBean = FamilyDataUtils.getCurFamilyBean() ?: return arrayListOf()
        if (familyBean.roomModelList.isEmpty()) {
            return arrayListOf()
        }
        // The rooms are iterated from RoomApi's result for the family, not from familyBean
        // directly; only the emptiness check above uses familyBean's own list.
        val roomModelList = RoomApi.getInstance()
            .oldRoomDataCreateId(familyBean).roomModelList
        // Both shared lists are cleared before the loop because the loop appends every accepted
        // binding to them; without the clear, each call would add duplicates.
        FamilyDataUtils.allDevBindList.clear()
        FamilyDataUtils.allSceneBindList.clear()
        val isCurFamilyCanEdit = FamilyDataUtils.isCurFamilyCanEdit()
        val groupList: MutableList<HomeRoomBean> = arrayListOf()

        // These two lists collect header and item rows across all rooms and end up in the
        // all-rooms bean.
        val allGroupShowList: MutableList<HomeListBean> = arrayListOf()
        val allSceneShowList: MutableList<HomeListBean> = arrayListOf()
        for (roomModels in roomModelList) {
            val roomBean = HomeRoomBean(roomModels)

            val thisGroupShowList: MutableList<HomeListBean> = arrayListOf()
            //设备绑定信息
            for (deviceBindModel in roomModels.deviceBindList) {
                // Bindings whose type or group type inspectDeviceSupport rejects, or whose group
                // or switch no longer exists, are dropped from every list.
                if (!inspectDeviceSupport(deviceBindModel)) {
                    continue
                }
                //判断设备是否被使用
                val oldRoomModelByAddress =
                    FamilyDataUtils.getAllRoomModelByAddress(deviceBindModel.address)
                // A binding is skipped when FamilyDataUtils already reports a room for its
                // address, so it is neither recorded nor shown.
                if (oldRoomModelByAddress != null) {
                    continue
                }
                // Each accepted device goes into the shared list and into two separate
                // HomeListBean rows of view type 1: one for this room's bean and one for the
                // all-rooms list.
                FamilyDataUtils.allDevBindList.add(AllRoomBindModel(deviceBindModel,roomModels))
                roomBean.groupBindList.add(
                    HomeListBean(
                        1,
                        type1 = "",
                        type2 = roomModels.roomId,
                        data = deviceBindModel
                    )
                )
                thisGroupShowList.add(
                    HomeListBean(
                        1,
                        type1 = "",
                        type2 = roomModels.roomId,
                        data = deviceBindModel
                    )
                )
            }

            // The room-name header (view type 0) goes into the all-rooms device list only when
            // this room contributed at least one device, so rooms without devices get no empty
            // section there.
            if (!thisGroupShowList.isEmpty()) {
                val showGroupItem = HomeListBean(0, roomModels.roomName)
                allGroupShowList.add(showGroupItem)
                allGroupShowList.addAll(thisGroupShowList)
            }

            val thisSceneShowList: MutableList<HomeListBean> = arrayListOf()
            //场景绑定信息
            for (sceneBindModel in roomModels.sceneBindList) {
                //判断场景是否被使用
                val oldRoomModelByAddress =
                    FamilyDataUtils.getAllRoomModelBySceneId(sceneBindModel.address)
                if (oldRoomModelByAddress != null) {
                    continue
                }
                // Accepted scenes are recorded in the shared scene list with their room, mirroring
                // the device branch.
                FamilyDataUtils.allSceneBindList.add(AllRoomBindModel(sceneBindModel,roomModels))

                roomBean.sceneBindList.add(
                    HomeListBean(
                        1,
                        type1 = "",
                        type2 = roomModels.roomId,
                        data = sceneBindModel
                    )
                )
                thisSceneShowList.add(
                    HomeListBean(
                        1,
                        type1 = "",
                        type2 = roomModels.roomId,
                        data = sceneBindModel
                    )
                )
            }


            // If the family is editable, the scene header is always added, even with zero scenes,
            // so the add row below has a section. Otherwise the header appears only above real
            // scenes. For example, an editable room without scenes gives header plus add row in
            // the all-rooms list, and only the add row in its own list.
            if (isCurFamilyCanEdit) {
                val showSceneItem = HomeListBean(0, type1 = roomModels.roomName, type2 = roomModels.roomId)
                allSceneShowList.add(showSceneItem)
            } else {
                if (!thisSceneShowList.isEmpty()) {
                    val showSceneItem = HomeListBean(0, type1 = roomModels.roomName, type2 = roomModels.roomId)
                    allSceneShowList.add(showSceneItem)
                }
            }
            // The scene rows follow their header; when thisSceneShowList is empty this adds
            // nothing.
            allSceneShowList.addAll(thisSceneShowList)

            // An editable family gets a view type 2 row carrying the room name and id after the
            // room's scenes, in both the room's own list and the all-rooms list.
            if (isCurFamilyCanEdit) {
                roomBean.sceneBindList.add(
                    HomeListBean(
                        2,
                        type1 = roomModels.roomName,
                        type2 = roomModels.roomId
                    )
                )
                allSceneShowList.add(
                    HomeListBean(
                        2,
                        type1 = roomModels.roomName,
                        type2 = roomModels.roomId
                    )
                )
            }
            groupList.add(roomBean)
        }
        //全部房间
        val allRoomModel = RoomModel(
            255,
            ConstantUtils.getString(R.string.text_room_name_all) ?: ""
        )

        val allHomeRoomBean: HomeRoomBean = HomeRoomBean(allRoomModel)

        allHomeRoomBean.groupBindList.addAll(allGroupShowList)
        allHomeRoomBean.sceneBindList.addAll(allSceneShowList)
        // Inserting at index 0 puts the all-rooms entry before every real room.
        groupList.add(0, allHomeRoomBean)

        return groupList
    }

    /**
     *  判断设备是否支持显示
     */
    private fun inspectDeviceSupport(bindModel: RoomBindModel): Boolean {
        // Type 0 needs an existing group whose groupType is in the listed set. Type 1 needs an
        // existing switch model. Types 3, 4 and 5 are accepted without any lookup. Every other
        // type, for example 2, returns false.
        when (bindModel.type) {
            //群组
            0 -> {
                val groupModel = MeshGroupApi.getInstance().getGroupByAddress(bindModel.address)
                    ?: return false
                // A group type outside this list, for example 1 or 14, hides the group even though
                // the group exists.
                return when (groupModel.groupType) {
                    0, 5, 8, 9, 10, 11, 12, 13, 15, 16, 17 -> true
                    else -> false
                }
            }
            //开关
            1 -> {
                val switchModel = MeshSwitchApi.getInstance()
                    .getMeshSwitchModelByAddress(bindModel.address) ?: return false
                switchModel.devSid
                return true
            }
            //语音
            3 -> {
                return true
            }
            //插座/排插
            4,
            5 -> {
                return true
            }
        }
        return false
    }

    fun getRoomName(roomModel: RoomModel): String {
        // Uses the localized name registered for the room id when there is one; otherwise the
        // stored room name.
        val roomRegion = RoomSceneDataModel.getRoomDataById(roomModel.roomId)
        return if (roomRegion != null) ConstantUtils.getString(roomRegion.nameId) else roomModel.roomName
    }

    /**
     * 获取群组设备名称
     */
    fun getGroupName(groupModel: MeshGroupModel?): String {
        // A null group yields an empty string, not the stored name.
        if (groupModel == null) {
            return ""
        }
        when (groupModel.groupType) {
            // For these types the name is the region name followed by the lamp-type name. A failed
            // lookup passes resource id 0 for that part. The stored name is used only when the
            // joined text comes out empty.
            0, 15, 17 -> {
                val lampRegion = RegionLampDataModel.getRegionDataById(groupModel.locationCode)
                val lampType = RegionLampDataModel.getLampDataById(groupModel.typeCode)
                val lampRegionName = ConstantUtils.getString(lampRegion?.nameId ?: 0)
                val lampTypeName = ConstantUtils.getString(lampType?.nameId ?: 0)
                var groupName = "$lampRegionName$lampTypeName"
                if (groupName == "") {
                    groupName = groupModel.name
                }
                return groupName
            }
            // Type 16 always uses the stored name, without any lookup.
            16 -> {
                return groupModel.name
            }
            // For this type the curtain type's string is used, or the stored name when that string
            // is empty.
            5 -> {
                val curtainType = DeviceDataModel.getCurtainDataById(groupModel.typeCode)
                var curtainTypeName =
                    ConstantUtils.getString(curtainType?.nameId ?: 0)
                if (curtainTypeName == "") {
                    curtainTypeName = groupModel.name
                }
                return curtainTypeName
            }
        }

        // Every group type not handled above falls back to the stored name.
        return groupModel.name
    }

    /**
     * 获取场景设备名称
     */
    fun getSceneName(sceneModel: MeshSceneModel?): String {
        // A null scene yields an empty string.
        if (sceneModel == null) {
            return ""
        }
        val sceneRegion = RoomSceneDataModel.getSceneDataById(sceneModel.typeCode)
        // When RoomSceneDataModel knows the scene's typeCode, the localized string is returned
        // right away; otherwise the stored scene name is used.
        sceneRegion?.nameId?.let { return ConstantUtils.getString(it) }
        return sceneModel.name
    }



    fun getSceneAddDeviceListByRoomName(
        sceneId: Int, roomName: String, roomList: MutableList<RoomModel>,
    ): MutableList<SceneAddDeviceBean> {
        // Matches the room by name, not by id, so with duplicate names the first room wins. An
        // unknown name returns the empty list. Only device bindings of type 0 and type 3 produce
        // rows; all other binding types are skipped.
        val sceneAddDeviceList: MutableList<SceneAddDeviceBean> = arrayListOf()
        val roomModelN = roomList.firstOrNull { it.roomName == roomName } ?: return sceneAddDeviceList
        for (deviceBind in roomModelN.deviceBindList) {
            when (deviceBind.type) {
                //群组
                0 -> {
                    val groupModel =
                        MeshGroupApi.getInstance().getGroupByAddress(deviceBind.address)
                            ?: continue
                    // The scene binding is looked up with the group's own address. A missing
                    // binding counts as value 0, so the row shows unchecked.
                    val meshBindModel: MeshBindModel? =
                        MeshSceneApi.instance
                            .getMeshBindModelBySceneAndGroup(sceneId, groupModel.address)
                    // Row types map from group types: 0 to 0, 17 to 1, 5 to 2, 15 to 3 and 16 to
                    // 4. Groups of any other type add no row. In every case status is true only
                    // when the bound value is exactly 1, so a value of 2 shows false.
                    when (groupModel.groupType) {
                        0 -> {
                            val lampStatus = meshBindModel?.value ?: 0
                            sceneAddDeviceList.add(
                                SceneAddDeviceBean(
                                    type = 0, name = groupModel.name,
                                    data = deviceBind.address,
                                    status = (lampStatus == 1)
                                )
                            )
                        }
                        5 -> {
                            val curtainStatus = meshBindModel?.value ?: 0
                            sceneAddDeviceList.add(
                                SceneAddDeviceBean(
                                    type = 2, name = groupModel.name,
                                    data = deviceBind.address,
                                    status = (curtainStatus == 1)
                                )
                            )
                        }

                        15 -> {
                            // Elvis binds tighter than ==, so this reads (value ?: 0) == 1. Both
                            // branches differ only in status.
                            if (meshBindModel?.value ?: 0 == 1) {
                                sceneAddDeviceList.add(
                                    SceneAddDeviceBean(
                                        type = 3,
                                        name = groupModel.name,
                                        data = deviceBind.address,
                                        status = true
                                    )
                                )
                            } else {
                                sceneAddDeviceList.add(
                                    SceneAddDeviceBean(
                                        type = 3,
                                        name = groupModel.name,
                                        data = deviceBind.address,
                                        status = false
                                    )
                                )
                            }
                        }
                        17 -> {
                            if (meshBindModel?.value ?: 0 == 1) {
                                sceneAddDeviceList.add(
                                    SceneAddDeviceBean(
                                        type = 1,
                                        name = groupModel.name,
                                        data = deviceBind.address,
                                        status = true
                                    )
                                )
                            } else {
                                sceneAddDeviceList.add(
                                    SceneAddDeviceBean(
                                        type = 1,
                                        name = groupModel.name,
                                        data = deviceBind.address,
                                        status = false
                                    )
                                )
                            }
                        }
                        16 -> {
                            val tvStatus = meshBindModel?.value ?: 0
                            sceneAddDeviceList.add(
                                SceneAddDeviceBean(
                                    type = 4, name = groupModel.name,
                                    data = deviceBind.address,
                                    status = (tvStatus == 1)
                                )
                            )
                        }
                    }
                }
                //语音
                3 -> {
                    // A voice device whose model is missing is skipped. Otherwise it always adds
                    // four rows, types 5 to 8. Each row looks up the scene binding whose bind type
                    // equals that row type, and is named with the device name plus a resource
                    // suffix.
                    val voiceModel =
                        MeshVoiceV2Api.getInstance().getMeshVoiceModelByAddress(
                            deviceBind.address
                        ) ?: continue
                    val meshBindModelAc: MeshBindModel? =
                        MeshSceneV2Api.getInstance().getMeshBindModelBySceneAndBindType(
                            sceneId, voiceModel.address, 5
                        )
                    val meshBindModelTv: MeshBindModel? =
                        MeshSceneV2Api.getInstance().getMeshBindModelBySceneAndBindType(
                            sceneId, voiceModel.address, 6
                        )
                    val meshBindModelFan: MeshBindModel? =
                        MeshSceneV2Api.getInstance().getMeshBindModelBySceneAndBindType(
                            sceneId, voiceModel.address, 7
                        )
                    val meshBindModelProj: MeshBindModel? =
                        MeshSceneV2Api.getInstance().getMeshBindModelBySceneAndBindType(
                            sceneId, voiceModel.address, 8
                        )

                    // Status is true only when the matching binding exists and its value is
                    // exactly 1.
                    sceneAddDeviceList.add(
                        SceneAddDeviceBean(
                            type = 5,
                            name = voiceModel.name + ConstantUtils.getString(R.string.text_ac),
                            data = deviceBind.address, status = (meshBindModelAc?.value ?: 0 == 1)
                        )
                    )
                    sceneAddDeviceList.add(
                        SceneAddDeviceBean(
                            type = 6,
                            name = voiceModel.name + ConstantUtils.getString(R.string.text_tv),
                            data = deviceBind.address, status = (meshBindModelTv?.value ?: 0 == 1)
                        )
                    )
                    sceneAddDeviceList.add(
                        SceneAddDeviceBean(
                            type = 7,
                            name = voiceModel.name + ConstantUtils.getString(R.string.text_fan),
                            data = deviceBind.address, status = (meshBindModelFan?.value ?: 0 == 1)
                        )
                    )
                    sceneAddDeviceList.add(
                        SceneAddDeviceBean(
                            type = 8,
                            name = voiceModel.name + ConstantUtils.getString(R.string.text_proj),
                            data = deviceBind.address, status = (meshBindModelProj?.value ?: 0 == 1)
                        )
                    )
                }
            }
        }
        return sceneAddDeviceList
    }


    /**
     *  根据roomBindModel获取设备类型
     */
    fun getDeviceTypeByRoomBindModel(roomBindModel: RoomBindModel?): Int {
        // A null binding yields -1. Binding types 1, 3, 4 and 5 map to fixed codes. Groups are
        // resolved from their address, and any other binding type yields -1.
        roomBindModel ?: return -1
        return when (roomBindModel.type) {
            1 -> {
                25
            }
            4 -> {
                27
            }
            5 -> {
                26
            }
            3 -> {
                24
            }
            0 -> {
                groupAddressToDevType(roomBindModel.address)
            }
            else -> {
                -1
            }
        }
    }

    /**
     * 将群组地址转为设备类型
     */
    fun groupAddressToDevType(groupAddress: Int): Int {
        // The address is first turned into a group number by the SDK. Numbers 0..63 give 21,
        // 96..127 give 23, and everything else gives -1, including 64..95; for example, number 70
        // gives -1.
        val number = MeshGroupApi.getInstance().groupAdrToNum(groupAddress)
        return if (number in 0..63) {
            21
        } else if (number in 96..127) {
            23
        } else {
            -1
        }
    }

    /**
     * 获取开关项名称
     */
    fun getSwitchName(devPid: Int, keySize: Int): String {
        // Only devPid 132 selects the text_switch_fh format; every other pid uses text_switch_qj.
        // keySize is passed in as a string format argument.
        return if (devPid == 132) {
            ConstantUtils.getString(R.string.text_switch_fh, keySize.toString())
        } else {
            ConstantUtils.getString(R.string.text_switch_qj, keySize.toString())
        }
    }


    fun getMagLightCheckListPidSid(scanRecord: ByteArray): MutableList<MagLightControlBean> {
        // The pid and sid are taken from the scan record bytes. With fewer than two values nothing
        // can be matched, so an empty list is returned.
        val pidSid = MeshRecordUtils.getPidSid(scanRecord)
        if (pidSid.size < 2){
            return arrayListOf()
        }
        // Each listed pid/sid pair yields one, two or three entries, indexed from 0 upward. Any
        // unlisted pair returns an empty list.
        when(MeshRecordV2Utils.pidSidToStrType(pidSid[0],pidSid[1])){
            "A08101",
            "A08102" ->{
                return mutableListOf(
                    MagLightControlBean(0),//单灯
                )
            }
            "A08103",
            "A08104" ->{
                return mutableListOf(
                    MagLightControlBean(0),//单灯
                    MagLightControlBean(1),//左二灯
                )
            }
            "A08105",
            "A08106" ->{
                return mutableListOf(
                    MagLightControlBean(0),//单灯
                    MagLightControlBean(1),//左二灯
                    MagLightControlBean(2),//三灯
                )
            }
        }
        return arrayListOf()
    }

    /**
     *  根据PidSid获取key列表
     */
    fun getKeyListByPidSid(devPid: Int, devSid: Int): MutableList<MeshKeyModel> {
        // Returns a new list on each call. Key names are the bind label followed by a 1-based
        // number, and that number is also passed as the second argument. The third argument is 0
        // for the first group of types and 3 for the later group. Both the explicitly empty pairs
        // and any unlisted pair return an empty list.
        val keyList: MutableList<MeshKeyModel> = arrayListOf()

        // The label is read once and reused for every key name.
        val keyBindStr = ConstantUtils.getString(R.string.key_bind_text)

        when (MeshRecordV2Utils.pidSidToStrType(devPid, devSid)) {
            //单键开关
            "A08203",
            "A08301" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 0))
            }
            //2键开关
            "A08204",
            "A08302" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 0))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 0))
            }
            //3键开关
            "A08205",
            "A08303" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 0))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 0))
                keyList.add(MeshKeyModel("${keyBindStr}3", 3, 0))
            }
            //4键开关
            "A08201",
            "A08206",
            "A08304",
            "A0828D" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 0))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 0))
                keyList.add(MeshKeyModel("${keyBindStr}3", 3, 0))
                keyList.add(MeshKeyModel("${keyBindStr}4", 4, 0))
            }
            //6键开关
            "A08202",
            "A08207",
            "A08305" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 0))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 0))
                keyList.add(MeshKeyModel("${keyBindStr}3", 3, 0))
                keyList.add(MeshKeyModel("${keyBindStr}4", 4, 0))
                keyList.add(MeshKeyModel("${keyBindStr}5", 5, 0))
                keyList.add(MeshKeyModel("${keyBindStr}6", 6, 0))
            }
            //无可绑定按键
            "A08284",
            "A08285" -> {
            }
            //轻触单灯开关
            "A08401" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 3))
            }
            //轻触二灯开关
            "A08402" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 3))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 3))
            }
            //轻触三灯开关
            "A08403" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 3))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 3))
                keyList.add(MeshKeyModel("${keyBindStr}3", 3, 3))
            }
            //轻触四灯灯开关开关
            "A08404",
            "A08406" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 3))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 3))
                keyList.add(MeshKeyModel("${keyBindStr}3", 3, 3))
                keyList.add(MeshKeyModel("${keyBindStr}4", 4, 3))
            }
            //轻触六灯灯开关开关
            "A08405" -> {
                keyList.add(MeshKeyModel("${keyBindStr}1", 1, 3))
                keyList.add(MeshKeyModel("${keyBindStr}2", 2, 3))
                keyList.add(MeshKeyModel("${keyBindStr}3", 3, 3))
                keyList.add(MeshKeyModel("${keyBindStr}4", 4, 3))
                keyList.add(MeshKeyModel("${keyBindStr}5", 5, 3))
                keyList.add(MeshKeyModel("${keyBindStr}6", 6, 3))
            }
        }
        return keyList
    }

    /**
     * Returns an empty string when no room owns the binding. Returns "--" when the group is
     * missing or its type is not 0, 5, 15 or 16, because a null groupType matches no branch.
     * Otherwise the text is the room name on its own line followed by group details.
     */
    fun getSwitchGroupBindInfoText(roomBindType: Int, groupAddress: Int): String {
        //获取所属房间
        val roomModel =
            RoomApi.getInstance().getCurRoomModelByBind(roomBindType, groupAddress) ?: return ""
        //获取群组信息
        val curGroupModel =
            MeshGroupApi.getInstance().getGroupByAddress(groupAddress)
        val roomName = "${roomModel.roomName}\n"
        var groupBindText = "--"
        when (curGroupModel?.groupType) {
            //普通灯 灯类型
            0, 15 -> {
                // When both region and lamp type are found, the text is three lines: room, region,
                // type.
                val lampRegion =
                    RegionLampDataModel.getRegionDataById(curGroupModel.locationCode)
                val lampType =
                    RegionLampDataModel.getLampDataById(curGroupModel.typeCode)
                groupBindText = if (lampRegion != null) {
                    //有区域
                    val region = ConstantUtils.getString(lampRegion.nameId)
                    if (lampType != null) {
                        val nameType = ConstantUtils.getString(lampType.nameId)
                        //有灯类型
                        "$roomName$region\n$nameType"
                    } else {
                        //名称反出灯类型
                        var typeName = curGroupModel.name.replace(region, "")
                        if (typeName.isNotEmpty()) {
                            "$roomName$region\n$typeName"
                        } else {
                            roomName + region
                        }
                    }
                } else {
                    //有灯类型
                    if (lampType != null) {
                        val nameType = ConstantUtils.getString(lampType.nameId)
                        //有灯类型
                        "$roomName$nameType"
                    } else {
                        // chunked(2) puts two characters per line: the name "abcde" becomes "ab",
                        // "cd" and "e" on separate lines under the room name.
                        val groupName = curGroupModel.name.chunked(2).joinToString("\n")
                        "$roomName$groupName"
                    }
                }
            }
            5 -> {
                val curtainType =
                    DeviceDataModel.getCurtainDataById(curGroupModel.typeCode)
                // Curtain groups show the room plus the curtain type's string, or the stored name
                // split into two-character lines when the type is unknown.
                groupBindText = if (curtainType != null) {
                    roomName + ConstantUtils.getString(curtainType.nameId)
                } else {
                    val groupName = curGroupModel.name.chunked(2).joinToString("\n")
                    "$roomName$groupName"
                }
            }

            16 -> {
                // Type 16 shows the room line followed by the stored name, without splitting it.
                groupBindText = roomName + curGroupModel.name
            }
        }
        return groupBindText
    }

    fun getSwitchSceneBindInfoText(roomBindType: Int, sceneId: Int): String {
        //获取所属房间
        val roomModel =
            RoomApi.getInstance().getCurRoomModelByBind(roomBindType, sceneId) ?: return ""
        //获取场景信息
        val sceneModel = MeshSceneApi.instance.getSceneModelById(sceneId)
        if (sceneModel != null) {
            // The scene name comes from getSceneName, so it may be localized, and is split into
            // two-character lines under the room name.
            val name = getSceneName(sceneModel).chunked(2).joinToString("\n")
            return "${roomModel.roomName}\n$name"
        }
        LOGUtils.e("getSwitchSceneBindInfoText sceneModel == null roomBindType:$roomBindType  sceneId:$sceneId")
        return ""
    }

    /**
     * 获取当前家所有同步语音设备数据
     */
    fun getSyncVoiceData(): MutableList<SyncVoiceBean> {
        // Walks familyBean.roomModelList directly, not the RoomApi copy used by getHomeRoomList,
        // and does no in-use filtering. A binding listed under two rooms therefore yields two
        // records. Only type 0 device bindings and type 2 scene bindings produce records.
        val syncVoiceDataList: MutableList<SyncVoiceBean> = arrayListOf()

        // With no current family, an empty list is returned.
        val familyBean = FamilyDataUtils.getCurFamilyBean() ?: return syncVoiceDataList
        val roomList = familyBean.roomModelList
        for (roomModel in roomList) {
            for (deviceBind in roomModel.deviceBindList) {
                when (deviceBind.type) {
                    //群组
                    0 -> {
                        val groupModel =
                            MeshGroupApi.getInstance().getGroupByAddress(deviceBind.address)
                                ?: continue
                        // Group types not listed here, for example 15 or 17, produce no record.
                        when (groupModel.groupType) {
                            //普通灯
                            0 -> {
                                // A record needs both codes to be non-negative. dataY carries the
                                // location code and dataX the type code; for example, location 2
                                // and type 3 give dataY 2 and dataX 3.
                                if (groupModel.typeCode > -1 && groupModel.locationCode > -1)
                                    syncVoiceDataList.add(
                                        SyncVoiceBean(
                                            type = 1,
                                            roomId = roomModel.roomId,
                                            dataY = groupModel.locationCode,
                                            dataX = groupModel.typeCode,
                                            address = groupModel.address
                                        )
                                    )
                            }
                            //卫生间
                            8,
                            11 -> {
                                // These group types, and the 9/12, 10/13 and 16 branches below,
                                // are synced only when typeCode is exactly 0. They are always sent
                                // with dataY -1 and dataX 0, and differ only in record type.
                                if (groupModel.typeCode ==0)
                                syncVoiceDataList.add(
                                    SyncVoiceBean(
                                        type = 3,
                                        roomId = roomModel.roomId,
                                        dataY = -1,
                                        dataX = 0,
                                        address = groupModel.address
                                    )
                                )
                            }
                            //餐厅
                            9,
                            12 -> {
                                if (groupModel.typeCode ==0)
                                syncVoiceDataList.add(
                                    SyncVoiceBean(
                                        type = 4,
                                        roomId = roomModel.roomId,
                                        dataY = -1,
                                        dataX = 0,
                                        address = groupModel.address
                                    )
                                )
                            }
                            //客厅
                            10,
                            13 -> {
                                if (groupModel.typeCode ==0)
                                syncVoiceDataList.add(
                                    SyncVoiceBean(
                                        type = 5,
                                        roomId = roomModel.roomId,
                                        dataY = -1,
                                        dataX = 0,
                                        address = groupModel.address
                                    )
                                )
                            }
                            //书房
                            16 -> {
                                if (groupModel.typeCode ==0)
                                syncVoiceDataList.add(
                                    SyncVoiceBean(
                                        type = 6,
                                        roomId = roomModel.roomId,
                                        dataY = -1,
                                        dataX = 0,
                                        address = groupModel.address
                                    )
                                )
                            }
                            //窗帘
                            5 -> {
                                // Any non-negative typeCode is accepted and sent as dataX, with
                                // dataY fixed at -1.
                                if (groupModel.typeCode > -1)
                                    syncVoiceDataList.add(
                                        SyncVoiceBean(
                                            type = 2,
                                            roomId = roomModel.roomId,
                                            dataY = -1,
                                            dataX = groupModel.typeCode,
                                            address = groupModel.address
                                        )
                                    )
                            }
                        }
                    }
                }
            }
            //场景数据
            for (sceneModel in roomModel.sceneBindList) {
                // The scene binding's address is used as the scene id. The record's address field
                // carries the scene's sceneId rather than a group address.
                when (sceneModel.type) {
                    //场景
                    2 -> {
                        val meshSceneModel =
                            MeshSceneApi.instance.getSceneModelById(sceneModel.address)
                                ?: continue
                        // A scene is skipped when its typeCode is negative, and also when the
                        // scene model is not found.
                        if (meshSceneModel.typeCode > -1)
                            syncVoiceDataList.add(
                                SyncVoiceBean(
                                    type = 7,
                                    roomId = roomModel.roomId,
                                    dataY = -1,
                                    dataX = meshSceneModel.typeCode,
                                    address = meshSceneModel.sceneId
                                )
                            )
                    }
                }
            }
        }
        return syncVoiceDataList
    }

    /**
     * 获取插拔卡可设置时间
     */
    fun getUnplugCardTimeList(): MutableList<String> {
        // Produces the strings "40" through "255" inclusive, 216 entries in ascending order,
        // rebuilt on every call.
        val timeList: MutableList<String> = arrayListOf()

        for (i in 40..255) {
            timeList.add("$i")
        }

        return timeList
    }

}
