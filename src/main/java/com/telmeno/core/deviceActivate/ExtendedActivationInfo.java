/*
 * Extends the activation answer with the fields of one config entry. It declares only public
 * fields and no behaviour, so whatever fills it sets them directly.
 */
package com.telmeno.core.deviceActivate;

import java.util.List;

/** The activation answer with the config entry's own fields. */
public class ExtendedActivationInfo extends DeviceActivationInfo {
    public boolean enabled;
    public String name;
    public String label;
    public String code;
    public String value;
    public boolean hidden;
    public boolean locked;
    public long expireTime;
    public boolean reported;
    public String source;
    public String target;
    public List<String> keywords;
    public String extra;
    public String description;
}
