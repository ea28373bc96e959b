/*
 * Keeps one static, app-wide list of Retrofit calls; both methods lock on the class, and cancelAll
 * cancels every recorded call and then empties the list, so later additions start fresh.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 记录发出的请求，界面关闭时统一取消
 */
public class RequestManager {
    private static final List<Call> calls = new ArrayList<>();

    public static synchronized void addCall(Call call) {
        calls.add(call);
    }

    public static synchronized void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
