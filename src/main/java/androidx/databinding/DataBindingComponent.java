package androidx.databinding;

/**
 * Data binding's per-app component type, which its generator would write; the app's bindings use
 * no binding adapters of their own, so it has no members.
 */
public interface DataBindingComponent {
}
