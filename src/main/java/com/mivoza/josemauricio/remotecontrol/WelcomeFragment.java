/*
 * Builds the start screen, picking one of two panels from Main2Activity.getControlCount(). With
 * one or more controls it shows the tips panel: a rotating tip read from a JSON asset, or an info
 * button instead, chosen by a switch whose state is kept in preferences. With none it shows the
 * setup panel, which reports whether a remote device is present and names the locale's country,
 * and offers two buttons that start AquisicaoControleRemoto for a result with different extras.
 * The tip position lives in tipIndex and is saved to preferences after each tip shown.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.AnimatorIds;
import ui.DeviceRegistry;
import app.remote.DrawableIds;
import app.remote.LayoutIds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeFragment extends Fragment {
  /**
   * Position in the tip rotation; loaded from preferences in onCreateView and advanced by showTip.
   */
  private int tipIndex;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    Activity activity = getActivity();
    View layout = inflater.inflate(LayoutIds.fragmentWelcome, container, false);
    int controlCount = Main2Activity.getControlCount();
    // A count of zero or less leads to the setup panel.
    if (controlCount > 0) {
      tipIndex = AppUtils.getPrefs(activity).getInt("index_dicas", 0);
      layout.findViewById(DrawableIds.tipsPanel).setVisibility(View.VISIBLE);
      layout.findViewById(DrawableIds.setupPanel).setVisibility(View.GONE);
      // Tips show by default until the switch has been turned off and saved.
      final boolean bool = AppUtils.getPrefs(activity).getBoolean("see_relevant_info", true);
      // Showing a tip here advances the rotation, so each new view shows the next tip.
      showTip(layout, bool);
      SwitchCompat relevantInfoSwitch = (SwitchCompat) layout.findViewById(DrawableIds.relevantInfoSwitch);
      relevantInfoSwitch.setChecked(bool);
      relevantInfoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          // Turning the switch on shows a new tip and advances the rotation again; turning it off
          // swaps in the info button.
          onRelevantInfoToggled(layout, activity, button, checked);
        }
      });
    } else {
      layout.findViewById(DrawableIds.setupPanel).setVisibility(View.VISIBLE);
      layout.findViewById(DrawableIds.tipsPanel).setVisibility(View.GONE);
      bindSetupViews(activity, layout);
    }
    return layout;
  }

  private void bindSetupViews(Activity activity, View view) {
    TextView textView = (TextView) view.findViewById(DrawableIds.titleText);
    TextView statusView = (TextView) view.findViewById(DrawableIds.statusText);
    TextView countryView = (TextView) view.findViewById(DrawableIds.countryText);
    ImageView imageView2 = (ImageView) view.findViewById(DrawableIds.acquireWithControlImage);
    TextView textView2 = (TextView) view.findViewById(DrawableIds.acquireHintText);
    ImageView imageView = (ImageView) view.findViewById(DrawableIds.acquireImage);
    textView.setText(activity.getString(DeviceRegistry.setupTitle));
    // The title turns green with the connected text when a remote device is found, and white with
    // the missing text otherwise.
    if (RemoteManager.getRemoteDevice(activity) != null) {
      textView.setTextColor(Color.GREEN);
      statusView.setText(activity.getString(DeviceRegistry.deviceConnected));
    } else {
      textView.setTextColor(Color.WHITE);
      statusView.setText(activity.getString(DeviceRegistry.deviceMissing));
    }
    String displayCountry = getResources().getConfiguration().locale.getDisplayCountry();
    // The country line is the label and the locale's display country joined by one space.
    countryView.setText(String.format("%s %s", getString(DeviceRegistry.countryLabel), displayCountry));
    textView2.setText(getString(DeviceRegistry.acquireHint));
    imageView2.setImageResource(AnimatorIds.acquireWithControlIcon);
    imageView.setImageResource(AnimatorIds.acquireIcon);

    view.findViewById(DrawableIds.acquireWithControlButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        openAcquireWithControl(activity, clicked);
      }
    });
    view.findViewById(DrawableIds.acquireButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        openAcquireControl(activity, clicked);
      }
    });
  }

  private void openAcquireWithControl(Activity activity, View view) {
    Intent intent = new Intent(activity, AquisicaoControleRemoto.class);
    // This path sends op 3 with idControl 2; the plain acquire path sends op 1 and no idControl.
    // Both use request code 9001.
    intent.putExtra("idControl", 2);
    intent.putExtra("op", 3);
    startActivityForResult(intent, 9001);
  }

  private void openAcquireControl(Activity activity, View view) {
    Intent intent = new Intent(activity, AquisicaoControleRemoto.class);
    intent.putExtra("op", 1);
    startActivityForResult(intent, 9001);
  }

  private void onRelevantInfoToggled(View view, Activity activity, CompoundButton button, boolean checked) {
    showTip(view, checked);
    // The choice is saved with apply, so it is written in the background and read on the next
    // onCreateView.
    SharedPreferences.Editor editor = AppUtils.getPrefs(activity).edit();
    editor.putBoolean("see_relevant_info", checked);
    editor.apply();
  }

  private void openInfo(View view) {
    startActivity(new Intent(getActivity(), InfoActivity.class));
  }

  private void showTip(View view, boolean show) {
    // The tips panel reuses the titleText id for its heading.
    final TextView textDoubt = (TextView) view.findViewById(DrawableIds.titleText);
    final TextView textInfo = (TextView) view.findViewById(DrawableIds.tipText);
    final Button buttonInfo = (Button) view.findViewById(DrawableIds.infoButton);
    if (show) {
      buttonInfo.setVisibility(View.GONE);
      textDoubt.setVisibility(View.VISIBLE);
      textInfo.setVisibility(View.VISIBLE);
      textDoubt.setText(getString(DeviceRegistry.tipTitle));
      textDoubt.setTextColor(Color.GREEN);
      textInfo.setTextSize(18.0F);
      textInfo.setMovementMethod(LinkMovementMethod.getInstance());

      try {
        // Shows the next tip in rotation
        JSONArray json = new JSONArray(AppUtils.readAssetText(getActivity(), getString(DeviceRegistry.tipsFileName)));
        // With 5 tips and tipIndex 7, entry 7 % 5 = 2 is shown and tipIndex becomes 8; an empty
        // array would make the modulo divide by zero, an ArithmeticException the JSONException
        // handler does not catch.
        JSONObject json2 = json.getJSONObject(tipIndex++ % json.length());
        String word = json2.getString("d");
        textInfo.setText(AppUtils.toSpanned(word));
      } catch (JSONException ex) {
      }
      // The index is saved even when parsing failed; if the failure came after the increment, the
      // skipped tip still counts.
      SharedPreferences prefs = AppUtils.getPrefs(getActivity());
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("index_dicas", tipIndex);
      editor.apply();
    } else {
      // When off, the heading and tip are hidden and the info button opens InfoActivity.
      textDoubt.setVisibility(View.GONE);
      textInfo.setVisibility(View.GONE);
      buttonInfo.setVisibility(View.VISIBLE);
      buttonInfo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          openInfo(clicked);
        }
      });
    }
  }
}
