package koin.android.ext

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * 依赖注入模块
 *
 * 提供一系列的扩展函数来简化在 Android 中使用 Koin 进行依赖注入的操作。
 */

/**
 * 获取组件的 Koin 实例。
 *
 * 该扩展函数用于获取当前组件的 Koin 实例，以便进行依赖注入。
 *
 * @return 返回当前组件的 Koin 实例，类型为 [Koin]。
 */
fun ComponentCallbacks.getKoin(): Koin = if (this is KoinComponent) this.getKoin() else GlobalContext.get()

/**
 * 从 Koin 容器中获取指定类型的实例。
 * @param qualifier 可选的限定符，用于在有多个相同类型实例时进行区分。
 * @param parameters 可选的参数构造函数，用于在创建实例时传递参数。
 * @return 返回指定类型的实例，类型为 [T]。
 */
inline fun <reified T : Any> ComponentCallbacks.get(qualifier: Qualifier? = null, noinline parameters: ParametersDefinition? = null): T {
    // 获取当前组件的 Koin 作用域，然后从中获取指定类型的实例。
    return getKoinScope().get<T>(T::class, qualifier, parameters)
}

/**
 * 基于 Koin 的依赖注入函数。
 *
 * 该函数利用 Lazy 初始化保证依赖的惰性创建，并提供线程安全的模式选择，
 * 以适应不同的线程安全性需求。
 *
 * @param qualifier 用于区分具有相同类型的多个依赖项，可以为 null。
 * @param mode 指定依赖项创建的线程安全模式， 默认为 SYNCHRONIZED。
 * @param parameters 依赖项创建时需要的参数定义，可以为 null。
 * @return 返回一个 Lazy 对象，其值为需要注入的依赖项的实例。
 */
inline fun <reified T : Any> ComponentCallbacks.inject(
    qualifier: Qualifier? = null, // 限定符，用于区分具有相同类型的多个依赖项
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED, // 线程安全模式，默认为同步模式
    noinline parameters: ParametersDefinition? = null // 参数定义，用于依赖项的构造
) = lazy(mode) { // 使用 Lazy 进行依赖项的惰性初始化
    // 通过当前组件的 Koin 作用域获取依赖项的实例，需要提供依赖项的类、限定符和参数定义
    getKoinScope().get<T>(T::class, qualifier, parameters)
}
