package androidx.databinding;

/**
 * What the data-binding generator emits for an app with no instance binding adapters: the
 * component type that the binding classes take.
 */
public interface DataBindingComponent {
}
