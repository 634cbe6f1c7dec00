// Stand-in for the Didomi consent SDK's consent event.
package io.didomi.sdk.events;

public class ConsentChangedEvent {
}
