package com.gg.park.ifc.dto.infoconllcoter;

/** 
 * @ClassName: SpModifyParkInfoDTO
 */
public class SpModifyParkInfoDTO {
}
