/*
 * Callable with four contravariant parameters, called through the invoke operator.
 */
package app.function

interface QuaternaryFunction<in P1, in P2, in P3, in P4, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
