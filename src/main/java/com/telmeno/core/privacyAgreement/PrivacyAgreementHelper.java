/*
 * Caches a privacy text for a category into MMKV, but only when the device is not activated and
 * the category is non-empty. The lookup is submitted as a lambda to TaskExecutor.executeShared. It
 * reads an asset file, parses it with fastjson into PrivacyConfigBean entries, formats the first
 * entry whose categoryIn matches with its categoryOut and content, and stores the text under a
 * decoded key.
 */
package com.telmeno.core.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.DeviceActivationManager;
import com.telmeno.core.privacyAgreement.bean.PrivacyConfigBean;

import java.util.List;

import unnamed.MmkvProvider;
import unnamed.TaskExecutor;

public class PrivacyAgreementHelper {

    public static void cachePrivacyContent(String categoryIn) {
        long id = System.currentTimeMillis();
        // An activated device skips caching entirely.
        if (DeviceActivationManager.getInfo().isActivated()) {
            long now = System.currentTimeMillis();
            if (now - id > 1698407880589L){
                System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return;
        }
        // TextUtils.isEmpty treats both null and an empty string as empty, so categoryIn is
        // non-null inside the lambda and categoryIn.equals cannot throw there.
        if (TextUtils.isEmpty(categoryIn)) {
            long now = System.currentTimeMillis();
            if (now - id > 1698407880589L){
                System.out.println(now - id + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
            return;
        }
        // Read the privacy config from assets and store the entry matching categoryIn
        TaskExecutor.executeShared(() -> {
            long id1 = System.currentTimeMillis();
            String str = ResourceUtils.readAssets2String(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // A null read leaves the cache untouched.
            if (str != null) {
                try {
                    List<PrivacyConfigBean> privacyConfigBeans = JSON.parseArray(str, PrivacyConfigBean.class);
                    for (PrivacyConfigBean privacyConfigBean : privacyConfigBeans) {
                        // Null entries are skipped, and the break keeps only the first match, so
                        // with duplicate categories the earliest entry in the file wins.
                        if (privacyConfigBean != null && categoryIn.equals(privacyConfigBean.categoryIn)) {
                            String privacyPermissionContent = String.format(StringDecoder.decode(new byte[] {},
                                    new byte[] {}), privacyConfigBean.categoryOut, privacyConfigBean.content);
                            MmkvProvider.getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}))
                                    .encode(StringDecoder.decode(new byte[] {}, new byte[] {}), privacyPermissionContent);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing, formatting or storing is printed and otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }
            long now = System.currentTimeMillis();
            if (now - id1 > 1698407880589L){
                System.out.println(now - id1 + StringDecoder.decode(new byte[] {},new byte[] {}));
            }
        });
        long end = System.currentTimeMillis();
        if (end - id > 1698407880589L){
            System.out.println(end - id + StringDecoder.decode(new byte[] {},new byte[] {}));
        }
    }
}
