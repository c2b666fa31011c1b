package com.telmeno.core.base.services;

import android.content.Context;

/** The SDK's server config: the user's city and today's ad show and click counts. */
public interface ISdkConfigService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    /** Answers before the config module registers: no city, no counts. */
    class EmptyService implements ISdkConfigService {

        @Override
        public String getCity() {
            return null;
        }

        @Override
        public int getAdShowTimes(Context context) {
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return 0;
        }
    }
}
