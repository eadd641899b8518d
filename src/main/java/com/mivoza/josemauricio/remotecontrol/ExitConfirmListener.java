package com.mivoza.josemauricio.remotecontrol;

/** Answer to "leave this screen?": the confirm button (choice 2) closes it. */
class ExitConfirmListener implements DeviceDialog.DialogActionListener {
    private final PlugRemoteControl_Custom activity;

    ExitConfirmListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int id, String value) {
        if (id == 2) {
            activity.finish();
        }
    }
}
