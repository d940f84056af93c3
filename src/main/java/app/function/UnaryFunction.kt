package app.function

import kotlin.Function as a_2

/**
 * One-argument function; P1 is contravariant, so broader-input implementations fit.
 */
interface UnaryFunction<in P1, R> : a_2<R>
{
    operator fun invoke(p1: P1): R
}
