package com.fenriria.app.router.annotate

/**
 * 标记需要登录才能打开的页面, 由 ARouterLoginInterceptor 在运行时读取
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CheckLogin
