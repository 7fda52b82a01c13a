// Stand-in for OkHelper's JSON bean callback (com.release.okhelper): the body is read into T with gson.
package com.release.okhelper.callBack;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;

public abstract class BeanCallBack<T> {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** T is the type argument that the (anonymous) subclass gives. */
    public T parse(String body) {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return new Gson().fromJson(body, type.getActualTypeArguments()[0]);
    }
}
