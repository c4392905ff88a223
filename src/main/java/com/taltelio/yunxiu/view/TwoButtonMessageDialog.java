/*
 * Wraps an AlertDialog.Builder using the Holo light theme. The setters configure the builder; show
 * builds and displays the dialog and keeps it, and dismiss closes that kept instance. Each button
 * handler dismisses the dialog first and then calls the given View.OnClickListener. Setters must
 * run before show, because show builds the dialog from the builder's state at that moment.
 */
package com.taltelio.yunxiu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class TwoButtonMessageDialog {
    AlertDialog alertDialog;
    AlertDialog.Builder builder;

    public TwoButtonMessageDialog(Context context) {
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    }

    public void setTitle(String title) {
        builder.setTitle(title);

    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setMessage(int resid) {
        builder.setMessage(resid);
    }

    public void setPositiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    // Listeners receive null instead of a view, so they must not rely on the
                    // argument.
                    listener.onClick(null);
                }
            }
        });
    }

    public void setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
    }

    public void show() {
        alertDialog = builder.show();
    }

    public void dismiss() {
        // alertDialog is null until show runs, so dismiss does nothing before then.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }
}
