/*
 * Callable with no parameters, called through the invoke operator.
 */
package app.function

interface NullaryFunction<R> : Function<R> {
    operator fun invoke(): R
}
