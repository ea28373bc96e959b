/*
 * Abstract hooks: onSuccess receives the Retrofit response, onField signals failure.
 */
package wksc.com.digitalcampus.teachers.retrofit;

import retrofit2.Response;

public abstract class BaseCallBack<T> {
    public abstract void onSuccess(Response<T> response);

    public abstract void onField();
}
