package spark.androidgpmusic.freemusic.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the home tabs; fetchData is the hook a tab overrides to load its data.
 */
public class BaseFragment extends Fragment {

    public void fetchData() {
    }
}
