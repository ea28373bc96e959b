package wksc.com.digitalcampus.teachers.update.cache;

import android.content.Context;

import java.io.File;

/**
 * File level of HttpRequestCache: one file for each request URL in the app's cache directory.
 */
public class HttpFileCache {
	private File cacheDir;

	public HttpFileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "http");
		cacheDir.mkdirs();
	}

	/** The cache file of url; it need not exist yet. */
	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
