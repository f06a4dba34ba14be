/*
 * Lays out one content child with an optional menu child on each side, and uncovers a menu by
 * scrolling the layout itself rather than moving children. The right menu sits past the content's
 * right edge and the left menu before its left edge, so a positive scrollX shows the right menu
 * and a negative one the left. A horizontal drag is detected in onInterceptTouchEvent and
 * onTouchEvent, the scroll is clamped to the menus' widths while dragging, and on release moveTo
 * settles at 0 or a full menu width. A companion WeakReference records the open row, so a down on
 * any row closes a different open one.
 */
package com.zenvevia.cdn.housemeet.views.easyswipe

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.zenvevia.cdn.housemeet.R
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Row that slides its content sideways to uncover a menu: a left swipe uncovers the right menu, a
 * right swipe the left one. Let go past `fraction` of the menu width it opens fully, otherwise it
 * closes. While open, a tap on the content closes it, and touching another row closes this one.
 * The children are named by the contentView, leftMenuView and rightMenuView attributes.
 */
class EasySwipeMenuLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val contentViewId: Int
    private val leftMenuViewId: Int
    private val rightMenuViewId: Int
    /**
     * Share of a menu's width the drag must pass for release to open it fully, 0.3 by default: a
     * 200 px right menu opens once scrollX exceeds 60.
     */
    private val fraction: Float
    /**
     * canLeftSwipe lets scrollX go positive (right menu), canRightSwipe lets it go negative (left
     * menu); clampScroll turns a disabled side into a bound of 0.
     */
    private var canLeftSwipe: Boolean
    private var canRightSwipe: Boolean

    /**
     * Found in onFinishInflate; any may stay null, and measure, layout and menuRange skip a
     * missing one or count it as 0.
     */
    private var contentView: View? = null
    private var leftView: View? = null
    private var rightView: View? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * downX/downY hold the down point for the slop test; lastX is the previous point of a drag, so
     * each move scrolls only by its own delta.
     */
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var isDragging = false
    /**
     * The running settle animation, cancelled by a new down or a new moveTo so two animations
     * never both drive scrollX.
     */
    private var animator: ValueAnimator? = null

    init {
        val tpy = context.obtainStyledAttributes(attrs, R.styleable.EasySwipeMenuLayout)
        contentViewId = tpy.getResourceId(R.styleable.EasySwipeMenuLayout_contentView, View.NO_ID)
        leftMenuViewId = tpy.getResourceId(R.styleable.EasySwipeMenuLayout_leftMenuView, View.NO_ID)
        rightMenuViewId = tpy.getResourceId(R.styleable.EasySwipeMenuLayout_rightMenuView, View.NO_ID)
        fraction = tpy.getFloat(R.styleable.EasySwipeMenuLayout_fraction, 0.3f)
        canLeftSwipe = tpy.getBoolean(R.styleable.EasySwipeMenuLayout_canLeftSwipe, true)
        canRightSwipe = tpy.getBoolean(R.styleable.EasySwipeMenuLayout_canRightSwipe, true)
        tpy.recycle()
    }

    /** Turning a direction off closes the menu it would uncover. */
    fun setCanLeftSwipe(canLeftSwipe: Boolean) {
        this.canLeftSwipe = canLeftSwipe
        // A positive scrollX means the right menu is showing; it snaps to 0 without animation.
        if (!canLeftSwipe && scrollX > 0) moveTo(0, false)
    }

    fun setCanRightSwipe(canRightSwipe: Boolean) {
        this.canRightSwipe = canRightSwipe
        // A negative scrollX means the left menu is showing.
        if (!canRightSwipe && scrollX < 0) moveTo(0, false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children are matched by id in order, so a later child with the same id replaces an
        // earlier one.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when (child.id) {
                contentViewId -> contentView = child
                leftMenuViewId -> leftView = child
                rightMenuViewId -> rightView = child
            }
        }
        // With no child matching the content id, the first child becomes the content.
        if (contentView == null && childCount > 0) contentView = getChildAt(0)
    }

    /**
     * Every child gets MarginLayoutParams so measure and layout can read margins with a plain
     * cast.
     */
    override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams() =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams) = MarginLayoutParams(p)

    /**
     * Returning false for other params makes ViewGroup convert them through
     * generateLayoutParams(p) when the child is added.
     */
    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams

    /**
     * Only the content decides this layout's size; menus add nothing to the width, since they sit
     * outside the visible span until scrolled in.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = contentView
        var height = 0
        var width = 0
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = content.layoutParams as MarginLayoutParams
            height = content.measuredHeight + lp.topMargin + lp.bottomMargin
            width = content.measuredWidth + lp.leftMargin + lp.rightMargin
        }
        // The menus take the content's height.
        for (menu in listOfNotNull(leftView, rightView)) {
            val lp = menu.layoutParams as MarginLayoutParams
            // Width follows the menu's own layout width within the parent spec; height is fixed,
            // e.g. content 120 px tall and menu margins 10 and 10 give a menu exactly 100 px tall.
            menu.measure(
                getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width),
                MeasureSpec.makeMeasureSpec(maxOf(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY)
            )
        }
        // resolveSize keeps the wanted size within an AT_MOST limit and takes an EXACTLY size as
        // given.
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    /**
     * Children are placed for scrollX 0; opening a menu later only changes the scroll.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var right = paddingLeft
        contentView?.let {
            val lp = it.layoutParams as MarginLayoutParams
            val left = paddingLeft + lp.leftMargin
            it.layout(left, paddingTop + lp.topMargin, left + it.measuredWidth, paddingTop + lp.topMargin + it.measuredHeight)
            right = it.right + lp.rightMargin
        }
        rightView?.let {
            val lp = it.layoutParams as MarginLayoutParams
            // The right menu starts after the content's right margin plus its own left margin.
            val left = right + lp.leftMargin
            it.layout(left, paddingTop + lp.topMargin, left + it.measuredWidth, paddingTop + lp.topMargin + it.measuredHeight)
        }
        leftView?.let {
            val lp = it.layoutParams as MarginLayoutParams
            // The left menu ends at paddingLeft minus its right margin, so only a negative scrollX
            // brings it into view.
            val left = paddingLeft - lp.rightMargin - it.measuredWidth
            it.layout(left, paddingTop + lp.topMargin, left + it.measuredWidth, paddingTop + lp.topMargin + it.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouch(ev)
                // A tap on the content of an open row only closes it.
                if (scrollX != 0 && isOnContent(ev.x)) return true
            }
            MotionEvent.ACTION_MOVE -> checkDragStart(ev)
        }
        // False for a down on a closed row or on an open row's menu, so menu buttons still receive
        // taps.
        return isDragging
    }

    /**
     * Reached after interception, for a down no child consumed, or for the tap that closes an open
     * row; returning true keeps the rest of the gesture coming here.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> {
                checkDragStart(ev)
                if (isDragging) {
                    // A finger moving right lowers scrollX so the content follows it: scrollX 50,
                    // finger from 300 to 280 gives 50 - (-20) = 70, then clamped.
                    scrollTo(clampScroll(scrollX - (ev.x - lastX).toInt()), 0)
                    lastX = ev.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val right = menuRange(rightView)
                val left = menuRange(leftView)
                // A release without a drag, such as the closing tap, goes to 0. Otherwise, with a
                // 200 px right menu and fraction 0.3, scrollX 70 opens to 200 and scrollX 50
                // closes.
                val target = when {
                    !isDragging -> 0
                    scrollX > 0 && scrollX > right * fraction -> right
                    scrollX < 0 && -scrollX > left * fraction -> -left
                    else -> 0
                }
                isDragging = false
                moveTo(target, true)
            }
        }
        return true
    }

    /**
     * Runs for a down from both intercept and onTouchEvent; the second call resets the same values
     * and finds no other open row left.
     */
    private fun startTouch(ev: MotionEvent) {
        animator?.cancel()
        downX = ev.x
        downY = ev.y
        lastX = ev.x
        isDragging = false
        // Closing the other row clears openLayout through its own moveTo, since its target is 0.
        openLayout?.get()?.takeIf { it !== this }?.moveTo(0, true)
    }

    /**
     * A drag starts only when the sideways move exceeds both the slop and the vertical move: with
     * slop 8, dx 12 and dy 5 starts one, dx 12 and dy 15 does not.
     */
    private fun checkDragStart(ev: MotionEvent) {
        val dx = ev.x - downX
        if (!isDragging && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY) &&
            (canLeftSwipe || canRightSwipe)
        ) {
            isDragging = true
            lastX = ev.x
            // From then on a scrolling parent cannot take the gesture back.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
    }

    private fun isOnContent(x: Float): Boolean {
        val content = contentView ?: return false
        // Touch x is in the layout's unscrolled coordinates, while scrolling shifts the content's
        // visible span left by scrollX.
        return x >= content.left - scrollX && x < content.right - scrollX
    }

    /**
     * Distance needed to uncover a menu: its width plus both horizontal margins.
     */
    private fun menuRange(menu: View?): Int {
        if (menu == null) return 0
        val lp = menu.layoutParams as MarginLayoutParams
        return menu.measuredWidth + lp.leftMargin + lp.rightMargin
    }

    /**
     * With a 150 px left menu and a 200 px right menu, scrollX stays within -150..200; with
     * canLeftSwipe off the upper bound is 0.
     */
    private fun clampScroll(x: Int): Int {
        val min = if (canRightSwipe) -menuRange(leftView) else 0
        val max = if (canLeftSwipe) menuRange(rightView) else 0
        return x.coerceIn(min, max)
    }

    private fun moveTo(target: Int, animate: Boolean) {
        animator?.cancel()
        // A non-zero target records this row as open; a close clears the record only when it
        // points to this row.
        openLayout = if (target != 0) WeakReference(this) else openLayout?.takeIf { it.get() !== this }
        // Snapping when already at the target avoids starting a zero-length animation.
        if (!animate || scrollX == target) {
            scrollTo(target, 0)
            return
        }
        animator = ValueAnimator.ofInt(scrollX, target).apply {
            duration = 200
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    /**
     * Shared by every row; the weak reference does not keep a row alive.
     */
    companion object {
        /** The row whose menu is open, closed when another row is touched. */
        private var openLayout: WeakReference<EasySwipeMenuLayout>? = null
    }
}
