package com.syvetor.drama.notification

import unnamed.Callback2

/** Hands the drama source type to the notification's "active" check (onDataChangedA). */
class DataChangedACallback(private val management: DramaNotificationManagement) : Callback2<Int, Unit> {
    override fun invoke(result: Int) {
        management.onCheckResultA(result)
    }
}

/** Hands the drama source type to the notification's "with sound" check (onDataChangedB). */
class DataChangedBCallback(private val management: DramaNotificationManagement) : Callback2<Int, Unit> {
    override fun invoke(result: Int) {
        management.onCheckResultB(result)
    }
}

/** Hands the drama source type to the notification's silent check (onDataChangedC). */
class DataChangedCCallback(private val management: DramaNotificationManagement) : Callback2<Int, Unit> {
    override fun invoke(result: Int) {
        management.onCheckResultC(result)
    }
}

/** After the notification was closed: puts it back, silently, once the data is ready. */
object RefreshCallback : Callback2<Int, Unit> {
    override fun invoke(result: Int) {
        DramaNotificationManagement.getInstance().onCheckResultC(result)
    }
}

/** Hands the drama history to the notification's views, which show the one to go on with. */
class RequestConfig(
    private val views: DramaNotificationRemoteViews,
    private val callback: unnamed.AdCallback<Boolean>
) : Callback2<List<com.syvetor.drama.datacenter.DramaProgress>, Unit> {
    override fun invoke(dramaList: List<com.syvetor.drama.datacenter.DramaProgress>) {
        views.onDramaList(callback, dramaList)
    }
}
