package com.syvetor.basis.componentprovider.main;

/** The base class of the main business service, which the drama module extends. */
public abstract class SensorMainBusinessService implements IMainBusinessService {
}
