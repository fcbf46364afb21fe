// Stand-in for androidx.databinding.DataBinderMapperImpl: not served on Maven Central (the data
// binding compiler generates it at build time); DataBindingUtil builds it to find the app's
// bindings, so it hands over the app's own mapper, it.rcs.corriere.main.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new it.rcs.corriere.main.DataBinderMapperImpl());
  }
}
