package com.gg.park.ifc.dto.app;

/**
 * 记录APP日志 DTO
 */
public class SpAppLogDTO {

}
