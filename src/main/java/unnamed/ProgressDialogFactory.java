/*
 * Builds a new non-cancelable progress dialog on each call and returns it without showing it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.yao.guang.pack.view.ProgressDialog;

public class ProgressDialogFactory {
    public static AlertDialog createProgressDialog(final Context context) {
        AlertDialog sdDialog;
        sdDialog = new ProgressDialog(context);
        sdDialog.setCancelable(false);
        return sdDialog;
    }
}
