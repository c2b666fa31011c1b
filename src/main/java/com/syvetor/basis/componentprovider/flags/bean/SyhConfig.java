package com.syvetor.basis.componentprovider.flags.bean;

/** The SDK configuration handed to the main business service once it is known. */
public class SyhConfig {
}
