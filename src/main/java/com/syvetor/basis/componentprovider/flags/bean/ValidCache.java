package com.syvetor.basis.componentprovider.flags.bean;

/** A loaded ad waiting in the cache; the highest eCPM sorts first. */
public class ValidCache implements Comparable<ValidCache> {
    public String id;
    public double ecpm;
    public double price;
    public int count;

    @Override
    public int compareTo(ValidCache other) {
        int byEcpm = Double.compare(other.ecpm, ecpm);
        if (byEcpm != 0) {
            return byEcpm;
        }
        return String.valueOf(id).compareTo(String.valueOf(other.id));
    }
}
