/*
 * Drives a multi-step search for an infrared remote configuration stored in the Firebase Realtime
 * Database, chosen by the integer extra "op": a group list, a product list for one group, a
 * ranking built from per-country statistics, or a deep-link query that is applied at once. Each
 * list comes from one Firebase read. Listener objects (GroupListLoader, ProductListLoader,
 * BrandListLoader) fill the shared ListView and pass taps to item click listeners, which call back
 * into showProducts, ControlPanel or RemoteSetupHelper. The item click listeners read the premium
 * flag to decide on banners. RemoteSetupHelper reports back through finishWithResult, which shows
 * the interstitial loaded by loadAd and closes the screen with result code 1977.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.remote.AdManager;
import app.remote.BaseActivity;
import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AquisicaoControleRemoto extends BaseActivity {

    /**
     * Set once in onCreate from SubscriptionManager; when false, a banner is shown here and again
     * by GroupItemClickListener and ProductItemClickListener, and an interstitial is preloaded.
     */
    boolean premium;
    /**
     * Holds the loaded interstitial, or null while none has loaded or after a failed load;
     * finishWithResult shows it only when it is not null.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Upper bound for retryCount: with 2, loading runs at most three times in a row, the primary
     * unit once and the backup unit twice.
     */
    private final int maxRetries = 2;
    /**
     * Counts no-fill retries since the last successful load; 0 selects the primary ad unit in
     * loadAd and any other value the backup unit, and onAdReady sets it back to 0.
     */
    private int retryCount = 0;

    /**
     * Acts only when result is true and the activity is not already finishing, so a false result
     * leaves the screen open. A loaded interstitial is shown first, then result code 1977 is set
     * with an empty Intent and the activity finishes.
     */
    private void finishWithResult(boolean result) {
        if (result && !isFinishing()) {
            if (interstitialAd != null) {
                interstitialAd.show(AquisicaoControleRemoto.this);
                interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
            }
            Intent it = new Intent();
            setResult(1977, it);
            finish();
        }
    }

    /**
     * Requests one interstitial, with the unit id picked by retryCount. Only a no-fill error leads
     * to another attempt, 800 ms later on the main looper, so any other error ends loading for
     * this screen. Trace: a failure at retryCount 0 sets 1 and tries the backup; a failure sets 2
     * and tries the backup again; a failure at 2 stops.
     */
    private void loadAd() {
        String adUnitId = retryCount == 0 ? getString(ResourceIds.adUnitPrimary) : getString(ResourceIds.adUnitBackup);
        InterstitialAd.load(AquisicaoControleRemoto.this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                onAdReady(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Cleared on every failure, so finishWithResult skips showing an ad until a later
                // load succeeds.
                interstitialAd = null;
                // error code 3: no ad available, try again a few times
                if (adError.getCode() == AdRequest.ERROR_CODE_NO_FILL && retryCount < maxRetries) {
                    retryCount++;
                    new Handler(Looper.getMainLooper()).postDelayed(this::retry, 800);
                }
            }

            private void retry() {
                loadAd();
            }

            // Stores the ad for finishWithResult and resets retryCount, so a later loadAd would
            // start again with the primary unit.
            public void onAdReady(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setImmersiveMode(true);
                retryCount = 0;
            }
        });
    }

    private static void onAuthComplete(Task task) {
    }

    /**
     * On-screen back button: from the test panel it returns to the list panel and hides the action
     * button; from the list panel it closes the activity. The system back callback in onCreate
     * makes the same panel switch but leaves the action button as it is.
     */
    private void onBackButtonClick(View v) {
        if (findViewById(DrawableIds.testPanel).getVisibility() == View.VISIBLE) {
            findViewById(DrawableIds.testPanel).setVisibility(View.GONE);
            findViewById(DrawableIds.listPanel).setVisibility(View.VISIBLE);
            findViewById(DrawableIds.actionButton).setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityAcquisition);
        applyEdgeInsets(findViewById(DrawableIds.rootLayout));

        // premium must be known before the ad setup below, which premium users skip.
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(this);
        premium = subscriptionManager.isPremium();

        if (!premium) {
            AdManager.getInstance().showIn(this, DrawableIds.adContainer);
            loadAd();
        }

        // Signs in anonymously when nobody is signed in; the completion handler is empty and the
        // code below does not wait for sign-in to finish.
        if (RemoteManager.getAuth().getCurrentUser() == null) {
            RemoteManager.getAuth().signInAnonymously().addOnCompleteListener(AquisicaoControleRemoto.this, AquisicaoControleRemoto::onAuthComplete);
        }

        Intent intent = getIntent();
        // Any exception in the branches below, such as the null getExtras() of an activity started
        // without extras, shows the openFailed toast and finishes the activity.
        try {
            // A missing "op" reads as 0 and falls through to default, so no list is shown.
            switch (intent.getExtras().getInt("op")) {
                case 1:
                    showGroups();
                    break;
                // Product list for one group: the path is controlsPath plus the group's label and
                // a trailing slash, and the category text passed on is empty.
                case 2:
                    Bundle bundle = intent.getExtras();
                    Objects.requireNonNull(bundle);
                    int grupo = bundle.getInt("grupo");
                    String path = getString(ResourceIds.controlsPath) + RemoteDevice2.labelFor(this, grupo) + "/";
                    showProducts(path, "", grupo);
                    break;
                // Statistics ranking; idControl is passed on as ID.
                case 3:
                    bundle = intent.getExtras();
                    Objects.requireNonNull(bundle);
                    loadFirstStatistics(bundle.getInt("idControl"));
                    break;
                // Deep link: the URI's "query" parameter holds a slash-separated path in which
                // underscores stand for spaces.
                case 4:
                    Uri data = intent.getData();
                    intent.setAction("");
                    // A missing URI or a missing parameter makes requireNonNull below throw, which
                    // ends in the catch.
                    String query = data == null ? null : data.getQueryParameter("query");
                    if (Objects.requireNonNull(query).contains("_")) {
                        query = query.replace("_", " ");
                    }
                    List<String> parts = new ArrayList<>(Arrays.asList(query.split("[/]")));
                    // With more than two segments, the base is altControlsPath when the last
                    // segment is "skywalker" in any case, and controlsPath otherwise. All segments
                    // except the last two are appended with slashes, then segment 2 is appended.
                    // Thus "a/b/c" gives controlsPath + "a/c" with name "c", and "a/b/c/skywalker"
                    // gives altControlsPath + "a/b/c". Two or fewer segments do nothing.
                    if (parts.size() > 2) {
                        StringBuilder cmd = parts.get(parts.size() - 1).equalsIgnoreCase("skywalker")
                                ? new StringBuilder(getString(ResourceIds.altControlsPath))
                                : new StringBuilder(getString(ResourceIds.controlsPath));
                        for (int j = 0; j < parts.size() - 2; j++) {
                            cmd.append(parts.get(j));
                            cmd.append("/");
                        }
                        RemoteSetupHelper.applyConfigFromStorage(this, cmd.append(parts.get(2)).toString(),
                                parts.get(2), "FF:FF:FF:FF:FF:FF");
                        parts.clear();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.showToast(this, getString(ResourceIds.openFailed));
            finish();
        }

        // Routes RemoteSetupHelper's result to finishWithResult, which closes the screen only on a
        // true result.
        RemoteSetupHelper.setCallback(this::finishWithResult);

        // System back: from the test panel it goes back to the list, otherwise it finishes the
        // activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (findViewById(DrawableIds.testPanel).getVisibility() == View.VISIBLE) {
                    findViewById(DrawableIds.testPanel).setVisibility(View.GONE);
                    findViewById(DrawableIds.listPanel).setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });

        findViewById(DrawableIds.backButton).setOnClickListener(this::onBackButtonClick);
    }

    /**
     * Loads the group list from systems/GROUP in one read; keepSynced keeps that node cached and
     * refreshed locally. The action button stays hidden until GroupItemClickListener reveals it
     * for a chosen group.
     */
    void showGroups() {
        findViewById(DrawableIds.progressBar).setVisibility(View.VISIBLE);
        SearchView searchView = findViewById(DrawableIds.searchView);
        searchView.setVisibility(View.VISIBLE);
        TextView title = findViewById(DrawableIds.listTitle);
        title.setVisibility(View.VISIBLE);
        ListView list = findViewById(DrawableIds.listView);
        Button next = findViewById(DrawableIds.actionButton);
        next.setVisibility(View.INVISIBLE);
        DatabaseReference query = RemoteManager.getDatabase().child("systems").child("GROUP");
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(new GroupListLoader(this, title, list, next, searchView));
    }

    /**
     * Loads the children of path as the product list of one group. brand is only the category text
     * used in titles, and grupo is stored on each product. Unlike showGroups, this leaves the
     * title's visibility as it is.
     */
    void showProducts(String path, String brand, int grupo) {
        findViewById(DrawableIds.progressBar).setVisibility(View.VISIBLE);
        SearchView searchView = findViewById(DrawableIds.searchView);
        searchView.setVisibility(View.VISIBLE);
        TextView title = findViewById(DrawableIds.listTitle);
        ListView productList = findViewById(DrawableIds.listView);
        Button next = findViewById(DrawableIds.actionButton);
        next.setVisibility(View.INVISIBLE);

        DatabaseReference query = RemoteManager.getDatabase().child(path);
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(new ProductListLoader(this, title, brand, grupo, productList, path, next, searchView));
    }

    /**
     * Test panel for the codes stored under one product path. The constructor switches the screen
     * to the test panel, sends a test pulse, reads path once and wires three buttons. testButton
     * sends the current code (sendClick), failsButton moves to the next code (nextClick) and
     * worksButton applies the current one (detailsClick). items and codes are parallel lists
     * filled from the same snapshot, so index picks the same entry in both.
     */
    class ControlPanel {
        View.OnClickListener sendClick;
        View.OnClickListener nextClick;
        View.OnClickListener detailsClick;
        private final String path;
        private final Button okButton;
        private final Button cancelButton;
        private final Button nextButton;
        private final TextView titleView;
        private final TextView hintView;
        private final int groupId;
        private final String brand;
        /**
         * Values of the children under path, each cast to Map and read for "raw" and "cmf"; null
         * until the read completes, which sendClick and nextClick check.
         */
        List items;
        /**
         * Entry under test; set to 0 when data arrives, and only nextClick raises it, never past
         * items.size() - 1.
         */
        private int index;
        /**
         * Child keys under path, in the same order as items; detailsClick appends the key at index
         * to path.
         */
        private ArrayList codes;
        /**
         * Fallback title text made of path segments 3 and 4; stays null when path has four or
         * fewer segments.
         */
        private String label;

        ControlPanel(String path, int groupId, String brand) {
            this.path = path;
            this.groupId = groupId;
            this.brand = brand;
            sendClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current entry's "raw" string with carrier value 1177 when the
                    // brand equals "Sony" ignoring case, else 1. Once sendIr has started, the
                    // works and fails buttons replace the test button. A cast or lookup error is
                    // swallowed and leaves the panel unchanged.
                    if (items != null && index < items.size()) {
                        try {
                            sendIr((String) ((Map) items.get(index)).get("raw"),
                                    (brand.equalsIgnoreCase("Sony") ? 1177 : 1));
                            findViewById(DrawableIds.worksButton).setVisibility(View.VISIBLE);
                            findViewById(DrawableIds.failsButton).setVisibility(View.VISIBLE);
                            findViewById(DrawableIds.testButton).setVisibility(View.GONE);
                            hintView.setText(getString(ResourceIds.didItWork));
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            nextClick = new View.OnClickListener() {
                // End-of-list dialog result: 2 starts over at the group list; any other value
                // leaves the panel as it is.
                private void onDialogResult(int b, String s) {
                    if (b == 2) {
                        showGroups();
                    }
                }

                @Override
                public void onClick(View v) {
                    // When RemoteManager reports no remote device, the list never advances. Group
                    // 1 with brand "LG" (any case) opens the rating dialog instead, and every
                    // other case shows the no-emitter message in red.
                    if (RemoteManager.getRemoteDevice(AquisicaoControleRemoto.this) == null) {
                        if (ControlPanel.this.groupId == 1 && brand.equalsIgnoreCase("LG")) {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(this::rate);
                            }
                            return;
                        }
                        titleView.setText(getString(ResourceIds.noIrEmitter));
                        titleView.setTextColor(Color.RED);
                        hintView.setText(getString(ResourceIds.noIrEmitterHint));
                    } else if (items != null && index + 1 < items.size()) {
                            index++;
                            // The title uses CommandListBuilder's stored name when there is one, else the
                            // label parsed from path.
                            Map controlInfo = CommandListBuilder.getControlInfo(AquisicaoControleRemoto.this, (String) codes.get(index));
                            titleView.setText(
                                    (controlInfo != null ? controlInfo.get("nome") : label)
                                            + "\n(" + (index + 1) + "/" + items.size() + ")"
                            );
                            // Hiding works and fails and showing the test button returns the panel
                            // to its first step for the new code.
                            findViewById(DrawableIds.worksButton).setVisibility(View.GONE);
                            findViewById(DrawableIds.failsButton).setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                            // "cmf" must be numeric; it is used as the function id for the button
                            // text (0, "None", when it is missing).
                            nextButton.setText(CommandListBuilder.getFunctionName(AquisicaoControleRemoto.this, Integer.parseInt((String) ((Map) items.get(index)).getOrDefault("cmf", "0"))));
                        } else {
                            // Last entry reached: a DeviceDialog reports the end of the list, and
                            // its result goes to onDialogResult.
                            DeviceDialog dialog = new DeviceDialog(AquisicaoControleRemoto.this, null, null);
                            dialog.setListener(this::onDialogResult);
                            dialog.showMessage(
                                    getString(ResourceIds.endOfListTitle),
                                    getString(ResourceIds.endOfListMessage),
                                    null,
                                    null,
                                    2
                            );
                        }
                }

                private void rate() {
                    AppUtils.showRatingDialogAsync(AquisicaoControleRemoto.this);
                }
            };
            detailsClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the configuration stored at path + "/" + the current key and names
                    // it after the key; for example, "/users/PRC/G/B" and key "123" give
                    // "/users/PRC/G/B/123".
                    RemoteSetupHelper.applyConfigFromStorage(AquisicaoControleRemoto.this,
                            ControlPanel.this.path + "/" + codes.get(index), (String) codes.get(index), "FF:FF:FF:FF:FF:FF");
                }
            };
            // The screen switches at once, before any data arrives, so the test panel is already
            // showing when the read ends.
            findViewById(DrawableIds.listPanel).setVisibility(View.GONE);
            findViewById(DrawableIds.testPanel).setVisibility(View.VISIBLE);
            findViewById(DrawableIds.actionButton).setVisibility(View.INVISIBLE);
            okButton = findViewById(DrawableIds.worksButton);
            cancelButton = findViewById(DrawableIds.failsButton);
            nextButton = findViewById(DrawableIds.testButton);
            titleView = findViewById(DrawableIds.deviceTitle);
            hintView = findViewById(DrawableIds.hintText);
            nextButton.setVisibility(View.VISIBLE);
            // The action button becomes a restart button that only resets the three test buttons;
            // index is kept, so testing resumes on the same code.
            Button reset = findViewById(DrawableIds.actionButton);
            reset.setVisibility(View.VISIBLE);
            reset.setTextColor(Color.WHITE);
            reset.setText(ResourceIds.restart);
            reset.setOnClickListener(this::resetButtons);
            // The progress dialog stays up until the read below succeeds or fails.
            final ProgressHelper progressDialog = new ProgressHelper(AquisicaoControleRemoto.this);
            progressDialog.setMessage(getString(ResourceIds.loading));
            progressDialog.show();
            // Exceptions from sending or from starting the read are swallowed.
            try {
                // test pulse in Pronto hex format
                sendIr("0000 0062 0012 0002 017d 00c0 0017 00c0 0017", (brand.equalsIgnoreCase("Sony") ? 1177 : 1));
                DatabaseReference query = RemoteManager.getDatabase().child(path);
                query.keepSynced(true);
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                        // The error path checks both finishing and destroyed before touching the
                        // UI, then shows connectionError and closes the progress dialog.
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                AppUtils.showToast(AquisicaoControleRemoto.this, getString(ResourceIds.connectionError));
                                if (progressDialog.isShowing()) {
                                    progressDialog.hideDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (!isFinishing()) {
                            runOnUiThread(() -> {
                                // Rebuilt on each delivery from the snapshot's children in order:
                                // the values go to items and the keys to codes.
                                codes = new ArrayList<>();
                                items = new ArrayList<>();
                                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                    items.add((Map) dataSnapshot.getValue());
                                    codes.add(dataSnapshot.getKey());
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.hideDialog();
                                }
                                // With at least one code, the panel starts at index 0 with only
                                // the test button showing, labelled with the function name of the
                                // first entry's "cmf".
                                if (!codes.isEmpty()) {
                                    index = 0;
                                    okButton.setText(getString(ResourceIds.yes));
                                    cancelButton.setText(getString(ResourceIds.no));
                                    hintView.setText(getString(ResourceIds.pressTestButton));
                                    okButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    nextButton.setText(CommandListBuilder.getFunctionName(AquisicaoControleRemoto.this, Integer.parseInt((String) ((Map) items.get(index)).getOrDefault("cmf", "0"))));
                                    nextButton.setOnClickListener(sendClick);
                                    cancelButton.setOnClickListener(nextClick);
                                    okButton.setOnClickListener(detailsClick);

                                    // Splitting on "/" keeps a leading empty segment, so
                                    // "/users/PRC/G/B" gives ["", "users", "PRC", "G", "B"], five
                                    // parts, and the label "G - B".
                                    List<String> parts = new ArrayList<>(Arrays.asList(path.split("[/]")));
                                    if (parts.size() > 4) {
                                        label = parts.get(3) + " - " + parts.get(4);
                                        parts.clear();
                                    }
                                    // Same title format as nextClick: the name or label, then the
                                    // one-based position, e.g. "(1/5)".
                                    Map controlInfo = CommandListBuilder.getControlInfo(AquisicaoControleRemoto.this, (String) codes.get(index));
                                    titleView.setText(String.format("%s\n(%d/%d)",
                                            (controlInfo != null ? controlInfo.get("nome") : label),
                                            index + 1, items.size()));
                                } else {
                                    // No children under path: only the noControlsFound toast is
                                    // shown.
                                    AppUtils.showToast(AquisicaoControleRemoto.this, getString(ResourceIds.noControlsFound));
                                }
                            });
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        /**
         * Restart: the test button shows again and works and fails are hidden; INVISIBLE keeps
         * their layout space, unlike the GONE used elsewhere.
         */
        private void resetButtons(View v) {
            nextButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call sends pulse on a new background thread, so the caller, often the UI thread,
     * returns at once; a null pulse sends nothing. The address string passed on is the same fixed
     * one used with applyConfigFromStorage.
     */
    void sendIr(String pulse, final int carrierFrequency) {
        if (pulse != null) {
            new Thread() {
                @Override
                public void run() {
                    RemoteManager.getInstance().sendIfBroadcast(AquisicaoControleRemoto.this,
                            "FF:FF:FF:FF:FF:FF", pulse, carrierFrequency);
                }
            }.start();
        }
    }

    /**
     * Reads all of users/PRC once and hands the result to BrandListLoader, which matches it
     * against devices, the ranked list from loadFirstStatistics; path is the display-country name
     * shown as the region.
     */
    void showBrands(final ArrayList devices, final String path, final int ID) {
        DatabaseReference controlsRef = RemoteManager.getDatabase().child("users").child("PRC");
        controlsRef.keepSynced(true);
        controlsRef.addListenerForSingleValueEvent(new BrandListLoader(this, devices, path));
    }

    /**
     * Orders by label parsed as an integer, largest first, so labels "12" and "5" sort as 12, 5. A
     * label that is not numeric makes parseInt throw during the sort.
     */
    static class LabelComparator implements Comparator<RemoteDevice2> {
        @Override
        public int compare(RemoteDevice2 a, RemoteDevice2 b) {
            return Integer.parseInt(b.getLabel()) - Integer.parseInt(a.getLabel());
        }
    }

    /**
     * Builds a ranking from statistic/first/<country key>, where the key is derived from the
     * display name of the locale's country. Each child key is a type code and its value is a
     * count. Counts of 0 or less are dropped, and the rest go to showBrands sorted by count,
     * largest first. An empty result shows the noStatistics toast.
     */
    void loadFirstStatistics(final int ID) {
        final String path = getResources().getConfiguration().locale.getDisplayCountry();
        findViewById(DrawableIds.progressBar).setVisibility(View.VISIBLE);
        DatabaseReference statisticsRef = RemoteManager.getDatabase().child("statistic").child("first").child(CountryStatistics.countryKey(path));
        statisticsRef.keepSynced(true);
        statisticsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        findViewById(DrawableIds.progressBar).setVisibility(View.GONE);
                        DeviceDialog dialog = new DeviceDialog(AquisicaoControleRemoto.this, null, null);
                        // Read failure: the dialog offers retry and exit; result 2 runs this load
                        // again and 1 closes the activity.
                        dialog.setListener((b, s) -> {
                            if (b == 2) {
                                loadFirstStatistics(2);
                            } else if (b == 1) {
                                finish();
                            }
                        });
                        dialog.showMessage(
                                getString(ResourceIds.connectionError),
                                getString(ResourceIds.noControlsFound),
                                getString(ResourceIds.retry),
                                getString(ResourceIds.exit),
                                2
                        );
                    });
                }
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (!isFinishing() && !isDestroyed()) {
                    try {
                        if (!isFinishing()) {
                            ArrayList<RemoteDevice2> objects = new ArrayList<>();
                            for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                // brand and typeCode both come from the child key, so the key must
                                // parse as an integer; label holds the count as text. Key "42"
                                // with value 7 gives typeCode 42 and label "7".
                                RemoteDevice2 entry = new RemoteDevice2();
                                String brand = dataSnapshot.getKey();
                                entry.setBrand(brand);
                                entry.setTypeCode(Integer.parseInt(brand));
                                entry.setLabel(Objects.requireNonNull(dataSnapshot.getValue()).toString());
                                if (Integer.parseInt(entry.getLabel()) > 0) {
                                    objects.add(entry);
                                }
                            }
                            // showBrands starts another read, and BrandListLoader handles its
                            // result.
                            if (!objects.isEmpty()) {
                                Collections.sort(objects, new LabelComparator());
                                showBrands(objects, path, ID);
                            } else if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    AppUtils.showToast(AquisicaoControleRemoto.this, getString(ResourceIds.noStatistics));
                                    findViewById(DrawableIds.progressBar).setVisibility(View.GONE);
                                });
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}
