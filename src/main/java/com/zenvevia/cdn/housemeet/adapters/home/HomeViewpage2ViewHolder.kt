/*
 * Builds one room page: a two-column grid fed by a HomeViewListAdapter, with its default item
 * animator turned off and its scroll position recorded whenever the scroll state changes. The page
 * adapter reads lastPosition and lastOffset to restore that position after a single-room refresh
 * and zeroes them when a page is selected. A drag-to-reorder helper can be attached that passes
 * finished moves to the inner adapter.
 */
package com.zenvevia.cdn.housemeet.adapters.home

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenvevia.cdn.housemeet.databinding.RoomViewpage2ItemBinding
import com.zenvevia.cdn.housemeet.utils.MyUiUtils

class HomeViewpage2ViewHolder(
    context: Context,
    isScene: Boolean,
    val binding: RoomViewpage2ItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shared by the scroll listener and by the page adapter's restore call, so both work on the
     * same grid positions.
     */
    val layoutManager = GridLayoutManager(context, 2)
    var lastPosition = 0
    var lastOffset = 0

    var deviceListAdapter: HomeViewListAdapter =
        HomeViewListAdapter(context, isScene)

    init {
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        MyUiUtils.closeRecyclerViewDefaultAnimator(binding.recyclerView)
        deviceListAdapter.adjustSpanSize(binding.recyclerView)
        binding.recyclerView.adapter = deviceListAdapter
        // Remember the first visible item and its offset to restore the scroll position later
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.childCount > 0) {
                    // The first attached child gives both values: its top edge is the offset and
                    // its adapter position is the index to scroll back to.
                    val firstVisibleItemView: View = layoutManager.getChildAt(0) ?: return
                    lastOffset = firstVisibleItemView.top
                    lastPosition = layoutManager.getPosition(firstVisibleItemView)
                }
            }
        })
    }

    fun setListAdapterClickListener(listAdapterClickListener: ListAdapterClickListener?) {
        deviceListAdapter.setListClickListener(listAdapterClickListener)
    }

    /**
     * A finished drag passes both positions to itemSortIndex, with null treated as 0, and the
     * default animator is on only while a drag is in progress.
     */
    private fun setHomeDeviceListTouchHelper(
        recyclerView: RecyclerView,
        adapter: HomeViewListAdapter
    ) {
        val callback = HomeTouchHelperCallback(
            adapter,
            object : HomeTouchHelperCallback.RequestDouble<Int?, Int?> {
                override fun result(checkPosition: Int?, endPosition: Int?) {
                    adapter.itemSortIndex(checkPosition ?: 0, endPosition ?: 0)
                }

                override fun startOrEnd(isStart: Boolean) {
                    if (isStart) MyUiUtils.openRecyclerViewDefaultAnimator(recyclerView) else MyUiUtils.closeRecyclerViewDefaultAnimator(
                        recyclerView
                    )
                }

            })
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

}
