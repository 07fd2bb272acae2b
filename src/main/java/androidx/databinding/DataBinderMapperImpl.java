package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's mapper, which brings its modules' mappers, and the
 * mappers of the feature modules, loaded by name the first time one of their layouts is bound.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.is.android.DataBinderMapperImpl());
    addMapper("com.calberio.homearoundme");
    addMapper("com.calberio.route");
    addMapper("com.calberio.search");
  }
}
