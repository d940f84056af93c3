// Stand-in for an obfuscated paged-panel type (app.dialog.OptionsPanel) no registry serves; only an
// unreached branch calls it, so it stays a bare declaration.
package app.dialog

class OptionsPanel {
    fun setPage(page: Int) {}
}
