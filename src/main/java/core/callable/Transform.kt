package core.callable

import core.base.function.Mapper

/**
 * An [Invokable] that is also a [Mapper].
 */
interface Transform<T, R> : Invokable<R>, Mapper<T, R> {

    /**
     * Yields R as an Invokable.Step while still mapping T to R.
     */
    interface Builder<T, R> : Invokable.Step<R>, Mapper<T, R>

    /**
     * Returns the Builder form with the same T and R.
     */
    fun build(): Builder<T, R>

}
