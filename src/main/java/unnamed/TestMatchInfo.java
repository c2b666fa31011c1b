/*
 * Holds one test-match record read from JSON, with fastjson binding each field to the key of the
 * same name, and renders it as readable text.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import com.syvetor.vipgift.StringDecoder;

public class TestMatchInfo {

    @JSONField(name = "isMatch")
    public int isMatch;
    @JSONField(name = "owner")
    public String owner;
    @JSONField(name = "testName")
    public String testName;

    @Override
    public String toString() {
        // Decoded labels are joined with the field values; a null owner or test name prints as the
        // text null.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + isMatch + StringDecoder.decode(new byte[]{},
                new byte[]{}) + owner + '\'' + StringDecoder.decode(new byte[]{},
                new byte[]{}) + testName + '\'' + '}';
    }
}
