package core.callable

/**
 * A Sink whose nested Member and Step types share the same I.
 */
interface Invokable<I> : Sink<I> {

    /** Common supertype of [Step]. */
    interface Member<I>

    /**
     * A Step is both a Member and an Action over the same I.
     */
    interface Step<I> : Member<I>, Action<I>

}
