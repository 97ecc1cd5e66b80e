/*
 * Measures and empties the app's cache folders. getCacheSize adds up file lengths under the
 * internal cache dir, plus the external cache dir when external storage is mounted, and formatSize
 * turns the byte total into text with a unit. clearCache deletes the same two trees depth first.
 */
package com.ixlelix.finance.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理工具
 */
public class CacheUtils {

	/**
	 * 获取cache总容量
	 *
	 * @return 缓存占的空间容量
	 * @throws Exception
	 */
	public static String getCacheSize(Context context) throws Exception {
		long cacheSize = getDirSize(context.getCacheDir());

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getDirSize(context.getExternalCacheDir());
		}

		return formatSize(cacheSize);
	}

	/**
	 * 清除cache目录 下的 所有文件
	 */
	public static void clearCache(Context context) {
		deleteRecursively(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes children before their directory, because a directory must be empty to be deleted. It
	 * stops at the first failed child and returns false, and a null dir counts as success. The
	 * cache dir itself is deleted too, not only its contents.
	 */
	private static boolean deleteRecursively(File dir) {
		if ((dir != null) && (dir.isDirectory())) {
			String[] children = dir.list();
			if (children != null) {
				for (String child : children) {
					boolean success = deleteRecursively(new File(dir, child));
					if (!success)
						return false;
				}
			}
		}
		return dir == null ? true : dir.delete();
	}

	/**
	 * 取得文件夹大小
	 */
	public static long getDirSize(File dir) throws Exception {
		long size = 0;
		try {
			// listFiles returns null for a missing or unreadable dir, which gives size 0. A null
			// dir throws inside the try and also gives 0.
			File[] flist = dir.listFiles();
			if (flist != null) {
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + getDirSize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 单位转换
	 */
	public static String formatSize(double length) {
		String containerSize = null;
		// Steps are powers of 1024, and anything under 1024 bytes is always "0K". For example,
		// 1536 bytes gives "1.50KB" and 3145728 bytes gives "3.00MB", rounded half up to two
		// places.
		if (length / 1024 < 1) {

			containerSize = "0K";

		} else if (length / (1024 * 1024) < 1) {

			containerSize = new BigDecimal(Double.toString(length / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";

		} else if (length / (1024 * 1024 * 1024) < 1) {
			containerSize = new BigDecimal(Double.toString(length / (1024 * 1024))).setScale(2,BigDecimal.ROUND_HALF_UP)
					.toPlainString()
					+ "MB";
		} else if (length / (1024L * 1024 * 1024 * 1024) < 1) {
			containerSize = new BigDecimal(Double.toString((length / (1024 * 1024 * 1024)))).setScale(2,
					BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "GB";
		} else {
			containerSize = new BigDecimal(length / (1024L * 1024 * 1024 * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString()
					+ "TB";
		}
		return containerSize;
	}

}
