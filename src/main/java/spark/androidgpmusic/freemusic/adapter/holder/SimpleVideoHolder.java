/*
 * Binds a text-only video row showing rank, title and channel from a MusicBean, with no image. The
 * list is raw, and its elements must be MusicBean for the cast in bindData. Clicks on the more
 * button and the row report the element at the last bound position to the ItemListener, cast
 * unchecked to T.
 */
package spark.androidgpmusic.freemusic.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.module.MusicBean;

public class SimpleVideoHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView title_tv;
        private TextView channel_tv;
        private ImageView mMore;
        private View mRoot;
        private TextView rank_tv;

        ArrayList mDataList;
        ItemListener<T> mListener;

        /**
         * Set by bindData; onClick relies on it to choose which element to report.
         */
        private int mPosition;

        public SimpleVideoHolder(View itemView, ArrayList list, Context context, ItemListener<T> listener) {
            super(itemView);
            channel_tv = itemView.findViewById(R.id.channel_tv);
            rank_tv = itemView.findViewById(R.id.rank_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
            mMore = itemView.findViewById(R.id.more_iv);
            mRoot = itemView.findViewById(R.id.ll_root);

            mDataList = list;
            mListener = listener;
            mMore.setOnClickListener(this);

            mRoot.setOnClickListener(this);

        }

        public void bindData(int position) {
            mPosition = position;
            for (int i =0; i <= position; i ++) {
                Object obj = mDataList.get(i);
            }
            MusicBean bean = (MusicBean) mDataList.get(mPosition);

            // Rank is one-based: position 4 shows 5.
            rank_tv.setText(""+(position+1));
            // Title and channel are set even when null; TextView shows null as empty text, which
            // clears the previous bind's text.
            title_tv.setText(bean.getTitle());
            channel_tv.setText(bean.getChannelTitle());

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.more_iv:
                    mListener.onMoreItemClick((T) mDataList.get(mPosition));
                    break;
                case R.id.ll_root:
                    mListener.onItemClick((T) mDataList.get(mPosition));
                    break;
            }
        }
    }
