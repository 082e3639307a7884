/*
 * Lists songs in simple rows and lets the caller remove one song or all of them; SimpleSongHolder
 * does the row binding and tap handling. The constructor copies the given songs into its own
 * Object list, so later removals change only that copy and never the caller's list.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.module.MusicBean;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private IVideoItemListener mListener;
    /**
     * Passed to every SimpleSongHolder, so the holders see removals made here.
     */
    private ArrayList<Object> mObjectList;

    public FolderListAdapter(Context context, List<MusicBean> musicBeenList, RecyclerView recyclerView, IVideoItemListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;


        mObjectList = new ArrayList<>();
        mObjectList.addAll(musicBeenList);
    }

    public void removeItem(int position) {
        // Removes by index: it throws for a position outside 0 to size-1 and shifts later items
        // down by one.
        mObjectList.remove(position);
        // Whole-list refresh, so every visible row rebinds at its new position.
        notifyDataSetChanged();
    }

    public void removeAllItem() {
        mObjectList.clear();
        notifyDataSetChanged();
    }





    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simple_song_list_item, parent, false);
        return new SimpleSongHolder(view, mObjectList, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SimpleSongHolder) {
            ((SimpleSongHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }


}
