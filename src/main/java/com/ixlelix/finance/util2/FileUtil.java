/*
 * Finds app-specific external storage folders, turns file and content Uris into filesystem paths,
 * deletes and sizes files recursively, formats byte counts and writes a temporary HTML page. The
 * folder getters first check that external storage is mounted, then create the folder if needed,
 * and return null when either step fails. The clear methods pass those cache paths to the
 * recursive delete. Uri lookup reads the MediaStore DATA column through content resolver queries,
 * and queryDataColumn serves both the document-provider branch and the generic content branch of
 * getFileFromUri. Timestamped image names all come from one shared date format.
 */
package com.ixlelix.finance.util2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 文件操作工具类.
 */
public class FileUtil {
  /**
   * The pattern has second resolution, so two calls in the same second produce the same text.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

  /**
   * 得到可用的照片目录.
   *
   * @return 文件路径
   */
  public static File getPicturesDir(Context context) {
    File dir = null;
    String state = Environment.getExternalStorageState();
    // Only a mounted volume is used; any other storage state leaves the result null.
    if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
      dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      if (null != dir) {
        // exists() short-circuits, so mkdirs runs only when the folder is missing; if creation
        // fails, the caller gets null instead of an unusable folder.
        boolean isSuccess = dir.exists() || dir.mkdirs();
        if (!isSuccess) {
          dir = null;
        }
      }

    }

    return dir;
  }

  /**
   * Get a file path from a Uri. File Uris return their path, content Uris are resolved
   * through the _data column of their ContentProvider.
   *
   * @param context The context.
   * @param uri     The Uri to query.
   */
  public static String getPathFromUri(final Context context, final Uri uri) {
    String path = null;
    if (uri != null) {
      String scheme = uri.getScheme();
      // A Uri with no scheme is treated as a bare path, the same as a file Uri.
      if (scheme == null) {
        path = uri.getPath();
      } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
        path = uri.getPath();
      } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
        // The projection asks only for the DATA column; the first row supplies the path, and a
        // missing column (index -1) leaves null.
        Cursor cursor = context.getContentResolver().query(uri,
          new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index > -1) path = cursor.getString(column_index);
          }
          // The cursor is closed whether or not a row was found.
          cursor.close();
        }
      }

    }
    return path;
  }

  /**
   * 删除传入路径下的文件
   *
   * @param filePath 文件路径
   */
  public static void deleteFileByPath(String filePath) {
    // A null or empty path returns at once.
    if (TextUtils.isEmpty(filePath)) return;
    File file = new File(filePath);
    if (file != null && file.exists()) {
      // Directories are emptied depth-first by recursing on each child's absolute path, because
      // File.delete only removes empty directories.
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        // listFiles gives null for an unreadable directory; then nothing inside it is deleted, and
        // neither is the directory itself.
        if (files == null) {
          return;
        }
        for (int i = 0; i < files.length; i++) {
          deleteFileByPath(files[i].getAbsolutePath());
        }
      }
      // The boolean from delete is ignored, so failures give no sign.
      file.delete();
    }
  }

  /**
   * Same recursive delete as deleteFileByPath, but it takes a File and deletes an empty or
   * unlistable directory directly.
   */
  public static void deleteFile(File oldPath) {
    if (oldPath != null && oldPath.exists()) {

      if (oldPath.isFile()) {
        oldPath.delete();
      } else if (oldPath.isDirectory()) {
        File[] files = oldPath.listFiles();
        if (files == null || files.length == 0) {
          oldPath.delete();
          return;
        }

        for (int i = 0; i < files.length; i++) {
          deleteFile(files[i]);
        }
        oldPath.delete();
      }

    }
  }


  /**
   * 清图片缓存
   */
  public static void clearPicturesDir(Context context) {
    // When storage is not mounted the path is null and deleteFileByPath returns at once; otherwise
    // the glide folder itself is removed too, and the next getPicturesCachePath call creates it
    // again.
    String dir = getPicturesCachePath(context);
    deleteFileByPath(dir);

  }

  /**
   * 清文件下载缓存
   */
  public static void clearDownloadsDir(Context context) {
    String dir = getDownloadsCachePath(context);
    deleteFileByPath(dir);

  }

  /**
   * 获取图片缓存路径
   */
  public static String getPicturesCachePath(Context context) {

    // Resolves to a glide subfolder of the app's external pictures folder.
    return getExternalDirPath(context,Environment.DIRECTORY_PICTURES + "/glide");

  }

  /**
   * 获取文件下载缓存路径
   */
  public static String getDownloadsCachePath(Context context) {

    return getExternalDirPath(context,Environment.DIRECTORY_DOWNLOADS + "/gdx");

  }

  /**
   * 创建图片文件.
   *
   * @param context 上下文
   * @return 文件路径
   */
  public static File newImageFile(Context context) {
    File dir = getPicturesDir(context);
    // When getPicturesDir returns null, new File(null, name) is just the relative timestamp name,
    // for example yyyy-MM-dd-HH-mm-ss.jpg with no folder.
    return new File(dir, getTimestamp() + ".jpg");
  }

  /**
   * 获取apk下载路径的文件
   */
  public static File getApkFile(Context context) {
    // There is no mounted-state check here; only a null from getExternalFilesDir stops it.
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/apk");
    if (dir == null) {
      return null;
    }
    // The result of mkdirs is not checked.
    if (!dir.exists()) dir.mkdirs();
    File file = new File(dir, "Wonder.apk");
    // An empty file is created so the returned File exists; an IOException is only printed, and
    // the File is still returned.
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return file;
  }

  /**
   * 获取外部存储中指定子目录的路径，不可用时返回null.
   *
   * @return 目录路径
   */
  @Nullable
  private static String getExternalDirPath(Context context,String tag) {
    String path = null;
    String state = Environment.getExternalStorageState();
    if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
      File dir = context.getExternalFilesDir(tag);
      // Same exists-or-mkdirs rule as getPicturesDir, but this returns the absolute path string.
      if (dir != null && (dir.exists() || dir.mkdirs())) path = dir.getAbsolutePath();
    }else{
      // LogUtil drops this message unless its logging flag is on.
      LogUtil.error(" MEDIA_MOUNTED false");

    }
    return path;
  }

  private static final String getTimestamp() {
    GregorianCalendar calendar = new GregorianCalendar();
    // A fresh calendar holds the current time, which is formatted with the shared pattern.
    return dateFormat.format(calendar.getTime());
  }

  /**
   * 获取指定文件大小
   */
  public static long getFileSize(File file) {
    long size = 0;
    // A missing file counts as 0.
    if (file.exists()) {
      if (file.isFile()) {
        FileInputStream fis = null;
        try {
          fis = new FileInputStream(file);

          // The size is taken from available() on a freshly opened stream; any exception leaves 0
          // for this file.
          size = fis.available();
          fis.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        File[] files = file.listFiles();
        if (files != null) {
          for (File f : files) {
            // A directory's size is the recursive sum of its children; an unlistable directory
            // adds 0.
            size = size + getFileSize(f);
          }
        }

      }
    }
    return size;
  }

  /**
   * 解释文件大小，单位为 B、KB、MB，保留一位小数
   */
  public static String formatFileSize(long size) {
    String resultString = null;
    // Zero is shown as "0KB", while other sizes up to 1024 are shown in bytes.
    if (size == 0) {
      resultString = "0KB";
    } else {
      // ".0" keeps one decimal digit. For example, 1536 gives 1.5 and "1.5KB", and 3145728 gives
      // 3.0 and "3.0MB". The comparisons are strict, so exactly 1024 gives "1024B".
      DecimalFormat df = new DecimalFormat(".0");
      if (size > 1024 * 1024) {
        float temp = (float) size / 1024 / 1024;
        resultString = df.format(temp) + "MB";
      } else if (size > 1024) {
        float temp = (float) size / 1024;
        resultString = df.format(temp) + "KB";
      } else {
        // Sizes from 1 to 1024, and any negative size, end up here.
        resultString = size + "B";
      }
    }

    return resultString;
  }

  public static File getFileFromUri(Context context, Uri uri) {

    File file = null;
    String filePath = null;
    // This scheme check is case-sensitive.
    if ("file".equals(uri.getScheme())) {
      // The encoded path is decoded to match the stored DATA values, so for example %20 becomes a
      // space.
      filePath = uri.getEncodedPath();
      if (filePath != null) {
        filePath = Uri.decode(filePath);
        ContentResolver cr = context.getContentResolver();
        StringBuffer buff = new StringBuffer();
        // Builds the selection "(_data=?)" and binds the path as its argument.
        buff.append("(")
          .append(MediaStore.Images.ImageColumns.DATA)
          .append("=")
          .append("?")
          .append(")");
        Cursor cur = cr.query(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
          buff.toString(),
          new String[]{filePath},
          null);
        int index = 0;
        int dataIdx = 0;
        // The loop keeps the id and path of the last matching row; with no match, index stays 0
        // and filePath keeps the decoded Uri path.
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
          index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
          dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          filePath = cur.getString(dataIdx);
        }
        cur.close();
        // The content Uri built from the id is only printed; the returned File comes from
        // filePath.
        if (index != 0) {
          Uri u = Uri.parse("content://media/external/images/media/" + index);

          System.out.println("temp uri is :" + u);
        }
      }
      if (filePath != null) {
        file = new File(filePath);
      }
    } else if ("content".equals(uri.getScheme())) {

      // Document Uris on API 19 and above carry a document id; two provider authorities are
      // handled, and any other leaves filePath null.
      if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
        String wholeID = DocumentsContract.getDocumentId(uri);

        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
          // A media document id has the form type:id. The part after the colon becomes the row id
          // in the images table, so "image:42" gives the selection "_id=42".
          String id = wholeID.split(":")[1];
          String selection = MediaStore.Images.Media._ID + "=" + id;

          filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);

        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
          // A download document id is parsed as a number and appended to the public downloads Uri;
          // a non-numeric id throws NumberFormatException.
          Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
            Long.valueOf(wholeID));
          filePath = queryDataColumn(context, contentUri, null);

        }
      } else if ("content".equalsIgnoreCase(uri.getScheme())) {

        // This branch is reached only for the content scheme, so its test always holds and any
        // non-document content Uri goes to a generic DATA query.
        filePath = queryDataColumn(context, uri, null);

      }

      if (filePath != null) {
        file = new File(filePath);
      }
    } else {
      // Other schemes are only logged, and the method returns null.
      LogUtil.info("fileUtil", "Uri Scheme:" + uri.getScheme());
    }


    return file;
  }

  /**
   * Queries every column and returns DATA from the first row. Returns null when the cursor is null
   * or empty, or has no DATA column.
   */
  private static String queryDataColumn(Context context, Uri uri, String selection) {
    String path = null;
    final String column = MediaStore.Images.Media.DATA;
    final String selectionArgs[] = null;

    Cursor cursor = null;

    // A null projection asks for every column; selectionArgs is always null, so the selection must
    // contain its values inline.
    cursor = context.getContentResolver().query(uri, null, selection, selectionArgs,
      null);

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        final int index = cursor.getColumnIndex(column);
        if (index > -1) path= cursor.getString(index);
      }
      cursor.close();
    }
    return path;


  }

  public static String writeTempHtml(Context context, String html) {
    String dir = getExternalDirPath(context,"html");
    if (dir == null) return null;

    File file = new File(dir, "temp.html");
    // FileWriter truncates any existing file, and try-with-resources closes the writer on both
    // success and failure.
    try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
      bw.write(html);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }


    return "file://" + file.getAbsolutePath();

  }

}
