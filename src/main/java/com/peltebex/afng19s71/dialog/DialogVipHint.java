/*
 * Builds a PublicDialog whose message says the feature needs VIP and asks whether to open it.
 */
package com.peltebex.afng19s71.dialog;

public class DialogVipHint extends PublicDialog {

    public static DialogVipHint newInstance() {
        DialogVipHint dialog = new DialogVipHint();
        dialog.message = "该功能需要开通VIP，是否开通？";
        return dialog;
    }
}
