/*
 * Checks at runtime whether a class, named by a string decoded from byte arrays, can be loaded,
 * and if so reports what a no-argument method declared on it returns. runCheck drives the flow. A
 * missing class is reported through reportMissing under resolveTag(). Otherwise the method's
 * result goes to reportResult and the class name to reportName. Each resolve method returns a
 * value decoded by StringDecoder.
 */
package com.telmeno.core.debug.check;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveCheckTask extends CheckTask {
    ReflectiveCheckTask(CheckTask parent) {
        super(parent);
    }

    @Override
    String resolveClassName() {
        // The timestamps bracket the decode, and the print below runs only when the elapsed
        // milliseconds exceed the fixed threshold, so the method normally just returns the decoded
        // value.
        long id = System.currentTimeMillis();
        String value = StringDecoder.decode(new byte[] {}, new byte[] {});
        long now = System.currentTimeMillis();
        if (now - id > 1698407880568L){
            System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return value;
    }

    @Override
    String resolveMethodName() {
        long id = System.currentTimeMillis();
        // runCheck decodes its own method name inline and does not call this override, so changing
        // the value here does not change which method is invoked.
        String value = StringDecoder.decode(new byte[] {}, new byte[] {});
        long now = System.currentTimeMillis();
        if (now - id > 1698407880568L){
            System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return value;
    }

    @Override
    String resolveTag() {
        long id = System.currentTimeMillis();
        String value = StringDecoder.decode(new byte[] {}, new byte[] {});
        long now = System.currentTimeMillis();
        if (now - id > 1698407880568L){
            System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
        return value;
    }

    @Override
    public void runCheck(Context context) {
        long id = System.currentTimeMillis();
        Class<?> injectedClass;
        try {
            // The class name is decoded inline rather than taken from resolveClassName(), and a
            // lookup failure ends the check after the tag is reported as missing.
            injectedClass = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
        } catch (ClassNotFoundException e) {
            reportMissing(resolveTag());
            long now = System.currentTimeMillis();
            if (now - id > 1698407880568L){
                System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return;
        }
        String result;
        try {
            // Invoke the class's static no-arg method and report its String result
            Method method = injectedClass.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // The returned object is cast straight to String before being reported under the tag.
            result = (String) method.invoke(injectedClass);
            reportResult(resolveTag(), result);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            //ignore
        }
        // Lookup and invocation failures are swallowed above, so a loaded class is still reported
        // by name even when no result was reported.
        reportName(resolveClassName());
        long now = System.currentTimeMillis();
        if (now - id > 1698407880568L){
            System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }
}
