/*
 * A single theater, which is a locality and adds no methods.
 */
package com.basesdk.model.interfaces;

public interface ITheater extends ILocality {
}
