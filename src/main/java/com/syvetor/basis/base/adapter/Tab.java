package com.syvetor.basis.base.adapter;

/**
 * The same page contract as {@link TabInfo}, under the name some screens implement.
 */
public interface Tab extends TabInfo {
}
