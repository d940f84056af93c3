/*
 * Callable with two contravariant parameters, called through the invoke operator.
 */
package app.function

interface BinaryFunction<in P1, in P2, R> : Function<R>
{
    operator fun invoke(p1: P1, p2 : P2): R
}
