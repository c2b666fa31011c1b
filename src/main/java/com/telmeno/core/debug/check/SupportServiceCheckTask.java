/*
 * Checks for a support service obtained from ServiceLocator and reports what it finds. If the
 * locator returns the EmptyService placeholder, only the tag is reported as missing. Otherwise
 * requestSupport is called with a decoded argument, its value is reported under the tag when a
 * result comes back, and the class name is reported. resolveClassName and resolveTag both return
 * strings decoded by StringDecoder.
 */
package com.telmeno.core.debug.check;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.SupportLoader;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ServiceLocator;

final class SupportServiceCheckTask extends CheckTask {
    SupportServiceCheckTask(CheckTask parent) {
        super(parent);
    }

    @Override
    String resolveClassName() {
        long id = System.currentTimeMillis();
        // The print below runs only when the time elapsed since the timestamp above exceeds the
        // fixed threshold, so the decoded value is normally returned with no output.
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
        ISupportService serviceInstance = ServiceLocator.get(ISupportService.class);
        // An empty service means no real support implementation is present
        if (serviceInstance instanceof ISupportService.EmptyService) {
            reportMissing(resolveTag());
            long now = System.currentTimeMillis();
            if (now - id > 1698407880568L){
                System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return;
        } else {
            // requestSupport comes from CheckTask, and a null result skips reportResult while
            // reportName below still runs.
            SupportLoader.SupportResult result = requestSupport(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (result != null) {
                reportResult(resolveTag(), result.value);
            }
            reportName(resolveClassName());
        }
        long now = System.currentTimeMillis();
        if (now - id > 1698407880568L){
            System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }
}
