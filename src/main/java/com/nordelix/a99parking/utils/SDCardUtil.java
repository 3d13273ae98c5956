/*
 * Reads, writes and deletes image files by path and reports the external storage root. Failures
 * give null, false or a log line instead of an exception.
 */
package com.nordelix.a99parking.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD卡图片存取工具类
 */
public class SDCardUtil {

	// 读取图片，文件不存在返回null
	public static Bitmap takePicFromSDCard(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		// Also null when the file exists but is not a decodable image.
		return BitmapFactory.decodeFile(path);
	}

	// 以JPEG保存图片，目录不存在则创建
	public static void savePicToSDCard(Bitmap bitmap, String directoryName, String fileName) {
		File directory = new File(directoryName);
		// The result is not checked. If the directory is still missing, opening the file throws,
		// and the catch only logs it.
		directory.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(directory, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			Log.d("SDCardUtil", "保存图片失败：" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.d("SDCardUtil", "关闭文件失败：" + e.getMessage());
				}
			}
		}
	}

	// 删除图片，返回是否删除成功
	public static boolean deletePicFromSDCard(String directoryName, String fileName) {
		File file = new File(directoryName, fileName);
		// Short-circuits, so a missing file returns false without calling delete.
		return file.exists() && file.delete();
	}

	// SD卡根目录，未挂载返回null
	public static String getSdcardDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
}
