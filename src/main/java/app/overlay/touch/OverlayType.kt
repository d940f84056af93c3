/*
 * Kinds of overlay view; TextOverlayFactory tags each inflated text view with TEXT.
 */
package app.overlay.touch

enum class OverlayType {
    TEXT,IMAGE
}
