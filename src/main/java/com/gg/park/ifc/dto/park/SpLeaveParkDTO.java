/*
 * Has no fields or methods; an instance carries no data beyond its type.
 */
package com.gg.park.ifc.dto.park;

public class SpLeaveParkDTO {
}
