/*
 * Provides vertical drag reordering of items in a RecyclerView fed by RoomMgtAdapter, active only
 * while sort mode is on. changeSort flips the mode. While the mode is off, getMovementFlags
 * returns no flags, so no drag starts, and onMove refuses moves. During a drag the item's content
 * child gets a stroked background and startOrEnd(true) is sent, while onMove only notifies the
 * adapter. In sort mode, clearView restores the plain background and reports startOrEnd(false),
 * then result(start, final position).
 */
package com.zenvevia.cdn.housemeet.adapters.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.base.mesh.api.log.LOGUtils;
import com.zenvevia.cdn.housemeet.R;

public class RoomTouchHelperCallback extends ItemTouchHelper.Callback {
    private final String TAG = "RoomTouchHelperCallback";
    private final RoomMgtAdapter roomMgtAdapter;
    /**
     * Position saved when an item is selected, or -1 before any selection; clearView reports it as
     * the from position.
     */
    private int longClickPosition = -1;
    private final RequestDouble<Integer, Integer> mRequestResult;
    /**
     * Sort mode flag. It is false at construction, so dragging stays off until changeSort is first
     * called.
     */
    private boolean isSort = false;

    public RoomTouchHelperCallback(RoomMgtAdapter recycleViewAdapter, RequestDouble<Integer, Integer> mRequestResult) {
        super();
        LOGUtils.d(TAG + " into MyItemTouchHelper");
        this.roomMgtAdapter = recycleViewAdapter;
        this.mRequestResult = mRequestResult;
    }

    public void changeSort() {
        this.isSort = !isSort;
    }

    public boolean isSort() {
        return isSort;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //排序时上下拖动
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // In sort mode only up and down are allowed. Otherwise both flag sets are 0, so
        // ItemTouchHelper starts neither a drag nor a swipe even though long press is enabled.
        if (isSort) {
            return makeMovementFlags(dragFlags, 0);
        }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        // Outside sort mode, returning false rejects the move and leaves the adapter untouched.
        if (isSort) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            int fromPosition = viewHolder.getBindingAdapterPosition();//得到item原来的position
            int toPosition = viewHolder1.getBindingAdapterPosition();//得到目标position
            LOGUtils.d(TAG + " movementFlags = " + getMovementFlags(recyclerView, viewHolder));
            // Only notifies the adapter, so the holder's position follows the drag. For example,
            // moving 1 over 2 and then over 3 leaves it at 3.
            roomMgtAdapter.notifyItemMoved(fromPosition, toPosition);
            LOGUtils.d(TAG + " fromPosition = " + fromPosition + " toPosition" + toPosition);
            return true;//表示监听了该事件
        }
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Turns swiping off here as well as through the zero swipe flags.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            longClickPosition = viewHolder.getBindingAdapterPosition();
            LOGUtils.d(TAG + " onSelectedChanged=" + longClickPosition + "  actionState:" + actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // Expects every item layout to contain a ConstraintLayout with id content. Its
                // stroked background marks the lifted item until clearView swaps it back.
                ConstraintLayout constraintLayout = viewHolder.itemView.findViewById(R.id.content);
                constraintLayout.setBackgroundResource(R.drawable.shape_grey_round_stroke_r12_bg);
                if (mRequestResult != null) {
                    mRequestResult.startOrEnd(true);
                }

            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Outside sort mode nothing is restored or reported, because the zero flags mean no drag
        // could have begun.
        if (isSort) {
            ConstraintLayout constraintLayout = viewHolder.itemView.findViewById(R.id.content);
            constraintLayout.setBackgroundResource(R.drawable.shape_grey_round_r12_bg);
            int adapterPosition = viewHolder.getBindingAdapterPosition();
            if (mRequestResult != null) {
                mRequestResult.startOrEnd(false);
                // Passes the position saved at selection and the holder's position after every
                // notifyItemMoved; with the earlier example this reports result(1, 3).
                mRequestResult.result(longClickPosition, adapterPosition);
            }
        }
        super.clearView(recyclerView, viewHolder);
    }

    public interface RequestDouble<Integer1, Integer2> {
        void result(Integer1 fromPosition, Integer2 toPosition);

        void startOrEnd(boolean isStart);
    }
}
