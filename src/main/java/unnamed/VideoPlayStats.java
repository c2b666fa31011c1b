/*
 * Holds one video play's start and end times and an ecpm string, with fastjson names equal to the
 * field names; toString joins the three with decoded labels.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class VideoPlayStats {
    /*** 开始播放时间*/
    @JSONField(name = "startVideoTimes")
    public long startVideoTimes;

    /*** 结束播放时间*/
    @JSONField(name = "endVideoTimes")
    public long endVideoTimes;

    @JSONField(name = "ecpm")
    public String ecpm;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + startVideoTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + endVideoTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + '\'' +
                '}';
    }
}
