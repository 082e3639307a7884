package spark.androidgpmusic.freemusic.country;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Adds nothing to BottomSheetDialogFragment; all behaviour is inherited.
 */
public class BottomSheetDialogView extends BottomSheetDialogFragment {
}
