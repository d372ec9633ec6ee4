package core.callable

/**
 * Acts on values of type I; a supertype of [Invokable.Step].
 */
interface Action<I>
