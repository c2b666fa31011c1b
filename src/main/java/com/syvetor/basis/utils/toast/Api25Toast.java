package com.syvetor.basis.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {
    private static Field tnField;
    private static Field handlerField;

    // Looks up the toast's internal object field and that object's handler field by reflection
    static {
        try {
            tnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    // Replaces the handler of the toast's internal object with a wrapping handler
    public static void hookToastHandler(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new ToastHandlerWrapper(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
