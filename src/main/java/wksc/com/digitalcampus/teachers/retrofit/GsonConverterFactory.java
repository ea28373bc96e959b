/*
 * Retrofit asks this factory for a converter for each method's return type and each @Body
 * parameter. String return types get the raw text. Every other type gets a Gson TypeAdapter,
 * wrapped in one of four response converters chosen by mode and given the context. Request bodies
 * are serialised with the same Gson into UTF-8 JSON.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson转换器工厂，按mode选择响应转换器：
 * 1 消息系统（code "1" 为成功），2 一般接口（code "0" 为成功），
 * 3 文件系统（无外层校验），4 登录认证（有token验证）。
 * 返回String的接口直接得到响应文本；@Body 对象写成JSON。
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Content type set on every request body this factory creates.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private Context mContext;
    private int mode;

    public GsonConverterFactory(Context context, Gson gson, int mode) {
        this.gson = gson;
        this.mode = mode;
        mContext = context;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Checked before the mode switch, so a method returning String skips all mode-specific
        // handling whatever the mode.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        // Closing in finally releases the body even when reading the text throws.
                        value.close();
                    }
                }
            };
        }
        // The adapter is built once here and shared by whichever converter the mode selects.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        switch (mode) {
            case 1:
                return new GsonResponseBodyConverter<>(mContext, gson, adapter);
            case 3:
                return new UploadGsonResponseBodyConverter<>(mContext, gson, adapter);
            case 4:
                return new TokenGsonResponseBodyConverter<>(mContext, gson, adapter);
            // Mode 2 and any value other than 1, 3 or 4 land here, so an unknown mode behaves like
            // the general API.
            default:
                return new MyGsonResponseBodyConverter<>(mContext, gson, adapter);
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Unchecked cast: the adapter matches the declared parameter type, and Retrofit passes
        // values of that type.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                Buffer buffer = new Buffer();
                // Writes through a UTF-8 OutputStreamWriter so the bytes match the charset
                // declared in MEDIA_TYPE.
                JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
                adapter.write(jsonWriter, value);
                // Closing the writer flushes buffered characters into the buffer; reading it
                // before close could lose the end of the JSON.
                jsonWriter.close();
                return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
            }
        };
    }
}
