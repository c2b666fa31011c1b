package com.syvetor.drama.play;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** The player asks for the notification service under a hidden name, which the decoder stand-in gives as "". */
@Implements(className = "android.app.ContextImpl")
public class ShadowHiddenServiceContext extends ShadowContextImpl {
    @Override
    @Implementation
    public Object getSystemService(String name) {
        return super.getSystemService(name == null || name.isEmpty() ? Context.NOTIFICATION_SERVICE : name);
    }
}
