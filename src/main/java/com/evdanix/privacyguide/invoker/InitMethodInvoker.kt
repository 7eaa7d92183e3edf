package com.evdanix.privacyguide.invoker

import android.app.Application

import com.evdanix.privacyguide.annotation.InitMethod

class InitMethodInvoker(private val methodNames: Set<String> = emptySet()) : MethodInvoker {

    /**
     * The flag is set before any invocation, so the methods run at most once, even if one of them
     * throws.
     */
    private var initialized = false

    /**
     * Invokes by reflection the methods of the application (or of Tinker's app-like object)
     * that are annotated with [InitMethod], or whose names are contained in [methodNames]
     * and that take no parameters.
     */
    override fun invokeInitMethods(application: Application) {
        if (initialized) {
            return
        }
        initialized = true

        var target: Any? = application

        // Under Tinker, look up the init methods on the object held in mAppLike instead
        val superclassName = application.javaClass.superclass?.name
        // Only the direct superclass name is matched.
        if (superclassName?.contains("Tinker", ignoreCase = true) == true) {
            target = getTinkerAppLike(application)
        }

        // declaredMethods excludes inherited methods. Annotated methods are invoked whatever their
        // parameters. Name-listed methods must take none.
        target?.javaClass?.declaredMethods?.filter { method ->
            if (method.getAnnotation(InitMethod::class.java) == null) {
                methodNames.contains(method.name) && method.parameterTypes.isEmpty()
            } else {
                true
            }
        }?.forEach { method ->
            method.invoke(target)
        }
    }


    /**
     * Reads mInlineFence, then mAppLike, by reflection. This throws if the Tinker classes or
     * fields are absent.
     */
    private fun getTinkerAppLike(application: Application): Any? {
        // Application: TinkerApplication
        // mInlineFence: TinkerApplicationInlineFence
        val applicationClazz = Class.forName("com.tencent.tinker.loader.app.TinkerApplication")
        val inlineClazz = Class.forName("com.tencent.tinker.entry.TinkerApplicationInlineFence")
        val inline = applicationClazz.getDeclaredField("mInlineFence")
        inline.isAccessible = true
        val inlineObj = inline.get(application)
        val application = inlineClazz.getDeclaredField("mAppLike")
        application.isAccessible = true
        return application.get(inlineObj)
    }
}
