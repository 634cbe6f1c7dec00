/*
 * A place with a code and a name; theaters and agglomerations extend it.
 */
package com.basesdk.model.interfaces;

public interface ILocality {
    String getCode();

    String getName();
}
