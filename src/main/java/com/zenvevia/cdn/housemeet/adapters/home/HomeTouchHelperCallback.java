/*
 * Supports long-press drag reordering of items in a RecyclerView fed by HomeViewListAdapter, with
 * swiping turned off. When a drag begins, onSelectedChanged saves the starting position, enlarges
 * the item and calls startOrEnd(true). Each onMove only tells the adapter that an item moved and
 * changes no data here. At release, clearView restores the size and calls startOrEnd(false), then
 * result(start, final position). The listener is optional, and every call to it is null-checked.
 */
package com.zenvevia.cdn.housemeet.adapters.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.base.mesh.api.log.LOGUtils;

public class HomeTouchHelperCallback extends ItemTouchHelper.Callback {
    private final String TAG = "HomeDeviceListTouchHelper";
    private final HomeViewListAdapter recycleViewAdapter;
    /**
     * Start position of the current drag. It is -1 until an item is first selected, and clearView
     * reads it as the from position.
     */
    private int longClickPosition = -1;
    private final RequestDouble<Integer, Integer> mRequestResult;

    public HomeTouchHelperCallback(HomeViewListAdapter recycleViewAdapter, RequestDouble<Integer, Integer> mRequestResult) {
        super();
        LOGUtils.d(TAG + " into MyItemTouchHelper");
        this.recycleViewAdapter = recycleViewAdapter;
        this.mRequestResult = mRequestResult;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //上下左右拖动
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Drag may go up, down, left or right; the swipe flags are 0, so no swipe gesture ever
        // starts.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        // Keeps parent views from taking over the touch stream while the item is being dragged.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int fromPosition = viewHolder.getBindingAdapterPosition();//得到item原来的position
        int toPosition = viewHolder1.getBindingAdapterPosition();//得到目标position
        LOGUtils.d(TAG + " movementFlags = " + getMovementFlags(recyclerView, viewHolder));
        // Example: dragging the item at 2 over 3, then over 4, gives notifyItemMoved(2,3) and then
        // (3,4), so the holder ends at position 4.
        recycleViewAdapter.notifyItemMoved(fromPosition, toPosition);
        LOGUtils.d(TAG + " fromPosition = " + fromPosition + " toPosition" + toPosition);
        return true;//表示监听了该事件
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            // ItemTouchHelper calls this with a null holder when a drag ends, and the null check
            // skips that call, so the saved start survives until clearView.
            longClickPosition = viewHolder.getBindingAdapterPosition();
            LOGUtils.d(TAG + " onSelectedChanged=" + longClickPosition + "  actionState:" + actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // Enlarges the lifted item by 6 percent; clearView puts it back to 1.0.
                viewHolder.itemView.setScaleX(1.06f);
                viewHolder.itemView.setScaleY(1.06f);
                if (mRequestResult != null) {
                    mRequestResult.startOrEnd(true);
                }

            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Undoes the drag-time scale; a recycled holder would otherwise stay enlarged when reused.
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        int adapterPosition = viewHolder.getBindingAdapterPosition();
        if (mRequestResult != null) {
            mRequestResult.startOrEnd(false);
            // With the example above this reports result(2, 4). With no move at all, both values
            // are equal.
            mRequestResult.result(longClickPosition, adapterPosition);
        }
        LOGUtils.d(TAG + " adapterPosition=" + adapterPosition);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    public interface RequestDouble<Integer1, Integer2> {
        void result(Integer1 fromPosition, Integer2 toPosition);

        void startOrEnd(boolean isStart);
    }
}
