/*
 * Retrofit converter that accepts a response body only when its JSON envelope carries "code" equal
 * to "0", unlike GsonResponseBodyConverter, which accepts "1". The whole body is buffered into a
 * string, checked with org.json, then parsed into T by the Gson adapter from that string. For
 * "20003" it toasts the server message, finishes every activity and starts LoginActivity; any
 * other code just toasts the message. Those paths return null, which ResponseCallBack treats as a
 * successful response without a body and sends to onField.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;
import android.content.Intent;

import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

import wksc.com.digitalcampus.teachers.activity.LoginActivity;
import wksc.com.digitalcampus.teachers.utils.StreamTools;

public final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final Gson gson;
    private Context mContext;

    MyGsonResponseBodyConverter(Context context, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        mContext = context;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // Consumes the body stream once; the string is reused for both the envelope check and the
        // adapter.
        String stringFromInputStream = getStringFromInputStream(value.byteStream());

        try {
            if (stringFromInputStream == null) {
                // Escapes the JSONException catch, so Retrofit reports this read failure as a
                // failed call.
                throw new IOException("Failed to read response body");
            }
            JSONObject jsonObject = new JSONObject(stringFromInputStream);
            if (jsonObject == null) {
                return null;
            }
            // A missing "code" raises JSONException, caught below, giving null; a numeric 0 is
            // returned as "0" by getString.
            String code = jsonObject.getString("code");
            if (StringUtils.isEmpty(code)) {
                return null;
            }
            if (code.equals("0")) {
                gson.newJsonReader(value.charStream()).setLenient(true);
                return adapter.fromJson(stringFromInputStream);
            } else if (code.equals("20003")) {
                ToastUtil.showShortMessage(mContext, jsonObject.getString("message"));
                AppManager.getAppManager().finishAllActivity();
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                ToastUtil.showShortMessage(mContext, jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closes the body whatever branch was taken, including the returns above.
            value.close();
        }

        return null;
    }


    /**
     * Concatenates lines with their terminators removed; on an IOException it returns null, which
     * convert turns into an IOException.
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
