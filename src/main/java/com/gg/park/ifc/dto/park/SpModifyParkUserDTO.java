/*
 * Empty class: it declares no fields, so instances carry no values.
 */
package com.gg.park.ifc.dto.park;

public class SpModifyParkUserDTO {
}
