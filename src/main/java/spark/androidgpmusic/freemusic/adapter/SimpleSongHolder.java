/*
 * Binds one song row from a list of plain objects, casting the element at the bound position to
 * MusicBean. The constructor reads the download setting once, so the download button's visibility
 * stays fixed for the life of the holder. bindData stores the position that onClick later uses to
 * pick the bean for the more, row and download callbacks.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class SimpleSongHolder extends NormalViewHolder implements View.OnClickListener{

        TextView title_tv;
        TextView channel_tv;
        ImageView mMore;
        View mRoot;
        ImageView ic_cover;
        ImageView iv_down;
        TextView rank_tv;

        /**
         * Elements at bound positions must be MusicBean, or the casts in bindData and onClick
         * throw ClassCastException.
         */
        List<Object> mDataList;
        IVideoItemListener mListener;
        int mPosition;

        Context mContext;

        SimpleSongHolder(View itemView, List<Object> list, Context context, IVideoItemListener listener) {
            super(itemView);
            channel_tv = itemView.findViewById(R.id.channel_tv);
            rank_tv = itemView.findViewById(R.id.rank_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
            mMore = itemView.findViewById(R.id.more_iv);
            ic_cover = itemView.findViewById(R.id.ic_cover);
            iv_down = itemView.findViewById(R.id.iv_down);
            mRoot = itemView.findViewById(R.id.ll_root);

            mDataList = list;
            mContext = context;
            mListener = listener;

            mMore.setOnClickListener(this);
            mRoot.setOnClickListener(this);
            iv_down.setOnClickListener(this);
            // The setting is read only here, so a change to it is seen only by holders created
            // afterwards.
            if (SuperSp.isDownloadEnable(mContext)){
                iv_down.setVisibility(View.VISIBLE);
            }else{
                iv_down.setVisibility(View.GONE);
            }
        }

        public void bindData(int position) {
            mPosition = position;
            for (int i =0; i <= position; i ++) {
                Object obj = mDataList.get(i);
            }
            MusicBean bean = (MusicBean) mDataList.get(mPosition);

            rank_tv.setText(""+(position+1));
            title_tv.setText(bean.getTitle());
            channel_tv.setText(bean.getChannelTitle());
            String url = bean.getThumbnails();
            // Only values containing "http" are loaded. Otherwise the method returns and ic_cover
            // keeps whatever it last showed.
            if(url == null || !url.contains("http"))return;
            ImageUtil.loadImage(mContext, url, ic_cover);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.more_iv:
                    mListener.onMoreItemClick((MusicBean) mDataList.get(mPosition));
                    break;
                case R.id.ll_root:
                    mListener.onItemClick((MusicBean) mDataList.get(mPosition));
                    break;
                case R.id.iv_down:
                    // The download button reports through onLovedClick, always with true.
                    mListener.onLovedClick(true, (MusicBean) mDataList.get(mPosition));
                    break;
            }
        }
    }
