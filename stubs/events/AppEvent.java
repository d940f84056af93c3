// Stand-in for a Firebase event-bus event under an obfuscated name (events.AppEvent), not served by
// a registry; only an unreached branch uses it, so it stays a bare declaration.
package events;

public final class AppEvent {}
