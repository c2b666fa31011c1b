/*
 * Holds two stats fields that fastjson fills from the JSON keys beyondPercent and recentTimes;
 * toString joins both between decoded labels.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class BeyondPercentStat {
    @JSONField(name = "beyondPercent")
    public String beyondPercent;
    @JSONField(name = "recentTimes")
    public int recentTimes;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + recentTimes +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + beyondPercent + "'}";
    }
}
