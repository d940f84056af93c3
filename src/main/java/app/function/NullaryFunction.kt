package app.function

import kotlin.Function as a_2

/**
 * Function with no arguments, callable as f() through the invoke operator.
 */
interface NullaryFunction<R> : a_2<R> {
    operator fun invoke(): R
}
