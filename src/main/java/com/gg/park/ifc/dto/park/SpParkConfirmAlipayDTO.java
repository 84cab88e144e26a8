/*
 * Contains no fields or methods, so instances hold no state.
 */
package com.gg.park.ifc.dto.park;

public class SpParkConfirmAlipayDTO {
}
