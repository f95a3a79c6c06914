// Stand-in for the AndroidX DataBinding base adapters (not served): their mapper, which maps no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
