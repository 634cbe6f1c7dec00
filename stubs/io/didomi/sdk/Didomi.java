// Stand-in for the Didomi consent SDK (not served by any registry): keeps the consent choice
// that a test's own call records, and notifies the listeners; the consent notice is not rebuilt.
package io.didomi.sdk;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Didomi {
    private static final Didomi INSTANCE = new Didomi();

    private final List<EventListener> listeners = new ArrayList<>();
    private final Map<String, Boolean> vendorStatus = new HashMap<>();
    private final Map<String, Boolean> vendorAndPurposesStatus = new HashMap<>();
    private boolean ready = true;
    public FragmentActivity uiActivity;

    public static Didomi getInstance() {
        return INSTANCE;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Where the consent notice would show. */
    public void setupUI(FragmentActivity activity) {
        uiActivity = activity;
    }

    public Boolean getUserConsentStatusForVendor(String vendorId) throws DidomiNotReadyException {
        if (!ready) throw new DidomiNotReadyException();
        return vendorStatus.get(vendorId);
    }

    public Boolean getUserConsentStatusForVendorAndRequiredPurposes(String vendorId) throws DidomiNotReadyException {
        if (!ready) throw new DidomiNotReadyException();
        return vendorAndPurposesStatus.get(vendorId);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** The user's choice in the notice: records it (null: no status) and notifies the listeners. */
    public void setUserChoice(String vendorId, Boolean status, Boolean withRequiredPurposes) {
        vendorStatus.put(vendorId, status);
        vendorAndPurposesStatus.put(vendorId, withRequiredPurposes);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.consentChanged(new ConsentChangedEvent());
        }
    }
}
