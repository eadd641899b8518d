package com.mivoza.josemauricio.remotecontrol;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback set on the interstitial shown in finishWithResult. Both overrides have empty bodies.
 */
class FullScreenCallback extends FullScreenContentCallback {
    final AquisicaoControleRemoto owner;

    FullScreenCallback(AquisicaoControleRemoto owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

}
