/*
 * A concession item, of which only the name is exposed.
 */
package com.basesdk.model.interfaces;

public interface IConcession {
    String getName();
}
