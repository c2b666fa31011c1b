package unnamed;

/**
 * 每日计数，与 UsageStats 同一结构
 */
public class DailyCounter extends UsageStats {
}
