// Stand-in for androidx.databinding.DataBindingComponent: not served on Maven Central (the data
// binding compiler generates it at build time); the generated bindings use it only as a parameter
// type, and no binding adapters need instance methods here.
package androidx.databinding;

public interface DataBindingComponent {
}
