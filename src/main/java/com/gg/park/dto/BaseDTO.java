package com.gg.park.dto;

import java.io.Serializable;

/**
 * Gg 实体的基类
 */
public class BaseDTO implements Serializable {
}
