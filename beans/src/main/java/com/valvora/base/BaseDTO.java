package com.valvora.base;

import com.valvora.base.common.Pager;
import lombok.Data;

/**
 * A DTO that also serves as a list query carries its page and size from Pager.
 */
@Data
public class BaseDTO extends Pager {
}
