// Stand-in for material-dialogs' DialogAction (0.9.6.0 needs the old support library, which is
// not served here): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
