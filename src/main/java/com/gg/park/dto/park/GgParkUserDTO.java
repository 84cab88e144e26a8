package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

/**
 * 停车场用户
 */
public class GgParkUserDTO extends BaseDTO implements Serializable {
}
