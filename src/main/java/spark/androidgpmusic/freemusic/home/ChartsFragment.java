/*
 * Shows a charts screen with two lists: chart entries held in DataModule, and country codes to
 * pick from. fetchData looks for chart data in a set order. It first uses what DataModule already
 * holds, then the cached JSON when it was saved for the chosen country, and otherwise sends a POST
 * through OkHttp and hands the reply to TopChartsUtil on the UI thread. Picking a country stores
 * its code, clears DataModule and fetches again. onResume fetches again when the stored code
 * differs from mCountry.
 */
package spark.androidgpmusic.freemusic.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.NewTopListActivity;
import spark.androidgpmusic.freemusic.adapter.GlobalAdapter;
import spark.androidgpmusic.freemusic.adapter.HottestAdapter;
import spark.androidgpmusic.freemusic.data.DataModule;
import spark.androidgpmusic.freemusic.fragment.BaseFragment;
import spark.androidgpmusic.freemusic.module.TopCountry;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.CountryUtil;
import spark.androidgpmusic.freemusic.util.TopChartsUtil;

public class ChartsFragment extends BaseFragment {

    @BindView(R.id.rv_hottest)
    RecyclerView mRvHottest;
    @BindView(R.id.rv_global)
    RecyclerView mRvGlobal;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the three bound views;
     * callbacks that arrive later find those views null.
     */
    Unbinder unbinder;
    /**
     * Country code read at the start of the latest fetchData; onResume compares the stored code
     * against it to detect a change made elsewhere.
     */
    String mCountry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charts, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRvHottest.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGlobal.setLayoutManager(new LinearLayoutManager(getContext()));
        // A tapped country becomes the chart country, and its charts replace the shown ones.
        mRvGlobal.setAdapter(new GlobalAdapter(getContext(), CountryUtil.getCountryCodes(), code -> {
            SuperSp.setCountryCode(getContext(), code);
            // With DataModule cleared, fetchData cannot take its first branch. The cache branch
            // also fails unless the cache was saved for the new code, so a different country goes
            // to the server.
            DataModule.setTopCountry(null);
            fetchData();
        }));
        fetchData();
        return view;
    }

    /**
     * As NewTopListActivity: the charts in DataModule, else the cached ones when they are of the
     * chosen country, else the charts server.
     */
    @Override
    public void fetchData() {
        mCountry = SuperSp.getCountryCode();
        // All three conditions must hold: nothing is held yet, a cached string exists, and its
        // saved code equals the chosen code. A cache saved for one code while another is chosen
        // falls through to the network.
        if (DataModule.getTopCountry() == null && SuperSp.getTopCache() != null
                && SuperSp.getCountryCode().equals(SuperSp.getCacheCode())) {
            try {
                DataModule.setTopCountry(new GsonBuilder().disableHtmlEscaping().create()
                        .fromJson(SuperSp.getTopCache(), TopCountry.class));
            } catch (Exception e) {
                // A cache that fails to parse leaves DataModule empty, so the code below fetches
                // from the server instead.
                e.printStackTrace();
            }
        }
        if (DataModule.getTopCountry() != null) {
            initView();
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // The stored code is lower-cased and then mapped by CountryUtil. The mapped value both
        // shapes the query and goes to the parser along with the reply.
        final String country_code = CountryUtil.getCountryCode(SuperSp.getCountryCode().toLowerCase());
        // The value "global" adds nothing to the chart id; any other code is appended after a
        // fixed prefix.
        String chart = "global".equals(country_code) ? "" : "%3A" + country_code;
        String body_json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0" + chart + "\"}";
        // A server address saved in preferences replaces the default host. The path below is
        // concatenated onto either one, so a saved address needs its trailing slash to form a
        // valid URL.
        String server = SuperSp.getServerAddress() != null ? SuperSp.getServerAddress() : "https://charts.youtube.com/";
        Request request = new Request.Builder().url(server + "youtubei/v1/browse?alt=json&key=YOUR_API_KEY")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body_json)).build();
        // enqueue runs these callbacks off the UI thread, so each view change is posted to the UI
        // thread. The change is skipped when the fragment no longer has an activity.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string here, before posting, so only the string is used
                // on the UI thread.
                final String json_data = response.body().string();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // When parseTopChartsData returns false, the progress bar is hidden here.
                        // The listener passed in calls initView, which hides the bar itself. The
                        // null check covers a view destroyed in the meantime.
                        if (!TopChartsUtil.parseTopChartsData(json_data, country_code, getActivity(),
                                artistList -> initView()) && mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the charts held in DataModule to the hottest list; tapping an entry opens
     * NewTopListActivity with that entry's type.
     */
    private void initView() {
        // The view may be gone when a reply comes late.
        if (mRvHottest == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mRvHottest.setAdapter(new HottestAdapter(getContext(), DataModule.getTopCountry(),
                type -> NewTopListActivity.actionStart(type, getContext())));
    }

    /** A country picked in Settings meanwhile replaces the shown charts. */
    @Override
    public void onResume() {
        super.onResume();
        // A stored code equal to mCountry means the shown charts already match, so no fetch
        // happens.
        if (!SuperSp.getCountryCode().equals(mCountry)) {
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
