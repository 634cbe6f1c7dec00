/*
 * An empty type that declares no methods at all.
 */
package com.basesdk.model.interfaces;

public interface ICardInfo {
}
