/*
 * Binds a video card row: thumbnail, rank, title, view count, duration, channel, and a favorite
 * checkbox whose checked state comes from DBHelper. The list is raw: bindData casts the element to
 * MusicBean, and onClick reports it as T, so the list must hold MusicBean and T must match. The
 * checkbox icon is picked once from the download setting at construction. Clicks on the more
 * button, the row and the checkbox go to the ItemListener with the element at the last bound
 * position.
 */
package spark.androidgpmusic.freemusic.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class CardVideoHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView title_tv;
        private TextView channel_tv;
        private CheckBox love_cb;
        private ImageView mMore;
        private ImageView img_ablum;
        private View mRoot;
        private TextView duration_tv;
        private TextView views_tv;
        private TextView rank_tv;


        private Context mContext;

        /**
         * Raw list from the caller. Elements are cast to MusicBean in bindData and unchecked to T
         * in onClick, so a wrong element type fails at the MusicBean cast or inside the listener.
         */
        ArrayList mDataList;
        ItemListener<T> mListener;

        int mPosition;

        public CardVideoHolder(View itemView, ArrayList list, Context context, ItemListener<T> listener) {
            super(itemView);
            duration_tv = itemView.findViewById(R.id.duration_tv);

            channel_tv = itemView.findViewById(R.id.channel_tv);
            rank_tv = itemView.findViewById(R.id.rank_tv);
            img_ablum = itemView.findViewById(R.id.img_ablum);
            title_tv = itemView.findViewById(R.id.title_tv);
            views_tv = itemView.findViewById(R.id.views_tv);

            love_cb = itemView.findViewById(R.id.love_cb);
            mMore = itemView.findViewById(R.id.more_iv);
            mRoot = itemView.findViewById(R.id.ll_root);

            mDataList = list;
            mContext = context;
            mListener = listener;

            mMore.setOnClickListener(this);
            love_cb.setOnClickListener(this);
            mRoot.setOnClickListener(this);

            // With downloads enabled the checkbox shows a download icon instead of the favorite
            // selector, but clicks still go to onFavoriteClick.
            if (SuperSp.isDownloadEnable(mContext)){
                love_cb.setButtonDrawable(R.drawable.ic_paly_down2);
            }else{
                love_cb.setButtonDrawable(R.drawable.cb_fav_top_selector);

            }
        }

        public void bindData(int position) {
            mPosition = position;
            for (int i =0; i <= position; i ++) {
                Object obj = mDataList.get(i);
            }
            MusicBean bean = (MusicBean) mDataList.get(mPosition);

            rank_tv.setText(""+(position+1));
            ImageUtil.loadImage(mContext, bean.getThumbnails(), img_ablum);
            // Set on every bind, so a recycled holder does not keep the previous song's checked
            // state.
            if (DBHelper.isFavoriteVideo(bean)) {
                love_cb.setChecked(true);
            }else{
                love_cb.setChecked(false);
            }
            // Each text field is updated only when its value is non-null; a null leaves the text
            // from the previous bind.
            if(bean.getTitle()!=null){
                title_tv.setText(bean.getTitle());
            }
            if(bean.getViewCount()!=null){
                views_tv.setText(bean.getViewCount());
            }
            if(bean.getDuration()!=null){
                duration_tv.setText(bean.getDuration());
            }
            if(bean.getChannelTitle()!=null)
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
                case R.id.love_cb:
                    // CompoundButton toggles its checked state before calling the click listener,
                    // so isChecked() here is already the new state.
                    mListener.onFavoriteClick(love_cb.isChecked(), (T) mDataList.get(mPosition));
                    break;
            }
        }
    }
