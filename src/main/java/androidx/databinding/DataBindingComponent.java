package androidx.databinding;

/**
 * The binding adapters of the app are static, so bindings need no component instance from here.
 */
public interface DataBindingComponent {
}
