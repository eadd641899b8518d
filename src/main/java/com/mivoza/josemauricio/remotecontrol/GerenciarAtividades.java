/*
 * Builds a combined activity control out of controls already stored with a positive grupo, and
 * inserts it as a new row in table_controle. onCreate loads those controls and finds the STB named
 * by the launching intent. It then fills spinners that look up a TV and a home theater, and radio
 * buttons that pick a two-device or three-device activity and the device that supplies the power
 * and volume keys. Each selection writes into the shared keys array, the device fields and
 * controlRecord, and the confirm button reads them all. The confirm click calls saveActivity,
 * which turns that state into JSON and hands it to saveControl, which inserts the row and finishes
 * the screen.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ButtonEntry;
import app.remote.DrawableIds;
import app.remote.ItemCategory;
import app.remote.ItemInfo;
import app.remote.LayoutIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lists, keys and controlRecord are created only in onCreate, and only when the intent has
 * extras; every listener registered there assumes they exist.
 */
public class GerenciarAtividades extends AppCompatActivity {

    /**
     * Brand names offered by the TV, STB and home theater spinners. Each list starts with a blank
     * entry, so index 0 selects no device and a size of 1 means no control of that kind was
     * loaded.
     */
    private ArrayList tvNames;
    private ArrayList stbNames;
    private ArrayList homeTheaterNames;
    /**
     * Devices built by findDevice. tvDevice and homeTheaterDevice follow their spinners and become
     * null when the chosen name matches nothing, while stbDevice is looked up once from the
     * intent's nome extra.
     */
    private ItemInfo tvDevice;
    private ItemInfo stbDevice;
    private ItemInfo homeTheaterDevice;
    /**
     * RemoteDevice2 rows with grupo above 0, loaded once in onCreate. findDevice and all three
     * spinner lists read from this one list.
     */
    private ArrayList controls;
    private Button actionButton;
    /**
     * The record being built, whose fields change meaning along the way. Code first holds the
     * channel text and then the prefs JSON, label first holds the volume source's label and then
     * the activity JSON, and brand holds the activity name.
     */
    private RemoteDevice2 controlRecord;
    // 0-2: power keys, 3-5 and 8-13: input keys per device, 6-7: selected TV / home theater input
    private ButtonEntry[] keys;

    /**
     * Both callers pass stbDevice, so codMarca comes from the STB. When fillBaseKeys never
     * succeeded, keys[0-2] are null and the activity is saved without power keys.
     */
    private void saveActivity(ItemInfo info) {
        // A null device ends the screen without saving anything.
        if (info != null) {
            JSONObject activityJson = new JSONObject();
            JSONArray keysJson = new JSONArray();
            try {
                // The activity name set by the chosen mode is used here and again as the row's
                // nome column in saveControl.
                activityJson.put("nome", this.controlRecord.getBrand());
                activityJson.put("grupo", getString(ResourceIds.activityGroupName));
                activityJson.put("codGrupo", 0);
                activityJson.put("codMarca", info.getBrandCode());
                activityJson.put("marca", "");
                // The value is 1177 only when the power code is negative. fillBaseKeys makes it
                // negative when the power device's codMarca is 1177, so -42 gives 1177 and 42
                // (or no power key) gives 1.
                activityJson.put("tamTeclas", (this.keys[0] != null && this.keys[0].getCode() < 0 ? 1177 : 1));
                StringBuilder sb = new StringBuilder();
                sb.append(this.keys[6] != null ? "\n\nInput TV: " + this.keys[6].getLabel() : "");
                sb.append(this.keys[7] != null ? "\n\nInput Home Theater: " + this.keys[7].getLabel() : "");
                // info's name was replaced by the confirm click with the device summary, so data
                // reads as activity name, device list, volume source, chosen inputs and channel.
                // This must run before controlRecord's label and code are overwritten further
                // down.
                activityJson.put("data", this.controlRecord.getBrand() + info.getName() + "\n\nVol: " + this.controlRecord.getLabel() + sb.toString() + "\n\nCH: " + this.controlRecord.getCode());
                // teclas gets every key of the device as parsed by findDevice, already without
                // duplicates, followed by the non-null power keys from slots 0-2.
                for (int i = 0; i < info.getCategory().getKeys().size(); i++) {
                    JSONObject keyJson = new JSONObject();
                    keyJson.put("codFuncao", ((ButtonEntry) info.getCategory().getKeys().get(i)).getCode());
                    keyJson.put("raw", ((ButtonEntry) info.getCategory().getKeys().get(i)).getRaw());
                    keysJson.put(keyJson);
                }
                for (int powerIndex = 0; powerIndex < 3; powerIndex++) {
                    if (this.keys[powerIndex] != null) {
                        JSONObject powerJson = new JSONObject();
                        powerJson.put("codFuncao", this.keys[powerIndex].getCode());
                        powerJson.put("raw", this.keys[powerIndex].getRaw());
                        keysJson.put(powerJson);
                    }
                }
                activityJson.put("teclas", keysJson);
                JSONObject prefsJson = new JSONObject();
                JSONObject activitiesJson = new JSONObject();
                JSONArray powersJson = new JSONArray();
                JSONObject channelJson = new JSONObject();
                // The channel text is read here while code still holds it; the setCode call below
                // replaces it.
                channelJson.put("ch", this.controlRecord.getCode());
                activitiesJson.put("json_ch_fav", channelJson);
                // Each pass reads slot, slot+5 and slot+8. Pass 3 reads 3, 8, 11; pass 4 reads 4, 9, 12;
                // pass 5 reads 5, 10, 13. Every input slot is written once, but the output order
                // mixes devices.
                for (int slot = 3; slot < 6; slot++) {
                    if (this.keys[slot] != null) {
                        JSONObject inputJson = new JSONObject();
                        inputJson.put("codFuncao", this.keys[slot].getCode());
                        inputJson.put("funcao", this.keys[slot].getLabel());
                        inputJson.put("raw", this.keys[slot].getRaw());
                        powersJson.put(inputJson);
                    }
                    if (this.keys[slot + 5] != null) {
                        JSONObject inputJson = new JSONObject();
                        inputJson.put("codFuncao", this.keys[slot + 5].getCode());
                        inputJson.put("funcao", this.keys[slot + 5].getLabel());
                        inputJson.put("raw", this.keys[slot + 5].getRaw());
                        powersJson.put(inputJson);
                    }
                    if (this.keys[slot + 8] != null) {
                        JSONObject inputJson = new JSONObject();
                        inputJson.put("codFuncao", this.keys[slot + 8].getCode());
                        inputJson.put("funcao", this.keys[slot + 8].getLabel());
                        inputJson.put("raw", this.keys[slot + 8].getRaw());
                        powersJson.put(inputJson);
                    }
                }
                // Despite its key name, json_pwrs holds the input-selection keys of the devices,
                // while the power keys went into teclas.
                activitiesJson.put("json_pwrs", powersJson);
                JSONArray inputsJson = new JSONArray();
                // Slots 6 and 7 hold the choices from the two input spinners. The no-input
                // placeholder is given no raw value by the listeners, and entries with a null raw
                // are left out here, though the data text above still names the chosen label.
                for (int inputIndex = 6; inputIndex < 8; inputIndex++) {
                    if (this.keys[inputIndex] != null && this.keys[inputIndex].getRaw() != null) {
                        JSONObject inputJson = new JSONObject();
                        inputJson.put("codFuncao", this.keys[inputIndex].getCode());
                        inputJson.put("funcao", this.keys[inputIndex].getLabel());
                        inputJson.put("raw", this.keys[inputIndex].getRaw());
                        inputsJson.put(inputJson);
                    }
                }
                activitiesJson.put("json_inputs", inputsJson);
                activityJson.put("json_activityes", activitiesJson);
                prefsJson.put("json_fav", new JSONObject());
                prefsJson.put("json_btn", new JSONObject());
                // Replaces the channel with the prefs JSON, which saveControl stores in the prefs
                // column. Any getCode after this point gives the JSON, not the channel.
                this.controlRecord.setCode(prefsJson.toString());
                // The activity JSON replaces the volume label and becomes the json column in
                // saveControl.
                this.controlRecord.setLabel(activityJson.toString());
                // saveControl finishes the screen whatever its outcome. If anything above throws,
                // the catch skips this call, so nothing is stored and the screen stays open.
                saveControl();
            } catch (Exception e) {
            }
        } else {
            finish();
        }
    }

    private ArrayList buildKeyList(ItemInfo info) {
        // Delegates to CommandListBuilder.getInputFunctions with the device's parsed keys; callers
        // read each result as a ButtonEntry with a label, code and raw.
        return CommandListBuilder.getInputFunctions(this, info.getCategory().getKeys());
    }

    /**
     * Turns the first loaded control whose brand matches name, ignoring case, into an ItemInfo by
     * parsing its label as JSON. When that JSON fails to parse or lacks a field read with get, the
     * catch lets the scan go on to a later control with the same brand. Returns null when nothing
     * matches or every match fails, and a blank name only matches a control whose brand is blank
     * too.
     */
    private ItemInfo findDevice(ArrayList devices, String name) {
        for (int i = 0; i < devices.size(); i++) {
            if (((RemoteDevice2) devices.get(i)).getBrand().equalsIgnoreCase(name)) {
                RemoteDevice2 device = (RemoteDevice2) devices.get(i);
                ItemInfo itemInfo = new ItemInfo();
                try {
                    JSONObject controlJson = new JSONObject(device.getLabel());
                    // The long remote id is narrowed to int, which keeps only its low 32 bits.
                    itemInfo.setControlCode((int) device.getRemoteId().longValue());
                    itemInfo.setName(controlJson.getString("nome"));
                    itemInfo.setGroupCode((short) controlJson.getInt("codGrupo"));
                    itemInfo.setGroupName(controlJson.getString("grupo"));
                    itemInfo.setBrandCode(controlJson.getInt("codMarca"));
                    itemInfo.setBrandName(controlJson.getString("marca"));
                    itemInfo.setKeyCount((short) controlJson.getInt("tamTeclas"));
                    JSONArray keysJson = controlJson.getJSONArray("teclas");
                    Vector vector = new Vector();
                    ItemCategory itemCategory = new ItemCategory();
                    for (int keyIndex = 0; keyIndex < keysJson.length(); keyIndex++) {
                        JSONObject keyJson = keysJson.getJSONObject(keyIndex);
                        ButtonEntry buttonInfo = new ButtonEntry();
                        // optInt and optString give defaults for a key with missing fields instead
                        // of throwing, so one incomplete key does not lose the whole device.
                        buttonInfo.setCode(keyJson.optInt("codFuncao"));
                        buttonInfo.setRaw(keyJson.optString("raw"));
                        // Keys equal to one already kept, by ButtonEntry equality, are skipped
                        // entirely, so only the first occurrence fills the list and any named
                        // input or power slot below.
                        if (!vector.contains(buttonInfo)) {
                            if (buttonInfo.getCode() == 36) {
                                itemCategory.setInputKey36(buttonInfo.getRaw());
                            } else if (buttonInfo.getCode() == 37) {
                                itemCategory.setInputKey37(buttonInfo.getRaw());
                            } else if (buttonInfo.getCode() == 38) {
                                itemCategory.setInputKey38(buttonInfo.getRaw());
                            } else if (buttonInfo.getCode() == 42) {
                                itemCategory.setPowerKey42(buttonInfo.getRaw());
                            } else if (buttonInfo.getCode() == 43) {
                                itemCategory.setPowerKey43(buttonInfo.getRaw());
                            } else if (buttonInfo.getCode() == 30 || buttonInfo.getCode() == 599) {
                                itemCategory.setPowerKey30(buttonInfo.getRaw());
                            }
                            vector.add(buttonInfo);
                        }
                    }
                    // Codes with no named slot are kept only in this list, which saveActivity
                    // copies into teclas.
                    itemCategory.setKeys(vector);
                    itemInfo.setCategory(itemCategory);
                    return itemInfo;
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private void onModeChecked(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking does nothing; the radio that becomes checked sets the new mode.
        if (isChecked) {
            this.controlRecord.setTypeCode(3);
            this.controlRecord.setBrand(getString(ResourceIds.twoDeviceActivityName));
            findViewById(DrawableIds.homeTheaterRow).setVisibility(4);
            findViewById(DrawableIds.homeTheaterRadio).setVisibility(4);
            findViewById(DrawableIds.stbRadio).setVisibility(0);
            // The home theater is dropped: its choice and input keys, and the volume keys and
            // label when it gave them, which go back to the TV.
            ((Spinner) findViewById(DrawableIds.homeTheaterSpinner)).setSelection(0);
            this.keys[5] = this.keys[7] = this.keys[12] = this.keys[13] = null;
            // The hidden home theater radio keeps its checked state, so it is tested after hiding.
            // Checking the TV radio runs that radio's listener, which sets the TV label and
            // refills slots 0-2 from tvDevice, or raises an alert and leaves them null when that
            // fails.
            if (((RadioButton) findViewById(DrawableIds.homeTheaterRadio)).isChecked()) {
                this.keys[0] = this.keys[1] = this.keys[2] = null;
                ((RadioButton) findViewById(DrawableIds.tvRadio)).setChecked(true);
            }
            // A list holding only the blank entry means no STB control was loaded.
            if (this.stbNames.size() == 1) {
                MessageDialog messageDialog = new MessageDialog(this, getString(ResourceIds.alertTitle), getString(ResourceIds.missingDevicePrefix) + getString(ResourceIds.stbLabel) + "\n\n" + getString(ResourceIds.addDevicePrefix) + getString(ResourceIds.stbLabel), null, false);
            }
            // Without a TV the confirm button is blanked and made unclickable; a later TV
            // selection enables it again through setupActionButton.
            if (this.tvDevice == null) {
                this.actionButton.setText("");
                this.actionButton.setClickable(false);
            } else {
                setupActionButton();
            }
        }
    }

    /**
     * Enables the confirm button and replaces its click listener. It runs on each TV or home
     * theater selection and on mode changes, and the listener reads the fields at click time, so
     * it always sees the current choices.
     */
    private void setupActionButton() {
        Button button = (Button) findViewById(DrawableIds.confirmButton);
        button.setClickable(true);
        button.setTextColor(-16711936);
        button.setText(getString(ResourceIds.confirmLabel));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A TV is required in every mode. Type 3 then also needs an STB and type 4 needs
                // both an STB and a home theater; any other type code does nothing on click.
                if (tvDevice != null) {
                    EditText editText = (EditText) findViewById(DrawableIds.channelInput);
                    // The channel text goes into code, where saveActivity reads it for CH and
                    // json_ch_fav before replacing it.
                    controlRecord.setCode(editText.getText().toString());
                    String tvSummary = "\n\nTV: " + tvDevice.getName();
                    int typeCode = controlRecord.getTypeCode();
                    if (typeCode != 3) {
                        if (typeCode == 4) {
                            if (stbDevice != null && homeTheaterDevice != null) {
                                // The group code becomes the grupo column. A negative value keeps the
                                // activity out of the grupo>0 device lists.
                                controlRecord.setGroupCode(-2);
                                String deviceSummary = tvSummary + "\n\nSTB: " + stbDevice.getName() + "\n\nHome Theater: " + homeTheaterDevice.getName();
                                stbDevice.setGroupCode((short) -4);
                                // The STB's name becomes the device summary that saveActivity puts
                                // into data. For a TV named A, an STB B and a home theater C, it
                                // reads TV: A, STB: B and Home Theater: C, each after a blank
                                // line.
                                stbDevice.setName(deviceSummary);
                                saveActivity(stbDevice);
                            } else {
                                MessageDialog messageDialog = new MessageDialog(GerenciarAtividades.this, getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.selectDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.stbLabel) + "\n\n" + GerenciarAtividades.this.getString(ResourceIds.selectDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.homeTheaterLabel), null, false);
                            }
                        }
                    } else if (stbDevice != null) {
                        // Two-device activities are stored with grupo -1 and three-device ones
                        // with -2.
                        controlRecord.setGroupCode(-1);
                        stbDevice.setName(tvSummary + "\n\nSTB: " + stbDevice.getName());
                        saveActivity(stbDevice);
                    } else {
                        MessageDialog messageDialog2 = new MessageDialog(GerenciarAtividades.this, getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.selectDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.stbLabel), null, false);
                    }
                } else {
                    MessageDialog messageDialog3 = new MessageDialog(GerenciarAtividades.this, getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.selectDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.tvLabel) + "\n\n" + GerenciarAtividades.this.getString(ResourceIds.selectDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.selectDeviceNote), null, false);
                }
            }
        });
    }

    /**
     * Inserts the built record into table_controle. The finally block finishes the screen in every
     * case, whether the insert succeeds, fails or throws.
     */
    private void saveControl() {
        try {
            CommandListBuilder controlDao = new CommandListBuilder();
            ContentValues contentValues = new ContentValues();
            // The new row's cod_controle comes from the codAct counter in the AppUtils
            // preferences, with a fixed default when the counter is unset.
            contentValues.put("cod_controle", Integer.valueOf(AppUtils.getPrefs(this).getInt("codAct", 19127600)));
            contentValues.put("json", this.controlRecord.getLabel());
            contentValues.put("grupo", Integer.valueOf(this.controlRecord.getGroupCode()));
            contentValues.put("nome", this.controlRecord.getBrand());
            contentValues.put("mac", this.controlRecord.getModel());
            contentValues.put("prefs", this.controlRecord.getCode());
            // Only a successful insert, a result above -1, advances codAct and sets result 1977.
            // With codAct at 500 the row gets 500 and the counter becomes 501; after a failed
            // insert the next save reuses 500.
            if (controlDao.insertRow(this, "table_controle", contentValues) > -1) {
                SharedPreferences.Editor edit = AppUtils.getPrefs(this).edit();
                edit.putInt("codAct", AppUtils.getPrefs(this).getInt("codAct", 19127600) + 1);
                edit.apply();
                setResult(1977, new Intent());
            }
        } catch (Exception e) {
        } finally {
            finish();
        }
    }

    /**
     * Copies the given device's three power keys into slots 0-2 and returns true, or returns false
     * without touching those slots.
     */
    private boolean fillBaseKeys(ItemInfo info) {
        // Only key 42 is checked, and its raw must have at least 10 characters. On false, slots
        // 0-2 keep whatever device last filled them, unless onModeChecked cleared them.
        if (info == null || info.getCategory().getPowerKey42() == null || info.getCategory().getPowerKey42().length() < 10) {
            return false;
        }
        ButtonEntry buttonInfo = new ButtonEntry();
        // For codMarca 1177 all three codes are negated, so 42, 43 and 30 are stored as -42, -43
        // and -30.
        buttonInfo.setCode(info.getBrandCode() == 1177 ? -42 : 42);
        buttonInfo.setRaw(info.getCategory().getPowerKey42());
        this.keys[0] = buttonInfo;
        ButtonEntry buttonInfo2 = new ButtonEntry();
        buttonInfo2.setCode(info.getBrandCode() == 1177 ? -43 : 43);
        // The raws for 43 and 30 are copied as parsed, with no check that the device had those
        // keys.
        buttonInfo2.setRaw(info.getCategory().getPowerKey43());
        this.keys[1] = buttonInfo2;
        ButtonEntry buttonInfo3 = new ButtonEntry();
        buttonInfo3.setCode(info.getBrandCode() == 1177 ? -30 : 30);
        buttonInfo3.setRaw(info.getCategory().getPowerKey30());
        this.keys[2] = buttonInfo3;
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.manageActivities);
        this.actionButton = (Button) findViewById(DrawableIds.confirmButton);
        // Without extras nothing is set up and the screen finishes at the end of this method.
        if (getIntent().getExtras() != null) {
            this.tvNames = new ArrayList();
            this.stbNames = new ArrayList();
            this.homeTheaterNames = new ArrayList();
            this.keys = new ButtonEntry[14];
            this.controlRecord = new RemoteDevice2();
            this.controlRecord.setModel(getIntent().getExtras().getString("mac"));
            String stbName = getIntent().getExtras().getString("nome");
            // Only controls with grupo above 0 are loaded; the STB lookup and all three spinner
            // lists use this one list.
            this.controls = new CommandListBuilder().getControls(this, "grupo>?", new String[]{"0"});
            // The STB comes from the intent's nome extra. If no loaded control matches, stbDevice
            // stays null and the confirm click asks for an STB.
            this.stbDevice = findDevice(this.controls, stbName);
            if (this.stbDevice != null) {
                ((TextView) findViewById(DrawableIds.stbTitle)).setText(String.format("%s: %s", getString(ResourceIds.stbLabel), this.stbDevice.getName()));
                ButtonEntry buttonInfo = new ButtonEntry();
                // A device with both 37 and 36 input keys uses two slots; otherwise its 38 key
                // goes alone into one slot, even when that raw is null. The same rule puts the TV
                // in slots 8 and 9 or in 3, and the home theater in 12 and 13 or in 5.
                if (this.stbDevice.getCategory().getInputKey37() != null && this.stbDevice.getCategory().getInputKey36() != null) {
                    ButtonEntry buttonInfo2 = new ButtonEntry();
                    buttonInfo2.setCode(this.stbDevice.getBrandCode() == 1177 ? -37 : 37);
                    buttonInfo2.setName(getString(ResourceIds.stbInputKey37));
                    buttonInfo2.setRaw(this.stbDevice.getCategory().getInputKey37());
                    this.keys[10] = buttonInfo2;
                    ButtonEntry buttonInfo3 = new ButtonEntry();
                    buttonInfo3.setCode(this.stbDevice.getBrandCode() == 1177 ? -36 : 36);
                    buttonInfo3.setName(getString(ResourceIds.stbInputKey36));
                    buttonInfo3.setRaw(this.stbDevice.getCategory().getInputKey36());
                    this.keys[11] = buttonInfo3;
                } else {
                    buttonInfo.setCode(this.stbDevice.getBrandCode() == 1177 ? -38 : 38);
                    buttonInfo.setName(getString(ResourceIds.stbInputKey38));
                    buttonInfo.setRaw(this.stbDevice.getCategory().getInputKey38());
                    this.keys[4] = buttonInfo;
                }
            }
            RadioButton radioButton = (RadioButton) findViewById(DrawableIds.twoDeviceRadio);
            RadioButton radioButton2 = (RadioButton) findViewById(DrawableIds.threeDeviceRadio);
            RadioButton radioButton3 = (RadioButton) findViewById(DrawableIds.tvRadio);
            RadioButton radioButton4 = (RadioButton) findViewById(DrawableIds.stbRadio);
            RadioButton radioButton5 = (RadioButton) findViewById(DrawableIds.homeTheaterRadio);
            final Spinner spinner = (Spinner) findViewById(DrawableIds.tvSpinner);
            final Spinner spinner2 = (Spinner) findViewById(DrawableIds.homeTheaterSpinner);
            // Cancel finishes the screen without setting a result.
            Button button = (Button) findViewById(DrawableIds.cancelButton);
            button.setTextColor(-65536);
            button.setText(getString(ResourceIds.cancelLabel));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The blank first entries let index 0 mean no device in each spinner.
            this.tvNames.add("");
            this.stbNames.add("");
            this.homeTheaterNames.add("");
            for (int i = 0; i < this.controls.size(); i++) {
                // Groups 1 and 7 count as TV, 2 and 4 as STB, and 5 and 6 as home theater. Other
                // groups are not offered.
                if (((RemoteDevice2) this.controls.get(i)).getGroupCode() == 1 || ((RemoteDevice2) this.controls.get(i)).getGroupCode() == 7) {
                    this.tvNames.add(((RemoteDevice2) this.controls.get(i)).getBrand());
                } else if (((RemoteDevice2) this.controls.get(i)).getGroupCode() == 2 || ((RemoteDevice2) this.controls.get(i)).getGroupCode() == 4) {
                    this.stbNames.add(((RemoteDevice2) this.controls.get(i)).getBrand());
                } else if (((RemoteDevice2) this.controls.get(i)).getGroupCode() == 6 || ((RemoteDevice2) this.controls.get(i)).getGroupCode() == 5) {
                    this.homeTheaterNames.add(((RemoteDevice2) this.controls.get(i)).getBrand());
                }
            }
            // A TV list holding only the blank entry means no TV control was loaded. Unlike the
            // other alerts, this dialog is built with its last flag set to true.
            if (this.tvNames.size() == 1) {
                MessageDialog messageDialog = new MessageDialog(this, getString(ResourceIds.alertTitle), getString(ResourceIds.missingDevicePrefix) + getString(ResourceIds.tvLabel) + "\n\n" + getString(ResourceIds.addDevicePrefix) + getString(ResourceIds.tvLabel), null, true);
            }
            // Starts in two-device mode, with the same type code and name that onModeChecked sets.
            this.controlRecord.setTypeCode(3);
            this.controlRecord.setBrand(getString(ResourceIds.twoDeviceActivityName));
            spinner.setAdapter(new ArrayAdapter(this, 17367049, this.tvNames));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
                    // Each selection looks the device up again. Choosing the blank entry sets
                    // tvDevice to null and leaves the key slots as they were.
                    tvDevice = findDevice(controls, (String) tvNames.get(i));
                    final Spinner spinner = (Spinner) findViewById(DrawableIds.tvInputSpinner);
                    if (tvDevice != null) {
                        ButtonEntry buttonInfo = new ButtonEntry();
                        // Whichever layout is used, the slots of the other layout are cleared, so
                        // a previous TV's input keys are not saved with the new one.
                        if (tvDevice.getCategory().getInputKey37() != null && tvDevice.getCategory().getInputKey36() != null) {
                            ButtonEntry buttonInfo2 = new ButtonEntry();
                            buttonInfo2.setCode(tvDevice.getBrandCode() == 1177 ? -37 : 37);
                            buttonInfo2.setName(getString(ResourceIds.tvInputKey37));
                            buttonInfo2.setRaw(tvDevice.getCategory().getInputKey37());
                            keys[8] = buttonInfo2;
                            ButtonEntry buttonInfo3 = new ButtonEntry();
                            buttonInfo3.setCode(tvDevice.getBrandCode() == 1177 ? -36 : 36);
                            buttonInfo3.setName(getString(ResourceIds.tvInputKey36));
                            buttonInfo3.setRaw(tvDevice.getCategory().getInputKey36());
                            keys[9] = buttonInfo3;
                            keys[3] = null;
                        } else {
                            buttonInfo.setCode(tvDevice.getBrandCode() == 1177 ? -38 : 38);
                            buttonInfo.setName(getString(ResourceIds.tvInputKey38));
                            buttonInfo.setRaw(tvDevice.getCategory().getInputKey38());
                            keys[3] = buttonInfo;
                            keys[8] = keys[9] = null;
                        }
                        // Picking a TV reloads slots 0-2 from it and sets the volume label to TV,
                        // whichever power radio is checked.
                        if (!fillBaseKeys(tvDevice)) {
                            MessageDialog messageDialog = new MessageDialog(GerenciarAtividades.this, getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.noPowerKeyPrefix) + GerenciarAtividades.this.getString(ResourceIds.tvLabel), null, false);
                        }
                        controlRecord.setLabel(getString(ResourceIds.tvLabel));
                        ArrayList arrayList = new ArrayList();
                        // The first input choice is a placeholder with code 100000 and no raw,
                        // placed ahead of the device's input functions.
                        ButtonEntry buttonInfo4 = new ButtonEntry();
                        buttonInfo4.setName(getString(ResourceIds.noInputOption));
                        buttonInfo4.setCode(100000);
                        arrayList.add(buttonInfo4);
                        arrayList.addAll(buildKeyList(tvDevice));
                        final ArrayList arrayList2 = new ArrayList();
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            arrayList2.add(((ButtonEntry) arrayList.get(i2)).getLabel());
                        }
                        // The confirm button is enabled for any TV that is found, including in
                        // three-device mode with no home theater chosen.
                        setupActionButton();
                        // The input spinner shows only labels, and its listener maps the chosen
                        // label back to its entry.
                        spinner.setAdapter(new ArrayAdapter(GerenciarAtividades.this, 17367049, arrayList2));
                        final ArrayList arrayList3 = arrayList;
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
                                // Entries are matched by label, ignoring case, so when labels
                                // repeat the first entry wins.
                                for (int i2 = 0; i2 < arrayList3.size(); i2++) {
                                    if (((ButtonEntry) arrayList3.get(i2)).getLabel().equalsIgnoreCase((String) arrayList2.get(i))) {
                                        ButtonEntry buttonInfo = new ButtonEntry();
                                        // A codMarca of 1177 negates the chosen code; the
                                        // placeholder, for example, is stored as -100000.
                                        buttonInfo.setCode(tvDevice.getBrandCode() == 1177 ? -((ButtonEntry) arrayList3.get(i2)).getCode() : ((ButtonEntry) arrayList3.get(i2)).getCode());
                                        buttonInfo.setName(((ButtonEntry) arrayList3.get(i2)).getLabel());
                                        buttonInfo.setRaw(((ButtonEntry) arrayList3.get(i2)).getRaw());
                                        // Slot 6 is replaced on every choice and read by
                                        // saveActivity for the data text and json_inputs.
                                        keys[6] = buttonInfo;
                                        return;
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView adapterView) {
                            }
                        });
                    }
                }

                @Override
                public void onNothingSelected(AdapterView adapterView) {
                }
            });
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    GerenciarAtividades.this.onModeChecked(compoundButton, isChecked);
                }
            });
            radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // Three-device mode clears no slots. It only raises alerts when no STB or
                        // no home theater control was loaded.
                        GerenciarAtividades.this.controlRecord.setTypeCode(4);
                        GerenciarAtividades.this.controlRecord.setBrand(GerenciarAtividades.this.getString(ResourceIds.threeDeviceActivityName));
                        GerenciarAtividades.this.findViewById(DrawableIds.homeTheaterRow).setVisibility(0);
                        GerenciarAtividades.this.findViewById(DrawableIds.homeTheaterRadio).setVisibility(0);
                        GerenciarAtividades.this.findViewById(DrawableIds.stbRadio).setVisibility(0);
                        if (GerenciarAtividades.this.stbNames.size() == 1) {
                            MessageDialog messageDialog = new MessageDialog(GerenciarAtividades.this, GerenciarAtividades.this.getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.missingDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.stbLabel) + "\n\n" + GerenciarAtividades.this.getString(ResourceIds.addDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.stbLabel), null, false);
                        }
                        if (GerenciarAtividades.this.homeTheaterNames.size() == 1) {
                            MessageDialog messageDialog2 = new MessageDialog(GerenciarAtividades.this, GerenciarAtividades.this.getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.missingDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.homeTheaterLabel) + "\n\n" + GerenciarAtividades.this.getString(ResourceIds.addDevicePrefix) + GerenciarAtividades.this.getString(ResourceIds.homeTheaterLabel), null, false);
                        }
                        // The button is disabled only when a TV is chosen but no home theater.
                        // With no TV it stays enabled, and its click then reports the missing TV.
                        if (GerenciarAtividades.this.homeTheaterDevice == null && GerenciarAtividades.this.tvDevice != null) {
                            GerenciarAtividades.this.actionButton.setText("");
                            GerenciarAtividades.this.actionButton.setClickable(false);
                        } else {
                            GerenciarAtividades.this.setupActionButton();
                        }
                    }
                }
            });
            spinner2.setAdapter(new ArrayAdapter(this, 17367049, this.homeTheaterNames));
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
                    // Uses the same lookup and slot rule as the TV spinner, but choosing a home
                    // theater never reloads the power keys or the label; only its radio does that.
                    homeTheaterDevice = findDevice(controls, (String) homeTheaterNames.get(i));
                    if (homeTheaterDevice != null) {
                        ButtonEntry buttonInfo = new ButtonEntry();
                        if (homeTheaterDevice.getCategory().getInputKey37() != null && homeTheaterDevice.getCategory().getInputKey36() != null) {
                            ButtonEntry buttonInfo2 = new ButtonEntry();
                            buttonInfo2.setCode(homeTheaterDevice.getBrandCode() == 1177 ? -37 : 37);
                            buttonInfo2.setName(getString(ResourceIds.homeTheaterInputKey37));
                            buttonInfo2.setRaw(homeTheaterDevice.getCategory().getInputKey37());
                            keys[12] = buttonInfo2;
                            ButtonEntry buttonInfo3 = new ButtonEntry();
                            buttonInfo3.setCode(homeTheaterDevice.getBrandCode() == 1177 ? -36 : 36);
                            buttonInfo3.setName(getString(ResourceIds.homeTheaterInputKey36));
                            buttonInfo3.setRaw(homeTheaterDevice.getCategory().getInputKey36());
                            keys[13] = buttonInfo3;
                            keys[5] = null;
                        } else {
                            buttonInfo.setCode(homeTheaterDevice.getBrandCode() == 1177 ? -38 : 38);
                            buttonInfo.setName(getString(ResourceIds.homeTheaterInputKey38));
                            buttonInfo.setRaw(homeTheaterDevice.getCategory().getInputKey38());
                            keys[5] = buttonInfo;
                            keys[12] = keys[13] = null;
                        }
                        // The placeholder and input list are built the same way as for the TV.
                        ArrayList arrayList = new ArrayList();
                        ButtonEntry buttonInfo4 = new ButtonEntry();
                        buttonInfo4.setName(getString(ResourceIds.noInputOption));
                        buttonInfo4.setCode(100000);
                        arrayList.add(buttonInfo4);
                        arrayList.addAll(buildKeyList(homeTheaterDevice));
                        final ArrayList arrayList2 = new ArrayList();
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            arrayList2.add(((ButtonEntry) arrayList.get(i2)).getLabel());
                        }
                        final Spinner spinner = (Spinner) findViewById(DrawableIds.homeTheaterInputSpinner);
                        setupActionButton();
                        spinner.setAdapter(new ArrayAdapter(GerenciarAtividades.this, 17367049, arrayList2));
                        final ArrayList arrayList3 = arrayList;
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
                                for (int i2 = 0; i2 < arrayList3.size(); i2++) {
                                    if (((ButtonEntry) arrayList3.get(i2)).getLabel().equalsIgnoreCase((String) arrayList2.get(i))) {
                                        ButtonEntry buttonInfo = new ButtonEntry();
                                        buttonInfo.setCode(homeTheaterDevice.getBrandCode() == 1177 ? -((ButtonEntry) arrayList3.get(i2)).getCode() : ((ButtonEntry) arrayList3.get(i2)).getCode());
                                        buttonInfo.setName(((ButtonEntry) arrayList3.get(i2)).getLabel());
                                        buttonInfo.setRaw(((ButtonEntry) arrayList3.get(i2)).getRaw());
                                        // Slot 7 holds the home theater input, and onModeChecked
                                        // clears it when two-device mode is chosen.
                                        keys[7] = buttonInfo;
                                        return;
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView adapterView) {
                            }
                        });
                    }
                }

                @Override
                public void onNothingSelected(AdapterView adapterView) {
                }
            });
            radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // Each power radio puts its device's label into the record as the volume
                        // source and reloads slots 0-2 from that device. If the device is null or
                        // has no usable key 42, an alert is built and the slots keep the previous
                        // device's keys.
                        controlRecord.setLabel(getString(ResourceIds.tvLabel));
                        if (!fillBaseKeys(tvDevice)) {
                            MessageDialog messageDialog = new MessageDialog(GerenciarAtividades.this, getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.noPowerKeyPrefix) + GerenciarAtividades.this.getString(ResourceIds.tvLabel), null, false);
                        }
                    }
                }
            });
            radioButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        controlRecord.setLabel(getString(ResourceIds.stbLabel));
                        // stbDevice is set only in onCreate, so this always tries the same STB.
                        if (!fillBaseKeys(stbDevice)) {
                            MessageDialog messageDialog = new MessageDialog(GerenciarAtividades.this, getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.noPowerKeyPrefix) + GerenciarAtividades.this.getString(ResourceIds.stbLabel), null, false);
                        }
                    }
                }
            });
            radioButton5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        controlRecord.setLabel(getString(ResourceIds.homeTheaterLabel));
                        // With no home theater chosen, fillBaseKeys gets null and returns false.
                        if (!fillBaseKeys(homeTheaterDevice)) {
                            MessageDialog messageDialog = new MessageDialog(GerenciarAtividades.this, getString(ResourceIds.alertTitle), GerenciarAtividades.this.getString(ResourceIds.noPowerKeyPrefix) + GerenciarAtividades.this.getString(ResourceIds.homeTheaterLabel), null, false);
                        }
                    }
                }
            });
            // Returning here means the finish below runs only when the intent had no extras.
            return;
        }
        finish();
    }
}
