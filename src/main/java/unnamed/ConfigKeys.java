package unnamed;

public interface ConfigKeys {
    interface ConfigStrings {
        String value = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    }
}
