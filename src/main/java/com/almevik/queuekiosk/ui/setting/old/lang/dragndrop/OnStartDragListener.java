/*
 * Single callback requesting that a drag begin for a given view holder.
 */
package com.almevik.queuekiosk.ui.setting.old.lang.dragndrop;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
