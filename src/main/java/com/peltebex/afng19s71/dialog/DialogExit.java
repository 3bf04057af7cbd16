/*
 * Builds a PublicDialog whose preset message asks the user to confirm exiting.
 */
package com.peltebex.afng19s71.dialog;

public class DialogExit extends PublicDialog {

    public static DialogExit newInstance() {
        DialogExit dialog = new DialogExit();
        dialog.message = "确定退出吗？";
        return dialog;
    }
}
