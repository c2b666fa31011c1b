/*
 * Stores the Application given to init and returns it from both getters, which give null until
 * init has run. getApplicationContext returns the Application object itself, which is a Context.
 * Subclasses that override init must call super (as @CallSuper marks), or the getters stay null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

import com.syvetor.vipgift.StringDecoder;

public abstract class BaseApplicationHolder implements ApplicationProvider {

    protected Application mApplication;

    @Override
    public final Application getApplication() {
        long start = System.currentTimeMillis();
        Application app = mApplication;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880930L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return app;
    }

    @Override
    public final Context getApplicationContext() {
        long start = System.currentTimeMillis();
        Application app = mApplication;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880930L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return app;
    }

    @CallSuper
    @Override
    public void init(Application application) {
        long start = System.currentTimeMillis();
        this.mApplication = application;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880930L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
