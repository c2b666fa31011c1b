package com.syvetor.basis.utils;

/** The activity stack under the name the login code uses: the one {@link ActivityStackManager}. */
public final class ActivityStack extends ActivityStackManager {
    private ActivityStack() {
    }
}
