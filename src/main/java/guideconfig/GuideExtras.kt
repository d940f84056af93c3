package guideconfig

import app.dialog.DialogCallback

/**
 * Per-step extras of a guide view: an id and a callback told when the step is closed.
 */
class GuideExtras(val id: Int) {
    var listener: DialogCallback? = null
}
