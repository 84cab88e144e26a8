/*
 * Empty type with no fields, so any instance is stateless.
 */
package com.gg.park.ifc.dto.park;

public class SpParkFinishDTO {
}
