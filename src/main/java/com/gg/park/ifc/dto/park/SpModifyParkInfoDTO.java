package com.gg.park.ifc.dto.park;

/** 
 * @ClassName: SpModifyParkInfoDTO
 */
public class SpModifyParkInfoDTO {
}
