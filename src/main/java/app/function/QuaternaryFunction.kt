package app.function

import kotlin.Function as a_2

/**
 * Four-argument function; all inputs are contravariant, so broader-input implementations fit.
 */
interface QuaternaryFunction<in P1, in P2, in P3, in P4, R> : a_2<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
