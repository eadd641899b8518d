package com.mivoza.josemauricio.remotecontrol;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback set on the interstitial shown in finishWithResult. b() and e() have empty bodies.
 */
class FullScreenCallback extends FullScreenContentCallback {
    final AquisicaoControleRemoto owner;

    FullScreenCallback(AquisicaoControleRemoto owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void b() {
    }

    @Override
    public void e() {
    }

}
