package com.syvetor.basis.componentprovider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.componentprovider.flags.bean.VersionItem

/** The news content component: the news channels for a content version, and a channel's news fragment. */
interface IContentComponent : IProvider {
    fun loadTabList(context: Context?, versionItem: VersionItem?, callback: (List<String>?) -> Unit)

    /** Makes the channel's news fragment; the callback gets it with a task that refreshes it. */
    fun loadNewsFragment(
        context: Context?,
        contentPosId: String?,
        channel: String?,
        needRefresh: Boolean,
        type: Int,
        callback: (Fragment, Runnable) -> Unit
    )
}
