/*
 * Runs a Google account sign-in or sign-out for Firebase. The launching intent's "op" int extra
 * picks the action: 9003 starts sign-in and 9004 signs out. Sign-in opens the Google account
 * picker with request code 9002. onActivityResult turns the returned account's ID token into a
 * Firebase credential and passes the outcome to SignInCompleteListener, or shows a DeviceDialog
 * with a RetryListener when the account can't be read. onCreate must build googleSignInClient
 * before startSignIn or signOutGoogle runs.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class Autenticacao extends BaseActivity {

    private GoogleSignInClient googleSignInClient;

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {

        showStatus(getString(R.string.new9) + getString(R.string.new_09));

        // The ID token is only present because onCreate's options call requestIdToken with the web
        // client ID; the null second argument is the access token, which Firebase does not need
        // here.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

        // The listener is bound to this activity, so it is dropped once the activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, new SignInCompleteListener(this));
    }

    final void startSignIn() {

        Intent signInIntent = googleSignInClient.getSignInIntent();

        // 9002 is the code onActivityResult matches; any other code is ignored there.
        startActivityForResult(signInIntent, 9002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives while the screen is closing is dropped, so no dialog opens on a
        // finishing activity.
        if (isFinishing()) {
            return;
        }

        if (requestCode == 9002) {

            dismissProgress();

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {

                // getResult throws ApiException when the picker failed or was cancelled; the catch
                // takes any Exception, so an error inside firebaseAuthWithGoogle also leads to the
                // retry dialog.
                firebaseAuthWithGoogle(task.getResult(ApiException.class));

            } catch (Exception e) {

                DeviceDialog dialog = new DeviceDialog(this, null, null);
                dialog.setListener(new RetryListener(this));
                dialog.showMessage(getString(R.string.app_name), getString(R.string.prc_text140), null,null, 2);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empy);

        showStatus(getString(R.string.new9) + getString(R.string.new_09));

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, options);

        // Any other "op" value leaves only the status text showing.
        if (getIntent().getExtras().getInt("op") == 9003) {
            startSignIn();
        }else if(getIntent().getExtras().getInt("op") == 9004){
            signOutGoogle();
        }
    }

    void signOutGoogle() {

        // Firebase is signed out first, then the Google client, whose completion goes to
        // SignOutCompleteListener.
        FirebaseAuth.getInstance().signOut();


        googleSignInClient.signOut().addOnCompleteListener(this, new SignOutCompleteListener(this));

    }
}
