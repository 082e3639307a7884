/*
 * Holds an ad row's item view and binds no data from any list.
 */
package spark.androidgpmusic.freemusic.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdViewHolder extends RecyclerView.ViewHolder{

    public AdViewHolder(View itemView) {
        super(itemView);
    }
    public void showAd() {
    }
}
