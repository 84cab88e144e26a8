package com.gg.park.ifc.dto.park;

/**
 * 停车场空车位情况查询
 */
public class SpParkSpaceConditionDTO {
}
