/*
 * Callable with one contravariant parameter, called through the invoke operator.
 */
package app.function

interface UnaryFunction<in P1, R> : Function<R>
{
    operator fun invoke(p1: P1): R
}
