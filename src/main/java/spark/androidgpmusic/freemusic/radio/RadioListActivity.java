/*
 * Lists the stations of one radio category, fetched page by page as JSON files from Firebase
 * Storage into a vertical list whose last row is a loading footer. onCreate reads the category
 * from the "name" extra, and loadData requests the file for the next page number. Each successful
 * page appends stations to musicList, feeds the player queue, and refreshes the list. When the
 * footer scrolls into view, the next page is requested. A failed or unreadable page stops paging.
 * Tapping a station starts RadioPlaying with its bean.
 */
package spark.androidgpmusic.freemusic.radio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.holder.LoadingHolder;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.admediation.AdUtil;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class RadioListActivity extends BaseActivity {
    Context mContext;
    String titleName;
    RecycleViewAdapter recycleViewAdapter;
    /**
     * loadData increments page before building the path, so the first request is for page 1.
     */
    int page = 0;
    List<MusicBean> musicList = new ArrayList<>();
    /**
     * Stops the scroll listener from starting a second request while one is pending. It is set in
     * loadData and cleared only on success; after a failure it stays true, and NO_RESULT blocks
     * loading anyway.
     */
    private boolean isLoading = false;

    /*firebase storage*/
    private FirebaseStorage storage;
    private StorageReference mJsonRef;


    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        loadData();

    }

    public void initView() {
        // The activity must be started with a "name" extra; without it getStringExtra returns null
        // and toLowerCase throws.
        titleName = getIntent().getStringExtra("name").toLowerCase(Locale.ROOT);
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(titleName);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    public void loadData() {
        isLoading = true;

        storage = FirebaseStorage.getInstance();
        page++;
        // For a name of "Pop", the first request is "radiodb/pop/pop_1.json" and the second is
        // "radiodb/pop/pop_2.json".
        String jsonFileName = "radiodb/" + titleName + "/" + titleName + "_" + page + ".json";
        mJsonRef = storage.getReference().child(jsonFileName);
        // Long.MAX_VALUE as the maximum size means the download is never rejected for being too
        // large.
        mJsonRef.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        try {
                            isLoading = false;
                            String text = new String(bytes, "UTF-8");
                            JSONObject jsonObject = new JSONObject(text);
                            // Expects {"data":{"radiolist":[...]}}, where each entry has a
                            // "stream" array, "logo300x300", "radio_name" and "genres". A missing
                            // key throws and ends paging, but stations already added from that
                            // page stay in musicList.
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray radiolist = data.getJSONArray("radiolist");

                            for (int i = 0; i < radiolist.length(); i++) {
                                JSONObject info = radiolist.getJSONObject(i);
                                JSONArray stream = info.getJSONArray("stream");
                                String streamUrl = stream.getString(0);
                                String logo = info.getString("logo300x300");
                                String radio_name = info.getString("radio_name");
                                String genres = info.getString("genres");
                                MusicBean bean = new MusicBean();
                                // Only the first stream URL is kept, and it becomes the video id
                                // that PlayerQueueManager.setCurrentMusic compares.
                                bean.setVideoId(streamUrl);
                                bean.setTitle(radio_name);
                                bean.setThumbnails(logo);
                                bean.setChannelTitle(genres);
                                musicList.add(bean);
                                // On page 1 the queue is cleared for each station and then
                                // replaced by musicList itself. After that the queue is the same
                                // list object as musicList, so musicList.add already puts later
                                // beans into the queue. updateMusicBeanList then finds each bean
                                // already present and adds nothing, as long as the queue still
                                // holds this list.
                                if (page == 1) {
                                    PlayerQueueManager.getPlayerQueueManager().clearMusicBeanList();
                                } else {
                                    PlayerQueueManager.getPlayerQueueManager().updateMusicBeanList(bean);
                                }
                            }
                            if (musicList != null) {
                                if (page == 1) {
                                    PlayerQueueManager.getPlayerQueueManager().setMusicBeanList(musicList);
                                }
                                // The first successful page builds the adapter; later pages only
                                // call updateData.
                                setRecycleView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A page that cannot be read ends the pages like a failed fetch.
                            endPages();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // A failed fetch is taken as the end of the pages.
                endPages();
            }
        });

    }

    /**
     * page 999 and NO_RESULT stop the scroll listener. On a first-page failure the empty list is
     * built first, so its footer shows the end instead of the spinner.
     */
    private void endPages() {
        if (recycleViewAdapter == null) setRecycleView();
        //最后没有数据
        page = 999;
        recycleViewAdapter.setLoadingSate(LoadState.NO_RESULT);
    }


    public void setRecycleView() {
        // Hidden as soon as the first page arrives or paging ends, whichever comes first.
        progressBar.setVisibility(View.GONE);
        if (recycleViewAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recycleView.setLayoutManager(linearLayoutManager);
            recycleViewAdapter = new RecycleViewAdapter(musicList);
            recycleView.setAdapter(recycleViewAdapter);
            // The listener is attached only when the adapter is created, so it is registered once.
            recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // The footer is the only LoadingHolder, so finding one as the last visible row
                    // means the user has reached the end. If no position is visible, the lookup
                    // gives null and nothing loads.
                    RecyclerView.ViewHolder holder = recycleView.findViewHolderForAdapterPosition(lastVisiblePosition);
                    if (holder instanceof LoadingHolder
                            && !isLoading && recycleViewAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                        loadData();
                    }
                }
            });


        } else {
            // The same musicList object is passed back, so this simply redraws every row.
            recycleViewAdapter.updateData(musicList);
        }


    }

    public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MusicBean> mData;
        /**
         * State shown by the footer row; it starts as LOADING, so a spinner appears until the
         * first page or the end.
         */
        private LoadState mLoadState = LoadState.LOADING;
        /**
         * View type codes: 0 is a station row and 1 is the footer.
         */
        int item = 0;
        int load = 1;

        public RecycleViewAdapter(List<MusicBean> mData) {
            this.mData = mData;
        }

        public void setLoadingSate(LoadState state) {
            mLoadState = state;
            if (recycleView != null) {
                // Posting delays the footer refresh until the view's message queue runs it,
                // outside any layout or scroll pass in progress.
                recycleView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The last position is always the footer, at index mData.size().
                        RecycleViewAdapter.this.notifyItemChanged(getItemCount() - 1);
                    }
                });
            }
        }

        public LoadState getLoadingSate() {
            return mLoadState;
        }

        public void updateData(List<MusicBean> mData) {
            this.mData = mData;
            RecycleViewAdapter.this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == item) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_type, parent, false);
                ItemHolder itemHolder = new ItemHolder(view);
                return itemHolder;
            }
            View viewLoading = LayoutInflater.from(mContext).inflate(R.layout.list_load_more, parent, false);
            return new LoadingHolder<>(viewLoading, null);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only two view types exist, so any holder that is not an ItemHolder is the footer.
            if (holder instanceof ItemHolder)
                ((ItemHolder) holder).bindData(mData.get(position));
            else
                ((LoadingHolder) holder).setLoadState(mLoadState);
        }

        @Override
        public int getItemViewType(int position) {
            // With 20 stations, positions 0 to 19 are rows and position 20 is the footer.
            if (position == mData.size()) {
                return load;
            }
            return item;
        }

        @Override
        public int getItemCount() {
            // There is always one extra row for the footer, so an empty list still shows the
            // footer with its state.
            return mData.size() + 1;
        }


        public class ItemHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tv_description;
            ImageView ivLogo;
            /**
             * Set by bindData and read by the click listener. A recycled holder therefore opens
             * the bean of the position it was last bound to.
             */
            MusicBean musicBean;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tv_description = itemView.findViewById(R.id.tv_description);
                ivLogo = itemView.findViewById(R.id.iv_logo);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RadioPlaying.actionStart(getApplicationContext(), musicBean);
                        if (AdUtil.randomBoolean(40)) {
                            AdmobInterstitialSingleton adInts = AdmobInterstitialSingleton.getInstance(RadioListActivity.this);
                            adInts.showInterstitial();
                        }

                    }
                });

            }

            private void bindData(MusicBean musicBean) {
                ImageUtil.loadImage(getApplicationContext(), musicBean.getThumbnails(), ivLogo);
                // Genres are shown as the title and the station name as the description.
                tvTitle.setText(musicBean.getChannelTitle());
                tv_description.setText(musicBean.getTitle());

                this.musicBean = musicBean;
            }


        }
    }
}
