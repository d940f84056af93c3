/*
 * Holds the settings of one showcase: title text and styling, focus shape, size and position,
 * focus animation, touch handling, and optional listeners and target views. Every field has a
 * default, so callers name only what they change.
 */
package showcase

import app.dialog.OnDeleteClickListener
import app.dialog.QueueListener
import app.shape.ShapeStyle

/**
 * Data-class equals, hashCode and copy cover every field; val fields change only through copy,
 * while vars such as title, colors, focusShape and focusedView can be set in place.
 */
data class ShowCaseProperties(
    var title: String? = null,
    val fancyId: String? = null,
    var focusCircleRadiusFactor: Double = 1.0,
    var backgroundColor: Int = 0,
    var focusBorderColor: Int = 0,
    var titleGravity: Int = -1,
    var titleStyle: Int = 0,
    val titleSize: Int = -1,
    val titleSizeUnit: Int = -1,
    val customViewRes: Int = 0,
    val focusBorderSize: Int = 0,
    val roundRectRadius: Int = 20,
    val closeOnTouch: Boolean = true,
    val enableTouchOnFocusedView: Boolean = false,
    val fitSystemWindows: Boolean = false,
    var focusShape: ShapeStyle? = ShapeStyle.CIRCLE,
    val delay: Long = 0,
    var autoPosText: Boolean = false,
    val animationDuration: Int = 400,
    val focusAnimationMaxValue: Int = 20,
    val focusAnimationStep: Int = 1,
    val centerX: Int = 0,
    val centerY: Int = 0,
    val focusPositionX: Int = 0,
    val focusPositionY: Int = 0,
    val focusCircleRadius: Int = 0,
    val focusRectangleWidth: Int = 0,
    val focusRectangleHeight: Int = 0,
    val focusAnimationEnabled: Boolean = true,
    val viewInflateListener: OnDeleteClickListener? = null,
    val animationListener: Any? = null,
    val fancyImageView: FancyImageView? = null,
    val dismissListener: Any? = null,
    var queueListener: QueueListener? = null,
    var focusedView: TargetView? = null,
    val clickableView: TargetView? = null
)
