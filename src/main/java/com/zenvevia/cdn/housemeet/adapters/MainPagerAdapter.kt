/*
 * Supplies a ViewPager2 with three home fragments (device, scene, my) that are created up front
 * and returned by position rather than built on demand. Item ids come from each fragment
 * instance's hashCode, and containsItem compares them against the current list. Construction
 * removes any fragments the activity's FragmentManager already holds. onAttachFragment swaps an
 * attached instance into the slot for its type, and updateFragments asks each BaseHomeFragment to
 * refresh its room pages.
 */
package com.zenvevia.cdn.housemeet.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.ui.main.fragment.BaseHomeFragment
import com.zenvevia.cdn.housemeet.ui.main.fragment.DeviceFragment
import com.zenvevia.cdn.housemeet.ui.main.fragment.MyFragment
import com.zenvevia.cdn.housemeet.ui.main.fragment.SceneFragment

class MainPagerAdapter(fa: FragmentActivity) :
    FragmentStateAdapter(fa) {
    private val fragmentList: MutableList<Fragment> = ArrayList()

    fun onAttachFragment(f: Fragment) {
        // Slots are fixed at 0 device, 1 scene and 2 my; replacing a slot also changes the id that
        // getItemId reports for it.
        when (f) {
            is DeviceFragment -> {
                LOGUtils.v("DeviceFragment onAttachFragment() ==> 0")
                fragmentList[0] = f
            }

            is SceneFragment -> {
                LOGUtils.v("SceneFragment onAttachFragment() ==> 1")
                fragmentList[1] = f
            }

            is MyFragment -> {
                LOGUtils.v("MyFragment onAttachFragment() ==> 2")
                fragmentList[2] = f
            }
        }
    }

    fun updateFragments() {
        fragmentList.forEach { f ->
            when (f) {
                is BaseHomeFragment<*> -> {
                    f.updateRoomAllViewPage2()
                }
            }
        }
    }

    init {
        if (fragmentList.isEmpty()) {
            fragmentList.add(DeviceFragment())
            fragmentList.add(SceneFragment())
            fragmentList.add(MyFragment())
        }
        val fragmentManager: List<Fragment> =
            fa.supportFragmentManager.fragments
        LOGUtils.v("MainPagerAdapter init() fragments:" + fragmentManager.size)
        if (fragmentManager.isNotEmpty()) {
            // commitAllowingStateLoss lets the removal commit even after the activity has saved
            // its state.
            val transaction = fa.supportFragmentManager.beginTransaction()
            fragmentManager.forEach { f ->
                transaction.remove(f)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Ids follow fragment instances, so a new instance in a slot gets a new id, and containsItem
     * then reports the old id as gone.
     */
    override fun getItemId(position: Int): Long {
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        for (i in fragmentList.indices) {
            if (fragmentList[i].hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }
}
