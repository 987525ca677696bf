package com.valvora.base.common;

import lombok.Data;

import java.util.List;

/**
 * One page of a list, with the count of all that matched.
 */
@Data
public class PageResult<T> {
    private long total;
    private List<T> list;
}
