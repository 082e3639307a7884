/*
 * Bottom sheet that shows a scrolling list of country names built from CountryUtil's codes and
 * hands the tapped one back to its host. The adapter calls onItemClicked on the sheet. The sheet
 * then forwards the Country to the listener fixed in onAttach and dismisses itself.
 */
package spark.androidgpmusic.freemusic.country;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import spark.androidgpmusic.freemusic.country.listeners.OnCountryPickerListener;
import spark.androidgpmusic.freemusic.country.listeners.OnItemClickListener;
import spark.androidgpmusic.freemusic.util.CountryUtil;

/**
 * Lists the chart countries. A tap reports the Country to the parent fragment (or, without one,
 * the activity) as its OnCountryPickerListener and closes the sheet.
 */
public class BottomSheetDialogView extends BottomSheetDialogFragment implements OnItemClickListener {
    private OnCountryPickerListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes priority over the activity. Whichever one is chosen must
        // implement OnCountryPickerListener, or this cast throws ClassCastException.
        mListener = (OnCountryPickerListener) (getParentFragment() != null ? getParentFragment() : context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file is used: the list itself is the sheet's whole view.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CountryAdapter(this));
        return recyclerView;
    }

    @Override
    public void onItemClicked(Country country) {
        // The host is told about the choice before the sheet closes.
        mListener.onSelectCountry(country);
        dismiss();
    }

    static class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The codes are read once, when the adapter is built; both the row count and each row's
         * code come from this array.
         */
        private final String[] mCodes = CountryUtil.getCountryCodes();
        private final OnItemClickListener mListener;

        CountryAdapter(OnItemClickListener listener) {
            mListener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass. The root of
            // simple_list_item_1 is a TextView, which the bind step casts to.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Country country = new Country(mCodes[position], CountryUtil.getCountryNameByCode(mCodes[position]));
            ((TextView) holder.itemView).setText(country.getName());
            // The click listener is set again on every bind, so a recycled row always reports the
            // Country it currently shows.
            holder.itemView.setOnClickListener(v -> mListener.onItemClicked(country));
        }

        @Override
        public int getItemCount() {
            return mCodes.length;
        }
    }
}
