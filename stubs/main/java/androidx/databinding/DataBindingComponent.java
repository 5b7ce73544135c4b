package androidx.databinding;

/**
 * Stand-in for the androidx data-binding runtime, which no registry here serves. No layout of this
 * app uses binding adapters, so a component carries nothing.
 */
public interface DataBindingComponent {
}
