package androidx.databinding;

/**
 * Generated-code form of the data binding compiler's component interface. The app declares no
 * @BindingAdapter instance methods, so the component has no getters.
 */
public interface DataBindingComponent {
}
