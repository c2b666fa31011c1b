package com.telmeno.core.contentsdk.base.info;

/** Where a news slot's items come from, as its module sets it on the slot's {@link ContentInfo}. */
public interface DataSource2 {
}
