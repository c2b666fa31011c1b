package com.syvetor.basis.componentprovider.thridggsdk.drama.ks;

/** The Kuaishou drama component, held by the data center. */
public interface KsDramaProvider {
}
