/*
 * Arranges child views in rows from left to right and starts a new row when the next child, its
 * margins and the right padding would pass the available width. onMeasure measures the children,
 * then helper works out every child's final rectangle into mChildrenPositionList and the size of
 * the wrapped content. onLayout only replays those rectangles, so measuring must run before each
 * layout. A line limit can stop placement early, and visibleItemCount records how many children
 * got a rectangle. Children can also be built from an FLAdapter, one view holder per item, and
 * rebound in place with updateItems.
 */
package com.zenvevia.cdn.housemeet.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class FlowLayout : ViewGroup {
    private val TAG = "FlowLayout"
    /**
     * helper fills this during onMeasure with one rectangle per placed child, in child order, and
     * onLayout reads it by index.
     */
    private val mChildrenPositionList: MutableList<Rect> = mutableListOf()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mChildrenPositionList.clear()
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val sizeArray = helper(widthSize)
        // Only an EXACTLY spec overrides the computed size; AT_MOST and UNSPECIFIED take the
        // height the rows actually need.
        heightSize = when (heightMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> sizeArray[0]
            MeasureSpec.EXACTLY -> heightSize
            else -> 0
        }

        widthSize = when (widthMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> sizeArray[1]
            MeasureSpec.EXACTLY -> widthSize
            else -> 0
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Walks the children once and keeps the cursor (x, y), the tallest child of the current row
     * and the row count. Example: parent width 300, padding 10 on each side, three children each
     * 100 wide with margins. The first sits at x 10 and the second at 110. The third would end at
     * 210 + 100 + 10 = 320 > 300, so it starts row two at x 10.
     */
    private fun helper(parentWidth: Int): IntArray {
        var x = paddingLeft
        var y = paddingTop
        val childCount = this.childCount

        var currMaxHeight = 0
        var currLines = 1
        var maxWidthIsParent = false
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // Layout params without margins are wrapped so that their margins read as zero.
            val marginLayoutParams = if (lp is MarginLayoutParams) {
                lp
            } else {
                MarginLayoutParams(lp)
            }
            val childTotalWidth = marginLayoutParams.leftMargin + child.measuredWidth + marginLayoutParams.rightMargin
            val childTotalHeight = marginLayoutParams.topMargin + child.measuredHeight + marginLayoutParams.bottomMargin

            if (x + childTotalWidth + paddingRight > parentWidth) {
                maxWidthIsParent = true
                // Reaching the limit ends placement, so this child and all later ones get no
                // rectangle.
                if (currLines >= mMaxLines) {
                    break
                }
                //换行
                y += currMaxHeight
                x = paddingLeft
                currLines++
                currMaxHeight = childTotalHeight
            }
            // The row height is its tallest child including vertical margins, while the rectangle
            // itself excludes the margins.
            currMaxHeight = currMaxHeight.coerceAtLeast(childTotalHeight)
            //最终布局的坐标矩形
            val rect = Rect(
                x + marginLayoutParams.leftMargin,
                y + marginLayoutParams.topMargin,
                x + childTotalWidth - marginLayoutParams.rightMargin,
                y + childTotalHeight - marginLayoutParams.bottomMargin
            )
            mChildrenPositionList.add(rect)
            x += childTotalWidth
        }
        val usedHeight = y + currMaxHeight + paddingBottom
        // Once any row has wrapped, the content spans the whole parent width; a single row uses
        // only its own width plus padding.
        val usedWidth = if (maxWidthIsParent) parentWidth else x + paddingRight
        return intArrayOf(usedHeight, usedWidth)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children past the line limit have no rectangle and are not laid out in this pass.
        val childCount = minOf(this.childCount, mChildrenPositionList.size)
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val rect = mChildrenPositionList[i]
            view.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
        visibleItemCount = childCount
    }

    private var mMaxLines: Int = Int.MAX_VALUE

    /**限制最大的行数，超出的将不显示，默认不限制*/
    fun setMaxLines(maxLines: Int) {
        mMaxLines = maxLines
    }

    private var adapter: FLAdapter<*>? = null
    private val holderList: MutableList<FLViewHolder<*>> = mutableListOf()

    /**
     * Replaces all current children. Each item gets a freshly inflated holder, is bound with its
     * position, and its binding root is added in item order, so holder index, child index and
     * adapter position stay equal.
     */
    fun <VB : ViewBinding> setAdapter(adapter: FLAdapter<VB>) {
        this.adapter = adapter
        holderList.clear()
        removeAllViews()
        val childCount = adapter.itemCount
        for (i in 0 until childCount) {
            val inflater = LayoutInflater.from(context)
            val holder = adapter.onCreateViewHolder(inflater, this)
            adapter.onBindViewHolder(holder, i)
            holderList.add(holder)
            addView(holder.binding.root)
        }
    }

    /**
     * Rebinds the existing holders by index without adding or removing views, so a changed
     * itemCount needs setAdapter again.
     */
    fun updateItems() {
        holderList.forEachIndexed { index, flViewHolder ->
            adapter?.onBindViewHolder(flViewHolder, index)
        }
    }

    var visibleItemCount = 0
        private set

    abstract class FLAdapter<VB : ViewBinding> {
        abstract val itemCount: Int
        abstract fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FLViewHolder<VB>
        abstract fun onBindViewHolder(viewHolder: FLViewHolder<*>, position: Int)
    }

    class FLViewHolder<VB : ViewBinding>(val binding: VB)
}
