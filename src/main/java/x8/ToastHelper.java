/*
 * Shows short toasts from anywhere through a static application context; init must run before
 * showToast.
 */
package x8;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
    }
}
