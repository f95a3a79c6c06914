// Stand-in for the AndroidX DataBinding runtime (not served): base type of data bindings.
package androidx.databinding;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
}
