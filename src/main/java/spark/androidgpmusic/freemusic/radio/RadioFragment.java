/*
 * Shows a three-column grid of radio categories read from the bundled radiomap.json asset.
 * onCreateView binds the views, parses the asset into maps holding a title and an id, and gives
 * each entry a color from one randomly chosen palette. It then builds the grid and the
 * pull-to-refresh handler. A refresh recolors the same maps in place and redraws them. Tapping a
 * tile logs a click, opens RadioListActivity with that tile's title, and sometimes shows an
 * interstitial ad.
 */
package spark.androidgpmusic.freemusic.radio;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;
import spark.androidgpmusic.freemusic.admediation.AdUtil;
import spark.androidgpmusic.freemusic.util.FirebaseUtil;
import spark.androidgpmusic.freemusic.view.GridSpacingItemDecoration;

public class RadioFragment extends Fragment {
    Context mContext;
    RecycleViewAdapter recycleViewAdapter;
    List<Map<String, Object>> musicList;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio3, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // Must run before setColors and setRecycleView, because both read musicList and this is
        // where it is created.
        getLocalJson();
        setColors();
        setRecycleView();
        setRefresh();

        return view;
    }


    /**
     * Each array element becomes a map with "title" and "id". An unreadable asset yields an empty
     * string, so the JSONArray constructor throws and musicList stays empty rather than null. A
     * parse error partway through keeps the maps already added.
     */
    void getLocalJson() {
        musicList = new ArrayList<>();
        String fileJosn = LocalJsonResolutionUtils.getJson(mContext, "radiomap.json");

        /*使用JSONObject和JSONArray进行JSON数据的解析*/
        try {
            JSONArray array = new JSONArray(fileJosn);
            for (int i = 0; i < array.length(); i++) {
                Map<String, Object> map = new HashMap<>();
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    String title = item.optString("title");
                    // optInt returns 0 when playlistId is missing or not numeric.
                    int id = item.optInt("playlistId");
                    map.put("title", title);
                    map.put("id", id);
                }
                musicList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setColors() {
        Random random = new Random();
        // nextInt(9) gives 0 to 8, and % 8 turns 8 into 0, so i ranges from 2 to 9 with 2 twice as
        // likely. For example, a roll of 8 gives 8 % 8 = 0, so i = 2. One palette is chosen per
        // call, and each entry then gets its own random shade from it.
        int i = 2 + random.nextInt(9) % 8;
        for (int y = 0; y < musicList.size(); y++) {
            int color = getMatColor(i + "");
            Map<String, Object> map = musicList.get(y);
            map.put("color", color);
            musicList.set(y, map);
        }
    }


    /**
     * Looks up the integer-array resource named "mdcolor_" plus typeColor. If it exists, a random
     * entry is returned; Math.random() is below 1, so the index stays below the array length. If
     * the array is not found, getIdentifier returns 0 and the result is black. An undefined entry
     * also yields black.
     */
    private int getMatColor(String typeColor) {

        int returnColor = Color.BLACK;
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", FacebookSdk.getApplicationContext().getPackageName());
        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            colors.recycle();
        }
        return returnColor;
    }

    public void setRecycleView() {
        // The asset is parsed synchronously before this point, so the spinner can be hidden at
        // once.
        progressBar.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rcv.setLayoutManager(gridLayoutManager);
        // The 3 passed here matches the grid's span count set just above.
        rcv.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
        // The adapter holds musicList itself, not a copy, so later recoloring shows after
        // notifyDataSetChanged without passing the list again.
        recycleViewAdapter = new RecycleViewAdapter(musicList);
        rcv.setAdapter(recycleViewAdapter);
    }

    public void setRefresh() {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimaryText);
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setColors();
                recycleViewAdapter.notifyDataSetChanged();
                // Recoloring is synchronous, so the refresh indicator is stopped as soon as the
                // redraw is requested.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
        private List<Map<String, Object>> mData;

        public RecycleViewAdapter(List<Map<String, Object>> mData) {
            this.mData = mData;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_music_menu, parent, false);
            ViewHolder holder = new RecycleViewAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Map<String, Object> data = mData.get(position);
            String name = (String) data.get("title");
            holder.mTv.setText(name);

            // Unboxing requires a "color" entry in every map; setColors adds one to each map
            // before the adapter is built.
            int bgcolor = (int) data.get("color");
            holder.ll.setBackgroundColor(bgcolor);

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FirebaseUtil.addClickRadioEvent();
                    // The category title goes in the "name" extra, which RadioListActivity
                    // lowercases and uses to build its storage path.
                    startActivity(new Intent(mContext, RadioListActivity.class).putExtra("name", name));
                    // The ad is considered only after the list activity has been started, and only
                    // when AdUtil.randomBoolean(40) returns true.
                    if (AdUtil.randomBoolean(40)) {
                        AdmobInterstitialSingleton adInts = AdmobInterstitialSingleton.getInstance(getActivity());
                        adInts.showInterstitial();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items instead of throwing.
            return mData == null ? 0 : mData.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTv;
            ViewGroup ll;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTv = itemView.findViewById(R.id.tv_main);
                ll = itemView.findViewById(R.id.ll_main);
            }
        }
    }

}
