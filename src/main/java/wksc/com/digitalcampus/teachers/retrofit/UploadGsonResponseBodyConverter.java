/*
 * Converts a Retrofit response body straight into T with the Gson adapter, without the
 * code/message check that the token converter makes. The body text is first read fully into a
 * string. A read failure reaches Retrofit as an IOException, not as a null result.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import wksc.com.digitalcampus.teachers.utils.StreamTools;

/**
 *  默认上传Gson转换器
 */
public final class UploadGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    /**
     * Its fromJson(String) overload parses the whole buffered text in one call.
     */
    private final TypeAdapter<T> adapter;
    private Context mContext;

    UploadGsonResponseBodyConverter(Context context, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        mContext = context;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // The stream can be read only once, so the adapter parses this string instead of the
        // stream.
        String json = getStringFromInputStream(value.byteStream());// 仅使用一次
        if (json == null) {
            throw new IOException("Failed to read response body");
        }
        // Any error the adapter raises for malformed text passes unchanged to the caller.
        return  adapter.fromJson(json);
    }

    /**
     * Lines are concatenated without separators in the platform default charset. On a read error
     * null is returned.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamTools.closeStream(br);
        }

        return sb.toString();

    }
}
