/*
 * Robolectric tests that drive two custom views through synthetic touch sequences and check where
 * they settle. The first test works against the real SelectCountryActivity. It presses the
 * DLSideBar at one letter's height, then drags above the bar, and reads which section headers the
 * country RecyclerView shows. The second test inflates a room-management row on its own and
 * asserts its horizontal scrollX after short swipes, long swipes and a tap.
 */
package com.zenvevia.cdn.housemeet.views

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.ItemAreaBinding
import com.zenvevia.cdn.housemeet.databinding.LayoutRoomMgtItemBinding
import com.zenvevia.cdn.housemeet.ui.user.SelectCountryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules of the country index bar and the swipe menu of the room list. */
@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {
    /**
     * Sends one event with zero timestamps, then advances the paused main looper 300 ms so work
     * the view posts within that window runs before the next assertion.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun indexLetterTouchedJumpsCountryListToItsSection() {
        val activity = Robolectric.buildActivity(SelectCountryActivity::class.java).setup().get()
        val bar = activity.findViewById<DLSideBar>(R.id.sb_index)!!
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val letters = activity.resources.getStringArray(R.array.dl_side_bar_def_list)
        // Looks only at rows the RecyclerView has laid out, in screen order, and keeps the visible
        // headers, so first() is the top header shown and last() the bottom one.
        fun sections() = (0 until list.childCount).map { ItemAreaBinding.bind(list.getChildAt(it)).txtTag }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        // Centre of the letter's slot if the bar's height is split evenly among the letters. For
        // example, a 540 px bar with 27 letters gives the letter at index 3 a y of 540 × 3.5 / 27
        // = 70.
        fun y(letter: String) = bar.height * (letters.indexOf(letter) + 0.5f) / letters.size

        // Before any touch, the list sits at its start.
        assertEquals("#", sections().first())
        touch(bar, MotionEvent.ACTION_DOWN, 5f, y("X"))
        assertEquals("X", sections().last())
        touch(bar, MotionEvent.ACTION_MOVE, 5f, -20f) // above the bar: the first letter
        // The UP at the same point ends the gesture; seeing "#" on top again shows the
        // out-of-range y chose the first letter.
        touch(bar, MotionEvent.ACTION_UP, 5f, -20f)
        assertEquals("#", sections().first())
    }

    @Test
    fun swipeMenuOpensPastItsFractionAndClosesOnTap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A throwaway FrameLayout parent lets the root's XML layout params be resolved without
        // attaching the row there.
        val row = LayoutRoomMgtItemBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        activity.setContentView(row.root)
        // Runs the pending layout pass so the menu width read next is the measured one.
        shadowOf(Looper.getMainLooper()).idle()
        val layout = row.root
        val menu = row.right.width
        // One pixel past the touch slop, so the first MOVE starts the drag and dx is measured from
        // there. For example, with a slop of 8, swipe(-100) moves 500 → 491 → 391.
        val slop = ViewConfiguration.get(activity).scaledTouchSlop + 1f
        fun swipe(dx: Float) {
            touch(layout, MotionEvent.ACTION_DOWN, 500f, 20f)
            touch(layout, MotionEvent.ACTION_MOVE, 500f + Math.signum(dx) * slop, 20f)
            touch(layout, MotionEvent.ACTION_MOVE, 500f + Math.signum(dx) * slop + dx, 20f)
            touch(layout, MotionEvent.ACTION_UP, 500f + Math.signum(dx) * slop + dx, 20f)
        }

        swipe(-menu * 0.2f) // under the 0.3 fraction: springs back
        assertEquals(0, layout.scrollX)
        // Half the menu width is past 0.3, so the row settles fully open, with the content
        // scrolled left by exactly the menu width.
        swipe(-menu * 0.5f)
        assertEquals(menu, layout.scrollX)
        touch(layout, MotionEvent.ACTION_DOWN, 100f, 20f) // a tap on the content closes it
        touch(layout, MotionEvent.ACTION_UP, 100f, 20f)
        assertEquals(0, layout.scrollX)
        swipe(menu.toFloat()) // no left menu: nothing to uncover
        assertEquals(0, layout.scrollX)
    }
}
