/*
 * A two-button confirmation DialogFragment. newInstance puts the title and content into the
 * arguments Bundle, onCreate copies them into fields, and onCreateDialog builds an AlertDialog
 * from the dialog_toast layout to show them. Confirm reports true and cancel reports false to the
 * Listener when one is set, and both buttons then dismiss the fragment.
 */
package spark.androidgpmusic.freemusic.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import spark.androidgpmusic.freemusic.R;

public class PermissionDialog extends DialogFragment {

    /**
     * Kept only in this field and not in the arguments, so after the system recreates the fragment
     * it is null until setListener is called again, and the buttons then only dismiss.
     */
    Listener mListener;
    public void setListener(Listener listener) {
        mListener = listener;
    }
    public interface Listener {

        void onButtonClick(boolean ok);
    }

    /**
     * Use this rather than the constructor, because onCreate reads the title and content from the
     * arguments and would throw a NullPointerException if none were set.
     */
    public static PermissionDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        PermissionDialog fragment = new PermissionDialog();
        fragment.setArguments(args);
        return fragment;
    }
    String mTitle;
    String mContent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        mTitle = data.getString("title");
        mContent = data.getString("content");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createConfirmDialog();
    }

    private AlertDialog createConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // The layout is inflated with no parent because the AlertDialog supplies the container.
        // The layout must contain the title, content, dialog_confirm and dialog_cancel ids, or a
        // lookup below returns null and the setText or setOnClickListener call throws.
        View view = layoutInflater.inflate(R.layout.dialog_toast, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        Button confirm = view.findViewById(R.id.dialog_confirm);
        Button cancel = view.findViewById(R.id.dialog_cancel);
        title.setText(mTitle);
        content.setText(mContent);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonClick(true);
                }
                // The listener is called before dismiss, so it runs while the fragment is still
                // attached.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonClick(false);
                }
                dismiss();
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

}
