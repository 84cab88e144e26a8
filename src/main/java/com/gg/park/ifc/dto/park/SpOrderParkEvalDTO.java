/*
 * Declares nothing, so only its type distinguishes an instance.
 */
package com.gg.park.ifc.dto.park;

public class SpOrderParkEvalDTO {
}
