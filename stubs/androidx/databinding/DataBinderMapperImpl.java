// Stand-in for the AndroidX data binding runtime: the app-level mapper the build tool generates, rooted at the app module's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.midarel.cloth.hi.DataBinderMapperImpl());
    }
}
