package com.syvetor.drama.web;

/** A rectangle (dp, from the page's top left) where the page takes the touches; the H5 page reports them. */
public class DisableTouchAreaBean {
    public float x;
    public float y;
    public float w;
    public float h;
}
