/*
 * Configures a plug device's Wi-Fi through a chain of dialogs: device type, scanned networks, and
 * network name with password. With any intent extras, onCreate skips the saved list and calls
 * loadNetworks for a Device built from the "mac" extra. Otherwise, once location permission is
 * held, setupControlList shows RemoteManager's saved devices and a location prompt. loadNetworks
 * turns a Wi-Fi scan into WifiNetworkItem entries and opens showUpdateDialog with them.
 * showDeviceList and showAddNetworkOrSave take the network list or entered values along with a
 * MAC, and the last saves through SaveNetworkTask. wifiReceiver tracks network state changes from
 * onCreate to onDestroy.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PlugRemoteControl_Config extends AppCompatActivity {

    private void loadNetworks(final Device control) {
        ArrayList<WifiNetworkItem> networks = new ArrayList<>();
        List<ScanResult> listAP = AppUtils.scanWifiNetworks(this);
        // A null scan still opens the update dialog, with an empty network list.
        if (listAP != null) {
            // Only the first matching network is skipped
            boolean plugSkipped = false;
            for (int i = 0; i < listAP.size(); i++) {
                // Entries with an empty SSID, such as hidden networks, are left out.
                if (!listAP.get(i).SSID.equalsIgnoreCase("")) {
                    // Only the first SSID containing prc_text168 is dropped; a second match, for
                    // example from another plug in range, is listed.
                    if (!plugSkipped && listAP.get(i).SSID.contains(getString(R.string.prc_text168))) {
                        plugSkipped = true;
                    } else {
                        WifiNetworkItem wn = new WifiNetworkItem();
                        wn.setSsid(listAP.get(i).SSID);
                        wn.setSignal(listAP.get(i).level);
                        // Only the exact string "[ESS]" counts as open; any other capabilities,
                        // such as "[WPA2-PSK-CCMP][ESS]", mark the network secured.
                        if (listAP.get(i).capabilities.equals("[ESS]")) {
                            wn.setSecured(false);
                        } else {
                            wn.setSecured(true);
                        }
                        networks.add(wn);
                    }
                }
            }
        }
        // Called even when the list is empty, so the type dialog always appears.
        showUpdateDialog(networks, control);
    }

    @SuppressLint("StaticFieldLeak")
    void showAddNetworkOrSave(String net, String password, String mac) {
        // The entry dialog opens only when both values are null; if only one is null, for example
        // net "X" with a null password, the save path runs with that null.
        if (net == null && password == null) {
            final GuardedDialog dialog = new GuardedDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.addnetwork);
            // Full width, height fitted to the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Button confirmButton = (Button) dialog.findViewById(R.id.button_rigth);
            Button cancelButton = (Button) dialog.findViewById(R.id.button_lefth);
            CheckBox showPasswordBox = (CheckBox) dialog.findViewById(R.id.tcheckBox3);
            final EditText passwordText = (EditText) dialog.findViewById(R.id.editText2);
            showPasswordBox.setOnCheckedChangeListener(new ShowPasswordListener(this, passwordText));
            confirmButton.setOnClickListener(new AddNetworkConfirmListener(this, dialog, passwordText, mac));
            cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
            dialog.show();
        } else {
            ProgressHelper loadingDialog = new ProgressHelper(this);
                new SaveNetworkTask(this, loadingDialog, mac, net, password).execute();
        }
    }

    void showDeviceList(ArrayList<WifiNetworkItem> networks, String mac, Device control) {
        GuardedDialog dialog = new GuardedDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.config_devices_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView networkList = (ListView) dialog.findViewById(R.id.config_list);

        Button rightButton = (Button) dialog.findViewById(R.id.button_rigth);
        // Starts disabled; DeviceItemClickListener receives the button along with the adapter and
        // dialog.
        rightButton.setClickable(false);
        rightButton.setEnabled(false);

        Button btn0 = (Button) dialog.findViewById(R.id.button_lefth);
        // The left button becomes a large "+" that runs AddDeviceClickListener with the same MAC.
        btn0.setText("+");
        btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        btn0.setVisibility(View.VISIBLE);
        dialog.setOnCancelListener(new DeviceListCancelListener(this));

        // Connects only if DeviceConnector has no connection yet; in direct mode the name passed
        // is the fixed IP set in onCreate.
        if (!DeviceConnector.getInstance().isConnected()) {
            DeviceConnector.getInstance().connect(this, control.getAddress(), control.getName());
        }

        TextView textView = (TextView) dialog.findViewById(R.id.textView1);
        textView.setText(getString(R.string.prc_text170));

        WifiNetworkAdapter adapter = new WifiNetworkAdapter(this, R.layout.itemnetwork, networks);
        networkList.setAdapter(adapter);
        networkList.setOnItemClickListener(new DeviceItemClickListener(this, rightButton, adapter, mac, dialog));
        btn0.setOnClickListener(new AddDeviceClickListener(this, mac));
        dialog.show();
    }

    final boolean isConnectedToDevice() {
        WifiInfo connectionInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // True when the current SSID lacks prc_text0165 and a BSSID exists; getBSSID is null when
        // the phone is not joined to any network.
        return !connectionInfo.getSSID().contains(getString(R.string.prc_text0165)) && connectionInfo.getBSSID() != null;
    }

    /**
     * Built at construction, so it exists before onCreate registers it.
     */
    final BroadcastReceiver wifiReceiver = new WifiScanReceiver(this);

    private void setupControlList(){

        setContentView(R.layout.config_plug_remote_control);
        TextView title = (TextView) findViewById(R.id.textView1);
        ListView deviceList = (ListView) findViewById(R.id.mlist);
        Button rightButton;

        // leftButtonListener is a field initializer, so it is already set by the time onCreate
        // calls this method.
        findViewById(R.id.button_lefth).setOnClickListener(leftButtonListener);
        rightButton = findViewById(R.id.button_rigth);
        rightButton.setText(getString(R.string.prc_text145));
        rightButton.setTextColor(Color.YELLOW);
        rightButton.setOnClickListener(new AddControlClickListener(this));
        ArrayList<Device> devices = RemoteManager.getInstance().getDevices(this);
        title.setText(getString(R.string.prc_text160));
        ConfigListAdapter adapter = new ConfigListAdapter(this, R.layout.itemcustonadapter, devices);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new ControlClickListener(this, devices, rightButton, title));
        deviceList.setOnItemLongClickListener(new ControlLongClickListener(this, devices, adapter));
        // The location state picks both the dialog's texts and how LocationConfirmListener acts on
        // confirm.
        boolean isLocationEnabled = AppUtils.isLocationEnabled(this);
        DeviceDialog dialogGps = new DeviceDialog(this, null, null);
        dialogGps.setListener(new LocationConfirmListener(this, isLocationEnabled));
        dialogGps.showMessage(isLocationEnabled ? getString(R.string.prc_text167) : getString(R.string.prc_text26), isLocationEnabled ? getString(R.string.prc_text0163) : getString(R.string.new_configs2), null, null, 3);
    }

    public void showUpdateDialog(ArrayList<WifiNetworkItem> networks, Device entry) {
        GuardedDialog dialog = new GuardedDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.atualizacao);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView msg = (TextView) dialog.findViewById(R.id.textView1);
        dialog.setOnCancelListener(new UpdateCancelListener(this));

        msg.setText(getString(R.string.prc_text169));
        try {
            ListView updateTypesList = (ListView) dialog.findViewById(R.id.update_list);
            Button confirmButton = (Button) dialog.findViewById(R.id.update_list_button);
            // Disabled until a type is picked; UpdateItemClickListener receives this button.
            confirmButton.setClickable(false);
            confirmButton.setEnabled(false);


            ArrayAdapter<String> adapterTypes = new UpdateTypeAdapter(this, this, android.R.layout.select_dialog_singlechoice);
            updateTypesList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            // Adds types 1 to 14, fourteen entries, so list position p shows type p + 1.
            for (int i = 1; i < 15; i++) {
                adapterTypes.add(Device.describeType(this, i));
            }
            updateTypesList.setAdapter(adapterTypes);
            updateTypesList.setOnItemClickListener(new UpdateItemClickListener(this, confirmButton, networks, entry, dialog));
        } catch (Exception e) {

        }
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the branch, so every path matches the unregister in onDestroy.
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        // Any extras select direct mode; the entry takes "mac" from the extras and a fixed IP, and
        // nothing is loaded from RemoteManager.
        if (getIntent().getExtras() != null) {
            setContentView(R.layout.activity_empy);
            Device entry = new Device();
            entry.setAddress(getIntent().getExtras().getString("mac"));
            entry.setName("192.168.220.1");
            loadNetworks(entry);

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Two separate requests, 1717 and 1718; the handler ignores the code and runs once for
            // each result it gets.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1717);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1718);
        } else {
            setupControlList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                granted = true;
            }
        }
        if (granted) {
            setupControlList();
        }
    }

    View.OnClickListener leftButtonListener = new LeftButtonListener(this);

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver at the start of onCreate.
        unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }
}
