/*
 * Base activity that draws edge to edge. Its applyEdgeInsets pads a view clear of the system bars,
 * and it keeps one reusable, non-cancelable progress dialog for showStatus and dismissProgress.
 */
package app.remote;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out behind the system bars, so subclasses need applyEdgeInsets on views
        // that must stay clear of them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    protected void applyEdgeInsets(View view) {
        // The padding is captured once, so each insets pass adds the bar sizes to the original
        // value instead of stacking them. For example, a top padding of 8 with a 24 bar gives 32
        // every time.
        final int initialTop = view.getPaddingTop();
        final int initialBottom = view.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            androidx.core.graphics.Insets bars =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(
                    v.getPaddingLeft(),
                    initialTop + bars.top,
                    v.getPaddingRight(),
                    initialBottom + bars.bottom
            );
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
    }

    private ProgressDialog progressDialog;

    /** Shows msg in a progress dialog that the user cannot cancel; a later call only swaps the text. */
    public void showStatus(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!isFinishing() && !progressDialog.isShowing()) progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
