/*
 * Shares one room pager and tab strip among the home tab fragments. A subclass passes its
 * ViewPager2 and TabLayout to iniTabLayoutAndViewPager2 once, and that call must come before any
 * refresh or onDestroy, since both lateinit views are used there. On resume and on restored state
 * the whole room list from MyDataUtils is pushed into the adapter and the tab mediator is rebuilt.
 * When a swipe settles, only the selected page is refreshed. curViewPage2Position is written by
 * the page callback and read by that single-page refresh.
 */
package com.zenvevia.cdn.housemeet.ui.main.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.base.mesh.api.log.LOGUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvevia.cdn.housemeet.adapters.home.HomeViewPage2Adapter
import com.zenvevia.cdn.housemeet.bean.HomeRoomBean
import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.zenvevia.cdn.housemeet.datautils.model.RoomSceneDataModel
import com.zenvevia.cdn.housemeet.ui.base.BaseFragment

abstract class BaseHomeFragment<B : ViewBinding> : BaseFragment<B>() {
    private val tag = "BaseHomeFragment"
    protected var roomViewPage2Adapter: HomeViewPage2Adapter? = null
    private lateinit var viewPager2: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Starts at 0 and is checked against the current list size only when read, so an index left
     * over after the list shrinks is skipped instead of throwing.
     */
    private var curViewPage2Position: Int = 0
    private var tabLayoutMediator: TabLayoutMediator? = null

    protected fun iniTabLayoutAndViewPager2(
        viewPager2: ViewPager2, tabLayout: TabLayout, isScene: Boolean
    ) {
        this.viewPager2 = viewPager2
        this.tabLayout = tabLayout
        // INVISIBLE keeps the strip's layout space while it waits for the first non-empty room
        // list.
        tabLayout.visibility = View.INVISIBLE
        // The adapter starts with no rooms, so nothing is shown until updateRoomAllViewPage2
        // supplies data.
        roomViewPage2Adapter = HomeViewPage2Adapter(mutableListOf(), isScene)
        viewPager2.adapter = roomViewPage2Adapter
        tabLayout.tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC
        viewPager2.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Refreshing only at SCROLL_STATE_IDLE means one update per swipe, not one per
                // scroll frame.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updateViewPage2Cur()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The adapter is told first, and the index is stored after that for the next idle
                // refresh.
                roomViewPage2Adapter?.onPageSelected()
                curViewPage2Position = position
            }

        }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A fresh start skips this, but onResume still runs, so a restore ends up refreshing
        // twice.
        if (savedInstanceState != null) {
            LOGUtils.d("$tag onViewStateRestored")
            updateRoomAllViewPage2()
        }
    }

    override fun onResume() {
        super.onResume()
        LOGUtils.d("$tag onResume")
        updateRoomAllViewPage2()
    }

    fun updateViewPage2Cur() {
        val roomList: MutableList<HomeRoomBean> = MyDataUtils.getHomeRoomList()
        if (roomList.isEmpty()) {
            LOGUtils.w("$tag ==> updateViewPage2Cur roomList.isEmpty()")
            return
        }
        val position = curViewPage2Position
        // For example, position 3 with two rooms fails this range and nothing is updated.
        if (position in 0 until roomList.size) {
            val homeRoomBean = roomList[position]
            roomViewPage2Adapter?.updateViewPage2(position, homeRoomBean)
        }
    }

    fun updateRoomAllViewPage2() {
        val roomList: MutableList<HomeRoomBean> = MyDataUtils.getHomeRoomList()
        if (roomList.isEmpty()) {
            LOGUtils.w("$tag ==> updateRoomAllViewPage2 roomList.isEmpty()")
            return
        }
        roomViewPage2Adapter?.updateViewPage2(roomList)
        // Detaching the old mediator first stops it from listening and rebuilding tabs alongside
        // the new one.
        tabLayoutMediator?.detach()
        // Each tab shows the localized name from RoomSceneDataModel when the roomId has a
        // definition, and otherwise the stored roomName.
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager2) { tab: TabLayout.Tab, position: Int ->
            val roomBean = roomViewPage2Adapter?.dataList?.get(position)
            if (roomBean != null) {
                val roomSceneDataDefList =
                    RoomSceneDataModel.getRoomDataById(roomBean.roomModel.roomId)
                val name: String = if (roomSceneDataDefList != null) {
                    getString(roomSceneDataDefList.nameId)
                } else {
                    roomBean.roomModel.roomName
                }
                tab.text = name
            } else {
                // This literal text is shown when the adapter or its list item is null.
                tab.text = "null"
            }
        }
        tabLayoutMediator?.attach()
        // The strip is shown only after a non-empty list, so it stays hidden while there are no
        // rooms.
        tabLayout.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // This relies on viewPager2 having been set by iniTabLayoutAndViewPager2.
        viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback)
    }


}
