package com.fenriria.app.router;

import androidx.databinding.DataBinderMapper;

/**
 * This module has no data-binding layouts, so nothing is mapped.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
