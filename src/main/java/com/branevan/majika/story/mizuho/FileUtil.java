/*
 * Static helpers for picture files: a path to the shared Pictures directory, directory creation,
 * and a media scan that registers one PNG with the gallery. setContext must run first, which
 * MajikaStory.onCreate does; until then updateGallery does nothing.
 */
package com.branevan.majika.story.mizuho;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtil {
	private static Activity mActivity;

	public static void setContext(Activity activity) {
		mActivity = activity;
	}

    public static String getExternalStorageDirectory() {
    	return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }

    public static void mkdirs(String filepath) {
    	File f = new File(filepath);
    	// The boolean result of mkdirs is dropped, so the caller learns nothing about whether the
    	// directory was created or already existed.
    	f.mkdirs();
    }

    public static void updateGallery(String filepath) {
    	if (mActivity != null) {
    		String []paths = {filepath};
    		String []mimeTypes = {"image/png"};
    		MediaScannerConnection.scanFile(mActivity.getApplicationContext(), paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					// The callback only logs the scanned path and the content URI the scanner
					// assigned.
					Log.d("スキャンしたファイルのパス", "-> path=" + path);
					Log.d("ContentProviderのURI", "-> uri=" + uri);
				} 
    		});
    	}
    }
}
