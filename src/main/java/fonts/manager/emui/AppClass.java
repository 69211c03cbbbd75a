/*
 * Application subclass that keeps a static reference to itself, starts OneSignal with its app id
 * at launch, and lazily owns the single Volley request queue that activities reach through
 * getInstance.
 */
package fonts.manager.emui;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;

public class AppClass extends Application {
    public static final String TAG = AppClass.class.getSimpleName();
    private static AppClass mInstance;
    private RequestQueue mRequestQueue;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);
    }

    public static Context getContext() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use with the application context, so the queue does not hold on to any
        // activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // TextUtils.isEmpty treats null as empty, so both fall back to the class-name tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public static synchronized AppClass getInstance() {
        return mInstance;
    }

}
