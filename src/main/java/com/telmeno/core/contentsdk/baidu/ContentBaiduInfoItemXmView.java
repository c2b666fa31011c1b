/*
 * Displays ad entries inside a list row. For each StringValueHolder, showItem creates a
 * BaiduAdLoader on first use with this view as parent and caches it in itemViews, keyed by the
 * entry. It then hides the other children and asks the loader to show or reload. The listener from
 * setItemListener goes to each new loader. release destroys all cached loaders and nulls the map,
 * so it must be the last call on this view.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ContentInfo;
import unnamed.StringValueHolder;

public final class ContentBaiduInfoItemXmView extends RelativeLayout {
    /**
     * Handed to each BaiduAdLoader; the fragment's version removes the ad entry from its list and
     * refreshes the adapter.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(ContentInfo info);
    }

    /**
     * One loader per entry, found through the entries' equals and hashCode; showing the same entry
     * again reuses its loader.
     */
    private Map<ContentInfo, BaiduAdLoader> itemViews = new HashMap<>();
    private ItemRemoveListener itemListener;

    public ContentBaiduInfoItemXmView(Context context) {
        this(context, null);
    }

    public ContentBaiduInfoItemXmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentBaiduInfoItemXmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showItem(StringValueHolder ad) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null entry is ignored and nothing is hidden or loaded.
        if (ad == null) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1698407880686L) {
                System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        BaiduAdLoader adLoader = itemViews.get(ad);
        if (adLoader == null) {
            adLoader = new BaiduAdLoader(this, ad);
            // The listener is captured when the loader is created, so loaders already cached keep
            // the one they were given; set it before showItem.
            adLoader.setCallback(itemListener);
            itemViews.put(ad, adLoader);
        }
        View contentView = adLoader.getAdView();
        // hide every other child so only this ad's view stays visible
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The current ad's view is skipped, so its visibility is left to the loader; children
            // already INVISIBLE are left alone.
            if (contentView != child && child != null && child.getVisibility() != View.INVISIBLE) {
                child.setVisibility(INVISIBLE);
            }
        }
        adLoader.showOrReload();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880686L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setItemListener(ItemRemoveListener itemListener) {
        long currentTimeMillis = System.currentTimeMillis();
        this.itemListener = itemListener;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880686L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        if (itemViews != null) {
            Set<ContentInfo> infos = itemViews.keySet();
            for (ContentInfo info : infos) {
                BaiduAdLoader adLoader = itemViews.get(info);
                if (adLoader != null) {
                    adLoader.destroy();
                }
            }
            // After this, itemViews is null and showItem would throw; a second release is harmless
            // thanks to the null check.
            itemViews.clear();
            itemViews = null;
        }
        itemListener = null;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880686L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
