/*
 * Builds readable reports of whether each named permission is granted. Each permission gets a
 * block with its name, "is applied?" and true or false. One report checks
 * Context.checkSelfPermission and the other uses the EasyPermissions library. Both reuse one
 * static StringBuffer, cleared at the start of each call.
 */
package com.ixlelix.finance.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class PermissionUtil {

  private static StringBuffer buffer = new StringBuffer();

  public static String describePermissions(Context context, String... permissions) {
    // Empties the shared buffer so the previous report is not included.
    buffer.delete(0,buffer.length());
    for (String permission : permissions) {
      buffer.append(permission);
      buffer.append(" is applied? \n     ");
      buffer.append(isPermissionGranted(context,permission));
      buffer.append("\n\n");
    }
    return buffer.toString();
  }

  public static String describeEasyPermissions(Context context,String... permissions) {
    buffer.delete(0,buffer.length());
    for (String permission : permissions) {
      buffer.append(permission);
      buffer.append(" is applied? \n     ");
      buffer.append(pub.devrel.easypermissions.EasyPermissions.hasPermissions(context,permission));
      buffer.append("\n\n");
    }
    return buffer.toString();
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private static boolean isPermissionGranted(Context context, String permission) {
    // Context.checkSelfPermission exists from API 23, which is the reason for the annotation.
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

}
