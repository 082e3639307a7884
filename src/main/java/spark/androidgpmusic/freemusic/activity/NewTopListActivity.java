/*
 * Shows one chart list (top songs, top music videos, trending videos or top artists), chosen by
 * the "type" intent extra, and turns clicks into playback, download, favorite or navigation
 * actions. onCreate picks the layout and title from the type and binds the views. initView then
 * reads the shared TopCountry from DataModule and builds the matching adapter. When no TopCountry
 * is held, loadErrorView tries the cached JSON, and failing that reqCountry posts a chart request
 * whose parsed reply leads back to initView. mMusicBeanList is shared by the song click listener
 * and the play-all and shuffle menu actions.
 */
package spark.androidgpmusic.freemusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import spark.androidgpmusic.freemusic.adapter.ArtistAdapter;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.NewTopListAdapter;
import spark.androidgpmusic.freemusic.adapter.listener.DataListener;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.adapter.listener.ListItemListener;
import spark.androidgpmusic.freemusic.admediation.AdmobConfig;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;
import spark.androidgpmusic.freemusic.admediation.AdmobNativeBanner;
import spark.androidgpmusic.freemusic.admediation.AmListener;
import spark.androidgpmusic.freemusic.data.DataModule;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.dialog.BottomPlayMoreDialog;
import spark.androidgpmusic.freemusic.download.custom.DownloadUtil;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.module.TopCountry;
import spark.androidgpmusic.freemusic.admediation.AdUtil;
import spark.androidgpmusic.freemusic.player.QueueLab;
import spark.androidgpmusic.freemusic.player.YTService;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.CountryUtil;
import spark.androidgpmusic.freemusic.util.TopChartsUtil;

public class NewTopListActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Set by initView for the three song types only; it stays null for the artist list and until
     * data arrives, which is why the menu actions check it before use.
     */
    List<MusicBean> mMusicBeanList;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.network_error_ll)
    LinearLayout mErrorView;
    @BindView(R.id.btn_retry)
    Button mRetry;
    /**
     * Filled only when the type is artist_list.
     */
    List<ArtistBean> mArtistList;
    private ItemListener<MusicBean> mMusicItemListener = new ItemListener<MusicBean>() {
        @Override
        public void onItemClick(MusicBean musicBean) {
            // The interstitial is shown only when AdUtil.randomBoolean(40) returns true, so not on
            // every click.
            if (AdUtil.randomBoolean(40)) {
                AdmobInterstitialSingleton.getInstance(NewTopListActivity.this).showInterstitial();
            }
            // The queue is cleared first so the whole chart replaces what was queued, with the
            // clicked item passed as the starting track; subList(0, size) spans the full list.
            QueueLab.getQueueLab().clearQueues();
            QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList.subList(0, mMusicBeanList.size()), musicBean);
            YTService.start(NewTopListActivity.this,musicBean);
        }

        @Override
        public void onFavoriteClick(boolean active, MusicBean item) {
            // When downloading is enabled, this control starts a download and the active flag is
            // ignored; otherwise active saves the favorite and inactive removes it.
            if (SuperSp.isDownloadEnable(NewTopListActivity.this)) {
                DownloadUtil.startDownload(NewTopListActivity.this, item);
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
    private ListItemListener mArtistListener = new ListItemListener() {
        @Override
        public void onClick(ArtistBean item) {
            // The artist's own list is opened first, and only then may an interstitial be
            // requested.
            NewArtistListActivity.actionStart(item,NewTopListActivity.this);
            if (AdUtil.randomBoolean(40)) {
                AdmobInterstitialSingleton.getInstance(NewTopListActivity.this).showInterstitial();
            }
        }
    };

    /**
     * Only top_songs_list, top_mv_list, trending_mv_list and artist_list produce a title and an
     * adapter; any other value leaves the title empty and the list without an adapter.
     */
    public static void actionStart(String type, Context context) {
        Intent intent = new Intent(context, NewTopListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        // Either layout may be inflated, and the generated binding throws on any missing id, so
        // both layouts must contain all six bound views.
        if ("artist_list".equals(type)) {
            setContentView(R.layout.activity_art_list);
        }else {
            setContentView(R.layout.activity_top_list);
        }
        String title = "";
        //热曲榜单
        if ("top_songs_list".equals(type)) {
            title = getString(R.string.top_songs);
        }
        if ("top_mv_list".equals(type)) {
            title = getString(R.string.top_music_video);
        }
        if ("trending_mv_list".equals(type)) {
            title = getString(R.string.top_trending);
        }
        if ("artist_list".equals(type)) {
            title = getString(R.string.top_artist);
        }
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout chosen above.
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.g1);
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        // Retry goes straight to the network request and skips the cache check in loadErrorView.
        mRetry.setOnClickListener(v -> {
            reqCountry();
        });
        initView();
        // The native banner is loaded only when SuperSp.isFromFacebook returns true.
        if (SuperSp.isFromFacebook(getApplicationContext())) {
            loadAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both play actions start from the first item of the queue they build. Play all keeps
        // chart order, while shuffle shuffles a copy so mMusicBeanList and the adapter's subList
        // view of it keep their order.
        switch (item.getItemId()) {
            case R.id.menu_play_all:
                if (mMusicBeanList!=null && mMusicBeanList.size()>0) {
                    QueueLab.getQueueLab().clearQueues();
                    List<MusicBean> subList = mMusicBeanList.subList(0, mMusicBeanList.size());
                    QueueLab.getQueueLab().addMusicListToQueue(subList, subList.get(0));
                    YTService.start(this,subList.get(0));
                }
                break;
            case android.R.id.home:
                this.finish();
                break;
            case R.id.menu_shuffle:
                if (mMusicBeanList!=null && mMusicBeanList.size()>0) {
                    QueueLab.getQueueLab().clearQueues();
                    List<MusicBean> subList = new ArrayList<>(mMusicBeanList);
                    Collections.shuffle(subList);
                    QueueLab.getQueueLab().addMusicListToQueue(subList, subList.get(0));
                    YTService.start(this,subList.get(0));
                }

                break;
            default:
                break;
        }
        // Every branch falls through, so the superclass still sees each selected item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu, menu);
        MenuItem shuffleItem = menu.findItem(R.id.menu_shuffle);
        MenuItem playAllItem = menu.findItem(R.id.menu_play_all);
        String type = getIntent().getStringExtra("type");
        // Play all and shuffle act on mMusicBeanList, which the artist list never fills, so both
        // are hidden there.
        if ("artist_list".equals(type)){
            shuffleItem.setVisible(false);
            playAllItem.setVisible(false);
        }
        return true;
    }

    private void loadAd() {
        // mAdContainer is handed to the banner loader. Every callback is empty, so neither success
        // nor failure changes this screen.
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
     * Runs from onCreate and again whenever cached or fetched data reaches DataModule. It either
     * fills the list or hands off to loadErrorView while no TopCountry is available.
     */
    private void initView() {
        TopCountry topCountry = DataModule.getTopCountry();
        if (topCountry == null) {
            loadErrorView();
            return;
        }
        // Undoes the error and progress views that loadErrorView or reqCountry may have left
        // visible.
        mRvContent.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        String type = getIntent().getStringExtra("type");
        RecyclerView.Adapter adapter = null;
        //热曲榜单
        if ("top_songs_list".equals(type)) {
            // Each song type reads a different list from the same TopCountry, and the adapter gets
            // a subList view that spans, and is backed by, the whole list.
            mMusicBeanList = topCountry.getTop_songs_list();
            adapter = new NewTopListAdapter<MusicBean>
                    (this, mMusicBeanList.subList(0, mMusicBeanList.size()), 0, mMusicItemListener);
        }
        if ("top_mv_list".equals(type)) {
            mMusicBeanList = topCountry.getTop_mv_list();
            adapter = new NewTopListAdapter<MusicBean>
                    (this, mMusicBeanList.subList(0, mMusicBeanList.size()), 0, mMusicItemListener);
        }
        if ("trending_mv_list".equals(type)) {
            mMusicBeanList = topCountry.getTrending_mv_list();
            adapter = new NewTopListAdapter<MusicBean>
                    (this, mMusicBeanList.subList(0, mMusicBeanList.size()), 0, mMusicItemListener);
        }
        if ("artist_list".equals(type)) {
            mArtistList = topCountry.getArtist_list();
            adapter = new ArtistAdapter
                    (this, mArtistList.subList(0, mArtistList.size()), 0, mArtistListener);
        }
        // With an unrecognized type the adapter is still null here, so the RecyclerView shows
        // nothing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(linearLayoutManager);
        mRvContent.setAdapter(adapter);
    }

    /**
     * The error view and progress bar are shown together while the code chooses between the cache
     * and the network.
     */
    private void loadErrorView() {
        mRvContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The cache is used only if it exists and was stored for the current country code; for
        // example, a cache tagged "us" while the current code is "de" goes to the network instead.
        if (SuperSp.getTopCache() == null || !SuperSp.getCacheCode().equals(SuperSp.getCountryCode())) {
            reqCountry();
            return;
        }
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            TopCountry topCountry = gson.fromJson(SuperSp.getTopCache(), new TypeToken<TopCountry>() {
            }.getType());
            // The cache counts only if it parses and has a non-empty top_songs_list. Only then is
            // it published to DataModule, and the rerun of initView finds a TopCountry, so it does
            // not come back here.
            if (topCountry != null && topCountry.getTop_songs_list() != null && topCountry.getTop_songs_list().size() > 0) {
                DataModule.setTopCountry(topCountry);
                initView();
            }
        } catch (Exception e) {
            // A cache that fails to parse falls back to the network request.
            reqCountry();
        }
    }

    /**
     * List visibility is left as is; only the progress bar is swapped for the error view with its
     * retry button.
     */
    private void showRetry() {
        mErrorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Posts a chart browse request for the current country. The reply is parsed by TopChartsUtil,
     * and on success the list is rebuilt through initView; on any failure the retry view appears.
     */
    private void reqCountry() {
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The stored country code is lowercased and mapped by CountryUtil, and the result is used
        // in both the Referer and the query.
        final String country_code = CountryUtil.getCountryCode(SuperSp.getCountryCode().toLowerCase());
        String referer = "https://charts.youtube.com/" + country_code;
        String body_json;
        // For the global chart the chart id ends without a country part. Otherwise the mapped code
        // follows an encoded colon; for example, "de" gives weekly%3A0%3A0%3Ade.
        if ("global".equals(country_code)) {
            body_json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0\"}";
        } else {
            body_json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0%3A" + country_code + "\"}";
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body_json);
        Headers.Builder headBuilder = new Headers.Builder();
        headBuilder.add("Host", "charts.youtube.com")
                .add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0")
                .add("Referer", referer).add("Content-Type", "application/json")
                .add("Cookie", "GPS=1; YSC=9OKhkPVA0P8; PREF=f1=50000000; VISITOR_INFO1_LIVE=tSZ04EdCFW0; _ga=GA1.2.291493040.1570763218; _gid=GA1.2.1137783504.1570763218; _gat=1");
        Headers headers = headBuilder.build();
        OkHttpClient client = new OkHttpClient();
        final Request.Builder builder = new Request.Builder();
        // A server address set in SuperSp replaces the default host, and it must end with a slash
        // because the path is appended directly.
        builder.url(SuperSp.getServerAddress() != null ? SuperSp.getServerAddress() + "youtubei/v1/browse?alt=json&key=YOUR_API_KEY" : "https://charts.youtube.com/youtubei/v1/browse?alt=json&key=YOUR_API_KEY");
        builder.method("POST", body);
        builder.headers(headers);
        // enqueue runs these callbacks on an OkHttp worker thread, so every view change is posted
        // through runOnUiThread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewTopListActivity.this.runOnUiThread(() -> showRetry());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, before any switch to the UI thread.
                final String json_data = response.body().string();
                // No UI work is done once the activity is finishing.
                if (!NewTopListActivity.this.isFinishing()) {
                    NewTopListActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // A false return means the reply could not be used, so the retry view
                            // is shown. On success the listener calls initView, which reads
                            // whatever TopCountry DataModule then holds.
                            if (!TopChartsUtil.parseTopChartsData(json_data, country_code, NewTopListActivity.this, new DataListener() {
                                @Override
                                public void success(List<ArtistBean> artistList) {
                                    initView();
                                }
                            })) {
                                showRetry();
                            }
                        }
                    });
                }
            }
        });
    }
}
