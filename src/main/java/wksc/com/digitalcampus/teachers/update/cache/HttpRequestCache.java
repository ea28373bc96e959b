/*
 * Serves a response for a URL and parameter map from a memory cache, then a file cache, then an
 * HttpInvoker POST. Both caches use the key that _MakeURL builds. request tries memory first.
 * getResults reads the file and copies it into memory, or, if there is no file, fetches from the
 * network and writes the reply to the file.
 */
package wksc.com.digitalcampus.teachers.update.cache;

import android.content.Context;

import com.dev.commonlib.exception.MyInvokeException;
import com.dev.commonlib.exception.MyServerStatusException;
import com.dev.commonlib.http.HttpInvoker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpRequestCache {
	HttpMemoryCache memoryCache = new HttpMemoryCache();
	HttpFileCache fileCache;
	public Context context;

	public HttpRequestCache(Context context) {
		fileCache = new HttpFileCache(context);
		this.context = context;
	}

	public String request(String url, Map<String, String> param)
			throws MyInvokeException, MyServerStatusException, JSONException {

		String cacheUrl = _MakeURL(url, param);
		String result = memoryCache.get(cacheUrl);
		// A miss also covers an entry the memory cache lost to garbage collection.
		if (null == result) {
			result = getResults(url, param);
		}
		return result;
	}

	public String getResults(String url, Map<String, String> param) {
		String cacheUrl = _MakeURL(url, param);
		String result = null;
		// If no file exists, opening it throws FileNotFoundException, which sends control to the
		// network branch.
		File f = fileCache.getFile(cacheUrl);
		try {
			FileInputStream fs = new FileInputStream(f);
			InputStreamReader is = new InputStreamReader(fs, "UTF-8");
			BufferedReader br = new BufferedReader(is);
			String currentLine = null;
			String resultBase = "";
			try {
				while ((currentLine = br.readLine()) != null)
					resultBase += currentLine;
			} finally {
				br.close();
			}
			if (null != resultBase && resultBase.length() > 0) {
				memoryCache.put(cacheUrl, resultBase);
				result = resultBase;
			} else {
				// An empty cached file is deleted and null is returned, so the next call goes to
				// the network.
				f.delete();
			}

		} catch (FileNotFoundException e1) {
			try {
				String resultBase = getFromUrl(context, url, param);

				if (null == resultBase) {
					result = null;
				} else {
					if (resultBase.length() <= 0) {
						result = null;
					} else {
						// 返回的code为"0"时不写入本地缓存
						JSONObject jo = new JSONObject(new JSONTokener(
								resultBase));
						// A reply whose code is "0" is neither cached nor returned; a reply that
						// is not a JSON object throws and also yields null.
						if (jo.optString("code").equals("0")) {
							result = null;
						} else {
							// The reply reaches memory only on a later call that reads this file;
							// if the write fails, result stays null.
							if(writeFileWithString(resultBase, f)){
								result = resultBase;
							}
						}
					}
				}
			} catch (Exception error) {
				error.printStackTrace();
				result = null;
			}

		}catch (IOException e) {
			result = null;
		}
		return result;
	}

	public String getFromUrl(Context context, String url,
			Map<String, String> param) throws MyInvokeException,
			MyServerStatusException {
		return HttpInvoker.post(context, url, param);
	}

	/**
	 * With params {a=1}, "list" becomes "list?&a=1" and then "list?a=1"; "list?b=2" becomes
	 * "list?b=2&a=1". Pairs follow the map's iteration order.
	 */
	private String _MakeURL(String p_url, Map<String, String> params) {
		if (params != null) {
			StringBuilder url = new StringBuilder(p_url);
			if (url.indexOf("?") < 0)
				url.append('?');

			for (String name : params.keySet()) {
				url.append('&');
				url.append(name);
				url.append('=');
				url.append(String.valueOf(params.get(name)));
			}
			// remove first &
			p_url = url.toString().replace("?&", "?");
		}
		return p_url;
	}

	public boolean writeFileWithString(String content, File file) {
		boolean blWriteSuccess = false;
		try {
			// An existing file is left in place here and is truncated when the stream below opens
			// it.
			file.createNewFile();
		} catch (IOException e) {
			return blWriteSuccess;
		}

		if (file.exists()) {
			try {
				OutputStream outputStream = new FileOutputStream(file);
				OutputStreamWriter writer = new OutputStreamWriter(outputStream,
						"UTF-8");
				writer.write(content);
				writer.flush();
				writer.close();
				blWriteSuccess = true;
			} catch (FileNotFoundException e) {
				blWriteSuccess = false;
			} catch (IOException e) {
				blWriteSuccess = false;
				e.printStackTrace();
			}
		}
		return blWriteSuccess;
	}

	public void clearCache(){
		memoryCache.clear();
		fileCache.clear();
	}
}
