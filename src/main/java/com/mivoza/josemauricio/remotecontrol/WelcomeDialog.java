/*
 * Shows a full-screen first-run dialog with a title, an HTML body in a WebView and a link, and
 * reports the user's choice through a listener. Accepting stores primeiro_acesso611 as false and
 * reports true; cancelling reports false and stores nothing. The listener lives in a static field,
 * so setListener affects every WelcomeDialog and must be called before the user acts for the
 * result to arrive.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.ResourceIds;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;

class WelcomeDialog {
    private Dialog dialog;
    private static ResultListener sListener;

    interface ResultListener {
        void onResult(boolean confirmed);
    }

    void show(final Activity activity) {
        dialog = new Dialog(activity);
        SharedPreferences prefs = AppUtils.getPrefs(activity);
        final SharedPreferences.Editor editor = prefs.edit();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close the dialog, but the back key still cancels it and runs
        // onCancelled.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.welcomeDialog);

        WebView wv = dialog.findViewById(DrawableIds.contentView);
        TextView titleView = dialog.findViewById(DrawableIds.titleView);
        Button button = dialog.findViewById(DrawableIds.acceptButton);
        TextView links = dialog.findViewById(DrawableIds.linkView);

        String title = String.format("%s\n%s", activity.getString(ResourceIds.welcomeTitle), activity.getString(ResourceIds.welcomeSubtitle));
        // The resource text is inserted as raw HTML, and the CSS makes the body text white so it
        // stays readable on the transparent background set below.
        String content = "<html><head><style>body { color: #FFFFFF; }</style></head><body>"
                + activity.getString(ResourceIds.welcomeHtml) + "</body></html>";

        // A null base URL makes relative references in the HTML resolve against about:blank.
        wv.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        titleView.setText(title);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
            }
        });
        wv.setBackgroundColor(Color.TRANSPARENT);

        Window window = dialog.getWindow();
        // Throws NullPointerException at once if the dialog has no window.
        Objects.requireNonNull(window);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        links.setOnClickListener(v -> openLink(activity, v));
        button.setOnClickListener(v -> acceptAndDismiss(editor, v));

        // The lambda's parameter shadows the dialog field but refers to the same dialog.
        dialog.setOnCancelListener(dialog -> onCancelled(dialog));
        dialog.show();

    }

    private static void onCancelled(DialogInterface dialog) {
        dialog.dismiss();
        if (sListener != null) sListener.onResult(false);
    }

    private void acceptAndDismiss(SharedPreferences.Editor editor, View v) {
        editor.putBoolean("primeiro_acesso611", false);
        editor.apply();
        dialog.dismiss();
        // A null listener means the choice is only saved and nobody is told.
        if (sListener != null) sListener.onResult(true);
    }

    private static void openLink(Activity activity, View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(ResourceIds.linkUrl))));
    }

    void setListener(ResultListener listener) {
        // Writes the shared static field, so the most recent call wins for every instance.
        sListener = listener;
    }
}
