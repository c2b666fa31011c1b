package com.syvetor.basis.componentprovider

import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.account.IAccountService
import com.syvetor.basis.componentprovider.account.ILoginService
import com.syvetor.basis.componentprovider.push.IPushService
import com.syvetor.basis.componentprovider.storage.ISyhInnerBuyService
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.blankj.utilcode.util.Utils
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.function.Supplier

/**
 * The host's hub of components. Each component is an ARouter provider found by its interface; a component
 * whose module is not in the app does nothing (see [empty]). The hub also runs work on the main and worker
 * threads.
 *
 * Callers reach the hub in several forms (`getInstance()`, `instance`, `fetchInstance()`, `INSTANCE`,
 * `provider.get()`, ...) and the components under several names; all of them lead to the same objects.
 */
class ComponentManager private constructor() {

    companion object {
        @JvmField
        val INSTANCE = ComponentManager()

        @JvmField
        val provider: Supplier<ComponentManager> = Supplier { INSTANCE }

        @JvmField
        val accountProvider: Supplier<ComponentManager> = Supplier { INSTANCE }

        @JvmField
        val accountComponent: ComponentManager = INSTANCE

        /**
         * Implementations by interface, as ARouter's generated provider table holds them (`@Route` classes),
         * for when ARouter is not started or has no table.
         */
        private val ROUTES = mapOf(
            "com.syvetor.basis.componentprovider.IAdService" to "com.telmeno.core.adcore.core.AdService",
            "com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService" to "com.hh.pangle.provider.ThirdGGSdkService",
            "com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService\$DramaService" to "com.hh.pangle.provider.ThirdGGSdkService",
            "com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService\$NewsService" to "com.hh.pangle.provider.ThirdGGSdkService",
            "com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService\$DrawService" to "com.hh.pangle.provider.ThirdGGSdkService",
            "com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService\$DramaKSService" to "com.hh.pangle.provider.ThirdGGSdkService",
            "com.syvetor.basis.componentprovider.IDramaProvider" to "com.hh.pangle.provider.DramaProvider",
            "com.syvetor.basis.componentprovider.storage.ISyhInnerBuyService" to "com.syvetor.basis.componentprovider.storage.SyhInnerBuyService",
            "com.syvetor.basis.componentprovider.main.IMainBusinessService" to "com.syvetor.drama.router.DramaMainBusinessService",
            // the main business service is the lifecycle component too (IMainBusinessService extends it)
            "com.syvetor.basis.componentprovider.ILifecycleService" to "com.syvetor.drama.router.DramaMainBusinessService",
            "com.syvetor.basis.componentprovider.account.IAccountService" to "unnamed.AccountManager",
            "com.syvetor.basis.componentprovider.IMessageService" to "com.telmeno.core.support.functions.InternalMessage.InternalMessageService"
        )

        val instance: ComponentManager
            @JvmName("instance") get() = INSTANCE

        fun getInstance(): ComponentManager = INSTANCE

        fun fetchInstance(): ComponentManager = INSTANCE

        fun getLazyInstance(): ComponentManager = INSTANCE

        fun getProvider(): ComponentManager = INSTANCE
    }

    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val routed = ConcurrentHashMap<String, Any>()
    private val emptyServices = ConcurrentHashMap<Class<*>, Any>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    private val threadService = object : IThreadService {
        override fun execute(task: Runnable) {
            executor.execute(task)
        }

        override fun runOnThreadExecutor(task: Runnable) = execute(task)

        override fun runOnMainThread(task: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
        }

        override fun postToMain(task: Runnable) {
            mainHandler.post(task)
        }

        override fun post(task: Runnable) = postToMain(task)

        // components are looked up when first asked for, so they are ready at once
        override fun runWhenReady(task: Runnable) = runOnMainThread(task)
    }

    /** The component that implements [type]: through ARouter, else its `@Route` class, else one that does nothing. */
    fun <T> service(type: Class<T>): T {
        services[type]?.let { return type.cast(it) }
        val found = lookUp(type)
        if (found != null) {
            return type.cast(services.putIfAbsent(type, found) ?: found)
        }
        return type.cast(emptyServices.getOrPut(type) { empty(type) })
    }

    private fun <T> lookUp(type: Class<T>): T? {
        try {
            ARouter.getInstance().navigation(type)?.let { return it }
        } catch (ignored: Throwable) {
            // ARouter not started
        }
        val className = ROUTES[type.name] ?: return null
        return try {
            // one instance per class, as ARouter keeps its providers
            val found = routed[className] ?: synchronized(routed) {
                routed.getOrPut(className) {
                    // a singleton (private constructor) is taken from its getInstance()
                    val constructor = Class.forName(className).getDeclaredConstructor()
                    val made = if (Modifier.isPrivate(constructor.modifiers)) constructor.declaringClass.getMethod("getInstance").invoke(null)
                        else constructor.newInstance()
                    made.also { (it as? IProvider)?.init(Utils.getApp()) }
                }
            }
            type.cast(found)
        } catch (ignored: ReflectiveOperationException) {
            null
        } catch (ignored: LinkageError) {
            null
        }
    }

    /**
     * A component that does nothing: it answers false, 0, "", an empty list, or null; what it makes (an
     * interface) is such a component too, and keeps what it was made from (a request handle its request).
     */
    private fun empty(type: Class<*>, origin: Array<out Any?>? = null): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val returns = method.returnType
            if (method.declaringClass == Any::class.java) {
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> type.name
                }
            } else origin?.firstOrNull { returns.isInstance(it) } ?: when {
                returns == java.lang.Boolean.TYPE -> false
                returns == Integer.TYPE -> 0
                returns == java.lang.Long.TYPE -> 0L
                returns == java.lang.Float.TYPE -> 0f
                returns == java.lang.Double.TYPE -> 0.0
                returns == String::class.java -> ""
                returns == List::class.java -> emptyList<Any>()
                returns.isInterface -> if (args.isNullOrEmpty()) emptyServices.getOrPut(returns) { empty(returns) } else empty(returns, args)
                else -> null
            }
        }

    // the hub under its other names

    fun getProvider(): ComponentManager = this

    fun getAppProvider(): ComponentManager = this

    // account

    fun getUserProvider(): IAccountService = service(IAccountService::class.java)

    fun userProvider(): IAccountService = getUserProvider()

    val userService: IAccountService
        get() = getUserProvider()

    fun getAccountProvider(): IAccountService = getUserProvider()

    val accountProvider: IAccountService
        @JvmName("accountProviderValue") get() = getUserProvider()

    fun getAccountService(): IAccountService = getUserProvider()

    fun getSession(): IAccountService = getUserProvider()

    fun getLoginService(): ILoginService = service(ILoginService::class.java)

    fun getPushService(): IPushService = service(IPushService::class.java)

    // app configuration and device

    val configProvider: IAppConfigService
        get() = service(IAppConfigService::class.java)

    fun getConfig(): IAppConfigService = configProvider

    fun getAppConfig(): IAppConfigService = configProvider

    fun getAppInfoService(): IAppConfigService = configProvider

    fun getDeviceProvider(): IDeviceService = service(IDeviceService::class.java)

    // ads and statistics

    fun getAdProvider(): IAdService = service(IAdService::class.java)

    fun adProvider(): IAdService = getAdProvider()

    val adConfig: IAdService
        get() = getAdProvider()

    fun getStatisticsProvider(): IStatService = service(IStatService::class.java)

    fun statProvider(): IStatService = getStatisticsProvider()

    // content

    fun getDramaProvider(): IDramaProvider = service(IDramaProvider::class.java)

    /** The drama part of the content SDKs' service. */
    fun getDramaComponent(): IThirdGGSdkService.DramaService = service(IThirdGGSdkService.DramaService::class.java)

    val dramaService: IThirdGGSdkService.DramaService
        get() = getDramaComponent()

    /** The news, draw-feed and Kuaishou parts of the content SDKs' service, as the drama screens name them. */
    fun getContentProvider(): IThirdGGSdkService.NewsService = service(IThirdGGSdkService.NewsService::class.java)

    val drawWidgetManager: IThirdGGSdkService.DrawService
        get() = service(IThirdGGSdkService.DrawService::class.java)

    fun getDramaKsService(): IThirdGGSdkService.DramaKSService = service(IThirdGGSdkService.DramaKSService::class.java)

    fun getInnerBuyService(): ISyhInnerBuyService = service(ISyhInnerBuyService::class.java)
    val dramaProvider: IDramaProvider
        @JvmName("dramaProviderValue") get() = getDramaProvider()

    fun getContentComponent(): IContentComponent = service(IContentComponent::class.java)

    // the app's other components

    fun toolProvider(): IToolService = service(IToolService::class.java)

    fun mainProvider(): IAppMainService = service(IAppMainService::class.java)

    fun getMainProvider(): IAppMainService = mainProvider()

    fun messageProvider(): IMessageService = service(IMessageService::class.java)

    fun shareProvider(): IShareService = service(IShareService::class.java)

    fun pluginProvider(): IPluginService = service(IPluginService::class.java)

    fun getLifecycleProvider(): ILifecycleService = service(ILifecycleService::class.java)

    /** Ids of the components that have taken themselves out of the app (see [removeComponent]). */
    val currentComponent: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    /** Marks component [componentId] as taken out, in [components]. */
    fun removeComponent(components: MutableSet<Int>, componentId: Int) {
        components.add(componentId)
    }

    // threads

    fun getThreadProvider(): IThreadService = threadService

    // the main thread's service: what it is given to execute runs on the main thread
    private val mainThreadService = object : IThreadService by threadService {
        override fun execute(task: Runnable) = threadService.runOnMainThread(task)
    }

    val mainService: IThreadService
        @JvmName("mainServiceValue") get() = mainThreadService

    fun getMainService(): IThreadService = mainThreadService

    fun getComponentProvider(): IThreadService = threadService

    fun getLifecycle(): IThreadService = threadService
}
