package com.telmeno.core.deviceActivate;

import java.util.List;

/** The three name lists of the activation config. */
public class ActivationListConfig {
    public List<String> primaryList;
    public List<String> secondaryList;
    public List<String> tertiaryList;
}
