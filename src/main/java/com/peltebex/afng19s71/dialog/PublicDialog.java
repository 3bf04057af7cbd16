/*
 * Shows an AlertDialog with whatever message a factory set before showing; subclasses preset it in
 * their own newInstance.
 */
package com.peltebex.afng19s71.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.peltebex.afng19s71.entity.IDialogCallBack;

/** Asks to confirm; only "确定" calls back, with "1". */
public class PublicDialog extends DialogFragment {

    /**
     * Must be set before the positive button is pressed, because its handler calls it directly.
     */
    private IDialogCallBack callBack;
    protected String message;

    /**
     * Only type 16 sets a message. Any other type leaves it null, which gives a dialog with
     * buttons and no text.
     */
    public static PublicDialog newInstance(int type) {
        PublicDialog dialog = new PublicDialog();
        if (type == 16) {
            dialog.message = "确定关闭音乐吗？";
        }
        return dialog;
    }

    public void setCallBack(IDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> callBack.ok("1"))
                .setNegativeButton("取消", null)
                .create();
    }
}
