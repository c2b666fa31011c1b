package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class TimedStorage {

    public static int queryTimed(String param1, String param2, String param3, boolean param4, boolean param5) {
        long start = System.currentTimeMillis();
        final int res = EventDispatcher.getInstance().queryFirstResult(param1, param2, param3, param4, param5);
        long end = System.currentTimeMillis();
        long result = end - start;
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return res;
    }

    public static void updateTimed(String param1, String param2, String param3) {
        long start = System.currentTimeMillis();
        EventDispatcher.getInstance().notifyEvent(param1, param2, param3);
        long end = System.currentTimeMillis();
        long result = end - start;
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public static void insertTimed(int param1, int param2, int param3, List<String> param4) {
        long start = System.currentTimeMillis();
        EventDispatcher.getInstance().notifyStateChanged(param1, param2, param3, param4);
        long end = System.currentTimeMillis();
        long result = end - start;
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public static void putTimed(String param1, String param2, String param3, int param4, String param5) {
        long start = System.currentTimeMillis();
        EventDispatcher.getInstance().dispatchEventWithCode(param1, param2, param3, param4, param5);
        long end = System.currentTimeMillis();
        long result = end - start;
        if (result > 1698407880380L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
