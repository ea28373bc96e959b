/*
 * Fetches a URL with a plain HTTP GET and returns the whole response body as one string, or null
 * if any step throws. The reader, the stream and the connection are each closed in the finally
 * block whatever happens, and close errors are ignored.
 */
package wksc.com.digitalcampus.teachers.update.updates;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public static String get(String urlString) {
		HttpURLConnection connection = null;
		InputStream in = null;
		BufferedReader reader = null;
		String resultData = null;
		
		try {
			URL url = new URL(urlString);
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			in = connection.getInputStream();
			
			reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder strBuild = new StringBuilder();
			String line = null;
			// readLine strips line terminators, so the lines are joined with no separator between
			// them.
			while ((line = reader.readLine()) != null) {
				strBuild.append(line);
			}
			
			resultData = strBuild.toString();
			
		} catch (Exception e) {
			Log.e("UpdateChecker", "http post error");
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		
		return resultData;
		
	}

}
