package unnamed;

public interface ConfigKeys {
    /** The channel id that ChannelHelper falls back to when the APK names none (none known here). */
    int toutiaoId = 0;

    interface ConfigStrings {
        String value = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
