/*
 * Holds one mesh's device lists (switches, groups, scenes, voice devices, cards, sensors and
 * four-inch screens) on top of MeshInfoImp, which it calls for reading, creating and saving. After
 * a read, onReadObject restores missing lists. createNewMesh returns a base-built instance with
 * every list emptied. saveOrUpdate hands this object to the base save.
 */
package com.ixlefen.sdk.model

import android.content.Context
import com.base.mesh.api.model.MeshInfoImp

public class MeshInfo : MeshInfoImp() {

    /**
     * 开关
     */
    var switchs: MutableList<MeshSwitchModel> = ArrayList()

    /**
     * 分组
     */
    var groups: MutableList<MeshGroupModel> = ArrayList()

    /**
     * 场景
     */
    var scenes: MutableList<MeshSceneModel> = ArrayList()

    /**
     * 语音设备
     */
    var voices: MutableList<MeshVoiceModel> = ArrayList()

    /**
     * 卡片
     */
    var cards: MutableList<MeshCardModel> = ArrayList()

    /**
     * 传感器
     */
    var sensors: MutableList<MeshSensorModel> = ArrayList()

    /**
     * 四寸屏
     */
    var fourInchScreen: MutableList<MeshFourInchScreenModel> = ArrayList()

    /**
     * Runs after the base read. The read object may lack these lists and leave them null despite
     * the non-null types, so it gets empty lists here and later size or add calls do not throw.
     */
    override fun onReadObject(`object`: Any?) {
        super.onReadObject(`object`)
        // 旧版本数据反序列化后可能缺少这些列表
        if (`object` != null && `object` is MeshInfo) {
            if (`object`.voices == null) {
                `object`.voices = ArrayList()
            }
            if (`object`.cards == null) {
                `object`.cards = ArrayList()
            }
            if (`object`.sensors == null) {
                `object`.sensors = ArrayList()
            }
            if (`object`.fourInchScreen == null) {
                `object`.fourInchScreen = ArrayList()
            }
        }
    }

    /**
     * Passes a fresh MeshInfo to the base createNewMesh and casts the result back. All seven lists
     * are then cleared, so the mesh starts with no devices whatever the base put in them.
     */
    fun createNewMesh(): MeshInfo {
        val meshInfo: MeshInfo = super.createNewMesh(MeshInfo()) as MeshInfo
        meshInfo.switchs.clear()
        meshInfo.groups.clear()
        meshInfo.scenes.clear()
        meshInfo.voices.clear()
        meshInfo.cards.clear()
        meshInfo.sensors.clear()
        meshInfo.fourInchScreen.clear()
        return meshInfo
    }

    fun saveOrUpdate(context: Context): Boolean {
        return super.saveOrUpdate(context, this)
    }

    /**
     * Reports only list sizes. If building the full string throws, the trace is printed and a
     * shorter form with three counts is returned.
     */
    override fun toString(): String {
        try {
            return "MeshInfo{" +
                    ", groups=" + groups.size +
                    ", scenes=" + scenes.size +
                    ", switchs=" + switchs.size +
                    ", voices=" + voices.size +
                    ", cards=" + cards.size +
                    ", sensors=" + sensors.size +
                    ", fourInchScreen=" + fourInchScreen.size +
                    '}'
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "MeshInfo{" +
                ", groups=" + groups.size +
                ", scenes=" + scenes.size +
                ", switchs=" + switchs.size +
                '}'
    }

    companion object {
        /**
         * Saved streams carry this value, so changing it makes previously stored MeshInfo data
         * fail to deserialize.
         */
        private const val serialVersionUID = 10L
    }
}
