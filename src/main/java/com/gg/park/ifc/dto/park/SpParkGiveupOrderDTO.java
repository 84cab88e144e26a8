/*
 * No fields or methods are declared, so instances carry no data.
 */
package com.gg.park.ifc.dto.park;

public class SpParkGiveupOrderDTO {
}
