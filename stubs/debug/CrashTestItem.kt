// Stand-in for an obfuscated debug-menu row type (debug.CrashTestItem) of a library no registry
// serves; only named by an unreached branch, so it stays a bare declaration.
package debug

class CrashTestItem
