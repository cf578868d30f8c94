package welnoto.com.bis.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the activity for the listed runtime permissions. The answer arrives in the activity's
 * onRequestPermissionsResult under requestCode.
 */
public final class ManagePermissions {

  private final Activity activity;
  private final List<String> list;
  private final int requestCode;

  public ManagePermissions(Activity activity, List<String> list, int requestCode) {
    this.activity = activity;
    this.list = list;
    this.requestCode = requestCode;
  }

  /**
   * Requests only the permissions not granted yet; when all are granted nothing is asked.
   */
  public final void checkPermissions() {
    List<String> notGranted = new ArrayList<>();
    for (String permission : list) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        notGranted.add(permission);
      }
    }
    if (!notGranted.isEmpty()) {
      ActivityCompat.requestPermissions(activity, notGranted.toArray(new String[0]), requestCode);
    }
  }
}
