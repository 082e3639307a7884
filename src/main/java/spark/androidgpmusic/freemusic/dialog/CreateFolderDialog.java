/*
 * Builds an AlertDialog that asks for a name and, on Create, stores a new folder either in the
 * local-music store or in the user-folder table, depending on isFromLocal. The caller gets the
 * dialog unshown and hears back through IDialogInterface: OnNegativeClick after Cancel,
 * OnPositiveClick after Create. Both buttons dismiss the dialog before the callback runs.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalFolder;

public class CreateFolderDialog {
    public static AlertDialog createAddDialog(Activity activity, IDialogInterface iDialogInterface, boolean isFromLocal) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the window, so layout
        // params on the XML root are not applied.
        View dialogView = inflater.inflate(R.layout.dialog_create_playlist, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        final AppCompatEditText editText = dialogView.findViewById(R.id.et_name);
        // All three watcher methods are empty; typing changes nothing until Create is pressed.
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        Button btnCancel = dialogView.findViewById(R.id.cancel);
        Button btnCreate = dialogView.findViewById(R.id.create);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                iDialogInterface.OnNegativeClick();
            }
        });
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name writes nothing, yet the dialog still closes and OnPositiveClick
                // still fires, so the callback runs whether or not a folder was written.
                if (!TextUtils.isEmpty(editText.getEditableText().toString())) {
                    if (isFromLocal) {
                        LocalFolder localFolder = new LocalFolder();
                        localFolder.setFolder_name(editText.getEditableText().toString());
                        LocalDBHelper.createLocalFolder(localFolder);
                    } else {
                        Folder folder = new Folder();
                        folder.setFolder_name(editText.getEditableText().toString());
                        // The two times come from separate calls and are stored as digit strings
                        // of epoch milliseconds, so they can differ by a millisecond.
                        folder.setCreate_time(System.currentTimeMillis() + "");
                        folder.setUpdate_time(System.currentTimeMillis() + "");
                        // User folders get the literal type "FOLDER_TYPE_USER"; local folders
                        // above get only a name.
                        folder.setFolder_type("FOLDER_TYPE_USER");
                        DBHelper.createUserFolder(folder);
                    }
                }
                dialog.dismiss();
                iDialogInterface.OnPositiveClick();
            }
        });

        return dialog;
    }
}
