/*
 * Converts a Retrofit response body into T, but first checks whether the JSON has both a code and
 * a message field, which marks a server error reply. Ordinary payloads go to the Gson adapter.
 * Error replies show the message as a toast. Code 20003 also closes all activities through
 * AppManager and opens LoginActivity. The body is read once into a string, and convert closes it
 * in its finally block.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;
import android.content.Intent;

import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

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

/**
 * 有token验证的Gson转换器
 */
public final class TokenGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    /**
     * Needed for the toasts and the login redirect in convert.
     */
    private Context mContext;

    TokenGsonResponseBodyConverter(Context context, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        mContext = context;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so both the JSONObject check and the adapter work
        // from this string.
        String json = getStringFromInputStream(value.byteStream());// 仅使用一次
        try {
            if (json == null) {
                throw new IOException("Failed to read response body");
            }
            JSONObject jObject = new JSONObject(json);
            // A body missing either key counts as data: {"list":[]} goes to the adapter, while
            // {"code":"500","message":"x"} takes the error branch.
            if (!jObject.has("code") || !jObject.has("message")) {
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                //set lenient to true，I defined the inputstram does not match the format of json
                jsonReader.setLenient(true);
                return  adapter.fromJson(json);
            } else {
                String code = jObject.getString("code");
                //服务器异常
                ToastUtil.showShortMessage(mContext,jObject.getString("message"));
                //token过期或不存在
                if(code.equals("20003")){
                    ToastUtil.showShortMessage(mContext,jObject.getString("message"));
                    //清空Activity栈
                    AppManager.getAppManager().finishAllActivity();
                    //跳转到登录界面
                    mContext.startActivity( new Intent(mContext, LoginActivity.class));
                    return null;
                }
            }
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
            return null;
        } finally {
            value.close();
        }
        // Reached after the toast for any error code other than 20003.
        return null;
    }

    /**
     * Lines are joined with no separator, using the platform default charset. A read error returns
     * null.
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
