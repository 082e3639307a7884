/*
 * Shows the tracks of the playlist passed in the "playlist" extra. loadData builds a YService
 * client, fetches the playlist items on an IO thread and maps each to a MusicBean. On the main
 * thread it stores the beans in mMusicBeanList and installs a NewTopListAdapter; a failure shows
 * the error view instead, whose retry button calls loadData again. Row taps, play all and shuffle
 * each clear the QueueLab queue, refill it from the loaded tracks and start YTService.
 */
package spark.androidgpmusic.freemusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.NewTopListAdapter;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.admediation.AdUtil;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.dialog.BottomPlayMoreDialog;
import spark.androidgpmusic.freemusic.download.custom.DownloadUtil;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.module.PlaylistItemsModule;
import spark.androidgpmusic.freemusic.player.QueueLab;
import spark.androidgpmusic.freemusic.player.YTService;
import spark.androidgpmusic.freemusic.retrofit.YConfig;
import spark.androidgpmusic.freemusic.retrofit.YService;
import spark.androidgpmusic.freemusic.retrofit.YUtils;
import spark.androidgpmusic.freemusic.sp.SuperSp;

/**
 * The tracks of one playlist (its id is the YouTube playlist id), fetched through YService and
 * shown like NewTopListActivity's charts.
 */
public class TopListActivity extends BaseActivity {
    RecyclerView mRvContent;
    ProgressBar progressBar;
    View mErrorView;
    PlaylistBean mPlaylistBean;
    /**
     * Starts empty, so play all and shuffle do nothing until a load succeeds. Each successful load
     * replaces it with a new list.
     */
    List<MusicBean> mMusicBeanList = new ArrayList<>();

    private ItemListener<MusicBean> mMusicItemListener = new ItemListener<MusicBean>() {
        @Override
        public void onItemClick(MusicBean musicBean) {
            // The interstitial shows only when AdUtil.randomBoolean(40) returns true; playback
            // starts either way.
            if (AdUtil.randomBoolean(40)) {
                AdmobInterstitialSingleton.getInstance(TopListActivity.this).showInterstitial();
            }
            // The queue is emptied first so the playlist replaces what was queued rather than
            // adding to it, and the tapped track is passed along with the full list.
            QueueLab.getQueueLab().clearQueues();
            QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList, musicBean);
            YTService.start(TopListActivity.this, musicBean);
        }

        @Override
        public void onFavoriteClick(boolean active, MusicBean item) {
            // When downloads are enabled the button downloads the track whatever its active state;
            // only otherwise does active choose between saving to Favorites and deleting from it.
            if (SuperSp.isDownloadEnable(TopListActivity.this)) {
                DownloadUtil.startDownload(TopListActivity.this, item);
            } else if (active) {
                DBHelper.saveToFavorite(item);
            } else {
                DBHelper.deleteFromFavorite(item);
            }
        }

        @Override
        public void onMoreItemClick(MusicBean musicBean) {
            BottomPlayMoreDialog.newInstance(musicBean, false).show(getSupportFragmentManager(), "dialog");
        }

        @Override
        public void onLoadingClick(LoadState loadState) {
        }
    };

    /**
     * onCreate reads this extra and calls getTitle on it, so this screen must be started with the
     * "playlist" extra set.
     */
    public static void actionStart(Context context, PlaylistBean playlistBean) {
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra("playlist", playlistBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_list);
        mPlaylistBean = getIntent().getParcelableExtra("playlist");
        mRvContent = findViewById(R.id.rv_content);
        progressBar = findViewById(R.id.progress_bar);
        mErrorView = findViewById(R.id.network_error_ll);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.g1);
        toolbar.setTitle(mPlaylistBean.getTitle());
        setSupportActionBar(toolbar);
        // Retry reuses loadData, which hides the error view and shows the progress bar again.
        findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    private void loadData() {
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // A new Retrofit client is built on every load; Gson converts the response and the RxJava2
        // adapter turns the call into a reactive stream.
        YService service = new Retrofit.Builder()
                .baseUrl(YUtils.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(YService.class);
        // The network call and the mapping below run on an IO thread; only the subscribe callbacks
        // run on the main thread, where views may be touched.
        service.playlistItems("playlistItems", YConfig.getPlaylistItemsOptionMap(mPlaylistBean.getId()))
                .subscribeOn(Schedulers.io())
                .map(module -> {
                    List<MusicBean> list = new ArrayList<>();
                    for (PlaylistItemsModule.Item item : module.getItems()) {
                        MusicBean bean = new MusicBean();
                        bean.setVideoId(item.getSnippet().getResourceId().getVideoId());
                        bean.setTitle(item.getSnippet().getTitle());
                        bean.setChannelTitle(item.getSnippet().getChannelTitle());
                        bean.setThumbnails(item.getSnippet().getThumbnails().getMedium().getUrl());
                        list.add(bean);
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mMusicBeanList = list;
                    progressBar.setVisibility(View.GONE);
                    // The adapter is replaced rather than updated, so the rows shown are the list
                    // just stored in mMusicBeanList.
                    mRvContent.setAdapter(new NewTopListAdapter<MusicBean>(this, mMusicBeanList, 0, mMusicItemListener));
                }, e -> {
                    progressBar.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (mMusicBeanList.size() > 0 && (item.getItemId() == R.id.menu_play_all || item.getItemId() == R.id.menu_shuffle)) {
            // The shuffle works on a copy, so the order on screen and in mMusicBeanList stays as
            // loaded. For example, tracks A, B, C may queue as C, A, B, and playback starts from
            // whichever comes first.
            List<MusicBean> list = new ArrayList<>(mMusicBeanList);
            if (item.getItemId() == R.id.menu_shuffle) {
                Collections.shuffle(list);
            }
            QueueLab.getQueueLab().clearQueues();
            QueueLab.getQueueLab().addMusicListToQueue(list, list.get(0));
            YTService.start(this, list.get(0));
        }
        // Handled items still return the base class's result.
        return super.onOptionsItemSelected(item);
    }
}
