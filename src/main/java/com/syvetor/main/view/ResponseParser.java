package com.syvetor.main.view;

import java.util.ArrayList;
import java.util.List;

/** Shapes of the server's config replies that the main screen reads. */
public final class ResponseParser {
    private ResponseParser() {
    }

    /** One ad-timeout rule: the timeout (seconds) for the user groups that the keywords name. */
    public static class TimeoutItem {
        public List<String> keywords = new ArrayList<>();
        public int timeoutSeconds;

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
