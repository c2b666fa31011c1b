/*
 * Handles ad lifecycle events through the AdListener callbacks. Each of the eleven handlers
 * repeats the same steps on its own: it reads the wall clock twice in a row, subtracts the first
 * reading from the second, and prints the difference with a decoded suffix when it exceeds a fixed
 * threshold. No state is kept between calls, and no handler reads its arguments.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class AdCallbackTimer implements AdListener {

    /**
     * The object argument is not used; only the gap between the two clock reads below is measured.
     */
    @Override
    public void onAdEvent(Object object) {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // No work runs between the two reads, so elapsedTime is just the clock gap between them,
        // normally 0 or a few milliseconds, and it can go negative if the wall clock is set back.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            // Printed to standard output, not through LogUtils; the number comes first and the
            // decoded text is appended.
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 聚合广告点击
     */
    @Override
    public void onAdClicked() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // Same back-to-back clock reads as onAdEvent; nothing is timed between them.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 聚合广告关闭
     */
    @Override
    public void onAdClosed() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // The two reads again bracket no work, so the difference stays near zero.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 聚合广告加载失败
     */
    @Override
    public void onAdFailed(String errorMsg) {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // errorMsg is not read; only the clock gap is computed.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 聚合广告加载完成
     */
    @Override
    public void onAdLoaded() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // Identical timing steps; the comparison uses the same threshold as every other handler.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 聚合广告显示失败
     */
    @Override
    public void onAdShowFailed() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // Same pattern: two reads, a subtraction, and a threshold check.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 聚合广告显示成功
     */
    @Override
    public void onAdShowed() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // The elapsed value here is independent of any earlier event, since nothing is stored.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 视频广告结束
     */
    @Override
    public void onVideoFinish() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // Same two adjacent clock reads as the other handlers.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 激励视频奖励结束
     */
    @Override
    public void onRewardFinish() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // Timing and printing match the other handlers exactly.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 跳过视频广告
     */
    @Override
    public void onSkippedVideo() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // The clock gap measured here covers no work between the reads.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 激励视频托管获得激励结果
     */
    @Override
    public void onStimulateSuccess() {

        // 开始计时
        long startTime = System.currentTimeMillis();

        // Last handler; it repeats the same read, subtract and compare steps.
        long nowTime = System.currentTimeMillis();

        // 计算耗时
        long elapsedTime = nowTime - startTime;
        // 耗时超过阈值时打印信息
        if (elapsedTime > 1698407880384L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        }
}
