package core.base.function

/**
 * Maps a T to an R; the supertype of core.callable.Transform.
 */
interface Mapper<T, R>
