package com.mivoza.josemauricio.remotecontrol;

/**
 * Answer of the failed sign-in dialog: confirm (2) signs in again, close (1) leaves with
 * RESULT_CANCELED.
 */
class RetryListener implements DeviceDialog.DialogActionListener {
    private final Autenticacao activity;

    RetryListener(Autenticacao activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int id, String value) {
        if (id == 2) {
            activity.startSignIn();
        } else if (id == 1) {
            activity.finish();
        }
    }
}
