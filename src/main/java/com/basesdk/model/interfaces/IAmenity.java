/*
 * An amenity, described by its key and the URL from getPictoUrl.
 */
package com.basesdk.model.interfaces;

public interface IAmenity {
    String getKey();

    String getPictoUrl();
}
