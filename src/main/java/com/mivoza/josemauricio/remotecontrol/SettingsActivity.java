/*
 * Settings screen that restores two switches from the shared preferences file, writes each toggle
 * back, and shows or hides options by subscription and consent state. onCreate sets every initial
 * state first and only then installs the change listeners. The other buttons open the privacy
 * form, open the subscription page, start InfoActivity or close the screen.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.BaseActivity;
import app.remote.DrawableIds;
import app.remote.LayoutIds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class SettingsActivity extends BaseActivity {
    private void saveVibrateSetting(CompoundButton button, boolean checked) {
        // apply writes the value in the background; the key matches the one onCreate reads, with
        // true when unset.
        SharedPreferences.Editor editor = AppUtils.getPrefs(this).edit();
        editor.putBoolean("vibrate", checked);
        editor.apply();
    }

    private void saveLockscreenSetting(CompoundButton button, boolean checked) {
        // Stored under the key onCreate reads, with false as its default.
        SharedPreferences.Editor editor = AppUtils.getPrefs(this).edit();
        editor.putBoolean("lockscreen", checked);
        editor.apply();
    }

    private static void onConsentInfoUpdated(FormError formError) {
    }

    private void showPrivacyOptions(View view) {
        // The form's error, if any, reaches onConsentInfoUpdated, which does nothing with it.
        UserMessagingPlatform.showPrivacyOptionsForm(this, (formError) -> onConsentInfoUpdated(formError));
    }

    private void onShareClick(View view) {
        SubscriptionManager.getInstance(this).openSubscriptions(this);
    }

    private void openInfoActivity(View view) {
        this.startActivity(new Intent(this, InfoActivity.class));
    }

    private void closeSettings(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activitySettings);
        this.applyEdgeInsets(this.findViewById(DrawableIds.settingsRoot));

        try {
            // Looks up a fixed package name; if no package is installed under it, the exception is
            // swallowed and the version text keeps its layout value.
            String versionName = this.getPackageManager().getPackageInfo("com.example.remotecontrol", 0).versionName;
            ((TextView) this.findViewById(DrawableIds.versionText)).setText(String.format("%s %s", "Versao", versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        SwitchCompat vibrateSwitch = this.findViewById(DrawableIds.vibrateSwitch);
        vibrateSwitch.setChecked(AppUtils.getPrefs(this).getBoolean("vibrate", true));
        SwitchCompat lockscreenSwitch = this.findViewById(DrawableIds.lockscreenSwitch);
        lockscreenSwitch.setChecked(AppUtils.getPrefs(this).getBoolean("lockscreen", false));
        // Listeners are set after setChecked, so restoring the stored state does not call them and
        // rewrite the same values.
        vibrateSwitch.setOnCheckedChangeListener((button, checked) -> this.saveVibrateSetting(button, checked));
        boolean premium = SubscriptionManager.getInstance(this).isPremium();
        // The lockscreen switch shows only for premium users, though its stored value is restored
        // either way.
        lockscreenSwitch.setVisibility(premium ? View.VISIBLE : View.GONE);
        lockscreenSwitch.setOnCheckedChangeListener((button, checked) -> this.saveLockscreenSetting(button, checked));
        // The privacy button shows only when the consent library reports privacy options as
        // REQUIRED; for example, it stays hidden when the status is NOT_REQUIRED or UNKNOWN.
        boolean privacyOptionsRequired = UserMessagingPlatform.getConsentInformation(this).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        this.findViewById(DrawableIds.privacyOptionsButton).setVisibility(privacyOptionsRequired ? View.VISIBLE : View.GONE);
        this.findViewById(DrawableIds.privacyOptionsButton).setOnClickListener((view) -> this.showPrivacyOptions(view));
        // Shown only for premium users, like the lockscreen switch.
        this.findViewById(DrawableIds.subscriptionButton).setVisibility(!premium ? View.GONE : View.VISIBLE);
        this.findViewById(DrawableIds.subscriptionButton).setOnClickListener((view) -> this.onShareClick(view));
        this.findViewById(DrawableIds.infoButton).setOnClickListener((view) -> this.openInfoActivity(view));
        this.findViewById(DrawableIds.backButton).setOnClickListener((view) -> this.closeSettings(view));
    }
}
