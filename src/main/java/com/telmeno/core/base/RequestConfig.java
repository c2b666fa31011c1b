package com.telmeno.core.base;

/** The view a {@link BasePresenter} is bound to; each screen's view interface extends it. */
public interface RequestConfig {
}
