package com.telmeno.core.debugtools.model.subitem;

/** One row of a debug page. */
public abstract class DebugModelItem {

    public abstract String getTitle();
}
