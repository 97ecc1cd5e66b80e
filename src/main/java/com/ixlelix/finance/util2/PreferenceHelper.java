/*
 * A singleton over one private SharedPreferences file named "preferences", with typed getters that
 * fall back to class-wide defaults and setters that commit with apply(). Doubles are stored as
 * their raw long bits. String sets are stored natively on API 11 and above, or else as indexed
 * key[i] entries plus a key_length counter. preferences is static and set only by the constructor,
 * so getInstance must run before any instance method or the static clear. reset nulls both fields,
 * so the next getInstance loads them again.
 */
package com.ixlelix.finance.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public class PreferenceHelper {
  private static final String LENGTH_SUFFIX = "_length";
  private static final String fileName = "preferences";
  private static final String defaultString = "";
  private static final int defaultInt = 0;
  private static final double defaultDouble = 0D;
  /**
   * The float and long defaults are -1, while the int and double defaults are 0.
   */
  private static final float defaultFloat = -1f;
  private static final long defaultLong = -1l;
  private static final boolean defaultBoolean = false;

  private static SharedPreferences preferences;
  private static PreferenceHelper instance;

  private PreferenceHelper(@NonNull Context context) {
    // The application context is used, so the static field does not keep the caller's Activity.
    if (preferences == null)
      preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  /**
   * After reset, instance methods throw NullPointerException until getInstance runs again.
   */
  public static void reset(){
    preferences=null;
    instance=null;
  }

  public static PreferenceHelper getInstance(@NonNull Context context) {
    // Created on first use; later calls ignore the context they pass in.
    if (instance == null)
      instance = new PreferenceHelper(context);
    return instance;
  }

  public String getString(String key) {
    return preferences.getString(key, defaultString);
  }

  public String getString(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  public void putString(String key, String value) {
    preferences.edit()
      .putString(key, value)
      .apply();
  }

  public int getInt(String key) {
    return preferences.getInt(key, defaultInt);
  }

  public int getInt(String key, int defaultValue) {
    return preferences.getInt(key, defaultValue);
  }

  public void putInt(String key, int value) {
    preferences.edit()
      .putInt(key, value)
      .apply();
  }

  public double getDouble(String key) {
    // The contains check is needed because the -1 default from getLong, read as double bits, is
    // NaN.
    return !contains(key) ? defaultDouble : Double.longBitsToDouble(getLong(key));
  }

  public double getDouble(String key, double defaultValue) {
    return contains(key) ? Double.longBitsToDouble(getLong(key)) : defaultValue;
  }

  public void putDouble(String key, double value) {
    // Raw bits keep the value exactly; for example, 1.0 is stored as the long 4607182418800017408.
    // The key holds a long, so getLong on it returns the bit pattern.
    putLong(key, Double.doubleToRawLongBits(value));
  }

  public float getFloat(String key) {
    return preferences.getFloat(key, defaultFloat);
  }

  public float getFloat(String key, float defaultValue) {
    return preferences.getFloat(key, defaultValue);
  }

  public void putFloat(String key, float value) {
    preferences.edit()
      .putFloat(key, value)
      .apply();
  }

  public long getLong(String key) {
    return preferences.getLong(key, defaultLong);
  }

  public long getLong(String key, long defaultValue) {
    return preferences.getLong(key, defaultValue);
  }

  public void putLong(String key, long value) {
    preferences.edit()
      .putLong(key, value)
      .apply();
  }


  public boolean getBoolean(String key) {
    return preferences.getBoolean(key, defaultBoolean);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public void putBoolean(String key, boolean value) {
    preferences.edit()
      .putBoolean(key, value)
      .apply();
  }

  /**
   * since Android API Level 11 (Honeycomb)
   *
   * @param key   key
   * @param value Set<String>
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void putStringSet(String key, Set<String> value) {
    // Below API 11 the indexed-list form is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      preferences.edit()
        .putStringSet(key, value)
        .apply();
    else
      putStringList(key, value);
  }

  public void putStringList(String key, Set<String> value) {
    // The old length is read first so that entries past the new size can be removed.
    int stringSetLength = 0;
    if (preferences.contains(key + LENGTH_SUFFIX))
      stringSetLength = getInt(key + LENGTH_SUFFIX);

    // For example, a set of 3 replacing one of 5 writes key_length=3 and key[0] to key[2] in the
    // set's iteration order, then removes key[3] and key[4].
    putInt(key + LENGTH_SUFFIX, value.size());
    int i = 0;
    for (String aValue : value) {
      putString(key + "[" + i + "]", aValue);
      i++;
    }

    for (; i < stringSetLength; i++)
      remove(key + "[" + i + "]");
  }

  /**
   * since Android API Level 11 (Honeycomb)
   *
   * @param key           key
   * @param defaultValues Set<String>
   * @return Set<String>
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public Set<String> getStringSet(String key, Set<String> defaultValues) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
      preferences.getStringSet(key, defaultValues) :
      getStringList(key, defaultValues);
  }

  public Set<String> getStringList(String key, Set<String> defaultValues) {
    // The length key alone decides; a set stored natively under key is not read here.
    if (contains(key + LENGTH_SUFFIX)) {
      // A new LinkedHashSet keeps index order; equal strings collapse into one, and a missing
      // key[i] adds "".
      defaultValues = new LinkedHashSet<>();
      int stringSetLength = getInt(key + LENGTH_SUFFIX);
      if (stringSetLength >= 0)
        for (int i = 0; i < stringSetLength; i++)
          defaultValues.add(getString(key + "[" + i + "]"));
    }
    return defaultValues;
  }

  public void removeList(String key) {
    if (contains(key + LENGTH_SUFFIX)) {
      int stringSetLength = getInt(key + LENGTH_SUFFIX);
      if (stringSetLength >= 0) {

        // Removes the length key first, then each indexed entry in its own edit, and last the key
        // itself, so both storage forms are cleared.
        preferences.edit()
          .remove(key + LENGTH_SUFFIX)
          .apply();

        for (int i = 0; i < stringSetLength; i++)
          preferences.edit()
            .remove(key + "[" + i + "]")
            .apply();
      }
    }
    preferences.edit()
      .remove(key)
      .apply();
  }

  public void remove(String key) {
    preferences.edit()
      .remove(key)
      .apply();
  }

  public boolean contains(String key) {
    return preferences.contains(key);
  }

  /**
   * Static, acting on the shared preferences: it wipes the whole file, lists included.
   */
  public static void clear() {
    preferences.edit()
      .clear()
      .apply();
  }

}
