package com.syvetor.basis.componentprovider.web;

/** The web page host a JavaScript interface works for, handed to it in {@link WebInterface#onCreate}. */
public interface RequestDelegate {
}
