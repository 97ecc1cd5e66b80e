/*
 * Wraps android.util.Log so that a message is forwarded only while the private enabled flag is
 * true. Otherwise each log method returns disabledResult, and getStackTrace returns an empty
 * string. The flag is declared false, and no method here changes it.
 */
package com.ixlelix.finance.util2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

  /**
   * This is public and mutable. Every log method returns it while logging is off, which sets it
   * apart from Log's own non-negative return value.
   */
  public static int disabledResult = -10;
  /**
   * One switch covers every method in the class.
   */
  private static boolean enabled =false;
  private LogUtil() {
  }

  public static int verbose(String tag, String message) {
    if (enabled) {
      return Log.v(tag, message);
    } else {
      return disabledResult;
    }
  }

  public static int verbose(String tag, String message, Throwable tr) {
    if (enabled) {
      return Log.v(tag, message, tr);
    } else {
      return disabledResult;
    }
  }

  public static int debug(String tag, String message) {
    if (enabled) {
      return Log.d(tag, message);
    } else {
      return disabledResult;
    }
  }
  /**
   * This overload uses the fixed tag "logUtil".
   */
  public static int error(String message) {
    if (enabled) {
      return Log.e("logUtil", message);
    } else {
      return disabledResult;
    }
  }

  public static int debug(String tag, String message, Throwable tr) {
    if (enabled) {
      return Log.d(tag, message, tr);
    } else {
      return disabledResult;
    }
  }

  public static int info(String tag, String message) {
    if (enabled) {
      return Log.i(tag, message);
    } else {
      return disabledResult;
    }
  }

  public static int info(String tag, String message, Throwable tr) {
    if (enabled) {
      return Log.i(tag, message, tr);
    } else {
      return disabledResult;
    }
  }

  public static int warn(String tag, String message) {
    if (enabled) {
      return Log.w(tag, message);
    } else {
      return disabledResult;
    }
  }

  public static int warn(String tag, String message, Throwable tr) {
    if (enabled) {
      return Log.w(tag, message, tr);
    } else {
      return disabledResult;
    }
  }

  /**
   * Logs the throwable with no message text.
   */
  public static int warn(String tag, Throwable tr) {
    if (enabled) {
      return Log.w(tag, tr);
    } else {
      return disabledResult;
    }
  }

  public static int error(String tag, String message) {
    if (enabled) {
      return Log.e(tag, message);
    } else {
      return disabledResult;
    }
  }

  public static int error(String tag, String message, Throwable tr) {
    if (enabled) {
      return Log.e(tag, message, tr);
    } else {
      return disabledResult;
    }
  }

  /**
   * Returns "" when logging is off or the throwable is null. Otherwise it returns the full printed
   * trace, including causes, written through a PrintWriter into a StringWriter.
   */
  public static String getStackTrace(Throwable throwable) {
    String tmp = "";
    if (enabled) {
      if (throwable == null) {
        return tmp;
      } else {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        return writer.toString();
      }
    } else {
      return tmp;
    }
  }
}
