// Stand-in for the AndroidX DataBinding runtime (not served): the component handed to the mappers.
package androidx.databinding;

public interface DataBindingComponent {
}
