/*
 * Application subclass that creates one Volley RequestQueue on first use and hands every request
 * to it, so all screens share the same network threads.
 */
package com.calsanor.recipe.Utils;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application, holding the one Volley RequestQueue that every screen's requests go through.
 */
public class MyApplication extends Application {

    private RequestQueue mRequestQueue;

    public static MyApplication getInstance(Context context) {
        // The cast only works if the manifest names this class as the application; otherwise it
        // throws ClassCastException.
        return (MyApplication) context.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
