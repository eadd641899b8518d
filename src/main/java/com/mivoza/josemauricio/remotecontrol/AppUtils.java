/*
 * Static helpers shared by the app's screens: they turn a space-separated hex or decimal command
 * string into an IrPattern for transmission, read text assets, show toasts, vibrate, open store
 * pages, show prompt dialogs, and query Wi-Fi and location services. getPrefs creates one
 * SharedPreferences object and caches it in a static field, and saveCurrentTable and vibrate reuse
 * it. The exit confirmation dialog is also held statically, so dismissActiveDialog can close it
 * from anywhere.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.IrPattern;
import app.remote.LayoutIds;
import app.remote.PatternType;
import app.remote.ResourceIds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class AppUtils {
    private static SharedPreferences prefs;
    private static GuardedDialog activeDialog;

    /**
     * The first token sets the format. A value of 0, read as hex, means every token is hex and the
     * second token is a period count that is turned into a frequency. Any other value means the
     * second token is already a decimal frequency and the durations are decimal too. Two more
     * tokens are dropped before the durations in both cases. For example, "0000 006D 0000 0003
     * 0010 0020" gives a frequency of 1000000/(109*0.241246) ≈ 38028 and durations 16 and 32.
     */
    static IrPattern parseCommand(String command, int freq) {
        List<String> pattern = new ArrayList<>(Arrays.asList(command.split(" ")));

        int frequency;
        int codeType = Integer.parseInt(pattern.remove(0), 16);

        if (codeType == 0) {
            frequency = (int) (1000000 / (Integer.parseInt(pattern.remove(0), 16) * 0.241246));
            pattern.remove(0);
            pattern.remove(0);
            for (int i = 0; i < pattern.size(); i++)
                pattern.set(i, Integer.toString(Integer.parseInt(pattern.get(i), 16)));
        } else {
            frequency = Integer.parseInt(pattern.remove(0));
            pattern.remove(0);
            pattern.remove(0);
            for (int i = 0; i < pattern.size(); i++) {
                pattern.set(i, Integer.toString(Integer.parseInt(pattern.get(i))));
            }
        }

        StringBuilder patternString = new StringBuilder();
        for (String duration : pattern) {
            patternString.append(duration).append(",");
        }

        // If no durations remain, the joined string is empty and split returns one empty token, so
        // parseInt below throws NumberFormatException. The trailing comma adds no entry, because
        // split drops trailing empty strings.
        String[] durations = patternString.toString().split(",");
        int[] modePattern;
        // When freq is 1177, the array is three times as long and i % durations.length repeats the
        // sequence, so 16,32 becomes 16,32,16,32,16,32. Otherwise freq has no effect, because the
        // frequency always comes from the command.
        if (freq == 1177) {
            modePattern = new int[durations.length * 3];
            for (int i = 0; i < modePattern.length; i++) {
                modePattern[i] = Integer.parseInt(durations[i % durations.length]);
            }
        } else {
            modePattern = new int[durations.length];
            for (int i = 0; i < modePattern.length; i++) {
                modePattern[i] = Integer.parseInt(durations[i]);
            }
        }

        return new IrPattern(PatternType.Cycles, frequency, modePattern);
    }

    /**
     * Uses the flag-taking Html.fromHtml on API 24 and later and the single-argument form on older
     * versions.
     */
    static Spanned toSpanned(String s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(s);
        }
    }

    /**
     * Reads the asset in one read() into a buffer sized by available() and decodes it with the
     * platform default charset. If opening or reading throws, it returns "".
     */
    static String readAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (final Exception e) {
            // Nothing to do.
        }

        return "";
    }

    /**
     * The object is built once from the application context, under the name in
     * ResourceIds.prefsName. Later calls return that same object whatever Context they pass.
     */
    static SharedPreferences getPrefs(Context context) {
        if (prefs == null)
            prefs = context.getApplicationContext().getSharedPreferences(context.getString(ResourceIds.prefsName), Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Lines are appended without separators, so "a\nb" becomes "ab". On an exception it returns
     * whatever was read so far, which may be "".
     */
    static String readAssetText(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();

        } catch (final Exception e) {// Nothing to do
            // Ignore
        }

        return text.toString();
    }

    static void saveCurrentTable(Context context, int index) {
        // The write happens only when the stored index differs, and 0 is assumed when the key is
        // absent. So saving 0 on a fresh install writes nothing.
        if (getPrefs(context).getInt("courentTable", 0) != index) {
            SharedPreferences.Editor editor = getPrefs(context).edit();
            editor.putInt("courentTable", index);
            editor.apply();
        }
    }

    /**
     * The background thread only posts showRatingDialog to the activity's UI thread, so the dialog
     * is always built on the UI thread.
     */
    static void showRatingDialogAsync(final Activity activity) {
        new Thread(() -> showRatingDialogOnUiThread(activity)).start();
    }

    private static void showRatingDialogOnUiThread(Activity activity) {
        activity.runOnUiThread(() -> showRatingDialog(activity));
    }

    private static void showRatingDialog(Activity activity) {
        // The posted task can run after the activity has started closing, so building a dialog on
        // a finishing or destroyed activity is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        View dialogView = LayoutInflater.from(activity).inflate(LayoutIds.promoDialog, null);

        TextView title = dialogView.findViewById(DrawableIds.promoTitleView);
        TextView message = dialogView.findViewById(DrawableIds.promoMessageView);
        Button dismissButton = dialogView.findViewById(DrawableIds.promoDismissButton);
        Button rateButton = dialogView.findViewById(DrawableIds.promoOpenButton);

        title.setText(activity.getString(ResourceIds.promoTitle));
        message.setText(activity.getString(ResourceIds.promoMessage));

        // Because setCancelable is false, the back key does not close the dialog; only its two
        // buttons dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).create();

        dismissButton.setOnClickListener(v -> dismissDialog(dialog, v));

        rateButton.setOnClickListener(v -> rateAndDismiss(dialog, activity, v));

        dialog.show();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void rateAndDismiss(AlertDialog dialog, Activity activity, View v) {
        dialog.dismiss();
        openMarket(activity, "com.example.remotecontroltvlg");
    }

    /**
     * First tries the market: URI limited to the Play Store app. If no activity handles it, the
     * web store page is opened instead. An exception from that second start reaches the caller.
     */
    public static void openMarket(Activity activity, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Posts to the UI thread, so this can be called from any thread.
     */
    static void showToast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when the "vibrate" preference is false, and the preference defaults to on. On
     * API 26 and later it plays a one-shot effect of ms milliseconds at amplitude 80 on the 1–255
     * scale. Older versions accept only the duration.
     */
    static void vibrate(Context context, int ms) {
        if (!getPrefs(context).getBoolean("vibrate", true)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(ms, 80));
        } else {
            //noinspection deprecation
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
        }
    }

    /**
     * Only the dialog stored by confirmExit is checked. The reference stays set after dismissal,
     * so later calls simply find isShowing() false.
     */
    static void dismissActiveDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    /**
     * Asks for a fresh Wi-Fi scan and returns the results known so far (the last scan's), or null
     * when the device has no Wi-Fi service.
     */
    static List<ScanResult> scanWifiNetworks(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) return null;
        wifi.startScan();
        return wifi.getScanResults();
    }

    static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being disabled.
        return lm != null && lm.isLocationEnabled();
    }

    /**
     * Asks before leaving. On confirm the whole task is closed when closeApp is true, else only
     * this activity. The dialog is kept as the active one, so dismissActiveDialog closes it.
     */
    static void confirmExit(final Activity activity, final boolean closeApp) {
        DeviceDialog confirm = new DeviceDialog(activity, null, null);
        activeDialog = confirm.getDialog();
        confirm.setListener((id, value) -> {
            // 2 is the confirm button; close (1) only dismisses.
            if (id == 2) {
                if (closeApp) activity.finishAffinity();
                else activity.finish();
            }
        });
        confirm.showMessage(activity.getString(R.string.exit_title), activity.getString(R.string.exit_message), null, null, 3);
    }
}
