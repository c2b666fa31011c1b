/*
 * Keeps one process-wide pool of four ad slots that all report to a single dispatcher. The
 * dispatcher forwards each slot's success to every listener registered through addCallback.
 * loadAll() starts a load in each slot. getValidCaches() asks the ad provider for each slot's
 * cached entries and merges them. Creating the pool builds the slots but loads nothing until
 * loadAll() is called.
 */
package com.syvetor.drama.a

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2

class AHighEcpmPool private constructor() {

    private val dramas =
        mutableListOf<AHighEcpmDramaA>()
    private val callbacks = mutableListOf<Callback2<AHighEcpmDramaA, Unit>>()

    /**
     * Shared by all four slots, so listeners receive whichever slot succeeded as the argument.
     */
    private val dispatchCallback: Callback2<AHighEcpmDramaA, Unit> = object : Callback2<AHighEcpmDramaA,
            Unit> {
        override fun invoke(p1: AHighEcpmDramaA) {
            // Listeners run in the order they were added, and a listener added twice is invoked
            // twice.
            for (i in callbacks) i.invoke(p1)
        }
    }

    init {
        dramas.add(
            AHighEcpmDramaA(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dispatchCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dispatchCallback
            )
        )

        dramas.add(
            AHighEcpmDramaA(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dispatchCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dispatchCallback
            )
        )
    }

    fun loadAll() {
        for (drama in dramas) {
            drama.load()
        }
    }

    fun addCallback(callback: Callback2<AHighEcpmDramaA, Unit>) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: Callback2<AHighEcpmDramaA, Unit>) {
        // Removes only the first matching occurrence of the listener.
        callbacks.remove(callback)
    }

    fun getValidCaches(): Set<ValidCache> {
        // sortedSetOf builds a TreeSet with natural ordering, so ValidCache must be Comparable,
        // and entries that compare as equal are kept only once.
        var caches = sortedSetOf<ValidCache>()

        for (drama in dramas) {
            var it = ComponentManager.getInstance().getAdProvider()
                .getValidCaches(
                    drama.position,
                    6
                )
            // Slots whose provider result is empty add nothing, and the result is empty when no
            // slot has a cache.
            if (it.isNotEmpty()) caches.addAll(it)
        }

        return caches
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same instance.
         */
        private val instanceLazy = lazy {
            AHighEcpmPool()
        }


        fun getInstance(): AHighEcpmPool {
            return instanceLazy.value
        }
    }
}
