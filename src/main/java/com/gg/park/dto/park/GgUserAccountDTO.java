package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

/**
 * 用户账户
 */
public class GgUserAccountDTO extends BaseDTO implements Serializable {
}
