package com.syvetor.drama.model;

import java.util.List;

/**
 * The progress red packet of the player (the "progressRedpack" of the drama list answer): status 0 means it runs;
 * its progress fills [total] rounds of [duration] seconds, each credits amounts[i]; when full the packet pays
 * totalAmount, doubled through a reward ad.
 */
public class ProgressRedpackBean {
    public int status;
    public int dramaId;
    public int type;
    public double totalAmount;
    public double currMovieTicket;
    public Progress progress;

    public static class Progress {
        public int total;
        public int current;
        public int duration;
        public List<Double> amounts;
        public List<Double> values;
    }
}
