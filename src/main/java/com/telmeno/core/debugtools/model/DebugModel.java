/*
 * Holds one debug tools page. It is built with newDebugModel, filled by chained appendItem calls
 * and read back through getters. The item list is handed out read-only, in the order the items
 * were appended.
 */
package com.telmeno.core.debugtools.model;

import android.content.Context;

import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One page of the debug tools: a title and its items (switches, edits, buttons). */
public class DebugModel {

    private final Context context;
    private final String title;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(context, title);
    }

    /**
     * Null items are dropped silently, and returning this lets calls chain, e.g.
     * newDebugModel(ctx, t).appendItem(a).appendItem(b).
     */
    public DebugModel appendItem(DebugModelItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public List<DebugModelItem> getItems() {
        return Collections.unmodifiableList(items);
    }
}
