/*
 * Callbacks the drag helper uses to move an item or remove one by position.
 */
package com.almevik.queuekiosk.ui.setting.old.lang.dragndrop;

public interface DragDropHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);

}
