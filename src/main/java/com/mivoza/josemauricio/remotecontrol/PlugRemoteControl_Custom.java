/*
 * Runs a screen that first lists the devices whose isOnline() is true, then builds a custom remote
 * by adding one styled button per ButtonEntry to a grid, and finally saves those buttons as a
 * ControlConfigRecord. The static customControls vector and nextButtonId counter are shared by
 * addControlButton, showSaveDialog and the button listeners. setupControls resets both and finds
 * controlLayout, so it has to run before any button is added. deviceInfo and selectedItem have to
 * be set before setupControls or showSaveDialog, which read their names and codes. The search box
 * in the function dialog filters updateListView through onQueryTextChange.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.ButtonEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Implements the SearchView query listener itself, so the filter box in showUpdateDialog drives
 * updateListView through this activity's callbacks.
 */
public class PlugRemoteControl_Custom extends AppCompatActivity implements SearchView.OnQueryTextListener {

    // Botões do controle personalizado adicionados na tela
    static Vector<CustomControl> customControls;

    // Id do próximo botão criado
    static int nextButtonId;


    /**
     * Grid that receives every button from addControlButton; it stays null until setupControls
     * looks it up, so adding a button before then throws.
     */
    GridLayout controlLayout = null;

    /**
     * Assigned only in showUpdateDialog; onQueryTextChange dereferences it, so the search
     * callbacks depend on that dialog having been built first.
     */
    ListView updateListView = null;

    // Listener para o evento de pressionamento do botão
    android.view.View.OnClickListener buttonClickListener = new ControlButtonClickListener(this);

    // Listener para o evento de pressionamento do botão left
    android.view.View.OnClickListener leftButtonListener = new LeftButtonClickListener(this);

    // Listener para o evento de pressionamento do botão rigth
    View.OnClickListener rightButtonListener = new RightButtonClickListener(this);

    // Listener para o evento de pressionamento longo do botão
     View.OnLongClickListener buttonLongClickListener = new ControlButtonLongClickListener(this);


     /**
      * Read by setupControls and showSaveDialog for its name and code; nothing in this class
      * assigns it, so it must be set before those run.
      */
     DeviceInfo deviceInfo;

    /**
     * Supplies the group code and name for the saved record and the header text; a code below zero
     * makes showSaveDialog store the fallback name.
     */
    DeviceInfo selectedItem;

     private SharedPreferences prefs;

    String configName;

    /**
     * Reset to 0 every time showConfigDialog opens.
     */
    int selectedIndex;

    /**
     * Builds a full-screen single-choice list of function labels, filtered by the search box, and
     * passes a tap to UpdateItemClickListener with btn, the full itens list and the dialog; any
     * exception while building it is swallowed, so a failure shows neither a dialog nor a message.
     */
    void showUpdateDialog(final Activity activity, final CustomControl btn)
    {
        try
        {
            ProgressHelper loadingDialog = new ProgressHelper(activity);
            loadingDialog.setMessage(getString(R.string.new9) + activity.getString(R.string.new_09));
            // getFunctions gets null for its last two arguments; a null result leaves the adapter
            // empty, but the dialog still opens.
            ArrayList<ButtonEntry> itens = new CommandListBuilder().getFunctions(activity, null, null);
            loadingDialog.hideDialog();

            final UpdateListAdapter functionsAdapter = new UpdateListAdapter(this, activity, android.R.layout.select_dialog_singlechoice);

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside touches do not close the dialog; a cancel goes to
            // UpdateDialogCancelListener, set just below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.atualizacao);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            dialog.setOnCancelListener(new UpdateDialogCancelListener(this));

            // Vincular o search view
            SearchView listFilter = (SearchView) dialog.findViewById(R.id.search_view);
            listFilter.setVisibility(View.VISIBLE);

            updateListView = (ListView) dialog.findViewById(R.id.update_list);

            // The confirm button starts disabled and not clickable; UpdateItemClickListener is the
            // only code here that receives a reference to it.
            final Button updateListButton = (Button) dialog.findViewById(R.id.update_list_button);
            updateListButton.setClickable(false);
            updateListButton.setEnabled(false);
            
            int index = 0;
            
            if (itens != null) 
            {
            	for (index = 0; index < itens.size(); index++)
            	{
                    // Only labels go into the adapter; the ButtonEntry objects reach the click
                    // listener through itens, in the same order.
                    functionsAdapter.add(itens.get(index).getLabel());
            	}            
            }            
            
            // Needed for setFilterText in onQueryTextChange to have any effect on the list.
            updateListView.setTextFilterEnabled(true);
            
            updateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            updateListView.setAdapter(functionsAdapter);

            // Setup the listener
            listFilter.setIconifiedByDefault(false);
            // Typing calls onQueryTextChange on this activity; submitting returns false, leaving
            // SearchView's default handling.
            listFilter.setOnQueryTextListener(this);
            listFilter.setSubmitButtonEnabled(true);
            listFilter.setQueryHint(getString(R.string.prc_text08));
            listFilter.addOnAttachStateChangeListener(new SearchViewAttachListener(this, functionsAdapter));

            updateListView.setOnItemClickListener(new UpdateItemClickListener(this, updateListButton, btn, functionsAdapter, itens, dialog));
            dialog.show();
        }
        catch (Exception ex)
        {
        }        
    }  
     
    /**
     * Starts a Firebase query on the node named by id and streams its children to
     * RemoteConfigCallback; results arrive asynchronously, after this method has returned.
     */
    void loadRemoteConfig(final Activity activity, String id)
    {           
        try
        {
            ProgressHelper loadingDialog = new ProgressHelper(activity);
            loadingDialog.setMessage(getString(R.string.new9) + activity.getString(R.string.new_09));

            com.google.firebase.database.Query query = null;

            // A case-insensitive match against this resource string uses the plain query; any
            // other id goes through orderByKey(). A null id throws, and the catch below swallows it.
            if (id.equalsIgnoreCase(getString(R.string.prc_text174)))
            {
                query = com.google.firebase.database.FirebaseDatabase.getInstance().getReference(id);
            }
            else
            {
                query =  com.google.firebase.database.FirebaseDatabase.getInstance().getReference(id).orderByKey();
            }

            // show() is called on the loading dialog before the callback is registered, and the
            // callback receives the same dialog.
            loadingDialog.show();

            // A child listener is called once for each existing child and again for later changes,
            // so RemoteConfigCallback may run many times per load.
            query.addChildEventListener(new RemoteConfigCallback(this, activity, loadingDialog, id));

       }
       catch (Exception ex)
       {
       }
    }
    

    
    /**
     * Creates, styles and wires a Button for btnControl, adds it to the grid and registers it in
     * customControls; controlLayout and customControls must already exist from setupControls.
     */
    void addControlButton(CustomControl btnControl)
    {
    	// Criar o botão
        GridLayout.LayoutParams param = new GridLayout.LayoutParams();
        // GridLayout margins are in pixels, so this spacing is not scaled to screen density.
        param.bottomMargin = 40;
        param.setGravity(Gravity.CENTER);
                
        btnControl.setButton(new Button(this));
        btnControl.getButton().setLayoutParams(param);

        // Post-increment hands out the current counter value: after setupControls the first button
        // gets id 0, the next 1, and so on.
        btnControl.getButton().setId(nextButtonId++);    	    	
    	btnControl.getButton().setBackgroundResource(R.drawable.round_button);
        btnControl.getButton().setMinWidth(500);
        btnControl.getButton().setSingleLine();

        // Label length picks the text size: a one-character label such as "5" gets 40, twelve or
        // more characters get 12, and every other length, including 0, gets 15.
        if (btnControl.getEntry().getLabel().length() == 1)
        {
        	btnControl.getButton().setTextSize(40);
        }
        else if (btnControl.getEntry().getLabel().length() > 11)
        {
        	btnControl.getButton().setTextSize(12);
        }
        else
        {
        	btnControl.getButton().setTextSize(15);
        }        
        
        btnControl.getButton().setTextColor(Color.parseColor("#ffffff"));
        btnControl.getButton().setText(btnControl.getEntry().getLabel());
        // From here on, getEntry()'s name holds the command value getRaw() instead of the label, so the label has
        // to be read for sizing and setText above before this line overwrites it.
        btnControl.getEntry().setName(btnControl.getEntry().getRaw());
        // Every button shares one click listener and one long-click listener instance, so the
        // listeners must tell buttons apart by the view they receive.
        btnControl.getButton().setOnClickListener(buttonClickListener);
        btnControl.getButton().setOnLongClickListener(buttonLongClickListener);
        controlLayout.addView(btnControl.getButton());

        // Registrar o controle
    	customControls.add(btnControl);
    }    
    
    /**
     * Each call starts a new SendCommandThread, so the UI thread is not blocked and nothing here
     * orders two commands sent in quick succession.
     */
    void sendCommand(String value)
    {
        SendCommandThread send = new SendCommandThread(this, value);
        send.start();
    }
  
    /**
     * Chooses the whitelist by itemMenu: 14 uses isInputCommand, 18 isAirConditionerCommand, 20
     * isMediaCommand, 21 isFanModeCommand, and any other value falls to isTvCommand; for example
     * 18 with "TEMP UP" is true, while 5 with "TEMP UP" is false. A null command throws
     * NullPointerException from the string switch.
     */
    boolean isKnownCommand(int itemMenu, String command)
    {
    	switch (itemMenu)
    	{
    	    case 14: return isInputCommand(command);
            case 18:return isAirConditionerCommand(command);
    	    case 20: return isMediaCommand(command);
            case 21: return isFanModeCommand(command);
    	    default: return isTvCommand(command);
    	}
    }
 
    /**
     * Opens a config dialog in which only the qualify button starts visible; the left and qualify
     * listeners receive the message view and all four buttons, so they can change what is shown.
     */
    final void showConfigDialog(final Activity activity, final CustomControl control)
	{
		selectedIndex = 0;
		
		final Dialog dialog = new Dialog(activity);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);    	    	
        dialog.setCanceledOnTouchOutside(false);
        
        dialog.setContentView(R.layout.config_devices_teste);
        // Hides the toolbar from the shared layout, which this dialog does not use.
        dialog.findViewById(R.id.toolbar3).setVisibility(View.GONE);
        final TextView txtMsg = (TextView)dialog.findViewById(R.id.config_textview);

        final Button btnRigth = dialog.findViewById(R.id.button_rigth);
        final Button btnLeft = dialog.findViewById(R.id.button_lefth);
        final Button btnQualificar = dialog.findViewById(R.id.qualificar);
        final Button btnClose = (Button)dialog.findViewById(R.id.config_close);
        btnRigth.setText(getString(R.string.e_teclas_text49));
        btnLeft.setText(getString(R.string.e_teclas_text50));
        btnClose.setText(getString(R.string.e_geral_text02));
        btnQualificar.setText(getString(R.string.prc_text183));
        // These three start hidden; nothing in this method shows them again.
        btnRigth.setVisibility(View.GONE);
        btnLeft.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        View lay = dialog.findViewById(R.id.config_layout);

        lay.setBackgroundResource(R.drawable.config_devices);
        txtMsg.setText(this.getString(R.string.prc_text04));

        btnRigth.setOnClickListener(new ConfigReceiveListener(PlugRemoteControl_Custom.this, control));
        btnLeft.setOnClickListener(new ConfigLeftListener(PlugRemoteControl_Custom.this, txtMsg, btnRigth, btnLeft, btnClose, btnQualificar));
        btnQualificar.setOnClickListener(new ConfigQualifyListener(PlugRemoteControl_Custom.this, control, txtMsg, btnRigth, btnLeft, btnClose, btnQualificar));
        btnClose.setOnClickListener(new ConfigCloseListener(PlugRemoteControl_Custom.this, dialog));

        dialog.show();
	}

    /**
     * Matching is exact and case-sensitive, so "temp up" or "TEMP  UP" returns false.
     */
    private boolean isAirConditionerCommand(String command)
    {
        switch (command)
        {
            case "POWER TOGGLE":
            case "SWING":
            case "SLEEP": 
            case "TIMER":
            case "TURBO":
            case "SPEED":
            case "MODE":
            case "DIGIT 0":
            case "DIGIT 1":
            case "DIGIT 2":
            case "DIGIT 3":
            case "DIGIT 4":
            case "DIGIT 5":
            case "DIGIT 6":
            case "DIGIT 7":
            case "DIGIT 8":
            case "DIGIT 9":

            case "FAN HIGH":
            case "FAN LOW":
            case "BRIGHTNESS DOWN":
            case "BRIGHTNESS UP":
            case "TEMP DOWN":
            case "TEMP UP":
                return true; 

            default:
                return false;
        }
    }

    /**
     * Shares cursor, playback and digit keys with the TV list but has only the red and green
     * function keys.
     */
    private boolean isMediaCommand(String command)
    {
        switch (command)
        {
            case "POWER TOGGLE":
            case "MENU MAIN":
            case "EXIT":
            case "CURSOR DOWN":
            case "CURSOR ENTER":
            case "CURSOR LEFT":
            case "CURSOR RIGHT":
            case "CURSOR UP":
            case "PLAY":
            case "PAUSE":
            case "REVERSE":
            case "FORWARD":
            case "RECORD":
            case "STOP":
            case "DIGIT 0":
            case "DIGIT 1":
            case "DIGIT 2":
            case "DIGIT 3":
            case "DIGIT 4":
            case "DIGIT 5":
            case "DIGIT 6":
            case "DIGIT 7":
            case "DIGIT 8":
            case "DIGIT 9":
            case "FUNCTION RED":
            case "FUNCTION GREEN":
            case "PREVIEW":
                return true;
                default:
                    return false;
        }
    }

    /**
     * A short list with no digit keys; "REVERSE" also appears in the media and TV lists.
     */
    private boolean isFanModeCommand(String command)
    {
        switch (command)
        {
            case "POWER TOGGLE":
            case "REVERSE":
            case "SLEEP":
            case "TIMER":
            case "TURBO":
            case "SPEED":
            case "MODE":
            case "BRIGHTNESS DOWN":
            case "BRIGHTNESS UP":
            case "FAN HIGH":
            case "FAN LOW":
                return true;
            default:
                return false;
        }
    }

    /**
     * The widest list, and the one isKnownCommand uses for any itemMenu value it does not name.
     */
    private boolean isTvCommand(String command)
    {
        switch (command)
        {
            case "POWER TOGGLE":
            case "POWER OFF":
            case "POWER ON":
            case "INPUT SCROLL":
            case "ACTIVE":
            case "LIST":
            case "GUIDE":
            case "MENU MAIN":
            case "INFO":
            case "EXIT":
            case "CURSOR DOWN":
            case "CURSOR ENTER":
            case "CURSOR LEFT":
            case "CURSOR RIGHT":
            case "CURSOR UP":
            case "CHANNEL DOWN":
            case "CHANNEL UP":
            case "VOLUME DOWN":
            case "VOLUME UP": 
            case "FUNCTION RED": 
            case "FUNCTION GREEN": 
            case "FUNCTION BLUE":
            case "FUNCTION YELLOW":
            case "PLAY": 
            case "PAUSE":
            case "REVERSE":
            case "FORWARD":
            case "RECORD":
            case "STOP":
            case "DIGIT 0":
            case "DIGIT 1":
            case "DIGIT 2":
            case "DIGIT 3":
            case "DIGIT 4":
            case "DIGIT 5":
            case "DIGIT 6":
            case "DIGIT 7":
            case "DIGIT 8":
            case "DIGIT 9":
            case "PREVIOUS CHANNEL":
            case "MUTE":
                return true; 

            default:
                return false;
        }
    }

    /**
     * Accepts numbered sources 1 to 6 only, so "HDMI 7" or "INPUT 0" returns false.
     */
    private boolean isInputCommand(String command)
    {
        switch (command)
        {
            case "POWER TOGGLE":
            case "HDMI 1":
            case "HDMI 2":
            case "HDMI 3":
            case "HDMI 4":
            case "HDMI 5":
            case "HDMI 6":
            case "INPUT 1":
            case "INPUT 2":
            case "INPUT 3":
            case "INPUT 4":
            case "INPUT 5":
            case "INPUT 6":
                return true;
            default:
                return false;
        }

    }

    /*
        Exibir o dialog para salvar a configuração
     */

    final void showSaveDialog()
    {
        // The dialog, record and command vector are final so the button listeners can capture
        // them; SaveConfirmListener receives the filled record and commandValues.
        final Dialog dialog = new Dialog(this);
        final ControlConfigRecord saveConfig = new ControlConfigRecord();
        // Holds the ButtonEntry objects rather than the command strings, so the listener sees the
        // rewritten names set in the loop.
        final Vector commandValues = new Vector<>();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.save_custon_controle);

        final TextView txtMsg = (TextView) dialog.findViewById(R.id.text2);
        final Button btnRigth = (Button) dialog.findViewById(R.id.button_rigth);
        final Button btnLeft = (Button) dialog.findViewById(R.id.button_lefth);

        // customControls must be non-null here, so setupControls has to have run.
        for (int index = 0; index < customControls.size(); index++)
        {
            // Each command is "0001,<getRaw()>,2159" with every comma then turned into a space, commas
            // inside getRaw() included: getRaw() = "A,B" gives "0001 A B 2159".
            String command = "0001" + "," + customControls.get(index).getEntry().getRaw() + "," + "2159";
            command = command.replace(',', ' ');
            // This overwrites getEntry()'s name on the shared objects in customControls, and rebuilds it
            // from getRaw() each time the dialog opens, so the value is only as current as getRaw().
            customControls.get(index).getEntry().setName(command);
            commandValues.add(customControls.get(index).getEntry());
        }

        // getCode() is narrowed to short, keeping only its low 16 bits.
        saveConfig.setDeviceType((short) deviceInfo.getCode());
        saveConfig.setGroup(selectedItem.getCode());
        // When selectedItem.getCode() is -1 or lower, the stored name is the fallback resource text
        // instead of selectedItem.getName().
        saveConfig.setName(selectedItem.getCode() > -1 ? selectedItem.getName() : getString(R.string.e_config_controle_text06));
        saveConfig.setDevice(deviceInfo.getName());
        // The key count is the number of registered buttons, e.g. three buttons give 3.
        saveConfig.setKeyCount((short) commandValues.size());

        // Definir a data
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        saveConfig.setDate(dateFormater.format(calendar.getTime()));

        // Exibir os dados
        txtMsg.setText(
                getString(R.string.e_config_controle_text04) + saveConfig.getName() + "\n\n" +
                        getString(R.string.e_config_controle_text07) + saveConfig.getDate() + "\n\n" +
                        getString(R.string.prc_text10) + saveConfig.getKeyCount());

        // Configurar os botões
        btnRigth.setOnClickListener(new SaveConfirmListener(this, dialog, saveConfig, commandValues));
        // Cancelling goes to SaveCancelListener, but the names already rewritten on the entries
        // above stay changed.
        btnLeft.setOnClickListener(new SaveCancelListener(this, dialog));

        // Exibir dialogo
        dialog.show();
    }

    /**
     * Replaces the content view with the custom control layout, wires the two bottom buttons,
     * opens preferences, shows the device and item names and resets the shared button state.
     */
    final void setupControls()
    {
    	setContentView(R.layout.custom_activity);
        
    	// Add onClick listeners for the two buttons:
    	View btn = findViewById(R.id.button_rigth);
    	btn.setOnClickListener(rightButtonListener);
    	btn = findViewById(R.id.button_lefth);
    	btn.setOnClickListener(leftButtonListener);

        // Preferences are opened under the unit-id resource name in private mode and kept in
        // prefs.
        prefs = getSharedPreferences(getString(R.string.prefs_unit_id), Context.MODE_PRIVATE);

    	// Exibir informação do aparelho
    	TextView txtView = (TextView) findViewById(R.id.textView15);
    	txtView.setText(getString(R.string.prc_text181) + deviceInfo.getName() +
    			getString(R.string.prc_text182) + selectedItem.getName());
    	
    	// Both fields are static, so this discards any buttons from an earlier session; the vector
    	// and the counter restart together.
    	customControls = new Vector<>();    	
        // Looked up only after setContentView above, since the grid exists only in that layout.
        controlLayout = (GridLayout) findViewById(R.id.custom_layoutcuston);
        nextButtonId = 0;

        MessageDialog dlg = new MessageDialog(this, getString(R.string.prc_text01), getString(R.string.prc_text02), "instruction2", false);
    }

    /**
     * Runs LoadConfigTask asynchronously; the lint suppression covers the task being given this
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    final void loadConfigs()
    {
        new LoadConfigTask(this).execute();
    }

    /**
     * mili is in milliseconds; on API 26 and later a one-shot effect uses amplitude 10 of the 1 to
     * 255 range, while older versions use the duration-only call.
     */
    protected void vibrate(int mili)
    {
        if (Build.VERSION.SDK_INT >= 26)
        {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(mili, 10));
        }
        else
        {
            ((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(mili);
        }
    }
    
    /**
     * super is not called, so Back alone never closes this screen; the exit is left to
     * ExitConfirmListener.
     */
    @Override
    public void onBackPressed()
    {
        DeviceDialog dialog = new DeviceDialog(this, null, null);
        dialog.setListener(new ExitConfirmListener(this));
    	dialog.showMessage(getString(R.string.prc_text340), "", null, null, 2);
    }
    
    /**
     * Shows the device list layout first; setupControls, when run, swaps in the custom control
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_devices_list);
        ListView configlist = (ListView) findViewById(R.id.config_list);
        TextView title = (TextView) findViewById(R.id.textView1);
        Button btnClose = (Button) findViewById(R.id.button_lefth);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setText(getString(R.string.e_geral_text02));
        btnClose.setTextColor(Color.RED);
        btnClose.setOnClickListener(new ConfigBackListener(this));
        Button btnOpcao = (Button) findViewById(R.id.button_rigth);
        btnOpcao.setText(getString(R.string.prc_text145));
        btnOpcao.setTextColor(Color.YELLOW);
        btnOpcao.setOnClickListener(new ConfigRightListener(this));

        // A new ArrayList, so remove(0) below drops the first device only from this screen's list;
        // an empty device list makes remove(0) throw IndexOutOfBoundsException.
        ArrayList<Device> list = new ArrayList<>();

        short configCount = 0;

        list.addAll(RemoteManager.getInstance().getDevices(this));

        list.remove(0);
        // Counts the remaining devices whose isOnline() is true; only whether the count is above
        // zero is used.
        for (int index = 0; index < list.size(); index++)
        {
            if (list.get(index).isOnline())
            {
                configCount++;
            }
        }

        // The adapter gets the whole list, including entries whose isOnline() is false, but it is
        // attached only when at least one entry has isOnline() true; otherwise only the message dialog is
        // built.
        if (configCount > 0)
        {
            title.setText(getString(R.string.prc_text160));
            ConfigListAdapter adapter = new ConfigListAdapter(this, R.layout.itemcustonadapter, list);
            configlist.setAdapter(adapter);
            configlist.setOnItemClickListener(new ConfigItemClickListener(this, list, title, btnOpcao));
        }
        else
        {
            // Shown when no listed device is online, leaving the list without an adapter or item
            // listener.
            MessageDialog dialog = new MessageDialog(this, getString(R.string.prc_text175), getString(R.string.prc_text28) + "\n\n" + getString(R.string.prc_text176), null, false);
        }
    }
 
    // Eventos do comportamento da caixa de texto da pesquisa
    
    @Override
    public boolean onQueryTextChange(String newText)
    {
        // TextUtils.isEmpty treats null and "" alike, so clearing the box restores every label;
        // any other text filters the list.
        if (TextUtils.isEmpty(newText))
        {
        	updateListView.clearTextFilter();
        }
        else
        {
        	updateListView.setFilterText(newText);
        }

        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false lets SearchView perform its default submit action.
        return false;
    }        
}
