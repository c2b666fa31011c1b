package com.syvetor.basis.componentprovider;


import com.alibaba.android.arouter.facade.template.IProvider;

/** The tools component; the app starts it through {@link IProvider#init}. */
public interface IToolService extends IProvider {
}
