/*
 * Empty base type; ProductStatus, and through it every status subclass, extends it.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

public class SocketMessage {
}
