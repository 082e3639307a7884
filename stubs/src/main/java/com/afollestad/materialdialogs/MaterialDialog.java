// Stand-in for material-dialogs' MaterialDialog (0.9.6.0 needs the old support library, which is
// not served here): the Builder calls of SongFragment and SubSongsActivity, handed on to
// androidx.appcompat's AlertDialog. A button press calls its callback, then the dialog closes.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class MaterialDialog {
    private final AlertDialog mDialog;

    private MaterialDialog(final Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.mContext);
        if (builder.mTitle != 0) {
            b.setTitle(builder.mTitle);
        }
        if (builder.mContent != 0) {
            b.setMessage(builder.mContent);
        }
        if (builder.mPositiveText != 0) {
            b.setPositiveButton(builder.mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.mOnPositive != null) {
                        builder.mOnPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.mNegativeText != 0) {
            b.setNegativeButton(builder.mNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.mOnNegative != null) {
                        builder.mOnNegative.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
        mDialog = b.create();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context mContext;
        private int mTitle, mContent, mPositiveText, mNegativeText;
        private SingleButtonCallback mOnPositive, mOnNegative;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(int titleRes) {
            mTitle = titleRes;
            return this;
        }

        public Builder content(int contentRes) {
            mContent = contentRes;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            mPositiveText = positiveRes;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            mNegativeText = negativeRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.mDialog.show();
            return dialog;
        }
    }
}
