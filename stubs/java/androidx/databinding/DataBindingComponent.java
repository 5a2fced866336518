// Stand-in for the interface the data-binding compiler generates per app (no compiler here): the layouts declare no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
