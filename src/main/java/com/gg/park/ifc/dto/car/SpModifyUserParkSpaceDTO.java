/*
 * Empty response type; it has no fields, so an instance carries no data.
 */
package com.gg.park.ifc.dto.car;

public class SpModifyUserParkSpaceDTO{}
