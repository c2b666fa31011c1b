/*
 * Plain holders with public fields and no logic: TaskInfo nests a DisplayConfig, which carries one
 * UnlockRule of per-drama Rule entries and groups of Tags.
 */
package com.syvetor.drama.model;

import java.util.List;

/** The task answer (DataCenter's task request): the task with its display config, and the watch records. */
public class DramaModels {
    public static class TaskInfo {
        public String taskId;
        public DisplayConfig displayConfig;
    }

    public static class RecordItem {
        public String dramaId;
    }

    public static class DisplayConfig {
        public UnlockRule unlockRule;
        public List<TagGroup> tagGroups;
    }

    public static class UnlockRule {
        public int defaultValue;
        public List<Rule> rules;
    }

    public static class Rule {
        /**
         * Here the drama id is a long, while RecordItem and Tag keep it as a String.
         */
        public long dramaId;
        public int value;
    }

    public static class TagGroup {
        public List<Tag> tags;
    }

    public static class Tag {
        public String dramaId;
        public String name;
        public String style;
    }
}
