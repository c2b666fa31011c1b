/*
 * Holds one drama's viewing progress as read from and written to JSON through fastjson, with drama
 * details from one of two sources: gzdpDrama or gzksDrama. Accessors such as dramaId, episodeCount
 * and lastViewNoText check gzdpDrama first, fall back to gzksDrama, and return a default when both
 * are null. The nested DramaEpisode list holds per-episode lock and finish flags, and the counting
 * methods walk it to derive totals. copyOf builds a new instance, copies episodes one at a time
 * and recomputes the finished totals from the copied list.
 */
package com.syvetor.drama.datacenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DramaInfo;

public class DramaProgress{
    @JSONField(name = "gzdpDrama")
    public DramaInfo gzdpDrama;

    @JSONField(name = "heatNum")
    public long heatNum;

    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;

    @JSONField(name = "gzKSDrama")
    public KsDramaContent gzksDrama;

    @JSONField(name = "lastViewTime")
    public String lastViewTime;

    @JSONField(name = "lastViewNo")
    public int lastViewNo;

    /** Order in the watch list, once DataCenter.resolveRank has found it. */
    public int resolvedRank;

    @JSONField(name = "unLockEpisodes")
    public List<String> unlockEpisodes;

    @JSONField(name = "indexUnlock")
    public int indexUnlock;

    @JSONField(name = "episode")
    public List<DramaEpisode> episodes;

    @JSONField(name = "gzType")
    public int gzType;

    @JSONField(name = "finishEpisodes")
    public List<String> finishEpisodes;

    /**
     * Starts at -1, not 0; copyOf carries the source's value over unchanged.
     */
    @JSONField(name = "receiveFinishAwardNo")
    public int receiveFinishAwardNo = -1;

    @JSONField(name = "heatType")
    public int heatType;

    @JSONField(name = "viewOrder")
    public int viewOrder;

    @JSONField(name = "isFinishedNum")
    public int finishedNum;

    @JSONField(name = "isFinishedMaxNum")
    public int finishedMaxNum;

    /**
     * Fields marked serialize = false are left out when the object is written to JSON.
     */
    @JSONField(serialize = false)
    public String rawPayload;

    @JSONField(serialize = false)
    public String pendingTag;

    @JSONField(serialize = false)
    public Integer localOrder;
    /** The home-page category the drama is listed under, if any (read by the Sensors trackers). */
    @JSONField(serialize = false)
    public DramaCategory category;
    @JSONField(name = "copyLinkCode")
    public String copyLinkCode;
    @JSONField(name = "downloadUrl")
    public String downloadUrl;

    /**
     * Returns 0 without gzdpDrama and never consults gzksDrama, unlike dramaId, which falls back
     * to gzksDrama and returns -1.
     */
    public long getId() {
        return gzdpDrama != null ? gzdpDrama.dramaId : 0;
    }

    public String getTitle() {
        return gzdpDrama != null ? gzdpDrama.title : null;
    }

    public String getSubtitle() {
        return gzdpDrama != null ? gzdpDrama.description : null;
    }

    /** the episode being watched */
    public int getEpisodeId() {
        // Reads this object's own lastViewNo field, not gzdpDrama.lastViewNo, which lastViewNoText
        // reports.
        return lastViewNo;
    }

    public String getCopyLinkCode() {
        return copyLinkCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    // Maps a hash value to a number in the range 0..9999
    public static long hashBucket(int value) {
        return Math.abs(value) % 10000;
    }

    /**
     * Integer.hashCode of an int is the int itself, so when src.heatNum is 0, a lastViewNo of 23
     * gives heat 23 and 12345 gives 2345. The unlockEpisodes, finishEpisodes and gzksDrama
     * references are shared with src; episodes are copied one at a time.
     */
    public static DramaProgress copyOf(DramaProgress src) {
        DramaProgress result = new DramaProgress();
        DramaInfo info = DramaInfo.copy(src.gzdpDrama);
        result.gzdpDrama = info;
        result.heatNum = src.heatNum == 0 ? hashBucket(Integer.hashCode(info.lastViewNo)) : src.heatNum;
        result.heatType = src.heatType;
        result.lastViewNo = src.lastViewNo;
        result.lastViewTime = src.lastViewTime;
        result.unlockEpisodes = src.unlockEpisodes;
        result.finishEpisodes = src.finishEpisodes;
        result.indexUnlock = src.indexUnlock;
        result.gzType = src.gzType;
        result.receiveFinishAwardNo = src.receiveFinishAwardNo;
        if (src.episodes != null) {
            List<DramaEpisode> copiedEpisodes = new ArrayList<>();
            for (DramaEpisode ep : src.episodes) {
                copiedEpisodes.add(DramaEpisode.copyOf(ep));
            }
            result.episodes = copiedEpisodes;
        }
        // These must follow the episodes assignment because both count over result.episodes; with
        // a null source list both give 0, whatever src.finishedNum held.
        result.finishedNum = result.countFinished();
        result.finishedMaxNum = result.maxFinishedNum();
        result.viewOrder = src.viewOrder;
        result.gzksDrama = src.gzksDrama;
        result.dramaSourceType = src.dramaSourceType;

        // resolvedRank and the fields from rawPayload to downloadUrl are not carried over and keep
        // their defaults.
        return result;
    }

    /**
     * Counts episodes whose locked flag is false; a null list gives 0.
     */
    public int countUnlocked() {
        int n = 0;
        if (episodes != null) {
            for (DramaEpisode ep : episodes) {
                if (!ep.locked) {
                    n++;
                }
            }
        }
        return n;
    }

    public int countFinished() {
        int n = 0;
        if (episodes != null) {
            for (DramaEpisode ep : episodes) {
                if (ep.finished) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * With finished indices 2, 5 and 3 this returns 5; with none finished, or a null list, it
     * returns 0.
     */
    public int maxFinishedNum() {
        int maxFinishedIndex = 0;
        if (episodes != null) {
            for (DramaEpisode ep : episodes) {
                if (ep.finished && ep.episodeIndex > maxFinishedIndex) {
                    maxFinishedIndex = ep.episodeIndex;
                }
            }
        }
        return maxFinishedIndex;
    }

    /**
     * Same scan as maxFinishedNum but over locked episodes, so the locked indices 4 and 7 give 7.
     */
    public int maxLockedIndex() {
        int maxLockedIndex = 0;
        if (episodes != null) {
            for (DramaEpisode ep : episodes) {
                if (ep.locked && ep.episodeIndex > maxLockedIndex) {
                    maxLockedIndex = ep.episodeIndex;
                }
            }
        }
        return maxLockedIndex;
    }

    /**
     * Takes gzdpDrama.currentEpisode when present, otherwise the award number in the gzksDrama
     * detail, otherwise 0.
     */
    public int receiveAwardNo() {
        if (gzdpDrama != null) {
            return gzdpDrama.currentEpisode;
        }else if(gzksDrama != null){
            return gzksDrama.detail.awardNo;
        }
        return 0;
    }

    /**
     * epIndex is 1-based, so episode 1 is list position 0. There is no range check here, so
     * callers must pass 1 to episodes.size(); a null list gives false.
     */
    public boolean isEpisodeLocked(int epIndex) {
        if (episodes != null) {
            DramaEpisode ep = episodes.get(epIndex - 1);
            return ep.locked;
        }
        return false;
    }

    public long dramaId() {
        if (gzdpDrama != null) {
            return gzdpDrama.dramaId;
        }else if(gzksDrama != null && gzksDrama.detail != null) {
            return gzksDrama.detail.dramaId;
        }
        return -1;
    }

    /**
     * For the gzdpDrama source the count is the size of the local episode list; for the gzksDrama
     * source it comes from detail.episodeCount.
     */
    public int episodeCount() {
        if (gzdpDrama != null) {
            return episodes == null ? 0 : episodes.size();
        }else if(gzksDrama != null) {
            return gzksDrama.detail.episodeCount;
        }
        return 0;
    }

    /**
     * Returns the first non-null of gzdpDrama.coverImage and gzksDrama.detail.name, else the empty
     * string. A gzdpDrama with a null value falls through to gzksDrama here, unlike the else-if
     * chains above.
     */
    public String dramaName() {
        if (gzdpDrama != null) {
            if (gzdpDrama.coverImage != null) {
                return gzdpDrama.coverImage;
            }
        }
        if(gzksDrama != null) {
            if (gzksDrama.detail != null && gzksDrama.detail.name != null) {
                return gzksDrama.detail.name;
            }
        }
        return "";
    }

    /**
     * Same fallback order as dramaName, using gzdpDrama.description and then the gzksDrama
     * detail's title.
     */
    public String dramaTitle() {
        if (gzdpDrama != null) {
            if (gzdpDrama.description != null) {
                return gzdpDrama.description;
            }
        }
        if(gzksDrama != null) {
            if (gzksDrama.detail != null && gzksDrama.detail.title != null) {
                return gzksDrama.detail.title;
            }
        }
        return "";
    }

    /**
     * Gives the source's lastViewNo as text, or the empty string when neither source is set.
     */
    public String lastViewNoText() {
        if (gzdpDrama != null) {
            return String.valueOf(gzdpDrama.lastViewNo);
        }else if(gzksDrama != null && gzksDrama.detail != null) {
            return String.valueOf(gzksDrama.detail.lastViewNo);
        }
        return "";
    }

    /**
     * Bounds-checked 1-based lookup: with 3 episodes, epIndex 1 to 3 return list items 0 to 2,
     * while 0 or 4 return null.
     */
    public DramaEpisode getEpisode(int epIndex) {
        if (episodes != null && epIndex - 1 >= 0 && episodes.size() > (epIndex - 1)) {
            return episodes.get(epIndex - 1);
        }
        return null;
    }


    /**
     * The JSON names isLock and isFinished map to locked and finished, and instances sort by
     * episodeIndex.
     */
    public static class DramaEpisode implements Comparable<DramaEpisode> {
        @JSONField(name = "episodeIndex")
        public Integer episodeIndex;

        @JSONField(name = "isLock")
        public boolean locked;

        @JSONField(name = "isFinished")
        public boolean finished;

        @JSONField(name = "episode")
        public String episodeText;

        /**
         * The finished flag stays false. The display text places the index between two decoded
         * strings.
         */
        public static DramaEpisode create(final int episodeIndex, final boolean isLock) {
            DramaEpisode result = new DramaEpisode();
            result.episodeIndex = episodeIndex;
            result.episodeText = StringDecoder.decode(new byte[]{}, new byte[]{}) + episodeIndex
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            result.locked = isLock;
            return result;
        }

        /**
         * Copies all four fields; the Integer index is immutable, so sharing it is harmless.
         */
        public static DramaEpisode copyOf(DramaEpisode ep) {
            DramaEpisode result = new DramaEpisode();
            result.episodeIndex = ep.episodeIndex;
            result.episodeText = ep.episodeText;
            result.locked = ep.locked;
            result.finished = ep.finished;
            return result;
        }

        @Override
        public int compareTo(DramaEpisode o) {
            // Ascending by episodeIndex; an episode with a null index makes this throw
            // NullPointerException.
            return this.episodeIndex.compareTo(o.episodeIndex);
        }

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + episodeIndex
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + locked + '}';
        }
    }

    @Override
    public String toString() {
        // Lists the drama info, heat, last viewed number and time, unlocked episodes, unlock index
        // and episodes, with decoded labels between them.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + gzdpDrama
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + heatNum
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastViewNo
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + lastViewTime + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{})
                + unlockEpisodes + StringDecoder.decode(new byte[]{}, new byte[]{}) + indexUnlock
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + episodes + '}';
    }
}
