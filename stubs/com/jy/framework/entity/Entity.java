// Stand-in for the maker's framework entity base class.
package com.jy.framework.entity;

import java.io.Serializable;

public class Entity implements Serializable {
}
