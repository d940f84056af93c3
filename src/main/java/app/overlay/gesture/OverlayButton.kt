package app.overlay.gesture

/**
 * Names overlay controls; DELETE_BTN is the only constant.
 */
enum class OverlayButton {
    DELETE_BTN
}
