// Stand-in for a Firebase event-bus subscriber under an obfuscated name (events.EventSubscriber),
// not served by a registry; only an unreached branch uses it, so it stays a bare declaration.
package events;

public interface EventSubscriber {
    void handle(AppEvent event);
}
