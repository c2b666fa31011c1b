package com.syvetor.drama.model;

/**
 * The radar red packet of the player (the "radarRedpack" of the drama list answer): status 0 means it runs; its
 * detail gives the round length and how many of the packets were granted.
 */
public class RadarRedpackBean {
    public int status;
    public int redEnvelopeId;
    public int adPosition;
    public Detail detail;

    public static class Detail {
        public int duration;
        public int maxCount;
        public int currentCount;
    }
}
