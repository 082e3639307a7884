/*
 * Binds each setting row to its stored value in SuperSp or ThemeHelper and writes each change back
 * as soon as it is made. The theme and country rows show their current values through format
 * strings. Picking a theme saves it and recreates the activity. The country picker reports back
 * through OnCountryPickerListener, which saves the code, drops the cached charts and relabels the
 * row.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.AboutusActivity;
import spark.androidgpmusic.freemusic.activity.PrivacyActivity;
import spark.androidgpmusic.freemusic.country.BottomSheetDialogView;
import spark.androidgpmusic.freemusic.country.Country;
import spark.androidgpmusic.freemusic.country.listeners.OnCountryPickerListener;
import spark.androidgpmusic.freemusic.data.DataModule;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.theme.ThemeHelper;
import spark.androidgpmusic.freemusic.util.CountryUtil;

/**
 * The settings: theme, chart country, personalised ads, and the about and privacy screens.
 */
public class SettingFragment extends Fragment implements OnCountryPickerListener {
    /**
     * Kept as a field so onSelectCountry can relabel the row after a country is picked.
     */
    TextView mTvCountry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        TextView theme = view.findViewById(R.id.tv_theme);
        // The current theme name is filled into the setting_theme format string.
        theme.setText(getString(R.string.setting_theme, ThemeHelper.getThemeConfig(getContext())));
        theme.setOnClickListener(v -> {
            String[] themes = ThemeHelper.getThemes();
            new AlertDialog.Builder(getContext()).setItems(themes, (dialog, which) -> {
                // which indexes the same array that built the list, so the saved value is always
                // one of ThemeHelper's theme names.
                ThemeHelper.setThemeConfig(getContext(), themes[which]);
                // Screens behind this one follow in BaseActivity.onResume; this one is recreated now.
                getActivity().recreate();
            }).show();
        });

        mTvCountry = view.findViewById(R.id.tv_country);
        showCountry();
        // The sheet is shown as a child of this fragment, which implements OnCountryPickerListener
        // to take the chosen country.
        mTvCountry.setOnClickListener(v -> new BottomSheetDialogView().show(getChildFragmentManager(), "country"));

        CheckBox ads = view.findViewById(R.id.cb_personalized_ads);
        ads.setChecked(SuperSp.isPersonalizedAdsEnable(getContext()));
        // Each toggle is saved straight away, with no confirmation step.
        ads.setOnCheckedChangeListener((button, isChecked) -> SuperSp.setPersonalizedAdsEnable(getContext(), isChecked));

        view.findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(new Intent(getContext(), AboutusActivity.class)));
        view.findViewById(R.id.tv_privacy).setOnClickListener(v -> startActivity(new Intent(getContext(), PrivacyActivity.class)));
        return view;
    }

    void showCountry() {
        // The stored code is mapped to a display name, so the row shows the country's name rather
        // than its code.
        mTvCountry.setText(getString(R.string.setting_country, CountryUtil.getCountryNameByCode(SuperSp.getCountryCode())));
    }

    @Override
    public void onSelectCountry(Country country) {
        SuperSp.setCountryCode(getContext(), country.getCode());
        // The charts held in memory are the old country's; dropping them makes the next chart
        // screen load the new one.
        DataModule.setTopCountry(null);
        // Relabels the row from the code that was just saved.
        showCountry();
    }
}
