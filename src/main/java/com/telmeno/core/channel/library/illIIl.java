package com.telmeno.core.channel.library;

import android.content.Context;

/** The channel library's lookup under its short name: the same as {@link ChannelHelper#getChannel}. */
public final class illIIl {
    private illIIl() {
    }

    public static String lIii1i(Context context) {
        return ChannelHelper.getChannel(context);
    }
}
