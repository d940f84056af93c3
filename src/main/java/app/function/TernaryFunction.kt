/*
 * Callable with three contravariant parameters, called through the invoke operator.
 */
package app.function

interface TernaryFunction<in P1, in P2, in P3, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
