/*
 * Shows the top tracks of one artist, which arrives as an ArtistBean extra. loadData() either
 * reads a cached JSON copy of the artist from SuperSp or calls requestArtist(). requestArtist()
 * POSTs a browse query to a charts endpoint with OkHttp, parses the reply through TopChartsUtil on
 * the network thread, and then calls initView() or error() on the UI thread. mLastRefreshTime and
 * isForeRefresh connect the swipe-refresh listener to loadData(). Item clicks and the play menu
 * actions replace the playback queue with mMusicBeanList and start YTService.
 */
package spark.androidgpmusic.freemusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.NewTopListAdapter;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.admediation.AdmobConfig;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;
import spark.androidgpmusic.freemusic.admediation.AdmobNativeBanner;
import spark.androidgpmusic.freemusic.admediation.AmListener;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.dialog.BottomPlayMoreDialog;
import spark.androidgpmusic.freemusic.download.custom.DownloadUtil;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.admediation.AdUtil;
import spark.androidgpmusic.freemusic.player.QueueLab;
import spark.androidgpmusic.freemusic.player.YTService;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.TopChartsUtil;

public class NewArtistListActivity extends BaseActivity {
    /**
     * Replaced wholesale by the cache parse or the network parse; the adapter callbacks and menu
     * actions read this field at click time. It starts as an empty list, so menu actions before
     * any load find nothing to play.
     */
    List<MusicBean> mMusicBeanList = new ArrayList<>();
    /**
     * Read from the "artist" extra in onCreate; its id keys both the cache lookup and the request,
     * and its title feeds the toolbar, the saved folder and the search.
     */
    ArtistBean mArtistBean ;

    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    @BindView(R.id.error)
    TextView error;

    private boolean isLoading;
    /**
     * Set when a request starts, not when it succeeds; error() clears it, so after a failed
     * request the next pull asks again.
     */
    private long mLastRefreshTime;
    /**
     * Set by the refresh listener so that loadData() sends a request even when a cache entry
     * exists; loadData() clears it on that path.
     */
    private boolean isForeRefresh;

    /**
     * The bean is put under the "artist" key, which is the key onCreate passes to
     * getParcelableExtra.
     */
    public static void actionStart(ArtistBean artistBean, Context context) {
        Intent intent = new Intent(context, NewArtistListActivity.class);
        intent.putExtra("artist", artistBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_artist);
        ButterKnife.bind(this);

        // Without the extra this is null, and the getTitle call two lines down would throw
        // NullPointerException.
        mArtistBean = getIntent().getParcelableExtra("artist");
        mToolbar.setNavigationIcon(R.drawable.g1);
        mToolbar.setTitle(mArtistBean.getTitle() + " - Top 20");
        setSupportActionBar(mToolbar);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                // 1800 * 1000 ms is 30 minutes. If the last request started 10 minutes ago, the
                // difference is 600,000 ms, which is below 1,800,000, so the spinner is stopped
                // and nothing loads. After error() resets the time to 0, the difference is the
                // whole clock value, so the next pull always loads.
                if (System.currentTimeMillis() - mLastRefreshTime > 1800 * 1000) {
                    isForeRefresh = true;
                    loadData();
                } else mSwipeLayout.setRefreshing(false);
            }
        });
        //加载数据
        loadData();
        //显示广告
        if (SuperSp.isFromFacebook(getApplicationContext())) loadAd();
    }

    /**
     * The native banner is placed in mAdContainer; none of its callbacks act, so the list loads
     * the same way whether the ad loads or not.
     */
    private void loadAd() {
        new AdmobNativeBanner().load(this, AdmobConfig.AD_NATIVE_SPLASH, mAdContainer, new AmListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * There are three paths: a cache entry with no forced refresh is parsed and shown at once; a
     * cache entry with a forced refresh, or no entry at all, goes to the network. The progress
     * state is set first so it shows on whichever path runs.
     */
    private void loadData() {
        mProgressbar.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        //读取缓存
        if (SuperSp.getArtistCache(mArtistBean.getId()) != null) {
            //请求最新
            if (isForeRefresh) {
                isForeRefresh = false;
                requestArtist("", mArtistBean);
            } else {
                try {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // The cache holds a whole ArtistBean as JSON, and only its music list is used.
                    // A malformed entry throws into the catch below, which falls back to the
                    // network.
                    ArtistBean artistBean = gson.fromJson(SuperSp.getArtistCache(mArtistBean.getId()), new TypeToken<ArtistBean>() {
                    }.getType());
                    mMusicBeanList = artistBean.getMusicList();
                    if (mMusicBeanList != null && mMusicBeanList.size() != 0) {
                        initView();
                        return;
                    }
                    // A cached artist without tracks is asked for again.
                    requestArtist("", mArtistBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    //缓存失败，重新请求
                    requestArtist("", mArtistBean);
                }
            }
        } else {
            //没缓存,请求最新
            requestArtist("", mArtistBean);
        }
    }

    /**
     * country_code is only passed on to the parser, and every call in this class passes "". The
     * time is stamped before sending, so the 30-minute throttle counts from the start of the
     * request.
     */
    private void requestArtist(final String country_code, final ArtistBean artistBean) {
        mLastRefreshTime = System.currentTimeMillis();
        //请求参数
        String id = artistBean.getId();
        // Slashes are percent-encoded because the id is placed in the query string inside the body
        // and in the Referer path: for example, "a/b" becomes "a%2Fb".
        String encodedId = id.replace("/", "%2F");
        String jsonParam = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"zh-cn\",\"gl\":\"SG\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_insights_artist\",\"query\":\"perspective=ARTIST&entity_params_entity=ARTIST&entity_params_id=" + encodedId + "\"}";
        String referer = "https://charts.youtube.com/artist/" + encodedId;

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonParam);
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Host", "charts.youtube.com");
        headersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        headersBuilder.add("Referer", referer);
        headersBuilder.add("Content-Type", "application/json");
        headersBuilder.add("Cookie", "GPS=1; VISITOR_INFO1_LIVE=YOUR_VISITOR_ID; YSC=YOUR_YSC; PREF=f1=50000000; _ga=YOUR_GA_ID; _gid=YOUR_GID; _gat=1");
        Headers headers = headersBuilder.build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        final Request.Builder builder = new Request.Builder();
        // A stored server address replaces the default host and is joined directly to the path, so
        // it has to end with its own slash.
        builder.url(SuperSp.getServerAddress() != null ? SuperSp.getServerAddress() + "youtubei/v1/browse?alt=json&key=YOUR_API_KEY" : "https://charts.youtube.com/youtubei/v1/browse?alt=json&key=YOUR_API_KEY");
        builder.method("POST", body);
        builder.headers(headers);
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // enqueue delivers the callbacks on an OkHttp background thread, so every view change
        // below is posted back with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as one string. The status code is not checked here;
                // whatever comes back goes to the parser, and a parse exception leads to error().
                String resStr = response.body().string();
                try {
                    // The list is assigned here, on the network thread; only the view work is
                    // moved to the UI thread.
                    mMusicBeanList = TopChartsUtil.parseArtistData(country_code, resStr, artistBean, getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error();
                        }
                    });
                }
            }
        });
    }

    /**
     * The list stays hidden because loadData() already hid it, so the screen shows only the error
     * text.
     */
    private void error() {
        error.setVisibility(View.VISIBLE);
        mProgressbar.setVisibility(View.GONE);
        mSwipeLayout.setRefreshing(false);
        mLastRefreshTime = 0;
    }

    /**
     * A new layout manager and adapter are built on every call, so a refresh replaces the whole
     * list instead of updating it in place.
     */
    private void initView( ) {
        mProgressbar.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);
        mSwipeLayout.setRefreshing(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        NewTopListAdapter adapter = new NewTopListAdapter(this, mMusicBeanList, 0, new ItemListener<MusicBean>() {
            @Override
            public void onItemClick(MusicBean musicBean) {
                // An interstitial is shown only when AdUtil.randomBoolean(40) returns true,
                // before playback starts.
                if (AdUtil.randomBoolean(40)) AdmobInterstitialSingleton.getInstance(NewArtistListActivity.this).showInterstitial();
                // The queue is emptied before the whole list is added, so no tracks from an
                // earlier list remain. The clicked bean is passed along with the list.
                QueueLab.getQueueLab().clearQueues();
                QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList, musicBean);
                YTService.start(NewArtistListActivity.this, musicBean);
            }

            @Override
            public void onFavoriteClick(boolean active, MusicBean musicBean) {
                // With downloads enabled, the favourite button starts a download instead;
                // otherwise active is the new favourite state.
                if (SuperSp.isDownloadEnable(NewArtistListActivity.this)) {
                    DownloadUtil.startDownload(NewArtistListActivity.this, musicBean);
                } else {
                    if (active) DBHelper.saveToFavorite(musicBean);
                    else DBHelper.deleteFromFavorite(musicBean);
                }
            }

            @Override
            public void onMoreItemClick(MusicBean musicBean) {
                BottomPlayMoreDialog.newInstance(musicBean, false).show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onLoadingClick(LoadState loadState) {
            }
        });
        mRvContent.setAdapter(adapter);
    }

    /**
     * Handled items return true; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                // The folder record is built from the artist's title, thumbnail and id, with
                // db_type "artist", and stored through DBHelper.createUserFolder.
                Folder folder = new Folder();
                folder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                folder.setFolder_name(mArtistBean.getTitle());
                folder.setThumbnail(mArtistBean.getThumbnail());
                folder.setUnique_id(mArtistBean.getId());
                folder.setDb_type("artist");
                DBHelper.createUserFolder(folder);
                break;
            case R.id.menu_play_all:
                // This guard covers the empty list from before any load, and a parse that returned
                // null or no tracks.
                if (mMusicBeanList != null && mMusicBeanList.size() > 0) {
                    QueueLab.getQueueLab().clearQueues();
                    List<MusicBean> musicBeans = mMusicBeanList;
                    QueueLab.getQueueLab().addMusicListToQueue(musicBeans, musicBeans.get(0));
                    YTService.start(this, musicBeans.get(0));
                }
                break;
            case R.id.menu_shuffle:
                if (mMusicBeanList != null && mMusicBeanList.size() > 0) {
                    QueueLab.getQueueLab().clearQueues();
                    List<MusicBean> musicBeans = mMusicBeanList;
                    // musicBeans is the same object as mMusicBeanList, so the shuffle reorders the
                    // field itself. Later item clicks and Play all use the shuffled order, and
                    // playback starts from the new first track.
                    Collections.shuffle(musicBeans);
                    QueueLab.getQueueLab().addMusicListToQueue(musicBeans, musicBeans.get(0));
                    YTService.start(this, musicBeans.get(0));
                }
                break;
            case R.id.menu_search:
                // The artist's title is used as the search query.
                SearchActivity.actionStart(this, mArtistBean.getTitle());
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.artist_menu, menu);
        return true;
    }
}
