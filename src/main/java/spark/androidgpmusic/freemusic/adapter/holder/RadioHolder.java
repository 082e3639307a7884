/*
 * Binds a radio station row from a MusicBean: cover, title, view count and channel. The passed
 * context is not kept; images load with the application context from AppContext. Only the whole
 * row is clickable, and a click reports the element at the last bound position to the
 * ItemListener.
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
import spark.androidgpmusic.freemusic.app.AppContext;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class RadioHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView title_tv;
        private TextView channel_tv;
        private ImageView img_ablum;
        private View mRoot;
        private TextView views_tv;

        /**
         * Raw list; its elements must be MusicBean for the cast in bindData.
         */
        ArrayList mDataList;
        ItemListener<T> mListener;

        int mPosition;

        public RadioHolder(View itemView, ArrayList list, Context context, ItemListener<T> listener) {
            super(itemView);
            channel_tv = itemView.findViewById(R.id.channel_tv);
            img_ablum = itemView.findViewById(R.id.img_ablum);
            title_tv = itemView.findViewById(R.id.title_tv);
            views_tv = itemView.findViewById(R.id.views_tv);
            mRoot = itemView.findViewById(R.id.ll_root);

            mDataList = list;
            mListener = listener;
            mRoot.setOnClickListener(this);
        }

        public void bindData(int position) {
            mPosition = position;
            for (int i =0; i <= position; i ++) {
                Object obj = mDataList.get(i);
            }
            MusicBean bean = (MusicBean) mDataList.get(mPosition);

            ImageUtil.loadImage(AppContext.getAppContext(), bean.getThumbnails(), img_ablum);
            if(bean.getTitle()!=null){
                title_tv.setText(bean.getTitle());
            }
            // Non-null fields are shown with fixed text: a count of "120" shows as "120 Views",
            // and a channel "Jazz" as "Living: Jazz". Null fields keep the text from the previous
            // bind.
            if(bean.getViewCount()!=null){
                views_tv.setText(bean.getViewCount() + " Views");
            }
            if(bean.getChannelTitle()!=null)
                channel_tv.setText("Living: " +bean.getChannelTitle());

        }

        @Override
        public void onClick(View v) {
            // The switch has only the row case, since mRoot is the only view given this listener.
            switch (v.getId()){
                case R.id.ll_root:
                    mListener.onItemClick((T) mDataList.get(mPosition));
                    break;
            }
        }
    }
