/*
 * Shows a list of MusicBean rows in a RecyclerView and highlights one selected row. The adapter
 * copies the given items into its own list. It hands that same list to every ListViewHolder it
 * creates, so items dropped by removeItem are also gone for later clicks. Each holder reads the
 * adapter's selected position when it binds, which is why setSelectedItemPosition only has to ask
 * for two rows to be rebound. More-button and row clicks go to the IVideoItemListener with the
 * bean at the holder's bound position.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own copy of the caller's items, so later changes to the caller's list do not
     * reach the rows.
     */
    private ArrayList<MusicBean> mObjectList;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private IVideoItemListener mListener;
    /**
     * Index of the highlighted row; it starts at the first row and each holder reads it in
     * bindData.
     */
    private int mSelectedItemPosition = 0;

    public ServiceListAdapter(Context context, List<MusicBean> dataList, RecyclerView recyclerView, IVideoItemListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;
        mObjectList = new ArrayList<>();
        mObjectList.addAll(dataList);
    }

    /**
     * Removes the first equal element; nothing happens if it is absent. Every row is rebound
     * because the positions after the removed item shift, and the selection shifts with them.
     */
    public void removeItem(MusicBean item) {
        int index = mObjectList.indexOf(item);
        if (index >= 0 && index < mSelectedItemPosition) mSelectedItemPosition--;
        mObjectList.remove(item);
        notifyDataSetChanged();
    }
    public void setSelectedItemPosition(int position) {
        if (position >= 0) {
            // The old row is marked changed before the field moves, so its next bind sees it
            // unselected. Moving from 2 to 5, for example, rebinds row 2 plain and row 5
            // highlighted. Negative positions are ignored.
            notifyItemChanged(mSelectedItemPosition);
            mSelectedItemPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_item_black, parent, false);
        // Every holder gets mObjectList itself rather than a copy, so it sees what removeItem
        // takes out.
        return new ListViewHolder(itemView, mObjectList, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListViewHolder){
            ((ListViewHolder) holder).bindData(position);
        }
    }


    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

    /**
     * Inner, non-static class, so bindData can read the adapter's mSelectedItemPosition.
     */
    public class ListViewHolder extends NormalViewHolder implements View.OnClickListener {
        TextView mTvTitle;
        TextView mTvChannel;
        ImageView mMore;
        ImageView ic_cover;
        TextView tv_rank;
        View mRoot;
        /**
         * Position from the last bindData; clicks use it to fetch the bean, so it is only as
         * current as the last bind.
         */
        int mPosition;
        List<MusicBean> mDataList;
        Context mContext;
        IVideoItemListener mListener;

        ListViewHolder(View itemView, List<MusicBean> list, Context context, IVideoItemListener listener) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            mTvChannel = itemView.findViewById(R.id.tv_channel);
            mMore = itemView.findViewById(R.id.more_iv);
            ic_cover=itemView.findViewById(R.id.ic_cover);
            mRoot = itemView.findViewById(R.id.ll_root);

            mDataList = list;
            mContext = context;
            mListener = listener;

            mMore.setOnClickListener(this);
            mRoot.setOnClickListener(this);

        }
        public void bindData(int position){
            // Rank is one-based: position 0 shows 1.
            tv_rank.setText(""+(position+1));
            mPosition = position;
            // Both text views get the selected flag only on the row that matches the adapter's
            // selection.
            mTvTitle.setSelected(mSelectedItemPosition == position);
            mTvChannel.setSelected(mSelectedItemPosition == position);

            MusicBean bean = mDataList.get(position);
            mTvTitle.setText(bean.getTitle());
            mTvChannel.setText(bean.getChannelTitle());
            String url = bean.getThumbnails();
            ImageUtil.loadImage(mContext, url, ic_cover);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.more_iv:
                    mListener.onMoreItemClick(mDataList.get(mPosition));
                    break;
                case R.id.ll_root:
                    mListener.onItemClick(mDataList.get(mPosition));
                    break;
            }
        }
    }
}
