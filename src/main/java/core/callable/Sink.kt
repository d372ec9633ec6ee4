package core.callable

/**
 * Takes in values of type I; the supertype of [Invokable].
 */
interface Sink<I>
