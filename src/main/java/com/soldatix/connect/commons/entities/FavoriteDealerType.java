/*
 * Three constants naming favourite-dealer states; no behaviour is attached to them.
 */
package com.soldatix.connect.commons.entities;

public enum FavoriteDealerType {
    NONE,
    WITHOUT_NUMBER,
    WITH_NUMBER
}
