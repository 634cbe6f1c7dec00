/*
 * A network, giving the localities that the selector screen lists.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface INetwork {
    List<ILocality> getLocalities();
}
