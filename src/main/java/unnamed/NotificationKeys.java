/*
 * Holds named string constants for notification settings: intent actions, extra names, a URI
 * scheme and lookup keys. Each is decoded once, when the interface is first initialised. The
 * fields are implicitly public, static and final, so referencing or implementing the interface
 * exposes them directly.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface NotificationKeys {
    /**
     * Values are fixed after initialisation, and an exception inside decode would surface as an
     * initialisation error on first use of any constant.
     */
    String settingsAction = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String packageNameExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    String uidExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    String channelIdExtra = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String channelNameKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String appDetailsAction = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String packageUriScheme = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String notificationTagKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String notificationIdKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String permissionNameKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String opsServiceName = StringDecoder.decode(new byte[]{}, new byte[]{});
    String settingsPackageKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String settingsClassKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String notificationChannelAction = StringDecoder.decode(new byte[]{}, new byte[]{});
}
