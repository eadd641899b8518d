package com.mivoza.josemauricio.remotecontrol;

/**
 * Closes ConfiguraPRC's loading dialog when the start work is done.
 */
class InitCallback implements AppInitializer.Listener {
    private final ConfiguraPRC activity;
    private final ProgressHelper dialog;

    InitCallback(ConfiguraPRC activity, ProgressHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInitDone() {
        if (!activity.isFinishing()) dialog.hideDialog();
    }
}
