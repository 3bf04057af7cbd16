package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.function.Consumer;

/** Stand-in for an outside dialog library that no registry serves: a plain dialog. */
public class CircleDialog extends DialogFragment {

    public interface OnButtonClickListener {
        boolean onClick(View view);
    }

    /** The title's settings under the library's field names; the stand-in reads none of them. */
    public static class TitleParams {
        public boolean j;
    }

    private Builder builder;

    public static class Builder {
        private String title;
        private String text;
        private String negative;
        private String positive;
        private OnButtonClickListener onNegative;
        private OnButtonClickListener onPositive;

        public void setTitle(String title) {
            this.title = title;
        }

        public void configTitle(Consumer<TitleParams> config) {
            config.accept(new TitleParams());
        }

        /**
         * The width is ignored in this stub, so the dialog keeps the platform's default width,
         * unlike CircleDialog, whose builder sizes the dialog by it.
         */
        public void setWidth(float width) {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setNegative(String negative, OnButtonClickListener listener) {
            this.negative = negative;
            onNegative = listener;
        }

        public void setPositive(String positive, OnButtonClickListener listener) {
            this.positive = positive;
            onPositive = listener;
        }

        public void show(FragmentManager manager) {
            CircleDialog dialog = new CircleDialog();
            dialog.builder = this;
            dialog.show(manager, "CircleDialog");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(builder.title).setMessage(builder.text)
                .setNegativeButton(builder.negative, null).setPositiveButton(builder.positive, null).create();
        dialog.setOnShowListener(shown -> {
            onClick(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), builder.onNegative);
            onClick(dialog.getButton(AlertDialog.BUTTON_POSITIVE), builder.onPositive);
        });
        return dialog;
    }

    private void onClick(Button button, OnButtonClickListener listener) {
        button.setOnClickListener(v -> {
            if (listener == null || listener.onClick(v)) {
                dismiss();
            }
        });
    }
}
