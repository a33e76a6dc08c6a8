// Stand-in for the AndroidX data binding runtime: the component interface generated code passes around (this app declares no binding adapters that need one).
package androidx.databinding;

public interface DataBindingComponent {
}
