/*
 * Hooks a row implements to react when a drag starts and ends.
 */
package com.almevik.queuekiosk.ui.setting.old.lang.dragndrop;

public interface DragDropHelperViewHolder {

    void onItemSelected();
    void onItemClear();

}
