// Stand-in for an obfuscated option-selector type (options.OptionSelector) no registry serves; only
// unreached branches call it, so it stays a bare declaration.
package options

class OptionSelector {
    fun select(option: Int) {}
}
