/*
 * ItemTouchHelper callback that turns long-press drags in a RecyclerView into onItemMove calls on
 * a DragDropHelperAdapter and swipes into onItemDismiss calls. View holders implementing
 * DragDropHelperViewHolder are told when they are picked up and when they are released. During a
 * swipe the row fades as it moves, and clearView restores full opacity once the gesture ends.
 */
package com.almevik.queuekiosk.ui.setting.old.lang.dragndrop;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragDropHelperCallback extends ItemTouchHelper.Callback {

    private final DragDropHelperAdapter mAdapter;

    public DragDropHelperCallback(DragDropHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int dragFlags;
        int swipeFlags;
        // Grids drag in all four directions with no swipe; other layouts drag vertically and
        // declare start/end swipe, though isItemViewSwipeEnabled returning false means touch alone
        // does not start a swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves between rows of different view types are refused, keeping items among their own
        // type; the adapter's return value is ignored and the move is reported as done.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity drops by the fraction of the row width swiped: dX of -150 on a 600-wide row
            // gives 1 - 0.25 = 0.75.
            float alpha = ALPHA_FULL - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, drag or swipe, counts as the holder being selected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragDropHelperViewHolder) {
                DragDropHelperViewHolder itemViewHolder = (DragDropHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the alpha that onChildDraw lowered during a swipe, because the row view can be
        // reused for other items.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof DragDropHelperViewHolder) {
            DragDropHelperViewHolder itemViewHolder = (DragDropHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    public static final float ALPHA_FULL = 1.0f;

}
