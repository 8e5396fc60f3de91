/*
 * Downloads an APK over HTTP on a background thread into a per-product directory and reports
 * progress through the Handler as message codes 2 to 6. While the body is copied into a
 * timestamp-named file, totalKb and downloadedKb are updated for the receiver to read back. At end
 * of stream the file is renamed to the requested name; cancel sets a flag that the copy loop
 * checks after each chunk. The downloading flag allows one download per instance at a time.
 */
package com.quicksdk.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader {
	
	private static final String LOG_TAG  = "BaseLib U";
	
	private Activity activity;
	
	private Handler handler;
	
	/**
	 * Set by startDownload and cleared in the worker's finally block; while true, further
	 * startDownload calls return at once.
	 */
	private boolean downloading = false;
	
	/**
	 * Reset to false once a cancellation is handled, so the next download is not stopped
	 * immediately.
	 */
	private boolean cancelled = false;
	
	/**
	 * During a download this holds the temporary timestamp name, not apkName; deleteApkFile relies
	 * on that.
	 */
	public String apkFileName = "";

	private String downloadDir = "";

	/**
	 * Whole kilobytes by integer division, e.g. 1,500,000 bytes gives 1464.
	 */
	private int totalKb = 0;
	private int downloadedKb = 0;

	public ApkDownloader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Must follow the activity assignment, since getDownloadDir may use the activity's cache
		// dir.
		this.downloadDir = this.getDownloadDir();
	}
	
	private void deleteApkFile(){
		File file = new File(this.downloadDir, this.apkFileName);
		if (file.isFile()) {
			file.delete();
		}
	}
	
	public final void cancel() {
		this.cancelled = true;
	}
	
	/**
	 * Canonicalizes both paths so names like "../x.apk" are resolved before the prefix check; a
	 * name outside the directory, or the directory itself, throws.
	 */
	private File resolveApkFile(String name) throws IOException {
		File base = new File(this.downloadDir).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid apk name: " + name);
		}
		return target;
	}
	
	public final void startDownload(final String url, final String apkName) {
		if (this.downloading) {
			return;
		}
		
		this.downloading = true;
		new Thread() {
			
			public final void run() {
				try {
					File apkFile = ApkDownloader.this.resolveApkFile(apkName);
					
					URL httpUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
					// Asks for an uncompressed body so getContentLength matches the bytes actually
					// read.
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.connect();
					int totalSize = conn.getContentLength();
					
					// getContentLength returns -1 when no length is sent, which gives totalKb 0.
					ApkDownloader.this.totalKb = totalSize / 1024;
					// 2: total size known
					ApkDownloader.this.handler.sendMessage(ApkDownloader.this.handler.obtainMessage(2));
					
					InputStream in = conn.getInputStream();
					
					int readLen = 0;
					int downloadSize = 0;
					FileOutputStream out = null;
					
					// The requested file only appears after the stream is read to its end.
					ApkDownloader.this.apkFileName = System.currentTimeMillis() + ".apk";
					File downloadFile = new File(ApkDownloader.this.downloadDir, ApkDownloader.this.apkFileName);
					out = new FileOutputStream(downloadFile);
					byte[] buf = new byte[512];
					do {
					   readLen = in.read(buf);
					   // Clamps the -1 end marker so the last pass does not lower the count.
					   downloadSize += Math.max(readLen, 0);
					   
					   ApkDownloader.this.downloadedKb = downloadSize / 1024;
					   // 3: progress update
					   ApkDownloader.this.handler.sendMessage(ApkDownloader.this.handler.obtainMessage(3));
					   
					   if (readLen <= 0) {
						  downloadFile.renameTo(apkFile);
						  // 5: download finished
						  ApkDownloader.this.handler.sendEmptyMessage(5);
						  break;
					   }
					   
					   out.write(buf, 0, readLen);
					} while (!ApkDownloader.this.cancelled);
					
					// Reached after a finished stream or a cancel; the flag tells which.
					if(ApkDownloader.this.cancelled){
						ApkDownloader.this.deleteApkFile();
						ApkDownloader.this.cancelled = false;
						// 6: download cancelled
						ApkDownloader.this.handler.sendEmptyMessage(6);
					}
					
					out.close();
					in.close();
				} catch (Exception e) {
					Log.e(LOG_TAG, "beginDownload ex");
					ExUtils.printThrowableInfo(e);
					// 4: download error
					ApkDownloader.this.handler.sendMessage(ApkDownloader.this.handler.obtainMessage(4, e.getMessage()));					
					ApkDownloader.this.deleteApkFile();
				}finally{
					Log.d(LOG_TAG, "download finish");
					// Cleared on every exit path so another download can start.
					ApkDownloader.this.downloading = false;
				}
			}
		}.start();
	}
	
	public final int getDownloadedKb() {
		return downloadedKb;
	}
	
	public final int getTotalKb() {
		return totalKb;
	}

	/**
	 * Uses external storage when mounted, otherwise the activity's cache dir, appends /gameApk/
	 * and the product code, and creates missing directories.
	 */
	public final String getDownloadDir(){
		String gameApkPath = "/gameApk/" + AppConfig.getInstance().getProductCode();

		String downDirStr = "";
		boolean sdCardAvailable = Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED);
		if (sdCardAvailable) {
			downDirStr = Environment.getExternalStorageDirectory()
			+ gameApkPath;
		} else {
			downDirStr = this.activity.getCacheDir() + gameApkPath;
		}

		File downDir = new File(downDirStr);
		if (!downDir.exists()) {
			downDir.mkdirs();
		}

		return downDirStr;
	}
}
