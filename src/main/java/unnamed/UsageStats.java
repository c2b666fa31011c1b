package unnamed;

/**
 * 计数记录：当日次数、累计次数、最后一次的时间（UserCacheStore 以 JSON 存入 MMKV）
 */
public class UsageStats {
    public int count;
    public int total;
    public long lastTime;
}
