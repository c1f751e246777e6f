/*
 * Handles three buttons of the Wi-Fi channel analyzer screen, chosen by action. Action 0 closes
 * the screen, and 1 makes sure the scan permissions are granted before scanning. Any other value
 * opens the gateway's web page in a Custom Tab when a gateway address is known.
 */
package app.browser.core;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.talrinix.browser.ui.WifiChannelAnalyzerActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WifiAnalyzerClickListener implements View.OnClickListener {
   public final int action;
   public final WifiChannelAnalyzerActivity activity;

   public WifiAnalyzerClickListener(WifiChannelAnalyzerActivity activity, int action){
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      switch (action ){
         case 0:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            break;
         case 1:
            String[] permissions;
            // Android 13 (API 33) and later use the nearby Wi-Fi devices permission; earlier
            // versions ask for fine and coarse location instead.
            if (Build.VERSION.SDK_INT >= 33) {
               permissions = new String[]{"android.permission.NEARBY_WIFI_DEVICES"};
            } else {
               permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            }

           ArrayList<String> missing = new ArrayList<>();

            for (String permission : permissions) {
               // 0 is PERMISSION_GRANTED, so any other result marks the permission as missing, and
               // only the missing permissions are requested.
               if (androidx.core.content.ContextCompat.checkSelfPermission(this.activity, permission) != 0) {
                  missing.add(permission);
               }
            }

            // Scans right away when every permission is already granted.
            if (missing.isEmpty()) {
              activity.startScan();
            } else {
               String[] requested = missing.toArray(new String[0]);
               activity.permissionLauncher.launch(requested);
            }
            break;
         default:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            String gateway = activity.gatewayAddress;
            if (gateway != null) {
               gateway = "http://" + gateway + '/';
               Uri gatewayUri = Uri.parse(gateway);
               new androidx.browser.customtabs.CustomTabsIntent.Builder().build().launchUrl(activity, gatewayUri);
            }
      }
   }
}
