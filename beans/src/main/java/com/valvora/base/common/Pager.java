package com.valvora.base.common;

import lombok.Data;

/**
 * page counts from 1; with no page or size a list answers all that match.
 */
@Data
public class Pager {
    private Integer page;
    private Integer size;
}
