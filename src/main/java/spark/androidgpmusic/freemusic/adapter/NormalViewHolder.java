/*
 * Abstract base holder that only passes the item view to RecyclerView.ViewHolder.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NormalViewHolder extends RecyclerView.ViewHolder {
    public NormalViewHolder(View itemView) {
        super(itemView);
    }
}
