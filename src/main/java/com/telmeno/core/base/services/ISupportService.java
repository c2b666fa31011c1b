package com.telmeno.core.base.services;

import android.content.Context;

/** The support module's screens (withdraw). */
public interface ISupportService {

    void launchWithdrawActivity(Context context);

    /** Answers while the support module is not present: nothing opens. */
    class EmptyService implements ISupportService {

        @Override
        public void launchWithdrawActivity(Context context) {
        }
    }
}
