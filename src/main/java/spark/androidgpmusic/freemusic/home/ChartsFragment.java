package spark.androidgpmusic.freemusic.home;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import spark.androidgpmusic.freemusic.fragment.BaseFragment;

/**
 * The bound fields are not private because ChartsFragment_ViewBinding assigns them directly.
 */
public class ChartsFragment extends BaseFragment {

    @BindView
    RecyclerView mRvHottest;
    @BindView
    RecyclerView mRvGlobal;
    @BindView
    ProgressBar mProgressBar;


}
