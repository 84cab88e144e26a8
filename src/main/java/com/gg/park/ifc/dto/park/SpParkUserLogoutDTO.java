/*
 * An empty class with no fields or methods, so it carries nothing.
 */
package com.gg.park.ifc.dto.park;

public class SpParkUserLogoutDTO
{

}
