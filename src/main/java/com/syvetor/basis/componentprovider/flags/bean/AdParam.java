package com.syvetor.basis.componentprovider.flags.bean;

/** An ad request, under the name the load center uses. */
public class AdParam extends RequestInfo {
}
