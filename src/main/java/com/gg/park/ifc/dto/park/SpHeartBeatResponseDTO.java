/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.gg.park.ifc.dto.park;

public class SpHeartBeatResponseDTO {
}
