/*
 * Enumerates two shape styles: a circle and a rounded rectangle.
 */
package app.shape

enum class ShapeStyle { CIRCLE, ROUNDED_RECTANGLE }
