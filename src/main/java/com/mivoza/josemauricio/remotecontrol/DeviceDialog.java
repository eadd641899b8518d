/*
 * Wraps a GuardedDialog using the deviceDialog layout. It is used in one of two ways. With a
 * title, the constructor shows a plain message at once, with only a close button that dismisses
 * the dialog. With a null title, the message is stored as a hint, and the caller then calls
 * showMessage or showDeviceInfo. Both of those wire their buttons to this class's onClick, which
 * turns the clicked view id into a choice number, passes it to the listener and then, in most
 * cases, dismisses the dialog.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.AnimatorIds;
import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

class DeviceDialog implements View.OnClickListener {

    private Activity activity;
    private String   hint;
    /**
     * onClick calls this without a null check, so it must be set before the user can press a
     * button wired by showMessage or showDeviceInfo.
     */
    private DialogActionListener listener;
    private GuardedDialog dialog;

    /**
     * The ids overlap across layouts. 0 comes from the first action or the alternate button, 1
     * from the second action or close, and 2 from the third action or confirm.
     */
    interface DialogActionListener {
        void onChoice(int id, String value);
    }

    DeviceDialog(Activity activity, String title, String message) {

        this.activity = activity;
        dialog=new GuardedDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.deviceDialog);
        // The window is made full width and as tall as its content. This is done after
        // setContentView so the layout is already attached.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (title!=null) {

            dialog.findViewById(DrawableIds.messagePanel).setVisibility(View.VISIBLE);

            TextView t1 = dialog.findViewById(DrawableIds.titleId);

            TextView t2 = dialog.findViewById(DrawableIds.messageText);

            t1.setText(title);
            t1.setTextColor(Color.parseColor("#00cc00"));

            if (message!=null) {

                t2.setText(message);

            }

            // Hiding confirm and the alternate button leaves only close, whose own listener
            // dismisses without reaching the listener field.
            dialog.findViewById(DrawableIds.confirmButton).setVisibility(View.GONE);
            dialog.findViewById(DrawableIds.alternateButton).setVisibility(View.GONE);
            dialog.findViewById(DrawableIds.closeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }

            });


            dialog.show();

        }
        else {

           // The stored hint is placed later by showMessage: in hintLabel for destiny 3, as the
           // input hint for 8, and in noteLabel for 2.
           hint=message;

        }

    }

    GuardedDialog getDialog() {

        return dialog;
    }

    void setListener(DialogActionListener listener) {
        this.listener=listener;
    }

    /**
     * Any destiny other than 3, 8 or 2 wires only the close button. For 2, the hint overwrites any
     * note set just above.
     */
    void showMessage(String title, String message, String name, String note, int destiny) {

        dialog.findViewById(DrawableIds.messagePanel).setVisibility(View.VISIBLE);

        TextView t1 =dialog.findViewById(DrawableIds.titleId);
        TextView t2 =dialog.findViewById(DrawableIds.messageText);

        t1.setText(title);
        t1.setTextColor(Color.parseColor("#00cc00"));

        if ( name!=null )((TextView)dialog.findViewById(DrawableIds.nameLabel)).setText(name);
        if (note!=null ) ((TextView)dialog.findViewById(DrawableIds.noteLabel)).setText(note);

        t2.setText(message);

        switch (destiny) {

            case 3:
                dialog.findViewById(DrawableIds.confirmButton).setOnClickListener(this);
                dialog.findViewById(DrawableIds.alternateButton).setOnClickListener(this);
                if (hint!=null) ((TextView)dialog.findViewById(DrawableIds.hintLabel)).setText(hint);
                break;
            case 8:
                dialog.findViewById(DrawableIds.inputField).setVisibility(View.VISIBLE);
                dialog.findViewById(DrawableIds.alternateButton).setOnClickListener(this);
                dialog.findViewById(DrawableIds.confirmButton).setOnClickListener(this);
                if (hint!=null) ((EditText)dialog.findViewById(DrawableIds.inputField)).setHint(hint);

                break;
            case 2:
                dialog.findViewById(DrawableIds.alternateButton).setVisibility(View.GONE);

                dialog.findViewById(DrawableIds.confirmButton).setOnClickListener(this);
                if (hint!=null) ((TextView)dialog.findViewById(DrawableIds.noteLabel)).setText(hint);
        }

        // Close is wired in every case and reports choice 1 before the dialog is dismissed.
        dialog.findViewById(DrawableIds.closeButton).setOnClickListener(this);

        dialog.show();
    }

    /**
     * The action buttons report choice ids 0 to 4 in onClick. The fifth is shown only for group
     * 2.
     */
    void showDeviceInfo(RemoteDevice2 device) {

        dialog.findViewById(DrawableIds.deviceInfoPanel).setVisibility(View.VISIBLE);

        TextView t1 =dialog.findViewById(DrawableIds.titleId);
        TextView t2 =dialog.findViewById(DrawableIds.messageText);
        TextView t3 =dialog.findViewById(DrawableIds.contentView);
        t1.setText(RemoteDevice2.labelFor(activity,device.getGroupCode()));
        TextView t4=dialog.findViewById(DrawableIds.statusLabel);

        ImageView icon =dialog.findViewById(DrawableIds.iconId);

        // A positive group gets the green title, the active status text and the active background.
        // Zero or a negative group gets orange and the inactive versions.
        if  ( device.getGroupCode() > 0) {

            t1.setTextColor(0xff00ff00);
            t4.setText(activity.getString(ResourceIds.activeStatus));

            icon.setBackgroundResource(AnimatorIds.activeBackground);
        }
        else  {

            t1.setTextColor(Color.parseColor("#ff5000"));
            t4.setText(activity.getString(ResourceIds.inactiveStatus));
           icon.setBackgroundResource(AnimatorIds.inactiveBackground);
        }

        t2.setText(device.getBrand());
        // If no registered device matches the model, the map is empty. The content text then gets
        // a null name and is coloured red, because "state" is null.
        Map payload =Device.lookupDevice(activity, device.getModel());

        t3.setText((CharSequence) payload.get("name"));

        // The null check on "state" covers the empty map that lookupDevice returns when nothing
        // matches.
        if (payload.get("state")!=null && ((String)payload.get("state")).equalsIgnoreCase("online")) t3.setTextColor(0xff00ff00);

        else t3.setTextColor(0xffff0000);

        dialog.findViewById(DrawableIds.firstAction).setOnClickListener(this);
        dialog.findViewById(DrawableIds.secondAction).setOnClickListener(this);
        dialog.findViewById(DrawableIds.thirdAction).setOnClickListener(this);
        dialog.findViewById(DrawableIds.fourthAction).setOnClickListener(this);

        if (device.getGroupCode() == 2) {

            dialog.findViewById(DrawableIds.fifthAction).setVisibility(View.VISIBLE);
            dialog.findViewById(DrawableIds.fifthAction).setOnClickListener(this);

        }

        // dismissAction has no branch in onClick, so pressing it only dismisses the dialog without
        // calling the listener.
        dialog.findViewById(DrawableIds.dismissAction).setOnClickListener(this);

        dialog.show();
    }

    @Override
    public void onClick(View view) {

        if (view.getId()==DrawableIds.firstAction) {

            listener.onChoice(0,"");
        }

        else if (view.getId()==DrawableIds.secondAction) {

            listener.onChoice(1,"");
        }

        else if (view.getId()==DrawableIds.thirdAction) {

            listener.onChoice(2,"");
        }

        else if (view.getId()==DrawableIds.fourthAction) {

            listener.onChoice(3,"");

        }

        else if (view.getId()==DrawableIds.fifthAction) {

            listener.onChoice(4,"");
        }

        else if (view.getId()==DrawableIds.alternateButton) {

            // This choice leaves the dialog open
            listener.onChoice(0,"");
            return;
        }

        else if (view.getId()==DrawableIds.closeButton) {

            listener.onChoice(1,"");
        }

        else if (view.getId()==DrawableIds.confirmButton) {

           // The field's text is read whether or not it was made visible, so a typed value comes
           // only from destiny 8. The null check covers a layout without the field.
           EditText e=dialog.findViewById(DrawableIds.inputField);

            listener.onChoice(2, e!=null ? e.getText().toString():"");
        }

        // Every branch except the alternate button ends here, including ids that match no branch.
        dialog.dismiss();

    }
}
