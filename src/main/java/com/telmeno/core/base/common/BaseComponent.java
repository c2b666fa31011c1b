package com.telmeno.core.base.common;

/** A screen component that a route can open; routes name its class. */
public interface BaseComponent {
}
