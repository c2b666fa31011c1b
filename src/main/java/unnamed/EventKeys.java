package unnamed;

public interface EventKeys {
    interface StringKeys {
        String key = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    }
}
