/*
 * Shows a footer row as one of three panels: loading, failed or no result, following the last
 * LoadState set. Only the failed panel takes clicks, and a click reports the current state to the
 * listener.
 */
package spark.androidgpmusic.freemusic.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;

public class LoadingHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RelativeLayout mLoading;
        private RelativeLayout mFailed;
        private RelativeLayout mNoResult;
        /**
         * Starts as LOADING, so a click before any setLoadState call reports LOADING.
         */
        private LoadState mLoadState = LoadState.LOADING;
        private ItemListener<T> mListener;

        public LoadingHolder(View itemView, ItemListener<T> listener) {
            super(itemView);
            mListener = listener;
            mLoading = itemView.findViewById(R.id.rl_loading);
            mFailed = itemView.findViewById(R.id.rl_failed);
            mNoResult = itemView.findViewById(R.id.rl_no_result);

            mFailed.setOnClickListener(this);
        }

        public void setLoadState(LoadState state) {
            mLoadState = state;
            // Each case makes exactly one panel visible and hides the other two with GONE, so they
            // take no space.
            switch (state){
                case LOADING:
                    mLoading.setVisibility(View.VISIBLE);
                    mFailed.setVisibility(View.GONE);
                    mNoResult.setVisibility(View.GONE);
                    break;
                case FAILED:
                    mLoading.setVisibility(View.GONE);
                    mFailed.setVisibility(View.VISIBLE);
                    mNoResult.setVisibility(View.GONE);
                    break;
                case NO_RESULT:
                    mLoading.setVisibility(View.GONE);
                    mFailed.setVisibility(View.GONE);
                    mNoResult.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // A null listener is allowed, and clicks are then ignored.
            if (mListener != null) {
                mListener.onLoadingClick(mLoadState);
            }
        }
    }
