package unnamed;

import com.syvetor.vipgift.StringDecoder;

/** The build's own configuration: the channel it is built for (also the folder its files go to) and its brand code. */
public final class AppConfig {
    public static final String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String brandCode = StringDecoder.decode(new byte[]{}, new byte[]{});
}
