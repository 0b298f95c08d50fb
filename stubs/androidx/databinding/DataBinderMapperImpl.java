// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler
// generates in the app: the merged mapper over the app's module mappers
// (com.ixrivik.DataBinderMapperImpl, com.ixrivik.riserkit.datasource.DataBinderMapperImpl).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.ixrivik");
        addMapper("com.ixrivik.riserkit.datasource");
    }
}
