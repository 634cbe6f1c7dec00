/*
 * A locality that groups several theaters, which getTheaters lists.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface IAgglomeration extends ILocality {
    List<ITheater> getTheaters();
}
