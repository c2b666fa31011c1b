package com.syvetor.basis.componentprovider.storage;

/** An ad listener under the name the red-packet code uses; the same as RequestCallback. */
public class SimpleAdListener extends RequestCallback {
}
