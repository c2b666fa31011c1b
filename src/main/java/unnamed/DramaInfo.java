/*
 * Holds one drama series as parsed by fastjson, with @JSONField mapping each JSON key onto a
 * public field. copy makes a shallow copy for a new viewing session, and toString gives a debug
 * text.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class DramaInfo {

    /**
     * Values for status; a new object starts as STATUS_OFF until parsing sets it.
     */
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    @JSONField(name = "id")
    public long dramaId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "coverImage")
    public String coverImage;

    @JSONField(name = "status")
    public int status = STATUS_OFF;

    @JSONField(name = "total")
    public int totalEpisodes;

    /**
     * Defaults to the first episode when the JSON has no "current" key.
     */
    @JSONField(name = "current")
    public int currentEpisode = 1;

    public int lastViewNo;

    /** 0: a finished series ("N episodes"), else still updating ("up to N"). */
    public int displayMode;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "desc")
    public String description;

    @JSONField(name = "scriptName")
    public String scriptName;

    @JSONField(name = "scriptAuthor")
    public String scriptAuthor;

    @JSONField(name = "csjDPDrama")
    public Object csjDPDrama;

    /**
     * Shallow copy: csjDPDrama is shared by reference, and currentEpisode is reset to 1 rather
     * than copied. A null obj throws NullPointerException.
     */
    public static DramaInfo copy(DramaInfo obj) {
        DramaInfo info = new DramaInfo();
        info.dramaId = obj.dramaId;
        info.title = obj.title;
        info.coverImage = obj.coverImage;
        info.status = obj.status;
        info.totalEpisodes = obj.totalEpisodes;
        info.currentEpisode = 1;
        info.lastViewNo = obj.lastViewNo;
        info.displayMode = obj.displayMode;
        info.type = obj.type;
        info.description = obj.description;
        info.scriptName = obj.scriptName;
        info.scriptAuthor = obj.scriptAuthor;
        info.csjDPDrama = obj.csjDPDrama;
        return info;
    }

    @Override
    public String toString() {
        // Leaves out lastViewNo, displayMode and csjDPDrama.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaId + StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + coverImage + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalEpisodes + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentEpisode + StringDecoder.decode(new byte[]{}, new byte[]{}) + type + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + description + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + scriptName + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + scriptAuthor + '\'' + '}';
    }
}
