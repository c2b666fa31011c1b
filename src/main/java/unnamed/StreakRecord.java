package unnamed;

/**
 * 用户 ID 尾号（day）对应的开启参数：first 为开启前、second 为开启后
 */
public class StreakRecord {
    public String day;
    public Integer first;
    public Integer second;
}
